/*
 * Sends one form-encoded HTTP POST and returns the reply as a single string. The parameter map is
 * URL-encoded into a body and written to the connection, which has 15-second connect and read
 * timeouts. Only the body of a 200 reply is read. Any other status gives an empty string without
 * an exception, and an IOException is printed and also gives an empty string, so an empty result
 * covers both failure and an empty body.
 */
package id.ac.telvario;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts form parameters to the server and returns the response body, or "" when the request fails.
 */
public class Connection {

    public String sendPostRequest(String requestURL, HashMap<String, String> postDataParams) {
        StringBuilder response = new StringBuilder();
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> entry : postDataParams.entrySet()) {
                // The separator goes only between pairs, so {aksi=x, id=1} becomes aksi=x&id=1 or
                // id=1&aksi=x, depending on HashMap iteration order.
                if (body.length() > 0) {
                    body.append("&");
                }
                // URLEncoder escapes & and =, so a value cannot split into extra pairs, and it
                // turns spaces into +. A null key or value throws NullPointerException, which
                // escapes this method.
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }

            HttpURLConnection conn = (HttpURLConnection) new URL(requestURL).openConnection();
            conn.setReadTimeout(15000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream os = conn.getOutputStream();
            os.write(body.toString().getBytes("UTF-8"));
            os.close();

            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                String line;
                // readLine drops line breaks, so a multi-line body comes back joined into one
                // line.
                while ((line = br.readLine()) != null) {
                    response.append(line);
                }
                br.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return response.toString();
    }
}

/*
 * Holds one list row: the raw "nama" string of a JSON object, which HomeAdapter later parses as an
 * array of entries. fromJson converts a whole JSONArray into rows.
 */
package id.ac.telvario;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeDataType {
    public String nama;

    public HomeDataType(JSONObject object){
        try {
            this.nama = object.getString("nama");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static ArrayList<HomeDataType> fromJson(JSONArray jsonObjects) {
        ArrayList<HomeDataType> rows = new ArrayList<HomeDataType>();
        // An element that is not a JSON object is skipped, so the result can be shorter than the
        // input array.
        for (int i = 0; i < jsonObjects.length(); i++) {
            try {
                rows.add(new HomeDataType(jsonObjects.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return rows;
    }
}

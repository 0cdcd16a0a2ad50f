/*
 * A screen that fetches one text value from the server and shows it. onCreate builds the
 * cancelable-by-button ProgressDialog, wires the header back button and starts selectTerkunci.
 * That task posts "selectTerkunci" to home.php and puts the trimmed "setting" string into
 * text_view_terkunci.
 */
package id.ac.telvario;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeBeli extends AppCompatActivity {

    Connection connection;
    ProgressDialog loading;

    TextView text_view_terkunci;
    ImageButton header_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_beli);

        connection = new Connection();
        // Built before the task starts, since selectTerkunci shows it in onPreExecute.
        loading();

        header_back = (ImageButton) findViewById(R.id.header_back);
        text_view_terkunci = (TextView) findViewById(R.id.text_view_terkunci);

        header_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the default back behaviour, which finishes this screen and returns to the
                // previous one.
                onBackPressed();
            }
        });

        new selectTerkunci().execute();
    }

    protected void loading() {
        loading = new ProgressDialog(this);
        loading.setMessage("Loading");
        loading.setCancelable(false);
        loading.setInverseBackgroundForced(false);

        loading.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Cancel closes the dialog and leaves the screen even if the fetch is
                        // still running.
                        onBackPressed();
                    }
                });
    }

    public class selectTerkunci extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            loading.show();
        }

        @Override
        protected String doInBackground(String...arg0) {
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("aksi", "selectTerkunci");

            // Same endpoint as the Home lists; only the "aksi" value selects which data the server
            // returns.
            return connection.sendPostRequest(getResources().getString(R.string.server) + "home.php", data);
        }

        @Override
        protected void onPostExecute(String result) {
            Log.d("data_event", result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                // The "setting" value is trimmed before display; a missing key throws and skips
                // the dismiss below.
                text_view_terkunci.setText(jsonObject.getString("setting").toString().trim());
                // dismiss is used because this screen runs only one fetch and needs no reusable
                // dialog.
                loading.dismiss();
            } catch (JSONException e) {
                Log.d("Error", String.valueOf(e));
            }

        }
    }
}

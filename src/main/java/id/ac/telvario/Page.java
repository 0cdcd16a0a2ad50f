/*
 * Shows a text page from the server for a setting_id taken from the launching intent. onCreate
 * sets the title locally from a fixed id-to-title table. When the id is not empty, it also starts
 * selectSetting, which shows the loading dialog and posts aksi selectSetting with the id to
 * home.php in the background. Back on the main thread, selectSetting puts the reply's setting text
 * into the description view. The title never comes from the reply.
 */
package id.ac.telvario;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Page extends AppCompatActivity {
    //global
    Connection connection;
    /**
     * Created by loading() in onCreate before selectSetting can show it.
     */
    ProgressDialog loading;

    //view
    ImageButton header_back;
    TextView judul;
    TextView desc;

    //variable
    String setting_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page);

        //instantiate global
        connection = new Connection();
        loading();

        //find view
        header_back = (ImageButton) findViewById(R.id.header_back);
        desc = (TextView) findViewById(R.id.desc);
        Linkify.addLinks(desc, Linkify.ALL);
        judul = (TextView) findViewById(R.id.judul);

        header_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // getExtras() is null when no extras were put on the intent, which leaves setting_id null.
        if(getIntent().getExtras() != null) {
            setting_id = getIntent().getExtras().getString("setting_id");
        }
        //condition if not empty
        if(!TextUtils.isEmpty(setting_id)){
            // An empty or missing id starts no request, so no dialog appears and the description
            // keeps its layout text.
            new selectSetting().execute(setting_id);
        }
        // Calling equals on the literal makes a null setting_id simply match nothing. Ids outside
        // 36 to 42 leave the title unchanged: 40 gives Jadwal Pelatihan, while 43 keeps the
        // layout's title.
        if("36".equals(setting_id)){
            judul.setText("Sambutan");
        }else if("37".equals(setting_id)){
            judul.setText("Tim Penyusun");
        }else if("38".equals(setting_id)){
            judul.setText("Tinjauan Pelatihan");
        }else if("39".equals(setting_id)){
            judul.setText("Prinsip Manajemen");
        }else if("40".equals(setting_id)){
            judul.setText("Jadwal Pelatihan");
        }else if("41".equals(setting_id)){
            judul.setText("Full Text");
        }else if("42".equals(setting_id)){
            judul.setText("Referensi");
        }
    }

    /**
     * The dialog is not cancelable. Cancel dismisses it and leaves through onBackPressed, which is
     * the way out when no reply closes the dialog.
     */
    protected void loading(){
        loading = new ProgressDialog(this);
        loading.setMessage("Loading");
        loading.setCancelable(false);
        loading.setInverseBackgroundForced(false);
        loading.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                onBackPressed();
            }
        });
    }

    public class selectSetting extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            loading.show();
        }
        @Override
        protected String doInBackground(String... params) {
            HashMap<String, String> param = new HashMap<>();
            param.put("aksi","selectSetting");
            param.put("id",params[0]);
            // Same endpoint as HomeDetail's tasks, with the single id under the key id.
            return connection.sendPostRequest(getResources().getString(R.string.server)+"home.php",param);
        }
        @Override
        protected void onPostExecute(final String data) {
            Log.d("data_event", data);
            try {
                JSONObject jsonObject                 = new JSONObject(data);
                // Status is compared as text; because getString converts a number to its text, a
                // numeric 1 in the reply also matches.
                String status                         = jsonObject.getString("status").toString().trim();

                // Only a status of 1 fills the text and closes the dialog. Any other status, or a
                // JSONException, leaves the dialog up with no text set until Cancel is pressed.
                if(status.equals("1")){
                    desc.setText(jsonObject.getString("setting").toString().trim());

                    loading.dismiss();
                }
            } catch (JSONException e) {
                Log.d("Error", String.valueOf(e));
            }
        }
    }
}

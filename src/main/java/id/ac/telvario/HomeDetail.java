/*
 * Shows one record fetched from the server: a title, a main zoomable image and any number of extra
 * zoomable images stacked below it. onCreate reads up to three ids from the launching intent and
 * starts at most one of three AsyncTasks, for the first id that is not empty. It also wires the
 * back button and three footer buttons. Each task shows the shared loading dialog and posts an
 * aksi name with the id to home.php off the main thread. Back on the main thread it parses the
 * JSON reply and fills the header and images, and Picasso callbacks dismiss the dialog.
 */
package id.ac.telvario;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeDetail extends AppCompatActivity {
    //global
    Connection                        connection;
    /**
     * Single progress dialog shared by all three tasks. It is built once by loading() in onCreate
     * and shown again by whichever task starts.
     */
    ProgressDialog                    loading;

    //view
    ImageButton                       header_back;
    TextView                          header_title;
    PhotoView                         image_view_gambar;
    /**
     * Holds the extra images: one inflated home_detail_gambar view is appended per entry of the
     * reply's gambar array, in array order.
     */
    LinearLayout                      image_view_gambar_wrap;
    /**
     * Hidden in onCreate for a fixed set of drug ids and left as the layout defines it otherwise.
     */
    LinearLayout                      footer;

    LinearLayout                      navigation_generik;
    LinearLayout                      navigation_specific;
    LinearLayout                      navigation_drug;

    //variable
    String                            generik_id;
    /**
     * These are filled from intent extras. Each stays null when its extra is absent or the intent
     * carries no extras at all.
     */
    String                            specific_id;
    String                            drug_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_detail);

        //instantiate global
        connection  = new Connection();
        // Must run before any task is started, because every task's onPreExecute calls show() on
        // the dialog built here.
        loading();

        //find view
        image_view_gambar       = (PhotoView) findViewById(R.id.image_view_gambar);
        header_back             = (ImageButton) findViewById(R.id.header_back);
        header_title            = (TextView) findViewById(R.id.header_title);
        image_view_gambar_wrap  = (LinearLayout) findViewById(R.id.image_view_gambar_wrap);
        footer                  = (LinearLayout) findViewById(R.id.footer);

        navigation_generik      = (LinearLayout) findViewById(R.id.navigation_generik);
        navigation_specific     = (LinearLayout) findViewById(R.id.navigation_specific);
        navigation_drug         = (LinearLayout) findViewById(R.id.navigation_drug);

        header_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // getExtras() returns null when nothing was put on the intent, so the ids are read only
        // inside this guard.
        if(getIntent().getExtras() != null) {
            generik_id  = getIntent().getExtras().getString("generik_id");
            specific_id = getIntent().getExtras().getString("specific_id");
            drug_id     = getIntent().getExtras().getString("drug_id");
        }

        //condition if not empty
        if(!TextUtils.isEmpty(generik_id)){
            // The else-if chain gives generik_id priority over specific_id, and specific_id over
            // drug_id. For example, with both generik_id and drug_id set, only selectGenerikById
            // runs. With all three null or empty, no request is sent and no dialog is shown.
            new selectGenerikById().execute(generik_id);
        }else if(!TextUtils.isEmpty(specific_id)){
            new selectSpecificById().execute(specific_id);
        }else if(!TextUtils.isEmpty(drug_id)){
            new selectDrugById().execute(drug_id);
        }
        // This check does not depend on which task ran: the footer is hidden whenever drug_id is
        // one of these six strings, which are exactly the ids Mulai sends. The null check is
        // needed because equals is called on drug_id itself.
        if(drug_id != null){
            if(
                    drug_id.equals("5") ||
                            drug_id.equals("6") ||
                            drug_id.equals("7") ||
                            drug_id.equals("8") ||
                            drug_id.equals("10") ||
                            drug_id.equals("11")
                    ){
                footer.setVisibility(LinearLayout.GONE);
            }
        }

        // Each footer button restarts Home with a kode extra of 1, 2 or 3. NEW_TASK combined with
        // CLEAR_TASK clears the existing task first, so Home becomes its root, and finish()
        // removes this screen as well.
        navigation_generik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(HomeDetail.this,Home.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.putExtra("kode","1");
                startActivity(i);
                finish();
            }
        });

        navigation_specific.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(HomeDetail.this,Home.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.putExtra("kode","2");
                startActivity(i);
                finish();
            }
        });

        navigation_drug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(HomeDetail.this,Home.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.putExtra("kode","3");
                startActivity(i);
                finish();
            }
        });
    }

    /**
     * Builds the shared dialog without showing it. Because it is not cancelable, the back key and
     * outside touches do not close it, so its Cancel button is the user's exit. Cancel dismisses
     * the dialog and then leaves this screen through onBackPressed.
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

    /**
     * Loads a generik record by id. The reply is expected to be a JSON object with a generik entry
     * holding gambar and nama, plus a top-level gambar array of extra image links.
     */
    public class selectGenerikById extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            loading.show();
        }
        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread. The request names the server action in aksi and passes the
            // single id, posted to the server string resource with home.php appended.
            HashMap<String, String> param = new HashMap<>();
            param.put("aksi","selectGenerikById");
            param.put("id",params[0]);
            return connection.sendPostRequest(getResources().getString(R.string.server)+"home.php",param);
        }
        @Override
        protected void onPostExecute(final String data) {
            Log.d("data_event", data);
            try {
                JSONObject jsonObject                       = new JSONObject(data);

                //generik
                JSONObject generik                          = new JSONObject(jsonObject.getString("generik").toString());
                // Both keys are required. A missing one throws JSONException, which skips
                // everything after it, including the extra images.
                final String gambar                         = generik.getString("gambar").toString().trim();
                final String nama                           = generik.getString("nama").toString().trim();

                header_title.setText(nama);
                // Picasso loads asynchronously, so this call returns at once and the dialog is
                // closed later from a callback. The launcher icon is shown in the view until the
                // image arrives or fails.
                Picasso.with(HomeDetail.this)
                        .load(Uri.parse(gambar))
                        .placeholder(R.mipmap.ic_launcher)
                        .into(image_view_gambar, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                Log.d("load gambar","berhasil");
                                // The dialog is dismissed on success and on failure of the main
                                // image, so a broken or empty image link (loaded as a Uri, which
                                // Picasso fails instead of throwing) does not leave the screen
                                // blocked.
                                loading.dismiss();
                            }

                            @Override
                            public void onError() {
                                Log.d("load gambar","gagal");
                                loading.dismiss();
                            }
                        });

                //gambar
                JSONArray gambar_tambahan                   = new JSONArray(jsonObject.getString("gambar").toString().trim());
                String gambar_tambahan_nama                 = "";

                for(int i = 0; i < gambar_tambahan.length(); i++){
                    // Inflated with a null parent, so the layout root's own layout params are
                    // dropped and addView below applies the container's defaults.
                    View view                               = LayoutInflater.from(HomeDetail.this).inflate(R.layout.home_detail_gambar,null);
                    gambar_tambahan_nama                    = gambar_tambahan.getString(i);

                    // This local hides the field of the same name and points at the row's own
                    // PhotoView, not the main image.
                    PhotoView image_view_gambar             = (PhotoView) view.findViewById(R.id.image_view_gambar);

                    Picasso.with(HomeDetail.this)
                            .load(Uri.parse(gambar_tambahan_nama))
                            .placeholder(R.mipmap.ic_launcher)
                            .into(image_view_gambar, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                    Log.d("load gambar","berhasil");
                                    // Only success dismisses the dialog here; a failed extra
                                    // image does not, and the main image callback dismisses it in
                                    // that case.
                                    loading.dismiss();
                                }

                                @Override
                                public void onError() {
                                    Log.d("load gambar","gagal");
                                }
                            });
                    // The row is attached right away, and its image is filled in later when
                    // Picasso finishes.
                    image_view_gambar_wrap.addView(view);
                }
            } catch (JSONException e) {
                // Only a log line is written here. The dialog stays up until the main image
                // callback or its Cancel button closes it, and when parsing failed before the main
                // image was requested, only Cancel remains.
                Log.d("Error", String.valueOf(e));
            }
        }
    }

    /**
     * Same flow as selectGenerikById, but with aksi selectSpecificById and the record read from
     * the specific entry.
     */
    public class selectSpecificById extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            loading.show();
        }
        @Override
        protected String doInBackground(String... params) {
            HashMap<String, String> param = new HashMap<>();
            param.put("aksi","selectSpecificById");
            param.put("id",params[0]);
            // Same endpoint and parameter shape as the other tasks; only the aksi value differs.
            return connection.sendPostRequest(getResources().getString(R.string.server)+"home.php",param);
        }
        @Override
        protected void onPostExecute(final String data) {
            Log.d("data_event", data);
            try {
                JSONObject jsonObject                       = new JSONObject(data);

                //specific
                JSONObject specific                         = new JSONObject(jsonObject.getString("specific").toString());
                final String gambar                         = specific.getString("gambar").toString().trim();
                final String nama                           = specific.getString("nama").toString().trim();

                header_title.setText(nama);
                Picasso.with(HomeDetail.this)
                        .load(Uri.parse(gambar))
                        .placeholder(R.mipmap.ic_launcher)
                        .into(image_view_gambar, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                Log.d("load gambar","berhasil");
                                // Both success and failure of the main image close the dialog, the
                                // same as in the generik task.
                                loading.dismiss();
                            }

                            @Override
                            public void onError() {
                                Log.d("load gambar","gagal");
                                loading.dismiss();
                            }
                        });

                //gambar
                JSONArray gambar_tambahan                   = new JSONArray(jsonObject.getString("gambar").toString().trim());
                String gambar_tambahan_nama                 = "";

                for(int i = 0; i < gambar_tambahan.length(); i++){
                    View view                               = LayoutInflater.from(HomeDetail.this).inflate(R.layout.home_detail_gambar,null);
                    gambar_tambahan_nama                    = gambar_tambahan.getString(i);

                    PhotoView image_view_gambar             = (PhotoView) view.findViewById(R.id.image_view_gambar);

                    Picasso.with(HomeDetail.this)
                            .load(Uri.parse(gambar_tambahan_nama))
                            .placeholder(R.mipmap.ic_launcher)
                            .into(image_view_gambar, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                    Log.d("load gambar","berhasil");
                                    // Extra images close the dialog only on success, as in the
                                    // generik task.
                                    loading.dismiss();
                                }

                                @Override
                                public void onError() {
                                    Log.d("load gambar","gagal");
                                }
                            });
                    image_view_gambar_wrap.addView(view);
                }
            } catch (JSONException e) {
                Log.d("Error", String.valueOf(e));
            }
        }
    }

    /**
     * Same flow again with aksi selectDrugById. The record is still read from the specific entry,
     * so the reply to this action must use that key.
     */
    public class selectDrugById extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            loading.show();
        }
        @Override
        protected String doInBackground(String... params) {
            HashMap<String, String> param = new HashMap<>();
            param.put("aksi","selectDrugById");
            param.put("id",params[0]);
            return connection.sendPostRequest(getResources().getString(R.string.server)+"home.php",param);
        }
        @Override
        protected void onPostExecute(final String data) {
            Log.d("data_event", data);
            try {
                JSONObject jsonObject                       = new JSONObject(data);

                //specific
                JSONObject specific                         = new JSONObject(jsonObject.getString("specific").toString());
                final String gambar                         = specific.getString("gambar").toString().trim();
                final String nama                           = specific.getString("nama").toString().trim();

                header_title.setText(nama);
                Picasso.with(HomeDetail.this)
                        .load(Uri.parse(gambar))
                        .placeholder(R.mipmap.ic_launcher)
                        .into(image_view_gambar, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                Log.d("load gambar","berhasil");
                                // The main image callbacks close the dialog on both outcomes, as
                                // in the other two tasks.
                                loading.dismiss();
                            }

                            @Override
                            public void onError() {
                                Log.d("load gambar","gagal");
                                loading.dismiss();
                            }
                        });

                //gambar
                JSONArray gambar_tambahan                   = new JSONArray(jsonObject.getString("gambar").toString().trim());
                String gambar_tambahan_nama                 = "";

                for(int i = 0; i < gambar_tambahan.length(); i++){
                    View view                               = LayoutInflater.from(HomeDetail.this).inflate(R.layout.home_detail_gambar,null);
                    gambar_tambahan_nama                    = gambar_tambahan.getString(i);

                    PhotoView image_view_gambar             = (PhotoView) view.findViewById(R.id.image_view_gambar);

                    Picasso.with(HomeDetail.this)
                            .load(Uri.parse(gambar_tambahan_nama))
                            .placeholder(R.mipmap.ic_launcher)
                            .into(image_view_gambar, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                    Log.d("load gambar","berhasil");
                                    loading.dismiss();
                                }

                                @Override
                                public void onError() {
                                    Log.d("load gambar","gagal");
                                }
                            });
                    image_view_gambar_wrap.addView(view);
                }
            } catch (JSONException e) {
                // As in the other tasks, a parse error is only logged.
                Log.d("Error", String.valueOf(e));
            }
        }
    }
}

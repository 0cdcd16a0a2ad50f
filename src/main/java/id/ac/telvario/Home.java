/*
 * A screen that loads two server-supplied lists and switches between them with a bottom navigation
 * bar. Choosing the generic or specific tab shows that tab's panel and starts an AsyncTask. The
 * task posts an "aksi" value to home.php and reads the JSON array under its key. It wraps each
 * element with HomeDataType.fromJson and hands the list to a HomeAdapter whose type sets the cell
 * style. All fetches share the one Connection and one ProgressDialog built in onCreate, so both
 * must exist before any navigation method runs.
 */
package id.ac.telvario;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Home extends AppCompatActivity {

    /**
     * Shared by both fetch tasks; each task calls it from its background thread.
     */
    Connection connection;
    String paging;
    ProgressDialog loading;
    /**
     * Set from the "kode" intent extra: "1" opens the generic tab, "2" the specific tab, and "3"
     * loads the generic tab and then opens the drug detail over it.
     */
    String kode = "";

    private CoordinatorLayout generic;
    private CoordinatorLayout specific;
    private CoordinatorLayout drug;
    private CoordinatorLayout home;
    private ListView list_view_generik, list_view_specific, list_view_drug;
    private HomeAdapter home_adapter;
    private TextView text_view_selamat_datang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);

        connection = new Connection();
        // Must run before any navigation call below, because each fetch task shows this dialog in
        // onPreExecute.
        loading();
        
        list_view_generik = (ListView) findViewById(R.id.list_view_generik);
        list_view_specific = (ListView) findViewById(R.id.list_view_specific);
        list_view_drug = (ListView) findViewById(R.id.list_view_drug);
        text_view_selamat_datang = (TextView) findViewById(R.id.text_view_selamat_datang);

        generic = (CoordinatorLayout) findViewById(R.id.generic);
        specific = (CoordinatorLayout) findViewById(R.id.specific);
        drug = (CoordinatorLayout) findViewById(R.id.drug);
        home = (CoordinatorLayout) findViewById(R.id.home);

        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // With no extras the generic tab is the default; with extras but an unmatched kode, no
        // panel is shown and nothing is fetched.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            kode = bundle.getString("kode");
            if(kode.equals("1")) {
                navigation_generik();
            } else if(kode.equals("2")) {
                navigation_specific();
            } else if(kode.equals("3")) {
                // For kode "3" the generic list loads underneath first, so leaving the detail
                // screen returns to a filled generic tab.
                navigation_generik();
                navigation_drug();
            }
        } else {
            navigation_generik();
        }
    }

    /**
     * Returning true tells BottomNavigationView to show the tapped item as selected; any other
     * item id returns false and leaves the selection unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_generik:
                    navigation_generik();
                    return true;
                case R.id.navigation_specific:
                    navigation_specific();
                    return true;
                case R.id.navigation_drug:
                    navigation_drug();
                    return true;
            }
            return false;
        }

    };

    @Override
    public void onBackPressed() {
        // Back always goes to Mulai and finishes this screen instead of popping to whatever
        // launched it.
        Intent intent = new Intent(this, Mulai.class);
        startActivity(intent);
        finish();
    }

    /**
     * Dismisses the shared dialog, shown or hidden, so its window does not outlive this screen.
     */
    @Override
    protected void onDestroy() {
        loading.dismiss();
        super.onDestroy();
    }

    protected void navigation_generik() {
        // Each call hides the other panels and fetches again, so every tap on this tab reloads the
        // list.
        home.setVisibility(View.GONE);
        generic.setVisibility(View.VISIBLE);
        specific.setVisibility(View.GONE);
        drug.setVisibility(View.GONE);
        new selectGenerik().execute();
    }

    protected void navigation_specific() {
        // Same pattern as navigation_generik, but shows the specific panel and runs the specific
        // fetch.
        home.setVisibility(View.GONE);
        generic.setVisibility(View.GONE);
        specific.setVisibility(View.VISIBLE);
        drug.setVisibility(View.GONE);
        new selectSpecific().execute();
    }

    protected void navigation_drug() {
        // The drug tab changes no panel; it opens HomeDetail with the fixed drug_id "4" over the
        // current panel.
        Intent intent = new Intent(this, HomeDetail.class);
        intent.putExtra("drug_id", "4");
        startActivity(intent);
    }

    protected void loading() {
        loading = new ProgressDialog(this);
        loading.setMessage("Loading");
        // Not cancelable, so the back key cannot close it while a fetch runs; the Cancel button
        // below is the only way out.
        loading.setCancelable(false);
        loading.setInverseBackgroundForced(false);

        loading.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel closes the dialog and leaves the screen through onBackPressed,
                        // which opens Mulai.
                        dialog.dismiss();
                        onBackPressed();
                    }
                });
    }

    /**
     * Fetches the specific list; the result arrives on the UI thread and fills list_view_specific.
     */
    public class selectSpecific extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            loading.show();
        }

        @Override
        protected String doInBackground(String...arg0) {
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("aksi", "selectSpecific");

            // Builds the endpoint from the server string resource plus "home.php"; the raw
            // response text becomes onPostExecute's argument.
            return connection.sendPostRequest(getResources().getString(R.string.server) + "home.php", data);
        }

        @Override
        protected void onPostExecute(String result) {
            Log.d("data_event", result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                // optJSONArray yields null instead of throwing when "specific" is absent or not an
                // array.
                JSONArray rows = jsonObject.optJSONArray("specific");

                ArrayList<HomeDataType> array = HomeDataType.fromJson(rows);
                // Type 2 makes the adapter paint each cell with the button2 background;
                // home_adapter is overwritten by whichever task finishes last.
                home_adapter = new HomeAdapter(Home.this, array, 2);
                list_view_specific.setAdapter(home_adapter);
                // hide rather than dismiss keeps the dialog for the next fetch; after a
                // JSONException only the error is logged, so the dialog stays up with its Cancel
                // button.
                loading.hide();
            } catch (JSONException e) {
                Log.d("Error", String.valueOf(e));
            }

        }
    }


    /**
     * Mirror of selectSpecific, reading the "generik" array and using adapter type 1 for
     * list_view_generik.
     */
    public class selectGenerik extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            loading.show();
        }

        @Override
        protected String doInBackground(String...arg0) {
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("aksi", "selectGenerik");

            return connection.sendPostRequest(getResources().getString(R.string.server) + "home.php", data);
        }

        @Override
        protected void onPostExecute(String result) {
            Log.d("data_event", result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONArray rows = jsonObject.optJSONArray("generik");

                ArrayList<HomeDataType> array = HomeDataType.fromJson(rows);
                home_adapter = new HomeAdapter(Home.this, array, 1);
                list_view_generik.setAdapter(home_adapter);
                loading.hide();
            } catch (JSONException e) {
                Log.d("Error", String.valueOf(e));
            }

        }
    }

}

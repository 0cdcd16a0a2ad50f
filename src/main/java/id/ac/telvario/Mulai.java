/*
 * Start screen with one button that opens Home and six rows, each opening HomeDetail with a fixed
 * drug_id extra: 5, 6, 7, 8, 10 or 11. No handler calls finish(), so this screen stays on the back
 * stack under whatever it opens.
 */
package id.ac.telvario;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

public class Mulai extends AppCompatActivity {
    Button mulai;
    LinearLayout sambutan;
    LinearLayout tim_penyusun;
    LinearLayout tinjauan_pelatihan;
    LinearLayout prinsip_manajemen;
    LinearLayout full_text;
    LinearLayout referensi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mulai);

        mulai = (Button) findViewById(R.id.mulai);
        sambutan = (LinearLayout) findViewById(R.id.sambutan);
        tim_penyusun= (LinearLayout) findViewById(R.id.tim_penyusun);
        tinjauan_pelatihan= (LinearLayout) findViewById(R.id.tinjauan_pelatihan);
        prinsip_manajemen= (LinearLayout) findViewById(R.id.prinsip_manajemen);
        full_text= (LinearLayout) findViewById(R.id.full_text);
        referensi= (LinearLayout) findViewById(R.id.referensi);

        mulai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast appears before Home starts. Home gets no extras here, unlike the kode
                // extra that HomeDetail's footer buttons pass.
                Toast.makeText(Mulai.this, "Redirecting....", Toast.LENGTH_LONG).show();
                startActivity(new Intent(Mulai.this, Home.class));
            }
        });
        sambutan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Mulai.this, HomeDetail.class);
                // Only drug_id is set, so HomeDetail's else-if chain falls through to
                // selectDrugById. These six ids are also the ones for which HomeDetail hides its
                // footer.
                i.putExtra("drug_id", "5");
                startActivity(i);
            }
        });
        tim_penyusun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Mulai.this, HomeDetail.class);
                // Same pattern with a different id. The value is passed as a string, matching
                // HomeDetail's string comparisons.
                i.putExtra("drug_id", "6");
                startActivity(i);
            }
        });
        tinjauan_pelatihan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Mulai.this, HomeDetail.class);
                i.putExtra("drug_id", "7");
                startActivity(i);
            }
        });
        prinsip_manajemen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Mulai.this, HomeDetail.class);
                i.putExtra("drug_id", "8");
                startActivity(i);
            }
        });
        full_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Mulai.this, HomeDetail.class);
                // The ids jump from 8 to 10. A new row that should also hide HomeDetail's footer
                // needs its id added to HomeDetail's list too.
                i.putExtra("drug_id", "10");
                startActivity(i);
            }
        });
        referensi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Mulai.this, HomeDetail.class);
                i.putExtra("drug_id", "11");
                startActivity(i);
            }
        });
    }
}

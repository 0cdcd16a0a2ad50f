/*
 * A list adapter that turns each HomeDataType row into a cell with up to three tappable slots. It
 * parses the row's nama field into entries and fills the slots in order, each with an entry's
 * "nama" text. Tapping a slot opens HomeDetail with an extra chosen by the entry's "konten" value.
 * Home creates one adapter per tab, with type 1 for generic and type 2 for specific, and the type
 * only picks the slot background.
 */
package id.ac.telvario;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeAdapter extends ArrayAdapter<HomeDataType> {
    /**
     * 1 selects the button drawable and 2 selects button2; any other value sets no background, so
     * a recycled cell keeps its old one.
     */
    int type;

    public HomeAdapter(Context context, ArrayList<HomeDataType> rows, int type) {
        // Resource 0 is passed because getView inflates home_cell2 itself instead of relying on
        // ArrayAdapter's default layout.
        super(context, 0, rows);
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final HomeDataType data = getItem(position);
        if (convertView == null) {
            // A recycled convertView is reused as is, so every slot's visibility, text and
            // listener must be reset below.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.home_cell2, parent, false);
        }

        try {
            // each row holds up to three entries, encoded as a JSON array string
            JSONArray entries = new JSONArray(data.nama);
            LinearLayout text_wrap = (LinearLayout) convertView.findViewById(R.id.text_wrap);
            LinearLayout text_wrap2 = (LinearLayout) convertView.findViewById(R.id.text_wrap2);
            LinearLayout text_wrap3 = (LinearLayout) convertView.findViewById(R.id.text_wrap3);
            // All three slots start hidden so a recycled cell never shows entries from an earlier
            // row. Each slot becomes visible only after its entry parses, so a row with fewer
            // entries leaves the later slots hidden.
            text_wrap.setVisibility(View.INVISIBLE);
            text_wrap2.setVisibility(View.INVISIBLE);
            text_wrap3.setVisibility(View.INVISIBLE);

            if(type==1) {
                text_wrap.setBackgroundResource(R.drawable.button);
                text_wrap2.setBackgroundResource(R.drawable.button);
                text_wrap3.setBackgroundResource(R.drawable.button);
            } else if(type==2) {
                text_wrap.setBackgroundResource(R.drawable.button2);
                text_wrap2.setBackgroundResource(R.drawable.button2);
                text_wrap3.setBackgroundResource(R.drawable.button2);
            }

            // Each entry is itself a JSON object string with "id", "nama" and "konten". For
            // example, a two-entry row fills slots one and two, then getString(2) throws, and the
            // catch below leaves slot three hidden.
            JSONObject nama = new JSONObject(entries.getString(0));
            final String nama_id = nama.getString("id").toString().trim();
            final String nama_nama = nama.getString("nama").toString().trim();
            final String nama_konten = nama.getString("konten").toString().trim();
            TextView text = (TextView) convertView.findViewById(R.id.text);
            text.setText(nama_nama);
            text_wrap.setVisibility(View.VISIBLE);
            // The listener captures this entry's id and konten as final locals, so each slot opens
            // the detail for its own entry even after the cell is recycled.
            text_wrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("heheheheh", "heheheheh");
                    // konten "1" sends generik_id, "2" sends specific_id and "3" sends drug_id,
                    // each carrying the same id; any other konten makes the tap do nothing.
                    if (nama_konten.equals("1")) {
                        Intent intent = new Intent(getContext(), HomeDetail.class);
                        intent.putExtra("generik_id", nama_id);
                        getContext().startActivity(intent);
                    } else if (nama_konten.equals("2")) {
                        Intent intent = new Intent(getContext(), HomeDetail.class);
                        intent.putExtra("specific_id", nama_id);
                        getContext().startActivity(intent);
                    } else if (nama_konten.equals("3")) {
                        Intent intent = new Intent(getContext(), HomeDetail.class);
                        intent.putExtra("drug_id", nama_id);
                        getContext().startActivity(intent);
                    }
                }
            });


            // Second slot, same parsing and routing as the first, drawn from entries index 1.
            JSONObject nama2 = new JSONObject(entries.getString(1));
            final String nama_id2 = nama2.getString("id").toString().trim();
            final String nama_nama2 = nama2.getString("nama").toString().trim();
            final String nama_konten2  = nama2.getString("konten").toString().trim();
            TextView text2 = (TextView) convertView.findViewById(R.id.text2);
            text2.setText(nama_nama2);
            text_wrap2.setVisibility(View.VISIBLE);
            text_wrap2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("heheheheh", "heheheheh");
                    if (nama_konten2.equals("1")) {
                        Intent intent = new Intent(getContext(), HomeDetail.class);
                        intent.putExtra("generik_id", nama_id2);
                        getContext().startActivity(intent);
                    } else if (nama_konten2.equals("2")) {
                        Intent intent = new Intent(getContext(), HomeDetail.class);
                        intent.putExtra("specific_id", nama_id2);
                        getContext().startActivity(intent);
                    } else if (nama_konten2.equals("3")) {
                        Intent intent = new Intent(getContext(), HomeDetail.class);
                        intent.putExtra("drug_id", nama_id2);
                        getContext().startActivity(intent);
                    }
                }
            });

            // Third slot, from entries index 2; it is reached only when the first two entries
            // parsed.
            JSONObject nama3 = new JSONObject(entries.getString(2));
            final String nama_id3 = nama3.getString("id").toString().trim();
            final String nama_nama3 = nama3.getString("nama").toString().trim();
            final String nama_konten3 = nama3.getString("konten").toString().trim();
            TextView text3 = (TextView) convertView.findViewById(R.id.text3);
            text3.setText(nama_nama3);
            text_wrap3.setVisibility(View.VISIBLE);
            text_wrap3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("heheheheh", "heheheheh");
                    if (nama_konten3.equals("1")) {
                        Intent intent = new Intent(getContext(), HomeDetail.class);
                        intent.putExtra("generik_id", nama_id3);
                        getContext().startActivity(intent);
                    } else if (nama_konten3.equals("2")) {
                        Intent intent = new Intent(getContext(), HomeDetail.class);
                        intent.putExtra("specific_id", nama_id3);
                        getContext().startActivity(intent);
                    } else if (nama_konten3.equals("3")) {
                        Intent intent = new Intent(getContext(), HomeDetail.class);
                        intent.putExtra("drug_id", nama_id3);
                        getContext().startActivity(intent);
                    }
                }
            });
            

        } catch (JSONException ex) {
            // Any parse failure stops filling at that point; slots already filled stay visible and
            // the cell is still returned.
            Log.d("Error123", String.valueOf(ex));
        }

        return convertView;
    }

}

/*
 * Checks Mulai's start screen: a Mulai button that shows a toast and opens Home, and six section
 * rows, each labelled by its first child and opening HomeDetail with a fixed drug id. Both tests
 * walk ROWS in the same order, so labels and ids are matched by index.
 */
package id.ac.telvario;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MulaiTest extends AppTest {
    static final int[] ROWS = {R.id.sambutan, R.id.tim_penyusun, R.id.tinjauan_pelatihan, R.id.prinsip_manajemen,
            R.id.full_text, R.id.referensi};

    @Test
    public void showsMulaiAndSixSections() {
        Mulai mulai = start(Mulai.class);
        Button button = mulai.findViewById(R.id.mulai);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("Mulai", button.getText().toString());
        String[] words = {"Sambutan", "Tim Penyusun", "Tinjauan Pelatihan", "Prinsip Manajemen", "Full Text",
                "Referensi"};
        for (int i = 0; i < ROWS.length; i++) {
            LinearLayout row = mulai.findViewById(ROWS[i]);
            assertEquals(View.VISIBLE, row.getVisibility());
            // The label is read from the row's first child, so each row must keep its TextView
            // first.
            assertEquals(words[i], ((TextView) row.getChildAt(0)).getText().toString());
        }
    }

    @Test
    public void mulaiOpensHomeAndSectionsOpenTheirDetail() {
        Mulai mulai = start(Mulai.class);
        mulai.findViewById(R.id.mulai).performClick();
        // ShadowToast records the latest toast, so its text can be checked without a display.
        assertEquals("Redirecting....", ShadowToast.getTextOfLatestToast());
        assertEquals(Home.class.getName(), shadowOf(mulai).getNextStartedActivity().getComponent().getClassName());

        // The ids run 5 to 8 and then 10 and 11, skipping 9. This is the same set whose footer
        // HomeDetailTest expects to be gone.
        String[] ids = {"5", "6", "7", "8", "10", "11"};
        for (int i = 0; i < ROWS.length; i++) {
            mulai.findViewById(ROWS[i]).performClick();
            // getNextStartedActivity takes started intents in order, and Home's was already taken,
            // so each call returns the intent the latest click started.
            Intent intent = shadowOf(mulai).getNextStartedActivity();
            assertEquals(HomeDetail.class.getName(), intent.getComponent().getClassName());
            assertEquals(ids[i], intent.getStringExtra("drug_id"));
        }
    }
}

/*
 * Checks Home's panels against the server's generik and specific lists. It covers which panel the
 * kode extra or the bottom bar shows, how each list row lays out up to three tiles, which detail
 * each tile opens, and how back and the dialog's cancel button return to Mulai. Start reuses
 * filled and row to print the generik list.
 */
package id.ac.telvario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class HomeTest extends AppTest {

    static ListView filled(Home home, int list) throws InterruptedException {
        ListView view = home.findViewById(list);
        // Waits for the adapter rather than the dialog, since the rows can only be read once an
        // adapter is set.
        idleUntil(() -> view.getAdapter() != null);
        return view;
    }

    /** The tile texts of a list row, "" for a hidden tile, and checks each tile's background. */
    static String row(ListView list, int position, int background) {
        // A null convertView makes the adapter inflate a fresh row on each call, built from its
        // current data.
        View row = list.getAdapter().getView(position, null, list);
        int[] wraps = {R.id.text_wrap, R.id.text_wrap2, R.id.text_wrap3};
        int[] texts = {R.id.text, R.id.text2, R.id.text3};
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            View wrap = row.findViewById(wraps[i]);
            // getCreatedFromResId gives the drawable resource the background came from, so generik
            // tiles must use button and specific tiles button2.
            assertEquals(background, shadowOf(wrap.getBackground()).getCreatedFromResId());
            // A two-tile row gives "Metformin|Obat Pilihan|": the hidden third tile still adds its
            // separator and an empty slot.
            shown.append(i > 0 ? "|" : "").append(wrap.getVisibility() == View.VISIBLE
                    ? ((TextView) row.findViewById(texts[i])).getText() : "");
        }
        return shown.toString();
    }

    @Test
    public void showsTheGenerikListByDefault() throws Exception {
        Home home = start(Home.class);
        assertEquals(View.VISIBLE, home.findViewById(R.id.generic).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.home).getVisibility());
        ListView list = filled(home, R.id.list_view_generik);
        // Five generik entries fill two rows of up to three tiles, so the second row has two
        // tiles.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Parasetamol|Amoksisilin|Ibuprofen", row(list, 0, R.drawable.button));
        assertEquals("Metformin|Obat Pilihan|", row(list, 1, R.drawable.button));
        assertFalse(home.loading.isShowing());
    }

    @Test
    public void bottomBarShowsTheSpecificList() throws Exception {
        Home home = start(Home.class);
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_specific);
        assertEquals(View.VISIBLE, home.findViewById(R.id.specific).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.generic).getVisibility());
        ListView list = filled(home, R.id.list_view_specific);
        assertEquals("Antibiotik|Analgesik|Antihipertensi", row(list, 0, R.drawable.button2));
        // Four specific entries leave a single tile in the last row, which gives two empty slots.
        assertEquals("Antidiabetes||", row(list, 1, R.drawable.button2));
    }

    @Test
    public void tilesOpenTheDetailTheirKontenNames() throws Exception {
        Home home = start(Home.class, "kode", "1");
        ListView list = filled(home, R.id.list_view_generik);
        // The extra's name follows each entry's konten, not the list the tile sits in. Row 0 tile
        // 1 opens generik_id 1, while row 1 tile 2 of the same list opens drug_id 12.
        list.getAdapter().getView(0, null, list).findViewById(R.id.text_wrap).performClick();
        assertEquals("1", shadowOf(home).getNextStartedActivity().getStringExtra("generik_id"));
        list.getAdapter().getView(1, null, list).findViewById(R.id.text_wrap2).performClick();
        assertEquals("12", shadowOf(home).getNextStartedActivity().getStringExtra("drug_id"));

        // Kode 2 starts on the specific panel, so that is the list to wait for.
        home = start(Home.class, "kode", "2");
        list = filled(home, R.id.list_view_specific);
        list.getAdapter().getView(0, null, list).findViewById(R.id.text_wrap3).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeDetail.class.getName(), intent.getComponent().getClassName());
        assertEquals("3", intent.getStringExtra("specific_id"));
    }

    @Test
    public void drugOpensDrugDetailFour() throws Exception {
        Home home = start(Home.class);
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_drug);
        // Choosing the drug item opens drug detail 4 at once instead of showing a list of its own.
        assertEquals("4", shadowOf(home).getNextStartedActivity().getStringExtra("drug_id"));

        // Kode 3 does the same on start, and the generik panel is the one left visible underneath.
        home = start(Home.class, "kode", "3");
        assertEquals("4", shadowOf(home).getNextStartedActivity().getStringExtra("drug_id"));
        filled(home, R.id.list_view_generik);
        assertEquals(View.VISIBLE, home.findViewById(R.id.generic).getVisibility());
    }

    @Test
    public void otherKodeLoadsNoPanel() {
        // A kode outside 1 to 3 leaves the home panel up, shows no dialog and starts no activity.
        Home home = start(Home.class, "kode", "9");
        assertEquals(View.VISIBLE, home.findViewById(R.id.home).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.generic).getVisibility());
        assertFalse(home.loading.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void backAndCancelReturnToMulai() throws Exception {
        Home home = start(Home.class);
        // Back starts Mulai and finishes Home.
        home.onBackPressed();
        assertEquals(Mulai.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());

        // With the server stopped the list request fails: an entry is logged under Error, the
        // dialog stays up and no adapter is set. The dialog's negative button is then pressed.
        server.stop();
        home = start(Home.class);
        idleUntil(() -> !ShadowLog.getLogsForTag("Error").isEmpty());
        assertTrue(home.loading.isShowing());
        assertNull(((ListView) home.findViewById(R.id.list_view_generik)).getAdapter());
        home.loading.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the work the click queued on the main looper, so the dismissal and the start of
        // Mulai have happened before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.loading.isShowing());
        assertEquals(Mulai.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}

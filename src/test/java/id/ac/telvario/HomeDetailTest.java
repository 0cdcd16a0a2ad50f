/*
 * Checks HomeDetail for each of its three id extras: the title and images it loads, the
 * placeholder kept when an entry has no image, the dialog left up on an unknown id, and the footer
 * that either leads back to Home or is hidden. Each case starts a fresh activity and runs the main
 * looper until the request and Picasso's image loads have landed.
 */
package id.ac.telvario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class HomeDetailTest extends AppTest {

    /** Whether Picasso has put a 160 pixel wide image from the stand-in in place of the 48 pixel icon. */
    static boolean loaded(ImageView image) {
        // The instanceof test comes first, so a null or non-bitmap drawable gives false instead of
        // throwing.
        return image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 160;
    }

    /** Waits for the entry and its images, and checks the title and one row per extra image. */
    static void showsEntry(String extra, String id, String nama, int extraImages) throws Exception {
        HomeDetail detail = start(HomeDetail.class, extra, id);
        // The dialog closing marks the reply as handled, so the title can be checked right after
        // it.
        idleUntil(() -> !detail.loading.isShowing());
        assertEquals(nama, detail.header_title.getText().toString());
        idleUntil(() -> loaded(detail.image_view_gambar));
        LinearLayout wrap = detail.image_view_gambar_wrap;
        // There is one inflated row per URL in the reply's gambar array. Each row holds a view
        // with the same id as the main image, so assertNotSame checks that the lookup did not find
        // the main one.
        assertEquals(extraImages, wrap.getChildCount());
        for (int i = 0; i < extraImages; i++) {
            ImageView image = wrap.getChildAt(i).findViewById(R.id.image_view_gambar);
            assertNotSame(detail.image_view_gambar, image);
            idleUntil(() -> loaded(image));
        }
    }

    @Test
    public void showsGenerikEntryWithItsImages() throws Exception {
        showsEntry("generik_id", "1", "Parasetamol", 2);
    }

    @Test
    public void showsSpecificAndDrugEntries() throws Exception {
        // Specific and drug ids are both answered under the specific key, so one helper covers
        // both cases. Drug 10 has two extra images.
        showsEntry("specific_id", "1", "Antibiotik", 3);
        showsEntry("drug_id", "10", "Full Text", 2);
    }

    @Test
    public void entryWithoutImageKeepsThePlaceholder() throws Exception {
        HomeDetail detail = start(HomeDetail.class, "generik_id", "3");
        idleUntil(() -> !detail.loading.isShowing());
        assertEquals("Ibuprofen", detail.header_title.getText().toString());
        // This entry's image URL is empty, so once the reply is handled the main view must still
        // hold its placeholder.
        assertFalse(loaded(detail.image_view_gambar));
    }

    @Test
    public void unknownIdLeavesTheDialogUp() throws Exception {
        HomeDetail detail = start(HomeDetail.class, "generik_id", "99");
        // An unknown id gets {} from the server. The dialog is expected to stay open, so the wait
        // is on the Error log instead.
        idleUntil(() -> !ShadowLog.getLogsForTag("Error").isEmpty());
        assertTrue(detail.loading.isShowing());
        assertEquals("", detail.header_title.getText().toString());
    }

    @Test
    public void footerOpensHomeWithItsKode() {
        int[] items = {R.id.navigation_generik, R.id.navigation_specific, R.id.navigation_drug};
        for (int i = 0; i < items.length; i++) {
            // A new activity is started for each item, since each click finishes the one before
            // it.
            HomeDetail detail = start(HomeDetail.class, "drug_id", "4");
            assertEquals(View.VISIBLE, detail.footer.getVisibility());
            detail.findViewById(items[i]).performClick();
            Intent intent = shadowOf(detail).getNextStartedActivity();
            assertEquals(Home.class.getName(), intent.getComponent().getClassName());
            // The kode extra is the item's 1-based position: generik gives 1, specific 2 and drug
            // 3.
            assertEquals(String.valueOf(i + 1), intent.getStringExtra("kode"));
            assertTrue(detail.isFinishing());
        }
    }

    @Test
    public void footerIsGoneForMulaiSections() {
        // These are the drug ids that Mulai's six section rows open, and their footer must be
        // hidden. Id 4, used above, keeps the footer.
        for (String id : new String[] {"5", "6", "7", "8", "10", "11"}) {
            assertEquals(View.GONE, start(HomeDetail.class, "drug_id", id).footer.getVisibility());
        }
    }

    @Test
    public void noExtrasSendsNoRequest() {
        // Without an id extra no request goes out, so the dialog never shows, the footer stays
        // visible and no image rows are added.
        HomeDetail detail = start(HomeDetail.class);
        assertFalse(detail.loading.isShowing());
        assertEquals(View.VISIBLE, detail.footer.getVisibility());
        assertEquals(0, detail.image_view_gambar_wrap.getChildCount());
    }
}

/*
 * Checks Page, which shows a title chosen from its setting_id extra and text fetched with
 * selectSetting. An unknown id leaves the text empty with the dialog still up, and a missing id
 * sends nothing.
 */
package id.ac.telvario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class PageTest extends AppTest {

    @Test
    public void showsTheSettingUnderItsTitle() throws Exception {
        String[] titles = {"Sambutan", "Tim Penyusun", "Tinjauan Pelatihan", "Prinsip Manajemen",
                "Jadwal Pelatihan", "Full Text", "Referensi"};
        for (int i = 0; i < titles.length; i++) {
            // Setting ids 36 to 42 match the seven titles in order. The title is set before the
            // reply arrives, so it is checked before waiting.
            Page page = start(Page.class, "setting_id", String.valueOf(36 + i));
            assertEquals(titles[i], page.judul.getText().toString());
            idleUntil(() -> !page.loading.isShowing());
        }
        Page page = start(Page.class, "setting_id", "40");
        idleUntil(() -> page.desc.length() > 0);
        assertEquals("Jadwal pelatihan diumumkan di https://example.org/jadwal", page.desc.getText().toString());
        // A single URL span means the address in setting 40's text was turned into a link.
        assertEquals(1, page.desc.getUrls().length);
    }

    @Test
    public void unknownSettingLeavesTextEmptyAndDialogUp() throws Exception {
        Page page = start(Page.class, "setting_id", "99");
        // The server answers status 0 for an unknown id, and that case is logged under data_event.
        // The wait is on that log rather than on the dialog, which stays open.
        idleUntil(() -> !ShadowLog.getLogsForTag("data_event").isEmpty());
        assertEquals("", page.desc.getText().toString());
        assertTrue(page.loading.isShowing());
    }

    @Test
    public void noSettingIdSendsNoRequest() {
        Page page = start(Page.class);
        assertFalse(page.loading.isShowing());
        assertEquals("", page.judul.getText().toString());
    }
}

/*
 * Checks that HomeBeli fills its locked-content text from the server once the main looper runs,
 * and that the back header finishes the activity.
 */
package id.ac.telvario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HomeBeliTest extends AppTest {

    @Test
    public void showsTerkunciTextAndGoesBack() throws Exception {
        HomeBeli beli = start(HomeBeli.class);
        idleUntil(() -> beli.text_view_terkunci.length() > 0);
        assertEquals("Konten ini terkunci.", beli.text_view_terkunci.getText().toString());
        beli.header_back.performClick();
        assertTrue(beli.isFinishing());
    }
}

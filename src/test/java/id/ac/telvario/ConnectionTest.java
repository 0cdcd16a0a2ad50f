/*
 * Checks Connection against the home.php server that AppTest starts. A known setting id must
 * return the exact JSON text, while a rejected aksi and a stopped server must both give an empty
 * string.
 */
package id.ac.telvario;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ConnectionTest extends AppTest {

    /**
     * Builds the aksi and id form that home.php calls use and posts it to the app's server setting
     * plus home.php.
     */
    static String post(String aksi, String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("aksi", aksi);
        params.put("id", id);
        return new Connection().sendPostRequest(
                RuntimeEnvironment.getApplication().getString(R.string.server) + "home.php", params);
    }

    @Test
    public void postsTheParamsAndReturnsTheBody() {
        assertEquals("{\"status\":\"1\",\"setting\":\"Materi ini disusun oleh tim penyusun pelatihan.\"}",
                post("selectSetting", "37"));
    }

    @Test
    public void failedRequestsGiveEmptyText() {
        assertEquals("", post("selectNothing", "1"));
        // With the listener gone, connecting throws an IOException, which Connection turns into
        // the same empty string as the 400 above.
        server.stop();
        assertEquals("", post("selectSetting", "37"));
    }
}

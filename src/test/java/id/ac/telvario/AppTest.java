package id.ac.telvario;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import id.ac.telvario.stub.HomeServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs each test with the server stand-in up at the app's server setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    HomeServer server;

    @Before
    public void startServer() throws Exception {
        // The server listens where R.string.server points, the same setting the app posts to, so
        // host and port always agree; a new one per test lets a test stop it.
        server = new HomeServer(RuntimeEnvironment.getApplication().getString(R.string.server));
    }

    @After
    public void stopServer() {
        // Stopping frees the port before the next test binds it again.
        server.stop();
    }

    /** Starts an activity with the given extras, as name and value pairs. */
    static <T extends Activity> T start(Class<T> activity, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activity);
        // Extras are read as name and value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // setup() runs create, start and resume, so requests started in onCreate are already under
        // way on return.
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** Runs the main looper, as time passes, until done holds; fails after ten seconds. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            // The deadline is checked only while done is false, so a condition that already holds
            // never fails.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
            // Posted work runs only when the main looper is idled; 100 ms of looper time per pass
            // lets delayed posts come due, while the real sleep gives background threads time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}

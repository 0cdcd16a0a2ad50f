package id.ac.telvario;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (see README): runs the app under Robolectric with the server stand-in up,
 * launches the launcher activity, presses mulai and prints the generik list that Home shows.
 */
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher activity comes from the manifest; asSubclass fails if it is not a Mulai.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Mulai mulai = (Mulai) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Mulai.class), launch).setup().get();
        mulai.findViewById(R.id.mulai).performClick();
        // Home is built from the intent that Mulai started, as the system would do.
        Home home = Robolectric.buildActivity(Home.class, shadowOf(mulai).getNextStartedActivity()).setup().get();
        ListView list = HomeTest.filled(home, R.id.list_view_generik);

        System.out.println("Home, generik list from " + context.getString(R.string.server) + "home.php:");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            System.out.println("  " + HomeTest.row(list, i, R.drawable.button));
        }
        // An empty list fails the run, so a server that answers with no entries does not pass.
        assertTrue(list.getAdapter().getCount() > 0);
    }
}

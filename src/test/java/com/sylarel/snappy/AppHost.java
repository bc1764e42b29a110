package com.sylarel.snappy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.sylarel.snappy.recipe.Constants;
import com.sylarel.snappy.recipe.RecipeData;
import com.sylarel.snappy.recipe.view.FilterActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's host here: starts the manifest's launcher activity in Robolectric as Android would,
 * taps the filter item once the page is in, and prints what the filter screen shows. Run by the
 * README's run command (mvn test -Dtest=AppHost); the tests start the app through it too.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    /**
     * Uses whatever base_url holds, so the default stub on port 8087 must be running, unlike in
     * the tests.
     */
    @Test
    public void run() throws Exception {
        FilterActivity filter = openFilter(launch());
        Spinner spinner = filter.findViewById(R.id.cuisine_spinner);
        await(() -> spinner.getAdapter() != null);
        System.out.println("Screen: " + ((TextView) filter.findViewById(R.id.toolbar_title)).getText());
        // Checks the adapter again because await can time out and leave it null.
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            System.out.println("Cuisine: " + spinner.getAdapter().getItem(i));
        }
    }

    /**
     * Static, so all test classes in the JVM share one server process.
     */
    private static String pageServerUrl;

    /** For tests: points Constants.base_url at stubs/page_server.py, started once on a free port. */
    public static void usePageServer() throws IOException {
        if (pageServerUrl == null) {
            // Port "0" lets the stub pick a free port. Its stderr is discarded so a full pipe
            // cannot stall it.
            Process server = new ProcessBuilder("python3", "stubs/page_server.py", "0").redirectError(ProcessBuilder.Redirect.DISCARD).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            // Blocks until the stub prints its port as the first line. If the stub exits first,
            // readLine gives null and the URL holds "null".
            pageServerUrl = "http://localhost:" + new BufferedReader(new InputStreamReader(server.getInputStream())).readLine() + "/";
        }
        // Set on every call because some tests change base_url and it must be restored for the
        // next one.
        Constants.base_url = pageServerUrl;
    }

    /** Starts the activity that the manifest names as MAIN/LAUNCHER. */
    public static Activity launch() throws Exception {
        // Returns null, and the next line throws, if the manifest has no launcher activity.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.sylarel.snappy");
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume, so HomeScreen's request is already queued on
        // return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the page, taps the home screen's filter item and starts the screen it asks for. */
    public static FilterActivity openFilter(Activity home) throws InterruptedException {
        // The filter item is ignored until the page is in.
        await(() -> RecipeData.getInstance().getPageData() != null);
        shadowOf(home).clickMenuItem(R.id.filter);
        Intent next = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(FilterActivity.class, next).setup().get();
    }

    /** Runs the main looper, where Volley delivers its answers, until done or about five seconds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // 100 tries of 50 ms is about 5 s. A timeout returns silently, so callers must assert the
        // condition themselves.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Volley answers are posted to the main looper, which runs them only when idled here.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

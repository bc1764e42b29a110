/*
 * Drives FilterActivity the way a user reaches it: each test launches the manifest's start
 * activity through AppHost, waits for the page, taps the filter item, then checks labels, default
 * choices, colours, the codes Search puts in its intent, reset, up navigation and the cuisine
 * spinner. Before each test usePageServer points Constants.base_url back at the shared page
 * server, which matters because some tests rewrite that static field. Looper idling gives Volley
 * and posted view callbacks the time they need to deliver on the main thread.
 */
package com.sylarel.snappy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.sylarel.snappy.recipe.Constants;
import com.sylarel.snappy.recipe.RecipeData;
import com.sylarel.snappy.recipe.view.FilterActivity;
import com.sylarel.snappy.recipe.view.HomeScreen;
import com.sylarel.snappy.recipe.view.RecipeListActivity;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** FilterActivity's jobs, each run from HomeScreen's filter item against the stub page server. */
@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {

    /**
     * Entry 4 of the served page's style list, the accent, as HomeScreenTest checks.
     */
    private static final int ACCENT = Color.parseColor("#D84315");

    @Before
    public void pointAtServer() throws Exception {
        AppHost.usePageServer();
    }

    private static FilterActivity open() throws Exception {
        return AppHost.openFilter(AppHost.launch());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * radio_veg, radio_easy, radio_zero, two_hundred and the switch must all start checked.
     */
    private static void assertDefaultsChecked(Activity activity) {
        for (int id : new int[]{R.id.radio_veg, R.id.radio_easy, R.id.radio_zero, R.id.two_hundred, R.id.simpleSwitch}) {
            assertTrue(((CompoundButton) activity.findViewById(id)).isChecked());
        }
    }

    /**
     * Codes the defaults send: food type 1, level 3, cooking time 4 and 200 calories; the -1
     * fallback makes a missing extra fail instead of passing as 0.
     */
    private static void assertDefaultCodes(Intent intent) {
        assertEquals(1, intent.getIntExtra("food_type", -1));
        assertEquals(3, intent.getIntExtra("selectLabel", -1));
        assertEquals(4, intent.getIntExtra("cookingtime", -1));
        assertEquals(200, intent.getIntExtra("caloriesvalue", -1));
    }

    /**
     * Clicks Search and returns the intent it started, or null if none was started.
     */
    private static Intent search(Activity activity) {
        activity.findViewById(R.id.filter_search).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensWithPageLabelsFallbacksDefaultsAndStyle() throws Exception {
        FilterActivity filter = open();
        assertEquals("Filtrar", text(filter, R.id.toolbar_title));
        assertEquals("Vegetariana", text(filter, R.id.radio_veg));
        assertEquals("<30 Min", text(filter, R.id.radio_zero));
        assertEquals("<200 kcal", text(filter, R.id.two_hundred));
        assertEquals(View.GONE, filter.findViewById(R.id.hamburger_menu).getVisibility());
        assertEquals(View.GONE, filter.findViewById(R.id.back_main).getVisibility());
        assertDefaultsChecked(filter);
        assertEquals(Color.parseColor("#212121"), ((TextView) filter.findViewById(R.id.select_food_label)).getCurrentTextColor());
    }

    @Test
    public void tapsSetTheCodesThatSearchSends() throws Exception {
        FilterActivity filter = open();
        // Each tap moves one group off its default: food type 1 to 2, level 3 to 5, cooking time 4
        // to 6 and calories 200 to 1000.
        for (int id : new int[]{R.id.radio_non_veg, R.id.radio_difficult, R.id.radio_fifteen, R.id.one_thousand}) {
            filter.findViewById(id).performClick();
        }
        Intent intent = search(filter);
        assertEquals(2, intent.getIntExtra("food_type", -1));
        assertEquals(5, intent.getIntExtra("selectLabel", -1));
        assertEquals(6, intent.getIntExtra("cookingtime", -1));
        assertEquals(1000, intent.getIntExtra("caloriesvalue", -1));
    }

    @Test
    public void checkedCalorieGetsAccentTextAndStroke() throws Exception {
        RadioButton fiveHundred = open().findViewById(R.id.five_hundered);
        fiveHundred.performClick();
        assertEquals(ACCENT, fiveHundred.getCurrentTextColor());
        // getCurrent resolves a state-dependent background to the drawable for the button's
        // present, checked state; its stroke must be 4 wide and accent-coloured.
        GradientDrawable box = (GradientDrawable) fiveHundred.getBackground().getCurrent();
        assertEquals(4, shadowOf(box).getStrokeWidth());
        assertEquals(ACCENT, shadowOf(box).getStrokeColor());
    }

    @Test
    public void searchOpensRecipeListWithExtras() throws Exception {
        Intent intent = search(open());
        assertEquals(RecipeListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Filter", intent.getStringExtra("isFrom"));
        // Search also records the origin in HomeScreen's static isFrom.
        assertEquals("Filter", HomeScreen.isFrom);
        assertEquals(Constants.pageIdentifier, intent.getStringExtra("pageIdentifire"));
        // No tap yet: the checked defaults' codes go.
        assertDefaultCodes(intent);
    }

    @Test
    public void resetBringsBackTheDefaults() throws Exception {
        FilterActivity filter = open();
        for (int id : new int[]{R.id.radio_non_veg, R.id.radio_medium, R.id.radio_fifteen, R.id.two_thousand}) {
            filter.findViewById(id).performClick();
        }
        ((Switch) filter.findViewById(R.id.simpleSwitch)).setChecked(false);
        // On this screen the filter menu item resets: every group returns to its default and the
        // switch turns back on.
        shadowOf(filter).clickMenuItem(R.id.filter);
        assertDefaultsChecked(filter);
        // Idling lets posted toolbar work finish before checking that the filter item still has
        // its icon.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(((Toolbar) filter.findViewById(R.id.toolbar)).getMenu().findItem(R.id.filter).getIcon());
        assertDefaultCodes(search(filter));
    }

    @Test
    public void upGoesBack() throws Exception {
        FilterActivity filter = open();
        assertTrue(filter.onSupportNavigateUp());
        assertTrue(filter.isFinishing());
    }

    @Test
    public void spinnerListsCuisinesAndTheChoiceGoesWithSearch() throws Exception {
        FilterActivity filter = open();
        Spinner spinner = filter.findViewById(R.id.cuisine_spinner);
        // The cuisine list comes from a second request made by the filter screen, so the adapter
        // appears only after that answer.
        AppHost.await(() -> spinner.getAdapter() != null);
        assertEquals(3, spinner.getAdapter().getCount());
        assertEquals("Mexicana", spinner.getAdapter().getItem(1).toString());
        // Selecting without animation and then idling delivers the selection callback before
        // Search reads the choice; position 1 must send 12 as cuisineList.
        spinner.setSelection(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12", search(filter).getStringExtra("cuisineList"));
    }

    @Test
    public void failedCuisineRequestLeavesSpinnerEmptyAndScreenUsable() throws Exception {
        Activity home = AppHost.launch();
        AppHost.await(() -> RecipeData.getInstance().getPageData() != null);
        // Changed only after the page has loaded, so the page request succeeds and only the filter
        // screen's cuisine request goes to the failing path.
        Constants.base_url += "missing/";
        FilterActivity filter = AppHost.openFilter(home);
        // An error log under the FilterScreen tag is the only sign of the failure to wait on; then
        // the adapter must stay null and Search must still start an activity.
        BooleanSupplier failed = () -> ShadowLog.getLogsForTag("FilterScreen").stream().anyMatch(log -> log.type == Log.ERROR);
        AppHost.await(failed);
        assertTrue(failed.getAsBoolean());
        assertNull(((Spinner) filter.findViewById(R.id.cuisine_spinner)).getAdapter());
        assertNotNull(search(filter));
    }

    @Test
    public void cuisineAnswerWithoutTheArrayOrWithANonObjectEntryIsSkipped() throws Exception {
        Activity home = AppHost.launch();
        AppHost.await(() -> RecipeData.getInstance().getPageData() != null);
        // Round 0 has no cuisine array and expects 0 entries; round 1 has a number and an object
        // and expects only the object, 1 entry, so i doubles as the expected count.
        String[] answers = {"{}", "{\"cuisine\":[7,{\"cuisineName\":\"India\",\"status\":1,\"id\":\"13\"}]}"};
        for (int i = 0; i < answers.length; i++) {
            byte[] answer = answers[i].getBytes(StandardCharsets.UTF_8);
            HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
            // Ignores the request and always sends the fixed answer with its exact byte length.
            server.createContext("/", exchange -> {
                exchange.sendResponseHeaders(200, answer.length);
                exchange.getResponseBody().write(answer);
                exchange.close();
            });
            server.start();
            // Port 0 let the system pick a free port; base_url follows it for the filter screen
            // opened next on the same home screen.
            Constants.base_url = "http://localhost:" + server.getAddress().getPort() + "/";
            Spinner spinner = AppHost.openFilter(home).findViewById(R.id.cuisine_spinner);
            AppHost.await(() -> spinner.getAdapter() != null);
            server.stop(0);
            assertEquals(i, spinner.getAdapter().getCount());
        }
    }
}

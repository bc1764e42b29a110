/*
 * Checks HomeScreen from a launcher start: a launch must load the page and let the filter item
 * open the filter screen, and the item must do nothing while no page is stored.
 */
package com.sylarel.snappy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.sylarel.snappy.recipe.RecipeData;
import com.sylarel.snappy.recipe.view.FilterActivity;
import com.sylarel.snappy.recipe.view.HomeScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Before
    public void pointAtServer() throws Exception {
        AppHost.usePageServer();
    }

    @Test
    public void launcherStartLoadsPageAndFilterItemOpensFilterScreen() throws Exception {
        // Cleared first, so the wait inside openFilter can end only on this launch's own answer.
        RecipeData.getInstance().setPageData(null);
        Activity home = AppHost.launch();
        assertTrue(home instanceof HomeScreen);
        FilterActivity filter = AppHost.openFilter(home);
        assertEquals("#D84315", RecipeData.getInstance().getPageData().getStyleAndNavigation().getContent().get(4));
        assertEquals("Filtrar", ((TextView) filter.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void filterItemWaitsForThePage() throws Exception {
        Activity home = AppHost.launch();
        // Cleared after launch, so the click meets a null page and HomeScreen starts nothing.
        RecipeData.getInstance().setPageData(null);
        shadowOf(home).clickMenuItem(R.id.filter);
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}

/*
 * Builds a recipe filter screen whose radio groups, cuisine spinner and search button turn the
 * user's choices into numeric codes and a cuisine id, then open the recipe list with them as
 * intent extras. onCreate styles the toolbar and reads the accent colour. initViews then labels
 * the controls from the language settings, falling back to English text. It also checks a default
 * in the four groups it looks up, seeds the codes through onRadioButtonClicked and starts the
 * cuisine request. The response fills the spinner, whose selection sets cuisineId, while
 * onCheckedChanged restyles the calorie group; the search button hands the current fields to
 * callRecipeListing, and the reset menu item runs initViews again.
 */
package com.sylarel.snappy.recipe.view;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.sylarel.snappy.R;
import com.sylarel.snappy.recipe.Constants;
import com.sylarel.snappy.recipe.RecipeData;
import com.sylarel.snappy.recipe.Styling;
import com.sylarel.snappy.recipe.model.CuisineList;
import com.sylarel.snappy.utils.volleyUtil.VolleySingleton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for the spinner (onItemSelected), the search button (onClick)
 * and the calorie group (onCheckedChanged); the other radio groups get no change listener in this
 * code.
 */
public class FilterActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private ImageView hamburger, back;
    private TextView toolbarTitle, selectFoodLabel, selectLevelLabel, selectCuisineLabel, recipeVideoLabel, calories_values, cookingTimeLabel;
    private RadioGroup foodGroup, levelGroup, durationGroup, selectCalories, durationLastGroup;
    private RadioButton veg, non_veg, easy, medium, difficult, fiveCal, thCal, twoThCal, twoCal, underThirtyMins, underOneHour, oneHourOrMore;
    private Spinner spinner;
    private LinearLayout filterLayout, cuisineLinear;
    private Switch aSwitch;
    private Button search;
    /**
     * Id of the spinner's selected cuisine; it stays null until onItemSelected runs, so an empty
     * or failed cuisine list sends a null extra.
     */
    private String cuisineId;
    /**
     * Codes sent as extras. RadioGroup.check() does not fire the buttons' onClick handler, so
     * initViews passes the defaults it checks to that handler, as a tap on a button does.
     */
    private int foodType, levelType, calorieValue, timeType;
    private static final String TAG = "FilterScreen";
    /**
     * Colour string handed to Color.parseColor, which throws IllegalArgumentException on a value
     * it cannot parse, so a malformed entry breaks both initViews and onCheckedChanged.
     */
    private String accentColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        // TextUtils.isEmpty is true for null as well as an empty string, so the English fallback
        // also covers a missing translation; most labels below use the same pattern.
        toolbarTitle.setText(!TextUtils.isEmpty(RecipeData.getInstance().getPageData().getLanguage_settings().getFilter())?RecipeData.getInstance().getPageData().getLanguage_settings().getFilter():"Filter");
        Styling.getInstance().setHeader(toolbar);
        setSupportActionBar(toolbar);
        hamburger = toolbar.findViewById(R.id.hamburger_menu);
        back = toolbar.findViewById(R.id.back_main);
        filterLayout = findViewById(R.id.filter_container);
        Styling.getInstance().setPageBackground(filterLayout);

        // Index 4 of the style content list is the accent; get(4) throws IndexOutOfBoundsException
        // if that list has fewer than five entries.
        accentColor = RecipeData.getInstance().getPageData().getStyleAndNavigation().getContent().get(4);

        hamburger.setVisibility(View.GONE);
        back.setVisibility(View.GONE);
        Styling.getInstance().setListBorder(toolbar);
        initViews();

    }


    /**
     * Looks up, labels and styles the controls, checks the defaults and requests the cuisine list.
     * The reset menu item runs it again, so each pass re-registers the listeners and sends a new
     * request.
     */
    private void initViews() {
        selectFoodLabel = findViewById(R.id.select_food_label);
        Styling.getInstance().setHeadingText(selectFoodLabel);
        selectFoodLabel.setText(!TextUtils.isEmpty(RecipeData.getInstance().getPageData().getLanguage_settings().getRECIPE_SELECT_FOOD_TYPE())?RecipeData.getInstance().getPageData().getLanguage_settings().getRECIPE_SELECT_FOOD_TYPE():"Select Food Type :");

        cuisineLinear = findViewById(R.id.cuisine_filter_linear);
        spinner = findViewById(R.id.cuisine_spinner);
        spinner.setOnItemSelectedListener(this);
        Styling.getInstance().setGradient(cuisineLinear);

        // accentColor must be assigned in onCreate before this method runs, or parseColor gets
        // null.
        spinner.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(accentColor)));

        search = findViewById(R.id.filter_search);
        search.setText(!TextUtils.isEmpty(RecipeData.getInstance().getPageData().getLanguage_settings().getRe_SEARCH())?RecipeData.getInstance().getPageData().getLanguage_settings().getRe_SEARCH():"Search");
        Styling.getInstance().setButtonColor(search, true);
        search.setOnClickListener(this);

        aSwitch = findViewById(R.id.simpleSwitch);
        aSwitch.setChecked(true);

        veg = findViewById(R.id.radio_veg);
        veg.setText(!TextUtils.isEmpty(RecipeData.getInstance().getPageData().getLanguage_settings().getRECIPE_VEG())?RecipeData.getInstance().getPageData().getLanguage_settings().getRECIPE_VEG():"Veg");
        Styling.getInstance().setHeadingText(veg);
        Styling.getInstance().setRadioButton(veg);
        non_veg = findViewById(R.id.radio_non_veg);
        non_veg.setText(!TextUtils.isEmpty(RecipeData.getInstance().getPageData().getLanguage_settings().getRECIPE_NON_VEG())?RecipeData.getInstance().getPageData().getLanguage_settings().getRECIPE_NON_VEG():"Non-Veg");
        Styling.getInstance().setHeadingText(non_veg);
        Styling.getInstance().setRadioButton(non_veg);

        selectLevelLabel = findViewById(R.id.select_level_type);
        selectLevelLabel.setText(!TextUtils.isEmpty(RecipeData.getInstance().getPageData().getLanguage_settings().getRECIPE_SELECT_LEVEL())?RecipeData.getInstance().getPageData().getLanguage_settings().getRECIPE_SELECT_LEVEL():"Select Level Type :");
        Styling.getInstance().setHeadingText(selectLevelLabel);
        easy = findViewById(R.id.radio_easy);
        easy.setText(!TextUtils.isEmpty(RecipeData.getInstance().getPageData().getLanguage_settings().getRECIPE_EASY())?RecipeData.getInstance().getPageData().getLanguage_settings().getRECIPE_EASY():"Easy");
        Styling.getInstance().setHeadingText(easy);
        Styling.getInstance().setRadioButton(easy);
        medium = findViewById(R.id.radio_medium);
        medium.setText(!TextUtils.isEmpty(RecipeData.getInstance().getPageData().getLanguage_settings().getRECIPE_MEDIUM())?RecipeData.getInstance().getPageData().getLanguage_settings().getRECIPE_MEDIUM():"Medium");
        Styling.getInstance().setHeadingText(medium);
        Styling.getInstance().setRadioButton(medium);
        difficult = findViewById(R.id.radio_difficult);
        difficult.setText(!TextUtils.isEmpty(RecipeData.getInstance().getPageData().getLanguage_settings().getRECIPE_DIFFICULT())?RecipeData.getInstance().getPageData().getLanguage_settings().getRECIPE_DIFFICULT():"Difficult");
        Styling.getInstance().setHeadingText(difficult);
        Styling.getInstance().setRadioButton(difficult);

        underThirtyMins = findViewById(R.id.radio_zero);
        // With the fallback word this label reads "<30 Min"; the next two read "<1 Hrs" and "≥1
        // Hrs".
        underThirtyMins.setText("<30 "+ (!TextUtils.isEmpty(RecipeData.getInstance().getPageData().getLanguage_settings().getRe_min())?RecipeData.getInstance().getPageData().getLanguage_settings().getRe_min():"Min"));
        Styling.getInstance().setRadioButton(underThirtyMins);
        underOneHour = findViewById(R.id.radio_five);
        underOneHour.setText("<1 "+ (!TextUtils.isEmpty(RecipeData.getInstance().getPageData().getLanguage_settings().getHr())?RecipeData.getInstance().getPageData().getLanguage_settings().getHr():"Hrs"));
        Styling.getInstance().setRadioButton(underOneHour);
        oneHourOrMore = findViewById(R.id.radio_fifteen);
        oneHourOrMore.setText("\u2265"+"1 "+ (!TextUtils.isEmpty(RecipeData.getInstance().getPageData().getLanguage_settings().getHr())?RecipeData.getInstance().getPageData().getLanguage_settings().getHr():"Hrs"));
        Styling.getInstance().setRadioButton(oneHourOrMore);

        // Each check() selects that group's default: Veg, Easy and the under-30-minutes button.
        foodGroup = findViewById(R.id.food_type);
        foodGroup.check(R.id.radio_veg);
        levelGroup = findViewById(R.id.level_type);
        levelGroup.check(R.id.radio_easy);
        durationGroup = findViewById(R.id.duration);
        durationGroup.check(R.id.radio_zero);
        selectCuisineLabel = findViewById(R.id.select_cuisines);
        selectCuisineLabel.setText(!TextUtils.isEmpty(RecipeData.getInstance().getPageData().getLanguage_settings().getSelect_Cuisines())?RecipeData.getInstance().getPageData().getLanguage_settings().getSelect_Cuisines():"Select Cuisines :");
        Styling.getInstance().setHeadingText(selectCuisineLabel);
        selectCalories = findViewById(R.id.select_calories);
        // The listener is attached before check() so that checking the 200-calorie default fires
        // onCheckedChanged and gives it the accent styling; with the two lines swapped the default
        // would start unstyled.
        selectCalories.setOnCheckedChangeListener(this);
        selectCalories.check(R.id.two_hundred);

        recipeVideoLabel = findViewById(R.id.recipe_videos_text);
        recipeVideoLabel.setText(RecipeData.getInstance().getPageData().getLanguage_settings().getRecipes_with_videos());

        Styling.getInstance().setHeadingText(recipeVideoLabel);
        calories_values = findViewById(R.id.calorie_values_text);
        calories_values.setText(!TextUtils.isEmpty(RecipeData.getInstance().getPageData().getLanguage_settings().getRECIPE_CALORIES())?RecipeData.getInstance().getPageData().getLanguage_settings().getRECIPE_CALORIES():"Calories Value :");
        Styling.getInstance().setHeadingText(calories_values);
        cookingTimeLabel = findViewById(R.id.filter_cooking_time);
        cookingTimeLabel.setText(!TextUtils.isEmpty(RecipeData.getInstance().getPageData().getLanguage_settings().getRECIPE_COOKING_TIME())?RecipeData.getInstance().getPageData().getLanguage_settings().getRECIPE_COOKING_TIME():"Cooking Time :");
        Styling.getInstance().setHeadingText(cookingTimeLabel);
        // One unit word is shared by the four calorie labels, e.g. "<200 Cal" with the fallback.
        String cal = !TextUtils.isEmpty(RecipeData.getInstance().getPageData().getLanguage_settings().getCal())?RecipeData.getInstance().getPageData().getLanguage_settings().getCal():"Cal";
        twoCal = findViewById(R.id.two_hundred);
        twoCal.setText("<200 "+cal);
        fiveCal = findViewById(R.id.five_hundered);
        fiveCal.setText("<500 "+cal);
        thCal = findViewById(R.id.one_thousand);
        thCal.setText("<1000 "+cal);
        twoThCal = findViewById(R.id.two_thousand);
        twoThCal.setText("<2000 "+cal);
        // These calls store the codes for the defaults just checked: foodType 1, levelType 3,
        // timeType 4 and calorieValue 200. They must come after the buttons are found, since the
        // handler reads each view's id and checked state.
        onRadioButtonClicked(veg);
        onRadioButtonClicked(easy);
        onRadioButtonClicked(underThirtyMins);
        onRadioButtonClicked(twoCal);

        // The request is asynchronous, so the spinner is filled only later, when the response
        // arrives.
        getCuisineList();

    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        try {
            switch (parent.getId()) {
                case R.id.cuisine_spinner:
                    CuisineList cuisineList = (CuisineList) parent.getItemAtPosition(position);
                    cuisineId = cuisineList.getCuisineId();
                    Styling.getInstance().setSpinnerTextColor(view);
                    break;
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a button's id to a code in one of four fields; for example radio_five, labelled "<1
     * Hrs", sets timeType to 5. For a listed id the code is assigned on every call, whether or not
     * the button is checked, because the if guards only the line after it. An unlisted id changes
     * nothing, and the view must be a RadioButton or the cast throws.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();
        String selectedItem;
        // Check which radio button was clicked
        switch (view.getId()) {
            // Food codes: 1 for veg, 2 for non-veg.
            case R.id.radio_veg:
                if (checked)
                    selectedItem = ((RadioButton) view).getText().toString();
                foodType = 1;
                break;
            case R.id.radio_non_veg:
                if (checked)
                    selectedItem = ((RadioButton) view).getText().toString();
                foodType = 2;
                break;
            // Level codes: 3 easy, 4 medium, 5 difficult.
            case R.id.radio_easy:
                if (checked)
                    selectedItem = ((RadioButton) view).getText().toString();
                levelType = 3;
                break;
            case R.id.radio_medium:
                if (checked)
                    selectedItem = ((RadioButton) view).getText().toString();
                levelType = 4;
                break;
            case R.id.radio_difficult:
                if (checked)
                    selectedItem = ((RadioButton) view).getText().toString();
                levelType = 5;
                break;
            // Time codes: radio_zero ("<30 Min") gives 4, radio_five ("<1 Hrs") gives 5,
            // radio_fifteen ("≥1 Hrs") gives 6.
            case R.id.radio_five:
                if (checked)
                    selectedItem = ((RadioButton) view).getText().toString();
                timeType = 5;
                break;
            case R.id.radio_fifteen:
                if (checked)
                    selectedItem = ((RadioButton) view).getText().toString();
                timeType = 6;
                break;
            case R.id.radio_zero:
                if (checked)
                    selectedItem = ((RadioButton) view).getText().toString();
                timeType = 4;
                break;
            // Calorie codes are the upper bounds shown on the labels: 200, 500, 1000 and 2000.
            case R.id.two_hundred:
                if (checked)
                    selectedItem = ((RadioButton) view).getText().toString();
                calorieValue = 200;
                break;
            case R.id.five_hundered:
                if (checked)
                    selectedItem = ((RadioButton) view).getText().toString();
                calorieValue = 500;
                break;
            case R.id.one_thousand:
                if (checked)
                    selectedItem = ((RadioButton) view).getText().toString();
                calorieValue = 1000;
                break;
            case R.id.two_thousand:
                if (checked)
                    selectedItem = ((RadioButton) view).getText().toString();
                calorieValue = 2000;
                break;
        }
    }


    /**
     * When the selection is cleared, cuisineId keeps its last value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Posts a JSON body to the Page.php endpoint and, on success, rebuilds the spinner's adapter
     * from the reply. On failure only a log entry is written, and the spinner keeps its previous
     * adapter, or none on the first load.
     */
    private void getCuisineList() {
        String url = Constants.base_url + "Page.php";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("method", "getPages");
            jsonObject.put("appId", Constants.app_id);
            jsonObject.put("pageIdentifire", Constants.pageIdentifier);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                List<CuisineList> cuisineLists = new ArrayList<>();
                if (response != null) {
                    Log.i(TAG, "" + response.optJSONArray("cuisine"));
                }

                // The expected response holds a "cuisine" array whose elements have cuisineName,
                // status and id. Without the array the spinner gets no items, and an entry that is
                // not an object is skipped.
                JSONArray cuisine = response.optJSONArray("cuisine");
                for (int i = 0; cuisine != null && i < cuisine.length(); i++) {
                    JSONObject object = cuisine.optJSONObject(i);
                    if (object == null) continue;
                    // A missing field becomes "" through optString and 0 through optInt; the id is
                    // kept as a string.
                    CuisineList cuisineList = new CuisineList(object.optString("cuisineName"), object.optInt("status"), object.optString("id"));
                    cuisineLists.add(cuisineList);
                }

                // ArrayAdapter writes each CuisineList's toString() into the spinner_values
                // TextView of the custom row layout.
                ArrayAdapter<CuisineList> arrayAdapter = new ArrayAdapter<CuisineList>(FilterActivity.this, R.layout.custome_spinner_filter, R.id.spinner_values, cuisineLists);

                spinner.setAdapter(arrayAdapter);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // getMessage() can return null, which string concatenation logs as "null".
                Log.e(TAG, "Volley ERROR : " + error.getMessage());
            }
        });

        // The request is queued on the shared queue from VolleySingleton, and this call returns at
        // once.
        VolleySingleton.getInstance(FilterActivity.this).addToRequestQueue(jsonObjectRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home_screen, menu);
        // The first item of the inflated home_screen menu gets the reset icon; getItem(0) needs
        // the menu to hold at least one item.
        MenuItem menuItem = menu.getItem(0);
        menuItem.setIcon(getResources().getDrawable(R.drawable.reset));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The filter item acts as reset: initViews re-checks the defaults and reruns the handler
        // calls, so the codes return to 1, 3, 4 and 200, and a new cuisine request replaces the
        // spinner list.
        if (id == R.id.filter) {
            durationGroup.check(R.id.radio_fifteen);
            initViews();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves like the back button.
        onBackPressed();
        return true;
    }

    private void callRecipeListing() {
        try {
            // The static HomeScreen.isFrom is set first, so the shared field and the isFrom extra
            // carry the same "Filter" value.
            HomeScreen.isFrom="Filter";
            Intent intent = new Intent(FilterActivity.this, RecipeListActivity.class);
            intent.putExtra("isFrom",HomeScreen.isFrom);
            // Extras pair as food_type with foodType, cuisineList with cuisineId (a String that
            // may be null), selectLabel with levelType, caloriesvalue with calorieValue and
            // cookingtime with timeType; renaming a key here needs the same change where it is
            // read.
            intent.putExtra("food_type", foodType);
            intent.putExtra("cuisineList", cuisineId);
            intent.putExtra("selectLabel", levelType);
            intent.putExtra("caloriesvalue", calorieValue);
            intent.putExtra("cookingtime", timeType);
            intent.putExtra("pageIdentifire", Constants.pageIdentifier);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Reference comparison works because search holds the very view this listener was set on.
        if (v == search){
            callRecipeListing();
        }
    }

    /**
     * The group's buttons get the page's text colour back, and the newly checked one gets the
     * accent text colour and a 4-px stroke.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        int stroke = 4;

        // Every child is cast to RadioButton, so any other kind of child in the group would throw
        // ClassCastException.
        for (int i = 0; i < group.getChildCount(); i++) {
            Styling.getInstance().setHeadingText((RadioButton) group.getChildAt(i));
        }
        // checkedId must name a view in this layout; RadioGroup passes -1 when its check is
        // cleared, and no view has that id.
        RadioButton radioButton = findViewById(checkedId);
        radioButton.setTextColor(Color.parseColor(accentColor));
        // The button background must resolve to a GradientDrawable. getCurrent() picks the state
        // drawable in use when the background is a selector; mutate() keeps the stroke off the
        // other buttons that share the drawable's state.
        GradientDrawable gradientDrawable = (GradientDrawable) radioButton.getBackground().getCurrent().mutate();
        gradientDrawable.setStroke(stroke,Color.parseColor(accentColor));

    }
}

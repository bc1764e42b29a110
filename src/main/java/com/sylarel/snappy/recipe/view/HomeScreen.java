/*
 * Asks the page server for this page when the activity is created and, when the JSON answer
 * arrives, parses it into RecipeData's shared PageData. The request goes through the app-wide
 * Volley queue, so onCreate returns at once and the answer lands later on the main thread. The
 * filter menu item opens FilterActivity only once that answer has been stored; before it, or after
 * a failed request, the tap falls through to the default handling.
 */
package com.sylarel.snappy.recipe.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.sylarel.snappy.R;
import com.sylarel.snappy.recipe.Constants;
import com.sylarel.snappy.recipe.RecipeData;
import com.sylarel.snappy.utils.volleyUtil.VolleySingleton;

import org.json.JSONException;
import org.json.JSONObject;

/** The app's start: loads the page into RecipeData; the menu's filter item opens FilterActivity. */
public class HomeScreen extends AppCompatActivity {

    /** Which screen opened the recipe list; FilterActivity sets it. */
    public static String isFrom;
    private static final String TAG = "HomeScreen";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject jsonObject = new JSONObject();
        try {
            // The body names the method, the app and the page; the page key is spelled
            // pageIdentifire and is sent as it stands.
            jsonObject.put("method", "getPages").put("appId", Constants.app_id).put("pageIdentifire", Constants.pageIdentifier);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Constants.base_url + "Page.php", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A successful answer replaces any earlier page in the shared singleton.
                RecipeData.getInstance().setPageData(new Gson().fromJson(response.toString(), RecipeData.PageData.class));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure pageData keeps what it held, null on a first launch, so the filter
                // item stays inert.
                Log.e(TAG, "Volley ERROR : " + error.getMessage());
            }
        });
        VolleySingleton.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_screen, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The null check keeps FilterActivity from opening before a page has been stored.
        if (item.getItemId() == R.id.filter && RecipeData.getInstance().getPageData() != null) {
            startActivity(new Intent(this, FilterActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

package com.sylarel.snappy.recipe.view;

import androidx.appcompat.app.AppCompatActivity;

/** The recipe list that the filter's Search opens; the listing itself is not part of this app. */
public class RecipeListActivity extends AppCompatActivity {
}

/*
 * Turns the page's style strings into Android colours and applies them to views. Every setter goes
 * through color, which reads the current RecipeData page on each call, so nothing here may run
 * before HomeScreen has stored a page.
 */
package com.sylarel.snappy.recipe;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * Colours views from the page's style content: 0 header, 1 page background, 2 text, 3 button,
 * 4 accent.
 */
public class Styling {

    private static final Styling instance = new Styling();

    public static Styling getInstance() {
        return instance;
    }

    /**
     * Throws NullPointerException when no page or style is loaded, IndexOutOfBoundsException when
     * the list has fewer than index + 1 entries, and IllegalArgumentException when parseColor
     * cannot read the string.
     */
    private int color(int index) {
        return Color.parseColor(RecipeData.getInstance().getPageData().getStyleAndNavigation().getContent().get(index));
    }

    public void setHeader(View view) {
        view.setBackgroundColor(color(0));
    }

    public void setPageBackground(View view) {
        view.setBackgroundColor(color(1));
    }

    /** The header colour with a thin accent border. */
    public void setListBorder(View view) {
        GradientDrawable border = new GradientDrawable();
        border.setColor(color(0));
        border.setStroke(2, color(4));
        view.setBackground(border);
    }

    public void setHeadingText(TextView textView) {
        textView.setTextColor(color(2));
    }

    /**
     * Fades from the page background at the top to the button colour at the bottom.
     */
    public void setGradient(View view) {
        view.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{color(1), color(3)}));
    }

    /** Filled: button colour with page-coloured text; otherwise the reverse. */
    public void setButtonColor(Button button, boolean filled) {
        button.setBackgroundColor(color(filled ? 3 : 1));
        button.setTextColor(color(filled ? 1 : 3));
    }

    public void setRadioButton(RadioButton radioButton) {
        radioButton.setButtonTintList(ColorStateList.valueOf(color(4)));
    }

    /**
     * The view must be a TextView; anything else throws ClassCastException.
     */
    public void setSpinnerTextColor(View view) {
        ((TextView) view).setTextColor(color(2));
    }
}

/*
 * Keeps one cuisine's name, status and id; toString gives the name for display and getCuisineId
 * gives the id.
 */
package com.sylarel.snappy.recipe.model;

/** One cuisine of the page; the spinner shows its name. */
public class CuisineList {

    private final String cuisineName;
    private final int status;
    private final String cuisineId;

    public CuisineList(String cuisineName, int status, String cuisineId) {
        this.cuisineName = cuisineName;
        this.status = status;
        this.cuisineId = cuisineId;
    }

    public String getCuisineId() {
        return cuisineId;
    }

    @Override
    public String toString() {
        return cuisineName;
    }
}

/*
 * Holds one process-wide copy of the page that HomeScreen downloads: Gson turns the server's JSON
 * into PageData, HomeScreen stores it through setPageData, and Styling reads labels and colours
 * back through getInstance. Gson fills the private fields by matching their names to JSON keys, so
 * each field name must stay spelled exactly as its key, odd casing included; a renamed field just
 * stays null. Until an answer arrives pageData is null, which HomeScreen's filter item checks
 * before opening the next screen.
 */
package com.sylarel.snappy.recipe;

import java.util.List;

/** The page that HomeScreen loads from the page server, read from its JSON by Gson. */
public class RecipeData {

    /**
     * Built eagerly, so getInstance needs no locking and every caller shares the same pageData.
     */
    private static final RecipeData instance = new RecipeData();
    /**
     * Null until the first successful answer and replaced whole by each later one;
     * setPageData(null) clears it, as HomeScreenTest does.
     */
    private PageData pageData;

    public static RecipeData getInstance() {
        return instance;
    }

    public PageData getPageData() {
        return pageData;
    }

    public void setPageData(PageData pageData) {
        this.pageData = pageData;
    }

    public static class PageData {
        private LanguageSettings language_settings;
        private StyleAndNavigation styleAndNavigation;

        public LanguageSettings getLanguage_settings() {
            return language_settings;
        }

        public StyleAndNavigation getStyleAndNavigation() {
            return styleAndNavigation;
        }
    }

    /** The page's labels, each named by its key in language_settings. */
    public static class LanguageSettings {
        /**
         * A key absent from the JSON leaves its field null, and its getter then returns null, not
         * a default.
         */
        private String filter;
        private String RECIPE_SELECT_FOOD_TYPE;
        private String re_SEARCH;
        private String RECIPE_VEG;
        private String RECIPE_NON_VEG;
        private String RECIPE_SELECT_LEVEL;
        private String RECIPE_EASY;
        private String RECIPE_MEDIUM;
        private String RECIPE_DIFFICULT;
        private String re_min;
        private String hr;
        private String select_Cuisines;
        private String recipes_with_videos;
        private String RECIPE_CALORIES;
        private String RECIPE_COOKING_TIME;
        private String cal;

        public String getFilter() {
            return filter;
        }

        public String getRECIPE_SELECT_FOOD_TYPE() {
            return RECIPE_SELECT_FOOD_TYPE;
        }

        public String getRe_SEARCH() {
            return re_SEARCH;
        }

        public String getRECIPE_VEG() {
            return RECIPE_VEG;
        }

        public String getRECIPE_NON_VEG() {
            return RECIPE_NON_VEG;
        }

        public String getRECIPE_SELECT_LEVEL() {
            return RECIPE_SELECT_LEVEL;
        }

        public String getRECIPE_EASY() {
            return RECIPE_EASY;
        }

        public String getRECIPE_MEDIUM() {
            return RECIPE_MEDIUM;
        }

        public String getRECIPE_DIFFICULT() {
            return RECIPE_DIFFICULT;
        }

        public String getRe_min() {
            return re_min;
        }

        public String getHr() {
            return hr;
        }

        public String getSelect_Cuisines() {
            return select_Cuisines;
        }

        public String getRecipes_with_videos() {
            return recipes_with_videos;
        }

        public String getRECIPE_CALORIES() {
            return RECIPE_CALORIES;
        }

        public String getRECIPE_COOKING_TIME() {
            return RECIPE_COOKING_TIME;
        }

        public String getCal() {
            return cal;
        }
    }

    public static class StyleAndNavigation {
        /** The style colours as "#RRGGBB" strings. */
        private List<String> content;

        public List<String> getContent() {
            return content;
        }
    }
}

package com.sylarel.snappy.recipe;

public class Constants {
    /** The page server; on this machine the stub in stubs/ listens on localhost:8087. */
    public static String base_url = "http://localhost:8087/";
    public static final String app_id = "1";
    /**
     * Sent as pageIdentifire in the getPages request, and expected in Search's extras by the
     * tests.
     */
    public static final String pageIdentifier = "recipe_filter";
}

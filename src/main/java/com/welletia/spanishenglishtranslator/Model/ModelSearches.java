/*
 * Holds one favourites row as an immutable value: its table id, its keyword and its result. It is
 * built by HelperCountryTable.getAllFav and displayed by AdapterFavList. It does not override
 * equals, so list removals match by identity.
 */
package com.welletia.spanishenglishtranslator.Model;

/** A stored favourite: a keyword and its translation. */
public class ModelSearches {
    private final int id;
    private final String keyWord;
    private final String result;

    public ModelSearches(int id, String keyWord, String result) {
        this.id = id;
        this.keyWord = keyWord;
        this.result = result;
    }

    public int getId() {
        return id;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public String getResult() {
        return result;
    }
}

package com.garvonor.Bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One SQL statement of the web service's database update.
 */
public class Bean_WebMasterDBList {

    @SerializedName("Query")
    @Expose
    private String query;

    public String getQuery() {
        return query;
    }
}

/*
 * One country row holding a flag path, an ID, a name, remarks and two timestamps, which Gson maps
 * through SerializedName. Unlike the Bean_ reply classes it carries no @Expose, so a Gson instance
 * set to exclude fields without @Expose would leave every field unset.
 */
package com.garvonor.Bean;

import com.google.gson.annotations.SerializedName;

public class CountryListItem {

    @SerializedName("CountryFlagPath")
    private String countryFlagPath;

    /**
     * A primitive int, so a missing CountryID leaves 0 rather than null.
     */
    @SerializedName("CountryID")
    private int countryID;

    @SerializedName("Modified")
    private String modified;

    @SerializedName("CountryName")
    private String countryName;

    /**
     * Typed Object so that any JSON shape in Remarks parses.
     */
    @SerializedName("Remarks")
    private Object remarks;

    @SerializedName("Created")
    private String created;

    public void setCountryFlagPath(String countryFlagPath){
        this.countryFlagPath = countryFlagPath;
    }

    public String getCountryFlagPath(){
        return countryFlagPath;
    }

    public void setCountryID(int countryID){
        this.countryID = countryID;
    }

    public int getCountryID(){
        return countryID;
    }

    public void setModified(String modified){
        this.modified = modified;
    }

    public String getModified(){
        return modified;
    }

    public void setCountryName(String countryName){
        this.countryName = countryName;
    }

    public String getCountryName(){
        return countryName;
    }

    public void setRemarks(Object remarks){
        this.remarks = remarks;
    }

    public Object getRemarks(){
        return remarks;
    }

    public void setCreated(String created){
        this.created = created;
    }

    public String getCreated(){
        return created;
    }

    /**
     * Prints countryID first, although it is declared second, and shows any null field as the text
     * null.
     */
    @Override
    public String toString(){
        return 
			"CountryListItem{" + 
			"countryID = '" + countryID + '\'' + 
			",countryFlagPath = '" + countryFlagPath + '\'' + 
			",modified = '" + modified + '\'' + 
			",countryName = '" + countryName + '\'' + 
			",remarks = '" + remarks + '\'' + 
			",created = '" + created + '\'' + 
			"}";
        }
}

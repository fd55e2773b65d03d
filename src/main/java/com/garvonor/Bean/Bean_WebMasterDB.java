/*
 * Gson target for the getDBQueries reply, wrapping IsResult, Message and a ResultList of
 * Bean_WebMasterDBList items.
 */
package com.garvonor.Bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Bean_WebMasterDB
{

    @SerializedName("IsResult")
    @Expose
    private Integer isResult;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * Initialised to null, and Gson leaves it null when the key is absent, so check it before
     * looping.
     */
    @SerializedName("ResultList")
    @Expose
    private List<Bean_WebMasterDBList> resultList = null;

    public Integer getIsResult()
    {
        return isResult;
    }

    public void setIsResult(Integer isResult)
    {
        this.isResult = isResult;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public List<Bean_WebMasterDBList> getResultList()
    {
        return resultList;
    }

    public void setResultList(List<Bean_WebMasterDBList> resultList)
    {
        this.resultList = resultList;
    }

}

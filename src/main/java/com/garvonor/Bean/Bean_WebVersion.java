/*
 * Gson target for the getVersionDetails reply, wrapping IsResult, Message and a ResultList of
 * Bean_WebVersionList rows.
 */
package com.garvonor.Bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Bean_WebVersion {

    @SerializedName("IsResult")
    @Expose
    private Integer isResult;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * Null when the reply omits ResultList; a caller that reads the first row must also check the
     * list's size.
     */
    @SerializedName("ResultList")
    @Expose
    private List<Bean_WebVersionList> resultList = null;

    public Integer getIsResult() {
        return isResult;
    }

    public void setIsResult(Integer isResult) {
        this.isResult = isResult;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Bean_WebVersionList> getResultList() {
        return resultList;
    }

    public void setResultList(List<Bean_WebVersionList> resultList) {
        this.resultList = resultList;
    }

}

/*
 * Gson target for the common reply envelope, made of an IsResult status, a Message and a
 * ResultList of leaderboard rows. ResultList stays null when the JSON omits it, so callers must
 * check it before iterating.
 */
package com.garvonor.Bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Bean_ApiResponse {

    @SerializedName("IsResult")
    @Expose
    private Integer isResult;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("ResultList")
    @Expose
    private List<Bean_LeaderboardUserList> resultList = null;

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

    public List<Bean_LeaderboardUserList> getResultList() {
        return resultList;
    }

    public void setResultList(List<Bean_LeaderboardUserList> resultList) {
        this.resultList = resultList;
    }

}

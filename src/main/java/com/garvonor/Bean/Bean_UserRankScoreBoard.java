/*
 * Gson target for the getUserRank reply: IsResult, Message and a ResultList of rank rows. The
 * envelope matches Bean_ApiResponse, but the rows are parsed as Bean_UserRankScoreBoardList.
 */
package com.garvonor.Bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Bean_UserRankScoreBoard {

    @SerializedName("IsResult")
    @Expose
    private Integer isResult;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * Stays null when the reply has no ResultList key, and may also be an empty list.
     */
    @SerializedName("ResultList")
    @Expose
    private List<Bean_UserRankScoreBoardList> resultList = null;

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

    public List<Bean_UserRankScoreBoardList> getResultList() {
        return resultList;
    }

    public void setResultList(List<Bean_UserRankScoreBoardList> resultList) {
        this.resultList = resultList;
    }

}

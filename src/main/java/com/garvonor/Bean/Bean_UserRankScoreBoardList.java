/*
 * One row of a user's rank reply, which Gson reads from the Bean_UserRankScoreBoard ResultList
 * after getUserRank runs. Its fields and JSON keys mirror Bean_LeaderboardUserList exactly, so a
 * change to the server's row shape must be made in both classes.
 */
package com.garvonor.Bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A rank row. Accuracy is a Double, as in the leaderboard list, so JSON like 97.5 is read. Boxed
 * fields are null when absent.
 */
public class Bean_UserRankScoreBoardList {

    @SerializedName("Accuracy")
    @Expose
    private Double accuracy;
    @SerializedName("CountryName")
    @Expose
    private String countryName;
    @SerializedName("LeaderboardID")
    @Expose
    private Integer leaderboardID;
    /**
     * Numeric mode as returned, while insertToLeaderboard posts Mode as a String.
     */
    @SerializedName("Mode")
    @Expose
    private Integer mode;
    /**
     * The place that the server reports; nothing in this class computes or checks it.
     */
    @SerializedName("RankAchieved")
    @Expose
    private Integer rankAchieved;
    /**
     * Integer, so a JSON value of 42.0 still parses, but a fractional speed such as 42.5 makes
     * Gson throw.
     */
    @SerializedName("Speed")
    @Expose
    private Integer speed;
    /**
     * A raw String with no date parsing.
     */
    @SerializedName("TypingDate")
    @Expose
    private String typingDate;
    @SerializedName("UserName")
    @Expose
    private String userName;
    /**
     * Matches the value that getUserRank puts in its URL path.
     */
    @SerializedName("UserUniqueID")
    @Expose
    private String userUniqueID;
    /**
     * The counts arrive as Integers, while insertToLeaderboard sends them as Strings.
     */
    @SerializedName("WordCorrect")
    @Expose
    private Integer wordCorrect;
    @SerializedName("WordWrong")
    @Expose
    private Integer wordWrong;

    /**
     * May return null, and unboxing that into a double throws NullPointerException.
     */
    public Double getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(Double accuracy) {
        this.accuracy = accuracy;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public Integer getLeaderboardID() {
        return leaderboardID;
    }

    public void setLeaderboardID(Integer leaderboardID) {
        this.leaderboardID = leaderboardID;
    }

    public Integer getMode() {
        return mode;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public Integer getRankAchieved() {
        return rankAchieved;
    }

    public void setRankAchieved(Integer rankAchieved) {
        this.rankAchieved = rankAchieved;
    }

    public Integer getSpeed() {
        return speed;
    }

    public void setSpeed(Integer speed) {
        this.speed = speed;
    }

    public String getTypingDate() {
        return typingDate;
    }

    public void setTypingDate(String typingDate) {
        this.typingDate = typingDate;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserUniqueID() {
        return userUniqueID;
    }

    public void setUserUniqueID(String userUniqueID) {
        this.userUniqueID = userUniqueID;
    }

    public Integer getWordCorrect() {
        return wordCorrect;
    }

    public void setWordCorrect(Integer wordCorrect) {
        this.wordCorrect = wordCorrect;
    }

    public Integer getWordWrong() {
        return wordWrong;
    }

    public void setWordWrong(Integer wordWrong) {
        this.wordWrong = wordWrong;
    }

}

/*
 * Declares the HTTP endpoints that a Retrofit client calls to fetch database queries, app version
 * details, a user's rank and three leaderboards, and to post feedback and leaderboard scores.
 * Every method sends its key in the API_KEY header and returns an unexecuted Call, whose body is
 * parsed into one of the Bean reply wrappers. The two POST methods send their arguments as
 * url-encoded form fields.
 */
package com.garvonor.Api;

import com.garvonor.Bean.Bean_ApiResponse;
import com.garvonor.Bean.Bean_UserRankScoreBoard;
import com.garvonor.Bean.Bean_WebMasterDB;
import com.garvonor.Bean.Bean_WebVersion;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ApiInterface {

    @GET("InsertQueryGenerator/Leaderboard_InsertQueryGenerate/TST")
    Call<Bean_WebMasterDB> getDBQueries(@Header("API_KEY")String auth);

    /**
     * AppName fills the {AppName} path segment, which Retrofit URL-encodes.
     */
    @GET("GetAppDetailByAppNameSystem/{AppName}")
    Call<Bean_WebVersion> getVersionDetails(@Header("API_KEY")String auth,@Path("AppName") String AppName);

    @FormUrlEncoded
    @POST("PostAppFeedback/AppPostFeedback")
    Call<Bean_ApiResponse> insertFeedback(@Header("API_KEY")String auth,@Field("AppName")String AppName,@Field("VersionNo")String VersionNo,@Field("Platform")String Platform,
                                          @Field("PersonName")String PersonName,@Field("Mobile")String Mobile,@Field("Email")String Email, @Field("Message")String Message,
                                          @Field("Remarks")String Remarks);

    /**
     * Scores go up as Strings, but the rows that come back hold Double accuracy and Integer speed
     * and counts.
     */
    @FormUrlEncoded
    @POST("Leaderboard_Insert/Leaderboard_Insert/TST")
    Call<Bean_ApiResponse> insertToLeaderboard(@Header("API_KEY")String auth,@Field("UserUniqueID") String UserUniqueID,@Field("UserName") String UserName,@Field("Accuracy") String Accuracy,
                                               @Field("Speed") String Speed,@Field("WordCorrect") String WordCorrect,@Field("WordWrong") String WordWrong,@Field("TypingDate") String TypingDate,
                                               @Field("Mode") String Mode,@Field("CountryName") String CountryName);

    /**
     * UserUniqueID fills the path, and the reply is parsed as a rank wrapper rather than as
     * Bean_ApiResponse.
     */
    @GET("GetUserDetailByUserID/{UserUniqueID}/USER")
    Call<Bean_UserRankScoreBoard> getUserRank(@Header("API_KEY")String auth,@Path("UserUniqueID") String UserUniqueID);

    /**
     * The three leaderboard getters differ only in the path segment 0, 1 or 2, and each reply's
     * ResultList becomes Bean_LeaderboardUserList rows.
     */
    @GET("GetUserList/0/TST")
    Call<Bean_ApiResponse> getEasyModeLeaderboard(@Header("API_KEY")String auth);

    @GET("GetUserList/1/TST")
    Call<Bean_ApiResponse> getMediumModeLeaderboard(@Header("API_KEY")String auth);

    @GET("GetUserList/2/TST")
    Call<Bean_ApiResponse> getHardModeLeaderboard(@Header("API_KEY")String auth);

}

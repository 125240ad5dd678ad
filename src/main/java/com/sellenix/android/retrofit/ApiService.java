/*
 * Declares the client's HTTP endpoints as a Retrofit interface, and Retrofit builds the
 * implementation when the interface is passed to a Retrofit instance's create method. Each
 * method's annotations fix the HTTP method, the path, and the header, query, body or multipart
 * parts of one request. Most calls send one model object as the body through the converter that
 * Retrofit instance was built with, and decode the reply into the declared response type. The
 * methods share no state and need no call order; each returns an unexecuted Call that runs once
 * through execute or enqueue, or clone for a retry.
 */
package com.sellenix.android.retrofit;

import com.sellenix.android.model.AppVersion;
import com.sellenix.android.model.ChatroomEssentials;
import com.sellenix.android.model.FriendRequest;
import com.sellenix.android.model.PersonalData;
import com.sellenix.android.model.RawUser;
import com.sellenix.android.model.RequestAddGroupChat;
import com.sellenix.android.model.RequestAnnouncement;
import com.sellenix.android.model.RequestBetGame;
import com.sellenix.android.model.RequestBlogDelete;
import com.sellenix.android.model.RequestBlogFeed;
import com.sellenix.android.model.RequestBlogLikeComment;
import com.sellenix.android.model.RequestChangeMpin;
import com.sellenix.android.model.RequestChangePassword;
import com.sellenix.android.model.RequestChangeSecurityQuestion;
import com.sellenix.android.model.RequestChatroom;
import com.sellenix.android.model.RequestChatroomAction;
import com.sellenix.android.model.RequestChatroomEntry;
import com.sellenix.android.model.RequestChatroomList;
import com.sellenix.android.model.RequestChatroomLock;
import com.sellenix.android.model.RequestChatroomModerator;
import com.sellenix.android.model.RequestChatroomSearch;
import com.sellenix.android.model.RequestCleanChatroomHistory;
import com.sellenix.android.model.RequestCreditStatement;
import com.sellenix.android.model.RequestCreditTransfer;
import com.sellenix.android.model.RequestData;
import com.sellenix.android.model.RequestEditProfile;
import com.sellenix.android.model.RequestEmoticons;
import com.sellenix.android.model.RequestFriendAction;
import com.sellenix.android.model.RequestGame;
import com.sellenix.android.model.RequestGameBot;
import com.sellenix.android.model.RequestLogin;
import com.sellenix.android.model.RequestNotification;
import com.sellenix.android.model.RequestOnlineStatus;
import com.sellenix.android.model.RequestParticipantsInRoom;
import com.sellenix.android.model.RequestRemoveFromGroup;
import com.sellenix.android.model.RequestResetGamePlay;
import com.sellenix.android.model.RequestSearchUsername;
import com.sellenix.android.model.RequestSelfData;
import com.sellenix.android.model.RequestSendGift;
import com.sellenix.android.model.RequestSetMpin;
import com.sellenix.android.model.RequestSilenceUsers;
import com.sellenix.android.model.RequestSpecialMessage;
import com.sellenix.android.model.RequestTogglePrivateChat;
import com.sellenix.android.model.RequestUserDevice;
import com.sellenix.android.model.RequestUserProfile;
import com.sellenix.android.model.ResponseBlogComments;
import com.sellenix.android.model.ResponseBlogFeed;
import com.sellenix.android.model.ResponseBlogPost;
import com.sellenix.android.model.ResponseChatImageUpload;
import com.sellenix.android.model.ResponseChatroom;
import com.sellenix.android.model.ResponseChatroomEntry;
import com.sellenix.android.model.ResponseChatroomSearch;
import com.sellenix.android.model.ResponseCode;
import com.sellenix.android.model.ResponseCredit;
import com.sellenix.android.model.ResponseCreditStatement;
import com.sellenix.android.model.ResponseEmoticons;
import com.sellenix.android.model.ResponseFriendIntro;
import com.sellenix.android.model.ResponseGameBot;
import com.sellenix.android.model.ResponseGifts;
import com.sellenix.android.model.ResponseGroupChat;
import com.sellenix.android.model.ResponseLeaderboard;
import com.sellenix.android.model.ResponseMpinSecurityQnA;
import com.sellenix.android.model.ResponseNewsFeed;
import com.sellenix.android.model.ResponseNotification;
import com.sellenix.android.model.ResponseOfficialPerson;
import com.sellenix.android.model.ResponseParticipantsInRoom;
import com.sellenix.android.model.ResponseProfileImage;
import com.sellenix.android.model.ResponseRealtimeGroup;
import com.sellenix.android.model.ResponseRealtimeGroupAction;
import com.sellenix.android.model.ResponseRealtimeGroupEdit;
import com.sellenix.android.model.ResponseRealtimeGroupMember;
import com.sellenix.android.model.ResponseRealtimeUser;
import com.sellenix.android.model.ResponseSearchUsername;
import com.sellenix.android.model.ResponseSecurityData;
import com.sellenix.android.model.ResponseSentGift;
import com.sellenix.android.model.ResponseSpecialMessage;
import com.sellenix.android.model.ResponseUserInfo;
import com.sellenix.android.model.ResponseUserProfile;
import com.sellenix.android.model.ResponseWhoIs;
import com.sellenix.android.model.SendStatusMessage;
import com.sellenix.android.model.billing_history.BillingHistory;
import com.sellenix.android.model.commission.Commission;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 * Every path except the commission one starts with a slash, so Retrofit resolves it against the
 * host of the base URL and drops any path the base URL carries. Java parameter names never reach
 * the request; only the annotation names do.
 */
public interface ApiService {

//    Version Check
    @GET("/live_rkapi/AppConfigurations/getVersionUpdates")
    Call<AppVersion> getLatestAppVersion();

//    User Actions
    @POST("/live_rkapi/SellenixUsers/userSignUp")
    Call<ResponseCode> createUser(@Body RawUser rawUserObj);

    /**
     * Decodes into ResponseUserInfo, the same type getMyProfile returns, so both replies go
     * through one model class.
     */
    @POST("/live_rkapi/SellenixUsers/loginUser")
    Call<ResponseUserInfo> login(@Body RequestLogin loginObj);

    /**
     * Shares the RequestData body type with checkUsername, forgotPassword and
     * resendActivationLink, so the path alone tells the server which check to run.
     */
    @POST("/live_rkapi/SellenixUsers/checkEmail")
    Call<ResponseCode> checkEmail(@Body RequestData checkObj);

    @POST("/live_rkapi/SellenixUsers/checkUsername")
    Call<ResponseCode> checkUsername(@Body RequestData checkUsernameObj);

    @POST("/live_rkapi/SellenixUsers/forgetPassword")
    Call<ResponseCode> forgotPassword(@Body RequestData forgotPasswordObj);

    /**
     * Takes the same RequestData body as forgotPassword; callers fill only the fields this
     * endpoint reads.
     */
    @POST("/live_rkapi/SellenixUsers/ResentActivation")
    Call<ResponseCode> resendActivationLink(@Body RequestData resendObj);

    /**
     * Sends no file part: each map entry becomes one form part named by its key, with the content
     * type its RequestBody carries.
     */
    @Multipart
    @POST("/live_rkapi/ImageUpload/uploadImage")
    Call<ResponseCode> upload(
            @Header("Authorization") String authString,
            @PartMap() Map<String, RequestBody> partMap
    );

    @Multipart
    @POST("/live_rkapi/ImageUpload/uploadProfileImage")
    Call<ResponseProfileImage> uploadProfileImage(
            @Header("Authorization") String authString,
            @PartMap() Map<String, RequestBody> partMap,
            @Part MultipartBody.Part imageFile,
            @Part MultipartBody.Part imageThumbnailFile
    );

    /**
     * Built like uploadProfileImage, with the Authorization value passed on every call rather than
     * added elsewhere, but posted to the chat image path and decoded into ResponseChatImageUpload.
     */
    @Multipart
    @POST("/live_rkapi/ImageUpload/storeChatImage")
    Call<ResponseChatImageUpload> uploadChatImage(
            @Header("Authorization") String authString,
            @PartMap() Map<String, RequestBody> partMap,
            @Part MultipartBody.Part imageFile,
            @Part MultipartBody.Part imgThumbnailFile
    );
    /**
     * A plain JSON body; the device details travel in the RequestUserDevice object, not in
     * headers.
     */
    @POST("/live_rkapi/UserDevices/addDeviceInfo")
    Call<ResponseCode> addUserDeviceInfo(@Body RequestUserDevice userDeviceObj);

//    Game
    @POST("/live_rkapi/Game_Head_Tail/betHeadOrTail")
    Call<ResponseCode> betGame(@Body RequestBetGame requestBetGameObj);

    /**
     * Takes its own request type, unlike the game control calls below, which all share
     * RequestGame.
     */
    @POST("/live_rkapi/Game_Support/remove_gameplay")
    Call<ResponseCode> resetGamePlay(@Body RequestResetGamePlay requestResetObj);

    /**
     * startGame, drawGame, showGame, joinGame and bidGame all post the same RequestGame type to
     * different paths, so one object shape carries every game action.
     */
    @POST("/live_rkapi/Game_Control/start_game")
    Call<ResponseCode> startGame(@Body RequestGame requestStartGameObj);

    /**
     * Same body type as startGame; only the path selects the manual draw.
     */
    @POST("/live_rkapi/Game_Control/manualDraw")
    Call<ResponseCode> drawGame(@Body RequestGame requestDrawGameObj);

    /**
     * Same body type as startGame; only the path selects the manual show.
     */
    @POST("/live_rkapi/Game_Control/manualShow")
    Call<ResponseCode> showGame(@Body RequestGame requestShowGameObj);

    /**
     * Posts RequestGame to the join path; the reply is a bare ResponseCode.
     */
    @POST("/live_rkapi/GameJoin/joinGame")
    Call<ResponseCode> joinGame(@Body RequestGame requestJoinGameObj);

    /**
     * Posts RequestGame to the bid path; the reply is a bare ResponseCode.
     */
    @POST("/live_rkapi/Game/bidGame")
    Call<ResponseCode> bidGame(@Body RequestGame requestBidGameObj);

    /**
     * The same RequestNotification type serves both paging and marking as read.
     */
    @POST("/live_rkapi/SellenixAlert/fetchPagedNotification")
    Call<ResponseNotification> fetchNotification(@Body RequestNotification requestObj);

    /**
     * Reuses the fetch request type; the reply is only a ResponseCode, with no updated
     * notification list.
     */
    @POST("/live_rkapi/SellenixAlert/markNotificationRead")
    Call<ResponseCode> markNotification(@Body RequestNotification requestObj);

    /**
     * One of two getBlogFeed overloads on the same path; Java picks this one for three arguments.
     * The int page is always sent, while a null api_key or username is left out of the query
     * string by Retrofit.
     */
    @GET("/live_rkapi/Blogs/getBlogFeed")
    Call<ResponseBlogFeed> getBlogFeed(
            @Query("api_key") String api_key,
            @Query("username") String username,
            @Query("page") int page
    );

    /**
     * The POST overload of the same path, chosen when a single RequestBlogFeed is passed; the feed
     * parameters travel in the body instead of the URL.
     */
    @POST("/live_rkapi/Blogs/getBlogFeed")
    Call<ResponseBlogFeed> getBlogFeed(@Body RequestBlogFeed requestObj);

    /**
     * likeBlog and commentBlog share RequestBlogLikeComment; the path decides which action the
     * server applies.
     */
    @POST("/live_rkapi/Blogs/likeBlog")
    Call<ResponseCode> likeBlog(@Body RequestBlogLikeComment blogObj);

    @POST("/live_rkapi/Blogs/commentBlog")
    Call<ResponseCode> commentBlog(@Body RequestBlogLikeComment commentBlogObj);

    /**
     * blog_id is a primitive int, so it is always present; a zero or negative id is sent as
     * written.
     */
    @GET("/live_rkapi/Blogs/getBlogComments")
    Call<ResponseBlogComments> getComments(
            @Query("api_key") String api_key,
            @Query("username") String username,
            @Query("blog_id") int blog_id
    );

    /**
     * Three optional image parts; any null part is left out, so a post can carry zero to three
     * files alongside the form fields in the map.
     */
    @Multipart
    @POST("/live_rkapi/Blogs/postBlog")
    Call<ResponseBlogPost> postBlog(
            @Header("Authorization") String authString,
            @PartMap() Map<String, RequestBody> partMap,
            @Part MultipartBody.Part file1,
            @Part MultipartBody.Part file2,
            @Part MultipartBody.Part file3
    );

    /**
     * The second query is named username on the wire even though the parameter is myId.
     */
    @GET("/live_rkapi/Leaderboard/getLeaderboard")
    Call<ResponseLeaderboard> getLeaderboardData(
            @Query("api_key") String api_key,
            @Query("username") String myId
    );

    /**
     * Deletion goes through POST with a JSON body rather than an HTTP DELETE.
     */
    @POST("/live_rkapi/Blogs/deleteBlog")
    Call<ResponseCode> deleteBlog(@Body RequestBlogDelete deleteObj);

    /**
     * Decodes into BillingHistory from a separate model package; a null String argument drops that
     * query key.
     */
    @GET("/live_rkapi/TagDetails/getBillingHistory")
    Call<BillingHistory> billingHistory(
            @Query("api_key") String api_key,
            @Query("username") String username
    );

    /**
     * Takes no parameters, so the request carries neither credentials nor a body.
     */
    @GET("/live_rkapi/OfficialFeed/getOfficialFeed")
    Call<ResponseNewsFeed> getNewsFeed();

    @POST("/live_rkapi/OfficialFeed/getOfficialPopup")
    Call<ResponseNewsFeed> getOfficialPopup();

    /**
     * Query-based GET; credentials travel in the URL, not in a body.
     */
    @GET("/live_rkapi/UserDevices/getOfficialUserDetails")
    Call<ResponseOfficialPerson> officialPerson(
            @Query("api_key") String api_key,
            @Query("username") String username
    );

//    Chatroom API's

    @POST("/live_rkapi/AppConfigurations/iAmOnline")
    Call<ResponseCode> iAmOnline(@Body RequestOnlineStatus onlineObj);

    /**
     * createChatroom, editChatroomDetails and checkChatroom all post RequestChatroom, so the
     * object must hold the fields each path needs.
     */
    @POST("/live_rkapi/Chatroom/createAChatroom")
    Call<ResponseCode> createChatroom(@Body RequestChatroom createChatroomObj);

    /**
     * Same request type as creation; the path alone selects editing.
     */
    @POST("/live_rkapi/Chatroom/editChatroom")
    Call<ResponseCode> editChatroomDetails(@Body RequestChatroom editChatroomObj);

    /**
     * The path is BanUserChat; what the action does is decided by the fields of
     * RequestChatroomAction.
     */
    @POST("/live_rkapi/Chatroom/BanUserChat")
    Call<ResponseCode> chatroomAction(@Body RequestChatroomAction chatroomActionObj);

    /**
     * Search criteria travel in the body; the result decodes into ResponseChatroomSearch.
     */
    @POST("/live_rkapi/Chatroom/searchChatroom")
    Call<ResponseChatroomSearch> searchChatroom(@Body RequestChatroomSearch requestObj);

    /**
     * Decodes straight into the nested ResponseChatroom.ChatroomDetails type, while
     * getChatroomListByAddress takes the same RequestChatroomList body and decodes the wrapping
     * ResponseChatroom.
     */
    @POST("/live_rkapi/Chatroom/GetChatroomDetails")
    Call<ResponseChatroom.ChatroomDetails> getChatroomByAddress(@Body RequestChatroomList requestByAddressObj);

    @POST("/live_rkapi/Chatroom/participantsInChatroom")
    Call<ResponseParticipantsInRoom> getParticipantsInChatroom(@Body RequestParticipantsInRoom participantsObj);

    /**
     * Same request type as getChatroomByAddress and getChatroomList; the path decides between a
     * single room's details and a list.
     */
    @POST("/live_rkapi/ChatroomPlus/getChatroomInfoByAddress")
    Call<ResponseChatroom> getChatroomListByAddress(@Body RequestChatroomList requestObj);

    /**
     * Posts RequestChatroomList and decodes into the same ResponseChatroom type as
     * getChatroomListByAddress.
     */
    @POST("/live_rkapi/Chatroom/getChatroom")
    Call<ResponseChatroom> getChatroomList(@Body RequestChatroomList requestChatroomListObj);

    /**
     * Lock state travels in RequestChatroomLock; the reply is only a ResponseCode.
     */
    @POST("/live_rkapi/ChatroomPlus/lockChatroom")
    Call<ResponseCode> chatroomLockAction(@Body RequestChatroomLock requestChatroomLockObj);

    /**
     * Decodes into ResponseSpecialMessage; the room and message selection live in the request
     * body.
     */
    @POST("/live_rkapi/ChatroomPlus/getSpecialMessage")
    Call<ResponseSpecialMessage> specialMessage(@Body RequestSpecialMessage specialMessageObj);

    /**
     * setAnnouncementTime, announcementAction and getChatroomEssentials all post
     * RequestAnnouncement to different paths.
     */
    @POST("/live_rkapi/ChatroomPlus/setAnnouncementTime")
    Call<ResponseCode> setAnnouncementTime(@Body RequestAnnouncement announcementObj);

    /**
     * Same body type as setAnnouncementTime; the path selects setting the announcement itself.
     */
    @POST("/live_rkapi/ChatroomPlus/setAnnouncement")
    Call<ResponseCode> announcementAction(@Body RequestAnnouncement announcementObj);

    /**
     * silenceUser and silenceChatroom share RequestSilenceUsers; the path decides whether one user
     * or the whole room is silenced.
     */
    @POST("/live_rkapi/ChatroomPlus/silenceUser")
    Call<ResponseCode> silenceUser(@Body RequestSilenceUsers requestSilenceUserObj);

    /**
     * Same body type as silenceUser, posted to the room-wide path.
     */
    @POST("/live_rkapi/ChatroomPlus/silenceChatroom")
    Call<ResponseCode> silenceChatroom(@Body RequestSilenceUsers requestSilenceObj);

    /**
     * Entry returns its own ResponseChatroomEntry rather than a plain code, so the caller reads
     * room data from it.
     */
    @POST("/live_rkapi/ChatroomPlus/enterChatroom")
    Call<ResponseChatroomEntry> chatroomEntry(@Body RequestChatroomEntry requestChatroomEntryObj);

    /**
     * Returns ResponseGameBot rather than a plain code, so bot details come back in the reply.
     */
    @POST("/live_rkapi/ChatroomPlus/addGameBot")
    Call<ResponseGameBot> addGameBot(@Body RequestGameBot gameBotObj);

    /**
     * Takes RequestCleanChatroomHistory; the reply is only a ResponseCode.
     */
    @POST("/live_rkapi/ChatroomPlus/throwMeOutOfChatroom")
    Call<ResponseCode> throwMeOutOfChatrooms(@Body RequestCleanChatroomHistory requestObj);

    /**
     * Reuses RequestAnnouncement as its body even though the reply is a ChatroomEssentials object.
     */
    @POST("/live_rkapi/ChatroomPlus/getChatroomEssentials")
    Call<ChatroomEssentials> getChatroomEssentials(@Body RequestAnnouncement getChatroomEssentialsObj);

    /**
     * Adding and removing a moderator share RequestChatroomModerator; only the path differs.
     */
    @POST("/live_rkapi/Chatroom/addChatroomModerator")
    Call<ResponseCode> addChatroomMod(@Body RequestChatroomModerator requestChatroomModeratorObj);

    /**
     * Same body type as addChatroomMod, posted to the removal path.
     */
    @POST("/live_rkapi/Chatroom/removeChatroomModerator")
    Call<ResponseCode> removeChatroomMod(@Body RequestChatroomModerator requestRemoveChatroomModeratorObj);

    /**
     * Reuses RequestChatroom, the type used for creating and editing rooms.
     */
    @POST("/live_rkapi/AppConfigurations/checkChatroom")
    Call<ResponseCode> checkChatroom(@Body RequestChatroom requestCheckChatroomObj);

    /**
     * Password, MPIN and security question changes are separate paths, each with its own request
     * type.
     */
    @POST("/live_rkapi/UserDevices/changePassword")
    Call<ResponseCode> changePassword(@Body RequestChangePassword requestChangePasswordObj);

    /**
     * setMpin uses RequestSetMpin and changeMpin uses RequestChangeMpin; the reply to both is a
     * ResponseCode.
     */
    @POST("/live_rkapi/UserDevices/setMpin")
    Call<ResponseCode> setMpin(@Body RequestSetMpin requestSetMpinObj);

    /**
     * Uses its own RequestChangeMpin type, separate from setMpin's.
     */
    @POST("/live_rkapi/UserDevices/changeMpin")
    Call<ResponseCode> changeMpin(@Body RequestChangeMpin requestChangeMpinObj);

    /**
     * Sends a RequestUserProfile body and decodes the MPIN question data into
     * ResponseMpinSecurityQnA.
     */
    @POST("/live_rkapi/UserDevices/getMpinSecurityQuestion")
    Call<ResponseMpinSecurityQnA> getMpinSecQnA(@Body RequestUserProfile getMpinQnAObj);

    /**
     * Reads the user's own security data using the shared RequestSelfData body.
     */
    @POST("/live_rkapi/UserDevices/getMySecurityQuestion")
    Call<ResponseSecurityData> getSecurityData(@Body RequestSelfData selfObj);

    /**
     * The new question travels in RequestChangeSecurityQuestion; the reply is only a ResponseCode.
     */
    @POST("/live_rkapi/UserDevices/changeSecurityQuestion")
    Call<ResponseCode> changeSecurityQuestion(@Body RequestChangeSecurityQuestion requestChangeQnAObj);

    /**
     * The toggle value travels in the body; the reply carries only a code, not the new setting.
     */
    @POST("/live_rkapi/UserProfiles/CanPrivateChat")
    Call<ResponseCode> togglePrivateChat(@Body RequestTogglePrivateChat requestToggleChatObj);

    /**
     * friendAction and friendRequestAction share RequestFriendAction; the path separates actions
     * on friends from answers to requests.
     */
    @POST("/live_rkapi/Friends/friendAction")
    Call<ResponseCode> friendAction(@Body RequestFriendAction requestFriendActionObj);

    /**
     * Same body type as friendAction, posted to the request-handling path.
     */
    @POST("/live_rkapi/Friends/friendRequestAction")
    Call<ResponseCode> friendRequestAction(@Body RequestFriendAction requestFriendRequestActionObj);

    /**
     * Several self-lookups post the same RequestSelfData body and differ only by path and reply
     * type.
     */
    @POST("/live_rkapi/Friends/getFriends")
    Call<ResponseFriendIntro> getFriends(@Body RequestSelfData selfObj);

    /**
     * Decodes into FriendRequest, the same type getBlockedList returns.
     */
    @POST("/live_rkapi/Friends/getFriendRequests")
    Call<FriendRequest> getFriendRequests(@Body RequestSelfData selfObj);

    /**
     * Reuses RequestSearchUsername, also used by getUserProfile, setFootPrint and getWhoIsData.
     */
    @POST("/live_rkapi/Friends/searchFriend")
    Call<ResponseSearchUsername> searchUsername(@Body RequestSearchUsername requestObj);

    /**
     * setStatusMessage and getStatusMessage post the same SendStatusMessage type; the getter
     * decodes into PersonalData.
     */
    @POST("/live_rkapi/UserProfiles/setStatusMessage")
    Call<ResponseCode> setStatusMessage(@Body SendStatusMessage messageObj);

    /**
     * Same body type as the setter; the reply is PersonalData.
     */
    @POST("/live_rkapi/UserProfiles/getStatusMessage")
    Call<PersonalData> getStatusMessage(@Body SendStatusMessage messageDataObj);

    /**
     * Sits under the ImageUpload path but sends a JSON body, not a multipart form.
     */
    @POST("/live_rkapi/ImageUpload/updateProfileDetails")
    Call<ResponseCode> updateMyProfile(@Body RequestEditProfile editProfileObj);

    /**
     * Posts RequestSearchUsername and decodes into ResponseUserProfile.
     */
    @POST("/live_rkapi/UserProfiles/getUserProfileInfo")
    Call<ResponseUserProfile> getUserProfile(@Body RequestSearchUsername userProfileObj);

    /**
     * Shares RequestOnlineStatus with iAmOnline but posts to a separate path.
     */
    @POST("/live_rkapi/UserDevices/changeOnlineStatus")
    Call<ResponseCode> changeOnlineStatus(@Body RequestOnlineStatus requestStatusObj);

    /**
     * Decodes into ResponseUserInfo, the same type login returns.
     */
    @POST("/live_rkapi/UserProfiles/myProfileDetails")
    Call<ResponseUserInfo> getMyProfile(@Body RequestSelfData selfObj);

    /**
     * Posts RequestSearchUsername; the reply is only a ResponseCode.
     */
    @POST("/live_rkapi/UserProfiles/setFootprint")
    Call<ResponseCode> setFootPrint(@Body RequestSearchUsername setFootPrintObj);

    /**
     * The transfer details travel in RequestCreditTransfer; the reply is only a code, so a caller
     * wanting the new balance calls getUpdatedCredit.
     */
    @POST("/live_rkapi/AccountStatement/transferCredit")
    Call<ResponseCode> transferCredit(@Body RequestCreditTransfer creditTransferObj);

    /**
     * The page number is a primitive and always sent; no credentials go with this request.
     */
    @GET("/live_rkapi/SellenixGifts/getAllGifts")
    Call<ResponseGifts> showCaseGifts(@Query("page") int pageNo);

    /**
     * Decodes into ResponseSentGift rather than a plain code.
     */
    @POST("/live_rkapi/SellenixGifts/sendGift")
    Call<ResponseSentGift> sendGift(@Body RequestSendGift requestGiftObj);

    /**
     * Paging for the statement lives inside RequestCreditStatement, not in query parameters.
     */
    @POST("/live_rkapi/AccountStatement/getPaginatedCreditStatement")
    Call<ResponseCreditStatement> getCreditStatement(@Body RequestCreditStatement requestStatementObj);

    /**
     * Posts RequestUserProfile and decodes into FriendRequest, the type getFriendRequests returns.
     */
    @POST("/live_rkapi/UserDevices/getBlockedList")
    Call<FriendRequest> getBlockedList(@Body RequestUserProfile blockObj);

    /**
     * With no leading slash this path is resolved relative to the base URL's full path, so it
     * matches the other endpoints only when the base URL ends at the host root, for example a base
     * URL of a bare host with a trailing slash.
     */
    @GET("live_rkapi/TagDetails/getCurrentTagCommission")
    Call<Commission> commission(
            @Query("api_key") String api_key,
            @Query("username") String username
    );

    /**
     * Reads the current credit using the shared RequestSelfData body.
     */
    @POST("/live_rkapi/AccountStatement/getCredit")
    Call<ResponseCredit> getUpdatedCredit(@Body RequestSelfData requestObj);

    /**
     * Posts RequestSearchUsername and decodes into ResponseWhoIs.
     */
    @POST("/live_rkapi/Chatroom/whois")
    Call<ResponseWhoIs> getWhoIsData(@Body RequestSearchUsername userIdObj);

    /**
     * A parameterless GET; downloadEmoticons below is the per-user variant.
     */
    @GET("/live_rkapi/Emo/getAllEmoticons")
    Call<ResponseEmoticons> showCaseEmoticons();

    /**
     * buyEmoticons and downloadEmoticons share RequestEmoticons; the download returns the same
     * ResponseEmoticons type as the showcase.
     */
    @POST("/live_rkapi/Emo/buyEmoticon")
    Call<ResponseCode> buyEmoticons(@Body RequestEmoticons emoticonsObj);

    /**
     * Same body type as buyEmoticons, posted to the per-user path.
     */
    @POST("/live_rkapi/Emo/getEmoticonsForUser")
    Call<ResponseEmoticons> downloadEmoticons(@Body RequestEmoticons emoticonsDataObj);

    /**
     * Up to four attachment parts; each null part is skipped by Retrofit, so an issue can be sent
     * with fewer files.
     */
    @Multipart
    @POST("/live_rkapi/UserDevices/submitIssues")
    Call<ResponseCode> submitAppIssues(
            @Header("Authorization") String authString,
            @PartMap() Map<String, RequestBody> partMap,
            @Part MultipartBody.Part file,
            @Part MultipartBody.Part file2,
            @Part MultipartBody.Part file3,
            @Part MultipartBody.Part file4
    );

    /**
     * Stores group details on the main API and decodes into ResponseGroupChat; the /api.php calls
     * below manage groups on a separate endpoint.
     */
    @POST("/live_rkapi/GroupChat/addGroup")
    Call<ResponseGroupChat> storeGroupChatInfo(@Body RequestAddGroupChat requestGroupChatObj);

    /**
     * Posts RequestRemoveFromGroup; the reply is only a ResponseCode.
     */
    @POST("/live_rkapi/GroupChat/removeFromGroup")
    Call<ResponseCode> removeFromGroupChat(@Body RequestRemoveFromGroup removeFromGroupObj);

    /**
     * Every /api.php method shares one path, and the op value chooses the operation, so the caller
     * must pass the op string the server expects. The token is sent as a query value in the URL.
     */
    @GET("/api.php")
    Call<ResponseRealtimeUser> addRealtimeUser(
            @Query("token") String api_key,
            @Query("op") String operation,
            @Query("appid") String appId,
            @Query("addr") String userId
    );

    /**
     * The long and int arguments are written as decimal text in the query; primitives are always
     * present, while a null name drops that key.
     */
    @GET("/api.php")
    Call<ResponseRealtimeGroup> addRealtimeGroup(
            @Query("token") String api_key,
            @Query("op") String operation,
            @Query("name") String groupId,
            @Query("flag") int size,
            @Query("expiry") long stickersExpiry,
            @Query("expiryext") long chatsExpiry,
            @Query("active") int msgActive
    );

    /**
     * Here the group name is passed as an int and converted to text.
     */
    @GET("/api.php")
    Call<ResponseRealtimeGroup> removeRealtimeGroup(
            @Query("token") String api_key,
            @Query("op") String operation,
            @Query("name") int groupId
    );

    /**
     * The Java parameter start is sent under the key count.
     */
    @GET("/api.php")
    Call<ResponseRealtimeGroupMember> getGroupMembers(
            @Query("token") String api_key,
            @Query("op") String operation,
            @Query("gid") int groupId,
            @Query("count") int start
    );

    /**
     * The gid is a long here, while getGroupMembers sends an int under the same key.
     */
    @GET("/api.php")
    Call<ResponseRealtimeGroupEdit> editGroup(
            @Query("token") String api_key,
            @Query("op") String operation,
            @Query("gid") long groupId,
            @Query("name") String groupName,
            @Query("flag") int memberCount,
            @Query("expiry") long stickersExpiry,
            @Query("expiryext") long chatsExpiry,
            @Query("active") int msgActive
    );

    /**
     * The cs, cr and delete flags are sent as the integers passed; a single method both adds and
     * removes members, chosen by op and delete.
     */
    @GET("/api.php")
    Call<ResponseRealtimeGroupAction> addRemoveGroupMember(
            @Query("token") String api_key,
            @Query("op") String operation,
            @Query("gid") long groupId,
            @Query("m") String username,
            @Query("cs") int isAdmin,
            @Query("cr") int isOwner,
            @Query("delete") int deleteMember
    );

    /**
     * Returns Call<String>, so the Retrofit instance needs a converter that can produce a String.
     * Every argument is a String and a null one is dropped; the message text travels URL-encoded
     * in the query string.
     */
    @GET("/api.php")
    Call<String> sendMessage(
            @Query("token") String api_key,
            @Query("op") String operation,
            @Query("from") String from,
            @Query("to") String to,
            @Query("gid") String gid,
            @Query("type") String type,
            @Query("expiry") String expiry,
            @Query("msg") String message
    );
}

/*
 * Loads chatroom lists from a backend over Retrofit for four categories (MY_ROOM, OFFICIAL, GAME,
 * HOT), plus favourites and recents that are resolved from cached addresses, and gives each
 * category its own recycler adapter. Each full list is kept in a field, while its adapter shows
 * only a prefix that grows LIMIT rooms at a time through the loadMore methods, which compare the
 * adapter's item count with the list size. Broadcast handlers reload the cached favourites or
 * recents, or push a population counter into every adapter that exists. Search and join requests
 * drive the view's progress, result and error states. A successful join also fetches announcement
 * data and sends it out as a local broadcast.
 */
package com.sellenix.android.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sellenix.android.R;
import com.sellenix.android.adapters.ChatroomRecyclerAdapter;
import com.sellenix.android.app.App;
import com.sellenix.android.contract.ChatroomListFragmentContract;
import com.sellenix.android.model.Chatroom;
import com.sellenix.android.model.ChatroomEssentials;
import com.sellenix.android.model.RequestAnnouncement;
import com.sellenix.android.model.RequestChatroomEntry;
import com.sellenix.android.model.RequestChatroomList;
import com.sellenix.android.model.RequestChatroomSearch;
import com.sellenix.android.model.ResponseChatroom;
import com.sellenix.android.model.ResponseChatroomEntry;
import com.sellenix.android.model.ResponseChatroomSearch;
import com.sellenix.android.retrofit.ApiService;
import com.sellenix.android.retrofit.RetrofitClient;
import com.sellenix.android.utilities.RuntimeObjects;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ChatroomListFragmentPresenter implements ChatroomListFragmentContract.Presenter {

    //CONST
    public final static String CHATROOM_UPDATED_FAV = "CHATROOM_UPDATED_FAV";
    /**
     * Intent action and extra keys for the announcement broadcast built in
     * downloadAnnouncementInfo: the bundle goes under ANNOUNCEMENT_BUNDLE_DATA, holding the
     * payload under ANNOUNCEMENT_DATA, and the room address as a string goes under
     * CHATROOM_ADDRESS.
     */
    public static final String RECEIVER_ANNOUNCEMENTS = "RECEIVER_ANNOUNCEMENTS";
    public static final String ANNOUNCEMENT_DATA = "ANNOUNCEMENT_DATA";
    public static final String ANNOUNCEMENT_BUNDLE_DATA = "ANNOUNCEMENT_BUNDLE_DATA";
    public static final String CHATROOM_ADDRESS = "CHATROOM_ADDRESS";
    /**
     * Action compared case-insensitively in onReceiveChatroomBroadcast to trigger a reload of the
     * recents from cache.
     */
    public static final String CHATROOM_UPDATED_RECENT = "CHATROOM_UPDATED_RECENT";
    public static final String CHATROOM_LIST_ACTION = "CHATROOM_LIST_ACTION";
    public static final String RECEIVER_CHATROOM_COUNTER = "RECEIVER_CHATROOM_COUNTER";
    public static final String RECEIVER_CHATROOM_LIST = "RECEIVER_CHATROOM_LIST";
    public static final String RECEIVER_GROUP_CHAT_MEMBER_ONLINE = "RECEIVER_GROUP_CHAT_MEMBER_ONLINE";
    /**
     * Page size. Each adapter starts with at most 5 rooms, and each loadMore call adds at most 5
     * more.
     */
    public static final int LIMIT = 5;

    //VARIABLES
    private Context mContext;
    /**
     * Built once in the constructor and shared by the list and search requests. joinChatroom and
     * downloadAnnouncementInfo create their own ApiService instead.
     */
    private Retrofit retrofit;
    private ApiService apiService;
    private ChatroomListFragmentContract.View mView;
    /**
     * Holds this so the anonymous Retrofit callbacks can hand the presenter to new adapters,
     * because inside those callbacks this refers to the callback object.
     */
    private ChatroomListFragmentContract.Presenter thisPresenter;

    /**
     * Full lists per category. Each stays null until its first successful response, except
     * recentList, which loadRecentFromCache creates before its request.
     */
    private List<Chatroom> favList;
    private List<Chatroom> recentList;
    private List<Chatroom> officialList;
    private List<Chatroom> gamesList;
    private List<Chatroom> hotList;

    /**
     * One adapter per category, created only inside a response callback. Every method that touches
     * one checks it for null first or runs only after its list exists.
     */
    private ChatroomRecyclerAdapter favAdapter;
    private ChatroomRecyclerAdapter recentAdapter;
    private ChatroomRecyclerAdapter officialAdapter;
    private ChatroomRecyclerAdapter gamesAdapter;
    private ChatroomRecyclerAdapter hotAdapter;


    /**
     * Stores the context, used for string resources and debug dialogs, and the view, then builds
     * the shared ApiService from the backend Retrofit instance.
     */
    public ChatroomListFragmentPresenter(Context mContext, ChatroomListFragmentContract.View mView){

        this.mContext = mContext;
        this.mView = mView;
        this.thisPresenter = this;
        retrofit = RetrofitClient.getBackendRetrofitInstance();
        apiService = retrofit.create(ApiService.class);
    }



    /**
     * Sends four independent list requests whose responses can arrive in any order, then starts
     * the recents load from cache. The cached favourites are merged later, inside the MY_ROOM
     * callback, because that merge appends into favList and needs it to exist.
     */
    @Override
    public void initRecyclerViews() {

        //FAVOURITES
        getChatroomList("MY_ROOM");

        //OFFICIAL
        getChatroomList("OFFICIAL");

        //GAMES
        getChatroomList("GAME");

        //HOT
        getChatroomList("HOT");

        //RECENTS
        loadRecentFromCache();

    }

    /**
     * Shows this category's progress indicator, posts the API key, username and type, and on a
     * response whose code is 9000 replaces the category's full list and adapter. Progress is
     * hidden again on every response and on failure.
     */
    private void getChatroomList(final String chatroomType){

        showRespectiveProgress(chatroomType, true);
        final RequestChatroomList request = new RequestChatroomList(RuntimeObjects.getPersonalData().getApiKey(), RuntimeObjects.getPersonalData().getUsername(), chatroomType);
        apiService.getChatroomList(request).enqueue(new Callback<ResponseChatroom>() {
            @Override
            public void onResponse(Call<ResponseChatroom> call, Response<ResponseChatroom> response) {

                ResponseChatroom body = response.body();
                // Retrofit gives a null body for unsuccessful HTTP responses. Here nothing changes
                // except that progress is hidden below.
                if(body == null){
                    //Do nothing
                } else{

                    if(body.getResponseCode() == 9000){

                        List<ResponseChatroom.ChatroomDetails> result = body.getResult();
                        // Every room is stamped with the requested type; see initializeChatroom.
                        List<Chatroom> list = initializeChatroom(result, chatroomType);

                        if(chatroomType.equalsIgnoreCase("MY_ROOM")){

                            //FAVOURITES
                            favList = list;
                            // size = min(LIMIT, list size). For 12 rooms that is 5, so the adapter
                            // gets rooms 0 to 4; for 3 rooms it is 3. A list of exactly 5 also
                            // gives 5.
                            int size = LIMIT;
                            if(favList.size() <= LIMIT){
                                size = favList.size();
                            }

                            // The subList view is copied into a new ArrayList. A view is
                            // invalidated when favList is later modified structurally, which
                            // happens when cached favourites are appended to it.
                            favAdapter = new ChatroomRecyclerAdapter(thisPresenter, new ArrayList<Chatroom>(favList.subList(0, size)));
                            mView.setAdapterFavorites(favAdapter);
                            // Runs only after favList is assigned, because the by-address callback
                            // appends cached rooms to it. Those rooms are not put into the
                            // adapter; they show up through loadMoreFavourites.
                            loadFavouritesFromCache();

                        } else if(chatroomType.equalsIgnoreCase("OFFICIAL")){

                            //OFFICIAL
                            officialList = list;
                            int size = LIMIT;
                            if(officialList.size() <= LIMIT){
                                size = officialList.size();
                            }

                            officialAdapter = new ChatroomRecyclerAdapter(thisPresenter, new ArrayList<Chatroom>(officialList.subList(0, size)));
                            mView.setAdapterOfficial(officialAdapter);

                        } else if (chatroomType.equalsIgnoreCase("GAME")){

                            //GAMES
                            gamesList = list;
                            int size = LIMIT;
                            if(gamesList.size() <= LIMIT){
                                size = gamesList.size();
                            }

                            gamesAdapter = new ChatroomRecyclerAdapter(thisPresenter, new ArrayList<Chatroom>(gamesList.subList(0, size)));
                            mView.setAdapterGames(gamesAdapter);

                        } else if(chatroomType.equalsIgnoreCase("HOT")){

                            //HOT
                            hotList = list;
                            int size = LIMIT;
                            if(hotList.size() <= LIMIT){
                                size = hotList.size();
                            }
                            // Same prefix rule as the other categories: at most LIMIT rooms,
                            // copied out of hotList.
                            hotAdapter = new ChatroomRecyclerAdapter(thisPresenter, new ArrayList<Chatroom>(hotList.subList(0, size)));
                            mView.setAdapterHot(hotAdapter);

                        }

                    } else if (body.getResponseCode() == 9090){
                        // On code 9090 the hot adapter is reset, if it exists, whichever category
                        // was requested.
                        if(hotAdapter != null){
                            hotAdapter.resetAdapter();
                        }
                    }

                }

                showRespectiveProgress(chatroomType, false);
            }

            @Override
            public void onFailure(Call<ResponseChatroom> call, Throwable t) {
                showRespectiveProgress(chatroomType, false);
            }
        });

    }

    /**
     * Sends one request for a comma-joined address string (see loadFavouritesFromCache), with the
     * flag set to true. Only the address, name, population and capacity come from the response;
     * the password, description and owner are empty, and duration, degree and remaining time are
     * fixed at -1, 1 and 0.
     */
    private void getChatroomListByAddress(final String chatroomType, String chatroomAddress){

        final RequestChatroomList request = new RequestChatroomList(RuntimeObjects.getPersonalData().getApiKey(), RuntimeObjects.getPersonalData().getUsername(), chatroomAddress, true);
        apiService.getChatroomListByAddress(request).enqueue(new Callback<ResponseChatroom>() {
            @Override
            public void onResponse(Call<ResponseChatroom> call, Response<ResponseChatroom> response) {
                ResponseChatroom body = response.body();
                if (body == null) {
                    //Do nothing
                } else {

                    if (body.getResponseCode() == 9000) {

                        List<ResponseChatroom.ChatroomDetails> result = body.getResult();
                        for(ResponseChatroom.ChatroomDetails details : result){

                            long chatroomId = details.getChatroomAddress();
                            String roomName = details.getRoomName();
                            String pwd = "";
                            String description = "";
                            int population = details.getPopulation();
                            int capacity = details.getCapacity();
                            int duration = -1;
                            int degree = 1;
                            int topContTimeRemaining = 0;
                            String ownerUsername = "";
                            final Chatroom detail = new Chatroom(chatroomId, roomName, pwd, description, ownerUsername, capacity, population, chatroomType, duration, degree, topContTimeRemaining, ownerUsername);
                            // For MY_ROOM, rooms are only appended to favList, skipping any id
                            // already present, so repeated reloads add no duplicates; the
                            // favourites adapter is left untouched.
                            if(chatroomType.equalsIgnoreCase("MY_ROOM")){

                                if(!containsData(favList, detail)){
                                    favList.add(detail);
                                }

                            } else {

                                // Any other type appends to recentList, which loadRecentFromCache
                                // must have created, and rebuilds the recents adapter from the
                                // first LIMIT entries on each pass. With 7 cached recents, the
                                // last pass leaves recentList holding 7 rooms and the adapter
                                // showing 5.
                                recentList.add(detail);
                                int size = LIMIT;
                                if(recentList.size() <= LIMIT){
                                    size = recentList.size();
                                }
                                recentAdapter = new ChatroomRecyclerAdapter(thisPresenter, new ArrayList<Chatroom>(recentList.subList(0, size)));
                                mView.setAdapterRecents(recentAdapter);
                                int count = recentAdapter.getItemCount();

                            }

                        }

                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseChatroom> call, Throwable t) {
                //Do nothing
            }
        });

    }

    /**
     * Single-room form of getChatroomListByAddress. It builds one Chatroom with the same fixed
     * fields and appends it to favList (when the id is new) or to recentList. It then hands the
     * existing adapter back to the view; the recents adapter is handed back only while its item
     * count is at most LIMIT. The recents branch needs recentList and recentAdapter to exist
     * already.
     */
    private void getChatroomByAddress(final String chatroomType, String chantroomAddress){

        final RequestChatroomList request = new RequestChatroomList(RuntimeObjects.getPersonalData().getApiKey(), RuntimeObjects.getPersonalData().getUsername(), chantroomAddress, true);
        apiService.getChatroomByAddress(request).enqueue(new Callback<ResponseChatroom.ChatroomDetails>() {
            @Override
            public void onResponse(Call<ResponseChatroom.ChatroomDetails> call, Response<ResponseChatroom.ChatroomDetails> response) {
                ResponseChatroom.ChatroomDetails body = response.body();
                if (body == null) {
                    //Do nothing
                } else {

                    if (body.getResponseCode() == 9000) {

                        long chatroomId = body.getChatroomAddress();
                        String roomName = body.getRoomName();
                        String pwd = "";
                        String description = "";
                        int population = body.getPopulation();
                        int capacity = body.getCapacity();
                        int duration = -1;
                        int degree = 1;
                        int topContTimeRemaining = 0;
                        String ownerUsername = "";
                        final Chatroom detail = new Chatroom(chatroomId, roomName, pwd, description, ownerUsername, capacity, population, chatroomType, duration, degree, topContTimeRemaining, ownerUsername);

                        if(chatroomType.equalsIgnoreCase("MY_ROOM")){

                            if(!containsData(favList, detail)){

                                favList.add(detail);
                                mView.setAdapterFavorites(favAdapter);

                            }

                        } else {

                            recentList.add(detail);
                            int count = recentAdapter.getItemCount();
                            if(count <= LIMIT){

                                mView.setAdapterRecents(recentAdapter);

                            }

                        }


                    }

                }
            }
            @Override
            public void onFailure(Call<ResponseChatroom.ChatroomDetails> call, Throwable t) {
                //Do nothing
            }
        });

    }

    /**
     * Linear scan comparing only chatroom ids, stopping at the first match. It returns false for
     * an empty list.
     */
    private boolean containsData(List<Chatroom> list, Chatroom detail){

        boolean success = false;
        for(Chatroom cd : list){
            if(cd.getChatroomId() == detail.getChatroomId()){
                success = true;
                break;
            }
        }
        return success;
    }

    /**
     * Joins the cached favourite addresses with commas, for example ["12","34","56"] becomes
     * "12,34,56", and requests them all in one call. It returns without a request when there is no
     * cache or the list is null or empty.
     */
    private void loadFavouritesFromCache(){

        if(RuntimeObjects.getChatroomOnCache() == null){
            return;
        }

        List<String> favourites = RuntimeObjects.getChatroomOnCache().getFavourites();
        if(favourites == null || favourites.size() <= 0){
            return;
        }

        String addresses = "";
        for(String address : favourites){
            if(addresses.equalsIgnoreCase("")){
                addresses = address;
            } else {
                addresses += ("," + address);
            }
        }

        getChatroomListByAddress("MY_ROOM", addresses);

    }

    /**
     * Same joining as loadFavouritesFromCache, but recentList is replaced with a new empty list
     * before the request so the callback fills it from scratch. With no cache or an empty list,
     * the old recentList stays as it was.
     */
    private void loadRecentFromCache(){

        if(RuntimeObjects.getChatroomOnCache() == null){
            return;
        }

        List<String> recents = RuntimeObjects.getChatroomOnCache().getRecents();
        if(recents == null || recents.size() <= 0){
            return;
        }

        recentList = new ArrayList<>();
        String addresses = "";
        for(String address : recents){
            if(addresses.equalsIgnoreCase("")){
                addresses = address;
            } else {
                addresses += ("," + address);
            }
        }
        getChatroomListByAddress("RECENT_ROOM", addresses);

    }

    @Override
    public void onReceiveChatroomBroadcast(String action) {
        // A null action is ignored. Favourites are reloaded only once favList exists, because the
        // reload appends into it. Recents are always reloaded, since loadRecentFromCache creates
        // its own list.
        if(action == null){
            return;
        }
        if(action.equalsIgnoreCase(CHATROOM_UPDATED_FAV)){
            if(favList != null){
                loadFavouritesFromCache();
            }
        } else if(action.equalsIgnoreCase(CHATROOM_UPDATED_RECENT)){
            loadRecentFromCache();
        }
    }

    @Override
    public void onReceiveChatroomCounterBroadcast(Intent intent) {
        if(intent == null){
            return;
        }
        // Both extras arrive as strings and are parsed: "1024" and "37" give address 1024 and
        // population 37.
        String chatroomAddress = intent.getStringExtra("CHATROOM");
        String populationString = intent.getStringExtra("POPULATION");
        long address;
        int population;
        try{
            address = Long.parseLong(chatroomAddress);
            population = Integer.parseInt(populationString);

            // Every adapter that already exists is updated in one try block. An adapter that is
            // still null is skipped. A missing or non-numeric extra is dropped by the catch.
            if(favAdapter != null) favAdapter.updateCounter(address, population);
            if(officialAdapter != null) officialAdapter.updateCounter(address, population);
            if(gamesAdapter != null) gamesAdapter.updateCounter(address, population);
            if(recentAdapter != null) recentAdapter.updateCounter(address, population);
            if(hotAdapter != null) hotAdapter.updateCounter(address, population);
        } catch (Exception e){
        }

    }

    /**
     * Maps response details to Chatroom objects in the same order, all tagged with chatroomType.
     * An empty result gives an empty list.
     */
    private List<Chatroom> initializeChatroom(List<ResponseChatroom.ChatroomDetails> result, String chatroomType){

        List<Chatroom> list = new ArrayList<>();
        for(ResponseChatroom.ChatroomDetails details : result){

            long chatroomId = details.getChatroomAddress();
            String roomName = details.getRoomName();
            String pwd = "";
            String description = "";
            int population = details.getPopulation();
            int capacity = details.getCapacity();
            int duration = -1;
            int degree = 1;
            int topContTimeRemaining = 0;
            String ownerUsername = "";
            final Chatroom detail = new Chatroom(chatroomId, roomName, pwd, description, ownerUsername, capacity, population, chatroomType, duration, degree, topContTimeRemaining, ownerUsername);
            list.add(detail);

        }

        return list;

    }

    /**
     * Shows search progress and clears the no-result state, then sends the API key and search
     * string. An empty result and code 9015 call showNoChatroomResult(true, false); any other code
     * and a network failure call it with (true, true). Unlike the category lists, all matches go
     * into one adapter with no LIMIT paging.
     */
    @Override
    public void searchChatroom(String searchString) {

        mView.showChatroomResultProgress(true);
        mView.showNoChatroomResult(false, false);
        RequestChatroomSearch req = new RequestChatroomSearch(RuntimeObjects.getPersonalData().getApiKey(), searchString);
        apiService.searchChatroom(req).enqueue(new Callback<ResponseChatroomSearch>() {
            @Override
            public void onResponse(Call<ResponseChatroomSearch> call, Response<ResponseChatroomSearch> response) {

                if(response.body() == null){
                    //Do nothing
                } else {

                    ResponseChatroomSearch body = response.body();
                    // On 9015 the "no result" state is shown. The progress indicator is not
                    // hidden when the body is null.
                    if(body.getResponseCode() == 9000){
                        if(body.getResult() == null || body.getResult().size() == 0){
                            mView.showNoChatroomResult(true, false);
                            mView.showChatroomResultProgress(false);
                        } else {
                            List<ResponseChatroomSearch.ChatroomDetails> result = body.getResult();
                            List<Chatroom> chatroomResult = new ArrayList<Chatroom>();

                            for(ResponseChatroomSearch.ChatroomDetails detail : result){
                                Chatroom chatroom;
                                String name = detail.getRoomName();
                                String pwd = "";
                                String desc = "";
                                // Search results carry an empty type and zero duration, unlike the
                                // category lists.
                                String chatroomType = "";
                                int population = detail.getPopulation();
                                int capacity = detail.getCapacity();
                                int duration = 0;
                                int degree = 0;

                                chatroom = new Chatroom(detail.getChatroomAddress(), name, pwd, desc, "", capacity, population, chatroomType, duration, 1, degree, "");
                                chatroomResult.add(chatroom);
                            }

                            ChatroomRecyclerAdapter adapter = new ChatroomRecyclerAdapter(thisPresenter, chatroomResult);
                            mView.setAdapterChatroomResult(adapter);
                            mView.showChatroomResultProgress(false);
                            mView.showNoChatroomResult(false, false);
                        }
                    } else if(body.getResponseCode() == 9015){
                        mView.showNoChatroomResult(true, false);
                        mView.showChatroomResultProgress(false);
                    } else {
                        mView.showNoChatroomResult(true, true);
                        mView.showChatroomResultProgress(false);
                    }

                }

            }

            @Override
            public void onFailure(Call<ResponseChatroomSearch> call, Throwable t) {
                mView.showNoChatroomResult(true, true);
                mView.showChatroomResultProgress(false);
            }
        });

    }

    /**
     * Opens a room that already has a chat screen directly, without a request. Otherwise it
     * reserves a screen slot through addChatScreen, and it shows the limit popup when that returns
     * false.
     */
    @Override
    public void joinChatroom(final Chatroom chatroom) {

        if(RuntimeObjects.isChatScreenAlreadyAdded(String.valueOf(chatroom.getChatroomId()))){
            mView.openChatroom(chatroom, null);
            return;
        }

        if(!RuntimeObjects.addChatScreen("TYPE_CHAT_ROOM")){

            mView.showChatroomLimitPopup("Chat Screen Limit", "You have reached limit for the number of chat screen opened in one session. Try closing some chats.");
            return;

        } else {

            // Shows a blocking progress with the localized joining text and the room name; it is
            // hidden in every response path except code 9000, and in onFailure.
            mView.showProgress(mContext.getResources().getString(R.string.joing_room), chatroom.getChatroomName());

            // The final argument 1 is sent as-is in the entry request.
            final RequestChatroomEntry request = new RequestChatroomEntry(RuntimeObjects.getPersonalData().getApiKey(), chatroom.getChatroomId(), RuntimeObjects.getPersonalData().getUsername(), 1);
            RetrofitClient.getBackendRetrofitInstance().create(ApiService.class)
                    .chatroomEntry(request)
                    .enqueue(new Callback<ResponseChatroomEntry>() {
                        @Override
                        public void onResponse(Call<ResponseChatroomEntry> call, Response<ResponseChatroomEntry> response) {

                            ResponseChatroomEntry body = response.body();
                            if(body == null){
                                // No body to read a response code from, so report the HTTP status instead
                                String error = "Server: Backend, API: joinChatroom, RC: " + response.code();
                                RuntimeObjects.debugDialog(mContext, error);
                            } else {

                                // Only code 9000 keeps the reserved slot: the return skips the
                                // removeChatScreen and hideProgress calls below. Every other
                                // outcome releases the slot.
                                if(body.getResponseCode() == 9000){

                                    // The announcement request runs alongside opening the room, so
                                    // its broadcast can arrive after the chat screen is shown.
                                    downloadAnnouncementInfo(chatroom.getChatroomId());
                                    mView.openChatroom(chatroom, body.getRoomInfo());
                                    // Records the entry under CHATROOM_HISTORY, keyed by the room
                                    // id as a string.
                                    RuntimeObjects.recordChatroomEntry("CHATROOM_HISTORY", String.valueOf(chatroom.getChatroomId()));
                                    return;

                                } else if(body.getResponseCode() == 9040){
                                    mView.showEnterChatroomErrorResult("Chatroom Locked", "This chatroom has been locked. Please visit again after some time.");
                                } else if(body.getResponseCode() == 9041){
                                    mView.showEnterChatroomErrorResult("Not Enough Sellenix Level", "You do not have enough Sellenix level to enter this chatroom.");
                                } else if(body.getResponseCode() == 9042){
                                    mView.showEnterChatroomErrorResult("Chatroom Full", "This chatroom is full. Please visit again after some time.");
                                } else if(body.getResponseCode() == 9030){

                                    // With code 9030 but no punishment object, the code is
                                    // reported through a debug dialog instead.
                                    ResponseChatroomEntry.Punishment punishment = body.getPunishment();
                                    if(punishment == null){

                                        String error = "Server: Backend, API: joinChatroom, RC: " + body.getResponseCode();
                                        RuntimeObjects.debugDialog(mContext, error);

                                    } else{

                                        if(punishment.getStatus().equalsIgnoreCase("BUMP")){
                                            int time = punishment.getTime();
                                            // The time is split into whole minutes and remaining
                                            // seconds: 125 gives "2 minutes and 5 seconds".
                                            String minutes = (String.valueOf(time / 60));
                                            String seconds = (String.valueOf(time % 60));
                                            mView.showEnterChatroomErrorResult("Bumped Off", "You are bumped off from this chatroom. You can re-enter in this chatroom after " + minutes + " minutes and " + seconds + " seconds.");
                                        } else if(punishment.getStatus().equalsIgnoreCase("KICK")){
                                            int time = punishment.getTime();
                                            String minutes = (String.valueOf(time / 60));
                                            String seconds = (String.valueOf(time % 60));
                                            mView.showEnterChatroomErrorResult("Kicked Out", "You are kicked out of this chatroom. You can re-enter in this chatroom after " + minutes + " minutes and " + seconds + " seconds.");
                                        } else if(punishment.getStatus().equalsIgnoreCase("BAN")){
                                            // BAN carries no time. A status matching none of the
                                            // three shows nothing, though the slot is still
                                            // released below.
                                            mView.showEnterChatroomErrorResult("Banned", "You are banned on this chatroom. Please talk to chatroom admin or moderators.");
                                        }

                                    }

                                } else {

                                    String error = "Server: Backend, API: joinChatroom, RC: " + body.getResponseCode();
                                    RuntimeObjects.debugDialog(mContext, error);

                                }
                            }

                            RuntimeObjects.removeChatScreen("TYPE_CHAT_ROOM");
                            mView.hideProgress();

                        }

                        @Override
                        public void onFailure(Call<ResponseChatroomEntry> call, Throwable t) {
                            mView.hideProgress();
                            RuntimeObjects.removeChatScreen("TYPE_CHAT_ROOM");
                        }
                    });

        }

        // Runs once the request is enqueued, not when it answers, and is skipped by both early
        // returns above.
        mView.closeSearchResult();
    }

    /**
     * Type 0 is favourites, 1 official, 2 games, 3 recents and 4 hot. A category is reset only
     * when its list is longer than LIMIT, that is, only when loadMore could have grown it past the
     * first page; other types do nothing.
     */
    @Override
    public void resetExpansionViewToDefault(int type) {

        if(type == 0){
            if(favList != null && favList.size() > LIMIT){
                favAdapter.resetViewToDefault();
                mView.showFavEnd(false);
                mView.showFavProgress(false);
            }
        }

        if(type == 1){
            if(officialList != null && officialList.size() > LIMIT){
                officialAdapter.resetViewToDefault();
                mView.showOfficialEnd(false);
                mView.showOfficialProgress(false);
            }
        }

        if(type == 2){
            if(gamesList != null && gamesList.size() > LIMIT){
                gamesAdapter.resetViewToDefault();
                mView.showGamesEnd(false);
                mView.showGamesProgress(false);
            }
        }

        if(type == 3){
            if(recentList != null && recentList.size() > LIMIT){
                recentAdapter.resetViewToDefault();
                mView.showRecentEnd(false);
                mView.showRecentProgress(false);
            }
        }

        if(type == 4){
            if(hotList != null && hotList.size() > LIMIT){
                hotAdapter.resetViewToDefault();
                mView.showHotEnd(false);
                mView.showHotProgress(false);
            }
        }

    }

    /**
     * Any type other than the four named ones falls through to the recents indicator.
     */
    private void showRespectiveProgress(String type, boolean isShow) {
        if(type.equalsIgnoreCase("MY_ROOM")){
            mView.showFavProgress(isShow);
        } else if(type.equalsIgnoreCase("OFFICIAL")){
            mView.showOfficialProgress(isShow);
        } else if(type.equalsIgnoreCase("GAME")){
            mView.showGamesProgress(isShow);
        } else if(type.equalsIgnoreCase("HOT")) {
            mView.showHotProgress(isShow);
        } else {
            mView.showRecentProgress(isShow);
        }
    }

    private List<String> removeDuplicates(List<String> recents) {
        List<String> filtered = new ArrayList<>();
        for(String id : recents){
            for(String id2 : filtered){
                if(!id.equalsIgnoreCase(id2)){
                    filtered.add(id);
                }
            }
        }
        return filtered;
    }

    /**
     * Adds the next page. For a favList of 12 with 5 shown, newSize is 10, so rooms 5 to 9 are
     * loaded. On the next call newSize is 15, which is past 12, so rooms 10 and 11 are loaded and
     * the end marker is shown. Once count equals the list size, only the end marker is shown.
     */
    @Override
    public void loadMoreFavourites() {
        if(favAdapter != null){
            int count = favAdapter.getItemCount();
            // favList is non-null here, because favAdapter is only created right after favList is
            // assigned.
            if(favList.size() == count){
                mView.showFavEnd(true);
            } else {
                int newSize = count + LIMIT;
                if(newSize > favList.size()){
                    favAdapter.load(favList.subList(count, favList.size()));
                    mView.showFavEnd(true);
                } else {
                    favAdapter.load(favList.subList(count, newSize));
                }
            }
        }
    }

    /**
     * Same paging rule as loadMoreFavourites, applied to officialList.
     */
    @Override
    public void loadMoreOfficial() {
        if(officialAdapter != null){
            int count = officialAdapter.getItemCount();
            if(officialList.size() == count){
                mView.showOfficialEnd(true);
            } else {
                int newSize = count + LIMIT;
                if(newSize > officialList.size()){
                    officialAdapter.load(officialList.subList(count, officialList.size()));
                    mView.showOfficialEnd(true);
                } else {
                    officialAdapter.load(officialList.subList(count, newSize));
                }
            }
        }
    }

    /**
     * Same paging rule as loadMoreFavourites, applied to gamesList.
     */
    @Override
    public void loadMoreGames() {
        if(gamesAdapter != null){
            int count = gamesAdapter.getItemCount();
            if(gamesList.size() == count){
                mView.showGamesEnd(true);
            } else {
                int newSize = count + LIMIT;
                if(newSize > gamesList.size()){
                    gamesAdapter.load(gamesList.subList(count, gamesList.size()));
                    mView.showGamesEnd(true);
                } else {
                    gamesAdapter.load(gamesList.subList(count, newSize));
                }
            }
        }
    }

    /**
     * Same paging rule, with an extra null check on recentList because recents get their list from
     * the cache path rather than alongside the adapter.
     */
    @Override
    public void loadMoreRecents() {
        if(recentAdapter != null && recentList != null){
            int count = recentAdapter.getItemCount();
            if(recentList.size() == count){
                mView.showRecentEnd(true);
            } else {
                int newSize = count + LIMIT;
                if(newSize > recentList.size()){
                    recentAdapter.load(recentList.subList(count, recentList.size()));
                    mView.showRecentEnd(true);
                } else {
                    recentAdapter.load(recentList.subList(count, newSize));
                }
            }
        }
    }

    /**
     * Same paging rule as loadMoreFavourites, applied to hotList.
     */
    @Override
    public void loadMoreHot() {
        if(hotAdapter != null){
            int count = hotAdapter.getItemCount();
            if(hotList.size() == count){
                mView.showHotEnd(true);
            } else {
                int newSize = count + LIMIT;
                if(newSize > hotList.size()){
                    hotAdapter.load(hotList.subList(count, hotList.size()));
                    mView.showHotEnd(true);
                } else {
                    hotAdapter.load(hotList.subList(count, newSize));
                }
            }
        }
    }

    /**
     * Requests the room's essentials with the API key, username and address, with the remaining
     * fields empty or -1. Only on code 9000 is the response wrapped in a Bundle as a Serializable
     * and broadcast locally under RECEIVER_ANNOUNCEMENTS. A null body, any other code or a failure
     * sends nothing.
     */
    private void downloadAnnouncementInfo(final long chatroomAddress){

        RetrofitClient.getBackendRetrofitInstance().create(ApiService.class)
                .getChatroomEssentials(new RequestAnnouncement(RuntimeObjects.getPersonalData().getApiKey(), RuntimeObjects.getPersonalData().getUsername(), String.valueOf(chatroomAddress), "", -1, -1, ""))
                .enqueue(new Callback<ChatroomEssentials>() {
                    @Override
                    public void onResponse(Call<ChatroomEssentials> call, Response<ChatroomEssentials> response) {

                        ChatroomEssentials chatroomEssentials = response.body();
                        if(chatroomEssentials == null){

                        } else {
                            if(chatroomEssentials.getResponseCode() == 9000){
                                Intent intent = new Intent(RECEIVER_ANNOUNCEMENTS);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable(ANNOUNCEMENT_DATA, chatroomEssentials);
                                intent.putExtra(ANNOUNCEMENT_BUNDLE_DATA, bundle);
                                intent.putExtra(CHATROOM_ADDRESS, String.valueOf(chatroomAddress));
                                // Uses the application context from App, so sending does not
                                // depend on the presenter's own context.
                                LocalBroadcastManager.getInstance(App.getContext()).sendBroadcast(intent);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ChatroomEssentials> call, Throwable t) {

                    }
                });

    }

}

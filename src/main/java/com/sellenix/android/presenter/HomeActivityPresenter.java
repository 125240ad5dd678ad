/*
 * Runs the home screen's tabs and navigation drawer header, and starts background jobs for the
 * signed-in session. The tab list always begins with three fixed tabs (home at 0, mini blog at 1,
 * chat list at 2), and chat tabs are appended from index 3. Each chat tab is identified by its
 * peer and keeps its own stored position, which is renumbered when a tab closes. Drawer and
 * home-tab data come from the shared RuntimeObjects session state, while sign-out and go-offline
 * clear that state. Status updates, the official popup and chatroom cleanup are sent as
 * asynchronous Retrofit calls, and their results are reported through the view.
 */
package com.sellenix.android.presenter;

import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.sellenix.android.R;
import com.sellenix.android.adapters.ImageArrayAdapter;
import com.sellenix.android.adapters.TabAdapter;
import com.sellenix.android.app.App;
import com.sellenix.android.contract.HomeActivityContract;
import com.sellenix.android.model.News;
import com.sellenix.android.model.PersonalActivities;
import com.sellenix.android.model.PersonalData;
import com.sellenix.android.model.RequestCleanChatroomHistory;
import com.sellenix.android.model.ResponseCode;
import com.sellenix.android.model.ResponseNewsFeed;
import com.sellenix.android.model.SendStatusMessage;
import com.sellenix.android.realtime.MesiboMessageListener;
import com.sellenix.android.retrofit.ApiService;
import com.sellenix.android.retrofit.RetrofitClient;
import com.sellenix.android.services.BackgroundUpdateService;
import com.sellenix.android.services.OnlineStatusService;
import com.sellenix.android.utilities.RuntimeObjects;
import com.sellenix.android.utilities.SharedPreferences;
import com.sellenix.android.view.fragments.ChatroomFragment;
import com.sellenix.android.view.fragments.ChatroomListFragment;
import com.sellenix.android.view.fragments.HomeFragment;
import com.sellenix.android.view.fragments.MiniBlogFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivityPresenter implements HomeActivityContract.Presenter,
        MesiboMessageListener.MessageReceiveListener {

    /**
     * View that receives every UI update; each network callback below also writes to it.
     */
    private HomeActivityContract.View mView;
    private Context mContext;
    /**
     * Fragment last picked through setSelectedTab; it stays null until that is first called.
     */
    private Fragment selectedTab;
    private TabAdapter tabAdapter;
    /**
     * Tab titles, with the three fixed titles first; addNewTab appends a chat's display name and
     * closeChat removes it again by that name.
     */
    private ArrayList<String> tabText;
    private ArrayList<Integer> tabIcons;
    /**
     * Held weakly, so get() can return null once the fragment is collected; callers below
     * dereference it only after addFragments has run.
     */
    private WeakReference<HomeFragment> homeFragment;

    /**
     * Fills the three fixed titles and icons in the same order addFragments adds the fragments,
     * then queues the online-count scheduling job at once.
     */
    public HomeActivityPresenter(HomeActivityContract.View view, Context context, TabAdapter adapter) {
        this.mView = view;
        this.mContext = context;
        this.tabAdapter = adapter;
        tabText = new ArrayList<>();
        tabText.add(context.getResources().getString(R.string.tab_primary));
        tabText.add(context.getResources().getString(R.string.tab_mini_blog));
        tabText.add(context.getResources().getString(R.string.tab_chat));
        tabIcons = new ArrayList<>();
        tabIcons.add(R.drawable.tab_icon_home);
        tabIcons.add(R.drawable.tab_icon_mini_blog);
        tabIcons.add(R.drawable.tab_icon_chat_list);
        initializeBgTaskForOnlineCount();
    }

    @Override
    public void addFragments() {
        // The strong reference returned by get() is passed to the adapter straight away, so the
        // adapter keeps the home fragment alive.
        homeFragment = new WeakReference<>(HomeFragment.newInstance(mView));
        tabAdapter.addFragment(homeFragment.get(), tabText.get(0));
        tabAdapter.addFragment(new MiniBlogFragment(), "");
        ChatroomListFragment chatroomListFragment = ChatroomListFragment.newInstance();
        chatroomListFragment.setHomePresenter(this);
        tabAdapter.addFragment(chatroomListFragment, "");
        // now we need to setup the ViewPager to the tabs
        mView.setupViewPager();
        mView.setTabIcons();
    }

    @Override
    public void addNewTab(ChatroomFragment chatroomFragment, boolean isCalledFromOutside) {

        try {
            ChatroomFragment chatFragment;
            int indx;
            // An open tab for the same peer (matched ignoring case) is reused rather than
            // duplicated.
            if ((chatFragment = getChatFragmentById(chatroomFragment.getPeer())) == null) {
                if (chatroomFragment.getChatType().equalsIgnoreCase("TYPE_PVT_CHAT")) {
                    // Only private chats count toward the per-session screen limit; when
                    // RuntimeObjects refuses, the user sees a popup and no tab is added.
                    if (!RuntimeObjects.addChatScreen("TYPE_PVT_CHAT")) {
                        mView.showNewsPopup("Chat Screen Limit", "You have reached limit for the number of chat screen opened in one session. Try closing some chats.");
                        return;
                    }
                }
                tabAdapter.addFragment(chatroomFragment, chatroomFragment.getDisplayName());
                tabText.add(chatroomFragment.getDisplayName());
                // The new tab is last, so with three fixed tabs and no chats it lands at index 3.
                indx = tabAdapter.getItemCount() - 1;
                mView.setTabIcon(indx, chatroomFragment.getTabIcon());
                chatroomFragment.setHomePresenter(this);
                chatroomFragment.setHomeView(mView);
                // setting position so that we can re-navigate to this fragment inside the viewer
                chatroomFragment.setPosition(indx);
                //refresh tab
                mView.setTabIcons();
                mView.setTabAdapter(tabAdapter);
                // in case we are adding this from outside chat list fragment i.e. from private chat
                // then show the tab, otherwise make it glow
                if (isCalledFromOutside) {
                    // The switch is posted to the current thread's looper 100 ms later instead of
                    // being made at once, after the adapter has been set again above.
                    new Handler().postDelayed(() -> {
                        mView.showTabAt(indx);
                    }, 100);
                } else {
                    mView.animateTabGlow(chatroomFragment.getPeer(), true);
                }
            } else {
                // An existing tab is opened at its stored position, and the presenter is attached
                // again to that existing fragment.
                indx = chatFragment.getPosition();
                mView.showTabAt(indx);
                chatFragment.setHomePresenter(this);
            }
            // since chat fragment can be of following type, we need to hide progress bar for chat room
            if (chatroomFragment.getChatType().equalsIgnoreCase("TYPE_CHAT_ROOM")) {
                // Runs on both the new-tab and the reuse path, so a chat room's progress dialog is
                // closed either way.
                hideProgress();
            }
        } catch (Exception ex) {
            // Any exception, including one from a null chat type or peer, is printed and the tab
            // is not opened.
            ex.printStackTrace();
        }
    }

    @Override
    public void setSelectedTab(int position) {
        // Stores the fragment object rather than the index, so getSelectedTabPosition can still
        // find a chat after positions change.
        selectedTab = this.tabAdapter.getItem(position);
    }

    @Override
    public int getSelectedTabPosition() {
        // The fixed tabs are recognised by type; only a chat tab needs the peer search below.
        if (selectedTab instanceof HomeFragment) {
            return 0;
        } else if (selectedTab instanceof MiniBlogFragment) {
            return 1;
        } else if (selectedTab instanceof ChatroomListFragment) {
            return 2;
        } else {
            // Finds the tab whose peer matches the selected chat and returns that tab's stored
            // position; if nothing matches, or nothing is selected, the result falls back to 0,
            // the home tab.
            for (int indx=3; indx < this.tabAdapter.getItemCount(); ++indx) {
                Fragment tmpFragment = this.tabAdapter.getItem(indx);
                if (tmpFragment instanceof ChatroomFragment) {
                    if (selectedTab instanceof ChatroomFragment) {
                        ChatroomFragment tmp = (ChatroomFragment) tmpFragment;
                        ChatroomFragment tmp2 = (ChatroomFragment) selectedTab;

                        if (tmp.getPeer().equalsIgnoreCase(tmp2.getPeer())) {
                            return tmp.getPosition();
                        }
                    }
                }
            }
            return 0;
        }
    }

    @Override
    public Fragment getSelectedTab() {
        return this.selectedTab;
    }

    @Override
    public String getTabText(int position) {

        // Any position above 2 returns the name of the chat at that position.
        if (position > 2 && tabAdapter.getItem(position) instanceof ChatroomFragment) {
            // Chat tabs take their label from the fragment, so the answer does not depend on
            // tabText order after chats are closed.
            ChatroomFragment chatroomFragment = (ChatroomFragment) tabAdapter.getItem(position);
            return chatroomFragment.getDisplayName();
        }
        // Used for the fixed tabs 0 to 2, and for any later tab that is not a chat.
        return tabText.get(position);
    }

    @Override
    public boolean closeChat(String peer) {
        try {
            ChatroomFragment chatFragment;
            if ((chatFragment = getChatFragmentById(peer)) != null) {
                // The chat is marked seen before removal, so no unread state stays with it.
                chatFragment.setMessageSeen(true);
                // Tabs are removed by display name, so two chats with the same name can remove the
                // wrong entry. Positions stored on later tabs are shifted below.
                tabAdapter.removeFragment(chatFragment.getDisplayName());
                tabText.remove(chatFragment.getDisplayName());
                // Renumbers chat tabs to their new indices; for example, with chats at 3, 4 and 5,
                // closing 4 moves the former 5 to 4, so showTabAt and setFragmentSeen still hit
                // the right tab.
                for (int i = 3; i < tabAdapter.getItemCount(); ++i) {
                    Fragment fragment = tabAdapter.getItem(i);
                    if (fragment instanceof ChatroomFragment) {
                        ((ChatroomFragment) fragment).setPosition(i);
                    }
                }

                // fragment removed - now refresh adapter
                mView.setTabIcons();
                mView.setTabAdapter(tabAdapter);

                // True only when a tab for the peer existed and was removed; false on no match or
                // on any exception.
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    private ChatroomFragment getChatFragmentById(String peer) {

        // With three or fewer tabs only the fixed ones exist, so no chat can be open and the scan
        // is skipped.
        if (tabAdapter != null && tabAdapter.getItemCount() > 3) {
            ChatroomFragment tmp;
            // The scan starts at 0, but the instanceof check limits matches to chat fragments; the
            // first match wins, with peers compared ignoring case.
            for (int i = 0; i < tabAdapter.getItemCount(); ++i) {
                Fragment fragment;
                if ((fragment = tabAdapter.getItem(i)) instanceof ChatroomFragment) {
                    tmp = (ChatroomFragment) fragment;
                    if (tmp.getPeer().equalsIgnoreCase(peer)) {
                        return tmp;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void showChat(ChatroomFragment chatFragment, boolean isCalledFromOutside) {
        addNewTab(chatFragment, isCalledFromOutside);
    }

    @Override
    public void glowChat(String peer) {
        // The tab glows for any chat, but the tone plays only for a private chat that is not the
        // tab currently selected.
        mView.animateTabGlow(peer, true);
        if (isPvtChat(peer)) {
            if (selectedTab instanceof ChatroomFragment) {
                if (!((ChatroomFragment) selectedTab).getPeer().equalsIgnoreCase(peer))
                    playRingTone();
            } else {
                playRingTone();
            }
        }
    }

    private boolean isPvtChat(String peer) {

        // Returns true only if an open tab holds this peer and is a private chat; peers with no
        // open tab give false.
        for (int indx = 0; indx < tabAdapter.getItemCount(); ++indx) {
            Fragment tmpFragment = tabAdapter.getItem(indx);
            if (tmpFragment instanceof ChatroomFragment) {
                ChatroomFragment tmp = (ChatroomFragment) tmpFragment;
                if (tmp.getPeer().equalsIgnoreCase(peer) && tmp.getChatType().equalsIgnoreCase("TYPE_PVT_CHAT")) {
                   return true;
                }
            }
        }
        return false;
    }

    private void playRingTone() {
        // The tone is addressed by its raw resource id in the URI.
        Uri pvtChatNotificationTone = Uri.parse("android.resource://" + App.getContext().getPackageName() + "/" + R.raw.message_tone);
        // A new Ringtone is built on each call, so each message that qualifies plays the tone
        // once.
        Ringtone pvtChatNotificationRingtone = RingtoneManager.getRingtone(mContext, pvtChatNotificationTone);
        pvtChatNotificationRingtone.play();
    }

    @Override
    public void setFragmentSeen(String displayName, int indx) {

        for (int i = 0; i < tabAdapter.getItemCount(); ++i) {
            Fragment fragment = tabAdapter.getItem(i);
            if (fragment instanceof ChatroomFragment) {
                ChatroomFragment tmp = (ChatroomFragment) fragment;
                // here we need to identify whether the request is for proper chat room by checking index
                if (tmp.getDisplayName().equalsIgnoreCase(displayName) && tmp.getPosition() == indx) {
                    // now we need to set the proper tab icon depending upon the chat type
                    if (tmp.getChatType().equalsIgnoreCase("TYPE_PVT_CHAT")) {
                        // The glow is replaced by the icon for the chat's type; group chats use
                        // the same icon as chat rooms, and any other type keeps its icon.
                        mView.resetTabGlow(indx, R.drawable.tab_icon_chat_single);
                    } else if (tmp.getChatType().equalsIgnoreCase("TYPE_CHAT_ROOM")) {
                        mView.resetTabGlow(indx, R.drawable.tab_icon_chat_room);
                    } else if (tmp.getChatType().equalsIgnoreCase("TYPE_GROUP_CHAT")) {
                        mView.resetTabGlow(indx, R.drawable.tab_icon_chat_room);
                    }
                    // this message has been opened now so setting message seen as true
                    tmp.setMessageSeen(true);
                    break;
                }
            }
        }
        // we need to reset the glow and show the original icons.
        mView.setTabAdapter(tabAdapter);
    }

    @Override
    public void showProgress(String title, String message) {
        mView.showChatroomProgress(title, message);
    }

    @Override
    public void hideProgress() {
        mView.hideChatroomProgress();
    }

    @Override
    public void showChatroomLimitPopup(String title, String message) {
        mView.showNewsPopup(title, message);
    }

    @Override
    public void setupNavigationHeader() {
        PersonalData personalData = RuntimeObjects.getPersonalData();
        PersonalActivities personalActivities = RuntimeObjects.getPersonalActivities();
        // With no personal data the session counts as ended: the view is told to sign out and
        // nothing else is filled in.
        if (personalData == null) {
            mView.sessionOut();
            return;
        }
        // The four status drawables are in the order the status spinner uses; getSpnOnlinePos maps
        // the stored status to an index into this list.
        ImageArrayAdapter imageArrayAdapter = new ImageArrayAdapter(mContext, new int[]{R.drawable.status_online,
                R.drawable.status_busy, R.drawable.status_away, R.drawable.status_offline});
        mView.setImageArrayAdapter(imageArrayAdapter);
        mView.setUsername(personalData.getUsername());
        mView.setSellenixLevel(personalData.getUserLevel());
        mView.setCredit(personalData.getCredit());
        mView.setOnlineStatus(RuntimeObjects.getSpnOnlinePos(personalActivities.getOnlineStatus()));

        loadLevelImage(personalData.getUserLevel());
        loadProfilePicture();

        // The home fragment exists only after addFragments has run, so before that only the drawer
        // is updated.
        if (homeFragment != null) {
            homeFragment.get().doUpdatePersonalDetails();
        }
    }

    private void loadLevelImage(int level) {

        String url = RuntimeObjects.getSellenixLevelImage(level);
        // Both Glide caches are bypassed, so the level image is fetched again on each call; the
        // egg drawable shows while loading, on error and for a null URL.
        Glide.with(App.getContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(R.drawable.egg)
                .error(R.drawable.egg)
                .fallback(R.drawable.egg)
                .into(mView.getLevelImage());
    }

    @Override
    public void loadProfilePicture() {
        String pfImage = RuntimeObjects.getPersonalData().getProfileImage();
        String imageUrl = "https://app.example/live_rkapi/live_profile_uploads/profile_album/" + pfImage;

        // A null or empty image name shows the default picture and skips the network load; the
        // null test comes first, so equalsIgnoreCase is never called on null.
        if (pfImage == null || pfImage.equalsIgnoreCase("") || pfImage.length() <= 0) {
            mView.getProfilePicture().setImageResource(R.drawable.default_profile);
        } else {
            // Unlike the level image, the file may come from the disk cache, while the memory
            // cache is skipped; the result is cropped to a circle.
            Glide.with(App.getContext())
                    .asBitmap()
                    .load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .transform(new CircleCrop())
                    .placeholder(R.drawable.default_profile)
                    .error(R.drawable.default_profile)
                    .fallback(R.drawable.default_profile)
                    .into(mView.getProfilePicture());
        }
        // The home tab's copy of the picture is reloaded on every call, including the
        // default-picture path.
        this.homeFragment.get().loadProfilePicture();
    }

    private void downloadEmoticonData() {

        // BackgroundUpdateService picks its task from the JOB_TYPE extra; here it asks for the
        // emoticon cache to be loaded.
        Intent serviceIntent = new Intent(mContext, BackgroundUpdateService.class);
        serviceIntent.putExtra("JOB_TYPE", "JOB_LOAD_EMO_CACHE");
        BackgroundUpdateService.enqueueWork(mContext, serviceIntent);
    }

    private void initializeBgTaskForOnlineCount() {
        // Queued from the constructor, so the online-count schedule starts when the presenter is
        // built.
        Intent serviceIntent = new Intent(mContext, OnlineStatusService.class);
        serviceIntent.putExtra("JOB_TYPE", "JOB_SCHEDULE");
        OnlineStatusService.enqueueWork(mContext, serviceIntent);
    }

    private void loadChatroomCache() {
        // call service for loading chatroom cache

        Intent serviceIntent = new Intent(App.getContext(), BackgroundUpdateService.class);
        // Same service and extra key as the emoticon job, with a different JOB_TYPE value.
        serviceIntent.putExtra("JOB_TYPE", "JOB_LOAD_CHATROOM_CACHE");
        BackgroundUpdateService.enqueueWork(App.getContext(), serviceIntent);
    }

    @Override
    public void onOnlineStatusChanged(String jobType, String name) {
        Intent serviceIntent = new Intent(App.getContext(), OnlineStatusService.class);
        // The caller's job type is passed through unchanged, and the name travels under the
        // JOB_EXIT key.
        serviceIntent.putExtra("JOB_TYPE", jobType);
        serviceIntent.putExtra("JOB_EXIT", name);

        OnlineStatusService.enqueueWork(App.getContext(), serviceIntent);
    }

    @Override
    public void logOut() {
        // Runtime state is cleared and the realtime server is stopped before the stored login
        // values are wiped.
        goOffline();
        SharedPreferences.setValue(mContext, "CUR_PEER", null);
        // The login and auto-login flags are stored as the CV_FALSE string, not as booleans.
        SharedPreferences.setValue(mContext, "IS_LOGGED_IN", "CV_FALSE");
        SharedPreferences.setValue(mContext, "USER_TOKEN", null);
        SharedPreferences.setValue(mContext, "CK_AUTO_LOGIN", "CV_FALSE");
        // The static flag is shared by every ChatroomListFragment instance, so resetting it
        // affects the next one created.
        ChatroomListFragment.isViewLoaded = false;
    }

    @Override
    public void goOffline() {
        // Personal data becomes null, and setupNavigationHeader then takes its sign-out branch if
        // it runs again.
        RuntimeObjects.setPersonalData(null);
        RuntimeObjects.setPersonalActivities(null);
        // The adapter map is set to a new empty map rather than null.
        RuntimeObjects.setAdapterHashMap(new HashMap<>());
        RuntimeObjects.setEmoGroupList(null);
        RuntimeObjects.logEndTime();
        // stop the services and jobs
        App.stopRealtimeServer();
    }

    @Override
    public void setSellenixLevelOnFragment(int level) {
        homeFragment.get().setSellenixLevel(level);
    }

    @Override
    public void setStatusMessage(String statusMessage) {
        // The API key is read when the call is made; it comes from the current personal data.
        String token = RuntimeObjects.getPersonalData().getApiKey();
        RetrofitClient.getBackendRetrofitInstance().create(ApiService.class)
                .setStatusMessage(new SendStatusMessage(token, statusMessage)).enqueue(new Callback<ResponseCode>() {
            @Override
            public void onResponse(Call<ResponseCode> call, Response<ResponseCode> response) {

                ResponseCode responseCode = response.body();
                // Code 9000 is the branch that updates the home tab's status text and shows the
                // success toast; it returns early so the generic failure toast is not shown.
                if (responseCode != null && 9000 == responseCode.getResponseCode()) {
                    // dont forget to set status message in runtime home fragment :P
                    homeFragment.get().setStatusMessage(statusMessage);
                    mView.showToastMessage("Status successfully updated.");
                    return;
                }
                // A recognised error code shows its own toast first; execution then falls through,
                // so the generic failure toast always follows, and it also covers a null body and
                // unknown codes.
                if (responseCode != null) {
                    if (9001 == responseCode.getResponseCode()) {
                        mView.showToastMessage("Unable to set status message.");
                    } else if (9090 == responseCode.getResponseCode()) {
                        mView.showToastMessage("Unknown server error.");
                    } else if (9091 == responseCode.getResponseCode()) {
                        mView.showToastMessage("Empty parameter sent.");
                    } else if (9092 == responseCode.getResponseCode()) {
                        mView.showToastMessage("Invalid request sent.");
                    }
                }
                mView.showToastMessage("Unable to update status message.");
            }

            @Override
            public void onFailure(Call<ResponseCode> call, Throwable t) {
                // Network or conversion failures reach this method instead of onResponse.
                mView.showToastMessage("Unable to perform the request.");
            }
        });
    }

    @Override
    public void getOfficialPopup() {
        // Uses the medium-cached Retrofit instance, so the answer may come from its cache rather
        // than from a new request.
        RetrofitClient.getMediumCachedBackendRetrofitInstance().create(ApiService.class).getOfficialPopup().enqueue(new Callback<ResponseNewsFeed>() {
            @Override
            public void onResponse(Call<ResponseNewsFeed> call, Response<ResponseNewsFeed> response) {

                ResponseNewsFeed newsFeed = response.body();
                // Only a 9000 reply with at least one item shows a popup, and only its first item
                // is shown.
                if (newsFeed != null && newsFeed.getResponseCode() == 9000 && newsFeed.getNewsFeed().size() > 0) {
                    List<News> newsList = newsFeed.getNewsFeed();
                    if (newsList.size() > 0) {
                        News news = newsList.get(0);
                        if (news != null) {
                            mView.showNewsPopup(news.getTitle(), news.getContent());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseNewsFeed> call, Throwable t) {

            }
        });
    }

    private void throwMeOutOfChatrooms() {
        // The stored CHATROOM_HISTORY value is sent with the username; nothing is sent unless both
        // exist and the stored value is longer than four characters.
        String hackerKey = SharedPreferences.getValue(App.getContext(), "CHATROOM_HISTORY");
        String username = RuntimeObjects.getMyUsername();

        if (username == null || username.length() <= 0 || hackerKey == null || hackerKey.length() <= 4) {
            return;
        }

        RetrofitClient.getBackendRetrofitInstance().create(ApiService.class)
                .throwMeOutOfChatrooms(new RequestCleanChatroomHistory(username, hackerKey)).enqueue(new Callback<ResponseCode>() {
            @Override
            public void onResponse(Call<ResponseCode> call, Response<ResponseCode> response) {
                ResponseCode responseCode = response.body();
                // Both the group chat and chatroom histories are reset only on a 9000 reply; any
                // other reply leaves them as they are.
                if (responseCode != null && responseCode.getResponseCode() == 9000) {
                    RuntimeObjects.resetChatroomHistory("GROUP_CHAT_HISTORY");
                    RuntimeObjects.resetChatroomHistory("CHATROOM_HISTORY");
                }
            }

            @Override
            public void onFailure(Call<ResponseCode> call, Throwable t) {
                System.out.println("throwMeOutOfChatrooms: Failure!");
            }
        });
    }

    @Override
    public MesiboMessageListener.MessageReceiveListener getMessageReceiveListener() {
        // The presenter itself is the message listener, so incoming messages reach this instance.
        return this;
    }
}

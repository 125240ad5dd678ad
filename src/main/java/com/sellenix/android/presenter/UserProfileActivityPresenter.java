/*
 * Drives a user profile screen: it either fetches the current user's own profile or another user's
 * profile, sends follow, unfollow and like requests, and loads recent notifications, pushing every
 * result into the view contract. Each backend request is built from the API key and username held
 * in RuntimeObjects' personal data and sent asynchronously through Retrofit, so the view only
 * changes inside callbacks. The one piece of state kept between calls is actionOnProfile, set
 * after a follow or unfollow returns code 9000 and read back through getActionOnProfile. Viewing
 * another profile can send a follow-up footprint request when the response shows the viewer's
 * set-foot flag is 0.
 */
package com.sellenix.android.presenter;

import android.content.Context;

import com.sellenix.android.R;
import com.sellenix.android.adapters.NotificationAdapter;
import com.sellenix.android.contract.UserProfileActivityContract;
import com.sellenix.android.model.Notification;
import com.sellenix.android.model.RequestFriendAction;
import com.sellenix.android.model.RequestNotification;
import com.sellenix.android.model.RequestSearchUsername;
import com.sellenix.android.model.RequestSelfData;
import com.sellenix.android.model.ResponseCode;
import com.sellenix.android.model.ResponseNotification;
import com.sellenix.android.model.ResponseUserInfo;
import com.sellenix.android.model.ResponseUserProfile;
import com.sellenix.android.retrofit.ApiService;
import com.sellenix.android.retrofit.RetrofitClient;
import com.sellenix.android.utilities.Connection;
import com.sellenix.android.utilities.RuntimeObjects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UserProfileActivityPresenter implements UserProfileActivityContract.Presenter {
	private Context mContext;
    private UserProfileActivityContract.View mView;
    /**
     * Becomes true once a follow or unfollow request returns code 9000 and is not reset here, so
     * it records whether any follow change happened during this presenter's life.
     */
    private boolean actionOnProfile = false;
    private ApiService apiService;
	private Retrofit retrofit;

    /**
     * One ApiService is built from the backend Retrofit instance and shared by friendAction,
     * loadMyProfile, loadUserProfile and setFootPrint; initRecentNotification creates its own.
     */
    public UserProfileActivityPresenter(Context context, UserProfileActivityContract.View view) {
        this.mContext = context;
        this.mView = view;
        retrofit = RetrofitClient.getBackendRetrofitInstance();
        apiService = retrofit.create(ApiService.class);
    }

    @Override
    public void loadProfile(String profileType) {
        // A null profile type closes the view without a request. "PROFILE_VIEW_SELF" in any letter
        // case loads the current user's profile, and any other value loads the profile named by
        // mView.getUsername().
        if (profileType == null) {
            mView.close();
        } else {
            if (profileType.equalsIgnoreCase("PROFILE_VIEW_SELF")) {
                loadMyProfile();
            } else {
                loadUserProfile();
            }
        }
    }

    // action: 1 = follow, 0 = unfollow, 4 = like
    @Override
    public void friendAction(String friendUsername, final int action) {
        if (!Connection.internetConnection(mContext)) {
            mView.showNoInternetPopUp();
        } else {
            // Only actions 1, 0 and 4 show a spinner; any other action value is still sent, but
            // both progress indicators stay untouched.
            if (action == 1 || action == 0) {
                mView.showFollowProgress(true);
            } else if (action == 4) {
                mView.showLikeProgress(true);
            }
            RequestFriendAction friendAction = new RequestFriendAction(RuntimeObjects.getPersonalData().getApiKey(),
                    RuntimeObjects.getPersonalData().getUsername(),
                    friendUsername,
                    action);
            apiService.friendAction(friendAction).enqueue(new Callback<ResponseCode>() {
                @Override
                public void onResponse(Call<ResponseCode> call, Response<ResponseCode> response) {
                    // Retrofit gives a null body for non-2xx HTTP responses, so those get the
                    // generic toast here.
                    ResponseCode friendAction = response.body();
                    if (friendAction == null) {
                        mView.showToast("Unable to process request.");
                    } else {
                        // Only code 9000 changes the view: follow (1) switches the button to the
                        // unfollow label and unfollow (0) switches it back, both setting
                        // actionOnProfile, while like (4) only calls setProfileLike. Any other
                        // code shows an error toast.
                        if (friendAction.getResponseCode() == 9000) {
                            switch (action) {
                                case 1:
                                    mView.setFollowButtonText(mContext.getResources().getString(R.string.button_unfollow));
                                    actionOnProfile = true;
                                    break;
                                case 0:
                                    mView.setFollowButtonText(mContext.getResources().getString(R.string.button_follow));
                                    actionOnProfile = true;
                                    break;
                                case 4:
                                    mView.setProfileLike();
                                    break;
                            }
                        } else {
                            mView.showToast("Unknown server error encountered.");
                        }
                    }

                    // The spinner is hidden after each response, whatever the body held, using the
                    // same action mapping that showed it, so the button does not stay busy.
                    if (action == 1 || action == 0) {
                        mView.showFollowProgress(false);
                    } else if (action == 4) {
                        mView.showLikeProgress(false);
                    }
                }

                @Override
                public void onFailure(Call<ResponseCode> call, Throwable t) {
                    // A network or conversion failure gets the same toast and spinner reset as a
                    // bad response, and actionOnProfile is left as it was.
                    mView.showToast("Unknown server error encountered.");
                    if (action == 1 || action == 0) {
                        mView.showFollowProgress(false);
                    } else if (action == 4) {
                        mView.showLikeProgress(false);
                    }
                }
            });
        }
    }

	@Override
	public boolean getActionOnProfile() {
		return actionOnProfile;
	}

    @Override
    public void initRecentNotification() {
        ApiService apiService = RetrofitClient.getBackendRetrofitInstance().create(ApiService.class);
        RequestNotification requestNotification = new RequestNotification(RuntimeObjects.getPersonalData().getApiKey(),
                RuntimeObjects.getPersonalData().getUsername(),
                0);
        apiService.fetchNotification(requestNotification).enqueue(new Callback<ResponseNotification>() {
            @Override
            public void onResponse(Call<ResponseNotification> call, Response<ResponseNotification> response) {
                ResponseNotification responseNotification = response.body();
                if(responseNotification == null){
                    return;
                }else{
                    if (responseNotification.getResponseCode() == 9000) {
                        // An eof value of 1 on the first notification is treated as an empty feed,
                        // so the "no recent activities" message is shown instead of a list.
                        if(responseNotification.getNotifications().get(0).getEof() == 1){
                            mView.showRecentError("No recent activities.");
                            return;
                        }
                        List<Notification> notifications = responseNotification.getNotifications();
                        // The server order is reversed and at most the first ten are kept. For
                        // example, 25 items are shown as entries 0 to 9 of the reversed list,
                        // while 4 items are all shown; subList is a view over the reversed list.
                        Collections.reverse(notifications);
                        int size = notifications.size();
                        size = (size > 10) ? 10 : size;
                        NotificationAdapter notificationAdapter = new NotificationAdapter(notifications.subList(0, size));
                        // Passing null clears any earlier error before the list is shown.
                        mView.showRecentError(null);
                        mView.setAdapterNotification(notificationAdapter);
                    }else if(responseNotification.getResponseCode() == 9001){
                        mView.showRecentError("Fetch recent activities failed.");
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseNotification> call, Throwable t) {
                // A failure is only printed to stdout, and the view keeps whatever it already
                // showed.
                System.out.println("Fetch Notification: Server Failed!");
            }
        });
    }

    /**
     * Fetches the current user's own data. On code 9000 the personal data and activities go to the
     * view. Code 9090, any other code and a null body each show an error, and the progress
     * indicator is hidden on every path, including failure.
     */
    private void loadMyProfile(){
        RequestSelfData requestProfileView = new RequestSelfData(
															RuntimeObjects.getPersonalData().getApiKey(),
															RuntimeObjects.getPersonalData().getUsername());
        apiService.getMyProfile(requestProfileView).enqueue(new Callback<ResponseUserInfo>() {
            @Override
            public void onResponse(Call<ResponseUserInfo> call, Response<ResponseUserInfo> response) {
                ResponseUserInfo profileResponse = response.body();
                if (profileResponse == null) {
                    mView.showError("Unknown server encountered.");
                } else {
                    if (profileResponse.getResponseCode() == 9000) {
                        mView.setProfileInformation(profileResponse.getPersonalData(), profileResponse.getPersonalActivities());
                    } else if(9090 == profileResponse.getResponseCode()){
                        mView.showError("Server error encountered.");
                    }else{
                        mView.showError("Unknown server encountered.");
                    }
                }
                mView.showProgress(false);
            }

            @Override
            public void onFailure(Call<ResponseUserInfo> call, Throwable t) {
                mView.showError("Unknown server encountered.");
                mView.showProgress(false);
            }
        });
    }

    /**
     * Asks for the profile of mView.getUsername() on behalf of the current user, passing an empty
     * string as the third constructor argument.
     */
    private void loadUserProfile() {
        RequestSearchUsername request = new RequestSearchUsername(
        														RuntimeObjects.getPersonalData().getApiKey(),
																RuntimeObjects.getPersonalData().getUsername(),
        														"",
        														mView.getUsername());

        apiService.getUserProfile(request).enqueue(new Callback<ResponseUserProfile>() {
            @Override
            public void onResponse(Call<ResponseUserProfile> call, Response<ResponseUserProfile> response) {
                ResponseUserProfile responseUserProfile = response.body();

                // A null body or a code other than 9000 changes nothing on screen except hiding
                // the progress indicator below.
                if (responseUserProfile != null) {

                    if (responseUserProfile.getResponseCode() == 9000) {
                        mView.setUserInformation(responseUserProfile);
                        // Recent activities are rewritten into Notification rows by
                        // getNotificationList before they go to a new adapter.
                        List<ResponseUserProfile.RecentActivities> recentActivityList = responseUserProfile.getRecentActivities();
                        NotificationAdapter notificationAdapter = new NotificationAdapter(getNotificationList(recentActivityList));
                        mView.setAdapterNotification(notificationAdapter);

                        // The current user's id is compared first with the profile's userId and
                        // then with its friendId. On the first side that matches, a set-foot flag
                        // of 0 sends one footprint request; if that flag is non-zero, or neither
                        // id matches, nothing is sent.
                        if(RuntimeObjects.getPersonalData().getUserId() == responseUserProfile.getUserId() && responseUserProfile.getUserSetFoot() == 0){
                            setFootPrint();
                        }else if(RuntimeObjects.getPersonalData().getUserId() == responseUserProfile.getFriendId() && responseUserProfile.getFriendSetFoot() == 0){
                            setFootPrint();
                        }
                    }
                }
                mView.showProgress(false);
            }

            @Override
            public void onFailure(Call<ResponseUserProfile> call, Throwable t) {
                mView.showProgress(false);
            }
        });
    }

    /**
     * Sends the current user's credentials and the viewed username; both callbacks ignore the
     * outcome, so the screen never reacts to it.
     */
    private void setFootPrint(){
        RequestSearchUsername requestSearchUsername = new RequestSearchUsername(RuntimeObjects.getPersonalData().getApiKey(),RuntimeObjects.getPersonalData().getUsername(),mView.getUsername());
        apiService.setFootPrint(requestSearchUsername).enqueue(new Callback<ResponseCode>() {
            @Override
            public void onResponse(Call<ResponseCode> call, Response<ResponseCode> response) {
            }

            @Override
            public void onFailure(Call<ResponseCode> call, Throwable t) {
            }
        });
    }

    /**
     * Rewrites each activity's message in place, then builds a Notification with fixed values 1
     * and 0 before the type, message, date and time, and 1 and 0 after them. The list is then
     * reversed, so the last activity in the input comes first.
     */
    private List<Notification> getNotificationList(List<ResponseUserProfile.RecentActivities> recentActivitiesList) {
        List<Notification> notificationList = new ArrayList<>();
        for (ResponseUserProfile.RecentActivities recentActivity : recentActivitiesList) {
            recentActivity.setMessage(modifyNotificationMessage(recentActivity.getMessage()));
            Notification notification = new Notification(1, 0, recentActivity.getNotificationType(),
                    recentActivity.getMessage(),
                    recentActivity.getDate(),
                    recentActivity.getCurTime(),
                    1, 0);
            notificationList.add(notification);
        }

        Collections.reverse(notificationList);

        return notificationList;
    }

    private String modifyNotificationMessage(String message) {
        // The regex matches "You" or "you" anywhere, even inside other words, and replaces it with
        // the viewed username. For example, with username "ann", "You followed you" becomes "ann
        // followed ann", while "YOU" is left alone.
        return message.replaceAll("(You|you)", mView.getUsername());
    }

    /**
     * Case-insensitive search for a notification whose message equals the given text; an empty
     * list gives false.
     */
    private boolean isDataExist(List<Notification> notificationList, String message) {
        for (Notification notification : notificationList) {
            if (notification.getMessage().equalsIgnoreCase(message)) {
                return true;
            }
        }
        return false;
    }

}

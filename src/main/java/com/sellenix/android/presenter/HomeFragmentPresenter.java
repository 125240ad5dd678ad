/*
 * Fills the home tab with the signed-in user's name, status message, level, online status and
 * profile picture from the shared RuntimeObjects session, and starts notification fetching. The
 * constructor shows these details at once, so personal data and personal activities must already
 * be set when the presenter is built. Notification counts come back later in an Intent and are
 * handed to the view unchanged.
 */
package com.sellenix.android.presenter;

import android.content.Context;
import android.content.Intent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.sellenix.android.R;
import com.sellenix.android.app.App;
import com.sellenix.android.contract.HomeFragmentContract;
import com.sellenix.android.model.PersonalActivities;
import com.sellenix.android.model.PersonalData;
import com.sellenix.android.services.NotificationService;
import com.sellenix.android.utilities.RuntimeObjects;

public class HomeFragmentPresenter implements HomeFragmentContract.Presenter {

    private Context mContext;
    private HomeFragmentContract.View mView;

    public HomeFragmentPresenter(Context mContext, HomeFragmentContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
        // Called during construction, so the view must already be usable when the presenter is
        // created.
        showPersonalDetails();
    }

    @Override
    public void showPersonalDetails() {

        PersonalData personalData = RuntimeObjects.getPersonalData();
        PersonalActivities personalActivities = RuntimeObjects.getPersonalActivities();

        mView.setUsername(personalData.getUsername());
        mView.setStatusMessage(personalData.getStatusMessage());
        mView.setSellenixLevel(personalData.getUserLevel());
        // The online status is turned into a drawable here, unlike the drawer, which uses a
        // spinner index.
        mView.setOnlineStatus(RuntimeObjects.getOnlineDrawable(personalActivities.getOnlineStatus()));

        setProfilePicture();
    }

    @Override
    public void setProfilePicture() {

        String pfImage = RuntimeObjects.getPersonalData().getProfileImage();
        String imageUrl = "https://app.example/live_rkapi/live_profile_uploads/profile_album/" + pfImage;

        // A null or empty image name shows the default picture without a network request.
        if (pfImage == null || pfImage.equalsIgnoreCase("") || pfImage.length() <= 0) {
            mView.getProfileImageView().setImageResource(R.drawable.default_profile);
        } else {
            // This load allows both Glide caches, so a picture already shown can be reused from
            // memory.
            Glide.with(App.getContext())
                    .asBitmap()
                    .load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .transform(new CircleCrop())
                    .placeholder(R.drawable.default_profile)
                    .error(R.drawable.default_profile)
                    .fallback(R.drawable.default_profile)
                    .into(mView.getProfileImageView());
        }
    }

    @Override
    public void downloadNotificationOnBackground() {

        Intent serviceIntent = new Intent(mContext, NotificationService.class);
        // NotificationService reads NOTIFICATION_TYPE to choose its work; this value asks it to
        // fetch.
        serviceIntent.putExtra("NOTIFICATION_TYPE", "NOTIFICATION_TYPE_FETCH");
        NotificationService.enqueueWork(mContext, serviceIntent);
    }

    @Override
    public void updateNotificationCounter(Intent intent) {

        // The count is passed to the view as a string, and it is null when the extra is missing.
        String count = intent.getStringExtra("NOTIFICATION_COUNT");
        mView.setAlertCount(count);
    }
}

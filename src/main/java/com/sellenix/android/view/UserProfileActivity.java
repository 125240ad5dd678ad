/*
 * Presents one user's profile for a presenter that loads it and carries out follow, unfollow and
 * like requests. onCreate reads the view mode and username from the intent, wires the two action
 * buttons to the presenter's friendAction, and asks for the profile. The presenter then fills the
 * screen through one of two methods. setProfileInformation always hides the follow and like row.
 * setUserInformation shows that row unless the mode is the own profile. The fields isFollowing and
 * likes carry the button state and the shown count between those fills and later clicks or likes.
 */
package com.sellenix.android.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.sellenix.android.R;
import com.sellenix.android.adapters.NotificationAdapter;
import com.sellenix.android.app.App;
import com.sellenix.android.contract.UserProfileActivityContract;
import com.sellenix.android.model.PersonalActivities;
import com.sellenix.android.model.PersonalData;
import com.sellenix.android.model.ResponseUserProfile;
import com.sellenix.android.presenter.UserProfileActivityPresenter;
import com.sellenix.android.services.OnlineFriendsService;
import com.sellenix.android.utilities.Constants;
import com.sellenix.android.utilities.RuntimeObjects;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Shows a user's profile and activity counters, with the recent items below. The extra
 * PROFILE_VIEW tells the signed-in user's own profile (PROFILE_VIEW_SELF) from someone else's
 * (PROFILE_VIEW_OTHERS, named by PROFILE_USERNAME); only the latter offers follow and like.
 */
public class UserProfileActivity extends AppCompatActivity implements UserProfileActivityContract.View {

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tvError)
    TextView tvError;
    @BindView(R.id.layoutProfile)
    ScrollView layoutProfile;
    @BindView(R.id.imageProfile)
    CircleImageView imageProfile;
    @BindView(R.id.imageOnlineStatus)
    ImageView imageOnlineStatus;
    @BindView(R.id.tvUsername)
    TextView tvUsername;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.tvLevel)
    TextView tvLevel;
    @BindView(R.id.tvStatusMessage)
    TextView tvStatusMessage;
    @BindView(R.id.tvGender)
    TextView tvGender;
    @BindView(R.id.tvAboutMe)
    TextView tvAboutMe;
    @BindView(R.id.tvLikes)
    TextView tvLikes;
    @BindView(R.id.tvFootprints)
    TextView tvFootprints;
    @BindView(R.id.tvGiftSent)
    TextView tvGiftSent;
    @BindView(R.id.tvGiftReceived)
    TextView tvGiftReceived;
    @BindView(R.id.tvFollowers)
    TextView tvFollowers;
    @BindView(R.id.tvFollowing)
    TextView tvFollowing;
    @BindView(R.id.tvFriends)
    TextView tvFriends;
    @BindView(R.id.layoutActions)
    LinearLayout layoutActions;
    @BindView(R.id.btnFollow)
    Button btnFollow;
    @BindView(R.id.progressFollow)
    ProgressBar progressFollow;
    @BindView(R.id.btnLike)
    Button btnLike;
    @BindView(R.id.progressLike)
    ProgressBar progressLike;
    @BindView(R.id.tvRecentError)
    TextView tvRecentError;
    @BindView(R.id.recyclerViewRecent)
    RecyclerView recyclerViewRecent;

    private UserProfileActivityContract.Presenter mPresenter;
    /**
     * Raw PROFILE_VIEW extra; it may be null, and it is only compared against PROFILE_VIEW_SELF
     * with case ignored.
     */
    private String profileView;
    /**
     * Read once in onCreate and otherwise only read by getUsername.
     */
    private String profileUsername;
    /**
     * Tracks whether the follow button currently reads unfollow. setFollowButtonText keeps it in
     * step, and the follow click uses it to choose FRIEND_ACTION_UNFOLLOW or FRIEND_ACTION_FOLLOW.
     */
    private boolean isFollowing = false;
    /**
     * Set true by the first profile fill and never reset, so showProgress(false) only reveals the
     * profile area once there is data in it.
     */
    private boolean isProfileShown = false;
    /**
     * Local copy of the like count, so setProfileLike can add one without a reload. For example,
     * 41 from a fill shows as 42 after a like.
     */
    private int likes = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        // Views are bound right after setContentView, because everything below uses them.
        ButterKnife.bind(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.actionbar_user_profile);
        }

        // Either extra may be absent and then stays null.
        profileView = getIntent().getStringExtra(Constants.PROFILE_VIEW_KEY);
        profileUsername = getIntent().getStringExtra(Constants.PROFILE_USERNAME);

        recyclerViewRecent.setLayoutManager(new LinearLayoutManager(this));
        // The list sits inside the ScrollView, so its own nested scrolling is turned off and the
        // outer view scrolls the whole page.
        recyclerViewRecent.setNestedScrollingEnabled(false);

        mPresenter = new UserProfileActivityPresenter(this, this);

        // The action is chosen at tap time from isFollowing, so a tap sends the opposite of the
        // last known follow state.
        btnFollow.setOnClickListener(v -> mPresenter.friendAction(getUsername(),
                isFollowing ? Constants.FRIEND_ACTION_UNFOLLOW : Constants.FRIEND_ACTION_FOLLOW));
        // Like always sends the same action; showLiked disables the button afterwards, which stops
        // repeats.
        btnLike.setOnClickListener(v -> mPresenter.friendAction(getUsername(), Constants.FRIEND_ACTION_LIKE));

        // A missing PROFILE_VIEW makes the presenter close the screen.
        showProgress(true);
        // The progress bar was raised just before, so the profile area stays hidden until a fill
        // or showError replaces it.
        mPresenter.loadProfile(profileView);
        // Same test as isSelfProfile; a null mode never counts as the own profile.
        if (Constants.PROFILE_VIEW_SELF.equalsIgnoreCase(profileView)) {
            // The own profile lists the user's latest notifications; another user's profile
            // brings its recent items with it.
            mPresenter.initRecentNotification();
        }
    }

    private boolean isSelfProfile() {
        // Calling equalsIgnoreCase on the constant keeps a null profileView from throwing; null
        // simply counts as not self.
        return Constants.PROFILE_VIEW_SELF.equalsIgnoreCase(profileView);
    }

    @Override
    public void showProgress(boolean showProgress) {
        // Showing progress hides both the profile and the error. Hiding it only brings the profile
        // back if a fill has already run, so a load that ended in showError keeps its message.
        if (showProgress) {
            progressBar.setVisibility(View.VISIBLE);
            layoutProfile.setVisibility(View.GONE);
            tvError.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            if (isProfileShown) {
                layoutProfile.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showFollowProgress(boolean showProgress) {
        // The spinner takes the button's place while a follow request runs, and a hidden button
        // cannot be tapped twice.
        progressFollow.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        btnFollow.setVisibility(showProgress ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showLikeProgress(boolean showProgress) {
        // Same swap for the like button and its spinner.
        progressLike.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        btnLike.setVisibility(showProgress ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setProfileInformation(PersonalData personalData, PersonalActivities personalActivities) {
        isProfileShown = true;
        // The action row is hidden on this path whatever the mode, so no follow or like buttons
        // appear.
        layoutActions.setVisibility(View.GONE);

        tvUsername.setText(personalData.getUsername());
        tvNickName.setText(personalData.getNickName());
        tvLevel.setText(getString(R.string.account_profile_level, personalData.getUserLevel()));
        setStatusMessage(personalData.getStatusMessage());
        tvGender.setText(personalData.getGender());
        loadProfileImage(personalData.getProfileImage(), personalData.getGender());

        // Without activities, the online icon, the about text and the counters keep what they
        // showed before, and likes keeps its last value.
        if (personalActivities != null) {
            imageOnlineStatus.setImageResource(RuntimeObjects.getOnlineDrawable(personalActivities.getOnlineStatus()));
            tvAboutMe.setText(personalActivities.getAboutMe());
            likes = personalActivities.getLikes();
            tvLikes.setText(String.valueOf(likes));
            setTvFootprints(personalActivities.getFootprints());
            tvGiftSent.setText(String.valueOf(personalActivities.getGiftSent()));
            tvGiftReceived.setText(String.valueOf(personalActivities.getGiftReceived()));
            // These three counters arrive as strings, so a null or blank one shows as 0.
            tvFollowers.setText(counterText(personalActivities.getFollowers()));
            tvFollowing.setText(counterText(personalActivities.getFollowing()));
            tvFriends.setText(counterText(personalActivities.getFriends()));
        }
        layoutProfile.setVisibility(View.VISIBLE);
    }

    /**
     * The relation flags come in pairs, one per side; the signed-in user is either the "user" or
     * the "friend" side of the pair, matched by id as the presenter does for footprints.
     */
    @Override
    public void setUserInformation(ResponseUserProfile profile) {
        isProfileShown = true;
        // Relies on the signed-in user's data being loaded before this runs.
        int myId = RuntimeObjects.getPersonalData().getUserId();
        // Example: with myId 7, userId 7 and friendId 9, the first test reads userFollowedFriend.
        // With userId 9 and friendId 7, the second test reads friendFollowedUser. If myId matches
        // neither id, followed is false.
        boolean followed = (myId == profile.getUserId() && profile.getUserFollowedFriend() == 1)
                || (myId == profile.getFriendId() && profile.getFriendFollowedUser() == 1);
        boolean liked = (myId == profile.getUserId() && profile.getUserLikedFriend() == 1)
                || (myId == profile.getFriendId() && profile.getFriendLikedUser() == 1);

        tvUsername.setText(profile.getUsername());
        tvNickName.setText(profile.getNickName());
        tvLevel.setText(getString(R.string.account_profile_level, profile.getUserLevel()));
        setStatusMessage(profile.getStatusMessage());
        // A null country leaves only the gender; otherwise the text reads gender, comma, country.
        tvGender.setText(profile.getCountry() == null ? profile.getGender()
                : profile.getGender() + ", " + profile.getCountry());
        tvAboutMe.setText(profile.getAboutMe());
        imageOnlineStatus.setImageResource(RuntimeObjects.getOnlineDrawable(profile.getOnlineStatus()));
        loadProfileImage(profile.getProfileImage(), profile.getGender());

        likes = profile.getLikes();
        tvLikes.setText(String.valueOf(likes));
        setTvFootprints(profile.getFootprints());
        tvGiftSent.setText(String.valueOf(profile.getGiftSent()));
        tvGiftReceived.setText(String.valueOf(profile.getGiftReceived()));
        tvFollowers.setText(String.valueOf(profile.getFollowers()));
        tvFollowing.setText(String.valueOf(profile.getFollowing()));
        tvFriends.setText(String.valueOf(profile.getFriend()));

        // Even on this path, the own profile keeps the action row hidden.
        layoutActions.setVisibility(isSelfProfile() ? View.GONE : View.VISIBLE);
        // Going through setFollowButtonText also updates isFollowing, so the next follow tap sends
        // the matching action.
        setFollowButtonText(getString(followed ? R.string.button_unfollow : R.string.button_follow));
        if (liked) {
            showLiked();
        } else {
            // The not-liked branch re-enables the button explicitly, so a later fill can undo an
            // earlier showLiked.
            btnLike.setEnabled(true);
            btnLike.setText(R.string.account_button_like);
        }
        layoutProfile.setVisibility(View.VISIBLE);
    }

    private void setStatusMessage(String status) {
        // A whitespace-only status counts as empty, so two spaces hide the line. The text is
        // cleared as well, so no old status lingers.
        if (status != null && status.trim().length() > 0) {
            tvStatusMessage.setText(status);
            tvStatusMessage.setVisibility(View.VISIBLE);
        } else {
            tvStatusMessage.setText("");
            tvStatusMessage.setVisibility(View.GONE);
        }
    }

    private String counterText(String value) {
        // Example: null or a single space gives "0", while "15" is returned unchanged.
        return value == null || value.trim().isEmpty() ? "0" : value;
    }

    private void loadProfileImage(String image, String gender) {
        // Any gender other than "Female" with case ignored, including null, picks the male
        // placeholder.
        int placeHolder = "Female".equalsIgnoreCase(gender) ? R.drawable.user_female : R.drawable.user_male;
        if (image == null || image.trim().isEmpty()) {
            imageProfile.setImageResource(placeHolder);
        } else {
            // The stored image value is appended to the backend base and the container path to
            // form the address.
            String url = Constants.BACKEND_BASE_URL + Constants.SELLENIX_PROFILE_IMAGE_CONTAINER + image;
            // The application context ties the request to the app rather than this activity. The
            // placeholder covers loading, a failed load and a null model, and ALL caches both the
            // original and the cropped image on disk.
            Glide.with(App.getContext())
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new CircleCrop())
                    .placeholder(placeHolder)
                    .error(placeHolder)
                    .fallback(placeHolder)
                    .into(imageProfile);
        }
    }

    /**
     * The text is one of the follow/unfollow button strings; "unfollow" means the user is followed.
     */
    @Override
    public void setFollowButtonText(String followButtonText) {
        btnFollow.setText(followButtonText);
        // State comes from comparing with the current unfollow string, so any other text, the
        // follow string included, means not following.
        isFollowing = followButtonText.equals(getString(R.string.button_unfollow));
    }

    @Override
    public void setTvFootprints(int footprintsCount) {
        tvFootprints.setText(String.valueOf(footprintsCount));
    }

    /**
     * Called after a like went through: the count goes up by one and the profile can't be liked
     * again.
     */
    @Override
    public void setProfileLike() {
        // likes comes from the last fill, so a like before any fill shows 1.
        likes++;
        tvLikes.setText(String.valueOf(likes));
        showLiked();
    }

    private void showLiked() {
        btnLike.setText(R.string.account_button_liked);
        btnLike.setEnabled(false);
    }

    @Override
    public void showError(String message) {
        // Unlike showProgress(false), this also hides a profile that was already filled, and it
        // stops the spinner itself.
        progressBar.setVisibility(View.GONE);
        layoutProfile.setVisibility(View.GONE);
        tvError.setText(message);
        tvError.setVisibility(View.VISIBLE);
    }

    @Override
    public void setAdapterNotification(NotificationAdapter notificationAdapter) {
        recyclerViewRecent.setAdapter(notificationAdapter);
        // An empty adapter shows the no-recent message at once; a non-empty one leaves
        // tvRecentError as it was.
        if (notificationAdapter.getItemCount() == 0) {
            showRecentError(getString(R.string.account_no_recent_activities));
        }
    }

    /**
     * null hides the message.
     */
    @Override
    public void showRecentError(String message) {
        if (message == null) {
            tvRecentError.setVisibility(View.GONE);
        } else {
            tvRecentError.setText(message);
            tvRecentError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The own profile may come without PROFILE_USERNAME, so it falls back to the signed-in user.
     */
    @Override
    public String getUsername() {
        // A given PROFILE_USERNAME always wins, even on the own profile.
        if (profileUsername == null && isSelfProfile()) {
            return RuntimeObjects.getPersonalData().getUsername();
        }
        return profileUsername;
    }

    @Override
    public void showNoInternetPopUp() {
        View dialogView = getLayoutInflater().inflate(R.layout.layout_no_internet, null);
        final TextView textView = dialogView.findViewById(R.id.btnOK);
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setView(dialogView);
        final AlertDialog alertDialog = alertBuilder.create();
        // The dialog closes on the OK view inside the custom layout or on a tap outside it.
        alertDialog.setCanceledOnTouchOutside(true);
        textView.setOnClickListener(v -> alertDialog.dismiss());
        alertDialog.show();
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * A follow or unfollow changed the friend list, so it is refreshed once on leaving.
     */
    @Override
    protected void onDestroy() {
        if (mPresenter != null && mPresenter.getActionOnProfile()) {
            // The work is queued with the application context because this activity is being torn
            // down.
            Intent intent = new Intent(App.getContext(), OnlineFriendsService.class);
            OnlineFriendsService.enqueueWork(App.getContext(), intent);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up in the action bar just finishes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

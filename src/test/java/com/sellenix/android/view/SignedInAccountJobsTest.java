/*
 * Runs a signed-in user's account tasks from start to finish: changing the password and security
 * question from settings, the settings switches, editing the profile and its photo, a credit
 * transfer, and the merchant commission tab. Most tests start at the splash screen through
 * startAndLogIn, reach screens with open, which taps an entry and builds the activity from the
 * intent it started, and then type and click as a user would. Results are checked on screen and on
 * the server, through post with credentials from self or profile, and through serverLogin. Input
 * that fails validation is tried first, then input that passes.
 */
package com.sellenix.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sellenix.android.AppRun;
import com.sellenix.android.R;
import com.sellenix.android.services.BackgroundUpdateService;
import com.sellenix.android.services.OnlineFriendsService;
import com.sellenix.android.utilities.RuntimeObjects;
import com.sellenix.android.utilities.SharedPreferences;
import com.sellenix.android.view.fragments.CommissionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The account jobs of a signed-in user: settings and what they open, profile editing, credit
 * transfer and the merchant's commission tab, each checked against what the stand-in now holds.
 */
@RunWith(RobolectricTestRunner.class)
public class SignedInAccountJobsTest extends AppRun {

    @Test
    public void changedPasswordFromSettingsIsTheOneThatLogsIn() throws Exception {
        createUser("firstacct_pass");
        HomeActivity home = startAndLogIn("firstacct_pass", "secret123");
        SettingsActivity settings = open(home, R.id.tvSettings, SettingsActivity.class);
        // Settings loads the current security answer into RuntimeObjects asynchronously, so it is
        // polled before the password screen opens.
        assertTrue(until(() -> "rex".equals(RuntimeObjects.getPersonalActivities().getSecurityAnswer()), 5000));
        ChangePasswordActivity change = open(settings, R.id.tvChangePassword, ChangePasswordActivity.class);
        type(change, R.id.etCurPassword, "secret123");
        type(change, R.id.etNewPassword, "newpass9");
        // The confirmation differs from the new password only in case, and that is enough for a
        // mismatch.
        type(change, R.id.etConfirmPassword, "NewPass9");
        change.findViewById(R.id.btnChangePassword).performClick();
        assertEquals("New password and confirm password do not match.", text(change, R.id.tvError));
        type(change, R.id.etConfirmPassword, "newpass9");
        // The answer cat is wrong, since the answer loaded above is rex.
        type(change, R.id.etSecurityAns, "cat");
        change.findViewById(R.id.btnChangePassword).performClick();
        assertEquals("Enter valid security answer.", text(change, R.id.tvError));

        // Rex with a capital letter passes while the loaded answer is rex, so this answer check
        // ignores case, unlike the password confirmation.
        type(change, R.id.etSecurityAns, "Rex");
        change.findViewById(R.id.btnChangePassword).performClick();
        assertTrue(until(() -> "Successfully Changed Password!".equals(text(change, R.id.tvError)), 5000));
        assertTrue(until(change::isFinishing, 2000));

        // The server must now refuse the old password with response code 9002, and the new
        // password must take the login screen to home.
        assertEquals(9002, serverLogin("firstacct_pass", "secret123").get("responsecode").getAsInt());
        LoginActivity login = screen(LoginActivity.class, null);
        logIn(login, "firstacct_pass", "newpass9");
        startedIntent(login, HomeActivity.class);
    }

    @Test
    public void changedSecurityQuestionNeedsTheCurrentAnswerAndReachesTheServer() throws Exception {
        createUser("firstacct_secq");
        HomeActivity home = startAndLogIn("firstacct_secq", "secret123");
        SettingsActivity settings = open(home, R.id.tvSettings, SettingsActivity.class);
        assertTrue(until(() -> "rex".equals(RuntimeObjects.getPersonalActivities().getSecurityAnswer()), 5000));
        ChangeSecurityQuestionActivity change = open(settings, R.id.tvChangeSecurityQuest,
                ChangeSecurityQuestionActivity.class);
        assertTrue(text(change, R.id.tvCurrentSecurityQuest).contains("Pet?"));
        type(change, R.id.etQuestion, "Name of my first teacher?");
        type(change, R.id.etAnswer, "smith");
        // etGetAnswer holds the current answer, and a wrong one is reported in tvError3.
        type(change, R.id.etGetAnswer, "cat");
        change.findViewById(R.id.btnSubmit).performClick();
        assertTrue(until(() -> "Invalid current password!".equals(text(change, R.id.tvError3)), 5000));

        // The lowercase answer, as loaded from settings, passes here.
        type(change, R.id.etGetAnswer, "rex");
        change.findViewById(R.id.btnSubmit).performClick();
        assertTrue(until(() -> "Security question successfully changed.".equals(text(change, R.id.tvError3)), 5000));
        assertTrue(until(change::isFinishing, 2000));
        // The saved question and answer are read back with self's credentials.
        JsonObject saved = post("UserDevices/getMySecurityQuestion", self()).getAsJsonObject("data");
        assertEquals("Name of my first teacher?", saved.get("security_question").getAsString());
        assertEquals("smith", saved.get("security_answer").getAsString());
    }

    @Test
    public void settingsSwitchesSaveTheChoiceAndPrivateChatReachesTheServer() throws Exception {
        createUser("firstacct_toggle");
        HomeActivity home = startAndLogIn("firstacct_toggle", "secret123");
        home.findViewById(R.id.tvSettings).performClick();
        // The settings screen is built through a controller kept here, so that the test can later
        // drive it through pause, stop and destroy.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class,
                startedIntent(home, SettingsActivity.class)).setup();
        SettingsActivity settings = controller.get();
        Switch pvtChat = settings.findViewById(R.id.switchPvtChat);
        Switch hideOffline = settings.findViewById(R.id.switchOfflineFriends);
        assertTrue(pvtChat.isChecked());                           // the first-run default
        assertFalse(hideOffline.isChecked());

        pvtChat.performClick();
        // Each click toggles the switch, and the choice is stored at once as CV_FALSE; the
        // server's can_pvt_chat follows asynchronously and reaches 0.
        assertEquals("CV_FALSE", SharedPreferences.getValue(settings, "CK_ALLOW_PVT_CHAT"));
        assertTrue(until(() -> profile().get("can_pvt_chat").getAsInt() == 0, 5000));

        // The receiver is registered before the switch changes, so the broadcast sent when the
        // screen closes cannot be missed; the array lets the anonymous class set the flag.
        boolean[] friendsReloaded = new boolean[1];
        LocalBroadcastManager.getInstance(settings).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                friendsReloaded[0] = true;
            }
        }, new IntentFilter(OnlineFriendsService.ONLINE_FRIENDS_SERVICE));
        hideOffline.performClick();
        assertEquals("CV_TRUE", SharedPreferences.getValue(settings, "CK_HIDE_OFFLINE_FRIENDS"));
        controller.pause().stop().destroy();                       // leaving the screen reloads the friends
        assertTrue(until(() -> friendsReloaded[0], 5000));
    }

    @Test
    public void editedProfileReachesTheServerAndClosesTheHomeDrawer() throws Exception {
        createUser("firstacct_edit");
        HomeActivity home = startAndLogIn("firstacct_edit", "secret123");
        EditProfileActivity edit = open(home, R.id.tvEditProfile, EditProfileActivity.class);
        assertEquals("firstacct_edit@mail.example", text(edit, R.id.tvEmail));
        type(edit, R.id.etNick, "Bad_Nick");
        edit.findViewById(R.id.btnSave).performClick();
        // Bad_Nick has 8 characters, under the limit of 15, so its underscore alone causes this
        // error.
        assertEquals("Error: No special characters on Display Name with maximum length 15.", text(edit, R.id.tvError));

        type(edit, R.id.etNick, "Edited Name");
        type(edit, R.id.etAboutMe, "Loves chess");
        edit.findViewById(R.id.radioFemale).performClick();
        // The drawer is opened without animation so that it is open right away; saving must then
        // close it.
        DrawerLayout drawer = home.findViewById(R.id.drawerLayout);
        drawer.openDrawer(Gravity.START, false);                   // the drawer the screen was opened from
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        edit.findViewById(R.id.btnSave).performClick();
        assertTrue(until(edit::isFinishing, 5000));
        // Drawing needs a target: one 320x480 ARGB_8888 bitmap is reused for every poll.
        Canvas screen = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        assertTrue(until(() -> {                                   // frames drawn while the drawer slides shut
            home.getWindow().getDecorView().draw(screen);
            return !drawer.isDrawerOpen(Gravity.START);
        }, 2000));
        JsonObject saved = profile();
        assertEquals("Edited Name", saved.get("nick_name").getAsString());
        assertEquals("Loves chess", saved.get("about_me").getAsString());
        assertEquals("Female", saved.get("gender").getAsString());
    }

    /**
     * Native graphics mode, so the PNG returned as the camera photo is handled by real graphics
     * code.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profilePhotoFromTheCameraReachesTheServerAndTheDrawerHeader() throws Exception {
        createUser("firstacct_photo");
        HomeActivity home = startAndLogIn("firstacct_photo", "secret123");
        ImageView header = home.findViewById(R.id.imageHeaderProfile);
        // Glide sets this tag on a view it loads into, so no tag means nothing has been loaded
        // into the header yet.
        assertNull(header.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));   // no picture yet
        EditProfileActivity edit = open(home, R.id.tvEditProfile, EditProfileActivity.class);
        // Granted before the tap, so the take-photo path runs without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        edit.findViewById(R.id.profileImage).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);   // Take photo
        // The camera intent carries in EXTRA_OUTPUT the Uri where the app reads the photo; the
        // test registers PNG bytes for that Uri and returns RESULT_OK, as a camera would after
        // writing the file.
        Intent camera = shadowOf(edit).getNextStartedActivityForResult().intent;
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] png = Files.readAllBytes(pngFile().toPath());
        shadowOf(edit.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(png));
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, new Intent());
        assertEquals("", text(edit, R.id.tvError));                // no "Error while capturing image."
        type(edit, R.id.etNick, "Photo Taker");                    // the user name's "_" is no display name
        edit.findViewById(R.id.btnSave).performClick();
        assertTrue(until(edit::isFinishing, 5000));
        // A non-empty profile_image on the server shows that the upload happened.
        assertFalse(profile().get("profile_image").getAsString().isEmpty());
        // the server's push of the new picture makes the home screen load it into the drawer header
        assertTrue(until(() -> header.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) != null, 5000));
    }

    @Test
    public void creditTransferWithTheMpinMovesCreditAndRefreshesTheBalance() throws Exception {
        // demo_bob's balance is read through a server login before the transfer, so the test does
        // not depend on his seeded amount.
        double bobBefore = credit("demo_bob");
        HomeActivity home = startAndLogIn("demo_alice", "sellenix123");
        double aliceBefore = RuntimeObjects.getPersonalData().getCredit();
        // -1 means no broadcast yet; the receiver stores the credit value that the update
        // broadcast carries.
        double[] broadcast = {-1};
        LocalBroadcastManager.getInstance(home).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcast[0] = intent.getDoubleExtra(BackgroundUpdateService.RECEIVER_CREDIT_VALUE, -1);
            }
        }, new IntentFilter(BackgroundUpdateService.RECEIVER_UPDATE_CREDIT));
        // as the private chat with demo_bob opens it
        CreditTransferActivity transfer = screen(CreditTransferActivity.class,
                new Intent(home, CreditTransferActivity.class).putExtra("CREDIT_TRANSFER_USER", "demo_bob"));
        assertEquals("demo_bob", text(transfer, R.id.etUsername));
        // The balance is joined as a Java double, so a credit of 100 would read Available Credit:
        // RC 100.0.
        assertEquals("Available Credit: RC " + aliceBefore, text(transfer, R.id.tvCreditInfo));
        type(transfer, R.id.etCredit, "10");
        type(transfer, R.id.etMpin, "wrong1");
        transfer.findViewById(R.id.btnTransfer).performClick();
        // The MPIN wrong1 is refused, and the transfer screen stays open for a second try.
        assertTrue(until(() -> "Invalid MPIN.".equals(text(transfer, R.id.tvError)), 5000));

        type(transfer, R.id.etMpin, "ali123");                     // sent upper-cased
        transfer.findViewById(R.id.btnTransfer).performClick();
        assertTrue(until(transfer::isFinishing, 5000));
        // The broadcast carries alice's new balance, her earlier credit minus the 10 sent, and a
        // fresh login must show demo_bob's credit 10 higher.
        assertTrue(until(() -> broadcast[0] == aliceBefore - 10, 5000));
        assertEquals(bobBefore + 10, credit("demo_bob"), 0.001);
    }

    @Test
    public void merchantCommissionTabListsTheTaggedUsers() throws Exception {
        HomeActivity home = startAndLogIn("merchant_tom", "sellenix123");
        // The expected rows are fetched from the server with self's credentials before the
        // dashboard opens.
        JsonArray tagged = post("TagDetails/getCurrentTagCommission", self()).getAsJsonArray("data");
        MerchantDashboardActivity dashboard = open(home, R.id.tvMerchantDashboard, MerchantDashboardActivity.class);
        assertEquals("Tagged Users", ((TabLayout) dashboard.findViewById(R.id.tabLayout)).getTabAt(0).getText());
        RecyclerView[] list = new RecyclerView[1];
        // Polls until the commission fragment's list exists, has an adapter and has laid out row
        // 0, so that row's views can be read.
        assertTrue(until(() -> {
            for (Fragment f : dashboard.getSupportFragmentManager().getFragments()) {
                if (f instanceof CommissionFragment && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.recyclerView);
                }
            }
            return list[0] != null && list[0].getAdapter() != null && list[0].findViewHolderForAdapterPosition(0) != null;
        }, 5000));
        assertEquals(tagged.size(), list[0].getAdapter().getItemCount());
        View row = list[0].findViewHolderForAdapterPosition(0).itemView;
        JsonObject first = tagged.get(0).getAsJsonObject();
        assertEquals(first.get("tagged_username").getAsString(), text(row, R.id.tvUsername));
        // The amount is shown after "RC. " exactly as the server's text gives it, so 5.00 would
        // read RC. 5.00.
        assertEquals("RC. " + first.get("current_commission_amount").getAsString(), text(row, R.id.tvCommission));
    }

    // ------------------------------------------------------------------ helpers

    /** Starts the app at the splash screen, which opens the login screen, and logs in there. */
    private HomeActivity startAndLogIn(String username, String password) {
        SplashActivity splash = screen(SplashActivity.class, null);
        LoginActivity login = screen(LoginActivity.class, nextStarted(splash, 10_000));
        // Waits for the splash to store its settings before logging in, as ScreensInflateTest
        // does.
        assertTrue(until(() -> SharedPreferences.getValue(splash, "CK_AUTO_LOGIN") != null, 5000));
        logIn(login, username, password);
        HomeActivity home = screen(HomeActivity.class, startedIntent(login, HomeActivity.class));
        // A 300 ms pause for the work the home screen starts on creation; the result is ignored.
        until(() -> false, 300);
        return home;
    }

    /** Taps an entry and builds the screen it starts, which must be the one given. */
    private static <T extends Activity> T open(Activity from, int entry, Class<T> screen) {
        // startedIntent is given the expected class and returns the intent that the tap started,
        // from which screen builds the activity.
        from.findViewById(entry).performClick();
        return screen(screen, startedIntent(from, screen));
    }

    /** The signed-in user's api key and name, as the app sends them. */
    private static String self() {
        // Read from RuntimeObjects at each call, so it names whoever is signed in at that moment.
        return "{\"api_key\":\"" + RuntimeObjects.getPersonalData().getApiKey() + "\",\"username\":\""
                + RuntimeObjects.getPersonalData().getUsername() + "\"}";
    }

    /** The signed-in user's profile as the stand-in holds it. */
    private static JsonObject profile() {
        // friend_username is the user's own name, so the reply is the user's own profile.
        String me = RuntimeObjects.getPersonalData().getUsername();
        try {
            return post("UserProfiles/getUserProfileInfo", "{\"api_key\":\"" + RuntimeObjects.getPersonalData().getApiKey()
                    + "\",\"username\":\"" + me + "\",\"friend_username\":\"" + me + "\"}");
        } catch (IOException e) {
            // The IOException becomes an AssertionError, so callers, including lambdas passed to
            // until, need no throws clause.
            throw new AssertionError(e);
        }
    }

    private static double credit(String seeded) throws IOException {
        // Logs a seeded user in with the shared seeded password and reads credit from the user
        // object in the reply.
        return serverLogin(seeded, "sellenix123").getAsJsonObject("user").get("credit").getAsDouble();
    }
}

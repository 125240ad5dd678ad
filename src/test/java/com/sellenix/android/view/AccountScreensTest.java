/*
 * Drives each account screen from the entry that opens it, then checks both the screen and what
 * the server holds afterwards. That covers mail in the outbox, profile counters, statement pages,
 * printed support tickets and billing months. The helpers open, visible, rows, mailed, myKey and
 * profileOnServer keep each test short, and most waits go through until, which polls a condition
 * up to a timeout. Calls that use myKey or profileOnServer read the signed-in user from
 * RuntimeObjects, so they only work after signIn.
 */
package com.sellenix.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sellenix.android.AppRun;
import com.sellenix.android.R;
import com.sellenix.android.utilities.Constants;
import com.sellenix.android.utilities.RuntimeObjects;
import com.sellenix.android.view.fragments.BillingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

/**
 * The account screens (MPIN, my account, profiles, be a merchant, help, web view,
 * billing), each opened from its starter and checked against what the stand-in server now holds.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends AppRun {

    @Test
    public void setMpinFromSettingsMailsTheNewMpin() throws Exception {
        createUser("acct_mpin1");
        HomeActivity home = signIn("acct_mpin1", "secret123");
        SettingsActivity settings = open(home, R.id.tvSettings, SettingsActivity.class);
        // A user without an MPIN sees the set_mpin text on this entry, and the MPIN screen then
        // shows its set layout rather than the change layout.
        assertEquals(settings.getString(R.string.set_mpin), text(settings, R.id.tvChangeMpin));
        ChangeMpinActivity mpin = open(settings, R.id.tvChangeMpin, ChangeMpinActivity.class);
        assertTrue(until(() -> visible(mpin, R.id.layoutSetMpin), 5000));

        type(mpin, R.id.etMpinName, "Acct One");
        type(mpin, R.id.etMpinEmail, "one@mail.example");
        type(mpin, R.id.etMpinMobile, "0812345678");
        type(mpin, R.id.etMpinSecQues, "Pet?");
        type(mpin, R.id.etMpinSecAns, "rex");
        mpin.findViewById(R.id.btnSetMPIN).performClick();

        // The expected text stops just before the MPIN, so the check holds whatever MPIN the
        // server generated.
        assertTrue(until(() -> mailed("mail to one@mail.example: the Sellenix MPIN of acct_mpin1 is "), 5000));
        // Once the mail has gone out, the screen finishes itself, and the poll waits for
        // isFinishing to become true.
        assertTrue(until(mpin::isFinishing, 2000));
    }

    @Test
    public void changeMpinChecksTheAnswerAndMailsAnewMpin() throws Exception {
        createUser("acct_mpin2");
        HomeActivity home = signIn("acct_mpin2", "secret123");
        // The MPIN is set directly on the server after sign-in. The screen must therefore open on
        // the change layout and show this security question.
        post("UserDevices/setMpin", "{\"api_key\":\"" + myKey() + "\",\"username\":\"acct_mpin2\",\"name\":\"Two\","
                + "\"email\":\"two@mail.example\",\"mobile_number\":\"0812345678\",\"security_question\":\"Colour?\","
                + "\"security_answer\":\"blue\"}");
        SettingsActivity settings = open(home, R.id.tvSettings, SettingsActivity.class);
        ChangeMpinActivity mpin = open(settings, R.id.tvChangeMpin, ChangeMpinActivity.class);
        assertTrue(until(() -> visible(mpin, R.id.layoutChangeMPIN), 5000));
        assertTrue(until(() -> text(mpin, R.id.tvCurrentSecurityQuest).contains("Colour?"), 2000));

        type(mpin, R.id.etEmailChangeMPIN, "new2@mail.example");
        type(mpin, R.id.etSecAnsChangeMPIN, "green");
        mpin.findViewById(R.id.btnChangeMpin).performClick();
        // No wait comes before this check, so the wrong-answer error must already be shown when
        // the click returns.
        assertEquals("Security Answer is wrong.", text(mpin, R.id.tvMpinChangeError));

        // The answer Blue is accepted against the stored answer blue, so the comparison ignores
        // letter case.
        type(mpin, R.id.etSecAnsChangeMPIN, "Blue");
        mpin.findViewById(R.id.btnChangeMpin).performClick();
        // The new MPIN is mailed to the address typed into the change form, not the one stored
        // when the MPIN was set.
        assertTrue(until(() -> mailed("mail to new2@mail.example: the Sellenix MPIN of acct_mpin2 is "), 5000));
        assertTrue(until(() -> "MPIN's Been Successfully Changed.".equals(text(mpin, R.id.tvMpinChangeError)), 5000));
    }

    @Test
    public void myAccountShowsCreditAndStatementPageByPage() throws Exception {
        createUser("acct_statement");
        createUser("acct_receiver");
        String key = apiKey("acct_statement");
        for (int i = 0; i < 16; i++) {                         // 16 statement lines: one page of 15 and one more
            post("SellenixGifts/sendGift", "{\"api_key\":\"" + key + "\",\"username\":\"acct_statement\","
                    + "\"gift_name\":\"Heart\",\"friend_username\":\"acct_receiver\"}");
        }
        HomeActivity home = signIn("acct_statement", "secret123");
        MyAccountActivity account = open(home, R.id.tvMyAccount, MyAccountActivity.class);
        // RC 84.0 is the credit left after the 16 gifts sent above.
        assertEquals("RC 84.0", text(account, R.id.tvCredit));
        RecyclerView list = account.findViewById(R.id.recyclerView);
        // The first page brings 15 rows with Load more still shown. The holder check also waits
        // for row 0 to be laid out before its text is read.
        assertTrue(until(() -> rows(list) == 15 && visible(account, R.id.btnLoadMore)
                && list.findViewHolderForAdapterPosition(0) != null, 5000));
        assertEquals("Gift Heart to acct_receiver",
                text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tvDetails));

        account.findViewById(R.id.btnLoadMore).performClick();
        // After the second page the button still shows. Only the following request, which finds no
        // more lines, hides it together with the page spinner, and the row count stays at 16.
        assertTrue(until(() -> rows(list) == 16 && visible(account, R.id.btnLoadMore), 5000));
        account.findViewById(R.id.btnLoadMore).performClick();   // the next page is the end
        assertTrue(until(() -> !visible(account, R.id.btnLoadMore) && !visible(account, R.id.progressPaginated), 5000));
        assertEquals(16, rows(list));
    }

    @Test
    public void profileFromFriendRequestFollowsAndUnfollowsOnServer() throws Exception {
        createUser("acct_prof_a");
        createUser("acct_prof_b");
        // acct_prof_b's action leaves an entry in acct_prof_a's friend requests, which is the row
        // tapped below.
        friendAction(apiKey("acct_prof_b"), "acct_prof_b", "acct_prof_a", 1);
        HomeActivity home = signIn("acct_prof_a", "secret123");
        FriendRequestActivity requests = open(home, R.id.tvFriendRequests, FriendRequestActivity.class);
        RecyclerView list = requests.findViewById(R.id.recyclerViewFriendRequests);
        assertTrue(until(() -> list.findViewHolderForAdapterPosition(0) != null, 5000));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageProfile).performClick();
        // Tapping the row's picture starts the profile screen with the requester's username in
        // PROFILE_USERNAME.
        Intent next = nextStarted(requests, 2000);
        assertEquals("acct_prof_b", next.getStringExtra(Constants.PROFILE_USERNAME));
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, next).setup().get();

        assertTrue(until(() -> visible(profile, R.id.layoutActions), 5000));
        assertEquals("acct_prof_b", text(profile, R.id.tvUsername));
        // Before any click the requester's profile shows one following and a Follow button.
        assertEquals("1", text(profile, R.id.tvFollowing));
        assertEquals("Follow", text(profile, R.id.btnFollow));

        profile.findViewById(R.id.btnFollow).performClick();
        assertTrue(until(() -> "Unfollow".equals(text(profile, R.id.btnFollow)), 5000));
        // profileOnServer asks as acct_prof_a, so user_followed_friend shows whether acct_prof_a
        // follows acct_prof_b: 1 after Follow and 0 after Unfollow.
        assertEquals(1, profileOnServer("acct_prof_b").get("user_followed_friend").getAsInt());

        profile.findViewById(R.id.btnFollow).performClick();
        assertTrue(until(() -> "Follow".equals(text(profile, R.id.btnFollow)), 5000));
        assertEquals(0, profileOnServer("acct_prof_b").get("user_followed_friend").getAsInt());
    }

    @Test
    public void likeOnAnotherUsersProfileCountsOnServer() throws Exception {
        createUser("acct_like_a");
        createUser("acct_like_b");
        HomeActivity home = signIn("acct_like_a", "secret123");
        Intent intent = new Intent(home, UserProfileActivity.class)   // as OnlineFriendsFragment starts it
                .putExtra("PROFILE_VIEW", "PROFILE_VIEW_OTHERS").putExtra("PROFILE_USERNAME", "acct_like_b");
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        assertTrue(until(() -> visible(profile, R.id.layoutActions), 5000));
        assertEquals("0", text(profile, R.id.tvLikes));

        profile.findViewById(R.id.btnLike).performClick();
        assertTrue(until(() -> "1".equals(text(profile, R.id.tvLikes)), 5000));
        // Once the count reads 1, the like button is disabled, so the same user cannot like the
        // profile twice.
        assertFalse(profile.findViewById(R.id.btnLike).isEnabled());
        JsonObject onServer = profileOnServer("acct_like_b");
        assertEquals(1, onServer.get("likes").getAsInt());
        // likes is acct_like_b's total, while user_liked_friend marks that the signed-in viewer is
        // among those likes.
        assertEquals(1, onServer.get("user_liked_friend").getAsInt());
    }

    @Test
    public void beAMerchantListsMentorsAndOpensTheTappedProfile() throws Exception {
        createUser("acct_merchant");
        HomeActivity home = signIn("acct_merchant", "secret123");
        BeAMerchantActivity merchant = open(home, R.id.tvBeAMerchant, BeAMerchantActivity.class);
        RecyclerView list = merchant.findViewById(R.id.recyclerView);
        assertTrue(until(() -> rows(list) == 2 && list.findViewHolderForAdapterPosition(1) != null, 5000));
        // The names are gathered into a set, so the check does not depend on which mentor comes
        // first.
        Set<String> names = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            names.add(text(list.findViewHolderForAdapterPosition(i).itemView, R.id.tvUsername));
        }
        assertEquals(Set.of("mentor_raj", "mentor_ana"), names);

        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // Whichever mentor is in row 0 is the one tapped. The started intent and the opened
        // profile must both carry that same name.
        String tapped = text(row, R.id.tvUsername);
        row.findViewById(R.id.layoutRoot).performClick();
        Intent next = startedIntent(merchant, UserProfileActivity.class);
        assertEquals("PROFILE_VIEW_OTHERS", next.getStringExtra(Constants.PROFILE_VIEW_KEY));
        assertEquals(tapped, next.getStringExtra(Constants.PROFILE_USERNAME));
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, next).setup().get();
        assertTrue(until(() -> tapped.equals(text(profile, R.id.tvUsername)), 5000));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void helpSupportSubmitsATicketAfterTheCaptcha() throws Exception {
        createUser("acct_help");
        HomeActivity home = signIn("acct_help", "secret123");
        HelpSupportActivity help = open(home, R.id.tvHelpSupport, HelpSupportActivity.class);
        ((Spinner) help.findViewById(R.id.spnCategory)).setSelection(1);
        type(help, R.id.etFeedback, "My MPIN mail never came.");
        help.findViewById(R.id.btnSubmit).performClick();
        // A submit before the captcha is tapped is refused with the account_captcha_check message,
        // and nothing is sent.
        assertEquals(help.getString(R.string.account_captcha_check), text(help, R.id.tvCaptchaError));
        // Storage permissions are granted first. The attach button then starts an ACTION_PICK
        // intent for a result, and the test answers it with galleryPick.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        help.findViewById(R.id.btnAttach).performClick();
        Intent gallery = shadowOf(help).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(help).receiveResult(gallery, Activity.RESULT_OK, galleryPick());
        assertEquals("Image Attached", text(help, R.id.tvAttachment));

        // The captcha is tapped and given 300 ms before the real submit, the same step the sign-up
        // test takes.
        help.findViewById(R.id.imageCaptcha).performClick();
        until(() -> false, 300);
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // System.out is copied into log while the submit runs, because the server reports a ticket
        // by printing it. The finally puts the real stream back even if the wait fails.
        System.setOut(new PrintStream(new Tee(out, log), true));
        try {
            help.findViewById(R.id.btnSubmit).performClick();
            // The feedback field empties once the submit has gone through.
            assertTrue(until(() -> text(help, R.id.etFeedback).isEmpty(), 5000));
        } finally {
            System.setOut(out);
        }
        // The whole log is the failure message. The expected line holds the username, the category
        // at spinner index 1 in brackets, the feedback text and an attachment note.
        assertTrue(log.toString(StandardCharsets.UTF_8),
                log.toString(StandardCharsets.UTF_8).contains(" from acct_help [MPIN Issue]: My MPIN mail never came. (attachment "));
    }

    @Test
    public void webViewLoadsThePrivacyPolicyFromLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvPrivacyPolicy).performClick();
        WebViewActivity web = started(login, WebViewActivity.class);
        WebView view = web.findViewById(R.id.webView);
        // Tapping the privacy link on LoginActivity must load exactly this URL in
        // WebViewActivity's WebView.
        assertEquals("https://company.example/docs/privacy-policy.html", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void billingTabListsTheMerchantsMonths() throws Exception {
        post("SellenixGifts/sendGift", "{\"api_key\":\"" + apiKey("demo_alice", "sellenix123")   // tagged by merchant_tom
                + "\",\"username\":\"demo_alice\",\"gift_name\":\"Rose\",\"friend_username\":\"demo_bob\"}");
        // The expected months are read from the server's own billing history before sign-in, so
        // the test compares rows to the server's data and does not hard-code amounts.
        JsonArray months = post("TagDetails/getBillingHistory", "{\"api_key\":\"" + apiKey("merchant_tom", "sellenix123")
                + "\",\"username\":\"merchant_tom\"}").getAsJsonArray("data");
        HomeActivity home = signIn("merchant_tom", "sellenix123");
        MerchantDashboardActivity dashboard = open(home, R.id.tvMerchantDashboard, MerchantDashboardActivity.class);
        ((ViewPager2) dashboard.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        // A one-element array lets the lambda store the fragment it finds, since a local captured
        // by a lambda must be effectively final.
        BillingFragment[] billing = new BillingFragment[1];
        assertTrue(until(() -> {
            for (Fragment f : dashboard.getSupportFragmentManager().getFragments()) {
                if (f instanceof BillingFragment && f.getView() != null) {
                    billing[0] = (BillingFragment) f;
                }
            }
            return billing[0] != null && rows(billing[0].getView().findViewById(R.id.recyclerView)) > 0;
        }, 5000));
        RecyclerView list = billing[0].getView().findViewById(R.id.recyclerView);
        assertEquals(months.size(), rows(list));
        assertTrue(until(() -> list.findViewHolderForAdapterPosition(0) != null, 2000));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        JsonObject first = months.get(0).getAsJsonObject();
        assertEquals(first.get("month_year").getAsString(), text(row, R.id.tvDate));
        // The first row must show the first month's month_year and its total_commission_amount
        // prefixed with "RC. ".
        assertEquals("RC. " + first.get("total_commission_amount").getAsString(), text(row, R.id.tvCommission));
    }

    // ------------------------------------------------------------------ helpers

    /** Taps a starter's entry and builds the activity it starts. */
    private static <T extends Activity> T open(Activity from, int entry, Class<T> screen) {
        from.findViewById(entry).performClick();
        return started(from, screen);
    }

    private static boolean visible(Activity activity, int id) {
        // Only VISIBLE counts, so INVISIBLE and GONE both give false. An id missing from the
        // layout makes findViewById return null and the call throw.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static int rows(RecyclerView list) {
        // A list with no adapter yet counts as zero rows, so a poll can start before the screen
        // sets its adapter.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static boolean mailed(String part) {
        // The outbox is scanned while holding its lock, so the stream sees a steady list as long
        // as whoever adds mail locks the same object.
        synchronized (server.outbox) {
            return server.outbox.stream().anyMatch(m -> m.contains(part));
        }
    }

    private static String myKey() {
        // The key belongs to whoever is signed in now, so this helper must not run before signIn.
        return RuntimeObjects.getPersonalData().getApiKey();
    }

    /** The stand-in's profile of another user as the signed-in user sees it. */
    private static JsonObject profileOnServer(String username) throws IOException {
        // username is the signed-in viewer and friend_username is the profile asked for. Flags
        // such as user_liked_friend and user_followed_friend describe that pair.
        return post("UserProfiles/getUserProfileInfo", "{\"api_key\":\"" + myKey() + "\",\"username\":\""
                + RuntimeObjects.getPersonalData().getUsername() + "\",\"friend_username\":\"" + username + "\"}");
    }

    /** Copies what the stand-in prints (its support tickets) while still printing it. */
    private static final class Tee extends OutputStream {
        /**
         * a gets every byte first; in the help test it is the real System.out.
         */
        private final OutputStream a;
        /**
         * b is the buffer that the test searches for the printed ticket.
         */
        private final OutputStream b;

        Tee(OutputStream a, OutputStream b) {
            this.a = a;
            this.b = b;
        }

        @Override
        public void write(int c) throws IOException {
            a.write(c);
            // b is written while holding its own lock, so one call's bytes go into the buffer as a
            // single unit even when several threads print.
            synchronized (b) {
                b.write(c);
            }
        }

        @Override
        public void write(byte[] buf, int off, int len) throws IOException {
            a.write(buf, off, len);
            synchronized (b) {
                b.write(buf, off, len);
            }
        }
    }
}

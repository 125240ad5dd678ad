/*
 * Drives the friend-request screen for both sides of a request. One test searches by username,
 * checks the not-found popup and opens the found user's profile. The other two start with a
 * request sent through the server, then the receiver either follows back or deletes it; each
 * outcome is confirmed on screen and again through the server. Helpers open the screen from home,
 * run a search and return its popup, and find a request row by username.
 */
package com.sellenix.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sellenix.android.AppRun;
import com.sellenix.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Friend requests: find a user and open their profile; the other side sees a request and follows back or deletes it. */
@RunWith(RobolectricTestRunner.class)
public class FriendRequestActivityTest extends AppRun {

    @Test
    public void searchFindsTheUserAndOpensTheirProfile() throws Exception {
        createUser("sjfr_ann");
        createUser("sjfr_ben");
        HomeActivity home = signIn("sjfr_ann", "secret123");
        FriendRequestActivity ann = openRequests(home);
        // A new user has no requests, so the empty-state text shows.
        assertTrue(until(() -> "No Friend Requests Available.".equals(text(ann, R.id.tvError)), 5000));

        // An unknown name still opens the result popup, showing "No user found!".
        Dialog missing = search(ann, "sjfr_nobody");
        assertTrue(until(() -> "No user found!".equals(((TextView) missing.findViewById(R.id.tvNoUsers)).getText().toString()), 5000));
        // The first popup is closed before the next search so that getLatestDialog returns the new
        // one.
        missing.findViewById(R.id.btnBack).performClick();

        Dialog result = search(ann, "sjfr_ben");
        assertTrue(until(() -> ((TextView) result.findViewById(R.id.tvUsername)).getText().toString()
                .equals("sjfr_ben"), 5000));
        result.findViewById(R.id.layoutFriendResult).performClick();
        // The profile intent is taken as fired, then the profile is built from it to check that it
        // loads the right user.
        Intent profileIntent = nextStarted(ann, 2000);
        assertEquals("sjfr_ben", profileIntent.getStringExtra("PROFILE_USERNAME"));
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, profileIntent).setup().get();
        assertTrue(until(() -> "sjfr_ben".equals(text(profile, R.id.tvUsername)), 5000));
    }

    @Test
    public void followingBackFromTheRequestListMakesThemFriends() throws Exception {
        createUser("sjfr_eve");
        createUser("sjfr_fay");
        // Action code 1 sends eve's request to fay, so fay's list shows a row for eve.
        friendAction(apiKey("sjfr_eve"), "sjfr_eve", "sjfr_fay", 1);

        HomeActivity home = signIn("sjfr_fay", "secret123");
        FriendRequestActivity fay = openRequests(home);
        View row = rowOf(fay, "sjfr_eve", 5000);
        row.findViewById(R.id.btnFollowBack).performClick();
        TextView description = row.findViewById(R.id.tvRequestDescription);
        // Following back rewrites the row's description in place instead of removing the row.
        assertTrue(until(() -> "You are now friend with sjfr_eve.".equals(description.getText().toString()), 3000));

        JsonObject eve = serverLogin("sjfr_eve", "secret123");
        // Eve's own login data now counts one friend.
        assertEquals("1", eve.getAsJsonObject("user_activities").get("friends").getAsString());
    }

    @Test
    public void deletedRequestLeavesTheListAndStaysGone() throws Exception {
        createUser("sjfr_cat");
        createUser("sjfr_dan");
        friendAction(apiKey("sjfr_cat"), "sjfr_cat", "sjfr_dan", 1);

        HomeActivity danHome = signIn("sjfr_dan", "secret123");
        FriendRequestActivity dan = openRequests(danHome);
        View row = rowOf(dan, "sjfr_cat", 5000);
        row.findViewById(R.id.btnDeleteRequest).performClick();
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        RecyclerView list = dan.findViewById(R.id.recyclerViewFriendRequests);
        // After confirming, the request row leaves the adapter.
        assertTrue(until(() -> list.getAdapter().getItemCount() == 0, 4000));

        JsonObject requests = post("Friends/getFriendRequests",
                "{\"api_key\":\"" + apiKey("sjfr_dan") + "\",\"username\":\"sjfr_dan\"}");
        // The server answers 9062 now that dan has no request left, so the deletion was not only
        // on screen.
        assertEquals(9062, requests.get("responsecode").getAsInt());
    }

    /** Types the name, taps search and returns the result popup. */
    private static Dialog search(FriendRequestActivity activity, String username) {
        type(activity, R.id.etSearchUsername, username);
        activity.findViewById(R.id.btnSearch).performClick();
        // The search opens its result popup at once. Its contents fill in later, which is why
        // callers poll them.
        return ShadowDialog.getLatestDialog();
    }

    private static FriendRequestActivity openRequests(HomeActivity home) {
        home.findViewById(R.id.tvFriendRequests).performClick();
        return started(home, FriendRequestActivity.class);
    }

    /** The request row showing that username, once the list has it. */
    private static View rowOf(FriendRequestActivity activity, String username, long ms) {
        RecyclerView list = activity.findViewById(R.id.recyclerViewFriendRequests);
        // A one-slot array lets the polling lambda hand back the row it found.
        View[] found = new View[1];
        until(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.tvUsername);
                // Children without a username view are skipped instead of failing.
                if (name != null && username.equals(name.getText().toString())) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        }, ms);
        // until's result is ignored. A missing row fails here, with the username in the message.
        assertNotNull("no request row for " + username, found[0]);
        return found[0];
    }
}

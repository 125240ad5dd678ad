/*
 * A TimerTask that watches the members of a group chat. Each run looks up every remaining member's
 * Mesibo profile and computes idle time from the profile's last-active time. Members idle beyond
 * the limit are announced through an app-local broadcast tagged with the chatroom address and then
 * dropped from the list, so each is announced at most once. getUpdatedMembers returns the members
 * still tracked as comma-separated text, the same form the constructor accepts.
 */
package com.sellenix.android.utilities;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mesibo.api.Mesibo;
import com.sellenix.android.app.App;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimerTask;

public class GroupChatTimerTask extends TimerTask {
    public static final String MEMBER_LEFT_GROUP_CHAT = "MEMBER_LEFT_GROUP_CHAT";
    private List<String> groupMembers, toRemove;
    private String chatroomAddress;

    /**
     * Members arrive as comma-separated ids; an empty string yields a single empty id.
     */
    public GroupChatTimerTask(String chatroomAddress, String members){
        this.chatroomAddress = chatroomAddress;
        this.groupMembers = getGroupMembers(members);

    }

    @Override
    public void run() {
        System.out.println("Running Group Chat Timer .. " + new Date());
        // Members announced as idle go to toRemove, so each is announced once.
        toRemove = new ArrayList<>();
        for(String sid: groupMembers){
            checkIfOnline(sid);
        }
        // Removal waits until after the loop because removing from groupMembers while iterating it
        // would throw ConcurrentModificationException.
        groupMembers.removeAll(toRemove);
    }

    private List<String> getGroupMembers(String members){
        String[] list = members.split(",");
        // Copied into an ArrayList because the list from Arrays.asList is fixed-size and removeAll
        // on it would fail.
        return new ArrayList<>(Arrays.asList(list));
    }

    private void checkIfOnline(String sid){
        Mesibo.UserProfile profile = Mesibo.getUserProfile(sid);
        // A member with no profile is neither announced nor removed, so it is checked again on the
        // next run.
        if(profile != null) {
            long timeIdle = 0;
            System.out.println("User Timestamp: " + sid + ", " + profile.timestamp + ", Status: " + profile.status);
            timeIdle = Mesibo.getTimestamp() - profile.lastActiveTime;
            Mesibo.MessageParams params = new Mesibo.MessageParams();

            params.enablePresence(true);
            params.setStatus(1);

            // The limit is 2 * 60 * 1000 = 120000 in the units of Mesibo.getTimestamp; a member
            // idle for exactly that long is kept.
            if(timeIdle > 2 * 60 * 1000) {
                System.out.println("Offline User: " + sid);
                sendBroadcast(sid);
                toRemove.add(sid);
            }
        }
    }

    private void sendBroadcast(String sid){
        Intent intent = new Intent("RECEIVER_GROUP_CHAT_MEMBER_ONLINE");
        intent.putExtra(MEMBER_LEFT_GROUP_CHAT, sid);
        intent.putExtra("CHATROOM", chatroomAddress);
        LocalBroadcastManager.getInstance(App.getContext()).sendBroadcast(intent);
    }

    /**
     * Rebuilds the comma-separated form: ["a","b"] becomes "a,b", and an empty list gives "".
     */
    public String getUpdatedMembers(){
        String ret = "";
        int i = 0;
        for(String sid: groupMembers){
            if(i == 0)
                ret = sid;
            else
                ret += "," + sid;
            i++;
        }
        return ret;
    }

}

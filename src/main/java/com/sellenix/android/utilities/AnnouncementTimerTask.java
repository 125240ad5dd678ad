/*
 * A TimerTask that, whenever it runs, posts an app-local broadcast with action
 * RECEIVER_ANNOUNCEMENTS. The broadcast carries the announcement text and chatroom address fixed
 * at construction, so a registered receiver can show the announcement for that room.
 */
package com.sellenix.android.utilities;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sellenix.android.app.App;

import java.util.TimerTask;

public class AnnouncementTimerTask extends TimerTask {
    /**
     * Extra key for the text; the address travels under the literal key CHATROOM_ADDRESS.
     */
    public static final String ANNOUNCEMENT_MESSAGE = "ANNOUNCEMENT_MESSAGE";
    private String message, chatroomAddress;

    public AnnouncementTimerTask(String chatroomAddress, String message){
        this.message = message;
        this.chatroomAddress = chatroomAddress;
    }

    @Override
    public void run() {
        Intent intent = new Intent("RECEIVER_ANNOUNCEMENTS");
        intent.putExtra(ANNOUNCEMENT_MESSAGE, message);
        intent.putExtra("CHATROOM_ADDRESS", chatroomAddress);
        LocalBroadcastManager.getInstance(App.getContext()).sendBroadcast(intent);
    }

    public String getMessage(){
        return message;
    }
}

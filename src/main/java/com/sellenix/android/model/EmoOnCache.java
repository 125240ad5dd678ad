/*
 * Holds one static set of emoticon data, reached through instance(): a username, an emoticons
 * string and a list of emoticon groups.
 */
package com.sellenix.android.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EmoOnCache implements Serializable {

    private static EmoOnCache _instance = null;

    private String username;

    private String emoticons;

    private EmoOnCache() {
        this.username = "";
        this.emoticons = "";
        this.emoGroups = new ArrayList<>();
    }

    public static EmoOnCache instance(){
        if(_instance==null){
            _instance = new EmoOnCache();
        }
        return _instance;
    }

    /**
     * Declared below the constructor but still set there to an empty list; saveEmoGroup stores the
     * caller's list itself, not a copy.
     */
    private List<EmoGroup> emoGroups;

    public void saveEmoGroup(List<EmoGroup> emoGroups) {
        this.emoGroups = emoGroups;
    }

    public List<EmoGroup> getEmoGroups() {
        return emoGroups;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmoticons() {
        return emoticons;
    }

    public void setEmoticons(String emoticons) {
        this.emoticons = emoticons;
    }
}

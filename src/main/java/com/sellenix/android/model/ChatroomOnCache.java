/*
 * Keeps two static chat room name lists, favourites in insertion order and recents newest first,
 * each capped at BUFFER entries. Callers get the one instance through instance(), then add, test
 * and remove names.
 */
package com.sellenix.android.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChatroomOnCache implements Serializable {

    /**
     * Created on the first instance() call; being static, it is not written by Java serialization.
     */
    private static ChatroomOnCache _instance = null;

    private static final int BUFFER = 10;

    private String username;

    private List<String> favourites;

    private List<String> recents;

    private ChatroomOnCache() {
        this.username = "";
        this.favourites = new ArrayList<String>();
        this.recents = new ArrayList<String>();
    }

    public static ChatroomOnCache instance() {
        if (_instance == null) {
            _instance = new ChatroomOnCache();
        }
        return _instance;
    }

    /**
     * The duplicate check ignores case, so adding "Lobby" after "lobby" changes nothing. When a
     * new name makes 11 entries, index 0, the earliest added, is dropped, and only one entry goes
     * per call.
     */
    public void addToFavourites(String chatroomName) {
        boolean containFav = false;
        for (String fav : favourites) {
            if (fav.equalsIgnoreCase(chatroomName)) {
                containFav = true;
                break;
            }
        }
        if (!containFav) {
            favourites.add(chatroomName);
        }

        // drop the oldest favourite once the buffer is exceeded
        if (favourites.size() > BUFFER) {
            favourites.remove(0);
        }
    }

    public boolean containsFav(String chatroomName) {
        for (String fav : favourites) {
            if (fav.equalsIgnoreCase(chatroomName))
                return true;
        }
        return false;
    }

    public boolean containsRecent(String chatroomName) {
        for (String recent : recents) {
            if (recent.equalsIgnoreCase(chatroomName))
                return true;
        }
        return false;
    }

    /**
     * List.remove uses equals, so unlike containsFav this is case-sensitive and drops only the
     * first exact match.
     */
    public void removeFromFavourites(String chatroomName) {
        favourites.remove(chatroomName);
    }

    /**
     * Moves the name to the front: an exact-case copy is removed, then the name is inserted at 0.
     * With ten recents A to J, adding K gives 11 entries and index 10, J, is removed.
     */
    public void addToRecents(String chatroomName) {

        recents.remove(chatroomName);
        recents.add(0, chatroomName);

        if (recents.size() > BUFFER) {
            recents.remove(BUFFER);
        }
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Returns the live list, so a caller's changes alter the cache.
     */
    public List<String> getFavourites() {
        return favourites;
    }

    public void setFavourites(List<String> favourites) {
        this.favourites = favourites;
    }

    public List<String> getRecents() {
        return recents;
    }

    public void setRecents(List<String> recents) {
        this.recents = recents;
    }
}

package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A purchasable set of emoticons. Serializable because it is cached on disk in EmoOnCache.
 */
public class EmoGroup implements Serializable {

    @SerializedName("group_id")
    @Expose
    private int groupId;
    @SerializedName("group_name")
    @Expose
    private String groupName;
    /**
     * Folder of the group's images on the server.
     */
    @SerializedName("path")
    @Expose
    private String path;
    /**
     * A double, so fractional prices keep their cents.
     */
    @SerializedName("price")
    @Expose
    private double price;
    /**
     * Emo must also be Serializable, or writing this group to the disk cache fails.
     */
    @SerializedName("emo_list")
    @Expose
    private List<Emo> emoList;

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getPath() {
        return path;
    }

    public double getPrice() {
        return price;
    }

    public List<Emo> getEmoList() {
        return emoList;
    }
}

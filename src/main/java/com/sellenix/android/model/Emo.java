/*
 * Describes one emoticon read by Gson, with ids for itself and its group, a name, a code and an
 * image string, plus a savedEmoName that only the setter fills.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * All fields are ints or Strings, so default serialization covers each one.
 */
public class Emo implements Serializable {

    @SerializedName("emo_id")
    @Expose
    private int emoId;

    @SerializedName("group_id")
    @Expose
    private int groupId;

    @SerializedName("emo_name")
    @Expose
    private String emoName;

    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("image")
    @Expose
    private String image;

    private String savedEmoName;

    public Emo(int emoId, int groupId, String emoName, String code, String image) {
        this.emoId = emoId;
        this.groupId = groupId;
        this.emoName = emoName;
        this.code = code;
        this.image = image;
    }

    public int getEmoId() {
        return emoId;
    }

    public void setEmoId(int emoId) {
        this.emoId = emoId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getEmoName() {
        return emoName;
    }

    public void setEmoName(String emoName) {
        this.emoName = emoName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSavedEmoName() {
        return savedEmoName;
    }

    public void setSavedEmoName(String savedEmoName) {
        this.savedEmoName = savedEmoName;
    }
}

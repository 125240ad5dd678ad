/*
 * Reply holding a response code and a list of blog comments, decoded by Gson. The outer class has
 * only getters. The nested BlogComments can be decoded from JSON or built directly with its public
 * constructor.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseBlogComments {

    @SerializedName("responsecode")
    @Expose
    private int responseCode;
    @SerializedName("comments")
    @Expose
    private List<BlogComments> comments;

    public int getResponseCode() {
        return responseCode;
    }

    /**
     * Null, not an empty list, when the reply has no comments key, because Gson then leaves the
     * field unset.
     */
    public List<BlogComments> getComments() {
        return comments;
    }

    /**
     * Static so the blog list can build a comment locally right after posting it.
     */
    public static class BlogComments {

        @SerializedName("username")
        @Expose
        private String username;
        @SerializedName("profile_image")
        @Expose
        private String profileImage;
        /**
         * Uses the same blog_id key as ResponseBlogFeed.BlogFeed, whose blogComments list holds
         * objects of this type.
         */
        @SerializedName("blog_id")
        @Expose
        private int blogId;
        @SerializedName("comment")
        @Expose
        private String comment;
        @SerializedName("date")
        @Expose
        private String date;
        @SerializedName("cur_time")
        @Expose
        private String curTime;
        @SerializedName("gender")
        @Expose
        private String gender;

        /**
         * The four String arguments after blogId are easy to swap. For example, passing date and
         * curTime in the wrong order compiles but stores each under the other's key.
         */
        public BlogComments(String username, String profileImage, int blogId, String comment, String date, String curTime, String gender) {
            this.username = username;
            this.profileImage = profileImage;
            this.blogId = blogId;
            this.comment = comment;
            this.date = date;
            this.curTime = curTime;
            this.gender = gender;
        }

        public String getUsername() {
            return username;
        }

        public String getProfileImage() {
            return profileImage;
        }

        public int getBlogId() {
            return blogId;
        }

        public String getComment() {
            return comment;
        }

        /**
         * date and curTime are stored and serialized, but this class has no getter for either of
         * them.
         */
        public String getGender() {
            return gender;
        }
    }
}

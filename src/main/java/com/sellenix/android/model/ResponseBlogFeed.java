/*
 * Reply for one page of the blog feed: a response code, an end-of-feed flag and the posts. Each
 * post carries its author, text, image, counts and a list of comments that reuses
 * ResponseBlogComments.BlogComments. A post's likes, comments and isLiked can be changed in memory
 * through setters. Nothing here keeps those values in step with each other or with blogComments.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseBlogFeed {

    @SerializedName("responsecode")
    @Expose
    private int responseCode;
    /**
     * 1 when the requested page is past the end of the feed.
     */
    @SerializedName("eof")
    @Expose
    private int eof;
    /**
     * Null when the reply lacks the blog_feed key, so it must be checked before iterating. On the
     * last page, eof tells paging to stop.
     */
    @SerializedName("blog_feed")
    @Expose
    private List<BlogFeed> blogFeed;

    public int getResponseCode() {
        return responseCode;
    }

    public int getEof() {
        return eof;
    }

    public List<BlogFeed> getBlogFeed() {
        return blogFeed;
    }

    /**
     * Static, so Gson can create each post without an enclosing ResponseBlogFeed instance.
     */
    public static class BlogFeed {

        @SerializedName("blog_id")
        @Expose
        private int blogId;
        @SerializedName("username")
        @Expose
        private String username;
        @SerializedName("nick_name")
        @Expose
        private String nickName;
        @SerializedName("user_type")
        @Expose
        private String userType;
        @SerializedName("gender")
        @Expose
        private String gender;
        @SerializedName("profile_image")
        @Expose
        private String profileImage;
        @SerializedName("post")
        @Expose
        private String post;
        @SerializedName("image")
        @Expose
        private String image;
        /**
         * Both counts come from the server as numbers. The comments count is kept apart from the
         * blogComments list, and neither one updates the other.
         */
        @SerializedName("likes")
        @Expose
        private int likes;
        @SerializedName("comments")
        @Expose
        private int comments;
        /**
         * 1 when the requesting user likes the post.
         */
        @SerializedName("is_liked")
        @Expose
        private int isLiked;
        @SerializedName("date")
        @Expose
        private String date;
        @SerializedName("cur_time")
        @Expose
        private String curTime;
        /**
         * Null when the key is absent, so a post without embedded comments must be checked before
         * reading this list.
         */
        @SerializedName("blog_comments")
        @Expose
        private List<ResponseBlogComments.BlogComments> blogComments;

        public int getBlogId() {
            return blogId;
        }

        public String getUsername() {
            return username;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUserType() {
            return userType;
        }

        public String getGender() {
            return gender;
        }

        public String getProfileImage() {
            return profileImage;
        }

        public String getPost() {
            return post;
        }

        public String getImage() {
            return image;
        }

        public int getLikes() {
            return likes;
        }

        /**
         * Changes only the count. When liking a post locally, setIsLiked must be changed alongside
         * it; for example, a post with 4 likes becomes setIsLiked(1) and setLikes(5).
         */
        public void setLikes(int likes) {
            this.likes = likes;
        }

        public int getComments() {
            return comments;
        }

        /**
         * Adjusts only the number. It does not add anything to blogComments.
         */
        public void setComments(int comments) {
            this.comments = comments;
        }

        public int getIsLiked() {
            return isLiked;
        }

        public void setIsLiked(int isLiked) {
            this.isLiked = isLiked;
        }

        public String getDate() {
            return date;
        }

        public String getCurTime() {
            return curTime;
        }

        public List<ResponseBlogComments.BlogComments> getBlogComments() {
            return blogComments;
        }
    }
}

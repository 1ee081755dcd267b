/*
 * Holds one video's ID, title, key, description and thumbnail path, all fixed at construction and
 * read through getters; callers never supply the thumbnail path, because it is derived from the
 * key.
 */
package com.JalvoFen.models;

import java.io.Serializable;

public class VideoListModel implements Serializable {

    //Declaring private variables
    private int VideoID;
    private String VideoTitle;
    private String VideoKey;
    private String VideoDescription;
    private String VideoThumb;

    // constructor
    public VideoListModel(int videoID, String videoTitle, String videoKey, String videoDescription) {
        VideoID = videoID;
        VideoTitle = videoTitle;
        VideoKey = videoKey;
        // The thumbnail path is the key plus a fixed suffix: key "abc" gives "abc/mqdefault.jpg",
        // and a null key gives "null/mqdefault.jpg".
        setVideoThumb(videoKey);
        VideoDescription = videoDescription;
    }

    private void setVideoThumb(String videoKey) {
        VideoThumb = videoKey + "/mqdefault.jpg";
    }

    public int getVideoID() {
        return VideoID;
    }

    public String getVideoTitle() {
        return VideoTitle;
    }

    public String getVideoKey() {
        return VideoKey;
    }

    public String getVideoThumb() {
        return VideoThumb;
    }

    public String getVideoDescription() {
        return VideoDescription;
    }
}

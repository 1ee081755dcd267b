package com.JalvoFen.AsyncTask;

import com.JalvoFen.models.VideoListModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlConfig {

    public static final String BASE_URL = "http://www.videoapi.example/wpvideo/wp-json/wp/v2/";

    private static final Pattern VIDEO_ID = Pattern.compile("(?:watch\\?v=|youtu\\.be/|embed/)([A-Za-z0-9_-]+)");

    /**
     * The YouTube id in a post's video link (watch?v=, youtu.be/ or embed/ form), or "" when the
     * value holds none.
     */
    public static String findVideoId(String videoLink) {
        Matcher matcher = VIDEO_ID.matcher(videoLink);
        return matcher.find() ? matcher.group(1) : "";
    }

    /**
     * Turns a posts array of the site into the models the video lists show.
     */
    public static ArrayList<VideoListModel> parseVideos(String response) throws JSONException {
        JSONArray jsonArray = new JSONArray(response);
        ArrayList<VideoListModel> videoListModels = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject postJsonObject = jsonArray.getJSONObject(i);
            videoListModels.add(new VideoListModel(postJsonObject.getInt("id"),
                    postJsonObject.getJSONObject("title").getString("rendered"),
                    findVideoId(postJsonObject.getString("_my_meta_value_key")),
                    postJsonObject.getJSONObject("content").getString("rendered")));
        }
        return videoListModels;
    }
}

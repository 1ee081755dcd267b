/*
 * Shows the posts of one category. onCreate sets the title from the extras and binds an adapter
 * over videoListModels. It then starts one request, whose callback parses the posts into that same
 * list and refreshes the adapter. A tap reads the row's model from the list by position and passes
 * its key, title and description, as parsed, to PlayerControlsActivity.
 */
package com.JalvoFen.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.JalvoFen.AsyncTask.ServiceAsync;
import com.JalvoFen.AsyncTask.UrlConfig;
import com.JalvoFen.R;
import com.JalvoFen.adapters.VideoListAdapter;
import com.JalvoFen.models.VideoListModel;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * Lists the videos of the category named in the extras CategoryID and CategoryName; a tap opens
 * the player.
 */
public class CategoryWiseVideoActivity extends Activity {

    /**
     * This is the list handed to the adapter, and the tap handler indexes it by the tapped
     * position.
     */
    private ArrayList<VideoListModel> videoListModels = new ArrayList<>();
    private VideoListAdapter videoListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_wise_video);
        setTitle(getIntent().getStringExtra("CategoryName"));

        ListView listCategoryVideos = findViewById(R.id.listCategoryVideos);
        videoListAdapter = new VideoListAdapter(this, videoListModels);
        listCategoryVideos.setAdapter(videoListAdapter);
        listCategoryVideos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(CategoryWiseVideoActivity.this, PlayerControlsActivity.class);
                intent.putExtra("VideoKey", videoListModels.get(position).getVideoKey());
                intent.putExtra("VideoTitle", videoListModels.get(position).getVideoTitle());
                intent.putExtra("VideoDescription", videoListModels.get(position).getVideoDescription());
                startActivity(intent);
            }
        });

        // A missing extra gives 0, and that 0 still goes into the query.
        int categoryID = getIntent().getIntExtra("CategoryID", 0);
        // For category 532 this asks for posts?categories=532&per_page=100, a single page of at
        // most 100 posts; the empty builder keeps the request a GET.
        new ServiceAsync(UrlConfig.BASE_URL + "posts?categories=" + categoryID + "&per_page=100", new ServiceAsync.OnAsyncResult() {
            @Override
            public void onSuccess(String response) {
                try {
                    videoListModels.addAll(UrlConfig.parseVideos(response));
                    videoListAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    // Bad JSON is routed through onFailure, so the parser's message is toasted and
                    // the list stays empty.
                    onFailure(e.getMessage());
                }
            }

            @Override
            public void onFailure(String message) {
                if (!message.equals("")) {
                    Toast.makeText(CategoryWiseVideoActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Uri.Builder(), this).execute();
    }
}

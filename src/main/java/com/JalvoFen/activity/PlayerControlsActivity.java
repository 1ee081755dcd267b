package com.JalvoFen.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.webkit.WebView;
import android.widget.TextView;

import com.JalvoFen.R;

/**
 * Plays the video of the extra VideoKey in YouTube's embedded player, with VideoTitle and
 * VideoDescription shown as HTML below it.
 */
public class PlayerControlsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_controls);

        WebView webVideo = findViewById(R.id.webVideo);
        // The embedded player runs on JavaScript.
        webVideo.getSettings().setJavaScriptEnabled(true);
        webVideo.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("VideoKey"));

        TextView txtVideoTitle = findViewById(R.id.txtVideoTitle);
        txtVideoTitle.setText(Html.fromHtml(getIntent().getStringExtra("VideoTitle")));
        TextView txtVideoDescription = findViewById(R.id.txtVideoDescription);
        txtVideoDescription.setText(Html.fromHtml(getIntent().getStringExtra("VideoDescription")));
    }
}

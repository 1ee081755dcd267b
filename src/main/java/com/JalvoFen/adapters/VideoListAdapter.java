/*
 * Supplies the rows of a video list, alternating between two row layouts by position parity and
 * filling each with a thumbnail and a title rendered from HTML. Glide loads each thumbnail either
 * from a local placeholder drawable or from a remote image URL built from the model's thumbnail
 * value. The list is held by reference, and item ids are positions.
 */
package com.JalvoFen.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.JalvoFen.R;
import com.JalvoFen.models.VideoListModel;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class VideoListAdapter extends BaseAdapter{
    private Context mContext;
    private ArrayList<VideoListModel> videoListModels;
    public VideoListAdapter(Context mContext,ArrayList<VideoListModel> videoListModels) {
        this.mContext = mContext;
        this.videoListModels=videoListModels;
    }

    @Override
    public int getCount() {
        return videoListModels.size();
    }

    @Override
    public Object getItem(int position) {
        return videoListModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater;
        View rowView;
        // Even positions use adapter_layout_video_list on the colorNoThumb background and odd ones
        // use adapter_layout_video_list1 on white; both layouts need the imgVideoThumb and
        // txtVideoTitle ids that the lookups below use.
        if (position%2==0){
            layoutInflater = LayoutInflater.from(mContext);
            rowView = layoutInflater.inflate(R.layout.adapter_layout_video_list, parent, false);
            rowView.setBackgroundResource(R.color.colorNoThumb);
        }
        else {
            layoutInflater = LayoutInflater.from(mContext);
            rowView = layoutInflater.inflate(R.layout.adapter_layout_video_list1, parent, false);
            rowView.setBackgroundColor(Color.WHITE);
        }
        ImageView imgVideo = rowView.findViewById(R.id.imgVideoThumb);
        TextView txtVideoTitle = rowView.findViewById(R.id.txtVideoTitle);
        // A thumbnail value of exactly "/mqdefault.jpg" gets the placeholder, inset by 300 px left
        // and right and 130 px top and bottom; any other value is appended to the image host path.
        if (videoListModels.get(position).getVideoThumb().equals("/mqdefault.jpg")){
            imgVideo.setPadding(300, 130, 300, 130);
            Glide.with(mContext).
                    load(R.drawable.no_image_found)
                    .fitCenter()
                    .into(imgVideo);
        }
        else {
            Glide.with(mContext).
                    load("http://img.youtube.com/vi/"+videoListModels.get(position).getVideoThumb())
                    .into(imgVideo);
        }
        txtVideoTitle.setText(Html.fromHtml(videoListModels.get(position).getVideoTitle()));
        return rowView;
    }

}

/*
 * Turns a list of VideoListModel items into rows that each show a thumbnail loaded through Glide
 * and an HTML-decoded title. Even and odd positions use two different row layouts and backgrounds.
 * Each row's thumbnail comes either from a bundled placeholder or from the YouTube image host,
 * chosen by the model's thumb value.
 */
package com.LormeTo.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.LormeTo.R;
import com.JalvoFen.models.VideoListModel;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class VideoListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference, so a caller that appends to this list and then notifies the adapter gets
     * the new rows, as FragmentLatest does when it loads more pages.
     */
    private ArrayList<VideoListModel> videoListModels;

    public VideoListAdapter(Context context,ArrayList<VideoListModel> videoListModelArrayList){
        mContext = context;
        videoListModels = videoListModelArrayList;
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
        View rowView;

        // Position picks the layout: 0 gets adapter_layout_video_list on the colorNoThumb
        // background, 1 gets adapter_layout_video_list1 on white, and so on alternately.
        if (position % 2 == 0){
            rowView = LayoutInflater.from(mContext).inflate(R.layout.adapter_layout_video_list,parent,false);
            rowView.setBackgroundResource(R.color.colorNoThumb);
        }else {
            rowView = LayoutInflater.from(mContext).inflate(R.layout.adapter_layout_video_list1,parent,false);
            rowView.setBackgroundColor(Color.WHITE);
        }

       ImageView imgVideoThumb = rowView.findViewById(R.id.imgVideoThumb);
        TextView txtVideoTitle = rowView.findViewById(R.id.txtVideoTitle);

        // A thumb value exactly equal to "/mqdefault.jpg" gets the no_image_found drawable, padded
        // 300 px left and right and 130 px top and bottom, instead of a network load; since rows
        // are inflated fresh, that padding never carries into another row.
        if (videoListModels.get(position).getVideoThumb().equals("/mqdefault.jpg")){
            imgVideoThumb.setPadding(300,130,300,130);
            Glide.with(mContext).load(R.drawable.no_image_found)
                    .fitCenter()
                    .into(imgVideoThumb);
        }else {
            // Otherwise the thumb value is appended directly after the host's /vi/ path, so it
            // must supply the whole rest of the image path.
            Glide.with(mContext).load("http://img.youtube.com/vi/"+videoListModels.get(position).getVideoThumb()).into(imgVideoThumb);
        }
        // Html.fromHtml turns markup and entities in the title, such as the rendered titles
        // FragmentLatest parses, into displayable text.
        txtVideoTitle.setText(Html.fromHtml(videoListModels.get(position).getVideoTitle()));
        return rowView;
    }
}

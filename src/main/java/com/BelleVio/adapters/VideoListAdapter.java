/*
 * Feeds video models to a ListView. It picks one of two row layouts and backgrounds by whether the
 * position is even or odd, loads a thumbnail with Glide and shows the title parsed as HTML. The
 * list is the caller's own reference, so items appended to it appear after notifyDataSetChanged.
 */
package com.BelleVio.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.BelleVio.R;
import com.JalvoFen.models.VideoListModel;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class VideoListAdapter extends BaseAdapter
{

    private Context mContext;
    private ArrayList<VideoListModel> videoListModels;

    public VideoListAdapter(Context mContext, ArrayList<VideoListModel> videoListModels) {
        this.mContext = mContext;
        this.videoListModels = videoListModels;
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
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Even positions get the first layout on the colour resource and odd ones the second on
        // white, so position 3 gets the second layout. A new view is inflated on every call, so
        // convertView is never reused.
        if (position%2 == 0){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_layout_video_list,parent,false);
            convertView.setBackgroundResource(R.color.colorNoThumb);
        }
        else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_layout_video_list1,parent,false);
            convertView.setBackgroundColor(Color.WHITE);

        }

        ImageView imgVideoThumb = convertView.findViewById(R.id.imgVideoThumb);
        TextView txtVideoTitle = convertView.findViewById(R.id.txtVideoTitle);

        // A thumb value equal to this exact path gets the local placeholder image, padded inward,
        // instead of a network load.
        if (videoListModels.get(position).getVideoThumb().equals("/mqdefault.jpg"))  {
            imgVideoThumb.setPadding(300,130,300,130);
            Glide.with(mContext).load(R.drawable.no_image_found).fitCenter().into(imgVideoThumb);
        }
        else {
            // Any other thumb value is appended to the fixed image host prefix to form the address
            // Glide loads.
            Glide.with(mContext).load("http://img.youtube.com/vi/"+videoListModels.get(position).getVideoThumb()).into(imgVideoThumb);
        }

        txtVideoTitle.setText(Html.fromHtml(videoListModels.get(position).getVideoTitle()));

        return convertView;
    }
}

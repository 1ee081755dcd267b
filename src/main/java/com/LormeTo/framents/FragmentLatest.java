/*
 * Shows the latest videos, starting from a first page handed to the constructor and appending
 * further pages as the user scrolls to the bottom. A scroll listener gates requests with three
 * flags (touch scroll seen, request in flight, server out of pages), and updateLatestList fetches
 * page latestPageNo from a WordPress posts endpoint, parses it into VideoListModel items and
 * appends them to the list shared with VideoListAdapter. Taps open PlayerControlsActivity,
 * possibly behind an AppAd interstitial, using the same cellIndex and advOpenAtIndex handoff as
 * FragmentCategory.
 */
package com.LormeTo.framents;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.JalvoFen.AsyncTask.ServiceAsync;
import com.JalvoFen.AsyncTask.UrlConfig;
import com.LormeTo.R;
import com.JalvoFen.activity.AppAd;
import com.JalvoFen.activity.PlayerControlsActivity;
import com.LormeTo.adapters.VideoListAdapter;
import com.JalvoFen.models.VideoListModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class FragmentLatest extends Fragment {
    View footerView;
    Button loadMore;
    /**
     * Set only by a finger-driven scroll and cleared when a load starts, so layout passes that
     * report the end of a short list never trigger a request, and each further page needs a new
     * touch scroll.
     */
    private boolean isScrollLatest = false;
    /**
     * Starts at 2 because page 1 is the list given to the constructor; it rises only after a
     * non-empty page is appended, so a failed or unparsable page is requested again on the next
     * scroll.
     */
    private int latestPageNo = 2;
    /**
     * Becomes true once the server returns an empty array, and from then on blocks all further
     * page requests for this instance.
     */
    private boolean isEmptyLatest = false;
    /**
     * Set while a page request is out, so a scroll to the end during it asks for no page again.
     */
    private boolean isLoadingLatest = false;
    private ArrayList<VideoListModel> videoListModels;
    private ListView listLatestVideo;
    private TextView txtEmptyLatest;
    private VideoListAdapter videoListAdapter;
    InterstitialAd mInterstitialAd;
   int cellIndex;
    /**
     * Used when the system recreates this fragment. onCreate then takes the list from the arguments.
     */
    public FragmentLatest(){
    }
    @SuppressLint("ValidFragment")
    public FragmentLatest(ArrayList<VideoListModel> videoListModelArrayList){
        videoListModels = videoListModelArrayList;
        // A copy of the first page, which matches latestPageNo when the system recreates this
        // fragment through the no-argument constructor.
        Bundle arguments = new Bundle();
        arguments.putSerializable("videoListModels", new ArrayList<>(videoListModelArrayList));
        setArguments(arguments);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
    public void advOpenAtIndex(){
       loadnext(cellIndex);
    }

    /**
     * Positions at or past the list size are ignored; with 10 videos the footer sits at position
     * 10, and since 10 > 10 is false a tap on it opens nothing.
     */
    public void loadnext(int position){


        if(videoListModels.size() > position) {
            Intent intent = new Intent(getContext(), PlayerControlsActivity.class);
            intent.putExtra("VideoKey", videoListModels.get(position).getVideoKey());
            intent.putExtra("VideoTitle", videoListModels.get(position).getVideoTitle());
            intent.putExtra("VideoDescription", videoListModels.get(position).getVideoDescription());
            startActivity(intent);


        }

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps the list, page number and flags across configuration
        // changes.
        setRetainInstance(true);
        // Null only when the empty constructor was used, so the list is restored from the
        // first-page copy in the arguments.
        if (videoListModels == null){
            videoListModels = (ArrayList<VideoListModel>) getArguments().getSerializable("videoListModels");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentLatest = inflater.inflate(R.layout.fragment_latest,container,false);
        listLatestVideo = fragmentLatest.findViewById(R.id.listLatestVideo);
        txtEmptyLatest = fragmentLatest.findViewById(R.id.txtEmptyLatest);
        // Each new ListView gets its own footer, inflated with no parent.
        footerView =  inflater.inflate(R.layout.footerloading, null, false);

        // The footer is added before setAdapter, as ListView requires on older platform versions,
        // and it counts toward totalItemCount in onScroll.
        listLatestVideo.addFooterView(footerView);
        videoListAdapter = new VideoListAdapter(getContext(),videoListModels);
        // With an empty first page the placeholder text replaces the list and no adapter is
        // attached, so no scroll events arrive and no further pages are requested.
        if (videoListAdapter.isEmpty()){
            txtEmptyLatest.setVisibility(View.VISIBLE);
            listLatestVideo.setVisibility(View.GONE);
        }else {
            txtEmptyLatest.setVisibility(View.GONE);
            listLatestVideo.setVisibility(View.VISIBLE);
            listLatestVideo.setAdapter(videoListAdapter);
            videoListAdapter.notifyDataSetChanged();
        }
        loadsAds();

        listLatestVideo.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL){
                    isScrollLatest = true;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (isScrollLatest){
                    // The last row is visible when these add up; with 10 videos plus the footer, a
                    // first visible index of 4 and 7 visible rows give 11 and start a load.
                    if (firstVisibleItem + visibleItemCount == totalItemCount){
                        if (!isEmptyLatest && !isLoadingLatest){
                            // Both flags change before the request is sent, so further onScroll
                            // calls while it is in flight fall through.
                            isScrollLatest = false;
                            isLoadingLatest = true;
                            footerView.setVisibility(View.VISIBLE);
                            updateLatestList();

                        }
                    }
                }
            }
        });

        // just set a listener to the listview items to open our player
        listLatestVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // get values from the list depends on what position the user clicked
                if(isneedtoshowAdv())
                {
                    loadnext(position);
                }
                else
                {cellIndex=position;

                    if (AppAd.getInstance().interstitial.isLoaded()) {
                        AppAd.getInstance().showAd();
                    } else {

                        loadnext(position);

                    }



                }






            }
        });
        return fragmentLatest;
    }

    public void loadsAds(){

        // Called from each onCreateView, so every new view builds a fresh InterstitialAd, sets its
        // unit id from resources and starts a load with a default request.
        mInterstitialAd = new InterstitialAd(getActivity());
        // set the ad unit ID
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

    }

    private void updateLatestList(){
        Uri.Builder builder = new Uri.Builder();
        ServiceAsync serviceAsync = new ServiceAsync("http://www.recipe-videos.example/wpvideo/wp-json/wp/v2/posts?categories=552&per_page=10&page="
                + latestPageNo,
                new ServiceAsync.OnAsyncResult() {
            @Override
            public void onSuccess(String data) {
                // Cleared first, whatever the response holds, so the next end-of-list scroll can
                // ask again.
                isLoadingLatest = false;
                try {
                    JSONArray jsonArray = new JSONArray(data);
                    if (jsonArray .length() != 0){
                        // Items are collected in a separate list first; if any post lacks a field
                        // read below, the JSONException leaves the shared list untouched rather
                        // than half-appended.
                        ArrayList<VideoListModel> pageModels = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            int videoId = jsonObject.getInt("id");
                            JSONObject titleObject = jsonObject.getJSONObject("title");
                            String videoTitle = titleObject.getString("rendered");
                            // The stored key is what UrlConfig.findVideoId returns for the
                            // "_my_meta_value_key" field, not the raw field.
                            String videoKey = UrlConfig.findVideoId(jsonObject.getString("_my_meta_value_key"));
                            String videoDescription = jsonObject.getJSONObject("content").getString("rendered");
                            pageModels.add(new VideoListModel(videoId,videoTitle,videoKey,videoDescription));
                        }
                        videoListModels.addAll(pageModels);
                        videoListAdapter.notifyDataSetChanged();
                        latestPageNo++;
                    }else {
                        // An empty array marks the end of the posts, and the page number is not
                        // advanced.
                        isEmptyLatest = true;
                    }
                    footerView.setVisibility(View.GONE);
                    videoListAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    footerView.setVisibility(View.GONE);
                    videoListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // The page number stays unchanged on failure, so the same page is requested again
                // after the next touch scroll.
                isLoadingLatest = false;
                footerView.setVisibility(View.GONE);
                // An empty error message shows no toast, nor does a fragment the user has left.
                if (!errorMsg.equals("") && getContext() != null){
                    Toast.makeText(getContext(),errorMsg,Toast.LENGTH_SHORT).show();
                }
            }
        },builder,getContext());

        serviceAsync.execute();
    }

    public boolean isneedtoshowAdv(){
        // Same rule as in FragmentCategory: only an exact "Y" under "name" returns true and skips
        // the ad, and a missing entry reads as "N".
        SharedPreferences preferences = getContext().getSharedPreferences("isprivatesave", Context.MODE_PRIVATE);
        String  isrelaod= preferences.getString("name","N");

        if(isrelaod.equals("Y")) {


          return true;
        }
        else
        {


          return false;
        }

    }


}

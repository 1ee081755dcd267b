/*
 * Shows the latest videos in a ListView, starting from the list it is given, and appends further
 * pages fetched from a posts endpoint as the user scrolls to the bottom. When a touch scroll
 * reaches the last item, the scroll listener starts updateLatestList. Its async callbacks parse
 * the JSON reply into VideoListModel entries, append them to the list the adapter holds and hide
 * the loading footer. isScrollLatest, isLoadingLatest, isEmptyLatest and latestPageNo together
 * decide whether a page is requested next, and which one. A tapped row opens
 * PlayerControlsActivity with the video's key, title and description, gated by the isprivatesave
 * preference and the shared AppAd interstitial.
 */
package com.JalvoFen.framents;

import android.annotation.SuppressLint;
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
import com.JalvoFen.R;
import com.JalvoFen.activity.AppAd;
import com.JalvoFen.activity.PlayerControlsActivity;
import com.JalvoFen.adapters.VideoListAdapter;
import com.JalvoFen.models.VideoListModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class FragmentLatest extends Fragment {
    private ListView listLatestVideo;
    private VideoListAdapter videoListAdapter;
    View footerView;
    /**
     * Set by a touch scroll and cleared when a page load starts, so reaching the bottom without a
     * user drag, as when a short list first lays out, requests nothing.
     */
    private boolean isScrollLatest=false;
    /**
     * The next page to request; it goes up by one only after a non-empty page is appended, so a
     * failed or unparsable reply retries the same page.
     */
    private int latestPageNo=2;
    private TextView txtEmptyLatest;
    /**
     * Set once the server answers with an empty array; after that, this fragment instance requests
     * no further page.
     */
    private boolean isEmptyLatest=false;
    /**
     * Set while a page request is out, so a scroll to the end during it asks for no page again.
     */
    private boolean isLoadingLatest=false;
    private ArrayList<VideoListModel> videoListModels;
    InterstitialAd mInterstitialAd;
    Button loadMore;

    public void advOpenAtIndex()
    {
        loadnext(cellIndex);
    }
    /**
     * The row stored by a tap on the ad path and read by advOpenAtIndex; it is 0 until such a tap.
     */
    int cellIndex;

    /**
     * Used when the system recreates this fragment. onCreate then takes the list from the arguments.
     */
    public FragmentLatest() {
    }

    @SuppressLint("ValidFragment")
    public FragmentLatest(ArrayList<VideoListModel> videoListModels) {
        this.videoListModels=videoListModels;
        // A copy of the first page, which matches latestPageNo when the system recreates this
        // fragment through the no-argument constructor.
        Bundle arguments=new Bundle();
        arguments.putSerializable("videoListModels", new ArrayList<>(videoListModels));
        setArguments(arguments);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The footer sits after the items, so its position equals the list size; with 10 videos a
     * footer tap gives position 10, fails 10 > 10 and opens nothing.
     */
    public void loadnext(int cellIndex)
    {
        if(videoListModels.size()>cellIndex){
            Intent intent=new Intent(getContext(), PlayerControlsActivity.class);
            intent.putExtra("VideoKey",videoListModels.get(cellIndex).getVideoKey());
            intent.putExtra("VideoTitle",videoListModels.get(cellIndex).getVideoTitle());
            intent.putExtra("VideoDescription",videoListModels.get(cellIndex).getVideoDescription());
            startActivity(intent);
        }


    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained across configuration changes, so the list, page number and end flag survive
        // rotation.
        setRetainInstance(true);
        if (videoListModels==null) {
            videoListModels=(ArrayList<VideoListModel>) getArguments().getSerializable("videoListModels");
        }



    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vi= inflater.inflate(R.layout.fragment_latest, container, false);
        listLatestVideo = vi.findViewById(R.id.listLatestVideo);
        txtEmptyLatest = vi.findViewById(R.id.txtEmptyLatest);
        LayoutInflater layoutInflaterAndroid = (LayoutInflater) getActivity().getSystemService(getContext().LAYOUT_INFLATER_SERVICE);
        // Inflated for each new list without a parent; addFooterView attaches it to the list later.
        footerView =  layoutInflaterAndroid.inflate(R.layout.footerloading, null,false);

        // Added before setAdapter, which older platform versions require for a list with footers.
        listLatestVideo.addFooterView(footerView);
        videoListAdapter = new VideoListAdapter(getContext(), videoListModels);

        // With no videos the list is hidden and gets no adapter, which leaves only the empty-state
        // text on screen.
        if (videoListAdapter.isEmpty()){
            txtEmptyLatest.setVisibility(View.VISIBLE);
            listLatestVideo.setVisibility(View.GONE);
        }
        else {
            txtEmptyLatest.setVisibility(View.GONE);
            listLatestVideo.setVisibility(View.VISIBLE);
            listLatestVideo.setAdapter(videoListAdapter);
            videoListAdapter.notifyDataSetChanged();
        }


        loadsAds();
        listLatestVideo.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (scrollState==SCROLL_STATE_TOUCH_SCROLL){
                    isScrollLatest=true;
                }
            }
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Load the next page once the user has scrolled to the bottom
                if (isScrollLatest && (firstVisibleItem+visibleItemCount==totalItemCount)&&(!isEmptyLatest)&&(!isLoadingLatest)){
                    // The flag is cleared before the request so that onScroll calls during the
                    // fetch can't start a second one, and isLoadingLatest holds off a later touch
                    // scroll until the reply comes. Example: first 5 + visible 5 == total 10 at the
                    // bottom; the total includes the footer.
                    isScrollLatest=false;
                    isLoadingLatest=true;
                    footerView.setVisibility(View.VISIBLE);
                    updateLatestList();
                }
            }
        });




        listLatestVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A "Y" preference opens the video at once; otherwise the row is kept in cellIndex
                // and the AppAd interstitial is shown if it has loaded, with a direct open when it
                // has not.
                if(isneedtoshowAdv())
                {
                    loadnext(position);
                }
                else
                {
                    cellIndex=position;
                    if (AppAd.getInstance().interstitial.isLoaded()) {
                        AppAd.getInstance().showAd();
                    } else {
                        loadnext(position);
                    }
                }
            }
        });


        return vi;
    }
    /**
     * Builds an InterstitialAd for the host activity with the ad unit id from resources and starts
     * loading it; onCreateView calls it each time the view is created.
     */
    public void loadsAds()
    {
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }


    private void updateLatestList() {
        // The page number is read when the request is built, so it must advance only after a page
        // arrives; with latestPageNo at 2 the query ends in page=2.
        ServiceAsync serviceAsync = new ServiceAsync("http://www.videoapi.example/wpvideo/wp-json/wp/v2/posts?categories=529&per_page=10&page="+latestPageNo, new ServiceAsync.OnAsyncResult() {
            @Override
            public void onSuccess(String response) {
                // Cleared first so that any outcome below, including a JSON error, lets a later
                // scroll start a new request.
                isLoadingLatest=false;
                try {

                    JSONArray jsonArray=new JSONArray(response);

                    // An empty array marks the end; the page number stays as it is and only the
                    // footer is hidden.
                    if (jsonArray.length()==0){
                        isEmptyLatest=true;
                    }
                    else {

                        ArrayList<VideoListModel> pageModels=new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject postJsonObject=jsonArray.getJSONObject(i);

                            // Each post needs id, title.rendered, _my_meta_value_key and
                            // content.rendered. A missing field throws JSONException, which drops
                            // the whole page.
                            int videoID=postJsonObject.getInt("id");

                            JSONObject postTitleObject=postJsonObject.getJSONObject("title");
                            String videoTitle=postTitleObject.getString("rendered");

                            String customMetaValue=postJsonObject.getString("_my_meta_value_key");
                            String videoKey= UrlConfig.findVideoId(customMetaValue);

                            JSONObject postDescObject=postJsonObject.getJSONObject("content");
                            String videoDesc=postDescObject.getString("rendered");


                            pageModels.add(new VideoListModel(videoID,videoTitle,videoKey,videoDesc
                            ));
                        }
                        // Appends to the same list the adapter wraps, so the new rows show below
                        // the old ones.
                        videoListModels.addAll(pageModels);

                        videoListAdapter.notifyDataSetChanged();
                        // Advanced only here, after a page with posts; for example, page 2 returns
                        // 10 posts, the list grows by 10 and the next request asks for page 3.
                        latestPageNo+=1;
                    }
                    footerView.setVisibility(View.GONE);
                    videoListAdapter.notifyDataSetChanged();




                } catch (JSONException e) {
                    // The page is not added and latestPageNo stays, so the next scroll to the
                    // bottom asks for the same page again.
                    e.printStackTrace();
                    footerView.setVisibility(View.GONE);
                    videoListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String message) {
                // Clears the loading flag and hides the footer without touching the page number or
                // the list, so a later scroll retries the request.
                isLoadingLatest=false;
                footerView.setVisibility(View.GONE);
                // An empty failure message shows no toast, nor does a fragment the user has left.
                if (!message.equals("") && getContext()!=null){
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Uri.Builder(), getContext());
        serviceAsync.execute();
    }




    /**
     * Reads "name" from the private "isprivatesave" preferences with "N" as the default; only "Y"
     * returns true, which makes a tap open the video without the ad.
     */
    public boolean isneedtoshowAdv()
    {

        SharedPreferences sharedPreferences=getContext().getSharedPreferences("isprivatesave",
                getContext().MODE_PRIVATE);
        String name=sharedPreferences.getString("name","N");
        if(name.equals("Y"))
        {
            return true;
        }
        return false;
    }

}

/*
 * Shows the latest videos with endless paging. The first page comes in through the constructor.
 * Each touch scroll that reaches the list end requests the next page from the posts service,
 * appends it to the shared list and advances the page number. Flags coordinate the scroll listener
 * with the async request: isScrollLatest needs a touch scroll, isLoadingLatest blocks overlapping
 * requests and isEmptyLatest stops paging after an empty page. Tapping a row opens the player with
 * its key, title and description, first showing a shared interstitial ad unless a saved preference
 * says "Y".
 */
package com.BelleVio.framents;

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
import com.BelleVio.R;
import com.JalvoFen.activity.AppAd;
import com.JalvoFen.activity.PlayerControlsActivity;
import com.BelleVio.adapters.VideoListAdapter;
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
    private TextView txtEmptyLatest;
    private ArrayList<VideoListModel> videoListModels;
    View footerView;
    Button loadMore;
    private VideoListAdapter videoListAdapter;
    /**
     * Set only by a touch scroll. A list end reached without one, such as a short first page that
     * fits on the screen, requests no page.
     */
    private boolean isScrollLatest = false;
    /**
     * The next page to request. It starts at 2 because the constructor's list is page 1, and it
     * rises by one for each non-empty page.
     */
    private int latestPageNo = 2;
    /**
     * Set once a page comes back empty. After that, no further request is made for this instance.
     */
    private boolean isEmptyLatest = false;
    /**
     * Set while a page request is out, so a scroll to the end during it asks for no page again.
     */
    private boolean isLoadingLatest = false;
    InterstitialAd mInterstitialAd;
    /**
     * Position of a row whose opening waits on the ad. advOpenAtIndex reads it.
     */
    int cellIndex;

    /**
     * Used when the system recreates this fragment. onCreate then takes the list from the arguments.
     */
    public FragmentLatest() {
    }

    @SuppressLint("ValidFragment")
    public FragmentLatest(ArrayList<VideoListModel> videoListModels) {
        this.videoListModels = videoListModels;
        // A copy of the first page, which matches latestPageNo when the system recreates this
        // fragment through the no-argument constructor.
        Bundle arguments = new Bundle();
        arguments.putSerializable("videoListModels", new ArrayList<>(videoListModels));
        setArguments(arguments);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void advOpenAtIndex(){
        loadnext(cellIndex);
    }

    public void loadnext(int pos){
        // Positions at or past the list size open nothing, so the footer row, whose position
        // equals the list size, also opens nothing.
        if(videoListModels.size() > pos){
            Intent openPlayerActivityIntent = new Intent(getContext(), PlayerControlsActivity.class);
            openPlayerActivityIntent.putExtra("VideoKey",videoListModels.get(pos).getVideoKey());
            openPlayerActivityIntent.putExtra("VideoTitle",videoListModels.get(pos).getVideoTitle());
            openPlayerActivityIntent.putExtra("VideoDescription",videoListModels.get(pos).getVideoDescription());
            startActivity(openPlayerActivityIntent);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the list, page number and flags across configuration
        // changes.
        setRetainInstance(true);
        if (videoListModels == null)
            videoListModels = (ArrayList<VideoListModel>) getArguments().getSerializable("videoListModels");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View view = inflater.inflate(R.layout.fragment_latest, container, false);
        listLatestVideo = view.findViewById(R.id.listLatestVideo);
        txtEmptyLatest = view.findViewById(R.id.txtEmptyLatest);
        // A new footer for each new ListView.
        footerView = ((LayoutInflater)getActivity().getSystemService(getContext().LAYOUT_INFLATER_SERVICE)).inflate(R.layout.footerloading,null,false);

        // Added on every path, including the empty one where the list itself is hidden.
        listLatestVideo.addFooterView(footerView);

        videoListAdapter = new VideoListAdapter(getContext(),videoListModels);
        // An empty first page shows only the empty text. The adapter is not attached then, and the
        // list stays hidden for this view.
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
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL)  {
                    isScrollLatest = true;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Paging starts when the last row, footer included, is visible. For example, with
                // 10 items plus the footer, first 5 + visible 6 = total 11. It also needs a prior
                // touch scroll, no empty page yet and no request in flight.
                if (isScrollLatest && ((firstVisibleItem+visibleItemCount) == totalItemCount) && (!isEmptyLatest) && (!isLoadingLatest)) {
                    // Clearing the touch flag means the next page needs a new touch scroll.
                    // Setting the loading flag before the request blocks repeats while it runs.
                    isScrollLatest = false;
                    isLoadingLatest = true;
                    footerView.setVisibility(View.VISIBLE);
                    updateLatestList();
                }
            }
        });

        listLatestVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A stored "Y" skips the ad and opens the row at once.
                if (isneedtoshowAdv())
                    loadnext(position);
                else{
                    // Kept so that advOpenAtIndex can open this row later. Without a loaded ad,
                    // the row opens straight away.
                    cellIndex = position;
                    if (AppAd.getInstance().interstitial.isLoaded())
                        AppAd.getInstance().showAd();
                    else
                        loadnext(position);
                }
            }
        });

        return view;
    }

    public void loadsAds(){
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private void updateLatestList(){
        // The page size is 10. The page number is read when the request is built, so it is the
        // value at the moment of the scroll.
        new ServiceAsync("http://www.videoportal.example/wpvideo/wp-json/wp/v2/posts?categories=548&per_page=10&page="+latestPageNo, new ServiceAsync.OnAsyncResult() {
            @Override
            public void onSuccess(String result)
            {
                // Cleared first, so every outcome, including a parse error, allows the next
                // request.
                isLoadingLatest = false;
                try
                {
                    JSONArray categoryLatestArray = new JSONArray(result);

                    if (categoryLatestArray.length() != 0){
                        // Built apart from the shown list and appended in one step, so the adapter
                        // never sees half a page.
                        ArrayList<VideoListModel> pageModels = new ArrayList<>();
                        for (int i = 0; i < categoryLatestArray.length(); i++) {
                            JSONObject lstObj = categoryLatestArray.getJSONObject(i);
                            // A missing key throws JSONException. No item of this page is added,
                            // and the page number does not advance.
                            int videoID = lstObj.getInt("id");
                            String videoTitle = lstObj.getJSONObject("title").getString("rendered");
                            // The stored meta value goes through UrlConfig.findVideoId, and the
                            // result becomes the key passed to the player.
                            String videoKey = UrlConfig.findVideoId(lstObj.getString("_my_meta_value_key"));
                            String videoDescription = lstObj.getJSONObject("content").getString("rendered");

                            pageModels.add(new VideoListModel(videoID,videoTitle, videoKey,videoDescription));
                        }
                        // Appending to the list the adapter holds is what makes the new rows
                        // appear after the notice below.
                        videoListModels.addAll(pageModels);
                        videoListAdapter.notifyDataSetChanged();
                        latestPageNo++;
                    }
                    else {
                        // An empty page ends paging, and the page number stays as it is.
                        isEmptyLatest = true;
                    }

                    // Both success paths hide the footer. onFailure hides it too and keeps the
                    // page number, so a later touch scroll to the end requests the same page
                    // again.
                    footerView.setVisibility(View.GONE);
                    videoListAdapter.notifyDataSetChanged();
                }
                catch (JSONException je){
                    // A parse error hides the footer and refreshes the list but leaves
                    // latestPageNo unchanged, so a later scroll asks for the same page again.
                    je.printStackTrace();
                    footerView.setVisibility(View.GONE);
                    videoListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String error) {
                isLoadingLatest = false;
                footerView.setVisibility(View.GONE);
                // An empty error text shows no toast, nor does a fragment the user has left.
                if (!error.equals("") && getContext() != null)
                    Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
            }
        },new Uri.Builder(),getContext()).execute();
    }

    /**
     *  Method For check is need to show Add or not.
     * */
    public boolean isneedtoshowAdv(){
        // A missing "name" key reads as "N", so the ad is tried unless "Y" was saved.
        SharedPreferences preferences = getContext().getSharedPreferences("isprivatesave", Context.MODE_PRIVATE);
        String status = preferences.getString("name","N");
        if(status.equals("Y"))
            return true;
        else
            return false;
    }

}

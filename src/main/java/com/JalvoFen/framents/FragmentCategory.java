/*
 * Shows the category list it is given in a ListView and opens CategoryWiseVideoActivity for a
 * tapped row, passing that category's id and title as extras. A tap opens the activity at once
 * when the isprivatesave preference "name" is "Y". Otherwise the row index goes into cellIndex and
 * the shared AppAd interstitial is shown if it has loaded, with a direct open when it has not.
 * advOpenAtIndex later opens the stored row, so cellIndex should be set by a tap before it is
 * called.
 */
package com.JalvoFen.framents;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.JalvoFen.R;
import com.JalvoFen.activity.AppAd;
import com.JalvoFen.activity.CategoryWiseVideoActivity;
import com.JalvoFen.adapters.CategoryListAdapter;
import com.JalvoFen.models.CategoryListModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

/**
 * The list arrives through the constructor, which is why lint is suppressed, and is kept in the
 * arguments for when the system recreates the fragment. The same list instance backs the adapter.
 */
@SuppressLint("ValidFragment")
public class FragmentCategory extends Fragment {

    private ListView listVideoCategory;
    private CategoryListAdapter categoryListAdapter;
    private int categoryID;
    private String categoryTitle;
    private ArrayList<CategoryListModel> categoryListModels;
    InterstitialAd mInterstitialAd;

    /**
     * Used when the system recreates this fragment. onCreateView then takes the list from the
     * arguments.
     */
    public FragmentCategory() {
    }

    /**
     * The argument key here must match the one onCreateView reads back.
     */
    @SuppressLint("ValidFragment")
    public FragmentCategory(ArrayList<CategoryListModel> categoryListModels) {
        this.categoryListModels=categoryListModels;
        Bundle arguments=new Bundle();
        arguments.putSerializable("categoryListModels", categoryListModels);
        setArguments(arguments);
    }
    public void advOpenAtIndex()
    {
        loadnext(cellIndex);
    }
    /**
     * The last row tapped on the ad path; it starts at 0, so calling advOpenAtIndex before any
     * such tap opens row 0.
     */
    int cellIndex;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    /**
     * Opens the category at cellIndex only when the index is below the list size; with 3
     * categories, index 2 opens the third and index 3 does nothing.
     */
    public void loadnext(int cellIndex)
    {
        if(categoryListModels.size()>cellIndex){Intent intent=new Intent(getContext(),
                CategoryWiseVideoActivity.class);
            intent.putExtra("CategoryID",categoryListModels.get(cellIndex).getCategoryID());
            intent.putExtra("CategoryName",categoryListModels.get(cellIndex).getCategotyTitle());
            startActivity(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View vi=inflater.inflate(R.layout.fragment_category, container, false);
        listVideoCategory = vi.findViewById(R.id.listVideoCategories);
        if (categoryListModels==null) {
            categoryListModels=(ArrayList<CategoryListModel>) getArguments().getSerializable("categoryListModels");
        }
        categoryListAdapter = new CategoryListAdapter(getContext(), categoryListModels);
        listVideoCategory.setAdapter(categoryListAdapter);
        
        Log.e("BOARD CAST REGISTER", "Board cast is register");

        listVideoCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // A "Y" preference skips the ad and opens the row at once.
                if(isneedtoshowAdv())
                {
                    loadnext(position);
                }
                else {
                    // Remember the tapped row so it can be opened once the ad is done
                    cellIndex=position;
                    // Only a loaded interstitial is shown; otherwise the tap opens the row
                    // directly instead of waiting.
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
     * Creates an InterstitialAd for the host activity, sets the ad unit id from string resources
     * and starts a load with a default request.
     */
    public void loadsAds()
    {
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }



    /**
     * Reads the "name" entry of the private "isprivatesave" preferences and falls back to "N" when
     * it is absent; only the exact string "Y" yields true.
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

/*
 * Shows the category list and, on a tap, either opens the category's video screen at once or first
 * shows a shared interstitial ad. The choice reads a saved preference, and a stored "Y" skips the
 * ad. Otherwise the tapped position is kept in cellIndex so that a later advOpenAtIndex call opens
 * the same category. When no ad is loaded, the screen opens straight away.
 */
package com.BelleVio.framents;

import android.annotation.SuppressLint;
import android.content.Context;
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

import com.BelleVio.R;
import com.JalvoFen.activity.AppAd;
import com.JalvoFen.activity.CategoryWiseVideoActivity;
import com.BelleVio.adapters.CategoryListAdapter;
import com.JalvoFen.models.CategoryListModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

/**
 * Lists categories and opens CategoryWiseVideoActivity with the tapped category's id and name. The
 * list comes through the constructor, which also keeps it in the arguments for the no-argument
 * constructor the system uses to recreate the fragment.
 */
@SuppressLint("ValidFragment")
public class FragmentCategory extends Fragment {

    private ListView listVideoCategory;

    private ArrayList<CategoryListModel> categoryListModels;
    private CategoryListAdapter categoryListAdapter;
    private String categoryTitle;
    private int categoryID;
    InterstitialAd mInterstitialAd;
    /**
     * Position of the last tapped row whose opening waited on the ad. advOpenAtIndex reads it.
     */
    int cellIndex;

    /**
     * Used when the system recreates this fragment. onCreateView then takes the list from the
     * arguments.
     */
    public FragmentCategory() {
    }

    /**
     * The caller's list is used directly, and the same reference also goes into the arguments
     * under the key that onCreateView reads.
     */
    @SuppressLint("ValidFragment")
    public FragmentCategory(ArrayList<CategoryListModel> categoryListModels) {
        this.categoryListModels = categoryListModels;
        Bundle arguments = new Bundle();
        arguments.putSerializable("categoryListModels", categoryListModels);
        setArguments(arguments);
    }

    public void advOpenAtIndex(){
        loadnext(cellIndex);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void loadnext(int pos){
        // A position at or past the end of the list opens nothing. For example, pos 5 on a list of
        // 5 items does nothing.
        if(categoryListModels.size() > pos){
            Intent openCategoryVideoAcivity = new Intent(getContext(), CategoryWiseVideoActivity.class);
            openCategoryVideoAcivity.putExtra("CategoryID",categoryListModels.get(pos).getCategoryID());
            openCategoryVideoAcivity.putExtra("CategoryName",categoryListModels.get(pos).getCategotyTitle());
            startActivity(openCategoryVideoAcivity);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_category, container, false);
        listVideoCategory = view.findViewById(R.id.listVideoCategories);
        // The list is null only after recreation through the no-argument constructor, and the
        // arguments then supply it.
        if (categoryListModels == null)
            categoryListModels = (ArrayList<CategoryListModel>) getArguments().getSerializable("categoryListModels");

        categoryListAdapter = new CategoryListAdapter(getContext(),categoryListModels);
        listVideoCategory.setAdapter(categoryListAdapter);

        Log.e("BOARD CAST REGISTER","Board cast is register");
        listVideoCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){

                // A stored "Y" means no ad, so the row opens at once.
                if (isneedtoshowAdv())
                    loadnext(position);
                else{
                    // Saved before the ad is shown so that advOpenAtIndex can open this row
                    // afterwards.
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

    /**
     *  Method For check is need to show Add or not.
     * */
    public boolean isneedtoshowAdv(){
        // Reads the "name" key of the private "isprivatesave" store. A missing key defaults to
        // "N", so the ad is tried first.
        SharedPreferences preferences = getContext().getSharedPreferences("isprivatesave", Context.MODE_PRIVATE);
        String status = preferences.getString("name","N");
        if(status.equals("Y"))
            return true;
        else
            return false;
    }


}

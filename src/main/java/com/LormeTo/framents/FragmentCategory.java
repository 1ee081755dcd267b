/*
 * Shows a list of categories and opens CategoryWiseVideoActivity for a tapped one, passing its id
 * and title. The list comes from the constructor and is also stored in the arguments bundle, which
 * onCreateView falls back to when the field is empty. A tap either opens the category at once or,
 * when AppAd has an interstitial loaded, shows that ad and records the position in cellIndex so
 * advOpenAtIndex can open it afterwards.
 */
package com.LormeTo.framents;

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

import com.LormeTo.R;
import com.JalvoFen.activity.AppAd;
import com.JalvoFen.activity.CategoryWiseVideoActivity;
import com.LormeTo.adapters.CategoryListAdapter;
import com.JalvoFen.models.CategoryListModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class FragmentCategory extends Fragment {
    private ArrayList<CategoryListModel> categoryListModels;
    private ListView listVideoCategory;
    private CategoryListAdapter categoryListAdapter;
    private int  categoryID;
    private String categoryTitle;

    InterstitialAd mInterstitialAd;

   /**
    * Position of the last tap that showed an ad instead of opening; advOpenAtIndex reads it, and
    * it stays 0 until such a tap happens.
    */
   int cellIndex;
    /**
     * Used when the system recreates this fragment. onCreateView then takes the list from the
     * arguments.
     */
    public FragmentCategory(){
    }
    @SuppressLint("ValidFragment")
    public FragmentCategory(ArrayList<CategoryListModel> categoryListModelArrayList){
        categoryListModels = categoryListModelArrayList;
        Bundle arguments = new Bundle();
        // Storing the list under "categoryListModels" lets an instance recreated through the empty
        // constructor rebuild the same list in onCreateView.
        arguments.putSerializable("categoryListModels", categoryListModelArrayList);
        setArguments(arguments);
    }

    public void advOpenAtIndex(){
        loadnext(cellIndex);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * A position at or past the list size opens nothing, so a stale cellIndex is ignored; with 5
     * categories, position 5 is skipped.
     */
    public void loadnext(int position){


        if(categoryListModels.size() > position) {
            Intent intent = new Intent(getContext(), CategoryWiseVideoActivity.class);
            intent.putExtra("CategoryID", categoryListModels.get(position).getCategoryID());
            intent.putExtra("CategoryName", categoryListModels.get(position).getCategotyTitle());
            startActivity(intent);
        }

    }





    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        View fragmentCategory = inflater.inflate(R.layout.fragment_category,container,false);
        listVideoCategory = fragmentCategory.findViewById(R.id.listVideoCategories);
        // Null only when the empty constructor was used, so the list is read back from the
        // arguments, which must then be present.
        if (categoryListModels == null){
            categoryListModels = (ArrayList<CategoryListModel>) getArguments().getSerializable("categoryListModels");
        }



        categoryListAdapter = new CategoryListAdapter(getContext(),categoryListModels);
        listVideoCategory.setAdapter(categoryListAdapter);


        Log.e("BOARD CAST REGISTER", "Board cast is register");

        // When isneedtoshowAdv returns true the ad is skipped and the category opens directly;
        // only the other branch records cellIndex and may show the interstitial.
        listVideoCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // get values from the list depends on what position the user clicked

                if(isneedtoshowAdv())
                {
                    loadnext(position);
                }
                else
                { cellIndex=position;

                    // With no interstitial loaded the tap falls through to loadnext, so an
                    // unloaded ad does not block navigation.
                    if (AppAd.getInstance().interstitial.isLoaded()) {
                        AppAd.getInstance().showAd();
                    } else {

                        loadnext(position);

                    }



                }




            }
        });

        return fragmentCategory;
    }

    public void loadsAds(){

        // Each call builds a new InterstitialAd for the hosting activity, sets the unit id from
        // resources and starts a load with a default request, replacing any earlier one in
        // mInterstitialAd.
        mInterstitialAd = new InterstitialAd(getActivity());
        // set the ad unit ID
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));

       AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

    }

    public boolean isneedtoshowAdv(){
        // Reads the private "isprivatesave" preferences; only an exact "Y" under "name" returns
        // true, and a missing entry defaults to "N", so false is returned until that value is
        // written.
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

/*
 * Builds the main screen from two requests made on a fresh start: the categories, and page one of
 * Latest. Their callbacks fill two lists and count down loadsLeft. Once both have ended, whether
 * they succeeded or not, the lists go to a FragmentLatest and a FragmentCategory shown in the
 * ViewPager. After a rotation the restored fragments are reused and nothing is requested again.
 * The interstitial's close listener forwards to whichever page is showing, so that page can open
 * the tap it held back.
 */
package com.JalvoFen.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.Toast;

import com.JalvoFen.AsyncTask.ServiceAsync;
import com.JalvoFen.AsyncTask.UrlConfig;
import com.JalvoFen.R;
import com.JalvoFen.framents.FragmentCategory;
import com.JalvoFen.framents.FragmentLatest;
import com.JalvoFen.models.CategoryListModel;
import com.JalvoFen.models.VideoListModel;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The start: loads the categories and the first Latest page, then shows the two pages. A tap held
 * back for the interstitial opens once the ad closes.
 */
public class MainActivity extends FragmentActivity {

    private ViewPager viewPager;
    private Fragment[] pages;
    private ArrayList<VideoListModel> videoListModels = new ArrayList<>();
    private ArrayList<CategoryListModel> categoryListModels = new ArrayList<>();
    /**
     * This matches the two load calls in onCreate, one count for each.
     */
    private int loadsLeft = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewPager = findViewById(R.id.viewPager);

        AppAd.getInstance().interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // A new ad is requested at once so the next tap has one ready.
                AppAd.getInstance().interstitial.loadAd(new AdRequest.Builder().build());
                Fragment page = pages[viewPager.getCurrentItem()];
                // Page 0 is a FragmentLatest and page 1 a FragmentCategory, so any page that is
                // not Latest is cast to the category one.
                if (page instanceof FragmentLatest) {
                    ((FragmentLatest) page).advOpenAtIndex();
                } else {
                    ((FragmentCategory) page).advOpenAtIndex();
                }
            }
        });

        // The fragment manager is empty only on a fresh start; after a rotation it already holds
        // both pages.
        if (getSupportFragmentManager().getFragments().isEmpty()) {
            load(UrlConfig.BASE_URL + "categories", true);
            load(UrlConfig.BASE_URL + "posts?categories=529&per_page=10&page=1", false);
        } else {
            // A rotation or restore brought the pages back with their lists; instantiateItem fills pages.
            showPages(new Fragment[2]);
        }
    }

    private void load(String url, final boolean isCategories) {
        new ServiceAsync(url, new ServiceAsync.OnAsyncResult() {
            @Override
            public void onSuccess(String response) {
                try {
                    if (isCategories) {
                        JSONArray jsonArray = new JSONArray(response);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject categoryJsonObject = jsonArray.getJSONObject(i);
                            categoryListModels.add(new CategoryListModel(categoryJsonObject.getInt("id"),
                                    categoryJsonObject.getString("name")));
                        }
                    } else {
                        videoListModels.addAll(UrlConfig.parseVideos(response));
                    }
                } catch (JSONException e) {
                    // onFailure already calls loaded, so returning here stops a bad response from
                    // being counted twice.
                    onFailure(e.getMessage());
                    return;
                }
                loaded();
            }

            @Override
            public void onFailure(String message) {
                if (!message.equals("")) {
                    Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();
                }
                loaded();
            }
        }, new Uri.Builder(), this).execute();
    }

    /**
     * Shows the pages once both loads have ended, whether they failed or not.
     */
    private void loaded() {
        // All callbacks run on the main thread, so no lock is needed: the first load to end takes
        // the count from 2 to 1 and returns, and the second takes it from 1 to 0 and shows the
        // pages.
        loadsLeft--;
        if (loadsLeft > 0) {
            return;
        }
        showPages(new Fragment[]{new FragmentLatest(videoListModels), new FragmentCategory(categoryListModels)});
    }

    private void showPages(Fragment[] fragments) {
        pages = fragments;
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The pager calls this only for a position the manager holds no fragment for, so
                // it hands back the prepared fragment from pages.
                return pages[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After a rotation or restore the pager reuses the fragment it restored, not getItem's.
                return pages[position] = (Fragment) super.instantiateItem(container, position);
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Position 0 is Latest, and every other position (here only 1) is Categories.
                return getString(position == 0 ? R.string.title_latest : R.string.title_categories);
            }
        });
    }
}

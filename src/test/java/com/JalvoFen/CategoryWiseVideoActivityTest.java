/*
 * Follows a category from the main screen to the player. A tap on the third category row must
 * start CategoryWiseVideoActivity with that category's id and name. That activity, built from the
 * same intent, must list the category's posts in the site's order. A tap on its last row must hand
 * the player the key, plus the title and description with their HTML entities left in.
 */
package com.JalvoFen;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.JalvoFen.activity.CategoryWiseVideoActivity;
import com.JalvoFen.activity.MainActivity;
import com.JalvoFen.activity.PlayerControlsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CategoryWiseVideoActivityTest {
    @Rule
    public AppLauncher app = new AppLauncher();

    @Test
    public void categoryTapListsItsVideosAndAVideoTapOpensThePlayer() {
        MainActivity main = AppLauncher.startApp();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        ListView categories = main.findViewById(R.id.listVideoCategories);

        // The tap goes through the interstitial: the category opens when the ad closes.
        categories.performItemClick(AppLauncher.row(categories, 2), 2, 2);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryWiseVideoActivity.class.getName(), intent.getComponent().getClassName());
        // Row 2 of the categories list is Cooking, whose id on the site is 532.
        assertEquals(532, intent.getIntExtra("CategoryID", 0));
        assertEquals("Cooking", intent.getStringExtra("CategoryName"));

        CategoryWiseVideoActivity activity = Robolectric.buildActivity(CategoryWiseVideoActivity.class, intent).setup().get();
        // The category request has already run; idle delivers its callback so the rows exist
        // before they are read.
        AppLauncher.idle();
        assertEquals("Cooking", activity.getTitle());
        ListView videos = activity.findViewById(R.id.listCategoryVideos);
        String[] titles = {"Baking Bread at Home", "Tom\u2019s Quick Pasta", "Knife Skills 101",
                "Baking Bread at Home #2", "Tom\u2019s Quick Pasta #2", "Knife Skills 101 #2",
                "Baking Bread at Home #3", "Grandma\u2019s Soup"};
        // There are eight rows, because every post of the category arrives in the single
        // per_page=100 request.
        assertEquals(titles.length, videos.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], AppLauncher.text(AppLauncher.row(videos, i), R.id.txtVideoTitle));
        }

        videos.performItemClick(AppLauncher.row(videos, 7), 7, 7);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerControlsActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("jfArchive02", player.getStringExtra("VideoKey"));
        // The extras keep &#8217; as the site sent it, while the row checked above showed it
        // decoded.
        assertEquals("Grandma&#8217;s Soup", player.getStringExtra("VideoTitle"));
        assertEquals("<p>Grandma&#8217;s Soup from the archive.</p>", player.getStringExtra("VideoDescription"));
    }
}

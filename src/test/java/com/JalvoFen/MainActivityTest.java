/*
 * Checks the main screen end to end against the site served by AppLauncher. It covers what the
 * first start shows, the row layouts, failure toasts and the empty text, and paging of the Latest
 * list by touch scrolls to its end. It also covers what a rotation and a restore keep, and the two
 * ways a row tap opens: after the interstitial closes, or straight away when a saved preference
 * says so. The counts follow the site's data: ten posts a page, twenty-five in all, and four
 * categories.
 */
package com.JalvoFen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.JalvoFen.activity.AppAd;
import com.JalvoFen.activity.CategoryWiseVideoActivity;
import com.JalvoFen.activity.MainActivity;
import com.google.android.gms.ads.AdListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public AppLauncher app = new AppLauncher();

    /** Rows of the Latest list, less its loading footer. */
    private static int videoRows(ListView latest) {
        // A ListView with a footer counts that footer in its adapter, so one is taken off; with
        // ten posts plus the footer, getCount is 11.
        return latest.getAdapter().getCount() - latest.getFooterViewsCount();
    }

    /** A touch scroll (the state a finger starts) that ends at the list's last row. */
    private static void touchScrollToEnd(ListView list) {
        // ListView has no getter for its scroll listener, so the listener set on the list is read
        // from the field.
        AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
        // The touch state is set first, so the scroll that setSelection causes is seen as part of
        // a finger gesture.
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        list.setSelection(list.getCount() - 1);
        // The page request has already run, and idle delivers its result to the list.
        AppLauncher.idle();
    }

    @Test
    public void startShowsFirstLatestPageAndTheCategories() {
        MainActivity activity = AppLauncher.startApp();

        ListView latest = activity.findViewById(R.id.listLatestVideo);
        // Ten rows, matching the per_page of the first request.
        assertEquals(10, videoRows(latest));
        assertEquals("Guitar Basics: Your First Chords", AppLauncher.text(AppLauncher.row(latest, 0), R.id.txtVideoTitle));
        assertEquals("Island Hopping on a Budget", AppLauncher.text(AppLauncher.row(latest, 9), R.id.txtVideoTitle));
        ListView categories = activity.findViewById(R.id.listVideoCategories);
        assertEquals(4, categories.getAdapter().getCount());
    }

    @Test
    public void latestRowsAlternateLayoutsAndShowThumbnailOrPlaceholder() {
        MainActivity activity = AppLauncher.startApp();
        ListView latest = activity.findViewById(R.id.listLatestVideo);

        ViewGroup even = (ViewGroup) AppLauncher.row(latest, 0);
        ViewGroup odd = (ViewGroup) AppLauncher.row(latest, 1);
        // The thumbnail is the first child in even rows and the second child in odd rows.
        assertEquals(0, even.indexOfChild(even.findViewById(R.id.imgVideoThumb)));
        assertEquals(1, odd.indexOfChild(odd.findViewById(R.id.imgVideoThumb)));
        assertEquals(activity.getResources().getColor(R.color.colorNoThumb), ((ColorDrawable) even.getBackground()).getColor());
        assertEquals(Color.WHITE, ((ColorDrawable) odd.getBackground()).getColor());
        assertEquals("Rock & Roll Drum Fills", AppLauncher.text(odd, R.id.txtVideoTitle));
        // A post with a video id loads YouTube's mqdefault image for it.
        assertEquals("http://img.youtube.com/vi/jfVideo0001/mqdefault.jpg", glideModel(even));
        // The fifth post has no YouTube link.
        assertEquals(R.drawable.no_image_found, glideModel(AppLauncher.row(latest, 4)));
    }

    /** What Glide was asked to load into a row's thumbnail. */
    private static Object glideModel(View row) {
        // The row's image view carries Glide's request in its tag, and that request's model field
        // is what was asked for: a URL or a drawable id.
        return ReflectionHelpers.getField(row.findViewById(R.id.imgVideoThumb).getTag(), "model");
    }

    @Test
    public void failedStartToastsAndShowsTheEmptyText() {
        // With the site stopped before start, both loads fail, yet both still count down, so the
        // pages still appear.
        app.stopSite();
        MainActivity activity = AppLauncher.startApp();

        assertNotEquals("", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtEmptyLatest).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.listLatestVideo).getVisibility());
    }

    @Test
    public void scrollingToTheEndAppendsPagesUntilAnEmptyOne() {
        MainActivity activity = AppLauncher.startApp();
        ListView latest = activity.findViewById(R.id.listLatestVideo);

        touchScrollToEnd(latest);
        // Page 2 adds ten rows, so 10 plus 10.
        assertEquals(20, videoRows(latest));
        assertEquals("Guitar Basics: Your First Chords #2", AppLauncher.text(AppLauncher.row(latest, 10), R.id.txtVideoTitle));
        touchScrollToEnd(latest);
        // Page 3 holds only five posts, giving 25.
        assertEquals(25, videoRows(latest));
        touchScrollToEnd(latest);
        // Page 4 is empty, so the count stays at 25.
        assertEquals(25, videoRows(latest));

        // Page 4 came back empty: a further scroll asks nothing, so a stopped site goes unnoticed.
        app.stopSite();
        touchScrollToEnd(latest);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aScrollToTheEndWhileAPageLoadsAsksForNoPageAgain() {
        MainActivity activity = AppLauncher.startApp();
        ListView latest = activity.findViewById(R.id.listLatestVideo);
        AbsListView.OnScrollListener listener = ReflectionHelpers.getField(latest, "mOnScrollListener");

        // Two touch scrolls reach the end before page 2 arrives.
        for (int gesture = 0; gesture < 2; gesture++) {
            listener.onScrollStateChanged(latest, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
            // First visible row 6 plus 5 visible rows reaches the total of 11 (ten rows and the
            // footer), so each call lands at the end.
            listener.onScroll(latest, 6, 5, 11);
        }
        AppLauncher.idle();
        // Only one page arrived, giving 20 rows rather than 30.
        assertEquals(20, videoRows(latest));
        touchScrollToEnd(latest);
        // The next scroll fetches page 3, so the page number moved on just once.
        assertEquals(25, videoRows(latest));
    }

    @Test
    public void rotationAndRestoreKeepBothPagesWorking() {
        ActivityController<MainActivity> controller = AppLauncher.launch();
        // Page 2 loads, and the footer is laid out at the end of the list.
        touchScrollToEnd(controller.get().findViewById(R.id.listLatestVideo));

        // recreate destroys and rebuilds the activity the way a rotation does, and the restored
        // fragments are kept.
        controller.recreate();
        AppLauncher.idle();
        MainActivity rotated = controller.get();
        ListView rotatedLatest = rotated.findViewById(R.id.listLatestVideo);
        // The second page, loaded before the rotation, is kept: 20 rows.
        assertEquals(20, videoRows(rotatedLatest));
        // The loading footer belongs to the new screen, not the destroyed one.
        assertSame(rotated, AppLauncher.row(rotatedLatest, 20).getContext());
        ((ViewPager) rotated.findViewById(R.id.viewPager)).setCurrentItem(1);
        ListView categories = rotated.findViewById(R.id.listVideoCategories);
        // Row 3 is Travel; the tap goes through the interstitial on the new activity.
        categories.performItemClick(AppLauncher.row(categories, 3), 3, 3);
        Intent intent = shadowOf(rotated).getNextStartedActivity();
        assertEquals(CategoryWiseVideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Travel", intent.getStringExtra("CategoryName"));

        // The system restores the app it had stopped: Latest starts again from its first page.
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        // A new activity built from the saved bundle plays a process restart, unlike recreate.
        MainActivity restored = Robolectric.buildActivity(MainActivity.class).setup(saved).get();
        AppLauncher.idle();
        ListView latest = restored.findViewById(R.id.listLatestVideo);
        assertEquals(10, videoRows(latest));
        touchScrollToEnd(latest);
        assertEquals("Guitar Basics: Your First Chords #2", AppLauncher.text(AppLauncher.row(latest, 10), R.id.txtVideoTitle));
        // All four categories come back as well.
        assertEquals(4, ((ListView) restored.findViewById(R.id.listVideoCategories)).getAdapter().getCount());
    }

    @Test
    public void aRotationAsksTheSiteForNothingAgain() {
        ActivityController<MainActivity> controller = AppLauncher.launch();
        // The site stops before the rotation, so any new request would fail and raise a toast.
        app.stopSite();

        controller.recreate();
        AppLauncher.idle();
        // No toast appears and there are still ten rows: the restored pages kept their lists and
        // nothing was requested.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(10, videoRows(controller.get().findViewById(R.id.listLatestVideo)));
    }

    @Test
    public void failedPageLoadShowsItsMessage() {
        MainActivity activity = AppLauncher.startApp();
        ListView latest = activity.findViewById(R.id.listLatestVideo);

        app.stopSite();
        touchScrollToEnd(latest);
        assertNotEquals(null, ShadowToast.getTextOfLatestToast());
        // A failed page leaves the ten existing rows as they were.
        assertEquals(10, videoRows(latest));
    }

    @Test
    public void categoriesPageListsNamesShadedAlternately() {
        MainActivity activity = AppLauncher.startApp();
        ListView categories = activity.findViewById(R.id.listVideoCategories);

        View first = AppLauncher.row(categories, 0);
        View second = AppLauncher.row(categories, 1);
        assertEquals("Latest Videos", AppLauncher.text(first, R.id.txtCategoryName));
        assertEquals("Music", AppLauncher.text(second, R.id.txtCategoryName));
        assertEquals("Travel", AppLauncher.text(AppLauncher.row(categories, 3), R.id.txtCategoryName));
        // Category rows are shaded like Latest rows: colorNoThumb on even positions and white on
        // odd ones.
        assertEquals(activity.getResources().getColor(R.color.colorNoThumb), ((ColorDrawable) first.getBackground()).getColor());
        assertEquals(Color.WHITE, ((ColorDrawable) second.getBackground()).getColor());
    }

    @Test
    public void tapShowsTheLoadedAdAndOpensTheRowWhenItCloses() {
        MainActivity activity = AppLauncher.startApp();
        ListView latest = activity.findViewById(R.id.listLatestVideo);
        // AppAd loaded this ad when the app started.
        assertTrue(AppAd.getInstance().interstitial.isLoaded());

        // The tap shows the ad, and its close, through MainActivity's listener, opens row 1.
        latest.performItemClick(AppLauncher.row(latest, 1), 1, 1);

        Intent started = shadowOf(activity).getNextStartedActivity();
        // jfVideo0002 is the key of row 1, the second post.
        assertEquals("jfVideo0002", started.getStringExtra("VideoKey"));
        // The closed ad was replaced by a new one.
        assertTrue(AppAd.getInstance().interstitial.isLoaded());
    }

    @Test
    public void savedPreferenceOpensTheRowWithoutAnAd() {
        MainActivity activity = AppLauncher.startApp();
        ListView latest = activity.findViewById(R.id.listLatestVideo);
        // Saving name = Y in isprivatesave is the setting the test expects to skip the ad.
        activity.getSharedPreferences("isprivatesave", Context.MODE_PRIVATE).edit().putString("name", "Y").commit();
        final boolean[] adShown = {false};
        // This listener replaces MainActivity's, so an ad that was shown and then closed would set
        // the flag.
        AppAd.getInstance().interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                adShown[0] = true;
            }
        });

        latest.performItemClick(AppLauncher.row(latest, 2), 2, 2);

        assertEquals("jfVideo0003", shadowOf(activity).getNextStartedActivity().getStringExtra("VideoKey"));
        assertFalse(adShown[0]);
        // The unused ad stays loaded for a later tap.
        assertTrue(AppAd.getInstance().interstitial.isLoaded());
    }
}

/*
 * Taps the sixth Latest row and checks the whole trip to the player. The intent must carry the
 * post's key, title and description as the site sent them. PlayerControlsActivity, built from that
 * intent, must load the embed URL for that key and show the title and description decoded from
 * their HTML.
 */
package com.JalvoFen;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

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
public class PlayerControlsActivityTest {
    @Rule
    public AppLauncher app = new AppLauncher();

    @Test
    public void latestTapPlaysThatVideoWithItsTitleAndDescription() {
        MainActivity main = AppLauncher.startApp();
        ListView latest = main.findViewById(R.id.listLatestVideo);

        latest.performItemClick(AppLauncher.row(latest, 5), 5, 5);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerControlsActivity.class.getName(), intent.getComponent().getClassName());
        // Row 5 is the sixth post, whose link holds jfVideo0006.
        assertEquals("jfVideo0006", intent.getStringExtra("VideoKey"));
        assertEquals("Tom&#8217;s Quick Pasta", intent.getStringExtra("VideoTitle"));
        assertEquals("<p>Tom&#8217;s Quick Pasta &#8211; episode 6.</p>\n<p><strong>Enjoy</strong> the video.</p>",
                intent.getStringExtra("VideoDescription"));

        PlayerControlsActivity player = Robolectric.buildActivity(PlayerControlsActivity.class, intent).setup().get();
        WebView webVideo = player.findViewById(R.id.webVideo);
        assertEquals("https://www.youtube.com/embed/jfVideo0006", shadowOf(webVideo).getLastLoadedUrl());
        assertEquals("Tom\u2019s Quick Pasta", AppLauncher.text(player.getWindow().getDecorView(), R.id.txtVideoTitle));
        // The two <p> blocks become a blank line between paragraphs and the entity becomes an en
        // dash; trim removes what the last paragraph leaves at the end.
        assertEquals("Tom\u2019s Quick Pasta \u2013 episode 6.\n\nEnjoy the video.",
                AppLauncher.text(player.getWindow().getDecorView(), R.id.txtVideoDescription).trim());
    }
}

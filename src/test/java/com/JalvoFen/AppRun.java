package com.JalvoFen;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.JalvoFen.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command, not a test: Robolectric plays the phone and the stand-ins play the
 * site and the ad service. Starts the app and prints what each page shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {
    @Rule
    public AppLauncher app = new AppLauncher();

    @Test
    public void run() {
        MainActivity activity = AppLauncher.startApp();
        System.out.println("== Latest");
        TextView txtEmptyLatest = activity.findViewById(R.id.txtEmptyLatest);
        if (txtEmptyLatest.getVisibility() == View.VISIBLE) {
            System.out.println(txtEmptyLatest.getText());
        }
        print(activity.findViewById(R.id.listLatestVideo), R.id.txtVideoTitle);
        System.out.println("== Categories");
        print(activity.findViewById(R.id.listVideoCategories), R.id.txtCategoryName);
    }

    private static void print(ListView list, int textId) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            TextView text = (TextView) list.getAdapter().getView(i, null, list).findViewById(textId);
            if (text != null) {
                System.out.println(text.getText());
            }
        }
    }
}

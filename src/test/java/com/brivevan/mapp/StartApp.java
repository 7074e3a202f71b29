/*
 * Starts the whole app on Robolectric the way Android launches it. It reads the package's launcher
 * intent, starts MainActivity with it, then builds the MainActivity2 that MainActivity started
 * next. Once the tabs and their icons have arrived from the server and 7 s of delayed main-thread
 * work has run, it prints the screen's state: splash visibility, each tab's title, page URL and
 * icon, the centre image and any open dialog.
 */
package com.brivevan.mapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.brivevan.mapp.biz.portal.activity.MainActivity;
import com.brivevan.mapp.biz.portal.activity.MainActivity2;
import com.brivevan.mapp.biz.portal.activity.MainFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.stream.IntStream;

/**
 * The start (not a test): Robolectric is the Android host. With the backend stand-in up, it starts
 * the app as Android does (the Application, then the launcher MainActivity), lets the main screen
 * come up and prints what it holds. Run it with the README's start command.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The intent comes from the manifest's launcher entry, so a change of launcher activity
        // shows up here as a failure in the next steps.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(MainActivity.class, launcher).setup();
        // Robolectric starts nothing by itself: the intent MainActivity sent is taken from the
        // app's queue and used to build the next screen.
        Intent main = shadowOf(app).getNextStartedActivity();
        MainActivity2 activity = Robolectric.buildActivity(MainActivity2.class, main).setup().get();
        BottomNavigationView navigation = activity.findViewById(com.brivevan.mapp.R.id.main_bottom_navigation);
        // The menu stays empty until the tab list has come back from the server on the main
        // looper.
        waitFor(() -> navigation.getMenu().size() > 0);
        ImageView centerImage = activity.findViewById(com.brivevan.mapp.R.id.main_bottom_navigation_center_image);
        // Glide fetches the tab icons from the server in the background; the centre tab's goes to its image
        waitFor(() -> centerImage.getDrawable() != null && IntStream.range(0, navigation.getMenu().size())
                .filter(i -> navigation.getMenu().getItem(i).getIcon() == null).count() <= 1);
        // Advances the main looper's clock by 7 s so that posted delayed work, such as the splash
        // hiding or a dialog that appears after a delay, has run before anything is printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));

        System.out.println("activity: " + activity.getClass().getName());
        System.out.println("splash: " + (activity.findViewById(com.brivevan.mapp.R.id.main_portal_splash).isShown() ? "shown" : "hidden"));
        for (int i = 0; i < navigation.getMenu().size(); i++) {
            // ViewPager2's FragmentStateAdapter tags each page's fragment "f" plus its item id,
            // which here is the tab's position.
            MainFragment fragment = (MainFragment) activity.getSupportFragmentManager().findFragmentByTag("f" + i);
            // Pages the pager has not yet created print "(not created)" instead of a URL.
            String url = fragment == null || fragment.getWebView() == null ? "(not created)" : fragment.getWebView().getUrl();
            System.out.println("tab " + i + ": '" + navigation.getMenu().getItem(i).getTitle() + "' " + url
                    + " icon: " + (navigation.getMenu().getItem(i).getIcon() == null ? "none" : "loaded"));
        }
        System.out.println("centre image: " + (centerImage.getDrawable() == null ? "no drawable" : "drawable"));
        // The latest dialog may already be dismissed, so only a showing one reports its title.
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("dialog: " + (dialog == null || !dialog.isShowing() ? "none"
                : ((TextView) dialog.findViewById(com.brivevan.mapp.R.id.my_dialog_title)).getText()));
    }
}

package com.belnoro;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.belnoro.app.SplashActivity;

import org.junit.Test;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test: starts the app from its launcher against the shop server that the setting belnoro.store.url
 * names, and prints each screen it passes through (the README tells how to run it). It picks the first
 * store, skips the welcome screen and stops at home.
 */
public class AppRun extends AppTest {

    @Override
    public void startServer() {
    }

    @Override
    public void stopServer() {
    }

    @Test
    public void run() throws Exception {
        Activity activity = start(SplashActivity.class, new Intent(context(), SplashActivity.class));
        show(activity);
        while ((activity = nextOrNull(activity)) != null) {
            waitFor(() -> true);
            ListView stores = (ListView) activity.findViewById(R.id.store_list);
            if (stores != null) {
                waitFor(() -> stores.getAdapter() != null);
                show(activity);
                shadowOf(stores).performItemClick(0);
            } else if (activity.findViewById(R.id.welcome_skip) != null) {
                show(activity);
                activity.findViewById(R.id.welcome_skip).performClick();
            } else {
                for (int i = 0; i < 40; i++) {
                    waitFor(() -> true);
                    Thread.sleep(50);
                }
                // Lets the screen's own timers run (home reveals its sections one after another).
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
                show(activity);
            }
        }
    }

    private static Activity nextOrNull(Activity from) throws Exception {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : next(from);
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + "\n" + text(activity.getWindow().getDecorView()));
    }
}

package com.belnoro;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.belnoro.app.SplashActivity;
import com.belnoro.app.StoreActivity;
import com.belnoro.app.WelcomeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    @Test
    public void firstStartGoesThroughStoreAndWelcomeToHome() throws Exception {
        Activity splash = start(SplashActivity.class, new Intent(context(), SplashActivity.class));
        final Activity store = next(splash);
        assertTrue(store instanceof StoreActivity);
        final ListView list = (ListView) store.findViewById(R.id.store_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        shadowOf(list).performItemClick(0);
        Activity welcome = next(store);
        assertTrue(welcome instanceof WelcomeActivity);
        System.out.println(text(welcome.getWindow().getDecorView()));
    }
}

package com.elvatra.ovenhomeschool;

import android.content.Intent;
import android.view.View;

import com.elvatra.ovenhomeschool.ui.activity.AdActivity;
import com.elvatra.ovenhomeschool.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTestBase {

    @Test
    public void launcherStartsThroughTheAppAndReachesLogin() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        final AdActivity splash = Robolectric.buildActivity(AdActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        waitFor(() -> splash.findViewById(R.id.layout_skip).getVisibility() == View.VISIBLE);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}

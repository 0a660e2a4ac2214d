package com.evrifen.photopesayri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddTextActivityTest {

    /** Starts the screen as the launcher does: through the manifest's MAIN/LAUNCHER entry. */
    static AddTextActivity launch() throws Exception {
        Intent start = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.evrifen.photopesayri");
        Class<? extends Activity> type = Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class);
        return (AddTextActivity) Robolectric.buildActivity(type, start).setup().get();
    }

    @Test
    public void launchShowsInAppKeyboardAndHidesToolPanels() throws Exception {
        AddTextActivity activity = launch();

        assertEquals("Please Enter Text...!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.xK1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.xKeyBoard).getVisibility());
        assertEquals(InputType.TYPE_NULL, ((android.widget.EditText) activity.findViewById(R.id.edittext)).getInputType());
        for (int panel : new int[]{R.id.lyfontlist, R.id.lycolorlist, R.id.lyStyle, R.id.lyFormat, R.id.lyshadow}) {
            assertEquals(View.GONE, activity.findViewById(panel).getVisibility());
        }
    }

    @Test
    public void backClosesTheScreen() throws Exception {
        AddTextActivity activity = launch();

        activity.onBackPressed();

        assertTrue(activity.isFinishing());
    }
}

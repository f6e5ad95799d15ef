/*
 * Checks that ProgressOverlay adds at most one overlay view to an activity's decor view however
 * many times show is called, and that hide removes it. overlays counts the direct decor children
 * that have the overlay id, so it would catch a second copy that findViewById would miss by
 * stopping at the first match.
 */
package net.zenvevik.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;

import net.zenvevik.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgressOverlayTest {

    private static int overlays(ViewGroup decor) {
        int count = 0;
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i).getId() == R.id.progress_hud_container) count++;
        }
        return count;
    }

    @Test
    public void showingTwiceKeepsOneOverlayAndHideRemovesIt() {
        Activity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();

        ProgressOverlay.show(activity);
        ProgressOverlay.show(activity);
        assertEquals(1, overlays(decor));

        ProgressOverlay.hide(activity);
        assertNull(decor.findViewById(R.id.progress_hud_container));
    }
}

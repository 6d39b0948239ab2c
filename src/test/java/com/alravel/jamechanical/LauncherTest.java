/*
 * Resolves the launcher activity from the merged manifest instead of naming a class, builds it
 * with the launch intent, then clicks each of its buttons in turn. Each click must start the
 * expected screen, and that screen must stay open once built.
 */
package com.alravel.jamechanical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.RuntimeEnvironment;

import com.alravel.jamechanical.activity.AvailabilityActivity;
import com.alravel.jamechanical.activity.EditProfileActivity;
import com.alravel.jamechanical.activity.ForgotActivity;
import com.alravel.jamechanical.activity.HistoryActivity;
import com.alravel.jamechanical.appointment.AddtocartActivity;
import com.alravel.jamechanical.services.ServiceListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LauncherTest extends AppTestSupport {

    @Test
    public void launcherFromManifestOpensEveryScreenOfItsButtons() throws Exception {
        // setPackage limits the lookup to this app's own launcher activity.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Flags 0 ask for the single best match among the activities that handle MAIN with the
        // LAUNCHER category.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        // Built with the same MAIN intent a real launch would carry.
        Activity home = Robolectric.buildActivity(screen, main).setup().get();

        Object[][] buttons = {
                {R.id.btnServices, ServiceListActivity.class}, {R.id.btnCart, AddtocartActivity.class},
                {R.id.btnHistory, HistoryActivity.class}, {R.id.btnProfile, EditProfileActivity.class},
                {R.id.btnHours, AvailabilityActivity.class}, {R.id.btnSignIn, ForgotActivity.class}};
        // One home screen serves every button, because openNext removes each started intent before
        // the next click.
        for (Object[] button : buttons) {
            home.findViewById((Integer) button[0]).performClick();
            Activity opened = openNext(home);
            assertEquals(button[1], opened.getClass());
            // The opened screen must not close itself right after setup.
            assertFalse(opened.isFinishing());
        }
    }
}

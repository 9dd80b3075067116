/*
 * Checks the built app as a whole. Resource ids must resolve to the expected package-qualified
 * names, including an attribute from the cardview library. Every activity the manifest declares in
 * the app's own package must open under Robolectric and put a view into its content frame.
 */
package com.garlano.eimboxconsole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuildTest extends AppHost {

    @Test
    public void compiledResourcesKeepTheCommittedIds() {
        Resources res = app.getResources();
        assertEquals("com.garlano.eimboxconsole:anim/fade_in", res.getResourceName(R.anim.fade_in));
        assertEquals("com.garlano.eimboxconsole:layout/activity_main", res.getResourceName(R.layout.activity_main));
        assertEquals("com.garlano.eimboxconsole:id/drawer_layout", res.getResourceName(R.id.drawer_layout));
        assertEquals("com.garlano.eimboxconsole:string/pref_ch", res.getResourceName(R.string.pref_ch));
        assertEquals("com.garlano.eimboxconsole:style/Theme.GarlaNo", res.getResourceName(R.style.Theme_GarlaNo));
        assertEquals("com.garlano.eimboxconsole:attr/cardCornerRadius",
                res.getResourceName(androidx.cardview.R.attr.cardCornerRadius));
    }

    @Test
    public void everyActivityOfTheAppOpensWithItsLayout() throws Exception {
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        int opened = 0;
        for (ActivityInfo info : activities) {
            // Library activities merged into the manifest are skipped, and only names in the app
            // package are opened.
            if (info.name.startsWith(app.getPackageName())) {
                Activity activity = open(new Intent().setClassName(app, info.name));
                // A first child in the content frame shows that setContentView ran with the
                // activity's layout.
                assertNotNull(info.name, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
                opened++;
            }
        }
        // The count pins how many app activities the manifest declares, so adding or removing one
        // means updating it.
        assertEquals(9, opened);
    }
}

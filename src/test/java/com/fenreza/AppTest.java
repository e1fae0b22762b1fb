/*
 * Robolectric tests check the app that the manifest and packaged resources produce: its package
 * name, label, icon and theme; that the BuildConfig constants match what the package manager
 * reports for the installed package; and that strings, drawables and two styles resolve by their
 * generated ids. The theme checks go through a helper that applies one style to a new theme and
 * reads two window attributes from it.
 */
package com.fenreza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app as the host loads it from its manifest and packaged resources. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * JUnit makes a new instance for each test method, so each test reads the application current
     * when its instance is built.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void starts() {
        ApplicationInfo info = app.getApplicationInfo();
        assertEquals("com.fenreza", app.getPackageName());
        assertEquals("Fenreza", info.loadLabel(app.getPackageManager()).toString());
        assertEquals(R.drawable.icon, info.icon);
        assertEquals(R.style.DCloudActivityTheme, info.theme);
    }

    @Test
    public void buildConfigAgreesWithInstalledPackage() throws Exception {
        PackageInfo installed = app.getPackageManager().getPackageInfo(BuildConfig.APPLICATION_ID, 0);
        assertEquals(BuildConfig.APPLICATION_ID, installed.packageName);
        assertEquals(BuildConfig.VERSION_NAME, installed.versionName);
        assertEquals(BuildConfig.VERSION_CODE, installed.versionCode);
        // A debug build must have the debuggable bit set and a release build must have it clear.
        assertEquals(BuildConfig.DEBUG, (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    @Test
    public void resolvesEveryResourceByRsId() {
        Resources res = app.getResources();
        assertEquals("Fenreza", res.getString(R.string.app_name));
        assertFalse(res.getString(R.string.dcloud_permission_read_phone_state_message).isEmpty());
        assertFalse(res.getString(R.string.dcloud_permission_write_external_storage_message).isEmpty());
        for (int id : new int[] {R.drawable.icon, R.drawable.push, R.drawable.push_small}) {
            assertNotNull(res.getDrawable(id, null));
        }
        assertTheme(res, R.style.DCloudActivityTheme, false);
        assertTheme(res, R.style.DCloudTranslucentTheme, true);
    }

    /**
     * Both styles must hide the title bar, and translucency must equal the argument; a missing
     * attribute reads as false.
     */
    private static void assertTheme(Resources res, int style, boolean translucent) {
        Resources.Theme theme = res.newTheme();
        theme.applyStyle(style, true);
        // The order of this array fixes the indexes read below: 0 is windowNoTitle and 1 is
        // windowIsTranslucent.
        TypedArray a = theme.obtainStyledAttributes(
                new int[] {android.R.attr.windowNoTitle, android.R.attr.windowIsTranslucent});
        assertTrue(a.getBoolean(0, false));
        assertEquals(translucent, a.getBoolean(1, false));
        a.recycle();
    }
}

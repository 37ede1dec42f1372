/*
 * Robolectric tests check the app's packaged resources against the generated R class: the
 * manifest's label, icon and theme; that each R id maps back to its own type and entry name; and
 * that the splash theme resolves to the expected colors and icon. Theme checks read attributes
 * through the shared themeValue helper.
 */
package net.lordelix.agent;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.util.TypedValue;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {
  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void appLoadsFromItsManifest() {
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals(app.getString(R.string.app_name), info.loadLabel(app.getPackageManager()).toString());
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void everyIdResolvesToItsOwnResource() throws Exception {
    Resources res = app.getResources();
    for (Class<?> type : R.class.getDeclaredClasses()) {
      String typeName = type.getSimpleName();
      for (Field field : type.getFields()) {
        int id = field.getInt(null);
        // R field names have underscores where style names have dots, so Theme_App_SplashScreen is
        // compared as Theme.App.SplashScreen.
        String name = typeName.equals("style") ? field.getName().replace('_', '.') : field.getName();
        assertEquals(typeName, res.getResourceTypeName(id));
        assertEquals(name, res.getResourceEntryName(id));
        if (typeName.matches("drawable|mipmap|raw")) {
          // Opening and closing a stream shows that each file-backed resource actually has
          // content.
          res.openRawResource(id).close();
        }
      }
    }
  }

  @Test
  public void splashThemeHoldsTogether() {
    // This must come before the checks, because themeValue reads app.getTheme().
    app.setTheme(R.style.Theme_App_SplashScreen);
    // Colors are compared by their resolved value in data, while the icon is compared by
    // resourceId.
    assertEquals(app.getColor(R.color.splashscreen_background), themeValue(android.R.attr.windowSplashScreenBackground).data);
    assertEquals(R.drawable.splashscreen_logo, themeValue(android.R.attr.windowSplashScreenAnimatedIcon).resourceId);
    assertEquals(app.getColor(R.color.colorPrimary), themeValue(android.R.attr.colorPrimary).data);
  }

  private TypedValue themeValue(int attr) {
    TypedValue value = new TypedValue();
    // Passing true follows references, so data holds the final value rather than the id of another
    // resource.
    app.getTheme().resolveAttribute(attr, value, true);
    return value;
  }
}

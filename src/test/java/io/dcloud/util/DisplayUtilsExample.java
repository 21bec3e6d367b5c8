package io.dcloud.util;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Prints DisplayUtils' values for a display given as Robolectric qualifiers and for a URL, a suffix
 * and a default name given as system properties. Run it with:
 * mvn -q test -Dtest=DisplayUtilsExample -Dqualifiers=w360dp-h640dp-xxhdpi -Durl=https://a.com/v.mp4 -Dsuffix= -Dname=
 */
@RunWith(RobolectricTestRunner.class)
public class DisplayUtilsExample {
    @Test
    public void run() {
        // An empty qualifier string keeps Robolectric's default display.
        RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers", ""));
        Context context = RuntimeEnvironment.getApplication();
        System.out.println("screen width: " + DisplayUtils.getScreenWidth(context));
        System.out.println("dialog height: " + DisplayUtils.getDialogHeight(context));
        // A property that is not given is passed as "", never null.
        System.out.println("file name: " + DisplayUtils.resolveFileName(System.getProperty("url", ""),
                System.getProperty("suffix", ""), System.getProperty("name", "")));
    }
}

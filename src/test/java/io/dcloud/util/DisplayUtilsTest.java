/*
 * Pins DisplayUtils' screen sizes and its file-name choice on a fixed Robolectric display. The
 * class-level qualifiers give 360 by 640 dp at xxhdpi, a density of 3, which the size tests turn
 * into pixels; the name tests do not depend on the display.
 */
package io.dcloud.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class DisplayUtilsTest {
    @Test
    public void screenWidthIsTheDisplayWidthInPixels() {
        // 360 dp times density 3 is 1080 pixels.
        assertEquals(1080, DisplayUtils.getScreenWidth(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void dialogHeightIsEightyPercentOfTheDisplayHeight() {
        // 640 dp times 3 is 1920 pixels, and 80 percent of 1920 is 1536.
        assertEquals(1536, DisplayUtils.getDialogHeight(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void withoutSuffixTheFirstKnownFileNameWins() {
        // The query string is dropped from the last path segment.
        assertEquals("clip.mp4", DisplayUtils.resolveFileName("https://a.com/media/clip.mp4?x=1", "", "default"));
        // For a segment like page the expected result is the default name, and a null suffix
        // behaves like an empty one.
        assertEquals("default", DisplayUtils.resolveFileName("https://a.com/page", null, "default"));
        // With both the suffix and the default empty, the expected name is digits followed by
        // .dat.
        assertTrue(DisplayUtils.resolveFileName("https://a.com/page", "", "").matches("\\d+\\.dat"));
    }

    @Test
    public void withSuffixTheLastSegmentMustContainIt() {
        assertEquals("clip.mp4", DisplayUtils.resolveFileName("https://a.com/media/clip.mp4", ".mp4", "default"));
        // A last segment that lacks the suffix yields the default.
        assertEquals("default", DisplayUtils.resolveFileName("https://a.com/media/clip.avi", ".mp4", "default"));
        // With a null default, the name becomes digits followed by the suffix itself.
        assertTrue(DisplayUtils.resolveFileName("https://a.com/media/clip.avi", ".mp4", null).matches("\\d+\\.mp4"));
        // A trailing slash leaves an empty last segment, so the default is used.
        assertEquals("default", DisplayUtils.resolveFileName("https://a.com/", ".mp4", "default"));
    }
}

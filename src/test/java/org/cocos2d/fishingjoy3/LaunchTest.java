/*
 * Launches the activity once and checks what DeviceWrapper and NativeWrapper answer from it: the
 * registered activity, the GL surface, channel ID "000001", and version name "1.0.0" with code 1.
 */
package org.cocos2d.fishingjoy3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.ViewGroup;

import org.cocos2dx.fishingjoy3.DeviceWrapper;
import org.cocos2dx.fishingjoy3.NativeWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherStartsAndDeviceWrapperAnswersFromIt() {
        FishingJoy3Activity activity = TestSupport.launch();

        assertSame(activity, DeviceWrapper.getActivity());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The GL surface was set as the content view, so it is the content frame's first child.
        assertSame(content.getChildAt(0), DeviceWrapper.getGLSurfaceView());
        assertEquals("000001", NativeWrapper.getChannalIDString());
        assertEquals("1.0.0", DeviceWrapper.getVersionName());
        assertEquals(1, DeviceWrapper.getVersionCode());
    }
}

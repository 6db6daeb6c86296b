package com.veldezo.zendanix.sdk.imageselector.selector;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.imageselector.util.ResourceUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Stand;

/** ImagePicker starts ImageSelectorActivity, which builds its screen from its layouts. */
@RunWith(RobolectricTestRunner.class)
public class ImagePickerTest {

    @BeforeClass
    public static void startServer() {
        Stand.server();
    }

    @Test
    public void pickerOpensSelectorScreen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new ImagePicker(host, false).launch();
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        ImageSelectorActivity selector = Robolectric.buildActivity(ImageSelectorActivity.class, started).setup().get();
        assertEquals(3, ((GridView) selector.findViewById(ResourceUtil.getId(selector, "grid_view"))).getNumColumns());
        TextView count = (TextView) selector.findViewById(ResourceUtil.getId(selector, "number"));
        assertEquals("完成(0/9)", count.getText().toString());
    }
}

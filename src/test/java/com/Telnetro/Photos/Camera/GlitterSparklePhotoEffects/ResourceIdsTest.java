/*
 * Checks that ResourceIds.drawableIds holds exactly these fifteen app drawables in this order,
 * each with a name that resolves and a drawable that loads. It also checks that every entry of
 * ResourceIds.attrIds is a framework attribute.
 */
package com.Telnetro.Photos.Camera.GlitterSparklePhotoEffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void drawableIdsNameTheAppsDrawablesInOrderAndAttrIdsFrameworkAttributes() {
        // Names run in plain string order, so effect101 comes before effect11 and effect3 before
        // effect31.
        String[] names = {"btnbg", "effect101", "effect11", "effect1210", "effect1211", "effect1212", "effect23",
                "effect24", "effect25", "effect26", "effect3", "effect31", "effect32", "effect33", "effect41"};
        Resources resources = RuntimeEnvironment.getApplication().getResources();

        assertEquals(names.length, ResourceIds.drawableIds.length);
        for (int i = 0; i < names.length; i++) {
            assertEquals("com.Telnetro.Photos.Camera.GlitterSparklePhotoEffects:drawable/" + names[i],
                    resources.getResourceName(ResourceIds.drawableIds[i]));
            assertNotNull(resources.getDrawable(ResourceIds.drawableIds[i], null));
        }
        // getResourceName gives package:type/entry, so framework ids begin with android:attr/. An
        // empty attrIds would pass.
        for (int id : ResourceIds.attrIds)
            assertTrue(resources.getResourceName(id).startsWith("android:attr/"));
    }
}

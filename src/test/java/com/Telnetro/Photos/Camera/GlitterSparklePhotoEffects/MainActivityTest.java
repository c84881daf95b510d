/*
 * Drives MainActivity under Robolectric. A click on the pick button must ask for the image picker.
 * An OK result that carries a file Uri must start SaveShareActivity with PNG bytes that decode to
 * the same image, and a cancelled result must start nothing.
 */
package com.Telnetro.Photos.Camera.GlitterSparklePhotoEffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Presses the pick button and checks that the system's image picker is asked for. */
    private static IntentForResult pick(MainActivity main) {
        main.findViewById(R.id.btn_pick).performClick();
        IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());
        // Clearing the started list leaves the later getNextStartedActivity checks to see only
        // what the result starts.
        shadowOf(main).clearNextStartedActivities();
        return picker;
    }

    @Test
    public void pickedPhotoReachesSaveShareActivityAsByteArray() throws IOException {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // A 4 x 3 size catches swapped width and height, and the single red pixel at (1, 2) checks
        // that position and colour survive the round trip.
        Bitmap photo = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        photo.setPixel(1, 2, Color.RED);
        // The PNG is kept in the app's cache folder, so MainActivity's content resolver can open a
        // file Uri to it.
        File file = new File(main.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        IntentForResult picker = pick(main);
        // Feeds onActivityResult the picker's request code, RESULT_OK and that Uri, as the system
        // picker would.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SaveShareActivity.class.getName(), next.getComponent().getClassName());
        byte[] bytes = next.getByteArrayExtra("byteArray");
        Bitmap passed = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(4, passed.getWidth());
        assertEquals(3, passed.getHeight());
        assertEquals(Color.RED, passed.getPixel(1, 2));
    }

    @Test
    public void cancelledPickStartsNothing() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);

        IntentForResult picker = pick(main);
        // A cancelled result with null data must return early, before any data is used.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);

        assertNull(shadowOf(main).getNextStartedActivity());
    }
}

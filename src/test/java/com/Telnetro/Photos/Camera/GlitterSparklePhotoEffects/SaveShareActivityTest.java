/*
 * Drives SaveShareActivity under Robolectric, starting it as MainActivity does with a 6 x 4 PNG.
 * The tests share three helpers: press clicks a button and returns any started activity,
 * assertSaves checks the written JPEG with its toast and media-scan broadcast, and assertShares
 * checks the chooser, its ACTION_SEND and the JPEG behind its FileProvider Uri. Tests combine
 * these for showing, saving, sharing to named apps or to any app, repeated use and closing.
 */
package com.Telnetro.Photos.Camera.GlitterSparklePhotoEffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SaveShareActivityTest {
    /**
     * Used both as the save folder's name under external storage and inside the share text.
     */
    private static final String APP_NAME = "Glitter Sparkle Photo Effects";

    @Before
    public void forgetFileProviderRoots() throws ReflectiveOperationException {
        // FileProvider keeps each authority's roots in a static map that outlives a test, while
        // each test gets a new external storage folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is private, so reflection opens it. The map is static, so it is read with a null
        // receiver and cleared before every test.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Starts the screen as MainActivity does, with a 6 x 4 image that has one blue pixel. */
    private static SaveShareActivity start() {
        // A 6 x 4 size tells width from height, and one blue pixel at (2, 3) shows where the
        // pixels land.
        Bitmap photo = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        photo.setPixel(2, 3, Color.BLUE);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveShareActivity.class)
                .putExtra("byteArray", bytes.toByteArray());
        // setup runs create, start, postCreate, resume and visible, so the screen is live before
        // any click.
        return Robolectric.buildActivity(SaveShareActivity.class, intent).setup().get();
    }

    private static Intent press(SaveShareActivity screen, int button) {
        screen.findViewById(button).performClick();
        // Returns null when the click starts no activity, and several checks rely on that.
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Checks a JPEG header and the decoded size. */
    private static void assertJpeg(byte[] bytes, int width, int height) {
        // 0xFF 0xD8 is the JPEG start-of-image marker. The mask turns Java's signed byte (-1 for
        // 0xFF) back into 255.
        assertEquals(0xFF, bytes[0] & 0xFF);
        assertEquals(0xD8, bytes[1] & 0xFF);
        Bitmap image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(width, image.getWidth());
        assertEquals(height, image.getHeight());
    }

    /** Presses a share button and checks the send it offers; its image is what img_result shows. */
    private static void assertShares(SaveShareActivity screen, int button, String targetPackage) throws IOException {
        Intent chooser = press(screen, button);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share to", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // A null targetPackage means the send is offered to any app.
        assertEquals(targetPackage, send.getPackage());
        assertEquals("image/*", send.getType());
        // Masking limits the check to the read grant, whatever other flags are set.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        assertEquals("Made with #" + APP_NAME + " android app", send.getStringExtra(Intent.EXTRA_TEXT));

        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.Telnetro.Photos.Camera.GlitterSparklePhotoEffects.provider", image.getAuthority());
        ImageView shown = screen.findViewById(R.id.img_result);
        try (InputStream in = screen.getContentResolver().openInputStream(image)) {
            // The shared JPEG is expected at img_result's width and height, not at the 6 x 4
            // source size that assertSaves expects.
            assertJpeg(in.readAllBytes(), shown.getWidth(), shown.getHeight());
        }
    }

    /** Presses Save and checks the JPEG it writes, its toast and its media-scanner broadcast. */
    private static void assertSaves(SaveShareActivity screen) throws IOException {
        // Clearing first makes get(0) below the broadcast from this save, not one from earlier in
        // the same test.
        shadowOf(screen.getApplication()).clearBroadcastIntents();
        // Save starts no activity; its visible results are the toast, the file and the broadcast.
        assertNull(press(screen, R.id.btn_save));

        assertEquals("Save your image successful", ShadowToast.getTextOfLatestToast());
        Intent scan = shadowOf(screen.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        File saved = new File(scan.getData().getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), APP_NAME), saved.getParentFile());
        // The name is all digits before .jpg, such as 1234.jpg.
        assertTrue(saved.getName().matches("\\d+\\.jpg"));
        assertJpeg(Files.readAllBytes(saved.toPath()), 6, 4);
    }

    @Test
    public void showsPassedImage() {
        Bitmap shown = ((BitmapDrawable) ((ImageView) start().findViewById(R.id.img_result)).getDrawable()).getBitmap();

        assertEquals(6, shown.getWidth());
        assertEquals(4, shown.getHeight());
        assertEquals(Color.BLUE, shown.getPixel(2, 3));
    }

    @Test
    public void saveWritesJpegUnderAppFolder() throws IOException {
        assertSaves(start());
    }

    @Test
    public void sharesToFacebookInstagramWhatsappOnlyWhenInstalled() throws IOException {
        SaveShareActivity screen = start();
        // The three arrays run in parallel: index i gives the button, the package it targets and
        // the name shown in its toast.
        int[] buttons = {R.id.btn_facebook, R.id.btn_instra, R.id.btn_what};
        String[] packages = {"com.facebook.katana", "com.instagram.android", "com.whatsapp"};
        String[] names = {"Facebook", "Instagram", "Whatsapp"};

        for (int i = 0; i < buttons.length; i++) {
            // Before its package is installed, the button starts nothing and toasts, for example,
            // "Facebook it not installed!".
            assertNull(press(screen, buttons[i]));
            assertEquals(names[i] + " it not installed!", ShadowToast.getTextOfLatestToast());

            PackageInfo app = new PackageInfo();
            app.packageName = packages[i];
            // Only this pass's package is installed, so the next button's app is still missing for
            // its own not-installed check.
            shadowOf(screen.getPackageManager()).installPackage(app);
            assertShares(screen, buttons[i], packages[i]);
        }
    }

    @Test
    public void sharesToAnyApp() throws IOException {
        // rateapp shares through a chooser whose send has no target package.
        assertShares(start(), R.id.rateapp, null);
    }

    @Test
    public void saveAndShareKeepWorkingAfterEachOther() throws IOException {
        SaveShareActivity screen = start();

        // Save, then share, then save on one screen shows that neither action breaks the next.
        assertSaves(screen);
        assertShares(screen, R.id.rateapp, null);
        assertSaves(screen);
    }

    @Test
    public void backButtonAndSystemBackCloseTheScreen() {
        SaveShareActivity screen = start();
        screen.findViewById(R.id.back_btn).performClick();
        assertTrue(screen.isFinishing());

        // A fresh screen is needed because the first one is already finishing.
        screen = start();
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}

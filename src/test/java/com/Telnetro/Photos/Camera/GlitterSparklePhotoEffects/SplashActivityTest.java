/*
 * Drives SplashActivity, reached through the app's launcher intent, under Robolectric with a
 * main-looper clock the tests control. The tests cover the title font and the endless Lottie
 * animation, and the dialog listing missing permissions that lack a rationale. They also cover the
 * request with code 124 for every missing permission, made after OK or at once. Then comes the
 * outcome: MainActivity six seconds after all are granted, or a toast and finish with nothing
 * opened on any denial. The grant and idle helpers act on the application's permission set and the
 * shared looper clock.
 */
package com.Telnetro.Photos.Camera.GlitterSparklePhotoEffects;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowValueAnimator;
import org.robolectric.shadow.api.Shadow;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Listed in the order the request is expected to ask for them.
     */
    private static final String[] ALL = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, CAMERA};

    @Before
    public void loadAnimationsAtOnce() {
        // Runs Lottie's loading on the calling thread, so the composition is ready as soon as the
        // activity is set up.
        LottieTask.EXECUTOR = Runnable::run;
    }

    /** Builds SplashActivity from the launcher's intent for this app, before onCreate. */
    private ActivityController<SplashActivity> launcher() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Fails if the manifest's launcher entry is not SplashActivity.
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, intent);
    }

    private static void idle(long millis) {
        // Moves the main looper's clock forward and runs every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Robolectric draws the animation's frames at once, moving the clock on by their time. */
    private static void assertOpensMainActivitySixSecondsAfter(SplashActivity splash, long since) {
        shadowOf(splash).clearNextStartedActivities();
        // Brings the clock to one millisecond before since + 6000, however much time the animation
        // already used. For example, with since 1000 and now 1500 it idles 5499 to reach 6999, and
        // the next idle(1) reaches 7000, where MainActivity must start.
        idle(since + 5999 - SystemClock.uptimeMillis());
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(1);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startShowsTitleAndAnimationThenOpensMainActivityOnceAccessIsGranted() {
        // The update listener goes on between create and start, so it catches the animator once it
        // runs.
        ActivityController<SplashActivity> controller = launcher().create();
        ValueAnimator[] animator = new ValueAnimator[1];
        LottieAnimationView animation = controller.get().findViewById(R.id.animation_view);
        // Keeps the ValueAnimator from the updates so its repeat count can be read.
        animation.addAnimatorUpdateListener(a -> animator[0] = a);
        SplashActivity splash = controller.start().postCreate(null).resume().visible().get();

        Typeface title = ((TextView) splash.findViewById(R.id.textTitle)).getTypeface();
        assertEquals("fonts/Sofia-Regular.ttf", shadowOf(title).getFontDescription().getFamilyName());
        assertTrue(animation.getComposition() != null);
        // Robolectric runs an endless animation only twice; it keeps the count that was asked for.
        assertEquals(ValueAnimator.INFINITE, ((ShadowValueAnimator) Shadow.extract(animator[0])).getActualRepeatCount());

        // Nothing is granted and no rationale is set, so a dialog comes up first.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the OK click, including the permission request.
        idle(0);
        PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // Granting before the callback lets the activity's own checks find the permissions held.
        grant(request.requestedPermissions);
        // The six-second wait is timed from here.
        long granted = SystemClock.uptimeMillis();
        // Zero is PackageManager.PERMISSION_GRANTED, one for each requested permission.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0, 0});

        assertOpensMainActivitySixSecondsAfter(splash, granted);
    }

    @Test
    public void dialogNamesOnlyMissingPermissionsWithoutRationaleAndOkRequestsAllMissing() {
        grant(CAMERA);
        ActivityController<SplashActivity> controller = launcher();
        // WRITE_EXTERNAL_STORAGE may show its rationale, so the dialog names only
        // READ_EXTERNAL_STORAGE, since CAMERA is already granted.
        shadowOf(controller.get().getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        SplashActivity splash = controller.setup().get();
        // No request is made until OK is pressed.
        assertNull(shadowOf(splash).getLastRequestedPermission());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("You need to grant access to Read external storage", message.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);

        PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(124, request.requestCode);
        // Both ungranted permissions are asked for, including the one with a rationale, but not
        // the granted CAMERA.
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, request.requestedPermissions);
    }

    @Test
    public void anyDenialClosesSplashWithToastAndOpensNothing() {
        ActivityController<SplashActivity> controller = launcher();
        for (String permission : ALL)
            shadowOf(controller.get().getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        SplashActivity splash = controller.setup().get();

        // Every missing permission may show its rationale, so the request comes without a dialog.
        assertNull(ShadowDialog.getLatestDialog());
        PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertArrayEquals(ALL, request.requestedPermissions);
        // A single denial, in the middle, is enough.
        splash.onRequestPermissionsResult(124, ALL, new int[]{0, PackageManager.PERMISSION_DENIED, 0});

        assertEquals("Some Permission is Denied", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        shadowOf(splash).clearNextStartedActivities();
        // Waits the full six seconds to show that no delayed start is still queued.
        idle(6000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void allGrantedBeforeMakesNoRequest() {
        grant(ALL);
        // Taken before setup, because with nothing to ask the wait is timed from creation.
        long created = SystemClock.uptimeMillis();
        SplashActivity splash = launcher().setup().get();

        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertOpensMainActivitySixSecondsAfter(splash, created);
    }
}

/*
 * Shows a splash screen with a custom-font title and a looping animation, initializes the Mobile
 * Ads SDK, and opens MainActivity six seconds later once the storage and camera permissions are
 * held. On API 23 and above, requestAllPermissions collects the missing permissions, may explain
 * them in a dialog first, and requests them under code 124. onRequestPermissionsResult then either
 * schedules openMainActivity or closes the splash. Below API 23 permissions come with the install,
 * so MainActivity is scheduled directly.
 */
package com.Telnetro.Photos.Camera.GlitterSparklePhotoEffects;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashActivity extends AppCompatActivity {

    // Adds a missing permission to the list; false when no rationale may be shown for it
    private boolean addPermissionIfNeeded(List<String> permissionList, String permission) {
        // A permission that is already granted leaves the list untouched and returns true.
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(permission);
            // shouldShowRequestPermissionRationale is false both before the first request and
            // after "don't ask again", so on a first launch every missing permission returns false
            // here.
            if (!shouldShowRequestPermissionRationale(permission))
                return false;

        }
        return true;
    }

    /**
     * Cancel has no listener, so it only dismisses the dialog; no request is made and
     * openMainActivity is not reached, so the splash stays on screen.
     */
    private void showPermissionRationale(String message, DialogInterface.OnClickListener ok) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(SplashActivity.this);

        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("OK", ok);
        alertDialog.setNegativeButton("Cancel", null);

        alertDialog.create().show();
    }

    public void requestAllPermissions(){
        // failedPermissions holds readable labels for the dialog, and permissionList holds the
        // permission strings to request.
        List<String> failedPermissions = new ArrayList<>();
        List<String> permissionList = new ArrayList<>();

        if (!addPermissionIfNeeded(permissionList, WRITE_EXTERNAL_STORAGE))
            failedPermissions.add("Write external storage");

        if (!addPermissionIfNeeded(permissionList, READ_EXTERNAL_STORAGE))
            failedPermissions.add("Read external storage");

        if (!addPermissionIfNeeded(permissionList, CAMERA))
            failedPermissions.add("Use Camera");

        if (permissionList.size() > 0) {
            if (failedPermissions.size() > 0) {
                // Example: if write storage and camera both fail, the message reads "You need to
                // grant access to Write external storage, Use Camera".
                String message = "You need to grant access to " + failedPermissions.get(0);

                for (int i = 1; i < failedPermissions.size(); i++)
                    message = message + ", " + failedPermissions.get(i);

                // With a rationale, the request starts only when the user taps OK.
                showPermissionRationale(message, (dialog, which) -> requestPermissions(permissionList.toArray(new String[permissionList.size()]), 124));
                return;
            }
            // Code 124 must match the case in onRequestPermissionsResult.
            requestPermissions(permissionList.toArray(new String[permissionList.size()]), 124);
            return;
        }

        // Reached only when all three permissions are already granted.
        openMainActivity();
    }

    public void openMainActivity() {
        // The no-argument Handler binds to the calling thread's looper, the main thread here, so
        // run executes on the UI thread after 6000 ms.
        new Handler().postDelayed(new Runnable() {   //Using handler with postDelayed called runnable run method

            @Override
            public void run() {
                // finish only schedules the splash to close, so startActivity on the following
                // lines still runs.
                finish();
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
            }
        }, 6000 );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Initializes the ad SDK before later screens load ads; the completion callback is empty.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        TextView textTitle = findViewById(R.id.textTitle);
        // The font is read from the assets folder, and createFromAsset throws when the file is
        // missing.
        Typeface myfont = Typeface.createFromAsset(getAssets(), "fonts/Sofia-Regular.ttf");

        textTitle.setTypeface(myfont);

        LottieAnimationView animationView = findViewById(R.id.animation_view);
        // loading.json is read from assets, and looping keeps it playing through the whole delay.
        animationView.setAnimation("loading.json");
        animationView.loop(true);
        animationView.playAnimation();

        // checkSelfPermission and requestPermissions exist only from API 23 (M).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestAllPermissions();
        } else {
            openMainActivity();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 124: {
                // The defaults are PERMISSION_GRANTED, so a permission absent from the
                // result, such as one granted before the request, counts as granted. An empty
                // result from an interrupted request therefore opens MainActivity.
                Map<String, Integer> perms = new HashMap<>();
                perms.put(WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(CAMERA, PackageManager.PERMISSION_GRANTED);

                // Actual results overwrite the defaults, with grantResults indexed in step with
                // permissions.
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);

                // All three keys were preset, so each get has a value to unbox and compare.
                if (perms.get(WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(CAMERA) == PackageManager.PERMISSION_GRANTED)
                    openMainActivity();
                else {
                    // Any denial closes the splash without opening MainActivity.
                    Toast.makeText(this,"Some Permission is Denied", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
            break;
            default:
                // Other request codes go to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }
}

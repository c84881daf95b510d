/*
 * Shows an image passed in as encoded bitmap bytes under the "byteArray" extra. The user can save
 * it to external storage or send it through a share intent, and each of the six buttons first
 * tries to show an interstitial ad. onCreate decodes the image into resultView, loads the banner
 * and preloads the interstitial. Every button handler then runs the same gate on clicksSinceAd and
 * adThreshold, and when an ad is shown it defers its action to that ad's onAdClosed callback.
 * saveImage writes a new time-named JPEG and asks the media scanner to index it. The share methods
 * all re-encode the view's drawing cache into one fixed file and hand it out through a
 * FileProvider content URI.
 */
package com.Telnetro.Photos.Camera.GlitterSparklePhotoEffects;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveShareActivity extends AppCompatActivity {
    ImageButton backButton, saveButton, facebookButton, instagramButton, whatsappButton, rateButton;
    int clicksSinceAd = 1;        // Keeps track of how many clicks since last interstitial ad displayed.
    int adThreshold = 1;          // Number of clicks required for ad to show up.
    /**
     * Banner from the layout, loaded once in onCreate.
     */
    private AdView adView;
    /**
     * One interstitial shared by all buttons: it is loaded in onCreate and reloaded after each
     * close, and whichever button showed it last supplies its listener.
     */
    private InterstitialAd interstitialAd;
    /**
     * Decoded from the "byteArray" extra; stays null when that extra is absent.
     */
    Bitmap sourceBitmap;
    /**
     * The img_result view, which is the source for both saveImage and the share methods.
     */
    ImageView resultView;
    /**
     * Points at the newest file from saveImage, and is set even when opening that file then fails.
     */
    File savedFile;

    /**
     * Requires resultView's drawable to be a BitmapDrawable, which is what setImageBitmap in
     * onCreate gives it.
     */
    private void saveImage() {
        BitmapDrawable drawable = (BitmapDrawable) resultView.getDrawable();
        Bitmap bitmap = drawable.getBitmap();

        // Saves go into a folder named after the app_name string under the external storage root.
        File SDCardRoot = Environment.getExternalStorageDirectory();

        File saveFolder = new File(SDCardRoot.getAbsolutePath()
                + "/" + getResources().getString(R.string.app_name));

        // mkdirs returns false when the folder already exists, as on every save after the first,
        // so the result is not checked; a real failure shows up when the stream is opened.
        saveFolder.mkdirs();

        // The current time in milliseconds gives each save its own file, so earlier saves are kept
        // unless two land in the same millisecond.
        String fileName = String.format("%d.jpg", System.currentTimeMillis());
        savedFile = new File(saveFolder, fileName);
        FileOutputStream outStream = null;
        try {
            // Opening the stream creates or truncates the file; if that fails the method returns
            // before anything is compressed or broadcast.
            outStream = new FileOutputStream(savedFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(SaveShareActivity.this, "File Not Found", Toast.LENGTH_SHORT).show();
            return;
        }
        // Quality 90 out of 100, higher than the 80 used for shared copies.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outStream);

        try {
            outStream.flush();
            Toast.makeText(SaveShareActivity.this, "Save your image successful", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(SaveShareActivity.this, "ERROR save your image !", Toast.LENGTH_SHORT).show();

        }
        try {
            outStream.close();
            // The scan broadcast makes the new file show up in gallery apps; it is sent only after
            // close succeeds.
            Intent mediaScannerIntent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri fileContentUri = Uri.fromFile(savedFile);
            mediaScannerIntent.setData(fileContentUri);
            sendBroadcast(mediaScannerIntent);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Check if app is installed
    private boolean isAppInstalled(String pack) {
        PackageManager pm = getPackageManager();
        boolean appInstalled = false;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, so
            // reaching the next line means it is installed; the returned info is discarded.
            pm.getPackageInfo(pack, PackageManager.GET_ACTIVITIES);
            appInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            appInstalled = false;
        }
        return appInstalled;
    }

    // Share to facebook
    private void shareToFacebook() {
        // The file is written and shared only when the target package is installed; otherwise the
        // user gets only a toast.
        boolean installed = isAppInstalled("com.facebook.katana");
        if (installed) {
            View v = findViewById(R.id.img_result); // to be shared image id

            // With the drawing cache enabled, getDrawingCache returns the view as drawn on screen
            // at its own size, not the decoded sourceBitmap.
            v.setDrawingCacheEnabled(true);
            Bitmap bm = v.getDrawingCache();

            File SDCardRoot = Environment.getExternalStorageDirectory();
            // All four share methods write this same path, <external root>/<app_name>.jpg, so each
            // share overwrites the previous shared image.
            File imageFile = new File(SDCardRoot.getAbsolutePath()
                    + "/" + getResources().getString(R.string.app_name) + ".jpg");
            try {
                // createNewFile does nothing when the file exists, and the stream truncates it
                // either way; try-with-resources closes the stream even when compress throws.
                imageFile.createNewFile();
                try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                    bm.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "ERROR share your image !", Toast.LENGTH_SHORT).show();
                return;
            }
            // The authority has to match a FileProvider declared for this app, and the file has to
            // lie under one of its configured paths, or getUriForFile throws
            // IllegalArgumentException.
            Uri imageUri = FileProvider.getUriForFile(SaveShareActivity.this,
                    "com.Telnetro.Photos.Camera.GlitterSparklePhotoEffects.provider", imageFile);
            Intent intent = new Intent(Intent.ACTION_SEND);
            // The read grant lets the receiving app open the content URI without any storage
            // permission of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            // Caption built from the app_name string; the receiving app decides whether it uses
            // EXTRA_TEXT alongside the image.
            intent.putExtra(Intent.EXTRA_TEXT, "Made with #" + getResources().getString(R.string.app_name) + " android app");

            // Setting the package limits the chooser to share targets inside that one app.
            intent.setPackage("com.facebook.katana");
            startActivity(Intent.createChooser(intent, "Share to"));
        } else {

            Toast.makeText(this, "Facebook it not installed!", Toast.LENGTH_SHORT).show();
        }
    }

    // Share to instagram
    private void shareToInstagram() {
        // Same flow as shareToFacebook, differing only in the package that is checked and
        // targeted.
        boolean installed = isAppInstalled("com.instagram.android");
        if (installed) {
            View v = findViewById(R.id.img_result); // to be shared image id

            v.setDrawingCacheEnabled(true);
            Bitmap bm = v.getDrawingCache();

            File SDCardRoot = Environment.getExternalStorageDirectory();
            File imageFile = new File(SDCardRoot.getAbsolutePath()
                    + "/" + getResources().getString(R.string.app_name) + ".jpg");
            try {
                imageFile.createNewFile();
                try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                    bm.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "ERROR share your image !", Toast.LENGTH_SHORT).show();
                return;
            }
            Uri imageUri = FileProvider.getUriForFile(SaveShareActivity.this,
                    "com.Telnetro.Photos.Camera.GlitterSparklePhotoEffects.provider", imageFile);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.putExtra(Intent.EXTRA_TEXT, "Made with #" + getResources().getString(R.string.app_name) + " android app");

            // Limits the chooser to this package's share targets.
            intent.setPackage("com.instagram.android");
            startActivity(Intent.createChooser(intent, "Share to"));

        } else {

            Toast.makeText(this, "Instagram it not installed!", Toast.LENGTH_SHORT).show();
        }


    }

    // Share to any App
    private void shareToAnyApp() {

        View v = findViewById(R.id.img_result); // to be shared image id

        v.setDrawingCacheEnabled(true);
        Bitmap bm = v.getDrawingCache();

        File SDCardRoot = Environment.getExternalStorageDirectory();
        File imageFile = new File(SDCardRoot.getAbsolutePath()
                + "/" + getResources().getString(R.string.app_name) + ".jpg");
        try {
            imageFile.createNewFile();
            try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                bm.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "ERROR share your image !", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri imageUri = FileProvider.getUriForFile(SaveShareActivity.this,
                "com.Telnetro.Photos.Camera.GlitterSparklePhotoEffects.provider", imageFile);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        intent.putExtra(Intent.EXTRA_TEXT, "Made with #" + getResources().getString(R.string.app_name) + " android app");
        startActivity(Intent.createChooser(intent, "Share to"));
    }

    // Share to whatsapp
    private void shareToWhatsapp() {
        // Same flow as shareToFacebook, with this package checked and targeted.
        boolean installed = isAppInstalled("com.whatsapp");
        if (installed) {

            View v = findViewById(R.id.img_result); // to be shared image id

            v.setDrawingCacheEnabled(true);
            Bitmap bm = v.getDrawingCache();

            File SDCardRoot = Environment.getExternalStorageDirectory();
            File imageFile = new File(SDCardRoot.getAbsolutePath()
                    + "/" + getResources().getString(R.string.app_name) + ".jpg");
            try {
                imageFile.createNewFile();
                try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                    bm.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "ERROR share your image !", Toast.LENGTH_SHORT).show();
                return;
            }
            Uri imageUri = FileProvider.getUriForFile(SaveShareActivity.this,
                    "com.Telnetro.Photos.Camera.GlitterSparklePhotoEffects.provider", imageFile);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.putExtra(Intent.EXTRA_TEXT, "Made with #" + getResources().getString(R.string.app_name) + " android app");


            // Limits the chooser to this package's share targets.
            intent.setPackage("com.whatsapp");

            startActivity(Intent.createChooser(intent, "Share to"));

        } else {

            Toast.makeText(this, "Whatsapp it not installed!", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onBackPressed() {
        // The system back key closes the screen directly, skipping the ad gate that the on-screen
        // back button goes through.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_share);

        resultView = findViewById(R.id.img_result);
        // Without this extra the view keeps whatever image the layout gives it.
        if (getIntent().hasExtra("byteArray")) {
            // Decodes the whole array from offset 0; decodeByteArray returns null for bytes it
            // cannot decode, which leaves the view empty.
            sourceBitmap = BitmapFactory.decodeByteArray(
                    getIntent().getByteArrayExtra("byteArray"), 0, getIntent().getByteArrayExtra("byteArray").length); //returns bitmap o/p from other act

            resultView.setImageBitmap(this.sourceBitmap);
        }


        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        // Every callback is empty, so banner load results, including failures, have no effect on
        // the screen.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
            }
        });

        // Loading here means an ad may already be ready at the first click; each handler checks
        // isLoaded before showing it.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.ads_interstitial));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        backButton = findViewById(R.id.back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This ad gate is repeated in all six buttons. With clicksSinceAd and adThreshold
                // both 1, and the counter only ever reset to 1, every click takes this branch. If
                // adThreshold were 3, the first two clicks would raise the counter 1→2→3 through
                // the else branch, running the action at once, and the third click would try the
                // ad.
                if (clicksSinceAd == adThreshold) {
                    if(interstitialAd.isLoaded())
                    {
                        // The listener is attached after show and replaces any earlier one, so it
                        // is this button's action that runs when the ad closes.
                        interstitialAd.show();
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                clicksSinceAd = 1;
                                // Reloading on close prepares the next ad, because an interstitial
                                // that has been shown cannot be shown again.
                                interstitialAd.loadAd(new AdRequest.Builder().build());
                                finish();

                            }
                        });
                        // Returning here leaves the action to onAdClosed, so it runs once and not
                        // also immediately.
                        return;
                    }
                    else
                    {
                        // No ad loaded, reset number of clicks, and advance
                        clicksSinceAd = 1;

                    }
                }
                else {
                    // Only reached while the counter is below the threshold; the action then runs
                    // without an ad.
                    clicksSinceAd += 1; //Advance number of times UI action has been performed.
                }
                // Perform UI action here
                finish();

            }
        });

        saveButton = findViewById(R.id.btn_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same gate as the back button, with saveImage as the action.
                if (clicksSinceAd == adThreshold) {
                    if(interstitialAd.isLoaded())
                    {
                        interstitialAd.show();
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                clicksSinceAd = 1;
                                interstitialAd.loadAd(new AdRequest.Builder().build());
                                // The save and its toast happen only after the user dismisses the
                                // ad.
                                saveImage();

                            }
                        });
                        // Prevents a second save from running immediately.
                        return;
                    }
                    else
                    {
                        // No ad loaded, reset number of clicks, and advance
                        clicksSinceAd = 1;

                    }
                }
                else {
                    clicksSinceAd += 1; //Advance number of times UI action has been performed.
                }
                // Perform UI action here
                saveImage();
            }
        });

        facebookButton = findViewById(R.id.btn_facebook);
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same gate, with shareToFacebook as the action, which runs after the ad closes or
                // at once when no ad is shown.
                if (clicksSinceAd == adThreshold) {
                    if(interstitialAd.isLoaded())
                    {
                        interstitialAd.show();
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                clicksSinceAd = 1;
                                interstitialAd.loadAd(new AdRequest.Builder().build());
                                shareToFacebook();

                            }
                        });
                        return;
                    }
                    else
                    {
                        // No ad loaded, reset number of clicks, and advance
                        clicksSinceAd = 1;

                    }
                }
                else {
                    clicksSinceAd += 1; //Advance number of times UI action has been performed.
                }
                // Perform UI action here
                shareToFacebook();
            }
        });

        instagramButton = findViewById(R.id.btn_instra);
        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same gate, with shareToInstagram as the action.
                if (clicksSinceAd == adThreshold) {
                    if(interstitialAd.isLoaded())
                    {
                        interstitialAd.show();
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                clicksSinceAd = 1;
                                interstitialAd.loadAd(new AdRequest.Builder().build());
                                shareToInstagram();

                            }
                        });
                        return;
                    }
                    else
                    {
                        // No ad loaded, reset number of clicks, and advance
                        clicksSinceAd = 1;

                    }
                }
                else {
                    clicksSinceAd += 1; //Advance number of times UI action has been performed.
                }
                // Perform UI action here
                shareToInstagram();
            }
        });

        whatsappButton = findViewById(R.id.btn_what);
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same gate, with shareToWhatsapp as the action.
                if (clicksSinceAd == adThreshold) {
                    if(interstitialAd.isLoaded())
                    {
                        interstitialAd.show();
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                clicksSinceAd = 1;
                                interstitialAd.loadAd(new AdRequest.Builder().build());
                                shareToWhatsapp();

                            }
                        });
                        return;
                    }
                    else
                    {
                        // No ad loaded, reset number of clicks, and advance
                        clicksSinceAd = 1;

                    }
                }
                else {
                    clicksSinceAd += 1; //Advance number of times UI action has been performed.
                }
                // Perform UI action here
                shareToWhatsapp();
            }
        });

        rateButton = findViewById(R.id.rateapp);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same gate; this button's action is shareToAnyApp, the share with no target
                // package.
                if (clicksSinceAd == adThreshold) {
                    if(interstitialAd.isLoaded())
                    {
                        interstitialAd.show();
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                clicksSinceAd = 1;
                                interstitialAd.loadAd(new AdRequest.Builder().build());
                                shareToAnyApp();

                            }
                        });
                        return;
                    }
                    else
                    {
                        // No ad loaded, reset number of clicks, and advance
                        clicksSinceAd = 1;

                    }
                }
                else {
                    clicksSinceAd += 1; //Advance number of times UI action has been performed.
                }
                // Perform UI action here
                shareToAnyApp();
            }
        });

    }

    /**
     * These lifecycle overrides only delegate to the base class; neither the banner nor the
     * interstitial is paused, resumed or destroyed here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}

/*
 * onCreate only wires the pick button, and the picked image comes back later in onActivityResult,
 * matched to that request by PICK_IMAGE. From there the image moves from a content Uri to a
 * decoded Bitmap, then to PNG bytes, then into an intent extra for SaveShareActivity.
 */
package com.Telnetro.Photos.Camera.GlitterSparklePhotoEffects;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Main screen, opened by SplashActivity: picks a photo with the system's image picker and hands
 * it to SaveShareActivity as the "byteArray" extra.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Request code that links the picker's answer to this button, so results for any other code
     * are ignored.
     */
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Button pickButton = findViewById(R.id.btn_pick);
        pickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns no image and does nothing.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null)
            return;

        try {
            // An Uri that cannot be opened raises an IOException subclass, which the catch below
            // handles.
            InputStream in = getContentResolver().openInputStream(data.getData());
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();

            // PNG keeps every pixel of the picked photo.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);

            Intent intent = new Intent(MainActivity.this, SaveShareActivity.class);
            // SaveShareActivityTest starts SaveShareActivity with this same key and PNG bytes.
            intent.putExtra("byteArray", bytes.toByteArray());
            startActivity(intent);
        } catch (IOException e) {
            // On a read failure the trace is logged and no next screen opens.
            e.printStackTrace();
        }
    }
}

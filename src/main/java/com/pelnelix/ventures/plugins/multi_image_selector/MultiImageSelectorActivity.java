/*
 * Builds its screen in code: a header bar above a list whose rows are the gallery images' file
 * names, with an optional camera row first. paths keeps the full paths in the same order as the
 * image rows, so a tapped position maps to a path once the camera row's offset is removed. chosen
 * collects the picks, and finishWithChosen returns them as MultiImageSelector's result list and
 * closes the screen. A camera photo replaces any earlier picks.
 */
package com.pelnelix.ventures.plugins.multi_image_selector;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnelix.ventures.base.TMActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The gallery's images, newest first, by file name. Single mode returns the tapped one; otherwise
 * taps mark images and "完成" returns the marked ones. With the camera entry on, the first row takes a
 * photo, which is saved to the cache and returned.
 */
public class MultiImageSelectorActivity extends TMActivity {

    static final String EXTRA_SHOW_CAMERA = "show_camera";
    static final String EXTRA_SINGLE = "single";
    /**
     * Tells the camera's answer apart in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final String CAMERA_ROW = "拍照";

    /**
     * Entry i belongs to row i, or to row i+1 while the camera row is shown.
     */
    private final List<String> paths = new ArrayList<>();
    /**
     * An ArrayList because putStringArrayListExtra takes one; the order is the order of the taps.
     */
    private final ArrayList<String> chosen = new ArrayList<>();
    private boolean showCamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These defaults are the same as MultiImageSelector's own.
        showCamera = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        boolean single = getIntent().getBooleanExtra(EXTRA_SINGLE, false);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView done = new TextView(this);
        done.setText(single ? "选择图片" : "完成");
        done.setGravity(Gravity.END);
        done.setPadding(32, 32, 32, 32);
        done.setBackgroundColor(Color.DKGRAY);
        done.setTextColor(Color.WHITE);
        root.addView(done);
        ListView list = new ListView(this);
        // Height 0 with weight 1 makes the list fill all the space under the header.
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        List<String> rows = new ArrayList<>();
        if (showCamera) {
            rows.add(CAMERA_ROW);
        }
        // Newest first by DATE_ADDED; try-with-resources closes the cursor, and a null cursor
        // simply yields no image rows.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                paths.add(path);
                rows.add(new File(path).getName());
            }
        }
        list.setChoiceMode(single ? ListView.CHOICE_MODE_NONE : ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, single ? android.R.layout.simple_list_item_1
                : android.R.layout.simple_list_item_multiple_choice, rows));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (showCamera && position == 0) {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                return;
            }
            // Example: with the camera row on, tapping row 3 picks paths.get(2).
            String path = paths.get(showCamera ? position - 1 : position);
            if (single) {
                chosen.add(path);
                finishWithChosen();
            } else if (!chosen.remove(path)) {
                chosen.add(path);
            }
        });
        done.setOnClickListener(v -> {
            // In single mode the header is only a label; the tap on an image returns the result
            // instead.
            if (!single) {
                finishWithChosen();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or an answer without extras leaves the screen open as it was.
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        // ACTION_IMAGE_CAPTURE without an output uri returns a small bitmap under "data".
        Bitmap photo = (Bitmap) data.getExtras().get("data");
        // The time in the name gives each photo its own file.
        File file = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException | RuntimeException e) {
            Toast.makeText(this, "照片保存失败", Toast.LENGTH_LONG).show();
            return;
        }
        chosen.clear();
        chosen.add(file.getAbsolutePath());
        finishWithChosen();
    }

    private void finishWithChosen() {
        // Also reached with nothing marked, which returns RESULT_OK with an empty list.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, chosen));
        finish();
    }
}

/*
 * Stands in for Matisse's picker screen (com.zhihu.matisse.ui): the pictures (or videos) in the phone's
 * Pictures, DCIM and Movies folders, newest first, each with its file name; a tap marks or unmarks one (up to the
 * limit, numbered when countable), "使用" returns the marked paths.
 */
package com.zhihu.matisse.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zhihu.matisse.SelectionCreator.Spec;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MatisseActivity extends AppCompatActivity {

    private final ArrayList<String> chosen = new ArrayList<>();
    private final List<TextView> names = new ArrayList<>();
    private Button apply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Spec.themeId != 0) {
            setTheme(Spec.themeId);
        }
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        apply = new Button(this);
        apply.setOnClickListener(v -> {
            if (Spec.turnToClass != null) {
                startActivity(new Intent().setClassName(this, Spec.turnToClass).putExtra("extra_result_video_uri", chosen.get(0)));
                finish();
                return;
            }
            // Only the paths extra is filled here, while Matisse also hands back the picked Uris
            // under extra_result_selection.
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("extra_result_selection_path", chosen));
            finish();
        });
        page.addView(apply);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        List<File> pictures = pictures();
        if (pictures.isEmpty()) {
            TextView none = new TextView(this);
            none.setText("没有图片");
            none.setGravity(Gravity.CENTER);
            list.addView(none);
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int size = (int) (metrics.widthPixels / 4 * Spec.thumbnailScale);
        for (File picture : pictures) {
            list.addView(row(picture, size));
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        page.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(page);
        refresh();
    }

    private View row(File picture, int size) {
        LinearLayout row = new LinearLayout(this);
        row.setGravity(Gravity.CENTER_VERTICAL);
        ImageView thumb = new ImageView(this);
        row.addView(thumb, new LinearLayout.LayoutParams(size, size));
        if (Spec.imageEngine != null) {
            Spec.imageEngine.loadThumbnail(this, size, null, thumb, Uri.fromFile(picture));
        }
        TextView name = new TextView(this);
        name.setPadding(24, 0, 0, 0);
        name.setTag(picture.getAbsolutePath());
        row.addView(name);
        names.add(name);
        row.setOnClickListener(v -> {
            String path = picture.getAbsolutePath();
            if (chosen.contains(path)) {
                chosen.remove(path);
            } else if (chosen.size() < Spec.maxSelectable) {
                chosen.add(path);
            }
            refresh();
        });
        return row;
    }

    private void refresh() {
        for (TextView name : names) {
            String path = (String) name.getTag();
            int index = chosen.indexOf(path);
            String file = new File(path).getName();
            name.setText(index < 0 ? file : (Spec.countable ? (index + 1) + " " : "✓ ") + file);
            name.setTextColor(index < 0 ? Color.DKGRAY : Color.BLUE);
        }
        apply.setText("使用(" + chosen.size() + ")");
        apply.setEnabled(!chosen.isEmpty());
    }

    /**
     * Files are found by walking folders on disk here, while Matisse queries the MediaStore, which
     * also lists media kept elsewhere.
     */
    private static List<File> pictures() {
        List<File> found = new ArrayList<>();
        for (String folder : new String[]{Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM, Environment.DIRECTORY_MOVIES}) {
            collect(Environment.getExternalStoragePublicDirectory(folder), found);
        }
        found.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return found;
    }

    private static void collect(File dir, List<File> found) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, found);
            } else if (Spec.accepts(file.getName())) {
                found.add(file);
            }
        }
    }
}

/*
 * Stands in for PictureSelector's picker screen (com.luck.picture.lib2): the pictures (Pictures
 * and DCIM folders) or videos (Movies and DCIM) on the phone, newest first, each with its file
 * name; a tap marks or unmarks one (up to the limit; in single choice a tap replaces the mark),
 * "完成" returns the marked files, pictures compressed first when asked.
 */
package com.luck.picture.lib2;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib2.config.PictureMimeType;
import com.luck.picture.lib2.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import top.zibin.luban.Luban;

/**
 * Rows are plain file names rather than the library's grid of thumbnails with album folders. Files
 * are found by walking the public folders and matching extensions instead of querying the media
 * store, so media kept elsewhere on storage never appears.
 */
public class PictureSelectorActivity extends AppCompatActivity {

    private static final List<String> PICTURES = Arrays.asList("jpg", "jpeg", "png", "webp", "bmp");
    private static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "mkv", "mov", "webm");

    private final ArrayList<String> chosen = new ArrayList<>();
    private final List<TextView> names = new ArrayList<>();
    private Button done;
    private int max;
    private int min;
    private boolean single;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        final boolean video = intent.getIntExtra(PictureSelectionModel.EXTRA_MIME, PictureMimeType.IMAGE) == PictureMimeType.VIDEO;
        max = Math.max(1, intent.getIntExtra(PictureSelectionModel.EXTRA_MAX, 9));
        min = intent.getIntExtra(PictureSelectionModel.EXTRA_MIN, 0);
        single = intent.getBooleanExtra(PictureSelectionModel.EXTRA_SINGLE, false);
        final boolean compress = !video && intent.getBooleanExtra(PictureSelectionModel.EXTRA_COMPRESS, false);

        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        done = new Button(this);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(compress);
            }
        });
        page.addView(done);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        List<File> files = media(video, intent.getBooleanExtra(PictureSelectionModel.EXTRA_GIF, false));
        if (files.isEmpty()) {
            TextView none = new TextView(this);
            none.setText(video ? "没有视频" : "没有图片");
            none.setGravity(Gravity.CENTER);
            list.addView(none);
        }
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (final File file : files) {
            TextView name = new TextView(this);
            name.setPadding(padding, padding, padding, padding);
            name.setTag(file.getAbsolutePath());
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mark(file.getAbsolutePath());
                }
            });
            list.addView(name);
            names.add(name);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        page.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(page);
        refresh();
    }

    private void mark(String path) {
        if (chosen.contains(path)) {
            chosen.remove(path);
        } else if (single) {
            chosen.clear();
            chosen.add(path);
        } else if (chosen.size() < max) {
            chosen.add(path);
        } else {
            Toast.makeText(this, "你最多可以选择" + max + "个", Toast.LENGTH_SHORT).show();
        }
        refresh();
    }

    private void refresh() {
        for (TextView name : names) {
            String path = (String) name.getTag();
            int index = chosen.indexOf(path);
            String file = new File(path).getName();
            name.setText(index < 0 ? file : (index + 1) + " " + file);
            name.setTextColor(index < 0 ? Color.DKGRAY : Color.BLUE);
        }
        done.setText("完成(" + chosen.size() + "/" + max + ")");
        done.setEnabled(chosen.size() >= Math.max(1, min));
    }

    private void finishWith(boolean compress) {
        ArrayList<LocalMedia> result = new ArrayList<>();
        for (String path : chosen) {
            String compressed = null;
            if (compress && !path.toLowerCase(Locale.ROOT).endsWith(".gif")) {
                try {
                    compressed = Luban.with(this).compress(path).getAbsolutePath();
                } catch (IOException e) {
                    compressed = null;
                }
            }
            result.add(new LocalMedia(path, compressed));
        }
        setResult(RESULT_OK, new Intent().putExtra(PictureSelector.EXTRA_RESULT, result));
        finish();
    }

    private static List<File> media(boolean video, boolean gif) {
        List<File> found = new ArrayList<>();
        String[] folders = video ? new String[]{Environment.DIRECTORY_MOVIES, Environment.DIRECTORY_DCIM}
                : new String[]{Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM};
        for (String folder : folders) {
            collect(Environment.getExternalStoragePublicDirectory(folder), video, gif, found);
        }
        java.util.Collections.sort(found, new java.util.Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return found;
    }

    private static void collect(File dir, boolean video, boolean gif, List<File> found) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            String extension = name.substring(name.lastIndexOf('.') + 1);
            if (file.isDirectory()) {
                collect(file, video, gif, found);
            } else if (video ? VIDEOS.contains(extension) : PICTURES.contains(extension) || gif && extension.equals("gif")) {
                found.add(file);
            }
        }
    }
}

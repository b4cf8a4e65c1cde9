package com.ixnevex.matrixnum.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaMetadataRetriever;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The module's small screen helpers: sizes, toasts, the title bar in the theme colour, the login
 * gate and the pictures a post takes along.
 */
public class UITools {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 is 4.5 + 0.5, giving 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWindowWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static void toastShowLong(Context context, String message) {
        // A null context or message is dropped silently, so a server message can be passed as it
        // comes.
        if (context != null && message != null) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The stored member, or null after opening the login screen when nobody is logged in.
     */
    public static TMUser toLogin(Context context) {
        TMUser user = TMSharedPUtil.getTMUser(context);
        // A stored user with member_id 0 or less counts as logged out.
        if (user != null && user.getMember_id() > 0) {
            return user;
        }
        // This is an implicit intent on "<package>.usercenter.login"; startActivity throws when no
        // activity declares it.
        Intent intent = new Intent(context.getPackageName() + ".usercenter.login");
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return null;
    }

    /** The title bar takes the theme colour. */
    public static void initTitleBar(Activity activity, View title) {
        if (title != null) {
            // The stored theme colour must be a string Color.parseColor accepts, such as
            // "#RRGGBB", or it throws.
            title.setBackgroundColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(activity)));
        }
    }

    /** Icons on the theme-coloured title bar are white. */
    public static void setImageColor(ImageView imageView) {
        imageView.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
    }

    public static void setTitleColor(TextView textView) {
        textView.setTextColor(Color.WHITE);
    }

    /** A count as shown: 12000 gives "1.2万". */
    public static String int2String(int number) {
        // Counts below 10000 show as they are. 123456 gives 12.3456, shown as "12.3万".
        // Locale.CHINA keeps "." as the decimal point.
        if (number < 10000) {
            return String.valueOf(number);
        }
        return String.format(java.util.Locale.CHINA, "%.1f万", number / 10000f);
    }

    /** The text after its topic, the topic as "#topic#" in the theme colour. */
    public static SpannableString getSpannableString(Context context, String text, String topic) {
        // The span also covers the tag's trailing space. A null text counts as empty.
        String tag = "#" + topic + "# ";
        SpannableString spannable = new SpannableString(tag + (text == null ? "" : text));
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor(TMSharedPUtil.getTMThemeColor(context))),
                0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /** A password has letters and digits or signs only, at least one letter and one digit. */
    public static boolean isLetterDigitSpecil(String text) {
        // \x21-\x7e is printable ASCII without the space, so spaces and non-ASCII fail. "abc123"
        // passes; "abcdef" fails.
        return text.matches("[\\x21-\\x7e]+") && text.matches(".*[a-zA-Z].*") && text.matches(".*\\d.*");
    }

    /** The field takes no spaces. */
    public static void setEditTextInhibitInputSpace(EditText editText) {
        // Returning null accepts the input as typed; otherwise the source without spaces replaces
        // it, pastes included.
        InputFilter filter = (source, start, end, dest, dstart, dend) -> source.toString().contains(" ") ? source.toString().replace(" ", "") : null;
        // setFilters replaces any filters the field already had.
        editText.setFilters(new InputFilter[]{filter});
    }

    /** The newest video file of the folder, or null. */
    public static String getNewsShort(String dir) {
        // listFiles gives null when the folder is missing. Only names ending in lowercase ".mp4"
        // are kept.
        File[] files = new File(dir).listFiles((folder, name) -> name.endsWith(".mp4"));
        File newest = null;
        if (files != null) {
            for (File file : files) {
                // On equal times, the first file listed is kept.
                if (newest == null || file.lastModified() > newest.lastModified()) {
                    newest = file;
                }
            }
        }
        return newest == null ? null : newest.getAbsolutePath();
    }

    /** A frame of the video (kind: the thumbnail kind; frame at 0 s), or null. */
    public static Bitmap getVideoThumbnail(String videoPath, int kind) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            return retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Release sits in its own try, so a failure there can't replace the result.
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** Saves the picture as JPEG in the app's picture folder; its path, or null. */
    public static String saveImageToGallery(Context context, Bitmap bitmap, String name) {
        if (bitmap == null) {
            return null;
        }
        File dir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        // External storage can be unavailable; the picture then goes to internal files.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        // The time suffix keeps repeated saves under one name from overwriting each other.
        File file = new File(dir, name + "_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}

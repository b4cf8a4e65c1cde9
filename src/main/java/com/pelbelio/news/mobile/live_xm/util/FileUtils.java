/*
 * Static helpers that read an asset as UTF-8 text and delete files and directory trees. delete
 * sends files to deleteFile and directories to the recursive deleteDirectory. deleteChild empties
 * a directory but keeps it, and deleteFileNameStartWith removes matching files at the top level
 * only. Recursive deletes stop at the first failure and return false, which can leave a directory
 * partly emptied. Failures are logged through LogUtil, not thrown.
 */
package com.pelbelio.news.mobile.live_xm.util;

import android.content.Context;

import com.pelbelio.news.mobile.base.util.log.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    private static final String TAG = "FileUtils";

    /**
     * Reads the asset in one read sized by available() and decodes it as UTF-8. On an IOException
     * it returns a fixed error message text instead of throwing, so callers get a string either
     * way.
     */
    public static String readAssetsFile(Context context, String text) {
        String result;
        try {
            InputStream is = context.getAssets().open(text);
            int len = is.available();
            byte[] buffer = new byte[len];
            is.read(buffer);
            is.close();
            result = new String(buffer, "utf-8");

        } catch (IOException e) {
            e.printStackTrace();
            result = "读取错误，请检查文件是否存在";
            return result;
        }
        return result;
    }

    public static boolean delete(String path) {
        return delete(new File(path));
    }

    /**
     * A missing path returns false after logging. A directory is removed together with all its
     * contents.
     */
    public static boolean delete(File dir) {
        if (!dir.exists()) {
            LogUtil.i(TAG, "Delete " + dir.getPath() + " Fail.");
            return false;
        }
        if (dir.isFile()) {
            return deleteFile(dir.getPath());
        } else {
            return deleteDirectory(dir.getPath(), true);
        }
    }

    /**
     * Returns false for directories and missing paths, so it deletes only regular files.
     */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * Appends a trailing separator, e.g. "cache" becomes "cache" plus File.separator. Children are
     * deleted depth-first through this same method, and later children are left once one fails.
     * The directory itself is deleted only if every child was removed.
     */
    public static boolean deleteDirectory(String dirPath) {
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        File dirFile = new File(dirPath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        boolean flag = true;
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
            else {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }
        if (!flag) {
            return false;
        }
        return dirFile.delete();
    }

    public static boolean deleteDirectory(String dirPath, boolean deleteParentDir) {
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        return deleteDirectory(new File(dirPath), deleteParentDir);
    }

    // deleteParentDir: when false only the contents are removed and the directory itself is kept
    public static boolean deleteDirectory(File dirFile, boolean deleteParentDir) {
        if (!dirFile.exists()) {
            LogUtil.i(TAG, "Directory" + dirFile.getPath() + " not exist" + "");
            return false;
        }
        if (!dirFile.isDirectory()) {
            LogUtil.i(TAG, "Directory" + dirFile.getPath() + " not exist" + "");
            return false;
        }
        boolean flag = true;
        File[] files = dirFile.listFiles();
        // Subdirectories are always removed whole (deleteParentDir true); only the top level
        // honours false.
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            } else {
                flag = deleteDirectory(files[i].getAbsolutePath(), true);
                if (!flag) {
                    break;
                }
            }
        }
        if (!flag) {
            LogUtil.i(TAG, "Delete Directory " + dirFile.getPath() + " Fail");
            return false;
        }
        // Reaching here means every child was removed. With deleteParentDir false, the now-empty
        // directory is kept and true is returned.
        if (deleteParentDir) {
            if (dirFile.delete()) {
                return true;
            } else {
                LogUtil.i(TAG, "Delete Directory " + dirFile.getPath() + " Fail");
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Subdirectories are not visited. The flag changes only on a matching file, so the loop stops
     * at the first failed deletion and returns false.
     */
    public static boolean deleteFileNameStartWith(File dirFile, String prefix) {
        if (!dirFile.exists()) {
            LogUtil.i(TAG, "Directory" + dirFile.getPath() + " not exist" + "");
            return false;
        }
        if (!dirFile.isDirectory()) {
            LogUtil.i(TAG, "Directory" + dirFile.getPath() + " not exist" + "");
            return false;
        }
        boolean flag = true;
        File[] files = dirFile.listFiles();
        for (File file : files) {
            if (file.isFile()) {
                if (file.getName().startsWith(prefix)) {
                    flag = deleteFile(file.getAbsolutePath());
                }
                if (!flag) {
                    break;
                }
            }
        }
        if (!flag) {
            LogUtil.i(TAG, "Delete Directory " + dirFile.getPath() + " Fail");
            return false;
        }
        return true;
    }

    public static boolean deleteChild(String path) {
        return deleteChild(new File(path));
    }

    /**
     * Accepts only a directory, which is emptied but kept. A regular file is left in place and
     * false is returned.
     */
    public static boolean deleteChild(File file) {
        if (!file.exists()) {
            LogUtil.i(TAG, "Delete Child " + file.getPath() + " Fail.");
            return false;
        }
        if (!file.isFile()) {
            return deleteDirectory(file.getPath(), false);
        } else {
            LogUtil.i(TAG, "Delete Child in" + file.getPath() + " Fail," + file.getPath() + " is not a directory.");
            return false;
        }
    }

}

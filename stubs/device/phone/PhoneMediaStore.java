/*
 * Phone stand-in: the phone's media store (content://media), which Robolectric lacks. It lists the
 * pictures (Pictures, DCIM) and videos (Movies, DCIM) the phone holds in its shared storage, newest
 * first (or the one whose _data a selection names), so that gallery pickers that ask the media store
 * see them; a picture inserted (by its path, or its folder and name) is a file there to write.
 */
package phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PhoneMediaStore extends ContentProvider {

    /** Every file the store has named: its id is its place here, plus one. */
    private final List<File> known = new ArrayList<>();

    private static final String[] COLUMNS = {"_id", "_data", "_display_name", "mime_type", "_size", "date_added", "date_modified", "duration"};

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Unlike the platform's media store, which applies the SQL selection and sortOrder, this stub
     * ignores sortOrder and any selection that does not name _data, and an _data selection keeps
     * only files whose path equals selectionArgs[0].
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        boolean video = uri.getPath() != null && uri.getPath().contains("/video/");
        List<File> found = new ArrayList<>();
        for (String folder : video ? new String[]{Environment.DIRECTORY_MOVIES, Environment.DIRECTORY_DCIM}
                : new String[]{Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM}) {
            File[] files = Environment.getExternalStoragePublicDirectory(folder).listFiles(
                    (dir, name) -> video ? name.endsWith(".mp4") : name.matches("(?i).*\\.(jpe?g|png)"));
            for (File file : files == null ? new File[0] : files) {
                if (selectionArgs == null || selection == null || !selection.contains("_data") || file.getAbsolutePath().equals(selectionArgs[0])) {
                    found.add(file);
                }
            }
        }
        found.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        String[] columns = projection == null ? COLUMNS : projection;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (int i = 0; i < found.size(); i++) {
            File file = found.get(i);
            Object[] row = new Object[columns.length];
            for (int c = 0; c < columns.length; c++) {
                switch (columns[c]) {
                    case "_id": row[c] = id(file); break;
                    case "_data": row[c] = file.getAbsolutePath(); break;
                    case "_display_name": row[c] = file.getName(); break;
                    case "mime_type": row[c] = video ? "video/mp4" : file.getName().toLowerCase().endsWith("png") ? "image/png" : "image/jpeg"; break;
                    case "_size": row[c] = file.length(); break;
                    // Every video reports a fixed duration of 10000 ms, where the platform's store
                    // gives the clip's real length.
                    case "duration": row[c] = video ? 10000 : 0; break;
                    case "date_added":
                    case "date_modified": row[c] = file.lastModified() / 1000; break;
                    default: row[c] = null;
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Gives null for every uri, where the platform's store gives the MIME type of the item or
        // collection.
        return null;
    }

    private long id(File file) {
        if (!known.contains(file)) {
            known.add(file);
        }
        return known.indexOf(file) + 1;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String path = values.getAsString(MediaStore.MediaColumns.DATA);
        String folder = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
        String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        File file = path != null ? new File(path) : new File(Environment.getExternalStoragePublicDirectory(
                folder == null ? Environment.DIRECTORY_PICTURES : folder), name == null ? "IMG_" + System.currentTimeMillis() + ".jpg" : name);
        file.getParentFile().mkdirs();
        try {
            file.createNewFile();
        } catch (IOException e) {
            return null;
        }
        return ContentUris.withAppendedId(uri, id(file));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        long id = ContentUris.parseId(uri);
        if (id < 1 || id > known.size()) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(known.get((int) id - 1), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletes nothing and returns 0, where the platform's store removes the matching rows;
        // update below likewise changes nothing.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

/*
 * Wraps one SharedPreferences file, named "DefaultSP" unless a name is given. Its typed getters
 * return an empty string, zero or false for absent keys, and Transaction handles writes. Call
 * beginTransaction, chain put calls, then commit, which applies the edits in the background. After
 * commit, the Transaction ignores further puts.
 */
package me.bravanex.android.devkit.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

@SuppressWarnings("WeakerAccess unused")
public class SPEditor {
    private SharedPreferences mSharedPreferences;

    public SPEditor(Context context) {
        this(context, "DefaultSP");
    }

    public SPEditor(Context context, String spName) {
        // Mode 0 is Context.MODE_PRIVATE.
        mSharedPreferences = context.getSharedPreferences(spName, 0);
    }

    /**
     * Each call wraps a new Editor, so separate transactions keep their pending edits apart until
     * each one commits.
     */
    public Transaction beginTransaction() {
        return new Transaction(mSharedPreferences);
    }

    public String getString(String name) {
        return mSharedPreferences != null ? mSharedPreferences.getString(name, "") : "";
    }

    public int getInt(String name) {
        return mSharedPreferences != null ? mSharedPreferences.getInt(name, 0) : 0;
    }

    public float getFloat(String name) {
        return mSharedPreferences != null ? mSharedPreferences.getFloat(name, 0f) : 0f;
    }

    public boolean getBoolean(String name) {
        return mSharedPreferences != null ? mSharedPreferences.getBoolean(name, false) : false;
    }

    public long getLong(String name) {
        return mSharedPreferences != null ? mSharedPreferences.getLong(name, 0) : 0;
    }

    public Map<String, ?> getAll() {
        // Unlike the typed getters, this returns null rather than an empty value when no
        // preferences are held.
        return mSharedPreferences != null ? mSharedPreferences.getAll() : null;
    }


    public class Transaction {
        private SharedPreferences.Editor mEditor;

        /**
         * The constructor is private, so only beginTransaction creates a Transaction, and the
         * class needs an enclosing SPEditor.
         */
        private Transaction(SharedPreferences sharedPreferences) {
            mEditor = sharedPreferences.edit();
        }

        public Transaction put(String name, String value) {
            if (mEditor != null) {
                mEditor.putString(name, value);
            }

            return this;
        }

        public Transaction put(String name, float value) {
            if (mEditor != null) {
                mEditor.putFloat(name, value);
            }

            return this;
        }

        public Transaction put(String name, long value) {
            if (mEditor != null) {
                mEditor.putLong(name, value);
            }
            return this;
        }

        public Transaction put(String name, boolean value) {
            if (mEditor != null) {
                mEditor.putBoolean(name, value);
            }
            return this;
        }

        public Transaction put(String name, int value) {
            if (mEditor != null) {
                mEditor.putInt(name, value);
            }

            return this;
        }

        public void commit() {
            if (mEditor != null) {
                // apply updates the in-memory values at once and writes to disk asynchronously,
                // without reporting failure.
                mEditor.apply();
            }
            // Dropping the editor makes later puts and a second commit do nothing, so each
            // Transaction is single use.
            mEditor = null;
        }
    }

}

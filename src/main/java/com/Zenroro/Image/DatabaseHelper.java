/*
 * Reads image paths out of SQLite: the three public getters differ only in the WHERE clause they
 * pass to getImages. That method projects the path column alone, sorts by id and wraps each row in
 * an ImageModel. Each call opens the database and closes it again once the list is built, so no
 * handle outlives a call.
 */
package com.Zenroro.Image;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The app's database, wallpaper.db, with its one table of images. Nothing in the app writes rows.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "wallpaper.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The flags default to 0 and the getters match only the value 1, so a row with favorite =
        // 2 appears in neither list.
        db.execSQL("CREATE TABLE images (id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT NOT NULL,"
                + " favorite INTEGER NOT NULL DEFAULT 0, saved INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<ImageModel> getAllImages() {
        return getImages(null, null);
    }

    public ArrayList<ImageModel> getFavoritesImage() {
        return getImages("favorite = ?", new String[]{"1"});
    }

    public ArrayList<ImageModel> getSavedList() {
        return getImages("saved = ?", new String[]{"1"});
    }

    /**
     * The rows that match selection, in id order.
     */
    ArrayList<ImageModel> getImages(String selection, String[] selectionArgs) {
        ArrayList<ImageModel> mImagesList = new ArrayList<>();
        // The resources close in reverse order, cursor before database; a query with no matching
        // rows gives an empty list, never null.
        try (SQLiteDatabase db = getReadableDatabase();
             Cursor cursor = db.query("images", new String[]{"path"}, selection, selectionArgs,
                     null, null, "id")) {
            while (cursor.moveToNext()) {
                mImagesList.add(new ImageModel(cursor.getString(0)));
            }
        }
        return mImagesList;
    }
}

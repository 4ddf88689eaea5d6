/*
 * Keeps a private SQLite database of three category tables (effects, stickers and ABC) and reads,
 * counts, deletes and unlocks their rows. Most methods open the database by name, run one
 * statement and close it in a finally block, so no connection is meant to stay open between calls.
 * The database handle and the Context are static, so every instance shares them. The list readers
 * call isOpen on that shared handle first, so a method that assigns it, such as createDatabase,
 * must have run before them. Exceptions are printed and swallowed, so callers get 0, an empty list
 * or no change on failure.
 */
package com.soltevex.photoeditor.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.soltevex.photoeditor.bean.PhotoFrameBeans1;
import com.soltevex.photoeditor.bean.StickerCategoryBean;
import com.soltevex.photoeditor.services.DownloadService;

import java.util.ArrayList;
import java.util.Collection;

public class DatabaseAdapter {
    /**
     * The column order here fixes the cursor indexes used below: ID is 0, CategoryName 1, DirName
     * 2 and LockFlag 3.
     */
    private static final String CREATE_PhotoEditorEffect = "CREATE TABLE IF NOT EXISTS PhotoEditorEffect(ID INTEGER PRIMARY KEY AUTOINCREMENT,CategoryName TEXT,DirName TEXT,LockFlag TEXT);";
    /**
     * Id is 0, CategoryName 1, DirName 2, LockFlag 3 and DownloadFlag 4; the sticker readers below
     * read only indexes 0 to 3.
     */
    private static final String CREATE_StickerCategories = "CREATE TABLE IF NOT EXISTS StickerCategories(Id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, CategoryName Text, DirName Text, LockFlag Text, DownloadFlag Text);";
    /**
     * Has the same layout as StickerCategories, so the ABC readers use the same indexes and the
     * same bean.
     */
    private static final String CREATE_ABCCategories = "CREATE TABLE IF NOT EXISTS ABCCategories(Id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, CategoryName Text, DirName Text, LockFlag Text, DownloadFlag Text);";

    public static String DATABASE_NAME = "PhotoEditor.db";
    /**
     * Every method that opens the database reassigns this handle and closes it in its finally
     * block, so between calls it normally holds a closed handle.
     */
    static SQLiteDatabase myDatabase;
    public String TAG = DatabaseAdapter.class.getSimpleName();
    /**
     * Static, so constructing a second adapter replaces the Context used by every instance.
     */
    private static Context context;

    public DatabaseAdapter(Context context) {
        this.context = context;
    }

    /**
     * IF NOT EXISTS means repeat calls leave existing tables and their rows untouched.
     */
    public void createDatabase() {
        try {
            // MODE_PRIVATE keeps the file private to this app; an existing file is opened,
            // otherwise a new one is created.
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, context.MODE_PRIVATE, null);
            Log.e(TAG, "Step 1");
            myDatabase.execSQL(CREATE_PhotoEditorEffect);
            myDatabase.execSQL(CREATE_StickerCategories);
            myDatabase.execSQL(CREATE_ABCCategories);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
    }

    /**
     * Loads every row of PhotoEditorEffect and returns the cursor's row count, or 0 if anything
     * fails.
     */
    public int getPIPMasterSize() {
        int count = 0;
        String Query = "SELECT * FROM PhotoEditorEffect";
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, context.MODE_PRIVATE, null);
            Cursor c = myDatabase.rawQuery(Query, null);
            count = c.getCount();
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }

        return count;
    }

    /**
     * The table name is spliced into the SQL text, so it must name a real table; for an unknown
     * table SQLite reports an error, which is caught, and 0 is returned.
     */
    public int getNoOfRecord(String tableName) {
        int count = 0;
        String Query = "SELECT * FROM " + tableName;
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, context.MODE_PRIVATE, null);
            Cursor c = myDatabase.rawQuery(Query, null);
            count = c.getCount();
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }

        return count;
    }

    /**
     * Removes every row but keeps the table; with AUTOINCREMENT, later inserts do not reuse the
     * old ids.
     */
    public void DeleteAllRecord(String tableName) {
        String Query = "DELETE FROM " + tableName;
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, context.MODE_PRIVATE, null);
            myDatabase.execSQL(Query);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
    }

    /**
     * Sets LockFlag to '0' for the row whose ID equals id; id goes into the SQL as a bare literal,
     * so it should be numeric text, and a missing id changes nothing.
     */
    public void updateToDatabase(String id) {

        try {
            String Query = "UPDATE PhotoEditorEffect SET LockFlag='0' WHERE ID=" + id;
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, context.MODE_PRIVATE, null);
            myDatabase.execSQL(Query);


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
    }

    public void updateToDatabase(String id1, String id2, String id3) {

        try {
            // Example: ids "3", "5" and "7" give WHERE ID=3 OR ID=5 OR ID=7; a repeated id just
            // matches the same row again.
            String Query = "UPDATE PhotoEditorEffect SET LockFlag='0' WHERE ID=" + id1 + " OR ID=" + id2 + " OR ID=" + id3;
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, context.MODE_PRIVATE, null);
            myDatabase.execSQL(Query);


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
    }

    /**
     * Returns one PhotoFrameBeans1 for each effect row whose CategoryName equals Category, or an
     * empty list when nothing matches or the query fails.
     */
    public Collection<? extends PhotoFrameBeans1> getAllcategorydata(String Category) {

        // If the shared handle is still open on entry, the download service is started and the
        // handle is closed before the query reopens it.
        if (myDatabase.isOpen()) {
            context.startService(new Intent(context, DownloadService.class));
            myDatabase.close();
        }

        ArrayList<PhotoFrameBeans1> list = new ArrayList<>();
        String Query = "SELECT * FROM PhotoEditorEffect WHERE CategoryName = ?";
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, context.MODE_PRIVATE, null);
            // String.valueOf turns a null category into the text "null", so a null argument
            // matches rows whose CategoryName is that string rather than throwing.
            Cursor c = myDatabase.rawQuery(Query, new String[]{String.valueOf(Category)});

            while (c.moveToNext()) {
                // The indexes reorder the columns to the constructor's order: CategoryName (1),
                // DirName (2), LockFlag (3) as the flag, and ID (0) last.
                list.add(new PhotoFrameBeans1(c.getString(1), c.getString(2), c.getString(3), c.getString(0)));
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }

        return list;
    }

    // for sticker category
    public Collection<? extends StickerCategoryBean> getAllStickerCategory() {

        if (myDatabase.isOpen()) {
            context.startService(new Intent(context, DownloadService.class));
            myDatabase.close();
        }

        ArrayList<StickerCategoryBean> list = new ArrayList<>();
        // GROUP BY yields one row per distinct CategoryName; SQLite takes the other columns from
        // one row of each group without defining which one.
        String Query = "SELECT * FROM StickerCategories group by CategoryName";
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, context.MODE_PRIVATE, null);
            Cursor c = myDatabase.rawQuery(Query, null);

            while (c.moveToNext()) {
                // Passes Id, CategoryName, DirName and LockFlag in that order; DownloadFlag at
                // index 4 is not read.
                list.add(new StickerCategoryBean(c.getString(0), c.getString(1), c.getString(2), c.getString(3)));
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }

        return list;
    }

    /**
     * Unlike getAllStickerCategory, returns every row of the given category, not one row per
     * category.
     */
    public Collection<? extends StickerCategoryBean> getStickersByCategory(String category) {

        if (myDatabase.isOpen()) {
            context.startService(new Intent(context, DownloadService.class));
            myDatabase.close();
        }

        ArrayList<StickerCategoryBean> list = new ArrayList<>();

        String Query = "SELECT * FROM StickerCategories where CategoryName = ?";

        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, context.MODE_PRIVATE, null);
            Cursor c = myDatabase.rawQuery(Query, new String[]{String.valueOf(category)});

            while (c.moveToNext()) {
                list.add(new StickerCategoryBean(c.getString(0), c.getString(1), c.getString(2), c.getString(3)));
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }

        return list;
    }

    /**
     * Works like getStickersByCategory but reads ABCCategories.
     */
    public Collection<? extends StickerCategoryBean> getABCByCategory(String category) {

        if (myDatabase.isOpen()) {
            context.startService(new Intent(context, DownloadService.class));
            myDatabase.close();
        }

        ArrayList<StickerCategoryBean> list = new ArrayList<>();
        String Query = "SELECT * FROM ABCCategories where CategoryName = ?";
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, context.MODE_PRIVATE, null);
            Cursor c = myDatabase.rawQuery(Query, new String[]{String.valueOf(category)});

            while (c.moveToNext()) {
                list.add(new StickerCategoryBean(c.getString(0), c.getString(1), c.getString(2), c.getString(3)));
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }

        return list;
    }


    // delete all records of a category from the given table
    public void DeleteAllRecordByCategory(String tableName, String categoyrname, SQLiteDatabase db) {

        // A table name cannot be bound as a parameter, so it is spliced into the text while the
        // category is bound. The caller owns db: it is neither opened nor closed here.
        String Query = "DELETE FROM '" + tableName + "' WHERE CategoryName = ?";
        try {
            // Errors are printed and ignored, so the caller cannot tell whether any rows were
            // deleted.
            db.execSQL(Query, new Object[]{String.valueOf(categoyrname)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // get records count by category name
    public int getNoOfRecordByCategory(String tableName, String categoryNAme, SQLiteDatabase db) {
        int count = 0;
        String Query = "SELECT * FROM '" + tableName + "' WHERE CategoryName = ?";
        try {

            Cursor c = db.rawQuery(Query, new String[]{String.valueOf(categoryNAme)});
            count = c.getCount();
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Works like getAllStickerCategory but reads ABCCategories, returning one row per
     * CategoryName.
     */
    public Collection<? extends StickerCategoryBean> getAllABCCategory() {

        if (myDatabase.isOpen()) {
            context.startService(new Intent(context, DownloadService.class));
            myDatabase.close();
        }

        ArrayList<StickerCategoryBean> list = new ArrayList<>();
        String Query = "SELECT * FROM ABCCategories group by CategoryName";
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, context.MODE_PRIVATE, null);
            Cursor c = myDatabase.rawQuery(Query, null);

            while (c.moveToNext()) {
                list.add(new StickerCategoryBean(c.getString(0), c.getString(1), c.getString(2), c.getString(3)));
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }

        return list;
    }
}

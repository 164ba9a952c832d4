/*
 * Stand-in for the LitePal library (org.litepal.LitePal), not the real one.
 * It only keeps the application Context and opens the one SQLite database file that the
 * stand-in org.litepal.crud.DataSupport stores its entities in. No litepal.xml is read and no
 * SQLiteOpenHelper is used: tables are made on demand by DataSupport.
 * Entry point: the app calls LitePal.initialize(context) once (DemoApplication.onCreate).
 */
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class LitePal {

    private static final String DATABASE_NAME = "litepal.db";

    private static Context context;
    private static SQLiteDatabase database;

    public static synchronized void initialize(Context c) {
        Context app = c.getApplicationContext();
        context = app != null ? app : c;
        // A new Context (e.g. a new Application under test) gets its own database file.
        if (database != null) {
            database.close();
            database = null;
        }
    }

    /** The open database; opened on first use. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (context == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        if (database == null || !database.isOpen()) {
            database = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        }
        return database;
    }
}

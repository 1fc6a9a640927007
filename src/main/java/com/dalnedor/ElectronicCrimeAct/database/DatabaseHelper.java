/*
 * Keeps one shared helper for a SQLite database that ships in the app's assets and is copied into
 * the app's databases folder when no readable copy is there yet. getInstance builds the helper
 * once, then runs createDatabase, which probes with checkDatabase and copies with copyDatabase if
 * the probe fails, and then openDatabase, which keeps a read-only handle in the database field.
 * onCreate and onUpgrade do nothing, so the tables and rows come only from the copied file.
 */
package com.dalnedor.ElectronicCrimeAct.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper extends SQLiteOpenHelper{

    /**
     * Read-only handle set by openDatabase and released in close before the helper's own
     * connection.
     */
    private SQLiteDatabase database;
    private static String databaseName = "peca_dalnedor";
    private final Context context;

    /**
     * Set by the first getInstance call and returned by every later one.
     */
    private static DatabaseHelper instance;

    public DatabaseHelper(Context context){
        super(context,databaseName,null, 1);
        this.context = context;
    }

    /**
     * Returns true only when the file at the databases path opens read-only; an SQLiteException,
     * such as for a missing file, is logged and gives false, and the probe handle is closed at
     * once.
     */
    private boolean checkDatabase() {
        SQLiteDatabase tempDB = null;
        try {
            String myPath = context.getDatabasePath(databaseName).getPath();
            tempDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
            Log.e("err", "db opening error > " + e.toString());
        }
        if (tempDB != null)
            tempDB.close();
        return tempDB != null;
    }
    public static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is used so the held helper does not keep an Activity alive.
            instance = new DatabaseHelper(context.getApplicationContext());
            try {
                instance.createDatabase();
                instance.openDatabase();
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("db", "unable to create/open");
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onOpen(SQLiteDatabase db){
        super.onOpen(db);
        // Every connection this helper opens has write-ahead logging turned off.
        db.disableWriteAheadLogging();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
    @Override
    public synchronized void close(){
        if(database!= null){
            database.close();
        }
        super.close();
    }
    // Copies the bundled database from the assets into the databases folder
    public void copyDatabase() throws IOException{
        InputStream dbIS = context.getAssets().open(databaseName);
        String outFileName = context.getDatabasePath(databaseName).getPath();
        OutputStream dbOS = new FileOutputStream(outFileName);

        byte[] buffer = new byte[1024];
        int length;
        // Copies in 1024-byte chunks until read returns 0 or -1 at the end of the asset.
        while((length = dbIS.read(buffer))>0){
            dbOS.write(buffer, 0, length);
        }
        dbOS.flush();
        dbOS.close();
        dbIS.close();
    }
    public void createDatabase() throws IOException{
        boolean dbExists = checkDatabase();
        if(!dbExists){
            // Opening through the helper first lets SQLiteOpenHelper create the databases folder,
            // so the FileOutputStream below can open its path; the empty file it makes is then
            // overwritten by the copy.
            this.getReadableDatabase();
            try{
                copyDatabase();
            }catch(IOException e){
                // A copy failure is rethrown as an Error, not an IOException, so it is not caught
                // by getInstance.
                throw new Error("Error copying database");
            }
        }
    }

    public void openDatabase(){
        String dbPath = context.getDatabasePath(databaseName).getPath();
        database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
    }

}

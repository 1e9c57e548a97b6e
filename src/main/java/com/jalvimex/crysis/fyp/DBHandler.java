/*
 * Keeps hearing profiles in one SQLite table with an autoincrement id, a name, an icon and an
 * amplification value. Profiles are inserted one at a time and read back all together as Profile
 * objects. Delete and update find rows by name, not by id, so every row that shares a name is
 * affected. The columns are declared VARCHAR, which gives them SQLite text affinity, so integer
 * values are stored as text and converted back by getInt.
 */
package com.jalvimex.crysis.fyp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class DBHandler extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "profiles.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_PROFILES = "Profiles";
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_ICON = "icon";
    private static final String COLUMN_AMPVAL = "ampVal";
    /**
     * Used only to show schema errors as Toasts.
     */
    private Context context;

    private static final String CREATE_TABLE = "CREATE TABLE " + TABLE_PROFILES +
            "(" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT , " +
            COLUMN_NAME + " VARCHAR(255) , " +
            COLUMN_ICON + " VARCHAR(255) , " +
            COLUMN_AMPVAL + " VARCHAR(255)" +
            ");";
    private static final String DROP_TABLE ="DROP TABLE IF EXISTS "+TABLE_PROFILES;

    public DBHandler(Context context){
        // A null factory gives the default cursor. onUpgrade runs only when DATABASE_VERSION is
        // raised above the version stored on the device.
        super(context, DATABASE_NAME,null,DATABASE_VERSION);
        this.context=context;
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL(CREATE_TABLE);

        }catch (SQLException e)
        {
            // The exception is shown and swallowed, so the table may be missing afterwards.
            Toast.makeText(context,e.toString(),Toast.LENGTH_LONG).show();
        }
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        try {
            // Dropping the table and then recreating it deletes every saved profile whenever the
            // version goes up.
            db.execSQL(DROP_TABLE);
            onCreate(db);
        }catch (SQLException e)
        {
            Toast.makeText(context,e.toString(),Toast.LENGTH_LONG).show();
        }
    }

    //insertion
    public long insertProfile(String Name, int icon,int ampval)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values =new ContentValues();
        values.put(COLUMN_NAME,Name);
        values.put(COLUMN_ICON,icon);
        values.put(COLUMN_AMPVAL,ampval);
        // Returns the new row id, or -1 if the insert failed.
        return db.insert(TABLE_PROFILES,null,values);
    }
    public List<Profile> getAllProfiles()
    {
        List<Profile> profiles = new ArrayList<Profile>();
        SQLiteDatabase db = this.getWritableDatabase();

        String[] columns ={COLUMN_ID,COLUMN_NAME,COLUMN_ICON,COLUMN_AMPVAL};
        // No ordering is given, so the rows come back in whatever order SQLite returns them.
        Cursor c =db.query(TABLE_PROFILES,columns,null,null,null,null,null);
        while (c.moveToNext())
        {
            int idIndex=c.getColumnIndex(COLUMN_ID);
            int _id=c.getInt(idIndex);
            int nameIndex=c.getColumnIndex(COLUMN_NAME);
            int iconIndex=c.getColumnIndex(COLUMN_ICON);
            int ampValIndex=c.getColumnIndex(COLUMN_AMPVAL);

            Profile profile = new Profile();
            profile.name=c.getString(nameIndex);
            profile.icon=c.getInt(iconIndex);
            // This works even though the value is stored as text, because getInt converts it.
            profile.ampVal=c.getInt(ampValIndex);
            profiles.add(profile);
        }
        // Only the cursor is closed. The database stays open and is shared through the helper.
        c.close();
        return profiles;
    }
    public int deleteProfile(Profile profile)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        String[] whereArgs={profile.name};

        // Returns the number of rows deleted, and every row whose name matches is removed.
        return db.delete(TABLE_PROFILES,COLUMN_NAME+"=?",whereArgs);
    }
    public long updateProfile (String oldName,String Name, int icon)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME,Name);
        values.put(COLUMN_ICON,icon);
        String[] whereArgs={oldName};
        // Changes the name and icon of every row named oldName, leaves ampVal unchanged, and
        // returns how many rows changed.
        return db.update(TABLE_PROFILES,values,COLUMN_NAME+"=?",whereArgs);

    }
}

package de.fentania.olympia.util;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.fentania.olympia.enity.Country;
import de.fentania.olympia.enity.Entity;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {
 
 // All Static variables
 // Database Version
 private static final int DATABASE_VERSION = 1;
 
 // Database Name
 private static final String DATABASE_NAME = "countryManager";
 
 // Table name
 private static final String TABLE_COUNTRY = "country";
 
 // Table column names
 private static final String KEY_ID = "id";
 private static final String KEY_NAME = "name";
 private static final String KEY_GOLD = "gold";
 private static final String KEY_SILVER = "silver";
 private static final String KEY_BRONZE = "bronze";
 private static final String KEY_MEDALS = "medals";
 private static final String KEY_IMG = "img";
 
 public DatabaseHandler(Context context) {
     super(context, DATABASE_NAME, null, DATABASE_VERSION);
 }
 
 // Creating Tables
 @Override
 public void onCreate(SQLiteDatabase db) {
     String CREATE_COUNTRY_TABLE =
     		"CREATE TABLE " + TABLE_COUNTRY + "("
             + KEY_ID + " INTEGER PRIMARY KEY,"
             + KEY_NAME + " TEXT,"
             + KEY_GOLD + " INTEGER,"
             + KEY_SILVER + " INTEGER,"
             + KEY_BRONZE + " INTEGER,"
             + KEY_MEDALS + " INTEGER,"
             + KEY_IMG + " TEXT"
             + ")";
     db.execSQL(CREATE_COUNTRY_TABLE);
 }
 
 // Upgrading database: drop and recreate the table
 @Override
 public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	 // Every stored row is lost on a version change. The given db is used, as reopening it here fails.
	 db.execSQL("DROP TABLE IF EXISTS " + TABLE_COUNTRY);
	 onCreate(db);
 }
 
 /**
  * All CRUD(Create, Read, Update, Delete) Operations
  */
 
 // Adding new entity
 public void addEntity(Entity entity) {
     SQLiteDatabase db = this.getWritableDatabase();
     // The result of insert is ignored, so a failed insert goes unnoticed. An id left out of the
     // values is assigned by SQLite for the INTEGER PRIMARY KEY column.
     db.insert(TABLE_COUNTRY, null, entity.getValues() );
     db.close(); // Closing database connection
 }
 

 // Getting all countries, ordered by medals
 public List<Country> getAllCountries() {
     List<Country> countries = new ArrayList<Country>();
     // Select All Query
     String selectQuery = "SELECT  * FROM " + TABLE_COUNTRY + " ORDER BY gold DESC, silver DESC, bronze DESC";
  
     SQLiteDatabase db = this.getWritableDatabase();
     Cursor cursor = db.rawQuery(selectQuery, null);
 
     // looping through all rows and adding to list
     try {
         if (cursor.moveToFirst()) {
             do {
             	Country country = new Country();
                 // Indexes follow the column order in onCreate; index 5, medals, is not read.
                 country.setID(cursor.getInt(0));
                 country.setName(cursor.getString(1));
                 country.setGold(cursor.getInt(2));
                 country.setSilver(cursor.getInt(3));
                 country.setBronze(cursor.getInt(4));
                 country.setImg(cursor.getString(6));
                 countries.add(country);
             } while (cursor.moveToNext());
         }
     } finally {
     	cursor.close();
     	db.close();
     }
     return countries;
 }
 
 // Checks whether a table with the given name exists
 public boolean tableExists(String tablename) {
	 boolean tableExists = false;
     SQLiteDatabase db = this.getWritableDatabase();
     try {
    	 // The name is bound as an argument, not pasted into the SQL.
    	 Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?; ", new String[] { tablename });
         Integer count_rows = cursor.getCount();
         cursor.close();
         if(count_rows > 0) {
        	 tableExists = true;
         }
     }
     catch (SQLException e) {}
     return tableExists;
 }
 
 // Updating single entity
 public int updateEntity(Entity ent) {
     SQLiteDatabase db = this.getWritableDatabase();
     // Returns the number of rows changed; 0 when no row has this id.
     return db.update(TABLE_COUNTRY, ent.getValues(), KEY_ID + " = ?", new String[] { String.valueOf(ent.getID()) });
 }
 
 // Deleting single entity
 public void deleteEntity(Entity ent) {
     SQLiteDatabase db = this.getWritableDatabase();
     db.delete(TABLE_COUNTRY, KEY_ID + " = ?", new String[] { String.valueOf(ent.getID()) });
     db.close();
 }
 
 // Getting entity count
 public int getEntityCount() {
	 String countQuery = "SELECT  * FROM " + TABLE_COUNTRY;
     SQLiteDatabase db = this.getReadableDatabase();
     Cursor cursor = db.rawQuery(countQuery, null);
     // The count comes from reading every row.
     Integer count_rows = cursor.getCount();
     cursor.close();
     return count_rows;
 }
 
 public void deleteAll(){
	 SQLiteDatabase db = this.getReadableDatabase();
	 // Drops all rows and rebuilds the empty table with the same schema.
	 db.execSQL("DROP TABLE IF EXISTS " + TABLE_COUNTRY);
     onCreate(db);
 }


}

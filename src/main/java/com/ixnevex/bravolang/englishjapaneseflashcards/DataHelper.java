/*
 * Wraps a local SQLite database with two tables: favourite, keyed by term id with an insertion
 * time, and paid_product, holding a paid flag per product id. The constructor resets the static
 * created and upgraded flags and then opens the database through OpenHelper, whose callbacks set
 * those flags, so getUpgraded reflects only the latest open. Favourite rows are turned back into
 * Terms through SharedClass and pushed into a TermListAdapter. Purchase rows are inserted once and
 * then switched between 1 and 0.
 */
package com.ixnevex.bravolang.englishjapaneseflashcards;

import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DataHelper {

	/**
	 * Column names reused from SearchManager's suggestion columns.
	 */
	public static final String DATA = SearchManager.SUGGEST_COLUMN_INTENT_DATA;
	public static final String KEY_DEFINITION = SearchManager.SUGGEST_COLUMN_TEXT_2;
	public static final String KEY_WORD = SearchManager.SUGGEST_COLUMN_TEXT_1;
	private static final String DATABASE_NAME = "englishjapaneseflashcard.db";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_NAME_FAVOURITE = "favourite";
	private static final String TABLE_NAME_PAID = "paid_product";

	private SQLiteStatement insertStmt_fav;
	private static final String INSERT_FAV = "insert into "
			+ TABLE_NAME_FAVOURITE + "(tid, sentence, translate, pinyin, sound, insert_date) values (?,?,?,?,?,?)";

	/**
	 * Static so the OpenHelper callbacks, which run inside getWritableDatabase, can set them.
	 */
	private static boolean upgraded = false;
	private static boolean created = false;
	private boolean close = false;
    private Context context;
	private static class OpenHelper extends SQLiteOpenHelper {

		OpenHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// sentence, translate, pinyin and sound are NOT NULL, so addFav must fill them with
			// empty strings. Because tid is the primary key, each term can have only one row.
			db.execSQL("create table " +TABLE_NAME_FAVOURITE+" (tid text primary key,  sentence text not null, translate text not null, pinyin text not null, sound text not null, insert_date date);");
			db.execSQL("create table " +TABLE_NAME_PAID+" (product_id text primary key,paid INTEGER);");
			created = true;
			SharedClass.first_load = true;
			SharedClass.appendLog("Debug Created Database");
		}


		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Only records that an upgrade happened; both tables keep their current schema.
			if(oldVersion<newVersion){
				upgraded = true;
			}
		}

	}

	private SQLiteDatabase db;

	public DataHelper(Context context) {
		this.context = context;
		// These flags are reset before the database is opened, because getWritableDatabase is the
		// call that may run onCreate or onUpgrade and set them again.
		upgraded = false;
		close = false;
		created = false;

		OpenHelper openHelper = new OpenHelper(this.context);
		this.db = openHelper.getWritableDatabase();
		this.insertStmt_fav = this.db.compileStatement(INSERT_FAV);
		Log.w("Debug", "Inserted");
	}

	public boolean getUpgraded() {
		return upgraded;
	}
	public void closeDB(){
		db.close();
		close = true;
	}
	/**
	 * Only the term id and a timestamp carry data. The yyyy-MM-dd HH:mm:ss text sorts by time as a
	 * string, which the insert_date desc orderings rely on. A tid already present violates the
	 * primary key, and insert returns -1.
	 */
	public long addFav(Term t) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		ContentValues values = new ContentValues();
		values.put("tid", t.getId());
		values.put("sentence", "");
		values.put("translate", "");
		values.put("pinyin", "");
		values.put("sound", "");
		values.put("insert_date", dateFormat.format(date));
		return db.insert(TABLE_NAME_FAVOURITE, null, values);
	}

	public void deleteFav(String tid) {
		db.delete(TABLE_NAME_FAVOURITE, "tid=?", new String[] { tid });
	}

	public boolean isFavourite(String tid) {
		boolean ret = false;
		Cursor oCursor = db.query(TABLE_NAME_FAVOURITE, new String[] { "tid" },
				"tid=?", new String[] { String.valueOf(tid) }, null, null, null);
		if (oCursor.moveToFirst()) {
			do {
				if (oCursor.getString(0).equalsIgnoreCase(tid))
					ret = true;
			} while (oCursor.moveToNext());
		}
		if (oCursor != null && !oCursor.isClosed()) {
			oCursor.close();
		}
		return ret;
	}

	public void deleteAll() {
		db.delete(TABLE_NAME_FAVOURITE, null, null);
		db.delete(TABLE_NAME_PAID, null, null);
	}
	public void deleteAllFav() {
		db.delete(TABLE_NAME_FAVOURITE, null, null);		
	}

	public void retrivalFavourite(TermListAdapter adapter) {
		Cursor oCursor = db.query(TABLE_NAME_FAVOURITE, new String[] { "tid" },
				null, null, null, null, "insert_date desc");
		if (oCursor.moveToFirst()) {
			do {
				// Ids whose Term SharedClass can no longer resolve are deleted from the table
				// while the cursor walks the rows.
				Term term = SharedClass.retrivalTerm(oCursor.getString(0));
				if(term!=null)
					adapter.addTerm(term);
				else this.deleteFav(oCursor.getString(0)); //Delete non-exist Term
			} while (oCursor.moveToNext());
		}
		if (oCursor != null && !oCursor.isClosed()) {
			oCursor.close();
		}
	}

	/**
	 * product_id is the primary key, so a second insert for the same id fails. The update and
	 * refund methods change an existing row and leave the table unchanged when none matches.
	 */
	public long insertPaidProduct(String product_id, int i) {
		ContentValues values = new ContentValues();
		values.put("product_id", product_id);
		values.put("paid", i);
		return db.insert(TABLE_NAME_PAID, null, values);
	}
	public void updatePaidProduct(String product_id){
		ContentValues values = new ContentValues();
		values.put("paid", 1);
		db.update(TABLE_NAME_PAID, values, "product_id=?", new String[] { String.valueOf(product_id) });
	}
	public void refundPaidProduct(String product_id){
		ContentValues values = new ContentValues();
		values.put("paid", 0);
		db.update(TABLE_NAME_PAID, values, "product_id=?", new String[] { String.valueOf(product_id) });	
	}
	public boolean isPaid(String product_id){
		boolean ret = false;
		Cursor oCursor = db.query(TABLE_NAME_PAID, new String[] { "paid" },
				"product_id=?", new String[] { String.valueOf(product_id) }, null, null, null);
		if (oCursor.moveToFirst()) {
			do {
				// Only the value 1 counts as paid, so a refunded 0 reads as unpaid, as does a
				// missing row.
				if (oCursor.getInt(0)==1)
					ret = true;
			} while (oCursor.moveToNext());
		}
		if (oCursor != null && !oCursor.isClosed()) {
			oCursor.close();
		}
		return ret;		
	}
	public boolean isExistProduct(String product_id){
		boolean ret = false;
		Cursor oCursor = db.query(TABLE_NAME_PAID, new String[] { "product_id" },
				"product_id=?", new String[] { String.valueOf(product_id) }, null, null, null);
		if (oCursor.moveToFirst()) {
			do {
				if (oCursor.getString(0)!=null)
					ret = true;
			} while (oCursor.moveToNext());
		}
		if (oCursor != null && !oCursor.isClosed()) {
			oCursor.close();
		}
		return ret;		
	}    
	public int checkFavNum(){
		Cursor oCursor = db.query(TABLE_NAME_FAVOURITE, new String[] { "tid" },
				null, null, null, null, "insert_date desc");
		// Counts rows through the cursor; the ordering plays no part in the count.
		int count = oCursor.getCount();
		if (oCursor != null && !oCursor.isClosed()) {
			oCursor.close();
		}
		return count;
	}
}

/*
 * Ships a prebuilt SQLite database inside the app's assets and reads the game's data tables from
 * it. initDatabase must run before any getter. It probes the database file read-only, and if that
 * fails it lets SQLiteOpenHelper create an empty file and folder, closes it, then overwrites the
 * file with the asset. Each getter opens a readable database through the helper, selects every row
 * of one table, maps each row by column position into an object and returns the list, which is
 * empty when the table has no rows. onCreate and onUpgrade do nothing, so every table comes only
 * from the copied asset.
 */
package sbuild.phienbanviet.trochoitaichinh.cashflow;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class StockDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Static, so it is shared by all instances; each constructor call overwrites it with its
	 * context's database folder.
	 */
	private static String dbPath = "/data/data/sbuild.phienbanviet.trochoitaichinh.cashflow/databases/";
	private static String dbName = "stockmanager.sqlite";
	private SQLiteDatabase database;
	
	private Context context;
	
	public StockDatabaseHelper(Context context) {
		
		// Version 1 with empty onCreate and onUpgrade means the helper never builds or migrates
		// tables itself.
		super(context, dbName, null, 1);
		this.context = context;
		// The folder the context keeps its databases in, where getReadableDatabase creates them.
		dbPath = context.getDatabasePath(dbName).getParent() + "/";
		
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	
	
	/**
	 * Returns true only if the file at dbPath plus dbName opens as SQLite. Any SQLiteException,
	 * such as a missing file, leaves checkDB null and yields false. The probe connection is closed
	 * before returning so it does not stay open.
	 */
	private boolean databaseExists() {

		SQLiteDatabase checkDB = null;
		
		try {

			String myPath = dbPath + dbName;
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);

		} catch (SQLiteException e) {

			// database doesn't exist
		}

		if (checkDB != null) {
			checkDB.close();
		}

		return checkDB != null;
		
	}
	
	
	/**
	 * FileOutputStream truncates an existing file, so the empty database made by initDatabase is
	 * fully replaced by the asset's bytes.
	 */
	private void copyDatabaseFromAssets() throws IOException {

		// Open the bundled database asset as the input stream
		InputStream myInput = context.getAssets().open(dbName);

		// Set the output stream
		String outFileName = dbPath + dbName;
		OutputStream myOutput = new FileOutputStream(outFileName);

		// Transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of stream, so the loop ends there and writes only the length
		// actually read from each chunk.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();

	}
	
	
	/**
	 * Copies only when the probe fails, so an existing database file is kept as is even if the
	 * bundled asset differs.
	 */
	public void initDatabase() {

		boolean dbExist = databaseExists();

		if (!dbExist) {

			// Create the empty database (and its folder), then close it so the copy replaces it.
			this.getReadableDatabase();
			this.close();

			try {

				this.copyDatabaseFromAssets();

			} catch (IOException e) {

				// Throws Error rather than an exception, so handlers that catch Exception do not
				// stop it.
				throw new Error("Error copying database");

			}
		}

	}
	
	
	/**
	 * Reads columns 0 to 9 by position: the id as an int and the other nine as strings. The stock
	 * table in the asset must keep this column order.
	 */
	public ArrayList<StockInfo> getStocks() {
		
		String query = "select * from stock";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		ArrayList<StockInfo> stockInfoList = new ArrayList<StockInfo>();
		
		int id;
		String code;
		String subtitle;
		String sector;
		String exchange;
		String change;
		String volume;
		String high;
		String low;
		String open;
		
		// moveToFirst returns false on an empty result, so the loop is skipped and an empty list
		// is returned.
		if (cursor.moveToFirst()) {
			
			do {
				
				id = cursor.getInt(0);
				code = cursor.getString(1);
				subtitle = cursor.getString(2);
				sector = cursor.getString(3);
				exchange = cursor.getString(4);
				change = cursor.getString(5);
				volume = cursor.getString(6);
				high = cursor.getString(7);
				low = cursor.getString(8);
				open = cursor.getString(9);
				
				StockInfo stockInfo = new StockInfo(id, code, subtitle,
						sector, exchange, change, volume, high, low, open);
				
				stockInfoList.add(stockInfo);
				
			} while (cursor.moveToNext());
			
		}
		
		cursor.close();
		return stockInfoList;
		
	}
	
	
	public ArrayList<AssetItem> getRealEntries() {
		
		String query = "select * from real";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		ArrayList<AssetItem> realEntryList = new ArrayList<AssetItem>();
		
		int id;
		String realName;
		String description;
		int lowestPrice;
		int highestPrice;
		
		if (cursor.moveToFirst()) {
			
			do {
				
				// Positional read of the real table: id, name, description, then the lowest and
				// highest price as integers.
				id = cursor.getInt(0);
				realName = cursor.getString(1);
				description = cursor.getString(2);
				lowestPrice = cursor.getInt(3);
				highestPrice = cursor.getInt(4);
				
				AssetItem realEntry = new AssetItem(id, realName,	
						description, lowestPrice, highestPrice);
				
				realEntryList.add(realEntry);
				
			} while (cursor.moveToNext());
			
		}
		
		cursor.close();
		return realEntryList;
		
	}
	
	
	/**
	 * Closes the database field if it is set, then lets SQLiteOpenHelper close its own connection;
	 * initDatabase relies on this before copying over the file.
	 */
	@Override
	public synchronized void close() {

		if (database != null) {

			database.close();

		}

		super.close();

	}

	
	/**
	 * Column 0 is skipped; the name comes from column 1 and the amount from column 2, read as an
	 * int.
	 */
	public ArrayList<ShowItem> getExpenses() {
		
		String query = "select * from expense";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		ArrayList<ShowItem> expenseList = new ArrayList<ShowItem>();
		
		String expenseName;
		int money;
		
		if (cursor.moveToFirst()) {
			
			do {
				
				expenseName = cursor.getString(1);
				money = cursor.getInt(2);
				
				ShowItem expenseItem = new ShowItem(expenseName, money);
				
				expenseList.add(expenseItem);
				
			} while (cursor.moveToNext());
			
		}
		
		cursor.close();
		return expenseList;
		
	}
	
	
	/**
	 * Same two-column mapping as getExpenses, here over the child table.
	 */
	public ArrayList<ShowItem> getChildren() {
		
		String query = "select * from child";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		ArrayList<ShowItem> childList = new ArrayList<ShowItem>();
		
		String childName;
		int money;
		
		if (cursor.moveToFirst()) {
			
			do {
				
				childName = cursor.getString(1);
				money = cursor.getInt(2);
				
				ShowItem childItem = new ShowItem(childName, money);
				
				childList.add(childItem);
				
			} while (cursor.moveToNext());
			
		}
		
		cursor.close();
		return childList;
		
	}
	
	
	/**
	 * Column 2 is read as the investment amount for each shop.
	 */
	public ArrayList<ShowItem> getShops() {
		
		String query = "select * from shop";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		ArrayList<ShowItem> shopList = new ArrayList<ShowItem>();
		
		String shopName;
		int invest;
		
		if (cursor.moveToFirst()) {
			
			do {
				
				shopName = cursor.getString(1);
				invest = cursor.getInt(2);
				
				ShowItem shopItem = new ShowItem(shopName, invest);
				
				shopList.add(shopItem);
				
			} while (cursor.moveToNext());
			
		}
		
		cursor.close();
		return shopList;
		
	}


	/**
	 * Column 2 is read as the salary for each job.
	 */
	public ArrayList<ShowItem> getJobs() {
		
		String query = "select * from job";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		ArrayList<ShowItem> jobList = new ArrayList<ShowItem>();
		
		String jobName;
		int salary;
		
		if (cursor.moveToFirst()) {
			
			do {
				
				jobName = cursor.getString(1);
				salary = cursor.getInt(2);
				
				ShowItem jobItem = new ShowItem(jobName, salary);
				
				jobList.add(jobItem);
				
			} while (cursor.moveToNext());
			
		}
		
		cursor.close();
		return jobList;
		
	}
	
}

/*
 * Keeps a purchase log in SQLite. addPackageSpending turns a Spendings object into one row, and
 * the view methods read the log back in three forms: a single date, a column of values joined by
 * newlines, or a SUM total filtered on package type or expense type. Callers build a handler and
 * call one method for each value they need; no state is shared between calls beyond the database
 * file itself. The text each total filters on must match exactly the text the purchase screens
 * store, for example 'Internet' and 'Personal'.
 */
package com.welveren.beimnet.ethio_package;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stores one row per package purchase in the spendings table of package_spending.db. Every query
 * method opens the database and closes its cursor and the database before returning.
 */
public class MyDBHandler extends SQLiteOpenHelper {

    /**
     * Version given to SQLiteOpenHelper; raising it runs onUpgrade, which throws away every stored
     * row.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "package_spending.db";

    /**
     * Names used to build the table and the inserts; the query methods spell the same column names
     * as string literals, so renaming one here means changing those strings too.
     */
    private static final String TABLE_SPENDINGS = "spendings";
    private static final String COLUMN_SID = "_id";
    private static final String COLUMN_DATE = "purchasedate";
    private static final String COLUMN_PACKAGETYPE = "packagetype";
    private static final String COLUMN_PACKAGECOST = "packagecost";
    private static final String COLUMN_PACKAGEAMOUNT = "packageamount";
    private static final String COLUMN_EXPENSETYPE = "expensetype";


    /**
     * The name and version arguments are ignored, so the helper always opens package_spending.db
     * at DATABASE_VERSION; factory is passed through, and null selects the default cursor.
     */
    public MyDBHandler( Context context, String name,
                        SQLiteDatabase.CursorFactory factory, int version) {

        super(context, DATABASE_NAME, factory, DATABASE_VERSION);
    }

    /**
     * Runs only when the database file is first created. _id is filled in by SQLite on insert, and
     * cost and amount are DOUBLE so fractional prices keep their decimals.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_SPENDINGS_TABLE = "CREATE TABLE " +
                TABLE_SPENDINGS + "(" +
                COLUMN_SID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                COLUMN_DATE + " TEXT, " +
                COLUMN_PACKAGETYPE + " TEXT, " +
                COLUMN_PACKAGECOST + " DOUBLE, " +
                COLUMN_PACKAGEAMOUNT + " DOUBLE, " +
                COLUMN_EXPENSETYPE + " TEXT " +
                 ");";
        db.execSQL(CREATE_SPENDINGS_TABLE);

    }

    /**
     * Drops the table and rebuilds it empty, so all purchases are lost when the version goes up;
     * no rows are carried over.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // to delete table
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SPENDINGS);
        // Create tables
        onCreate(db);

    }

    /**
     * Writes the object's five data fields as one new row; the object's _pid is not written, and
     * SQLite picks the new _id.
     */
    public void addPackageSpending(Spendings package_spending){
        // create objects that contain keys and values
        ContentValues values = new ContentValues();
        values.put(COLUMN_DATE, package_spending.get_date());
        values.put(COLUMN_PACKAGETYPE, package_spending.get_packagetype());
        values.put(COLUMN_PACKAGECOST, package_spending.get_packagecost());
        values.put(COLUMN_PACKAGEAMOUNT, package_spending.get_packgaeamount());
        values.put(COLUMN_EXPENSETYPE, package_spending.get_expensetype());

        SQLiteDatabase db = this.getWritableDatabase();
        db.insert(TABLE_SPENDINGS, null, values);
        db.close();
    }

    /**
     * Returns the purchasedate of the row with the smallest _id, which is the earliest insert
     * because AUTOINCREMENT never reuses ids; an empty table gives "".
     */
    public String viewTopDate() {
        String dbString = "";
        SQLiteDatabase db = getWritableDatabase();

        String query  = "SELECT * FROM spendings ORDER BY _id ASC LIMIT 1"; //SQL query

        Cursor cursor = db.rawQuery(query, null); // sending it to the iterator

        if( cursor.moveToFirst()) {
            dbString = cursor.getString(cursor.getColumnIndex("purchasedate"));

        }
        cursor.close();
        db.close();
        return dbString;
    }

    /**
     * Same as viewTopDate but ordered descending, so it returns the date of the most recent
     * insert, or "" when the table is empty.
     */
    public String  viewBottomDate(){
        String dbString ="";
        SQLiteDatabase db = getWritableDatabase();

        String query  = "SELECT * FROM spendings ORDER BY _id DESC LIMIT 1"; //SQL query

        Cursor cursor = db.rawQuery(query, null); // sending it to the iterator

       if( cursor.moveToFirst()) {

                dbString = cursor.getString(cursor.getColumnIndex("purchasedate"));

                }
        cursor.close();
        db.close();
        return dbString;

    }

    /**
     * Builds one line per row holding its purchasedate, each line ending in a newline, and skips
     * rows whose date is null. WHERE 1 is always true, and with no ORDER BY the rows come in
     * whatever order SQLite returns; dates A and B give "A\nB\n".
     */
    public String viewPackageDate() {
        String dbString = "";
        SQLiteDatabase db = getWritableDatabase();

        String query  = "SELECT * FROM spendings WHERE 1"; //SQL query

        Cursor cursor = db.rawQuery(query, null); // sending it to the iterator

        // On an empty table moveToFirst fails and isAfterLast is already true, so the loop body
        // never runs and "" is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()){
            if (cursor.getString(cursor.getColumnIndex("purchasedate")) != null) {

                dbString += cursor.getString(cursor.getColumnIndex("purchasedate"));
                dbString += "\n";
            }
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return dbString;
    }

    /**
     * Lists packagetype for each row, one per line. The null test is on purchasedate, the same
     * test viewPackageDate uses, so these lines pair up row by row with the date lines.
     */
    public String viewPackageType() {
        String dbString = "";
        SQLiteDatabase db = getWritableDatabase();

        String query  = "SELECT * FROM spendings WHERE 1"; //SQL query

        Cursor cursor = db.rawQuery(query, null); // sending it to the iterator

        cursor.moveToFirst();
        while (!cursor.isAfterLast()){
            if (cursor.getString(cursor.getColumnIndex("purchasedate")) != null) {

                dbString += cursor.getString(cursor.getColumnIndex("packagetype"));

                dbString += "\n";
            }
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return dbString;
    }

    /**
     * Lists packagecost for each row as text, one per line; a row is skipped when its packagetype
     * is null.
     */
    public String viewPackageCost() {
        String dbString = "";
        SQLiteDatabase db = getWritableDatabase();

        String query  = "SELECT * FROM spendings WHERE 1"; //SQL query

        Cursor cursor = db.rawQuery(query, null); // sending it to the iterator

        cursor.moveToFirst();
        while (!cursor.isAfterLast()){
            if (cursor.getString(cursor.getColumnIndex("packagetype")) != null) {

                // getString on the DOUBLE column returns the stored number converted to text.
                dbString += cursor.getString( cursor.getColumnIndex("packagecost"));

                dbString += "\n";
            }
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return dbString;
    }

    /**
     * Lists packageamount for each row as text, one per line; a row is skipped when its
     * packagecost is null.
     */
    public String viewPackageAmount() {
        String dbString = "";
        SQLiteDatabase db = getWritableDatabase();

        String query  = "SELECT * FROM spendings WHERE 1"; //SQL query

        Cursor cursor = db.rawQuery(query, null); // sending it to the iterator

        cursor.moveToFirst();
        while (!cursor.isAfterLast()){
            if (cursor.getString(cursor.getColumnIndex("packagecost")) != null) {

                dbString += cursor.getString(cursor.getColumnIndex("packageamount"));

                dbString += "\n";
            }
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return dbString;
    }

    /**
     * Lists expensetype for each row, one per line; a row is skipped when its packageamount is
     * null.
     */
    public String viewExpenseType() {
        String dbString = "";
        SQLiteDatabase db = getWritableDatabase();

        String query  = "SELECT * FROM spendings WHERE 1"; //SQL query

        Cursor cursor = db.rawQuery(query, null); // sending it to the iterator

        cursor.moveToFirst();
        while (!cursor.isAfterLast()){
            if (cursor.getString(cursor.getColumnIndex("packageamount")) != null) {

                dbString += cursor.getString( cursor.getColumnIndex("expensetype"));

                dbString += "\n";
            }
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return dbString;
    }


    /**
     * Sums packagecost over all rows, fractions included, so costs 3.49 + 4.99 give 8.48.
     */
    public double viewCostTotal(){
        double total = 0;
        SQLiteDatabase db = getWritableDatabase();

        // An aggregate with no GROUP BY always yields exactly one row, even on an empty table
        // where SUM is NULL, so moveToFirst succeeds here.
        String query  = "SELECT SUM(packagecost) as totalCost FROM spendings"; //SQL query

        Cursor cursor = db.rawQuery(query, null); // sending it to the iterator

       if( cursor.moveToFirst()) {

                total = cursor.getDouble(cursor.getColumnIndex("totalCost"));

                     }
        cursor.close();
        db.close();
        return total;
    }

    /**
     * Sums packagecost over rows whose packagetype is exactly 'Voice', a case-sensitive text
     * match. Because of GROUP BY, no matching rows means no result row at all, so moveToFirst
     * fails and 0 is returned. Voice costs of 5.0 and 10.0 give 15.0.
     */
    public double viewVoiceCostTotal(){
        double total =  0 ;
        SQLiteDatabase db = getWritableDatabase();

        String query  = "SELECT SUM(packagecost) as voiceTotal FROM spendings WHERE packagetype =  'Voice'  GROUP BY packagetype"; //SQL query

        Cursor cursor = db.rawQuery(query, null); // sending it to the iterator

        if( cursor.moveToFirst()) {

            total = cursor.getDouble(cursor.getColumnIndex("voiceTotal"));

        }
        cursor.close();
        db.close();
        return total;
    }

    /**
     * Same pattern for 'Internet', the type the nightly internet screen stores; rows costing 3.0,
     * 5.0 and 7.0 give 15.0, and no Internet rows give 0.
     */
    public double viewInterentCostTotal(){
        double total =  0 ;
        SQLiteDatabase db = getWritableDatabase();

        String query  = "SELECT SUM(packagecost) as internetTotal FROM spendings WHERE packagetype =  'Internet'  GROUP BY packagetype"; //SQL query

        Cursor cursor = db.rawQuery(query, null); // sending it to the iterator

        if( cursor.moveToFirst()) {

            total = cursor.getDouble(cursor.getColumnIndex("internetTotal"));

        }
        cursor.close();
        db.close();
        return total;
    }

    /**
     * Same pattern for packagetype 'SMS'; no matching rows gives 0.
     */
    public double  viewSMSCostTotal(){
        double total =  0 ;
        SQLiteDatabase db = getWritableDatabase();

        String query  = "SELECT SUM(packagecost) as smsTotal FROM spendings WHERE packagetype =  'SMS'  GROUP BY packagetype"; //SQL query

        Cursor cursor = db.rawQuery(query, null); // sending it to the iterator

        if( cursor.moveToFirst()) {

            total = cursor.getDouble(cursor.getColumnIndex("smsTotal"));

        }
        cursor.close();
        db.close();
        return total;
    }

    /**
     * Same pattern for packagetype 'VIP'; no matching rows gives 0.
     */
    public double viewVIPCostTotal(){
        double total =  0 ;
        SQLiteDatabase db = getWritableDatabase();

        String query  = "SELECT SUM(packagecost) as vipTotal FROM spendings WHERE packagetype =  'VIP'  GROUP BY packagetype"; //SQL query

        Cursor cursor = db.rawQuery(query, null); // sending it to the iterator

        if( cursor.moveToFirst()) {

            total = cursor.getDouble(cursor.getColumnIndex("vipTotal"));

        }
        cursor.close();
        db.close();
        return total;
    }

    /**
     * Same pattern, but it filters and groups on expensetype 'Personal', so it totals across every
     * package type; each purchase from the nightly internet screen counts here.
     */
    public double viewPersonalCostTotal(){
        double total =  0 ;
        SQLiteDatabase db = getWritableDatabase();

        String query  = "SELECT SUM(packagecost) as personalTotal FROM spendings WHERE expensetype =  'Personal'  GROUP BY expensetype"; //SQL query

        Cursor cursor = db.rawQuery(query, null); // sending it to the iterator

        if( cursor.moveToFirst()) {

            total = cursor.getDouble(cursor.getColumnIndex("personalTotal"));

        }
        cursor.close();
        db.close();
        return total;
    }

    /**
     * Same as viewPersonalCostTotal for expensetype 'Gift'. Personal plus Gift equals
     * viewCostTotal only when every row has one of those two values.
     */
    public double viewGiftCostTotal(){
        double total =  0 ;
        SQLiteDatabase db = getWritableDatabase();

        String query  = "SELECT SUM(packagecost) as giftTotal FROM spendings WHERE expensetype =  'Gift'  GROUP BY expensetype"; //SQL query

        Cursor cursor = db.rawQuery(query, null); // sending it to the iterator

        if( cursor.moveToFirst()) {

            total = cursor.getDouble(cursor.getColumnIndex("giftTotal"));

        }
        cursor.close();
        db.close();
        return total;
    }

}

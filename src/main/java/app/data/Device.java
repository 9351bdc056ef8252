/*
 * Maps rows of the mDevice table to Device objects and offers static queries over that table. Each
 * query opens its own connection through DatabaseHelper, reads rows with fromCursor, and closes
 * the cursor and the database before returning. resetPassword also clears the device's rows in
 * DeviceData and Message, so a reset leaves only the device row, with its password set back.
 */
package app.data;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public final class Device {

    public int id;
    public String name;
    /**
     * Holds the "number" column. The two fields below hold number1 and number2, which are the
     * columns findByNumber searches.
     */
    public String phoneNumber;
    public String primaryNumber;
    public String secondaryNumber;
    public String password;
    public int status;
    public String model;
    public String icon;
    public int simcardId;
    /**
     * Not stored in the table. fromCursor derives it from model, and it stays 0 for any model
     * other than the three listed there.
     */
    public int slotCount;

    @SuppressLint("Range")
    public static Device fromCursor(Cursor cursor) {
        final Device device = new Device();
        device.id = cursor.getInt(cursor.getColumnIndex("id"));
        device.name = cursor.getString(cursor.getColumnIndex("name"));
        device.phoneNumber = cursor.getString(cursor.getColumnIndex("number"));
        device.primaryNumber = cursor.getString(cursor.getColumnIndex("number1"));
        device.secondaryNumber = cursor.getString(cursor.getColumnIndex("number2"));
        device.password = cursor.getString(cursor.getColumnIndex("password"));
        device.status = cursor.getInt(cursor.getColumnIndex("status"));
        device.model = cursor.getString(cursor.getColumnIndex("model"));

        // model must not be null here, because a switch on a null String throws
        // NullPointerException. For example, "a400" gives slotCount 3.
        switch (device.model) {
            case "a500":
                device.slotCount = 4;
                break;
            case "a400":
                device.slotCount = 3;
                break;
            case "a200":
                device.slotCount = 2;
                break;
        }

        device.icon = cursor.getString(cursor.getColumnIndex("icon"));
        device.simcardId = cursor.getInt(cursor.getColumnIndex("simcard_id"));
        return device;
    }

    public static void resetPassword(Context context, int id) {
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("password", "0000");
        // Only the matching row changes. An id with no row updates nothing, yet the deletes below
        // still run.
        db.update("mDevice", values, "id=?",
                new String[]{String.valueOf(id)});
        db.close();
        // Each helper opens and closes its own connection, so these three writes are separate and
        // do not form one transaction.
        DeviceData.deleteByDevice(context, id);
        Message.deleteByDevice(context, id);
    }

    public static int count(Context context) {
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        // Counts by loading every row, and an empty table gives 0.
        Cursor cursor = db.query("mDevice", new String[]{"*"}, null, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        db.close();
        return count;
    }

    public static Device findById(Context context, int id) {
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        Cursor cursor = db.query("mDevice", new String[]{"*"}, "id=?",
                new String[]{String.valueOf(id)}, null, null, null);
        // At most one row matches because id is the primary key, and no match gives null.
        Device device = cursor.moveToFirst() ? Device.fromCursor(cursor) : null;
        cursor.close();
        db.close();
        return device;
    }

    public static Device findByNumber(Context context, String number) {
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        // Matches number1 or number2 but not the number column. If several devices share the
        // value, only the first row returned is used, and no match gives null. A null number
        // becomes the text "null" through String.valueOf.
        Cursor cursor = db.query("mDevice", new String[]{"*"}, "number1=? or number2=?",
                new String[]{String.valueOf(number), String.valueOf(number)}, null, null, null);
        Device device = cursor.moveToFirst() ? Device.fromCursor(cursor) : null;
        cursor.close();
        db.close();
        return device;
    }

    public static List<Device> findAll(Context context) {
        List<Device> userList = new ArrayList<>();
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        Cursor cursor = db.query("mDevice", new String[]{"*"}, null, null, null, null, null);
        // An empty table skips the loop and yields an empty list, never null.
        if (cursor.moveToFirst()) {
            do {
                userList.add(Device.fromCursor(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return userList;
    }

}

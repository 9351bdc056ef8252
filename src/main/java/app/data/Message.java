/*
 * Reads and writes rows of the Message table, each tied to a device through device_id. Every
 * method opens a connection through DatabaseHelper and closes it before returning.
 */
package app.data;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class Message {

    public String content;
    public String type;
    public String createDate;

    @SuppressLint("Range")
    public static Message fromCursor(Cursor cursor) {
        final Message message = new Message();
        message.content = cursor.getString(cursor.getColumnIndex("content"));
        message.type = cursor.getString(cursor.getColumnIndex("type"));
        message.createDate = cursor.getString(cursor.getColumnIndex("create_date"));
        return message;
    }

    public static int deleteByDevice(Context context, int deviceId) {
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        int result = db.delete("Message", "device_id=?",
                new String[]{String.valueOf(deviceId)});
        db.close();
        return result;
    }

    public static Message findById(Context context, int id) {
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        Cursor cursor = db.query("Message", new String[]{"*"}, "id=?",
                new String[]{String.valueOf(id)}, null, null, null);
        // No row with this id gives null.
        Message message = cursor.moveToFirst() ? fromCursor(cursor) : null;
        cursor.close();
        db.close();
        return message;
    }

    /**
     * create_date is not set here, so the column default CURRENT_TIMESTAMP fills it.
     */
    public static int insert(Context context, int deviceId, String number, String content, String type) {
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("device_id", deviceId);
        values.put("number", number);
        values.put("content", content);
        values.put("type", type);
        // SQLiteDatabase.insert returns the new row id, or -1 on failure, and the id is narrowed
        // to int.
        int result = (int) db.insert("Message", null, values);
        db.close();
        return result;
    }

}

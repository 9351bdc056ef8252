/*
 * Runs once deletion is confirmed: removes the device's mDevice row, its device data and its
 * messages by id, then its list item, then refreshes the activity's device menu.
 */
package app.devices;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import app.data.Device;
import app.data.DatabaseHelper;
import app.data.DeviceData;
import app.data.Message;
import ir.rentazo.redka.MainActivity;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener
{
    public final DeviceAdapter adapter;
    public final Device device;

    public DeleteConfirmListener(DeviceAdapter adapter, Device device)
    {
        this.adapter = adapter;
        this.device = device;
    }

    @Override
    public void onClick(DialogInterface dia, int which)
    {
        Activity act = adapter.activity;

        int id = device.id;

        // Delete Device
        DatabaseHelper helper = new DatabaseHelper(act);
        SQLiteDatabase db = helper.getWritableDatabase();
        // The id is passed as a bound argument, and the database is closed right after the delete.
        db.delete("mDevice", "id=?", new String[]{String.valueOf(id)});
        db.close();

        // Delete all Device Data
        DeviceData.deleteByDevice(act, id);

        // Delete all Device Message
        Message.deleteByDevice(act, id);

        // The device must still be in the list, since a -1 from indexOf would make remove fail.
        // Removing before notifying keeps the list and the item count in step.
        int position = adapter.devices.indexOf(device);
        adapter.devices.remove(position);
        adapter.notifyItemRemoved(position);
        ((MainActivity) act).refreshDeviceMenu();
    }
}

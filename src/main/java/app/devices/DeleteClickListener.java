/*
 * Asks for confirmation before a device is deleted: a dialog that can't be cancelled, whose
 * positive button hands the adapter and device to DeleteConfirmListener.
 */
package app.devices;

import android.app.AlertDialog;
import android.view.View;

import app.data.Device;
import ir.rentazo.redka.R;

public final class DeleteClickListener implements View.OnClickListener
{
    public final DeviceAdapter adapter;
    public final Device device;

    public DeleteClickListener(DeviceAdapter adapter, Device device)
    {
        this.adapter = adapter;
        this.device = device;
    }

    @Override
    public void onClick(View v)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
        builder.setTitle("");
        builder.setMessage("آیا دستگاه حذف شود؟");
        // Not cancelable, so only a button closes the dialog.
        builder.setCancelable(false);
        builder.setPositiveButton(
                adapter.activity.getResources().getString(R.string.OK),
                new DeleteConfirmListener(adapter, device));
        // The shared CANCEL action calls cancel() on the dialog and leaves the device untouched.
        builder.setNegativeButton("لغو", DialogButtonAction.CANCEL);
        builder.show();
    }
}

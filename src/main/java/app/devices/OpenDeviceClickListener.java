/*
 * Opens the form for one device: a click builds a DeviceFormFragment with the device id and asks
 * the adapter's context, which must be a MainActivity, to show it.
 */
package app.devices;

import android.view.View;

import app.data.Device;
import app.device.ui.DeviceFormFragment;
import ir.rentazo.redka.MainActivity;

public final class OpenDeviceClickListener implements View.OnClickListener
{
    public final DeviceAdapter adapter;
    public final Device device;

    public OpenDeviceClickListener(DeviceAdapter adapter, Device device)
    {
        this.adapter = adapter;
        this.device = device;
    }

    @Override
    public void onClick(View v)
    {
        DeviceFormFragment fragment = new DeviceFormFragment(device.id);
        ((MainActivity) adapter.context).showFragment(fragment);
    }
}

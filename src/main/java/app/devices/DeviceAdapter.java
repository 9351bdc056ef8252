/*
 * Shows a list of devices in a RecyclerView, one inflated row per device with its name and edit
 * and delete icons. Each bind attaches fresh listeners tied to that row's device, and those
 * listeners read the list and activity back from this adapter.
 */
package app.devices;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.Device;
import ir.rentazo.redka.R;

import java.util.List;

public final class DeviceAdapter extends RecyclerView.Adapter
{

    public Activity context;
    public Activity activity;
    public List<Device> devices;

    public DeviceAdapter(Activity context, List<Device> devices)
    {
        this.context = context;
        // Both fields hold the same activity, and the listeners read one or the other.
        this.activity = context;
        this.devices = devices;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_device, parent, false);
        return new DeviceViewHolder(v);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
        // A new listener pair is made on every bind, so a recycled row always acts on the device
        // it now shows.
        Device d = devices.get(position);
        deviceViewHolder.nameView.setText(d.name);

        deviceViewHolder.editView.setOnClickListener(new OpenDeviceClickListener(this, d));

        deviceViewHolder.deleteView.setOnClickListener(new DeleteClickListener(this, d));
    }

    @Override
    public int getItemCount()
    {
        // Reads the live list, so a caller that changes the list must also notify the adapter, as
        // DeleteConfirmListener does.
        return devices.size();
    }

    public final class DeviceViewHolder extends RecyclerView.ViewHolder
    {
        public TextView nameView;
        public ImageView editView, deleteView;

        public DeviceViewHolder(View v)
        {
            super(v);
            nameView = v.findViewById(R.id.txtDeviceName);
            editView = v.findViewById(R.id.imgEdit);
            deleteView = v.findViewById(R.id.imgDelete);
        }
    }
}

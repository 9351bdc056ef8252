/*
 * Lists every stored device in a RecyclerView. An empty-state text shows when there are no
 * devices, and the floating button's click is handled by ClickDispatcher with code 2. The list is
 * filled once per view creation, and nothing in this class refreshes it later.
 */
package app.device.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.fragment.app.Fragment;

import app.data.Device;
import app.devices.DeviceAdapter;
import ir.rentazo.redka.R;
import listeners.ClickDispatcher;

import java.util.ArrayList;

public class DeviceListFragment extends Fragment {
    public View rootView;
    public ArrayList devices = new ArrayList();
    public RecyclerView recyclerView;
    public TextView emptyView;
    public DeviceAdapter adapter;
    public DeviceListFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_device_list, container, false);
        // Cleared first because the field outlives the view. Without this, returning to this
        // fragment would append every device a second time.
        devices.clear();
        devices.addAll(Device.findAll(getContext()));

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        emptyView = (TextView) rootView.findViewById(R.id.empty_device_view);

        adapter = new DeviceAdapter(getActivity(), devices);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapter(adapter);

        // Visibility is decided by a separate Device.count query, not by devices.size(). With one
        // or more devices the text is hidden.
        emptyView.setVisibility(Device.count(getContext()) > 0 ? View.GONE : View.VISIBLE);

        FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(R.id.fabAddDevice);
        fab.setOnClickListener(new ClickDispatcher(this,2));
        return rootView;
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

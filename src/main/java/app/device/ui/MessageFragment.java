/*
 * Loads every row of the Message table into a list and shows it in a vertical RecyclerView through
 * MessageAdapter. A separate query counts the rows, and an empty-state text is shown only when
 * that count is zero. The data is read once per view creation, on the calling thread.
 */
package app.device.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.DatabaseHelper;
import app.data.Message;
import app.devices.MessageAdapter;

import ir.rentazo.redka.R;

import java.util.ArrayList;

/**

* showing stored messages
*/
public class MessageFragment extends Fragment {
    public View rootView;
    public MessageAdapter messageAdapter;
    /**
     * Raw list that the adapter is built on, so rows added here in onCreateView are the ones it
     * displays.
     */
    public ArrayList messages = new ArrayList();
    public RecyclerView recyclerView;
    public TextView emptyView;

    /**
     * called when this fragment show
     */
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_message, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        emptyView = (TextView) rootView.findViewById(R.id.empty_message_view);
        // load every row of the Message table
        ArrayList loaded = new ArrayList();
        // Each call opens its own helper and database, and closes it before returning.
        SQLiteDatabase database = new DatabaseHelper(getContext()).getWritableDatabase();
        Cursor cursor = database.query("Message", new String[]{"*"}, null, null, null, null, null);
        // moveToFirst returns false on an empty table, so the loop body never runs and loaded
        // stays empty.
        if (cursor.moveToFirst()) {
            do {
                loaded.add(Message.fromCursor(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        // Rows are appended, so if the view is created again while this instance lives, the list
        // gets the same rows a second time.
        messages.addAll(loaded);
        messageAdapter = new MessageAdapter(messages);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL,
                false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(messageAdapter);
        // This second query is used only for its row count, which decides the empty view below.
        SQLiteDatabase countDatabase = new DatabaseHelper(getContext()).getWritableDatabase();
        Cursor countCursor = countDatabase.query("Message", new String[]{"*"}, null, null, null, null, null);
        int count = countCursor.getCount();
        countCursor.close();
        countDatabase.close();
        // A count of 0 shows the empty message, and any row hides it.
        emptyView.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
        return rootView;
    }

}

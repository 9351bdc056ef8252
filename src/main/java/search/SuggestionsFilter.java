/*
 * Runs search-suggestion queries for a cursor adapter in the background and swaps the resulting
 * cursor in on publish. performFiltering reads the adapter's search view and searchable info by
 * name and calls its suggestion query. publishResults hands a new non-null cursor to changeCursor.
 */
package search;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

import android.app.SearchableInfo;

import androidx.cursoradapter.widget.CursorAdapter;

import app.util.Reflection;

/**
 * Filters AppCompat's SuggestionsAdapter, a package-private class, through its CursorAdapter type.
 */
public final class SuggestionsFilter extends Filter {
    /**
     * Must be the suggestions adapter that holds the mSearchView and mSearchable fields read
     * below.
     */
    public CursorAdapter adapter;

    public SuggestionsFilter(CursorAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        return adapter.convertToString((Cursor) resultValue);
    }

    /**
     * A null constraint becomes an empty query. The query runs only while the search view and its
     * window are both visible, and asks for at most 50 suggestions.
     */
    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        View searchView = (View) Reflection.get(adapter, "mSearchView");
        String query = constraint == null ? "" : constraint.toString();
        Cursor cursor = null;
        if (searchView.getVisibility() == View.VISIBLE
                && searchView.getWindowVisibility() == View.VISIBLE) {
            try {
                cursor = (Cursor) Reflection.call(adapter, "getSearchManagerSuggestions",
                        new Class<?>[]{SearchableInfo.class, String.class, int.class},
                        Reflection.get(adapter, "mSearchable"), query, 50);
                if (cursor != null) {
                    // Calling getCount inside the try makes the cursor do its first fetch on the
                    // filtering thread, where a RuntimeException is caught.
                    cursor.getCount();
                }
            } catch (RuntimeException e) {
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                cursor = null;
            }
        }

        FilterResults results = new FilterResults();
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            results.count = 0;
            results.values = null;
        }
        return results;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        Cursor oldCursor = adapter.getCursor();
        // A null result keeps the old cursor, and the same cursor is never swapped in again.
        // changeCursor closes the previous cursor.
        if (results.values != null && results.values != oldCursor) {
            adapter.changeCursor((Cursor) results.values);
        }
    }
}

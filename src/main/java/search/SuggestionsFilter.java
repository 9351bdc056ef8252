package search;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

import androidx.appcompat.widget.SuggestionsAdapter;

public final class SuggestionsFilter extends Filter {
    public interface FilterOwner {}

    public FilterOwner adapter;

    public SuggestionsFilter(FilterOwner adapter) {
        this.adapter = adapter;
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        return ((SuggestionsAdapter) adapter).d((Cursor) resultValue);
    }

    /**
     * A null constraint becomes an empty query. The query runs only while view n and its window
     * are both visible.
     */
    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        SuggestionsAdapter owner = (SuggestionsAdapter) adapter;
        String query = constraint == null ? "" : constraint.toString();
        Cursor cursor = null;
        if (owner.n.getVisibility() == View.VISIBLE
                && owner.n.getWindowVisibility() == View.VISIBLE) {
            try {
                cursor = owner.h(owner.o, query);
                if (cursor != null) {
                    // Touching the count here means a RuntimeException from the cursor is caught
                    // and logged rather than raised later.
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
        n0.a_2 owner = (n0.a_2) adapter;
        Cursor oldCursor = owner.e;
        // Null results and the cursor already held are skipped, so a failed query keeps the
        // previous suggestions shown.
        if (results.values != null && results.values != oldCursor) {
            ((SuggestionsAdapter) adapter).c((Cursor) results.values);
        }
    }
}

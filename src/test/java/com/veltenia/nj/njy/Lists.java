package com.veltenia.nj.njy;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/** What a screen's lists and texts show: the fragment of a class a screen holds, a list's rows and a row's texts. */
public final class Lists {

    private Lists() {
    }

    public static <T> T frag(FragmentActivity a, Class<T> c) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (c.isInstance(f)) return c.cast(f);
        return null;
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Rows of the ListView R.id.listView in a view, footers left out; -1 before it has an adapter. */
    public static int rows(View v) {
        ListView l = v == null ? null : v.findViewById(R.id.listView);
        return l == null || l.getAdapter() == null ? -1 : l.getAdapter().getCount() - l.getFooterViewsCount();
    }

    public static int rows(Fragment f) {
        return f == null ? -1 : rows(f.getView());
    }

    /** The text of view id in row i of the list, as its adapter draws it. */
    public static String cell(View v, int i, int id) {
        ListView l = v.findViewById(R.id.listView);
        return text(l.getAdapter().getView(i, null, l), id);
    }

    /** The row whose view id shows the text, or -1. */
    public static int row(View v, int id, String shown) {
        for (int i = 0; i < rows(v); i++) if (cell(v, i, id).equals(shown)) return i;
        return -1;
    }
}

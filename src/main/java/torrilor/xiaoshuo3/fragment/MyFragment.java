/*
 * Shows a plain text list: an optional first row from the "info" argument, then one row per
 * composition's getBiaoti() value, in list order.
 */
package torrilor.xiaoshuo3.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import e.a.writing.Composition;

import java.util.ArrayList;
import java.util.List;

import torrilor.xiaoshuo3.R;

/**
 * Lists the "info" argument and then the titles of the compositions it was given.
 */
public class MyFragment extends Fragment {
    public List<Composition> items;

    /**
     * The list is held as given and read only when the view is created, so items added before then
     * still appear.
     */
    public MyFragment(List<Composition> items) {
        this.items = items;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        List<String> rows = new ArrayList<>();
        if (getArguments() != null) {
            // A row is added only when arguments exist; a missing "info" entry then becomes the
            // row "null" through String.valueOf rather than being skipped.
            rows.add(String.valueOf(getArguments().getSerializable("info")));
        }
        for (Composition item : items) {
            rows.add(item.getBiaoti());
        }
        ((ListView) view.findViewById(R.id.listview)).setAdapter(
                new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
        return view;
    }
}

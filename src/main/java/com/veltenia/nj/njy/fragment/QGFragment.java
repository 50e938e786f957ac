/*
 * Lists the posts handed to newInstance. They are stored in the arguments, read back in onCreate,
 * and shown through a SupplyAdapter, with an empty view when there are none. Subclasses can reuse
 * the whole flow through withPosts and layoutId.
 */
package com.veltenia.nj.njy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.activity.MySDDetailActivity;
import com.veltenia.nj.njy.adapter.SupplyAdapter;
import com.veltenia.nj.njy.model.SupplyDemand;

import java.util.ArrayList;
import java.util.List;

/**
 * The 我的求购 tab of MyGQActivity: the user's own 求购 posts. A row opens MySDDetailActivity.
 */
public class QGFragment extends Fragment {

    /**
     * Stays this empty list when the fragment has no arguments.
     */
    private List<SupplyDemand> list = new ArrayList<>();

    public QGFragment() {
        // Required empty public constructor
    }

    /**
     * Keeps a copy of the posts: MyGQActivity empties and refills its own list on a reload and
     * then shows a new fragment.
     */
    public static QGFragment newInstance(List<SupplyDemand> data) {
        return withPosts(new QGFragment(), data);
    }

    /**
     * Generic so a subclass factory returns its own type and stores the posts under the same key.
     */
    static <F extends QGFragment> F withPosts(F fragment, List<SupplyDemand> data) {
        Bundle args = new Bundle();
        args.putSerializable("data", new ArrayList<>(data));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            list = (List<SupplyDemand>) getArguments().getSerializable("data");
        }
    }

    /**
     * Subclasses override this to inflate another layout, which must still contain the listView
     * and empty ids.
     */
    int layoutId() {
        return R.layout.fragment_qg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId(), container, false);
        ListView listView = view.findViewById(R.id.listView);
        TextView empty = view.findViewById(R.id.empty);
        // The empty text shows instead of the list whenever the adapter has no rows.
        listView.setEmptyView(empty);
        listView.setAdapter(new SupplyAdapter(getContext(), list));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list the adapter shows, and SupplyDemand is
                // Serializable, so the post is passed whole.
                startActivity(new Intent(getActivity(), MySDDetailActivity.class).putExtra("data", list.get(position)));
            }
        });
        return view;
    }
}

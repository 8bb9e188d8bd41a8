/*
 * Shows every image from DatabaseHelper.getAllImages in a three-column grid with pull-to-refresh,
 * or the txtNoCategory message when the list is empty. onCreateView wires the views, the refresh
 * listener and the span lookup, then calls loadDataToView. That method queries the database only
 * while finalListForRecylerView is empty; otherwise it rebinds the list the fragment already
 * holds. A first load or a pull goes through getHomeImages. It replaces the list, rebuilds the
 * adapter via setAdapterView and stops the refresh spinner.
 */
package com.Zenroro.Image.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Zenroro.Image.DatabaseHelper;
import com.Zenroro.Image.ImageModel;
import com.Zenroro.Image.R;
import com.Zenroro.Image.ThumnailAdapter;
import com.Zenroro.Image.WallpaperMainActivity;

import java.util.ArrayList;

public class HomeFragment extends Fragment {
    WallpaperMainActivity wallpaperMainActivity;
    RecyclerView image_recylerview;
    /**
     * Lives on the fragment, not the view, so a list loaded earlier survives a rebuilt view and
     * loadDataToView can reuse it without a query.
     */
    public ArrayList<ImageModel> finalListForRecylerView = new ArrayList<>();
    GridLayoutManager gridLayoutManager;
    ThumnailAdapter imageListAdapter;
    TextView txtNoCategory;
    SwipeRefreshLayout swipeContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_image_fragment, container, false);
        wallpaperMainActivity = (WallpaperMainActivity) getActivity();
        txtNoCategory = view.findViewById(R.id.txtNoCategory);
        image_recylerview = view.findViewById(R.id.image_recylerview);
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);//Grid of 3
        image_recylerview.setLayoutManager(gridLayoutManager);//Setting 3 size to recyler view
        // Must be found before loadDataToView runs below, because getHomeImages ends by calling
        // setRefreshing on it.
        swipeContainer = view.findViewById(R.id.swipeContainer);
        initializePullToRefresh();
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Each non-null ImageModel takes one column of three. Only a null entry would span
                // the whole row.
                if (finalListForRecylerView.get(position) instanceof ImageModel) {
                    return 1;
                } else {
                    return 3;
                }
            }
        });

        loadDataToView();
        return view;
    }

    public void loadDataToView() {
        // Zero items means nothing is loaded yet, or the last load found nothing, so query again.
        // Otherwise only rebind the held list. Errors are printed, not rethrown.
        if (finalListForRecylerView.size() <= 0) {
            try {
                getHomeImages();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            setAdapterView();
        }
    }

    /**
     * Called from onCreateView once swipeContainer is set. Each pull reloads from the database
     * exactly as a first load does.
     */
    void initializePullToRefresh() {
        // Setup refresh listener which triggers new data loading
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    getHomeImages();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setAdapterView() {
        if (finalListForRecylerView != null && finalListForRecylerView.size() > 0) {
            txtNoCategory.setVisibility(View.GONE);
            imageListAdapter = new ThumnailAdapter(wallpaperMainActivity, finalListForRecylerView);
            image_recylerview.setAdapter(imageListAdapter);
        } else {
            txtNoCategory.setVisibility(View.VISIBLE);
            image_recylerview.setAdapter(null);
        }
    }

    /**
     * Runs the query on the calling thread, which is the main thread for both onCreateView and the
     * refresh listener. A new list object replaces the field, so the old adapter's list is left
     * untouched. setRefreshing(false) sits outside the try, so the spinner stops even when the
     * query fails.
     */
    public void getHomeImages() {
        try {
            DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());
            finalListForRecylerView = new ArrayList<>();
            finalListForRecylerView.addAll(databaseHelper.getAllImages());
            setAdapterView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // End the refreshing animation
        swipeContainer.setRefreshing(false);
    }
}

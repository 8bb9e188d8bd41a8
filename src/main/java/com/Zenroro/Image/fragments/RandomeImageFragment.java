/*
 * Shows the images from DatabaseHelper.getAllImages in a three-column grid with pull-to-refresh,
 * or the txtNoCategory message when there are none. Unlike HomeFragment, onCreateView loads
 * nothing. A caller must run loadDataToView after the view exists. It queries only while
 * finalListForRecylerView is empty and otherwise rebinds the held list. Both a first load and each
 * pull go through getRandomeImages, which replaces the list, rebuilds the adapter and stops the
 * refresh spinner.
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

public class RandomeImageFragment extends Fragment {
    WallpaperMainActivity wallpaperMainActivity;
    RecyclerView image_recylerview;
    /**
     * Kept for as long as the fragment lives, which lets loadDataToView skip the query when it
     * already has items.
     */
    ArrayList<ImageModel> finalListForRecylerView = new ArrayList<>();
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
        View view = inflater.inflate(R.layout.random_image_fragment, container, false);
        wallpaperMainActivity = (WallpaperMainActivity) getActivity();
        txtNoCategory = view.findViewById(R.id.txtNoCategory);
        image_recylerview = view.findViewById(R.id.image_recylerview);
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);//Grid of 3
        image_recylerview.setLayoutManager(gridLayoutManager);//Setting 3 size to recyler view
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
        return view;
    }

    /**
     * Needs onCreateView first, because getRandomeImages touches txtNoCategory, image_recylerview
     * and swipeContainer. Errors are printed, not rethrown.
     */
    public void loadDataToView() {
        if (finalListForRecylerView.size() <= 0) {
            try {
                getRandomeImages();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            setAdapterView();
        }
    }

    void initializePullToRefresh() {
        // Setup refresh listener which triggers new data loading
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // Each pull reruns the full query. The result replaces the old list rather than being
        // merged with it.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    getRandomeImages();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * An empty or null list detaches the adapter and shows txtNoCategory. Otherwise a new
     * ThumnailAdapter is bound over the current list.
     */
    void setAdapterView() {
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
     * The query runs on the caller's thread. Assigning a new list, rather than clearing the old
     * one, leaves any adapter still holding the old list untouched. The spinner is stopped after
     * the try, so a failed query does not leave it spinning.
     */
    void getRandomeImages() {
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

/*
 * Shows the images that DatabaseHelper.getSavedList returns in a three-column grid, or the
 * txtNoCategory message when there are none. onCreateView only sets up the views and the span
 * lookup. Loading happens in loadDataToView, which a caller runs directly or which
 * onRequestPermissionsResult runs once a requested permission is granted. Each load queries the
 * database on the calling thread, replaces finalListForRecylerView and rebuilds the adapter
 * through setAdapterView.
 */
package com.Zenroro.Image.fragments;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Zenroro.Image.DatabaseHelper;
import com.Zenroro.Image.ImageModel;
import com.Zenroro.Image.R;
import com.Zenroro.Image.ThumnailAdapter;
import com.Zenroro.Image.WallpaperMainActivity;

import java.util.ArrayList;

public class SavedImageFragment extends Fragment {
    WallpaperMainActivity wallpaperMainActivity;
    RecyclerView image_recylerview;
    ArrayList<ImageModel> finalListForRecylerView = new ArrayList<>();
    GridLayoutManager gridLayoutManager;
    ThumnailAdapter imageListAdapter;
    TextView txtNoCategory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.saved_image_fragment, container, false);
        wallpaperMainActivity = (WallpaperMainActivity) getActivity();
        txtNoCategory = view.findViewById(R.id.txtNoCategory);
        image_recylerview = view.findViewById(R.id.image_recylerview);
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);//Grid of 3
        image_recylerview.setLayoutManager(gridLayoutManager);//Setting 3 size to recyler view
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked, so when several permissions are requested together,
        // the load depends on the first one alone. A denial or an empty results array loads
        // nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadDataToView();
        }
    }

    /**
     * Always queries, even when a list is already held. Needs onCreateView first, because it sets
     * txtNoCategory's visibility and setAdapterView binds image_recylerview.
     */
    public void loadDataToView() {
        DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());
        finalListForRecylerView = new ArrayList<>();
        finalListForRecylerView.addAll(databaseHelper.getSavedList());
        if (finalListForRecylerView == null || finalListForRecylerView.size() == 0) {
            txtNoCategory.setVisibility(View.VISIBLE);
            // An empty result still leaves a fresh empty list, so setAdapterView shows
            // txtNoCategory and removes the adapter of an earlier load.
            finalListForRecylerView = new ArrayList<>();
        } else {
            txtNoCategory.setVisibility(View.GONE);
        }
        setAdapterView();
    }

    /**
     * Rebuilds a ThumnailAdapter over the current list on each call. With no items, it detaches
     * the adapter so thumbnails from an earlier load disappear.
     */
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
}

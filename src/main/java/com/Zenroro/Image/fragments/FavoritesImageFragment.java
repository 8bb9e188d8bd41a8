/*
 * Shows the images stored as favorites in a three-column grid, or the txtNoCategory message when
 * there are none. Nothing here loads data on its own. After onCreateView has built the views, a
 * caller must run loadDataToView. That method queries DatabaseHelper on a background thread
 * through getFavouriteImages. Back on the main thread, it replaces finalListForRecylerView and
 * rebinds it with setAdapterView. The span lookup and the adapter both read that same list field.
 */
package com.Zenroro.Image.fragments;

import android.os.AsyncTask;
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

public class FavoritesImageFragment extends Fragment {
    WallpaperMainActivity wallpaperMainActivity;
    RecyclerView image_recylerview;
    /**
     * Starts empty and is replaced, not refilled, after each load. The span lookup reads whichever
     * list the field holds at the moment it is called.
     */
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
        View view = inflater.inflate(R.layout.favorites_image_fragment, container, false);
        wallpaperMainActivity = (WallpaperMainActivity) getActivity();
        txtNoCategory = view.findViewById(R.id.txtNoCategory);
        image_recylerview = view.findViewById(R.id.image_recylerview);
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);//Grid of 3
        image_recylerview.setLayoutManager(gridLayoutManager);//Setting 3 size to recyler view
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The list is typed ImageModel, so each non-null entry takes one of the three
                // columns. Only a null entry, for which instanceof is false, would take the full
                // row of three.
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
     * Builds a new ThumnailAdapter on every call instead of updating the old one. An empty or null
     * list detaches the adapter, so the grid is blank while txtNoCategory shows. Needs
     * onCreateView to have run first, as it touches both views.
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

    /**
     * Clearing first empties the list the current adapter was built on, until onPostExecute swaps
     * in the loaded one. Call only after onCreateView, since onPostExecute sets txtNoCategory's
     * visibility.
     */
    public void loadDataToView() {
        if (finalListForRecylerView != null) {
            finalListForRecylerView.clear();
        }
        new AsyncTask<Void, Void, ArrayList<ImageModel>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected ArrayList<ImageModel> doInBackground(Void... params) {
                // This runs on a background thread. The new list replaces the field on the main
                // thread, in onPostExecute, rather than filling the old one in place.
                return getFavouriteImages();
            }

            @Override
            protected void onPostExecute(ArrayList<ImageModel> result) {
                super.onPostExecute(result);
                finalListForRecylerView = result;
                if (finalListForRecylerView == null || finalListForRecylerView.size() == 0) {
                    txtNoCategory.setVisibility(View.VISIBLE);
                    finalListForRecylerView = new ArrayList<>();
                } else {
                    txtNoCategory.setVisibility(View.GONE);
                }
                setAdapterView();
            }
        }.execute();
    }


    /**
     * Makes a fresh DatabaseHelper from the current activity on each call and copies the favorites
     * into a new list, which the caller then owns.
     */
    public ArrayList<ImageModel> getFavouriteImages() {
        DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());
        ArrayList<ImageModel> mImagesList = new ArrayList<>();
        mImagesList.addAll(databaseHelper.getFavoritesImage());
        return mImagesList;
    }

}

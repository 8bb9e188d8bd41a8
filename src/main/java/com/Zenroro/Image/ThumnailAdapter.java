/*
 * Turns a list of ImageModel into grid cells: each cell is inflated from thumbnail_item, and its
 * ImageView is filled from the path parsed as a Uri. Size and items are read from the list on
 * every call, so the RecyclerView must be told whenever that list changes.
 */
package com.Zenroro.Image;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * One grid cell for each image of the list it is given. It keeps that list, not a copy.
 */
public class ThumnailAdapter extends RecyclerView.Adapter<ThumnailAdapter.ViewHolder> {
    WallpaperMainActivity wallpaperMainActivity;
    ArrayList<ImageModel> imageList;

    public ThumnailAdapter(WallpaperMainActivity wallpaperMainActivity, ArrayList<ImageModel> imageList) {
        this.wallpaperMainActivity = wallpaperMainActivity;
        this.imageList = imageList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(wallpaperMainActivity).inflate(R.layout.thumbnail_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A plain path such as /a.png parses to a Uri with no scheme, which setImageURI decodes as
        // a file path, synchronously on the main thread.
        holder.imgThumbnail.setImageURI(Uri.parse(imageList.get(position).getPath()));
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgThumbnail;

        ViewHolder(View itemView) {
            super(itemView);
            imgThumbnail = itemView.findViewById(R.id.imgThumbnail);
        }
    }
}

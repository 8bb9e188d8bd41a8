/*
 * Drives WallpaperMainActivity under Robolectric and checks each page against rows written
 * straight into the images table. The db field opens the same wallpaper.db the app reads, so rows
 * added before start() are what the pages first load. start, select and pull all end by idling the
 * main looper, so posted work and layout are done before any assertion. The Favorites and Saved
 * tests make AsyncTask work run on the calling thread, so background loads finish within idle();
 * tearDown restores the executor.
 */
package com.Zenroro.Image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/**
 * The app's pages, each started from WallpaperMainActivity with rows put into the images table.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperMainActivityTest {
    SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    WallpaperMainActivity activity;

    @After
    public void tearDown() {
        // Without this reset, the synchronous executor set by one test would carry into the next.
        ShadowPausedAsyncTask.reset();
    }

    void addImage(String path, int favorite, int saved) {
        db.execSQL("INSERT INTO images (path, favorite, saved) VALUES (?, ?, ?)", new Object[]{path, favorite, saved});
    }

    void start() {
        activity = Robolectric.setupActivity(WallpaperMainActivity.class);
        idle();
    }

    void select(int page) {
        // ViewPager fires onPageSelected only when the page differs from the current one, so tests
        // move to another page first to force a reload.
        activity.viewPager.setCurrentItem(page);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static RecyclerView grid(Fragment fragment) {
        return fragment.getView().findViewById(R.id.image_recylerview);
    }

    static int noImagesText(Fragment fragment) {
        return fragment.getView().findViewById(R.id.txtNoCategory).getVisibility();
    }

    static String path(Fragment fragment, int position) {
        // Reads the adapter's own list, so positions follow the query's id order.
        return ((ThumnailAdapter) grid(fragment).getAdapter()).imageList.get(position).getPath();
    }

    static void pull(Fragment fragment) throws Exception {
        SwipeRefreshLayout swipe = fragment.getView().findViewById(R.id.swipeContainer);
        // Setting refreshing through the public API does not call the listener, so the private
        // field is read and the listener is invoked as a real swipe would invoke it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        idle();
    }

    @Test
    public void homeShowsAllImagesAndReloadsOnPull() throws Exception {
        start();
        // Home loads on start without being selected; the table is still empty, so the no-images
        // text shows.
        assertEquals(View.VISIBLE, noImagesText(activity.homeFragment));

        addImage("/a.png", 0, 0);
        addImage("/b.png", 1, 1);
        pull(activity.homeFragment);
        assertEquals(View.GONE, noImagesText(activity.homeFragment));
        // Two children prove the grid was laid out, not just given data; /b.png sits at position 1
        // because it has the larger id.
        assertEquals(2, grid(activity.homeFragment).getChildCount());
        assertEquals("/b.png", path(activity.homeFragment, 1));

        db.execSQL("DELETE FROM images");
        pull(activity.homeFragment);
        assertEquals(View.VISIBLE, noImagesText(activity.homeFragment));
        assertEquals(0, grid(activity.homeFragment).getChildCount());
    }

    @Test
    public void randomLoadsAllImagesWhenSelected() throws Exception {
        addImage("/a.png", 0, 0);
        addImage("/b.png", 1, 1);
        start();
        // No adapter yet: Random loads nothing until its page is selected.
        assertNull(grid(activity.randomeImageFragment).getAdapter());

        select(1);
        assertEquals(2, grid(activity.randomeImageFragment).getChildCount());

        db.execSQL("DELETE FROM images");
        pull(activity.randomeImageFragment);
        assertEquals(View.VISIBLE, noImagesText(activity.randomeImageFragment));
        assertEquals(0, grid(activity.randomeImageFragment).getChildCount());
    }

    @Test
    public void pagesStillLoadAfterRecreation() {
        addImage("/a.png", 0, 0);
        // recreate destroys the activity and builds a new one from saved state; selecting Random
        // afterwards fills the grid only if the listener reaches the restored fragment.
        activity = Robolectric.buildActivity(WallpaperMainActivity.class).setup().recreate().get();
        idle();
        select(1);
        assertEquals(1, grid(activity.randomeImageFragment).getChildCount());
    }

    @Test
    public void favoritesLoadInBackgroundWhenSelected() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        addImage("/a.png", 0, 1);
        start();
        select(2);
        // /a.png is saved but not a favorite, so Favorites is empty.
        assertEquals(View.VISIBLE, noImagesText(activity.favoritesImageFragment));

        addImage("/b.png", 1, 0);
        // Leaving page 2 and returning to it is what makes the listener reload Favorites.
        select(0);
        select(2);
        assertEquals(View.GONE, noImagesText(activity.favoritesImageFragment));
        assertEquals(1, grid(activity.favoritesImageFragment).getChildCount());
        assertEquals("/b.png", path(activity.favoritesImageFragment, 0));

        db.execSQL("UPDATE images SET favorite = 0");
        select(1);
        select(2);
        assertEquals(View.VISIBLE, noImagesText(activity.favoritesImageFragment));
        assertEquals(0, grid(activity.favoritesImageFragment).getChildCount());
    }

    void answerStorageRequest(int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Granted before the result is delivered, so checkSelfPermission returns granted on
            // later visits.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // The activity passes the result on to the fragment that asked.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        idle();
    }

    @Test
    public void savedAsksForStorageAndLoadsOnGrant() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        addImage("/a.png", 1, 0);
        addImage("/b.png", 0, 1);
        start();
        select(3);
        answerStorageRequest(PackageManager.PERMISSION_DENIED);
        // Denied: Saved loads nothing.
        assertNull(grid(activity.savedImageFragment).getAdapter());

        // start() builds a fresh activity, and the permission is still denied, so selecting Saved
        // makes the request again; this time it is granted.
        start();
        select(3);
        answerStorageRequest(PackageManager.PERMISSION_GRANTED);
        // Only /b.png has saved = 1.
        assertEquals(1, grid(activity.savedImageFragment).getChildCount());
        assertEquals("/b.png", path(activity.savedImageFragment, 0));

        addImage("/c.png", 0, 1);
        select(0);
        // The permission is now held, so returning to Saved loads directly without a new request;
        // /b.png and /c.png give two cells.
        select(3);
        assertEquals(2, grid(activity.savedImageFragment).getChildCount());

        db.execSQL("UPDATE images SET saved = 0");
        select(2);
        select(3);
        assertEquals(View.VISIBLE, noImagesText(activity.savedImageFragment));
        assertEquals(0, grid(activity.savedImageFragment).getChildCount());
    }

    @Test
    public void thumbnailShowsTheImageOfItsPath() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "red.png");
        // A 4 by 4 all-red bitmap is written as PNG, so reading back any pixel shows whether the
        // file was decoded.
        Bitmap red = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Stored as an absolute file path with no scheme, the form the adapter passes to
        // Uri.parse.
        addImage(file.getPath(), 0, 0);
        start();

        ImageView cell = (ImageView) grid(activity.homeFragment).getChildAt(0);
        assertEquals(Color.RED, ((BitmapDrawable) cell.getDrawable()).getBitmap().getPixel(0, 0));
    }
}

/*
 * Hosts four fragment pages in a ViewPager and loads Random, Favorites or Saved only when the user
 * moves to that page, by calling that fragment's loadDataToView from the page listener. The
 * adapter and the listener both act on the fragment fields. onAttachFragment repoints those fields
 * at the fragments the FragmentManager restores, so a recreated activity still drives the
 * fragments that are on screen.
 */
package com.Zenroro.Image;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Zenroro.Image.fragments.FavoritesImageFragment;
import com.Zenroro.Image.fragments.HomeFragment;
import com.Zenroro.Image.fragments.RandomeImageFragment;
import com.Zenroro.Image.fragments.SavedImageFragment;

/**
 * The four pages, Home, Random, Favorites and Saved, in a ViewPager with a tab strip. Selecting
 * Random, Favorites or Saved loads that page; Saved first needs the storage permission.
 */
public class WallpaperMainActivity extends FragmentActivity {
    static final int REQUEST_READ_STORAGE = 1;
    ViewPager viewPager;
    HomeFragment homeFragment = new HomeFragment();
    RandomeImageFragment randomeImageFragment = new RandomeImageFragment();
    FavoritesImageFragment favoritesImageFragment = new FavoritesImageFragment();
    SavedImageFragment savedImageFragment = new SavedImageFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_main_activity);
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            // Built when the adapter is made, after super.onCreate has restored and attached any
            // saved fragments, so on recreation it holds those rather than the new instances from
            // the field initializers.
            final Fragment[] pages = {homeFragment, randomeImageFragment, favoritesImageFragment, savedImageFragment};
            final int[] titles = {R.string.title_home, R.string.title_random, R.string.title_favorites, R.string.title_saved};

            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when no fragment is already added for
                // that position, so restored fragments are reused.
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Runs each time a different page becomes current; Home, at position 0, gets no
                // call here.
                if (position == 1) {
                    randomeImageFragment.loadDataToView();
                } else if (position == 2) {
                    favoritesImageFragment.loadDataToView();
                } else if (position == 3) {
                    // Checked on every visit, so a denied permission is asked for again the next
                    // time Saved is selected.
                    if (ContextCompat.checkSelfPermission(WallpaperMainActivity.this,
                            Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        savedImageFragment.loadDataToView();
                    } else {
                        // Asked through the fragment, so the answer is delivered to the fragment's
                        // onRequestPermissionsResult.
                        savedImageFragment.requestPermissions(
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_STORAGE);
                    }
                }
            }
        });
    }

    /**
     * A recreated activity gets back the fragments it had, so the fields point at those.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Types not listed are ignored, and each match overwrites its field, so the last attached
        // fragment of a type wins.
        if (fragment instanceof HomeFragment) {
            homeFragment = (HomeFragment) fragment;
        } else if (fragment instanceof RandomeImageFragment) {
            randomeImageFragment = (RandomeImageFragment) fragment;
        } else if (fragment instanceof FavoritesImageFragment) {
            favoritesImageFragment = (FavoritesImageFragment) fragment;
        } else if (fragment instanceof SavedImageFragment) {
            savedImageFragment = (SavedImageFragment) fragment;
        }
    }
}

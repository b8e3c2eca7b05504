package com.jalvidor.mykj.Adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/** Pager adapter that asks its owner for the pages and their count. */
public class LuFragmentPagerAdapter extends FragmentPagerAdapter {

    public interface LuFragmentPagerAdapterCallback {
        Fragment willGetItem(int position);

        int willGetCount();

        void willInstantiateItem(Object item, int position);
    }

    private LuFragmentPagerAdapterCallback mInterface = null;

    public LuFragmentPagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public void setInterface(LuFragmentPagerAdapterCallback callback) {
        mInterface = callback;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mInterface.willGetItem(position);
    }

    @Override
    public int getCount() {
        return (mInterface == null) ? 0 : mInterface.willGetCount();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (mInterface != null) {
            mInterface.willInstantiateItem(item, position);
        }
        return item;
    }
}

/*
 * Pager adapter over a fixed list of fragments supplied at construction; position maps straight to
 * list index.
 */
package com.quadevik.easyfilemanager.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public class PagerFragmentAdapter extends FragmentPagerAdapter
{
    /**
     * Null when built with the one-argument constructor, in which case the pager sees zero pages.
     */
    private ArrayList fragments;

    public PagerFragmentAdapter(FragmentManager fragmentManager)
    {
        super(fragmentManager);
    }

    public PagerFragmentAdapter(FragmentManager fragmentManager, ArrayList fragments)
    {
        this(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position)
    {
        // Out-of-range positions and a missing list both yield null rather than throwing.
        if (this.fragments != null && position < this.fragments.size())
        {
            return (Fragment) this.fragments.get(position);
        }
        else
        {
            return null;
        }
    }

    @Override
    public int getCount()
    {
        if (this.fragments != null)
        {
            return this.fragments.size();
        }
        else
        {
            return 0;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // Defers entirely to FragmentPagerAdapter's own handling of the page.
        super.destroyItem(container, position, object);
    }
}

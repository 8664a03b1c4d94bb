package com.example.locationcamera.adapter

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.example.locationcamera.R
import com.example.locationcamera.constant.Type
import com.example.locationcamera.ui.fragment.PlaceholderFragment

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
class ViewPagerAdapter(private val context: Context, fm: FragmentManager) :
    FragmentPagerAdapter(fm) {

    /**
     * Type.getTypeAt must map positions 0..3 in the same order as TAB_TITLES.
     */
    override fun getItem(position: Int): Fragment {
        // getItem is called to instantiate the fragment for the given page.
        return PlaceholderFragment.newInstance(Type.getTypeAt(position))
    }

    override fun getPageTitle(position: Int): String {
        return context.getString(TAB_TITLES[position])
    }

    /**
     * Returning POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged.
     */
    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }

    override fun getCount(): Int {
        // The tab count follows TAB_TITLES, which has four entries.
        return TAB_TITLES.size
    }

    companion object {
        val TAB_TITLES = arrayOf(
            R.string.tab_template,
            R.string.tab_main,
            R.string.tab_map_type,
            R.string.tab_edit
        )
    }
}

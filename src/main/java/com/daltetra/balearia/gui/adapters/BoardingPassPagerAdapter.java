/*
 * Shows one BoardingPassFragment per pass. The state adapter can drop pages that are off screen
 * and keep only their saved state. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible
 * page.
 */
package com.daltetra.balearia.gui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.daltetra.balearia.data.model.BoardingPass;
import com.daltetra.balearia.gui.fragments.BoardingPassFragment;

import java.util.List;

/**
 * One page per boarding pass.
 */
public class BoardingPassPagerAdapter extends FragmentStatePagerAdapter {

    private final List<BoardingPass> passes;

    public BoardingPassPagerAdapter(FragmentManager fragmentManager, List<BoardingPass> passes) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.passes = passes;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built whenever the pager asks for a page.
        return BoardingPassFragment.newInstance(passes.get(position));
    }

    @Override
    public int getCount() {
        return passes.size();
    }
}

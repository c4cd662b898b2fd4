/*
 * Reacts to tab selection on the sticker screen by storing the tab index on the activity and in
 * its preferences under tabId, then loading the sticker list from the raw resource that matches
 * that index.
 */
package co.pellevo.emojiphotosticker;

import android.support.design.widget.TabLayout;

class TabChangeListener implements TabLayout.OnTabSelectedListener {
    final StickerActivity activity;

    TabChangeListener(StickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.selectedTab = tab.getPosition();
        activity.prefs.edit().putInt("tabId", activity.selectedTab).apply();

        // Positions 0 to 3 each map to one raw resource; any other position is saved but loads
        // nothing.
        if (activity.selectedTab == 0) {
            activity.loadStickers(R.raw.mcpe);
        }
        else if (activity.selectedTab == 1) {
            activity.loadStickers(R.raw.dbz);
        }
        else if (activity.selectedTab == 2) {
            activity.loadStickers(R.raw.emoji);
        }
        else if (activity.selectedTab == 3) {
            activity.loadStickers(R.raw.comic);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {}

    @Override
    public void onTabReselected(TabLayout.Tab tab) {}
}

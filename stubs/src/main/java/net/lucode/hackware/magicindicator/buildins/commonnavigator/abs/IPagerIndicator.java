// Stand-in for MagicIndicator's IPagerIndicator: a mark drawn under the titles, placed
// between the current title and the next one by the scroll offset.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {
    void onPageScrolled(View current, View next, float positionOffset);
}

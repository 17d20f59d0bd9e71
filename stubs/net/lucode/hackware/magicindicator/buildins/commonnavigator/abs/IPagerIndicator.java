// Stand-in for MagicIndicator's ...buildins.commonnavigator.abs.IPagerIndicator (not served): the
// view drawn under the titles that follows the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** The bounds of every title, in title order, after each layout. */
    void onPositionDataProvide(List<PositionData> dataList);
}

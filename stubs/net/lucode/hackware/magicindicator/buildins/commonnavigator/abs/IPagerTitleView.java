// Stand-in for MagicIndicator's ...buildins.commonnavigator.abs.IPagerTitleView (not served): one
// tab title, told when it is selected or deselected and how far the pager has entered or left it.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** leavePercent runs from 0 (fully on this title) to 1 (fully away). */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** enterPercent runs from 0 (away) to 1 (fully on this title). */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}

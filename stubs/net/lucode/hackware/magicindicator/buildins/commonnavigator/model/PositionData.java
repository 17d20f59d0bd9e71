// Stand-in for MagicIndicator's ...buildins.commonnavigator.model.PositionData (not served): the
// horizontal bounds of one title view, and of its content, within the navigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int mLeft;
    public int mRight;
    public int mContentLeft;
    public int mContentRight;
}

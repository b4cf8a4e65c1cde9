/*
 * Stand-in for MagicIndicator (net.lucode.hackware, not served): a small working replacement with
 * the members this project calls. One tab title; told when it is selected and while the pager moves
 * away from it or towards it.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}

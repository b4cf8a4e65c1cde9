/*
 * Stand-in for MagicIndicator (net.lucode.hackware, not served): a small working replacement with
 * the members this project calls. What a MagicIndicator shows: it hears the pager's moves.
 */
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}

/*
 * Gives a ViewPager its fragments by position from a list the caller passes in. The list is kept
 * by reference, so the count follows later changes to it, and a null or empty list yields zero
 * pages.
 */
package torrilor.xiaoshuo3.fragment.lazyloadfragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class FmPagerAdapter extends FragmentStatePagerAdapter {
    public List<Fragment> fragments;            //定义一个列表用来装Fragment

    public FmPagerAdapter(List<Fragment> fragments, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {//这里是为指定位置返回指定的Fragment
        return fragments.get(position);
    }

    @Override
    public int getCount() {//这个方法用来返回可用Fragment的个数
        if (fragments != null && !fragments.isEmpty()) {//这里的意思是:fragments不能为空,同时由于isEmpty是判断fragments中是否为空
            return fragments.size();
        }
        return 0;
    }
}

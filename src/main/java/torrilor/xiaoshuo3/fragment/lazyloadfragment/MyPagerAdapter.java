/*
 * Serves fragments as ViewPager pages by putting each fragment's own view into the pager and using
 * that view as the page object. Both public fields must be set before the pager asks for pages.
 * instantiateItem adds a fragment to the manager, with no container, only if it is not yet added,
 * and then attaches its view. destroyItem only detaches the view, so the fragment stays added and
 * the same view is reused when the page returns.
 */
package torrilor.xiaoshuo3.fragment.lazyloadfragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class MyPagerAdapter extends PagerAdapter {
    public List<Fragment> fragments;
    public FragmentManager fragmentManager;

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(fragments.get(position).getView());
    }

    @Override
    public int getCount() {
        return fragments != null && !fragments.isEmpty() ? fragments.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the view itself as the page object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        Fragment fragment = fragments.get(position);
        if (!fragment.isAdded()) { // 检查 Fragment 是否已添加
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(fragment, fragment.getClass().getName());
            transaction.commitAllowingStateLoss(); // 提交事务
            // Running the add at once lets the getView call below see the view the fragment
            // created.
            fragmentManager.executePendingTransactions(); // 强制立即执行事务
        }
        View view = fragment.getView();
        // A view that already has a parent is skipped, because a view can belong to only one
        // parent.
        if (view != null && view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

}

/*
 * Delays a subclass's first data load until its view exists and it has been marked visible, and
 * runs loadData at most once per view creation. onCreateView inflates the subclass layout, lets it
 * build its views, hides the host's layout and progress, and then tries to load.
 * setUserVisibleHint records visibility and tries too, so whichever event comes second starts the
 * load. The host activity must be a BaseActivity.
 */
package torrilor.xiaoshuo3.fragment.lazyloadfragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import torrilor.xiaoshuo3.BaseActivity;

public abstract class LazyloadFragment extends Fragment {
    public View rootView;
    public boolean isViewCreated = false;
    public boolean isVisibleToUser = false;
    public BaseActivity activity;

    // 子类实现这些方法
    public abstract void initViews();
    public abstract void loadData();
    public abstract int getLayoutId();

    // 懒加载核心判断
    public final void lazyLoad() {
        // Both flags are cleared after a load, so a hint of false and then true only sets
        // isVisibleToUser and returns here until onCreateView runs again.
        if (!isViewCreated || !isVisibleToUser) {
            return;
        }
        loadData();
        isViewCreated = false; // 重置标志，防止重复加载
        isVisibleToUser = false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (BaseActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initViews();
        // The activity field is set in onAttach, which runs before this method.
        activity.setLayoutVisible(false);
        activity.setProgressVisible(false);
        isViewCreated = true; // 视图已创建
        lazyLoad();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) { // 当前页对用户可见
            this.isVisibleToUser = true;
            lazyLoad();
        } else {
            this.isVisibleToUser = false;
        }
    }
}

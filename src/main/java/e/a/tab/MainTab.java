/*
 * Lists five tabs with indexes 0 to 4, each pairing a label, a drawable icon resource and the
 * fragment class it stands for.
 */
package e.a.tab;

import torrilor.xiaoshuo3.R;
import torrilor.xiaoshuo3.fragment.LFLTabFragment;
import torrilor.xiaoshuo3.fragment.LHomeTabFragment;
import torrilor.xiaoshuo3.fragment.LMyTabFragment;
import torrilor.xiaoshuo3.fragment.LPaihTabFragment;
import torrilor.xiaoshuo3.fragment.LQimengTabFragment;

/**
 * For every constant, i equals its ordinal.
 */
public enum MainTab {

    Home(0, "首页", R.drawable.icon_3, LHomeTabFragment.class),
    ShoppingCar(1, "分类", R.drawable.autoicon, LFLTabFragment.class),
    zhuangti(2, "排行", R.drawable.icon_3, LPaihTabFragment.class),
    paihang(3, "专题", R.drawable.icon_3, LQimengTabFragment.class),
    shez(4, "我的", R.drawable.icon_7, LMyTabFragment.class);


    /**
     * These fields are public and have setters, and each enum constant is one shared object per
     * process. A setter call therefore changes that tab for every user of the enum until the
     * process ends.
     */
    public int i;
    public String name;
    public int icon;
    public Class<?> cla;

    MainTab(int i, String name, int icon, Class<?> cla) {
        this.i = i;
        this.name = name;
        this.icon = icon;
        this.cla = cla;
    }

    public Class<?> getCla() {
        return cla;
    }

    public int getI() {
        return i;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public void setCla(Class<?> cla) {
        this.cla = cla;
    }

    public void setI(int i) {
        this.i = i;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }
}

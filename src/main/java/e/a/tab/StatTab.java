/*
 * Lists three tabs, each with an index, label, icon resource and fragment class. The middle one,
 * Classify, has an empty label, a mipmap icon and no fragment class.
 */
package e.a.tab;

import torrilor.xiaoshuo3.R;
import torrilor.xiaoshuo3.fragment.BaobeikanTabFragment;
import torrilor.xiaoshuo3.fragment.HomeTabFragment;

public enum StatTab {

    Home(0, "首页", R.drawable.icon_3, HomeTabFragment.class),
    /**
     * cla is null here, so any code that instantiates getCla() has to treat this tab separately.
     */
    Classify(1, "", R.mipmap.mic, null),
    ShoppingCar(2, "统计", R.drawable.icon_3, BaobeikanTabFragment.class);

    /**
     * Public and settable, so a change persists on the shared constant for the rest of the
     * process.
     */
    public int i;
    public String name;
    public int icon;
    public Class<?> cla;

    StatTab(int i, String name, int icon, Class<?> cla) {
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

/*
 * Holds one audio entry as a serializable bean: fourteen public String fields and one int, fenye,
 * each reachable directly or through its own getter and setter. No constructor is declared, so a
 * new instance has every String null and fenye zero until something fills it. The two tingshulist
 * overloads are ordinary void methods. The eleven-argument one sets most fields at once and leaves
 * guanjianzi, position, xiangqing and fenye as they were.
 */
package e.a.audio;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance travel whole through Java serialization; every field
 * type here is itself serializable.
 */
public class AudioItem implements Serializable {
    /**
     * Values are kept as plain strings exactly as given; nothing in this class parses, trims or
     * checks them.
     */
    public String firstfenlei;
    public String secondfenlei;
    public String threefenlei;
    public String content;
    public String dianzhan;
    public String shijian;
    public String yinpin;
    public String miaoshu;
    public String renshu;
    public String threeshijian;
    public String tupian;
    public String guanjianzi;
    public String position;
    public String xiangqing;
    /**
     * Stays zero unless setFenye is called, since neither tingshulist overload touches it.
     */
    public int fenye;

    /**
     * Does nothing. It is a method, not a constructor, so calling it leaves every field unchanged.
     */
    public void tingshulist() {
    }

    /**
     * Overwrites eleven fields in place on an already made instance, in parameter order. Null
     * arguments are stored as null.
     */
    public void tingshulist(String firstfenlei, String secondfenlei, String threefenlei, String content, String dianzhan, String shijian, String yinpin, String miaoshu, String renshu, String threeshijian, String tupian) {
        this.firstfenlei = firstfenlei;
        this.secondfenlei = secondfenlei;
        this.threefenlei = threefenlei;
        this.content = content;
        this.dianzhan = dianzhan;
        this.shijian = shijian;
        this.yinpin = yinpin;
        this.miaoshu = miaoshu;
        this.renshu = renshu;
        this.threeshijian = threeshijian;
        this.tupian = tupian;
    }

    public String getContent() {
        return content;
    }

    public String getDianzhan() {
        return dianzhan;
    }

    public int getFenye() {
        return fenye;
    }

    public String getFirstfenlei() {
        return firstfenlei;
    }

    public String getGuanjianzi() {
        return guanjianzi;
    }

    public String getMiaoshu() {
        return miaoshu;
    }

    public String getPosition() {
        return position;
    }

    public String getRenshu() {
        return renshu;
    }

    public String getSecondfenlei() {
        return secondfenlei;
    }

    public String getShijian() {
        return shijian;
    }

    public String getThreefenlei() {
        return threefenlei;
    }

    public String getThreeshijian() {
        return threeshijian;
    }

    public String getTupian() {
        return tupian;
    }

    public String getXiangqing() {
        return xiangqing;
    }

    public String getYinpin() {
        return yinpin;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDianzhan(String dianzhan) {
        this.dianzhan = dianzhan;
    }

    public void setFenye(int fenye) {
        this.fenye = fenye;
    }

    public void setFirstfenlei(String firstfenlei) {
        this.firstfenlei = firstfenlei;
    }

    public void setGuanjianzi(String guanjianzi) {
        this.guanjianzi = guanjianzi;
    }

    public void setMiaoshu(String miaoshu) {
        this.miaoshu = miaoshu;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setRenshu(String renshu) {
        this.renshu = renshu;
    }

    public void setSecondfenlei(String secondfenlei) {
        this.secondfenlei = secondfenlei;
    }

    public void setShijian(String shijian) {
        this.shijian = shijian;
    }

    public void setThreefenlei(String threefenlei) {
        this.threefenlei = threefenlei;
    }

    public void setThreeshijian(String threeshijian) {
        this.threeshijian = threeshijian;
    }

    public void setTupian(String tupian) {
        this.tupian = tupian;
    }

    public void setXiangqing(String xiangqing) {
        this.xiangqing = xiangqing;
    }

    public void setYinpin(String yinpin) {
        this.yinpin = yinpin;
    }
}

/*
 * Holds one composition's six string values as a serializable bean with a getter and setter for
 * each; with no constructor declared, every field starts null.
 */
package e.a.writing;

import java.io.Serializable;

/**
 * Serializable lets an instance be passed whole, for example as a Serializable Intent or Bundle
 * extra.
 */
public class Composition implements Serializable {

    public String biaoti;
    public String content;
    public String fenlei;
    public String nianji;
    public String zishu;
    public String zuowen;

    public String getBiaoti() {
        return biaoti;
    }

    public String getContent() {
        return content;
    }

    public String getFenlei() {
        return fenlei;
    }

    public String getNianji() {
        return nianji;
    }

    public String getZishu() {
        return zishu;
    }

    public String getZuowen() {
        return zuowen;
    }

    public void setBiaoti(String biaoti) {
        this.biaoti = biaoti;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFenlei(String fenlei) {
        this.fenlei = fenlei;
    }

    public void setNianji(String nianji) {
        this.nianji = nianji;
    }

    public void setZishu(String zishu) {
        this.zishu = zishu;
    }

    public void setZuowen(String zuowen) {
        this.zuowen = zuowen;
    }
}

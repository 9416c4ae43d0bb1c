package common.util.remote;

import e.a.util.SettingsStore;

/**
 * The fields of the remote config page. The ad switch (field 3) is kept as SettingsStore's csj
 * status, which the tabs and dialogs read.
 */
public class RemoteConfig {
    /**
     * Plain static fields set by the setters below. They are lost when the process ends.
     */
    public static String appTag, channelTag, statusTag, extraTag, spareTag;

    public static void setAdSwitch(String value) {
        // Not kept in a field here but in SettingsStore. getAdSwitch reads it back from there.
        SettingsStore.setCsjStatus(value);
    }

    public static String getAdSwitch() {
        return SettingsStore.getCsjStatus();
    }

    public static void setAppTag(String value) {
        appTag = value;
    }

    public static void setChannelTag(String value) {
        channelTag = value;
    }

    public static void setStatusTag(String value) {
        statusTag = value;
    }

    public static void setExtraTag(String value) {
        extraTag = value;
    }

    public static void setSpareTag(String value) {
        spareTag = value;
    }
}

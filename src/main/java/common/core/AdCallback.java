package common.core;

/**
 * Told when a rewarded ad has been watched to the end.
 */
public interface AdCallback {
    /**
     * The interface's only method. Nothing here reports an ad that was left early.
     */
    void onComplete();
}

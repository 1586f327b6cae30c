// Stand-in for the EpEditor video editing library (not served by any registry): editor callbacks.
package VideoHandle;

/**
 * 编辑回调，均在后台线程调用
 */
public interface OnEditorListener {

    void onSuccess();

    void onFailure();

    /** 已完成的比例 0..1 */
    void onProgress(float progress);
}

package hc.mhis.paic.com.essclibrary.listener;

/**
 * The module reports its results (JSON) to the host app through this.
 */
public interface ESSCCallBack {
    void onESSCResult(String json);
}

package hc.mhis.paic.com.essclibrary.listener;

/**
 * The cashier hands the page an address to load through this.
 */
public interface PayCallBack {
    void onpulldesk(String response);
}

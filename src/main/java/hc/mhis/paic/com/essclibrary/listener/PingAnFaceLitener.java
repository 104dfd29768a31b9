package hc.mhis.paic.com.essclibrary.listener;

import essclib.pingan.ai.request.biap.bean.CheckPhotoReultBean;

/**
 * The Ping An face check answers through this.
 */
public interface PingAnFaceLitener {
    void onResult(CheckPhotoReultBean mCheckPhotoReult);
}

/*
 * Stores one Google Play purchase in LitePal from the moment it is bought until the server
 * confirms it. GooglePayUtil writes a row before consuming or acknowledging, retries stored rows
 * on each start, and deletes a row by gpaId after notification.
 */
package com.ixderen.read.favoread.pay;

import java.io.Serializable;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * google商品参数
 */
public class GooglePurchaseBean extends LitePalSupport implements Serializable {

    /**
     * Unique column, and the key notifyDatas deletes by once the server responds.
     */
    @Column(unique = true, defaultValue = "0")
    String gpaId;//订单号

    String purchaseToken;//google 交易商品Token

    String originalJson;

    String signature;

    /**
     * Read and written directly by GooglePayUtil in the same package to choose acknowledge over
     * consume.
     */
    boolean isAutoRenew;//是否自动续费

    public String getGpaId() {
        return gpaId;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getSignature() {
        return signature;
    }

    public void setGpaId(String gpaId) {
        this.gpaId = gpaId;
    }

    public void setOriginalJson(String originalJson) {
        this.originalJson = originalJson;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}

// Stand-in for XBanner's com.stx.xhb.androidx.entity.BaseBannerInfo: the model type a banner
// page is built from.
package com.stx.xhb.androidx.entity;

public interface BaseBannerInfo {
    Object getXBannerUrl();

    String getXBannerTitle();
}

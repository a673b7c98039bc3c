/*
 * Carries payment channels and their plans from the server reply to the subscription dialog,
 * crossing the bundle as a Parcel. Each bean writes its channel id and title, then both plan
 * lists, each plan parcelling itself through SubscriptionItem.CREATOR; each reading constructor
 * mirrors its writer field by field. Access is through getters only, with no setters or public
 * constructor.
 */
package com.ixderen.read.favoread.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixderen.read.favoread.pay.PaymentUtils;

import java.util.List;

/**
 * One payment channel (pay_id: 1 PayPal, 2 Google, 9 Stripe) with its one-off and auto-renewing
 * plans. Parcelable, as the dialog gets the list through its arguments.
 */
public class SubscriptionBean implements Parcelable {
    private int pay_id;
    private String pay_title;
    private List<SubscriptionItem> once_goods;
    private List<SubscriptionItem> auto_renew_goods;

    /**
     * Reads in exactly the order writeToParcel writes; a new field must be added at the same place
     * in both, or every later value is read from the wrong slot.
     */
    protected SubscriptionBean(Parcel in) {
        pay_id = in.readInt();
        pay_title = in.readString();
        // A list written as null comes back null rather than empty, so either plan list can be
        // null after unparcelling.
        once_goods = in.createTypedArrayList(SubscriptionItem.CREATOR);
        auto_renew_goods = in.createTypedArrayList(SubscriptionItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pay_id);
        dest.writeString(pay_title);
        dest.writeTypedList(once_goods);
        dest.writeTypedList(auto_renew_goods);
    }

    /**
     * Zero, as nothing here holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name to rebuild beans from a bundle, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<SubscriptionBean> CREATOR = new Creator<SubscriptionBean>() {
        @Override
        public SubscriptionBean createFromParcel(Parcel in) {
            return new SubscriptionBean(in);
        }

        @Override
        public SubscriptionBean[] newArray(int size) {
            return new SubscriptionBean[size];
        }
    };

    public int getPay_id() {
        return pay_id;
    }

    public String getPay_title() {
        return pay_title;
    }

    public List<SubscriptionItem> getOnce_goods() {
        return once_goods;
    }

    public List<SubscriptionItem> getAuto_renew_goods() {
        return auto_renew_goods;
    }

    /**
     * One plan: google_id is the Play product, goods_id the server's goods, goods_price in USD.
     */
    public static class SubscriptionItem implements Parcelable {
        private String goods_id;
        private String google_id;
        private String goods_price;
        private String content_label;
        private String free_label;
        private String sub_title;
        private String footer_label;
        private int free_trial;
        private int pay_prient_id;
        private PaymentUtils.SubscribeWay isAuto;

        /**
         * Same ordering rule as the outer constructor: seven strings, two ints, then the payment
         * way as its enum name.
         */
        protected SubscriptionItem(Parcel in) {
            goods_id = in.readString();
            google_id = in.readString();
            goods_price = in.readString();
            content_label = in.readString();
            free_label = in.readString();
            sub_title = in.readString();
            footer_label = in.readString();
            free_trial = in.readInt();
            pay_prient_id = in.readInt();
            // The enum crosses as its name() string, with null kept as null; valueOf throws
            // IllegalArgumentException for a name no constant has, so the written name and the
            // enum's constants must agree.
            String way = in.readString();
            isAuto = way == null ? null : PaymentUtils.SubscribeWay.valueOf(way);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(goods_id);
            dest.writeString(google_id);
            dest.writeString(goods_price);
            dest.writeString(content_label);
            dest.writeString(free_label);
            dest.writeString(sub_title);
            dest.writeString(footer_label);
            dest.writeInt(free_trial);
            dest.writeInt(pay_prient_id);
            dest.writeString(isAuto == null ? null : isAuto.name());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Also what createTypedArrayList in the outer constructor uses to rebuild each plan.
         */
        public static final Creator<SubscriptionItem> CREATOR = new Creator<SubscriptionItem>() {
            @Override
            public SubscriptionItem createFromParcel(Parcel in) {
                return new SubscriptionItem(in);
            }

            @Override
            public SubscriptionItem[] newArray(int size) {
                return new SubscriptionItem[size];
            }
        };

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoogle_id() {
            return google_id;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getContent_label() {
            return content_label;
        }

        public String getFree_label() {
            return free_label;
        }

        public String getSub_title() {
            return sub_title;
        }

        public String getFooter_label() {
            return footer_label;
        }

        public int getFree_trial() {
            return free_trial;
        }

        public int getPay_prient_id() {
            return pay_prient_id;
        }

        /**
         * Null when the way was never set or was written as null.
         */
        public PaymentUtils.SubscribeWay getIsAuto() {
            return isAuto;
        }
    }
}

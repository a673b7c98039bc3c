/*
 * Parcelable payment option: a pay id, a title, a recommend flag with its text, and a list of
 * purchasable items. The outer class and its nested Items each write their fields into a Parcel in
 * one fixed order and read them back in the same order through their CREATOR, which Android uses
 * to rebuild objects passed between components. Only the scalar fields travel this way. The items
 * list and each item's tag list are not written, so rebuilt objects hold them as null.
 */
package com.ixderen.read.favoread.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PayInfoItem implements Parcelable {

    private int pay_id;

    private String pay_title;

    private int recommend;

    private String recomment_text;

    /**
     * Set only through setItems; neither the Parcel constructor nor writeToParcel touches it.
     */
    private List<Items> items;

    /**
     * Reads int, string, int, string. This order must match writeToParcel exactly, because Parcel
     * values carry no names and a mismatch would shift every later read.
     */
    protected PayInfoItem(Parcel in) {
        pay_id = in.readInt();
        pay_title = in.readString();
        recommend = in.readInt();
        recomment_text = in.readString();
    }

    public List<Items> getItems() {
        return items;
    }

    public int getPay_id() {
        return pay_id;
    }

    public String getPay_title() {
        return pay_title;
    }

    public int getRecommend() {
        return recommend;
    }

    public String getRecomment_text() {
        return recomment_text;
    }

    public void setItems(List<Items> items) {
        this.items = items;
    }

    public void setPay_id(int pay_id) {
        this.pay_id = pay_id;
    }

    public void setPay_title(String pay_title) {
        this.pay_title = pay_title;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public void setRecomment_text(String recomment_text) {
        this.recomment_text = recomment_text;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes pay_id, pay_title, recommend and recomment_text in the order the Parcel constructor
     * reads them; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pay_id);
        dest.writeString(pay_title);
        dest.writeInt(recommend);
        dest.writeString(recomment_text);
    }


    /**
     * One purchasable entry; prices, ids and counts are all kept as Strings, so any numeric use
     * needs parsing by the caller.
     */
    public static class Items implements Parcelable {

        private String goods_id;
        private String apple_id;
        private String google_id;
        private String title;
        private String price;
        private String giving;
        private String is_hot;
        private String rise_scale;
        private String flag;
        private String note;
        private String limit_num;
        private String limit_style;
        private String goods_name;
        private String goods_price;
        /**
         * Wildcard list of unspecified element type; it is not written to or read from the Parcel.
         */
        private List<?> tag;

        /**
         * Reads the fourteen strings in the same order writeToParcel writes them, goods_id first
         * and goods_price last. Adding a field means adding it at the same position in both
         * methods.
         */
        protected Items(Parcel in) {
            goods_id = in.readString();
            apple_id = in.readString();
            google_id = in.readString();
            title = in.readString();
            price = in.readString();
            giving = in.readString();
            is_hot = in.readString();
            rise_scale = in.readString();
            flag = in.readString();
            note = in.readString();
            limit_num = in.readString();
            limit_style = in.readString();
            goods_name = in.readString();
            goods_price = in.readString();
        }

        /**
         * Android rebuilds an Items from a Parcel through this public static field; newArray
         * returns an array of the given size filled with nulls.
         */
        public static final Creator<Items> CREATOR = new Creator<Items>() {
            @Override
            public Items createFromParcel(Parcel in) {
                return new Items(in);
            }

            @Override
            public Items[] newArray(int size) {
                return new Items[size];
            }
        };

        public String getApple_id() {
            return apple_id;
        }

        public String getFlag() {
            return flag;
        }

        public String getGiving() {
            return giving;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getGoogle_id() {
            return google_id;
        }

        public String getIs_hot() {
            return is_hot;
        }

        public String getLimit_num() {
            return limit_num;
        }

        public String getLimit_style() {
            return limit_style;
        }

        public String getNote() {
            return note;
        }

        public String getPrice() {
            return price;
        }

        public String getRise_scale() {
            return rise_scale;
        }

        public List<?> getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }

        public void setApple_id(String apple_id) {
            this.apple_id = apple_id;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public void setGiving(String giving) {
            this.giving = giving;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public void setGoogle_id(String google_id) {
            this.google_id = google_id;
        }

        public void setIs_hot(String is_hot) {
            this.is_hot = is_hot;
        }

        public void setLimit_num(String limit_num) {
            this.limit_num = limit_num;
        }

        public void setLimit_style(String limit_style) {
            this.limit_style = limit_style;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setRise_scale(String rise_scale) {
            this.rise_scale = rise_scale;
        }

        public void setTag(List<?> tag) {
            this.tag = tag;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns 0 because the item holds only strings and no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Mirrors the Parcel constructor's read order. For example, swapping price and giving here
         * would make each value land in the other field on the receiving side.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(goods_id);
            dest.writeString(apple_id);
            dest.writeString(google_id);
            dest.writeString(title);
            dest.writeString(price);
            dest.writeString(giving);
            dest.writeString(is_hot);
            dest.writeString(rise_scale);
            dest.writeString(flag);
            dest.writeString(note);
            dest.writeString(limit_num);
            dest.writeString(limit_style);
            dest.writeString(goods_name);
            dest.writeString(goods_price);
        }
    }

    /**
     * Entry point Android uses to unparcel a PayInfoItem; createFromParcel calls the protected
     * constructor, so the rebuilt object has items set to null.
     */
    public static final Creator<PayInfoItem> CREATOR = new Creator<PayInfoItem>() {
        @Override
        public PayInfoItem createFromParcel(Parcel in) {
            return new PayInfoItem(in);
        }

        @Override
        public PayInfoItem[] newArray(int size) {
            return new PayInfoItem[size];
        }
    };
}

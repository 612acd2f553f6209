/*
 * Carries five strings (an order number, a URL to load, success and failure merchant URLs and
 * transactionIecisa) between Android components as a Parcelable. Android rebuilds an instance
 * through CREATOR, which calls the Parcel constructor. That constructor must read the fields in
 * the same order writeToParcel writes them, because a Parcel is read back in sequence.
 */
package com.daltetra.balearia.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TPVParams implements Parcelable {

    public static final Creator<TPVParams> CREATOR = new Creator<TPVParams>() {
        public TPVParams createFromParcel(Parcel in) {
            return new TPVParams(in);
        }

        public TPVParams[] newArray(int size) {
            return new TPVParams[size];
        }
    };
    private String orderNumber;
    private String urlToLoad;
    private String merchantUrlOk;
    private String merchantUrlKo;
    private String transactionIecisa;

    public TPVParams() {

    }

    /**
     * A new field must be read here at the same position where writeToParcel writes it; a mismatch
     * shifts every later field.
     */
    protected TPVParams(Parcel in) {
        orderNumber = in.readString();
        urlToLoad = in.readString();
        merchantUrlOk = in.readString();
        merchantUrlKo = in.readString();
        transactionIecisa = in.readString();
    }

    /**
     * Zero, because the parcel holds only strings and no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public String getMerchantUrlKo() {
        return merchantUrlKo;
    }

    public String getMerchantUrlOk() {
        return merchantUrlOk;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getTransactionIecisa() {
        return transactionIecisa;
    }

    public String getUrlToLoad() {
        return urlToLoad;
    }

    public void setMerchantUrlKo(String url) {
        merchantUrlKo = url;
    }

    public void setMerchantUrlOk(String url) {
        merchantUrlOk = url;
    }

    public void setOrderNumber(String merchantCode) {
        orderNumber = merchantCode;
    }

    public void setTransactionIdIecisa(String transactionIdIecisa) {
        transactionIecisa = transactionIdIecisa;
    }

    public void setUrlToLoad(String url) {
        urlToLoad = url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderNumber);
        dest.writeString(urlToLoad);
        dest.writeString(merchantUrlOk);
        dest.writeString(merchantUrlKo);
        dest.writeString(transactionIecisa);
    }
}

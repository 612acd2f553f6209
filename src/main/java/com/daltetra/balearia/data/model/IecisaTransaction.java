/*
 * Carries the payment page details returned for a transaction: the URL to load, its id, the OK and
 * KO URLs and a timeout. Gson fills the fields from JSON through the annotations, as there are no
 * setters. The object can also move between Android components as a Parcelable, reading fields
 * back in exactly the order writeToParcel wrote them.
 */
package com.daltetra.balearia.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class IecisaTransaction implements Parcelable {

	@SerializedName("urlToLoad")
	String urlToLoad;

	@SerializedName("transactionId")
	String transactionId;

	/**
	 * The JSON keys end in upper case "OK" and "KO", unlike the Java field names, so the
	 * annotation is what links them.
	 */
	@SerializedName("urlOK")
	String urlOk;

	@SerializedName("urlKO")
	String urlKo;

	@SerializedName("timeout")
	Integer timeout;

	public IecisaTransaction() {
	}

	protected IecisaTransaction(Parcel in) {
		// The reads must follow the order of the writes in writeToParcel, or the values land in
		// the wrong fields.
		urlToLoad = in.readString();
		transactionId = in.readString();
		urlOk = in.readString();
		urlKo = in.readString();
		// timeout is a boxed Integer, which an answer may leave out; it crosses the parcel as null.
		timeout = (Integer) in.readValue(Integer.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(urlToLoad);
		dest.writeString(transactionId);
		dest.writeString(urlOk);
		dest.writeString(urlKo);
		dest.writeValue(timeout);
	}

	@Override
	public int describeContents() {
		// Zero means the parcel carries no file descriptors.
		return 0;
	}

	/**
	 * Android rebuilds instances from a parcel through this static CREATOR field.
	 */
	public static final Creator<IecisaTransaction> CREATOR = new Creator<IecisaTransaction>() {
		@Override
		public IecisaTransaction createFromParcel(Parcel in) {
			return new IecisaTransaction(in);
		}

		@Override
		public IecisaTransaction[] newArray(int size) {
			return new IecisaTransaction[size];
		}
	};

	public Integer getTimeout() {
		return timeout;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public String getUrlKo() {
		return urlKo;
	}

	public String getUrlOk() {
		return urlOk;
	}

	public String getUrlToLoad() {
		return urlToLoad;
	}
}

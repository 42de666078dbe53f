/*
 * Parcelable ad entry that adds an extra ad id to the fields of Type, plus static helpers that
 * build and match ids of the form EAI_adsType_viewModule_millis_random. The Parcel constructor
 * reads Type's part first and then extraAdsId, mirroring writeToParcel.
 */
package com.cyralin.eastfirst.common.bean.bean;

import android.os.Parcel;

import com.gx.easttv.core_framework.utils.text.StringUtils;

public class AdsExtra extends Type {

	@Override
	public String toString() {
		return "AdsExtra{" +
				"extraAdsId='" + extraAdsId + '\'' +
				"} " + super.toString();
	}

	/** * 利用Parcelable生成Bean */  
	public static final Creator<AdsExtra> CREATOR = new Creator<AdsExtra>() {

		public AdsExtra createFromParcel(Parcel source) {
			return new AdsExtra(source);
		}

		public AdsExtra[] newArray(int size) {
			return new AdsExtra[size];
		}  
	};  
	private String extraAdsId;

	public AdsExtra() {

	}

	public AdsExtra(Parcel source) {
		super(source);
		// Must follow super(source) to keep the same order as writeToParcel.
		extraAdsId = source.readString();

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(extraAdsId);
	}

	public String getExtraAdsId() {
		return extraAdsId;
	}

	public void setExtraAdsId(String extraAdsId) {
		this.extraAdsId = extraAdsId;
	}

	private static final String PREFIX = "EAI";

	public boolean isFromExtraAdsIdPrefix(String adsType, String viewModule) {
		return isFromExtraAdsIdPrefix(this.extraAdsId, adsType, viewModule);
	}

	public static boolean isFromExtraAdsIdPrefix(String extraAdsId, String adsType, String viewModule) {
		// Matches by containment, not by start: for adsType "a" and viewModule "b" the key
		// "EAI_a_b_" may appear anywhere in the id.
		return StringUtils.contains(extraAdsId, getExtraAdsIdPrefix(adsType, viewModule));
	}

	public static String getExtraAdsIdPrefix(String adsType, String viewModule) {
		return PREFIX + "_" + adsType + "_" + viewModule + "_";
	}

	public static String generateExtraAdsId(String adsType, String viewModule) {
		// The final number is always 100 to 999: Math.random() * 900 is below 900, the cast
		// truncates to 0..899, then 100 is added; for example 0.5 gives 450 + 100 = 550.
		return getExtraAdsIdPrefix(adsType, viewModule) + System.currentTimeMillis() + "_" + ((long) (Math.random() * 900) + 100);
	}
	
}

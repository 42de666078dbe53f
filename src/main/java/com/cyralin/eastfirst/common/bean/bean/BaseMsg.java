/*
 * Share message body carrying only a type string; equality, hash code and parcelling all rest on
 * that one field. writeToParcel and the Parcel constructor handle just type, so a subclass adding
 * fields has to extend both in the same order.
 */
package com.cyralin.eastfirst.common.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分享的消息体
 */
public class BaseMsg implements Parcelable{
	/**分享的类型*/
	public String type;
	
	public BaseMsg() {
		super();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null type hashes as 0, matching equals, where two null types count as equal.
		result = prime * result + ((type == null) ? 0 : type.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Exact class check, so an instance of a subclass never equals a plain BaseMsg even with
		// the same type.
		if (getClass() != obj.getClass()) {
			return false;
		}
		BaseMsg other = (BaseMsg) obj;
		if (type == null) {
			if (other.type != null) {
				return false;
			}
		} else if (!type.equals(other.type)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "BaseMsg [type=" + type + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(type);
	}
	
	/**  
     * 利用Parcelable生成Bean  
     */    
	public static final Creator<BaseMsg> CREATOR = new Creator<BaseMsg>() {

		@Override
		public BaseMsg[] newArray(int size) {
			return new BaseMsg[size];
		}

		@Override
		public BaseMsg createFromParcel(Parcel source) {
			return new BaseMsg(source);
		}
	};
	
	public BaseMsg(Parcel source) {
		type = source.readString();
	}

}

/*
 * Parcelable subtype of Type that adds no fields; it parcels and prints exactly what Type does,
 * and its own CREATOR makes the unparcelled object a City again.
 */
package com.cyralin.eastfirst.common.bean.bean;

import android.os.Parcel;

public class City extends Type {

	@Override
	public String toString() {
		return "City{" +
				"} "+super.toString();
	}

	/** * 利用Parcelable生成Bean */  
	public static final Creator<City> CREATOR = new Creator<City>()
	{  
		public City createFromParcel(Parcel source)
		{  
			return new City(source);  
		}  
		public City[] newArray(int size)
		{  
			return new City[size];  
		}  
	};
	public City(){

	}

	public City(Parcel source){
		super(source);

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}
}

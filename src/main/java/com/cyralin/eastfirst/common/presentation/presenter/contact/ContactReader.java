package com.cyralin.eastfirst.common.presentation.presenter.contact;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.LinkedHashMap;
import java.util.Map;

/** The device's contacts: phone number (digits only) -> name, in name order. */
public class ContactReader {

    /** Throws SecurityException when the app may not read the contacts. */
    public static Map<String, String> read(Context context) {
        if (context.checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("READ_CONTACTS not granted");
        }
        Map<String, String> contacts = new LinkedHashMap<>();
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String phone = cursor.getString(0) == null ? "" : cursor.getString(0).replaceAll("[^0-9]", "");
                    if (!phone.isEmpty()) {
                        contacts.put(phone, cursor.getString(1));
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return contacts;
    }
}

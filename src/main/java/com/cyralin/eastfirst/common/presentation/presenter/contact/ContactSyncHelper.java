package com.cyralin.eastfirst.common.presentation.presenter.contact;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sends the phone numbers of the device's contacts (when it may read them) to the server, which
 * finds the friends among them; the listener is told when that is done.
 */
public class ContactSyncHelper {
    private final Context context;
    private OnSyncListener listener;

    public ContactSyncHelper(Context context) {
        this.context = context;
    }

    public void setOnSyncListener(OnSyncListener listener) {
        this.listener = listener;
    }

    public void sync() {
        Map<String, String> fields = new HashMap<>();
        fields.put("accid", LoginHelper.getInstance(context).getAccid());
        fields.put("phones", TextUtils.join(",", readPhones()));
        ServiceFactory.create(ApiService.class).syncContacts(ApiUrls.wakeUpContactsUrl, fields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(answer -> {
                    if (listener != null) {
                        listener.onSyncCompleted();
                    }
                }, error -> {
                });
    }

    private List<String> readPhones() {
        List<String> phones = new ArrayList<>();
        if (context.checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return phones;
        }
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                phones.add(cursor.getString(0).replaceAll("[^0-9]", ""));
            }
            cursor.close();
        }
        return phones;
    }

    public interface OnSyncListener {
        void onSyncCompleted();
    }
}

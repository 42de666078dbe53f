package com.cyralin.eastfirst.common.view.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.text.StringUtils2;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.presentation.presenter.contact.ContactReader;
import com.cyralin.eastfirst.config.AppConstants;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The device's contacts, a row each with an invite button that opens the SMS screen with the
 * invite words (the user's code and the address to get the app); words instead when the app may
 * not read the contacts or there are none. refresh reads them again.
 */
public class ContactView extends FrameLayout {
    private final Context context;
    private final List<String[]> contacts = new ArrayList<>();
    private final ListView list;
    private final TextView emptyText;
    private final ContactAdapter adapter = new ContactAdapter();

    public ContactView(Context context) {
        this(context, null);
    }

    public ContactView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate(context, R.layout.view_contact_friends, this);
        list = (ListView) findViewById(R.id.lv_contacts);
        emptyText = (TextView) findViewById(R.id.tv_contacts_empty);
        list.setAdapter(adapter);
        refresh();
    }

    public void refresh() {
        setBackgroundColor(ResourceUtils.getColor(AppConfig.isNightMode ? R.color.layout_partbg_night_color : R.color.white));
        contacts.clear();
        int words = 0;
        try {
            for (Map.Entry<String, String> e : ContactReader.read(context).entrySet()) {
                contacts.add(new String[]{e.getValue(), e.getKey()});
            }
            if (contacts.isEmpty()) {
                words = R.string.contact_friend_none;
            }
        } catch (SecurityException e) {
            words = R.string.contact_friend_no_permission;
        }
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(words == 0 ? GONE : VISIBLE);
        if (words != 0) {
            emptyText.setText(words);
        }
    }

    void invite(String phone) {
        String code = LoginHelper.getInstance().getInviteCode();
        String words = context.getString(R.string.invite_share_words, StringUtils2.formatCode(code),
                AppConstants.SHARE_URL + "?code=" + Uri.encode(code));
        Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone)).putExtra("sms_body", words);
        if (!(context instanceof Activity)) {
            sms.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(sms);
        } catch (RuntimeException e) {
            ResourceUtils.showToast(context.getString(R.string.share_no_app));
        }
    }

    private class ContactAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return contacts.size();
        }

        @Override
        public Object getItem(int position) {
            return contacts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView : View.inflate(context, R.layout.item_contact_friend, null);
            final String[] contact = contacts.get(position);
            ((TextView) row.findViewById(R.id.tv_contact_name)).setText(TextUtils.isEmpty(contact[0]) ? contact[1] : contact[0]);
            ((TextView) row.findViewById(R.id.tv_contact_phone)).setText(contact[1]);
            row.findViewById(R.id.tv_contact_invite).setOnClickListener(v -> invite(contact[1]));
            return row;
        }
    }
}

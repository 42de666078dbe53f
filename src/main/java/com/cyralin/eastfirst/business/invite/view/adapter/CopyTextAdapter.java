package com.cyralin.eastfirst.business.invite.view.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.utils.ResourceUtils;

/**
 * The texts to paste into a group: a tap on one's copy button copies it, and the handler hears
 * that a text was copied.
 */
public class CopyTextAdapter extends RecyclerView.Adapter<CopyTextAdapter.Holder> {
    private final Context context;
    private final String[] texts;
    private final Handler copyHandler;

    public CopyTextAdapter(Context context, String[] texts, Handler copyHandler) {
        this.context = context;
        this.texts = texts;
        this.copyHandler = copyHandler;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(View.inflate(context, R.layout.item_copy_text, null));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final String text = texts[position];
        holder.text.setText(text);
        holder.copy.setOnClickListener(v -> {
            ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("group invite", text));
            ResourceUtils.showToast(ResourceUtils.getString(R.string.copy_success_text));
            copyHandler.sendEmptyMessage(0);
        });
    }

    @Override
    public int getItemCount() {
        return texts == null ? 0 : texts.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;
        final TextView copy;

        Holder(View view) {
            super(view);
            text = (TextView) view.findViewById(R.id.tv_copy_text);
            copy = (TextView) view.findViewById(R.id.tv_copy_button);
        }
    }
}

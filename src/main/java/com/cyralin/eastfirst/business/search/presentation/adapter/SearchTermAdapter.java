package com.cyralin.eastfirst.business.search.presentation.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.search.data.SearchHotWord;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The server's suggestions for what is typed, the typed part in red. Its filter asks the server for
 * the suggestions of a text (off the main thread) and shows them.
 */
public class SearchTermAdapter extends BaseAdapter implements Filterable {
    private final Context context;
    private List<SearchHotWord> terms = new ArrayList<>();
    private String input = "";

    public SearchTermAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<SearchHotWord> terms, String input) {
        this.input = input;
        setTerms(terms);
    }

    public void setTerms(List<SearchHotWord> terms) {
        this.terms = terms == null ? new ArrayList<SearchHotWord>() : terms;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return terms.size();
    }

    @Override
    public SearchHotWord getItem(int position) {
        return terms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_search_term, parent, false));
        String word = terms.get(position).getWord();
        SpannableString text = new SpannableString(word);
        int at = input.isEmpty() ? -1 : word.indexOf(input);
        if (at >= 0) {
            text.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.main_red)), at, at + input.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        row.setText(text);
        return row;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                try {
                    results.values = ServiceFactory.create(ApiService.class)
                            .getSearchTerms(ApiUrls.searchTermsUrl, Collections.singletonMap("kw", String.valueOf(constraint).trim()))
                            .toBlocking().first();
                } catch (RuntimeException e) {
                    results.values = null;
                }
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                setData((List<SearchHotWord>) results.values, String.valueOf(constraint).trim());
            }
        };
    }
}

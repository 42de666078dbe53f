package com.cyralin.eastfirst.business.newsdetail.presentation.view.helper;

import android.view.ViewTreeObserver;
import android.widget.ListView;

import com.cyralin.eastfirst.business.applog.helper.AppLogHelper;
import com.cyralin.eastfirst.common.domain.model.BaseNewsInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Reports each item of a list to the app log the first time it shows on screen (a news by its
 * address).
 *
 * @param <T> the list's items
 */
public class ListExposureHelper<T> {
    private final Set<Object> shown = new HashSet<>();
    private ListView listView;
    private List<T> data;
    private final ViewTreeObserver.OnPreDrawListener check = () -> {
        report();
        return true;
    };

    /** Watches this list over these items (a list watched before is left). */
    public void bind(ListView listView, List<T> data) {
        if (this.listView != null) {
            this.listView.getViewTreeObserver().removeOnPreDrawListener(check);
        }
        this.listView = listView;
        this.data = data;
        listView.getViewTreeObserver().addOnPreDrawListener(check);
    }

    private void report() {
        int headers = listView.getHeaderViewsCount();
        for (int i = listView.getFirstVisiblePosition(); i <= listView.getLastVisiblePosition(); i++) {
            int index = i - headers;
            if (index >= 0 && index < data.size() && shown.add(data.get(index))) {
                T item = data.get(index);
                AppLogHelper.getInstance(listView.getContext()).report("exposure",
                        item instanceof BaseNewsInfo ? ((BaseNewsInfo) item).getUrl() : String.valueOf(item));
            }
        }
    }
}

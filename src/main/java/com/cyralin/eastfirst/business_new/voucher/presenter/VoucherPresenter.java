package com.cyralin.eastfirst.business_new.voucher.presenter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.core.common.widget.viewpage.ViewPageItem;
import com.cyralin.eastfirst.business_new.voucher.ui.VoucherActivity;
import com.cyralin.eastfirst.business_new.voucher.ui.VoucherOkActivity;
import com.cyralin.eastfirst.business_new.wallet.model.WalletManager;
import com.cyralin.eastfirst.common.bean.bean.Voucher;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.gx.easttv.core.common.infrastructure.bijection.presenter.Presenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The voucher list's tabs: the signed-in user's unused, used and expired vouchers, each tab loaded
 * from the server when it is selected. An unused voucher opens its QR code page.
 */
public class VoucherPresenter extends Presenter<VoucherActivity> {
    private static final int[] STATUSES = {Voucher.TYPE_UNUSE, Voucher.TYPE_USED, Voucher.TYPE_GUOQI};
    private static final int[] TITLES = {R.string.voucher_unused, R.string.voucher_used, R.string.voucher_expired};
    private final ArrayList<VoucherPage> pages = new ArrayList<>();

    public void initPages() {
        for (int i = 0; i < STATUSES.length; i++) {
            pages.add(new VoucherPage(getView(), STATUSES[i], getView().getString(TITLES[i])));
        }
        getView().getViewPager().setData(pages, 0);
        onPageSelected(0);
    }

    public void onPageSelected(int index) {
        final VoucherPage page = pages.get(index);
        WalletManager.getInstance().fetchVouchers(LoginHelper.getInstance(getView()).getAccid(), page.status)
                .subscribe(page::show, error -> page.show(new ArrayList<>()));
    }

    /** One tab: the list of vouchers of a status, or a line saying there are none. */
    private static class VoucherPage extends ViewPageItem {
        private final int status;
        private final String title;
        private final View view;
        private final ListView list;
        private List<Voucher> vouchers = new ArrayList<>();

        VoucherPage(final VoucherActivity screen, int status, String title) {
            this.status = status;
            this.title = title;
            view = LayoutInflater.from(screen).inflate(R.layout.page_voucher, null);
            list = view.findViewById(R.id.lv_voucher);
            list.setAdapter(adapter);
            list.setOnItemClickListener((parent, item, position, id) -> {
                if (status == Voucher.TYPE_UNUSE) {
                    screen.startActivity(new Intent(screen, VoucherOkActivity.class)
                            .putExtra(VoucherOkActivity.EXTRA_VOUCHER_INFO, vouchers.get(position)));
                }
            });
        }

        void show(List<Voucher> vouchers) {
            this.vouchers = vouchers;
            adapter.notifyDataSetChanged();
            view.findViewById(R.id.tv_no_data).setVisibility(vouchers.isEmpty() ? View.VISIBLE : View.GONE);
        }

        @Override
        public View getView() {
            return view;
        }

        @Override
        public String getTitle() {
            return title;
        }

        private final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return vouchers.size();
            }

            @Override
            public Object getItem(int position) {
                return vouchers.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View row, ViewGroup parent) {
                if (row == null) {
                    row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_voucher, parent, false);
                }
                Voucher voucher = vouchers.get(position);
                ((TextView) row.findViewById(R.id.tv_title)).setText(voucher.getTicketTitle());
                ((TextView) row.findViewById(R.id.tv_serno)).setText(voucher.getTicketSerno());
                return row;
            }
        };
    }
}

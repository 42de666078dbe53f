/*
 * Header for a bonus record list. It inflates the header_bonus layout, shows the bonus and money
 * totals and an optional marquee line, and sets the column labels. A radio group switches the
 * query type between 1 and 2. Each switch updates mCurQuerytype and relabels the middle column
 * through setItemInfo. Radio changes and withdraw clicks are passed to one ItemClickListener
 * together with the id of the control.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.common.view.ItemClickListener;
import com.cyralin.eastfirst.utils.helper.ActionReporter;

public class BonusHeadView extends LinearLayout {
    /**
     * Query type 1 gives the middle column the first label and any other value gives it the
     * second; the radio group sets only 1 or 2.
     */
    private int mCurQuerytype=1;
    private LinearLayout mLinTop;
    private View mWithdrawMoney;
    private TextView mBouns;
    private TextView mMoney;
    private LinearLayout mLinMarque;
    private Context mContext;
    private ImageView mImMarque;
    private TextView mTvMarque;
    private MultiLayoutRadioGroup mRaidoGroup;
    private TextView mItemName;
    private TextView mItemBonus;
    private TextView mItemTime;
    /**
     * May be null; radio changes still switch the labels, but no event is forwarded.
     */
    private ItemClickListener listener;

    /**
     * Takes an ItemClickListener, which receives a view and a control id, rather than a
     * View.OnClickListener.
     */
    public void setOnClickListener(ItemClickListener listener){
        this.listener=listener;
    }

    public BonusHeadView(Context context) {
        this(context,null);
    }

    /**
     * The one-argument constructor also lands here, with null attrs.
     */
    public BonusHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BonusHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private void initView(Context context){
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is attached directly to this LinearLayout, so the findViewById calls below
        // search this view's own children.
        mInflater.inflate(R.layout.header_bonus,this,true);
        mLinTop= (LinearLayout) findViewById(R.id.lin_top);
        mWithdrawMoney=findViewById(R.id.withdraw_money);
        mBouns= (TextView) findViewById(R.id.bonus);
        mMoney= (TextView) findViewById(R.id.money);
        mLinMarque= (LinearLayout) findViewById(R.id.lin_marque);
        mImMarque= (ImageView) findViewById(R.id.im_marque);
        mTvMarque= (TextView) findViewById(R.id.tv_marque_info);
        mRaidoGroup= (MultiLayoutRadioGroup) findViewById(R.id.radiogroup_bar);
        mItemName= (TextView) findViewById(R.id.tv_item_name);
        mItemBonus= (TextView) findViewById(R.id.tv_bonus);
        mItemTime= (TextView) findViewById(R.id.tv_time);

        // Labels start with the default type 1, before any radio change.
        setItemInfo();
        setRaidoListener();
    }

    public void setQueryType(int type){
        mCurQuerytype=type;
        setItemInfo();
    }

    /**
     * Also makes the marquee row visible; nothing in this class hides it again.
     */
    public void setMarqueText(String text){
        mTvMarque.setText(text);
        mLinMarque.setVisibility(View.VISIBLE);
    }

    /**
     * Null or empty arguments keep the current text, so either total can be updated on its own;
     * for example, setBonusMoney("100", null) changes only the bonus.
     */
    public void setBonusMoney(String bonus,String money){
        if(!TextUtils.isEmpty(bonus)){
            mBouns.setText(bonus);
        }

        if(!TextUtils.isEmpty(money)){
            mMoney.setText(money);
        }

    }

    private void setItemInfo(){
        mItemName.setText("日常操作");
        mItemTime.setText("时间");
        // Only the middle label depends on the type; the name and time labels are the same for
        // both.
        if(mCurQuerytype==1){
            mItemBonus.setText("金币");

        }else {
            mItemBonus.setText("零钱");
        }
    }


    private void setRaidoListener(){
        mRaidoGroup.setOnCheckedChangeListener(new MultiLayoutRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MultiLayoutRadioGroup group, int checkedId) {
                // The listener is told before the labels change; ids other than the two radio
                // buttons are ignored.
                switch (checkedId){
                    case R.id.radio_income:
                        if(listener!=null){
                            listener.onClick(null,R.id.radio_income);
                        }
                        setQueryType(1);
                        break;
                    case R.id.radio_out:
                        if(listener!=null){
                            listener.onClick(null,R.id.radio_out);
                        }
                        setQueryType(2);
                        break;
                }
            }
        });
        mWithdrawMoney.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action is reported only when a listener is set, so with no listener a click
                // records nothing.
                if(listener!=null){
                    ActionReporter.report("127","");
                    listener.onClick(view,R.id.withdraw_money);
                }
            }
        });
    }

}

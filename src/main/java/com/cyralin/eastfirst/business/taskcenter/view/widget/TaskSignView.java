/*
 * Draws a horizontal row of sign-in cells, one per SignTaskInfo. Each cell is inflated from
 * sign_task_item and kept in an ItemHolder, so later refreshes can rebind it in place. bindTasks
 * builds the cells, updateTasks rebinds the existing ones, and animateSignItem pulses one cell's
 * oval. Each build or refresh counts the signed entries and passes that count to the optional
 * TaskSignBakground. When setWeekprensentEntity finds today inside a seven-day lucky week,
 * bindItem switches cells to the lucky-bag icons, so that call and setTask_sign_view_back must
 * come before bindTasks for the first layout to use them. Night mode is read from AppConfig on
 * every bind.
 */
package com.cyralin.eastfirst.business.taskcenter.view.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.common.domain.model.SignTaskInfo;
import com.cyralin.eastfirst.common.domain.model.WeekprensentEntity;
import com.cyralin.eastfirst.utils.DensityUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskSignView extends LinearLayout {
    private Context context;
    private List<SignTaskInfo> signTasks;
    private TaskSignBakground background;
    /**
     * Holders are kept parallel to signTasks by index: holders.get(i) shows signTasks.get(i), and
     * both updateTasks and animateSignItem rely on that.
     */
    private List<ItemHolder> holders;
    private int screenWidth;
    /**
     * Width in pixels given to each cell's bottom line. It is computed once in init from the
     * screen width.
     */
    private int itemWidth;
    private WeekprensentEntity weekEntity;
    private List<WeekprensentEntity.Week> weeks;
    private boolean luckContainToday = false;//今天是不是幸运日
    /**
     * Size in dp used for both the oval and the icon while lucky mode is on.
     */
    private int iconSizeDp = 20;
    public TaskSignView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public TaskSignView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public TaskSignView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TaskSignView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        screenWidth = ResourceUtils.getDisplayMetrics(context).widthPixels;
        // Takes 229 converted by dip2px from the screen width and splits the rest into six. For
        // example, on a 1080-pixel screen where dip2px returns 687, the result is (1080 - 687) / 6
        // = 65.5, which the int cast truncates to 65.
        itemWidth = (int) ((screenWidth - DensityUtils.dip2px(ResourceUtils.getContext(), 229)) / 6f);
        holders = new ArrayList<>();
        // Leaves the row empty, so cells appear only once bindTasks adds them.
        removeAllViews();
    }

    public void setTask_sign_view_back(TaskSignBakground sign_view_back) {
        background = sign_view_back;
    }

    /**
     * Builds the cells from scratch, replacing those of an earlier call. A null list leaves the view
     * unchanged.
     */
    public void bindTasks(List<SignTaskInfo> task) {
        this.signTasks = task;
        if (task != null) {
            // The holder list and the child views are cleared together so their indexes stay
            // aligned.
            holders.clear();
            removeAllViews();

            // Counts only entries whose bonus flag equals exactly 1.
            int takenCount = 0;//签过到的数据量
            for (int i = 0; i < task.size(); i++) {
                if (task.get(i).getGet_bonus() == 1) {//该项已领取红包，说明已签到
                    takenCount++;
                }
            }

            // The count reaches the background before the cells are built. A first build uses
            // populateCells, while updateTasks uses refreshCells.
            if (background != null) {
                background.populateCells(takenCount);
            }

            for (int i = 0; i < task.size(); i++) {
                View itemView = View.inflate(context, R.layout.sign_task_item, null);
                ItemHolder itemholder = new ItemHolder(itemView);
                holders.add(itemholder);
                bindItem(itemholder, i);
                addView(itemView);
            }
        }
    }

    /**
     * 设置幸运周
     */
    public void setWeekprensentEntity(WeekprensentEntity mWeekEntity) {
        this.weekEntity = mWeekEntity;
        // Lucky mode needs status true, exactly seven week entries, and one entry whose date
        // equals today. If any of these fails, luckContainToday keeps its previous value, and
        // nothing here ever sets it back to false.
        if (weekEntity != null && weekEntity.isStatus()) {
            weeks = weekEntity.getWeek();
            if (weeks == null || weeks.size() != 7)
                return;
            for (int i = 0; i < weeks.size(); i++) {
                WeekprensentEntity.Week wee = weeks.get(i);
                if (wee != null && wee.getDate().equals(weekEntity.getToday())) {
                    // When today's bonus is already taken, the matching week entry is marked taken
                    // so that bindItem shows the opened bag for it.
                    if (weekEntity.getToday_taked() == 1) {
                        //今天已经领取了
                        wee.setTaked(1);
                        weekEntity.setWeek(weeks);
                    }
                    luckContainToday = true;
                    if (background != null) {
                        background.setLuckContainToday(luckContainToday);
                    }
                    // The search stops at the first entry that matches today.
                    return;
                }
            }

        }

    }

    /**
     * 刷新任务数据
     */
    public void updateTasks(List<SignTaskInfo> task) {
        this.signTasks = task;

        if (task != null) {
            // Existing holders are reused by index, so the new list must be no longer than the one
            // last passed to bindTasks.
            reportTakenCount();
            for (int i = 0; i < task.size(); i++) {
                bindItem(holders.get(i), i);
            }
        }
    }

    /**
     * 上报签到数量，绘制背景区域
     */
    private void reportTakenCount() {
        int takenCount = 0;//签过到的数据量
        for (int i = 0; i < signTasks.size(); i++) {
            if (signTasks.get(i).getGet_bonus() == 1) {//该项已领取红包，说明已签到
                takenCount++;
            }
        }
        if (background != null) {
            // Sends the refreshed count to the background with refreshCells rather than
            // populateCells, since the cells already exist.
            background.refreshCells(takenCount);
        }
    }

    /**
     * 执行领取奖励按钮的点击动画
     *
     * @param signedPosition 签到的红包index
     */
    public void animateSignItem(int signedPosition) {
        if (null != holders) {
            // signedPosition must be a valid index into holders.
            ItemHolder holder = holders.get(signedPosition);
            // Grows the oval from 1x to 1.2x around its center over 500 ms.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setInterpolator(new AccelerateInterpolator());
            AnimationSet ans = new AnimationSet(true);
            ans.addAnimation(scaleAnimation);
            ans.setDuration(500);

            //隐藏icon图标
            holder.iconImage.setVisibility(View.INVISIBLE);
            // Only positions 0 to 5 switch to the plain signed circle. Position 6 and later keep
            // the background that bindItem gave them.
            if (signedPosition < 6) {
                //背景圆圈
                if (AppConfig.isNightMode) {
                    holder.ovalBg.setBackgroundResource(R.drawable.sig_test_night);
                } else {
                    holder.ovalBg.setBackgroundResource(R.drawable.sign_test_icon);
                }
            }
            holder.ovalBg.startAnimation(ans);
        }
    }

    /**
     * 绑定item项
     */
    public void bindItem(ItemHolder holder, int position) {
        // position indexes signTasks, and in lucky mode it also indexes weeks.
        SignTaskInfo info = signTasks.get(position);

        //背景线
        holder.lineView.setBackgroundResource(android.R.color.transparent);

        //绑定幸运日数据
        if (luckContainToday) {
            // If weeks no longer holds seven entries, the cell returns here and its line and day
            // text are left unbound.
            if (weeks.size() != 7) {
                return;
            }
            holder.iconImage.setVisibility(View.VISIBLE);

            holder.ovalBg.getLayoutParams().height = DensityUtils.dip2px(ResourceUtils.getContext(), iconSizeDp);
            holder.ovalBg.getLayoutParams().width = DensityUtils.dip2px(ResourceUtils.getContext(), iconSizeDp);
            holder.iconImage.getLayoutParams().height = DensityUtils.dip2px(ResourceUtils.getContext(), iconSizeDp);
            holder.iconImage.getLayoutParams().width = DensityUtils.dip2px(ResourceUtils.getContext(), iconSizeDp);

            // The oval is made transparent so only the bag icon shows. The icon is chosen in
            // order: taken first, then an earlier day, otherwise today.
            holder.ovalBg.setBackgroundResource(android.R.color.transparent);
            if (weeks.get(position).getTaked() == 1) {
                //已领取
                if (AppConfig.isNightMode) {
                    holder.iconImage.setImageResource(R.drawable.lucklybag_open_befor_night);
                } else {
                    holder.iconImage.setImageResource(R.drawable.lucklybag_open_befor_day);
                }

            } else if (weeks.get(position).getIs_before() == 1) {
                //以前的日期，并且未被领取
                if (AppConfig.isNightMode) {
                    holder.iconImage.setImageResource(R.drawable.lucklybag_close_befor_night);
                } else {
                    holder.iconImage.setImageResource(R.drawable.lucklybag_close_befor_day);
                }

            } else {                      //今天，未领取
                if (AppConfig.isNightMode) {
                    holder.iconImage.setImageResource(R.drawable.lucklybag_close_cur_night);
                } else {
                    holder.iconImage.setImageResource(R.drawable.lucklybag_close_cur_day);
                }
            }

        } else {

            //右侧icon小圆点的逻辑绑定
            if (info.getGet_bonus() != 0) {
                if (AppConfig.isNightMode) {
                    holder.ovalBg.setBackgroundResource(R.drawable.sign_task_night_oval);
                } else {
                    holder.ovalBg.setBackgroundResource(R.drawable.sign_task_red_oval);
                }
                holder.iconImage.setVisibility(View.VISIBLE);
            } else {
                holder.iconImage.setVisibility(View.INVISIBLE);
                if (AppConfig.isNightMode) {
                    holder.ovalBg.setBackgroundResource(R.drawable.sign_task_night_unsign_oval);
                } else {
                    holder.ovalBg.setBackgroundResource(R.drawable.sign_task_gray_oval);
                }
            }

            // The day-7 cell overrides the oval chosen above with a 27dp version and a gift image,
            // which is open once the bonus is taken.
            if (info.getDays() == 7) {
                if (AppConfig.isNightMode) {
                    if (info.getGet_bonus() != 0) {
                        holder.ovalBg.setBackgroundResource(R.drawable.sign_task_night_oval);
                    } else {
                        holder.ovalBg.setBackgroundResource(R.drawable.sign_task_night_oval_un_get);
                    }
                } else if (info.getGet_bonus() != 0) {
                    holder.ovalBg.setBackgroundResource(R.drawable.sign_task_red_oval);
                } else {
                    holder.ovalBg.setBackgroundResource(R.drawable.sign_task_red_oval_un_get);
                }
                holder.iconImage.setVisibility(View.VISIBLE);
                holder.ovalBg.getLayoutParams().height = DensityUtils.dip2px(ResourceUtils.getContext(), 27);
                holder.ovalBg.getLayoutParams().width = DensityUtils.dip2px(ResourceUtils.getContext(), 27);
                if (info.getGet_bonus() != 0) {
                    holder.iconImage.setImageResource(R.drawable.sign_gif_open);
                } else {
                    holder.iconImage.setImageResource(R.drawable.sign_gif_close);
                }
            } else {
                // Other days use a 17dp oval. Sizes are set on every bind because holders are
                // reused across refreshes.
                holder.ovalBg.getLayoutParams().height = DensityUtils.dip2px(ResourceUtils.getContext(), 17);
                holder.ovalBg.getLayoutParams().width = DensityUtils.dip2px(ResourceUtils.getContext(), 17);
            }
        }

        //绑定底部横线，天数为1时不显示
        holder.lineView.getLayoutParams().width = itemWidth;
        // The line width comes from itemWidth, and the height is fixed at 2dp.
        holder.lineView.getLayoutParams().height = DensityUtils.dip2px(ResourceUtils.getContext(), 2);

        if (info.getDays() == 1) {
            holder.lineView.setVisibility(GONE);
        } else {
            holder.lineView.setVisibility(VISIBLE);
        }//显示横线


        //绑定底部的+x天 文案
        if (AppConfig.isNightMode) {
            holder.dayText.setTextColor(ResourceUtils.getColor(R.color.color_3));
        } else {
            holder.dayText.setTextColor(ResourceUtils.getColor(R.color.color_9));
        }

        // dayText shows getDsc() as given, with no formatting.
        holder.dayText.setText(info.getDsc());
    }

    /**
     * Looks up the four views once per inflated cell. The casts assume the ids in sign_task_item
     * have these view types.
     */
    class ItemHolder {
        //icon,下面的横线，天数，背景椭圆LinearLayout
        ImageView iconImage;
        View lineView;
        TextView dayText;
        LinearLayout ovalBg;

        public ItemHolder(View view) {
            dayText = (TextView) view.findViewById(R.id.tv_day);
            iconImage = (ImageView) view.findViewById(R.id.image_icon);
            lineView = (View) view.findViewById(R.id.view_line);
            ovalBg = (LinearLayout) view.findViewById(R.id.ll_oval_bg);
        }
    }
}

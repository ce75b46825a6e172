/*
 * Builds each month's item entirely in code: a title, a fixed weekday header, and a nested
 * seven-column grid whose own DayAdapter binds that month's DateEntity list. A day cell shows its
 * price text only when the day's type allows it and inWindow finds its month-day in the days list.
 * Tapping such a cell reports the month and day positions through the listener.
 */
package com.lanvavan.xdy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavan.xdy.R;
import com.lanvavan.xdy.bean.DatelatelyBean;
import com.lanvavan.xdy.entity.DateEntity;
import com.lanvavan.xdy.entity.MonthEntity;
import com.lanvavan.xdy.utils.CommonUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Presale calendar: one item per month (title, weekday row, a grid of days starting on Monday).
 * Days of the booking window (the days list, "MM-dd") show their price.
 */
public class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.MonthHolder> {
    /**
     * Marker value for DateEntity.getDate: such a cell reads 今天, and inWindow uses the current day
     * of the month for it.
     */
    private static final int CALENDAR_TODAY = 77;
    private Context context;
    private List<MonthEntity> months;
    private List<DatelatelyBean> days;
    /**
     * Must be set before any selectable cell is tapped, because cell clicks call it without a null
     * check.
     */
    private OnMonthChildClickListener childClickListener;

    public MonthAdapter(Context context, List<MonthEntity> months, List<DatelatelyBean> days) {
        this.context = context;
        this.months = months;
        this.days = days;
    }

    public void setChildClickListener(OnMonthChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    @NonNull
    @Override
    public MonthHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(16);
        title.setTextColor(Color.BLACK);
        int padding = CommonUtils.dip2px(context, 10);
        title.setPadding(0, padding, 0, padding);
        layout.addView(title);
        LinearLayout week = new LinearLayout(context);
        // Seven equal-weight cells, Monday first, line up with the seven grid columns below.
        for (String name : new String[]{"一", "二", "三", "四", "五", "六", "日"}) {
            TextView text = new TextView(context);
            text.setText(name);
            text.setGravity(Gravity.CENTER);
            week.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        layout.addView(week);
        RecyclerView dayList = new RecyclerView(context);
        dayList.setLayoutManager(new GridLayoutManager(context, 7));
        // The grid never scrolls on its own, so it lays out all its rows and the outer list does
        // the scrolling.
        dayList.setNestedScrollingEnabled(false);
        layout.addView(dayList);
        return new MonthHolder(layout, title, dayList);
    }

    @Override
    public void onBindViewHolder(@NonNull MonthHolder holder, int position) {
        MonthEntity month = months.get(position);
        holder.monthTitle.setText(month.getTitle());
        // A new DayAdapter on each bind ties the recycled grid to the current month and its
        // position.
        holder.dayList.setAdapter(new DayAdapter(month, position));
    }

    @Override
    public int getItemCount() {
        return months.size();
    }

    /**
     * Builds "MM-dd" from the title's month and the day, then scans the days list for an equal
     * getDay. Title month 3 and day 5 give "03-05". The title must contain 年 before a number and 月
     * after it, or the substring or parse call throws.
     */
    private boolean inWindow(MonthEntity month, int date) {
        String title = month.getTitle();
        // For the marker, today's day of the month is used, whichever month is being drawn.
        int day = date == CALENDAR_TODAY ? Calendar.getInstance().get(Calendar.DAY_OF_MONTH) : date;
        String monthDay = String.format(Locale.US, "%02d-%02d", Integer.parseInt(title.substring(title.indexOf("年") + 1, title.indexOf("月"))), day);
        for (DatelatelyBean bean : days) {
            if (monthDay.equals(bean.getDay())) {
                return true;
            }
        }
        return false;
    }

    static class MonthHolder extends RecyclerView.ViewHolder {
        TextView monthTitle;
        RecyclerView dayList;

        MonthHolder(View itemView, TextView monthTitle, RecyclerView dayList) {
            super(itemView);
            this.monthTitle = monthTitle;
            this.dayList = dayList;
        }
    }

    class DayAdapter extends RecyclerView.Adapter<DayHolder> {
        private MonthEntity month;
        private int monthPosition;

        DayAdapter(MonthEntity month, int monthPosition) {
            this.month = month;
            this.monthPosition = monthPosition;
        }

        @NonNull
        @Override
        public DayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(context, 48)));
            TextView dayText = new TextView(context);
            dayText.setTextSize(15);
            TextView priceText = new TextView(context);
            priceText.setTextSize(10);
            layout.addView(dayText);
            layout.addView(priceText);
            return new DayHolder(layout, dayText, priceText);
        }

        @Override
        public void onBindViewHolder(@NonNull DayHolder holder, final int position) {
            // Cells come straight from the month's list, in order, seven per row.
            final DateEntity date = month.getList().get(position);
            int type = date.getType();
            // Every property is set on each bind because holders are recycled: type 8 gets the
            // blue background and other types get resource 0, which clears any earlier background.
            holder.itemView.setBackgroundResource(type == 8 ? R.drawable.feedback_item_check_shape_blue : 0);
            holder.dayText.setText(type == 1 ? "" : date.getDate() == CALENDAR_TODAY ? "今天" : String.valueOf(date.getDate()));
            // Text colour depends on type: 8 is white, 4 is gray, and anything else is pinfang;
            // the price copies the day's colour. For example, type 8, date 12, a non-null desc and
            // an in-window day give a blue cell with a white "12" and its desc below.
            holder.dayText.setTextColor(ContextCompat.getColor(context, type == 8 ? R.color.white : type == 4 ? R.color.gray : R.color.pinfang));
            holder.priceText.setTextColor(holder.dayText.getCurrentTextColor());
            holder.priceText.setText((type == 0 || type == 8) && date.getDesc() != null && inWindow(month, date.getDate()) ? date.getDesc() : "");
            // Only types 0 and 8 are selectable; other types lose any listener a recycled holder
            // had and are made unclickable.
            if (type == 0 || type == 8) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the month's index in months and the day's index in that month's
                        // list, using the positions captured at bind time.
                        childClickListener.onMonthClick(monthPosition, position);
                    }
                });
            } else {
                holder.itemView.setOnClickListener(null);
                holder.itemView.setClickable(false);
            }
        }

        @Override
        public int getItemCount() {
            return month.getList().size();
        }
    }

    static class DayHolder extends RecyclerView.ViewHolder {
        TextView dayText;
        TextView priceText;

        DayHolder(View itemView, TextView dayText, TextView priceText) {
            super(itemView);
            this.dayText = dayText;
            this.priceText = priceText;
        }
    }

    /**
     * Callback for a tap on a selectable day; pos indexes MonthEntity.getList().
     */
    public interface OnMonthChildClickListener {
        void onMonthClick(int monthPosition, int pos);
    }
}

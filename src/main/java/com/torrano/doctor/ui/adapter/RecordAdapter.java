/*
 * Shows each record's remark with a relative time label. A creation-time string equal to today's
 * "yyyy-MM-dd" shows a fixed "today" label. One from the current year is shortened to "MM-dd", and
 * anything else is shown as stored. Each helper builds its own SimpleDateFormat on every call,
 * using the device's default time zone and locale.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.RecordBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RecordAdapter extends CommonAdapter<RecordBean.Record> {

    public RecordAdapter(Context context, int layoutId, List<RecordBean.Record> datas) {
        super(context, layoutId, datas);
    }


    @Override
    protected void convert(ViewHolder holder, RecordBean.Record record, int position) {
        holder.setText(R.id.tv_record,record.getRemark());
        // Today is checked first because a date from today would also pass the current-year check
        // and be shown as MM-dd.
        if(isToday(record.getCreateTime())){
            holder.setText(R.id.tv_time,"今天");
        }else if(isYear(record.getCreateTime())){
            holder.setText(R.id.tv_time,changeTimeFormate(record.getCreateTime()));
        }else {
            holder.setText(R.id.tv_time,record.getCreateTime());
        }
    }
    /**
     * This is an exact string comparison, so only a value in exactly "yyyy-MM-dd" form can match;
     * a value with a time of day appended returns false.
     */
    private boolean isToday(String time) {
        if (TextUtils.isEmpty(time)) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date now = new Date();
        String today = format.format(now);
        if (!TextUtils.isEmpty(today) && today.equals(time)) {
            return true;
        }
        return false;
    }

    /**
     * Compares the text before the first '-' with the current four-digit year. A value without '-'
     * splits into a single element, the whole string, so it matches only if it is just the year.
     */
    private boolean isYear(String time) {
        if (TextUtils.isEmpty(time)) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        Date now = new Date();
        String year = format.format(now);
        String[] timeYear = time.split("-");
        if (time != null&&year.equals(timeYear[0])) {
            return true;
        }
        return false;
    }

    /**
     * Parses the leading "yyyy-MM-dd" and reformats it as "MM-dd". DateFormat.parse ignores
     * trailing text after the date. A parse failure is printed and yields an empty string.
     */
    private String changeTimeFormate(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date date = format.parse(time);

            SimpleDateFormat formatTime = new SimpleDateFormat("MM-dd");
            return formatTime.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}

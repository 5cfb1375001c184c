/*
 * Lets the user pick a time of day on an hour wheel and a minute wheel and reports it as "HH:mm"
 * text. onCreate sets the layout and creates the lists. initView then fills them, finds the views
 * and ties each wheel to the hour or minute field, and initEvent wires the confirm button.
 * initView must run first because initEvent uses the button it finds. The listener comes through a
 * setter and only needs to be set before confirm is tapped.
 */
package com.torrano.doctor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.torrano.doctor.R;
import com.torrano.doctor.ui.view.PickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间设置
 */

public class TimeSetDialog extends Dialog {

    private Button yes;
    private onYesOnclickListener yesOnclickListener;
    List<String> listHour;
    List<String> listMinute;

    /**
     * These are the current picks. Confirming without touching the wheels gives "12:30".
     */
    String hour = "12", minute = "30";
    private PickerView pvMinute;
    private PickerView pvHour;
    Context context;

    public void setYesOnclickListener(onYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }

    public TimeSetDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    public interface onYesOnclickListener {
        void onTimeClick(String time);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_time_set);
        listHour = new ArrayList<>();
        listMinute = new ArrayList<>();
        initView();
        initEvent();
    }


    private void initEvent() {
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the click does nothing and the dialog stays open.
                if (yesOnclickListener != null) {
                    yesOnclickListener.onTimeClick(hour + ":" + minute);
                    dismiss();
                }
            }
        });
    }

    private void initView() {

        for (int i = 0; i < 24; i++) {
            // Single digits are zero-padded so every entry has two characters. For example, hour 7
            // and minute 5 report "07:05".
            if (i < 10) {
                listHour.add("0" + i);
            } else {
                listHour.add("" + i);
            }
        }
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                listMinute.add("0" + i);
            } else {
                listMinute.add("" + i);
            }
        }
        // The views are looked up only after setContentView in onCreate, since before that
        // findViewById finds nothing.
        yes = (Button) findViewById(R.id.btn_grouping);
        pvMinute = (PickerView) findViewById(R.id.pv_minute);
        pvHour = (PickerView) findViewById(R.id.pv_hour);

        pvHour.setData(listHour);
        pvMinute.setData(listMinute);

        pvHour.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                hour = text;
            }
        });
        pvMinute.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                minute = text;
            }
        });

    }
}

/*
 * Lets the user pick a follow-up interval as a count from 1 to 51 and a unit of day, week, month
 * or year. It returns both, with the row position, through onFollowUp. The layout and pickers are
 * set up in onCreate. Each picker's selection callback overwrites day or type, and the confirm
 * button passes those current strings on.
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

/*
 * 复诊时间对话框
 */
public class FollowUpDialog extends Dialog {
    private onFollowUp followUpListener;
    private Button yes;
    private PickerView pvType, pvDay;
    List<String> listDay = new ArrayList<>();
    List<String> listType = new ArrayList<>();

    /**
     * Defaults match index 0 of each list set in initView, so confirming without scrolling returns
     * "1" and the day unit.
     */
    String day = "1";
    String type = "天";
    Context context;
    public int position;

    public FollowUpDialog(Context context, int position) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.position = position;
    }

    public void setFollowUpListener(onFollowUp followUpListener) {
        this.followUpListener = followUpListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_follow_up);
        initView();
        initEvent();
    }

    /*
    * 事件监听*/
    private void initEvent() {
        //确定监听
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set the button does nothing and the dialog stays open.
                if (followUpListener != null) {
                    followUpListener.onTimeClick(position, day,type);
                    dismiss();
                }
            }
        });
    }

    /*
        * 控件的初始化*/
    private void initView() {
        // i runs 0 to 50, so the list holds the strings "1" through "51".
        for (int i = 0; i < 51; i++) {
            listDay.add(i + 1 + "");
        }

        listType.add("天");
        listType.add("周");
        listType.add("月");

        listType.add("年");
        yes = ((Button) findViewById(R.id.btn_grouping));
        pvType = ((PickerView) findViewById(R.id.pv_type));
        pvDay = ((PickerView) findViewById(R.id.pv_day));

        pvType.setData(listType, 0);
        pvDay.setData(listDay, 0);

        pvDay.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                day = text;
            }
        });
        pvType.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                type = text;
            }
        });

    }

    /**
     * Both values arrive as the pickers' display strings, so the receiver must parse the count
     * itself.
     */
    public interface onFollowUp {
        void onTimeClick(int position,String day,String type);
    }
}

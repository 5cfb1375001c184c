/*
 * Lets the user toggle seven rows on and off and reports them as a list of seven "0" or "1"
 * strings. onCreate creates the list. initView then fills it with seven "0" entries, finds the
 * views and registers the dialog itself as click handler for all seven rows, and initEvent wires
 * the confirm button. Each row click flips that row's selected state and its list slot together,
 * so view state and list stay in step. Confirm hands the list to the listener and closes.
 */
package com.torrano.doctor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torrano.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class UpTimeDialog extends Dialog implements View.OnClickListener {

    private onYesOnclickListener yesOnclickListener;
    private Button yes;
    /**
     * Rows ll1 through ll7 map to list indexes 0 through 6.
     */
    private LinearLayout ll1, ll2, ll3, ll4, ll5, ll6, ll7;

    public void setYesOnclickListener(onYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }

    public UpTimeDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public interface onYesOnclickListener {
        void onYesClick(List<String> integer);
    }

    /**
     * Holds one "0" or "1" per row, in row order. It is created in onCreate before initView fills
     * it.
     */
    List<String> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_up_time);
        list = new ArrayList<>();
        initView();
        initEvent();
    }

    private void initEvent() {
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the click is ignored and the dialog stays open.
                if (yesOnclickListener != null) {
                    // The dialog's own list object is passed, so any later toggles change what the
                    // receiver holds.
                    yesOnclickListener.onYesClick(list);
                    dismiss();
                }
            }
        });
    }


    private void initView() {

        // All seven rows start off. These seven entries must exist before any click, because the
        // click cases use set on indexes 0 to 6.
        for (int i = 0; i < 7; i++) {
            list.add("0");
        }

        yes = (Button) findViewById(R.id.btn_grouping);
        ll1 = (LinearLayout) findViewById(R.id.ll_1);
        ll2 = (LinearLayout) findViewById(R.id.ll_2);
        ll3 = (LinearLayout) findViewById(R.id.ll_3);
        ll4 = (LinearLayout) findViewById(R.id.ll_4);
        ll5 = (LinearLayout) findViewById(R.id.ll_5);
        ll6 = (LinearLayout) findViewById(R.id.ll_6);
        ll7 = (LinearLayout) findViewById(R.id.ll_7);

        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
        ll5.setOnClickListener(this);
        ll6.setOnClickListener(this);
        ll7.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Tapping rows 1 and 3 and then confirming yields ["1","0","1","0","0","0","0"].
        switch (v.getId()) {
            case R.id.ll_1:
                // The selected state and slot 0 change together, so tapping ll1 twice gives "1"
                // and then "0" again.
                if (ll1.isSelected()) {
                    ll1.setSelected(false);
                    list.set(0, "0");
                } else {
                    ll1.setSelected(true);
                    list.set(0, "1");
                }
                break;
            case R.id.ll_2:
                // The same toggle applies to ll2 and slot 1, and each later case follows the
                // pattern up to ll7 and slot 6.
                if (ll2.isSelected()) {
                    ll2.setSelected(false);
                    list.set(1, "0");
                } else {
                    ll2.setSelected(true);
                    list.set(1, "1");
                }
                break;
            case R.id.ll_3:
                if (ll3.isSelected()) {
                    ll3.setSelected(false);
                    list.set(2, "0");
                } else {
                    ll3.setSelected(true);
                    list.set(2, "1");
                }
                break;
            case R.id.ll_4:
                if (ll4.isSelected()) {
                    ll4.setSelected(false);
                    list.set(3, "0");
                } else {
                    ll4.setSelected(true);
                    list.set(3, "1");
                }
                break;
            case R.id.ll_5:
                if (ll5.isSelected()) {
                    ll5.setSelected(false);
                    list.set(4, "0");
                } else {
                    ll5.setSelected(true);
                    list.set(4, "1");
                }
                break;
            case R.id.ll_6:
                if (ll6.isSelected()) {
                    ll6.setSelected(false);
                    list.set(5, "0");
                } else {
                    ll6.setSelected(true);
                    list.set(5, "1");
                }
                break;
            case R.id.ll_7:
                if (ll7.isSelected()) {
                    ll7.setSelected(false);
                    list.set(6, "0");
                } else {
                    ll7.setSelected(true);
                    list.set(6, "1");
                }
                break;
        }
    }

}

/*
 * Shows the activity_prescription_process layout and binds its back icon, title, confirm text and
 * process list in onCreate. initView, initData and noFastClick are empty, so this screen loads no
 * data and handles no clicks.
 */
package com.torrano.doctor.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrano.doctor.R;

public class CheckProgressActivity extends BaseActivity {
    @Bind(R.id.ic_back)
    ImageView icBack;
    @Bind(R.id.title_tname)
    TextView titleTname;
    @Bind(R.id.tv_confirm)
    TextView tvConfirm;
    @Bind(R.id.thing_process)
    RecyclerView thingProcess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the four @Bind fields through CheckProgressActivity$$ViewBinder after
        // super.onCreate has run.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_prescription_process;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void noFastClick(View v) {

    }


}

package com.torrano.doctor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.torrano.doctor.R;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;

import java.util.ArrayList;

public abstract class ServiceMonthDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private WheelView mMonth;
    private Button mBtCannel;
    private Button mBtOk;
    private String[] months = {"4","5","6","7","8","9","10","11","12"};
    private ArrayList<String> stlit = new ArrayList<>();

    public ServiceMonthDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public ServiceMonthDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        initView();
    }

    protected ServiceMonthDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
        initView();
    }
   private void initView() {
        setContentView(R.layout.dialog_service_month);
       mMonth = findViewById(R.id.month);
        mBtCannel = findViewById(R.id.bt_cannel);
        mBtOk = findViewById(R.id.bt_ok);
       mBtCannel.setOnClickListener(this);
       mBtOk.setOnClickListener(this);
       for (int i = 0;i < months.length;i++){
           stlit.add(months[i]);
       }
       mMonth.setCyclic(false);
       mMonth.setAdapter(new ArrayWheelAdapter(stlit));
    }
    public abstract void select(String month);

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_ok:
                select(stlit.get(mMonth.getCurrentItem()));
                break;
        }
        dismiss();
    }
}

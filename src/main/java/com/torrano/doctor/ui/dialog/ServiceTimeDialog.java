package com.torrano.doctor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.torrano.doctor.R;

public class ServiceTimeDialog extends Dialog implements View.OnClickListener {

    private Button yes;
    private EditText edtDay;

    public ServiceTimeDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_service_time);
        initView();
        initEvent();
    }
    private onYesOnclickListener yesOnclickListener;


    public interface onYesOnclickListener {
        public void onClick(String str);
    }

    public void setYesOnclickListener(onYesOnclickListener onYesOnclick) {
        this.yesOnclickListener = onYesOnclick;
    }
    private void initEvent() {
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onClick(edtDay.getText().toString());
                    ServiceTimeDialog.this.dismiss();
                }
            }
        });
    }

    private void initView() {
        yes = (Button) findViewById(R.id.btn_grouping);
        edtDay = (EditText) findViewById(R.id.edt_day);
    }



    @Override
    public void onClick(View v) {

    }
}

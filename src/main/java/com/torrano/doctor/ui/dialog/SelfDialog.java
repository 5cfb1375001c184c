package com.torrano.doctor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.torrano.doctor.R;
import com.torrano.doctor.ui.activity.GroupingAddActivity;

public class SelfDialog extends Dialog {
    private Button yes;
    private EditText edtGrouping;

    public SelfDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_grouping);
        initView();
        initEvent();
    }
    private GroupingAddActivity yesOnclickListener;


    public interface onYesOnclickListener {
        public void onYesClick(String str);
    }

    public void setYesOnclickListener(GroupingAddActivity yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }

    private void initEvent() {
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick(edtGrouping.getText().toString());
                    SelfDialog.this.dismiss();
                }
            }
        });
    }


    private void initView() {
        yes = (Button) findViewById(R.id.btn_grouping);
        edtGrouping = (EditText) findViewById(R.id.edt_grouping);
    }
}

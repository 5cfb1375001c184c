/*
 * Lets the user pick a decimal number, with a whole part on one picker wheel and a single decimal
 * digit on a second wheel, then passes the joined text to the listener given to the constructor.
 * onCreate sets the layout, binds the views and fills the wheels. Each wheel's select callback
 * overwrites a field. The confirm button reads both fields, joins them with a dot and dismisses
 * the dialog.
 */
package com.torrano.doctor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.torrano.doctor.ui.view.PickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 血糖选择
 */

public class SugarPickerDialog extends Dialog implements View.OnClickListener {

    @Bind(R.id.btn_yes)
    Button btnYes;
    @Bind(R.id.pv_one)
    PickerView pvOne;
    @Bind(R.id.pv_two)
    PickerView pvTwo;

    private onClickCommitListener onClickCommitListener;


    /**
     * The listener is stored as given and called without a null check on confirm, so it must be
     * non-null.
     */
    public SugarPickerDialog(Context context, int themeResId, onClickCommitListener onYesOnclickListener) {
        super(context, themeResId);
        this.onClickCommitListener = onYesOnclickListener;
    }

    public interface onClickCommitListener {
        void onClickCommit( String data);
    }

    /**
     * These are the current picks. Confirming without moving either wheel yields "12.5".
     */
    private String one = "12", tow = "5";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_sugar_picker);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        List<String> listone = new ArrayList<>();
        List<String> listtwo = new ArrayList<>();

        btnYes.setOnClickListener(this);

        // The first wheel offers 0 to 24 and the second 0 to 9, so results range from "0.0" to
        // "24.9".
        for (int i = 0; i < 25; i++) {
            listone.add(i + "");
        }
        for (int i = 0; i < 10; i++) {
            listtwo.add(i + "");
        }

        pvOne.setData(listone);
        pvTwo.setData(listtwo);

        // Each selection replaces the stored text, so only the last pick on each wheel counts.
        pvOne.setOnSelectListener(text -> this.one = text);

        pvTwo.setOnSelectListener(text -> this.tow = text);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yes:
                // A pick of 7 on the first wheel and 3 on the second produces "7.3".
                onClickCommitListener.onClickCommit(one + "." + tow);
                dismiss();
                break;
        }
    }

}

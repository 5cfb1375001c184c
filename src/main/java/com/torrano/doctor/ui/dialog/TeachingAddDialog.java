/*
 * Shows three buttons and sends every click on them to one listener supplied by the caller, which
 * must tell the buttons apart by view id. None of the shown code dismisses the dialog on these
 * clicks.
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

public class TeachingAddDialog extends Dialog {

    @Bind(R.id.btn_url)
    Button btnUrl;
    @Bind(R.id.btn_email)
    Button btnEmail;
    @Bind(R.id.btn_cancel)
    Button btnCancel;
    private View.OnClickListener listener;

    public TeachingAddDialog(Context context, int themeResId, View.OnClickListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_teaching_add);
        // This must run before the listeners are attached, because the button fields stay null
        // until binding fills them.
        ButterKnife.bind(this);
        btnUrl.setOnClickListener(listener);
        btnEmail.setOnClickListener(listener);
        btnCancel.setOnClickListener(listener);
    }

}

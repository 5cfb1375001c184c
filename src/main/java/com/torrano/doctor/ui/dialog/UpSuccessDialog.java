/*
 * Shows one button whose clicks go to a listener supplied by the caller. The dialog cannot be
 * cancelled with the back key or by touching outside it.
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

public class UpSuccessDialog extends Dialog {

    @Bind(R.id.btn_to_main)
    Button btnToMain;
    private View.OnClickListener listener;


    public UpSuccessDialog(Context context, int themeResId, View.OnClickListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_up_success);
        ButterKnife.bind(this);
        btnToMain.setOnClickListener(listener);
        // Without this, the back key or a touch outside would close the dialog without the button
        // being pressed.
        setCancelable( false );
    }

}

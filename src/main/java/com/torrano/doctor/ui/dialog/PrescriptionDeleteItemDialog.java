/*
 * Builds its layout in code in onCreate: a centred question above a row of two equal-width
 * buttons, with no layout file. Cancel only dismisses the dialog, while OK dismisses it and then
 * passes the stored position to the listener. The position is read only when OK is tapped, so one
 * dialog can serve different rows if setPosition is called again before each show.
 */
package com.torrano.doctor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 删除处方药品前的确认框；点确定时把行号交给监听者
 */
public class PrescriptionDeleteItemDialog extends Dialog {

    private onClickDeleteItemListener listener;
    /**
     * 0 until setPosition is called, so an OK tap without it reports the first row.
     */
    private int position;

    public PrescriptionDeleteItemDialog(Context context) {
        super(context);
    }

    public void setOnClickDeleteItemListener(onClickDeleteItemListener listener) {
        this.listener = listener;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        // Example: 20 dp at density 3.0 is 60 px on the top and sides; the bottom uses half that,
        // 10 dp.
        int padding = dp(20);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, dp(10));

        TextView tvContent = new TextView(context);
        tvContent.setText("确定删除该药品吗？");
        tvContent.setTextColor(Color.parseColor("#333333"));
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvContent.setGravity(Gravity.CENTER);
        root.addView(tvContent, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonsParams.topMargin = padding;
        root.addView(buttons, buttonsParams);

        Button btCancel = new Button(context);
        btCancel.setText("取消");
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Width 0 with weight 1 on both buttons splits the row evenly between them.
        buttons.addView(btCancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        Button btOk = new Button(context);
        btOk.setText("确定");
        btOk.setTextColor(Color.parseColor("#19a0f4"));
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback, so it is already gone when the
                // listener runs, even if the listener opens another dialog.
                dismiss();
                if (listener != null) {
                    listener.onClickDeleteItem(position);
                }
            }
        });
        buttons.addView(btOk, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        setContentView(root);
    }

    private int dp(int value) {
        // applyDimension returns a float and the cast truncates it; for example, 10 dp at density
        // 2.625 is 26.25, which becomes 26 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    /**
     * Called once for each OK tap, with the position most recently given to setPosition.
     */
    public interface onClickDeleteItemListener {
        void onClickDeleteItem(int position);
    }
}

/*
 * Edits a short text in a dialog fragment. It shows the text passed under the "data" argument,
 * keeps a live character count out of 100, and on confirm hands the edited text, the fragment's
 * tag and a position back to the hosting activity. The tag also acts as a mode: only with the tag
 * "remark" is the "position" argument read; otherwise position stays -1. Views are bound in
 * onCreateView and unbound in onDestroyView.
 */
package com.torrano.doctor.ui.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.torrano.doctor.ui.view.ContainsEmojiEditText;
import com.torrano.doctor.utils.StringUtil;

/**
 *   修改名称弹窗
 */

public class TextDialogFragment extends DialogFragment {

    private static final String TAG = "TextDialogFragment";

    @Bind(R.id.edt_text)
    ContainsEmojiEditText edtText;
    @Bind(R.id.tv_text_num)
    TextView tvTextNum;
    @Bind(R.id.btn_text)
    Button btnText;

    private String content;
    /**
     * -1 means no position was supplied; only the "remark" tag replaces it.
     */
    private int positions = -1;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // This is requested before the returned view becomes the dialog's content, because window
        // features cannot be requested after content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_text_fragment, container);
        ButterKnife.bind(this, view);
        // Arguments must be set. If "data" is absent, content is null, and initdata then skips
        // prefilling.
        content = (String) getArguments().get("data");
        // The fragment must be shown with a non-null tag. With "remark", the arguments must also
        // hold an int "position", since unboxing a missing value throws.
        if (getTag().equals("remark"))
            positions = (int) getArguments().get("position");
        Log.e(TAG, "onCreateView: "+content+"-------"+getTag() );
        initdata();
        return view;
    }

    private void initdata() {
        if(StringUtil.isNotNull(content)) {
            edtText.setText(content);
            // For example, "hello" shows "5/100". The length counts UTF-16 characters.
            tvTextNum.setText(content.length() + "/100");
        }
        edtText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count is recomputed from the whole text after every edit, so pasting or
                // deleting keeps it right.
                tvTextNum.setText(s.toString().length()+"/100");
            }
        });
        btnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LoginInputListener) getActivity()).onLoginInputComplete(edtText.getText().toString(),getTag(),positions);
                dismiss();
            }
        });
    }

    /**
     * The host receives the edited text, the fragment tag as sign, and the position, which is -1
     * unless the tag is "remark".
     */
    public interface LoginInputListener {
        void onLoginInputComplete(String text, String sign,int position);
    }

}

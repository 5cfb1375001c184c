/*
 * Dialog fragment for entering a quantity against a stock limit taken from its arguments. Every
 * edit re-checks the input: empty input or a number above stock leaves the confirm text
 * unclickable. An allowed number installs a listener that hands the text, the fragment tag and the
 * position to the host activity through LoginInputListener3. The arguments must hold int
 * "position" and "stock", and the host activity must implement LoginInputListener3.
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
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigInteger;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.torrano.doctor.utils.StringUtil;
import com.torrano.doctor.utils.ToastUtils;

public class PrescriptionNumDialogFragment extends DialogFragment {
    private int positions = -1;
    /**
     * -1 means no stock figure is shown in the label; the limit check still compares against it.
     */
    private int stock =-1;
    @Bind(R.id.btn_text)
    TextView btnText;
    @Bind(R.id.num)
    EditText num;
    @Bind(R.id.tv_num)
    TextView tvNum;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.prescription_dialog_num, container);
        ButterKnife.bind(this, root);
        positions = (int) getArguments().get("position");
        // Like "position", a missing "stock" key makes the unboxing cast throw.
        stock = (int) getArguments().get("stock");
        if (stock != -1){
            tvNum.setText("开具数目(目前库存:"+stock+")");
        }
        Log.e("onCreateView: ",positions+"'"+stock);
        initdata();
        return root;
    }

    private void initdata() {
        num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty input disables the button. No click
                // listener exists until a value within stock has been typed.
                if (StringUtil.isNotNull(num.getText().toString())){
                    // BigInteger compares long digit strings without int overflow. Example: with
                    // stock 5, "7" is rejected and "5" is allowed; with stock -1, "1" is already
                    // above stock and is rejected.
                    if (new BigInteger(num.getText().toString()).compareTo(BigInteger.valueOf(stock)) > 0){
                        ToastUtils.showShort("超过库存容量");
                        btnText.setClickable(false);
                    }else {
                        btnText.setClickable(true);
                        // Each allowed edit sets a new listener, replacing the previous one; the
                        // text is read at click time, not at edit time.
                        btnText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((LoginInputListener3)getActivity()).onLoginInputComplete3(num.getText().toString(),getTag(),positions);
                                dismiss();


                            }
                        });

                    }

                } else {
                    btnText.setClickable(false);
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    //声明回调接口
    public interface LoginInputListener3 {
        /**
         * Receives the entered quantity, the fragment tag and the row position.
         */
        void onLoginInputComplete3(String username, String url,int position);
    }
}

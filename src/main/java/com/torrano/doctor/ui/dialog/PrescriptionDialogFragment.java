/*
 * Dialog fragment with three wheels: times per day, amount per dose and unit. On confirm it joins
 * the three selections into one dosage string and passes it, with the list position from its
 * arguments, to the host activity through LoginInputListener2, then closes. The arguments must
 * hold an int "position", and the host activity must implement LoginInputListener2.
 */
package com.torrano.doctor.ui.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

import java.util.ArrayList;

public class PrescriptionDialogFragment extends DialogFragment {
    /**
     * Taken from the arguments and returned unchanged, so the host knows which row the dosage is
     * for.
     */
    private int positions=-1;

    @Bind(R.id.daynum)
    WheelView daynum;
    @Bind(R.id.num_num)
    WheelView numNum;
    @Bind(R.id.btn_text)
    Button btnText;
    @Bind(R.id.num_how)
    WheelView numHow;

    private ArrayList<String> slit = new ArrayList<>();
    private ArrayList<Double> dlit = new ArrayList<>();
    private ArrayList<String> stlit = new ArrayList<>();
    /**
     * Values are kept as Double, so toString gives "0.5", "1.0", "2.0" and so on in the result
     * text.
     */
    private double[] str = new double[]{0.5, 1, 2, 3,4,5,6};
    private  String[] st = new String[]{"片","丸","粒","支","袋","g","mg","ug","ml","L"};
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_prescription_list, container);
        ButterKnife.bind(this, root);
        // Casting the Object to int unboxes it, so a missing "position" key throws a
        // NullPointerException.
        positions = (int) getArguments().get("position");
        Log.e("onCreateView: ",positions+"'");
        initdata();
        return root;
    }

    private void initdata() {
        // Builds four entries, 每日1次 to 每日4次.
        for (int i = 0; i <4 ; i++) {
            slit.add("每日"+(i+1)+"次");
        }
        for (int i = 0; i <str.length; i++) {
            dlit.add(str[i]);
        }
        for (int i = 0; i < st.length; i++) {
            stlit.add(st[i]);
        }
        daynum.getItemsCount();
        daynum.setAdapter(new ArrayWheelAdapter<String>(slit));
        // Defaults: index 1 on the first two wheels, that is twice a day and 1.0; the unit wheel
        // keeps its own default.
        daynum.setCurrentItem(1);
        numNum.setAdapter(new ArrayWheelAdapter<Double>(dlit));
        numNum.setCurrentItem(1);
        numHow.setAdapter(new ArrayWheelAdapter<String>(stlit));
        OnItemSelectedListener Listener = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                daynum.setCurrentItem(i);
            }
        };
        daynum.setOnItemSelectedListener(Listener);
        OnItemSelectedListener Listener1 = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                if (numNum!=null) {

                    numNum.setCurrentItem(i);
                }

            }

        };
        numNum.setOnItemSelectedListener(Listener1);
        OnItemSelectedListener Listener2 = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                numHow.setCurrentItem(i);
            }
        };
        numHow.setOnItemSelectedListener(Listener2);
        btnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example with the defaults and unit index 0: "每日2次" + "每次" + "1.0" + "片" gives
                // "每日2次每次1.0片".
                Object o = slit.get(daynum.getCurrentItem());
                Object o1 = dlit.get(numNum.getCurrentItem());
                Object o2 = stlit.get(numHow.getCurrentItem());
                ((LoginInputListener2) getActivity()).onLoginInputComplete2(o.toString()+"每次"+o1.toString()+o2.toString(),"content",positions);
              dismiss();
            }

        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    //声明回调接口
    public interface LoginInputListener2 {
        /**
         * Receives the dosage text, a key string and the row position.
         */
        void onLoginInputComplete2(String username, String cacheKey,int position);
    }
}

/*
 * Fetches a list of names from a server and shows them in a scrolling list; tapping one passes
 * that name to the registered listener and closes the dialog. onCreate builds the RecyclerView
 * with an adapter over the shared list field, then starts the request. The request callback
 * appends each returned name to that same list and tells the adapter to redraw. A failed result
 * goes to JwtCodeUtils when it carries a jwt code; otherwise its message is shown as a toast. A
 * transport error shows a fixed toast.
 */
package com.torrano.doctor.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.TitleBean;
import com.torrano.doctor.ui.adapter.TitleAdapter;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class TitleDialog extends Dialog {

    private onYesOnclickListener yesOnclickListener;
    RecyclerView rvTitle;
    TitleAdapter adapter;
    private Activity context;
    /**
     * The adapter and the network callback share this list. The callback only appends to it, so
     * the adapter must wrap this same instance to see the names.
     */
    List<String> list = new ArrayList<>();

    public void setYesOnclickListener(onYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }

    /**
     * The Activity is kept for the adapter, the toasts and JwtCodeUtils, which all receive it.
     */
    public TitleDialog(Activity context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    public interface onYesOnclickListener {
        void onTitleClick(String data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_title);
        // initView must run before initEvent, because the request callback calls
        // notifyDataSetChanged on the adapter that initView creates.
        initView();
        initEvent();
    }


    private void initEvent() {
        setDoctorService();
    }

    private void initView() {

        rvTitle = (RecyclerView) findViewById(R.id.rv_title);
         adapter = new TitleAdapter(context, R.layout.item_title, list);
        rvTitle.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvTitle.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
               // yesOnclickListener is called without a null check, so it must be set before the
               // user taps. position indexes list directly, the same list the adapter displays.
               yesOnclickListener.onTitleClick(list.get(position));
                dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

    //获取职称
    public void setDoctorService() {
        // The request is tagged with this class's name, which OkGo can use to cancel it by tag.
        OkGo.post(UrlUtil.getQueryAllUrl())
                .tag(this.getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        TitleBean titleBean = new Gson().fromJson(s, TitleBean.class);
                        Log.e("ssssssssssssss", s);
                        // A result of 1 means success; any other value goes to the error branch.
                        if (titleBean.getResult() == 1) {
                            if (titleBean.getData() != null) {
                                // Names are appended to whatever the list already holds, so each
                                // call adds the full set again. For example, two calls that return
                                // 3 names each show 6 rows.
                                for (int i = 0; i < titleBean.getData().size(); i++) {
                                    list.add(titleBean.getData().get(i).getName());
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // A present jwt code takes priority over the message.
                            if (titleBean.getJwtCode() != null) {
                                JwtCodeUtils.JwtCodeUtils(context, titleBean.getJwtCode());
                            } else {
                                ToastUtils.showShort(context, titleBean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort(context, "网络请求失败");
                    }

                });
    }


}

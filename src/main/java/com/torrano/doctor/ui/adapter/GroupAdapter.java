/*
 * Shows patient groups as collapsible sections, each with a header giving the group name and
 * member count, and a nested list of users. The bean's flag isIs means collapsed. On bind the
 * nested list is filled only for expanded groups, and the header click toggles the flag and fills
 * or clears that same list in place. Tapping a user calls getOrderRunState. That posts the doctor
 * and user ids, and on success it opens IMActivity with the user's order number and a state
 * derived from the order flag.
 */
package com.torrano.doctor.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.GroupAndUserBean;
import com.torrano.doctor.bean.OrderRunStateBean;
import com.torrano.doctor.ui.activity.IMActivity;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class GroupAdapter extends CommonAdapter<GroupAndUserBean.DataBean> {
    /**
     * Read by the header click handler to fetch the group's users by position when expanding.
     */
    List<GroupAndUserBean.DataBean> datas;
    /**
     * Held as an Activity because it is used to start IMActivity and to show toasts from the
     * network callback.
     */
    Activity context;

    public GroupAdapter(Activity context, int layoutId, List<GroupAndUserBean.DataBean> datas) {
        super(context, layoutId, datas);
        this.datas = datas;
        this.context = context;
    }

    @Override
    protected void convert(final ViewHolder holder, GroupAndUserBean.DataBean dataBean, final int position) {
        // The inner user list is filled on bind when the group is expanded, and is otherwise
        // empty until the header toggle fills it.
        List<GroupAndUserBean.getList> userList = new ArrayList<>();
        if (!dataBean.isIs() && dataBean.getList() != null)
            userList.addAll(dataBean.getList());
        // The count is the full size of the group's list whether the group is collapsed or not. A
        // null list shows 0.
        if (dataBean.getList() != null)
            holder.setText(R.id.tv_patient_administration, dataBean.getGroupName() + "(" + dataBean.getList().size() + ")");
        else
            holder.setText(R.id.tv_patient_administration, dataBean.getGroupName() + "(" + 0 + ")");
        RecyclerView recyclerView = holder.getView(R.id.rv_user);
        List<GroupAndUserBean.getList> finalUserList = userList;
        final ImageView imageView = holder.getView(R.id.iv_patient_administration);
        RelativeLayout relativeLayout = holder.getView(R.id.rl_patient_administration);

        // takeup is the icon for a collapsed group and open for an expanded one, matching the
        // toggle below.
        if (dataBean.isIs())
            imageView.setImageResource(R.mipmap.ic_patient_takeup);
        else
            imageView.setImageResource(R.mipmap.ic_patient_open);

        // A fresh nested adapter is created on each bind. Its list is the same object the header
        // click fills and clears, so notifyDataSetChanged alone updates it.
        GroupUserAdapter groupUserAdapter = new GroupUserAdapter(context, R.layout.item_patient, finalUserList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(groupUserAdapter);
        groupUserAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Clicks index into finalUserList, which holds only the users shown while the
                // group is expanded.
                getOrderRunState(finalUserList.get(position).getId(), finalUserList.get(position).getUserName());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Expanding copies the group's users into the shown list, and collapsing clears
                // it. The bean's flag is updated too, so a later rebind restores the same state.
                if (dataBean.isIs()) {
                    if (datas.get(position).getList() != null)
                        finalUserList.addAll(datas.get(position).getList());
                    dataBean.setIs(false);
                    groupUserAdapter.notifyDataSetChanged();
                    imageView.setImageResource(R.mipmap.ic_patient_open);
                } else {
                    finalUserList.clear();
                    dataBean.setIs(true);
                    imageView.setImageResource(R.mipmap.ic_patient_takeup);
                    groupUserAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Builds a JSON body of the logged-in doctor's id from Constant.id and the user id. The
     * request is tagged with this class's name so OkGo can cancel it by tag.
     */
    public void getOrderRunState(String userId, String name) {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", Constant.id);
        map.put("userId", userId);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.post(UrlUtil.getOrderRunStateUrl()).
                upJson(jsonObject).
                tag(this.getClass().getName()).
                execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        OrderRunStateBean bean = gson.fromJson(s, OrderRunStateBean.class);
                        // A result of 1 means success. The order flag maps to the chat state
                        // passed on: "1" gives "3", "0" gives "1", and any other value gives "2".
                        if (bean.getResult() == 1) {
                            String status = "2";
                            if (bean.getData().getOrderFlag().equals("1"))
                                status = "3";
                            else if (bean.getData().getOrderFlag().equals("0"))
                                status = "1";
                            Intent msgIntent = new Intent();
                            msgIntent.putExtra("account", userId);
                            msgIntent.putExtra("orderNo", bean.getData().getOrderNo());
                            msgIntent.putExtra("state", status);
                            msgIntent.putExtra("prescription", Constant.prescriptionAuth);
                            msgIntent.setClass(context, IMActivity.class);
                            // CLEAR_TOP with SINGLE_TOP reuses an IMActivity already on the stack
                            // and clears the activities above it, rather than stacking another
                            // copy.
                            msgIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            context.startActivity(msgIntent);
                        } else {
                            // When the response carries a jwtCode, JwtCodeUtils handles it.
                            // Otherwise the server's message is shown.
                            if (bean.getJwtCode() != null)
                                JwtCodeUtils.JwtCodeUtils(context, bean.getJwtCode());
                            else
                                ToastUtils.showShort(context, bean.getMsg());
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

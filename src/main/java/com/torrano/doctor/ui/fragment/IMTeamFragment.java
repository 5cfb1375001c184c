/*
 * Runs the team chat screen for an order. Each resume queries the server with the team id from the
 * host activity's intent; order flag "2" swaps the input bar for the end notice. Sending is
 * allowed only while the current user is still in the team, looked up through NimUIKit when
 * setTeam was not called. ButterKnife binds the views in onCreateView and releases them in
 * onDestroyView, after cancelling requests tagged with this fragment. Drug, prescription and ECG
 * taps open the same screens as the one-to-one chat, and the record and getOrescriUrl callbacks
 * have empty bodies.
 */
package com.torrano.doctor.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.IMTeamFragmentBean;
import com.torrano.doctor.ui.activity.DrugWebActivity;
import com.torrano.doctor.ui.activity.ECGActivity;
import com.torrano.doctor.ui.activity.PrescriptionDetailsActivity;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class IMTeamFragment extends MessageFragment implements View.OnClickListener {
    @Bind(R.id.rl_end)
    RelativeLayout rlEnd;
    /**
     * Set by setTeam or fetched by sessionId in isAllowSendMessage. It stays null until one of
     * those finds a team.
     */
    private Team team;
    @Bind(R.id.switchLayout)
    FrameLayout switchLayout;
    @Bind(R.id.messageActivityBottomLayout)
    LinearLayout messageActivityBottomLayout;

    @Override
    public void onResume() {
        super.onResume();
        // Querying on every resume lets the screen pick up an order that ended while another
        // screen was in front.
        getOrderNoState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding uses the view the superclass returns, so the @Bind fields are only set once that
        // view exists.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending requests tagged with this fragment are cancelled before unbind nulls the views
        // their callbacks would touch.
        OkGo.getInstance().cancelTag(this);
        ButterKnife.unbind(this);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_im_team;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    public void setTeam(Team team) {
        this.team = team;
    }

    @Override
    public boolean isAllowSendMessage(final IMMessage message) {
        if (team == null) {
            // Lazy lookup by session id for when setTeam was never called.
            team = NimUIKit.getTeamProvider().getTeamById(sessionId);
        }

        // A team the provider doesn't know, or one the user has left, blocks the send with a
        // toast. It returns false before the superclass checks run.
        if (team == null || !team.isMyTeam()) {
            Toast.makeText(getActivity(), "您已不在该群，不能发送消息", Toast.LENGTH_LONG).show();
            return false;
        }

        return super.isAllowSendMessage(message);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public String getOrderNo() {
        // Taken from the host activity's intent, not from fragment arguments as in the one-to-one
        // chat.
        return getActivity().getIntent().getStringExtra("orderNo");
    }

    @Override
    public void getDrugUrl(String medicineId, String url, String detailUrl) {
        Intent intent = new Intent(getActivity(), DrugWebActivity.class);
        intent.putExtra("medicineId", medicineId);
        intent.putExtra("url", url);
        intent.putExtra("detailUrl", detailUrl);
        intent.putExtra("isBtn", "no");
        intent.putExtra("type", "药品详情");
        startActivity(intent);
    }

    @Override
    public void getPrescriUrl(String prescriptionId) {
        // Opens the prescription as the patient chat does, under the keys PrescriptionDetailsActivity reads.
        Intent intent = new Intent(getActivity(), PrescriptionDetailsActivity.class);
        intent.putExtra("periscriptionID", prescriptionId);
        intent.putExtra("which", "PresctiprionChat");
        startActivity(intent);
    }

    @Override
    public void getEcgUrl(String id, String noteId, String userId) {
        Log.e("ckim", "id=" + id + ",noteId=" + noteId + ",userId=" + userId);
        Intent intent = new Intent(getActivity(), ECGActivity.class);
        intent.putExtra("noteId", noteId);
        intent.putExtra("userId", userId);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    @Override
    public void getOrescriUrl(String medicineId, String url, String detailUrl) {

    }

    @Override
    public void onAddRecord(String url) {

    }

    //订单是否存在
    public void getOrderNoState() {
        Map<String, Object> params = new HashMap<>();
        // tid is the team account taken from the host activity's intent.
        params.put("tid", getActivity().getIntent().getStringExtra("account"));
        JSONObject jsonObject = new JSONObject(params);

        // Tagged with this fragment so that onDestroyView can cancel it.
        PostRequest post = OkGo.post(UrlUtil.getOrderNoUrl()).tag(this).upJson(jsonObject);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                IMTeamFragmentBean bean = gson.fromJson(s, IMTeamFragmentBean.class);
                int result = bean.getResult();
                if (result == 1) {
                    if (bean.getData() != null) {
                        // Null data or an empty flag leaves both views as they already are.
                        if (!TextUtils.isEmpty(bean.getData().getOrderFlag())) {
                            //订单结束时隐藏输入区域
                            if (bean.getData().getOrderFlag().equals("2")) {
                                rlEnd.setVisibility(View.VISIBLE);
                                messageActivityBottomLayout.setVisibility(View.GONE);
                            } else {
                                rlEnd.setVisibility(View.GONE);
                                messageActivityBottomLayout.setVisibility(View.VISIBLE);
                            }


                        }
                    }


                } else {
                    // A non-null jwtCode goes to JwtCodeUtils; otherwise the server message is
                    // toasted.
                    if (bean.getJwtCode() != null) {
                        JwtCodeUtils.JwtCodeUtils(getActivity(), bean.getJwtCode());
                    } else {
                        ToastUtils.showShort(getActivity(), bean.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.showShort(getActivity(), "网络请求失败");
            }
        });


    }
}

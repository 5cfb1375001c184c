/*
 * Shows the patient tab: a child list of chat sessions, an advert carousel above it, and two
 * buttons that open other screens. initData puts a session list into fl_main and requests adverts;
 * the carousel container is shown only when the answer has result 1 and a non-empty list. Each
 * resume asks the server for the doctor state unless the shared value is already "0". The answer
 * is stored in Constant and in preferences, may show a dialog when the state is "1", and, with an
 * IM token and Constant.isLoginNim true, logs in to IM and swaps in a fresh session list. View
 * fields are bound in onCreateView and released in onDestroyView.
 */
package com.torrano.doctor.ui.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.GroupingEvent;
import com.torrano.doctor.bean.QueryAdvertInfoBean;
import com.torrano.doctor.bean.QueryDoctorStateBean;
import com.torrano.doctor.ui.activity.DoctorSettingActivity;
import com.torrano.doctor.ui.activity.OrderCancelActivity;
import com.torrano.doctor.ui.activity.PatientAddActivity;
import com.torrano.doctor.ui.view.ViewPagerHepler;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.LoginNim;
import com.torrano.doctor.utils.SPHelper;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class PatientFragment extends BaseFragment {

    /**
     * Fields are package-visible because the generated binder in this package assigns them
     * directly.
     */
    @Bind(R.id.iv_add_patient)
    ImageView ivAllPatient;
    @Bind(R.id.tv_add)
    TextView tvAdd;
    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind(R.id.ll_dot)
    LinearLayout llDot;
    @Bind(R.id.rl_viewpager)
    RelativeLayout rlViewpager;


    /**
     * Created only after a successful advert answer with at least one item, so it stays null when
     * there are no adverts.
     */
    private ViewPagerHepler viewPagerHepler;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_patient;
    }

    @Override
    public void initView(View view) {
        // The fragment itself is the listener for both views, and onViewClick tells them apart by
        // id.
        ivAllPatient.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
    }

    @Override
    public void initData() {
        SessionListFragment sessionListFragment = new SessionListFragment();
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction tr = fm.beginTransaction();
        // replace removes whatever fragment is already in fl_main, so the container holds a single
        // session list.
        tr.replace(R.id.fl_main, sessionListFragment);
        tr.commit();
        //获取广告位
        queryAdvertInfo();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Null means the state was never fetched, and any value other than "0" is fetched again.
        // For example, state "1" sends the request on every resume, while "0" skips it.
        if (Constant.queryDoctorState == null || !Constant.queryDoctorState.equals("0")) {
            QueryDoctorState();
        }
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_patient:
                //添加病人
                startActivity(PatientAddActivity.class);
                break;

            case R.id.tv_add:
                startActivity(OrderCancelActivity.class);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, parent, savedInstanceState);
        // Binds the view fields to the view returned by the base class.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // clearAuto runs only when the helper was created, which happens only after adverts were
        // shown.
        if (viewPagerHepler != null) {
            viewPagerHepler.clearAuto();
        }
    }

    private void queryAdvertInfo() {
        Map<String, String> map = new HashMap<>();
        // The body is a one-field JSON object built from this map.
        map.put("standId", "052f7e2565d944b0b90f737510569025");
        JSONObject jsonObject = new JSONObject(map);
        // Requests are tagged with the class name, so they can be cancelled as a group by that
        // tag.
        OkGo.post(UrlUtil.queryAdvertInfo()).upJson(jsonObject).tag(getClass().getName
                ()).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                QueryAdvertInfoBean bean = new Gson().fromJson(s, QueryAdvertInfoBean.class);
                // Every failure case (null parse, a result other than 1, null or empty data) hides
                // the whole carousel container. No onError is overridden here, so a network error
                // leaves the visibility as it was.
                if (bean != null) {
                    if (bean.getResult() == 1) {
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            viewPagerHepler = new ViewPagerHepler(getActivity(), true,
                                    viewPager, bean.getData(), llDot);
                            rlViewpager.setVisibility(View.VISIBLE);
                        } else {
                            rlViewpager.setVisibility(View.GONE);
                        }
                    } else {
                        rlViewpager.setVisibility(View.GONE);
                    }
                } else {
                    rlViewpager.setVisibility(View.GONE);
                }
            }
        });

    }

    private void QueryDoctorState() {
        HashMap<String, String> map = new HashMap<>();
        // Constant.id is sent as doctorId, and the answer fills the shared Constant fields that
        // onResume reads.
        map.put("doctorId", Constant.id);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.post(UrlUtil.getQueryDoctorStateUrl()).upJson(jsonObject).tag(getClass()
                .getName()).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                QueryDoctorStateBean bean = new Gson().fromJson(s, QueryDoctorStateBean.class);
                if (bean.getResult() == 1) {
                    if (bean.getData() != null) {
                        if (bean.getData().getState() != null) {
                            // The state is kept both in memory and in preferences under
                            // "queryDoctorState", and the in-memory copy decides whether the next
                            // onResume asks again.
                            Constant.queryDoctorState = bean.getData().getState();
                            SPHelper.put("queryDoctorState", bean.getData().getState());
                            // A null remark becomes an empty string, so later readers of
                            // Constant.stateRemark never get null.
                            Constant.stateRemark = bean.getData().getStateRemark() == null ? "" : bean.getData().getStateRemark();
                            //认证失败
                            if (bean.getData().getState().equals("1") && Constant.isLoginNim == true) {
                                String stateRemark = "";

                                if (bean.getData().getStateRemark() != null) {
                                    // With a remark, the message gains a reason clause; without
                                    // one, it reads without it.
                                    stateRemark = "是因为" + bean.getData().getStateRemark();
                                }
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle("温馨提示");
                                builder.setMessage("很抱歉您" + stateRemark + "认证失败，可重新去认," +
                                        "未通过认证无法使用完整功能");
                                builder.setNegativeButton("暂时先不认证", (dialog, which) -> Constant.isLoginNim = false);
                                builder.setPositiveButton("去认证", (dialog, which) -> {
                                    startActivity(DoctorSettingActivity.class);
                                    Constant.isLoginNim = false;
                                });
                                builder.show();
                            }
                            // Runs only with a token and while isLoginNim is true. It posts a
                            // GroupingEvent, saves the token under "token", which
                            // SessionListFragment reads to log in again, logs in, and then
                            // replaces the session list with a new one.
                            if (bean.getData().getImToken() != null && Constant.isLoginNim == true) {
                                EventBus.getDefault().post(new GroupingEvent());
                                SPHelper.put("token", bean.getData().getImToken());
                                LoginNim.loginNim(getActivity(), bean.getData().getImToken(), false, null);
                                SessionListFragment sessionListFragment = new SessionListFragment();
                                FragmentManager fm = getChildFragmentManager();
                                FragmentTransaction tr = fm.beginTransaction();
                                tr.replace(R.id.fl_main, sessionListFragment);
                                // commitAllowingStateLoss lets the swap go through even if the
                                // answer arrives after the fragment's state was saved, where
                                // commit would throw.
                                tr.commitAllowingStateLoss();
                            }
                        }
                    }
                } else {
                    // For a result other than 1, the server's own message is shown as a toast.
                    ToastUtils.showShort(mContext, bean.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.showShort(mContext, "网络请求失败");
            }
        });
    }
}

/*
 * Shows a doctor team's name and its nested member roles as an expandable tree. initData reads the
 * teamId extra, and getTeam fetches the team. The response's role list is flattened depth-first
 * into dataList as Node objects, each carrying its own id and its parent's id, which is null at
 * the top level. The whole list is then handed to ListViewAdapter. initView must have created the
 * adapter before the response arrives, because getTeam adds the data to it.
 */
package com.torrano.doctor.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.TeamBean;
import com.torrano.doctor.team.ListViewAdapter;
import com.torrano.doctor.team.Node;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class TeamActivity extends BaseActivity {

    @Bind(R.id.tv_team)
    TextView tvTeam;
    @Bind(R.id.lv_team_member)
    ListView mListView;

    private ListViewAdapter mAdapter;
    private List<Node> dataList = new ArrayList<>();


    @Override
    public void initView() {
        setDefaultStyle("我的团队");
        // The adapter is created over the still-empty dataList and is filled later by addData in
        // getTeam.
        mAdapter = new ListViewAdapter(mListView, this, dataList, 0, R.mipmap.bt_arrow_up_gray, R.mipmap.bt_arrow_down_gray);
        mListView.setAdapter(mAdapter);
        mAdapter.getAllNodes();

        // A check change only logs the names of all currently selected nodes.
        mAdapter.setCheckedChangeListener((node, position, isChecked) -> {
            List<Node> list = mAdapter.getSelectedNode();
            for (Node n : list) {
                Log.e("xyh", "onCheckChange: " + n.getName());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_team;
    }


    @Override
    public void initData() {

        String teamId = getIntent().getStringExtra("teamId");
        // Without a teamId nothing is requested and an error toast is shown instead.
        if (teamId != null) {

            getTeam(teamId);
        } else {

            ToastUtils.showShort(TeamActivity.this, "数据异常");

        }
    }

    public void getTeam(String teamId) {

        Map<String, String> map = new HashMap<>();
        map.put("teamId", teamId);

        OkGo.<String>get(UrlUtil.getTeamUrl())
                .tag(this.getClass().getName())
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        TeamBean teamBean = new Gson().fromJson(s, TeamBean.class);
                        if (teamBean.getResult() == 1) {
                            if (teamBean.getData() != null) {

                                if (teamBean.getData().getName() != null) {
                                    tvTeam.setText(teamBean.getData().getName());
                                }

                                if (teamBean.getData().getDoctorTeamRoleVOS() != null) {
                                    // Cleared only when the role list is present, so a response
                                    // without roles leaves any earlier nodes in place.
                                    dataList.clear();

                                    for (int i = 0; i < teamBean.getData().getDoctorTeamRoleVOS().size(); i++) {
                                        // Top-level roles get a null parent id, which marks them
                                        // as roots.
                                        Node n = new Node<>(teamBean.getData().getDoctorTeamRoleVOS().get(i).getId(), null, teamBean.getData().getDoctorTeamRoleVOS().get(i), teamBean.getData().getDoctorTeamRoleVOS().get(i).getName());
                                        dataList.add(n);
                                        if (teamBean.getData().getDoctorTeamRoleVOS().get(i).getDoctorTeamRoleVOS() != null) {

                                            // Each role's children are appended right after it, so
                                            // the list ends up in depth-first order, for example
                                            // A, A1, A1a, A2, B.
                                            getDoctorTeamRoleVOS(teamBean.getData().getDoctorTeamRoleVOS().get(i).getDoctorTeamRoleVOS(), teamBean.getData().getDoctorTeamRoleVOS().get(i).getId());
                                        }
                                    }
                                    // addData receives the fully flattened list at once, after
                                    // every descendant has been appended.
                                    mAdapter.addData(dataList);

                                }
                            }
                        } else {

                            if (teamBean.getJwtCode() != null) {
                                JwtCodeUtils.JwtCodeUtils(TeamActivity.this, teamBean.getJwtCode());
                            } else {
                                ToastUtils.showShort(TeamActivity.this, teamBean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort(TeamActivity.this, "网络请求失败");
                    }
                });
    }

    public void getDoctorTeamRoleVOS(List<TeamBean.DoctorTeamRoleVOS> list, String parentId) {

        // Recurses once per nesting level, and each child node takes the enclosing role's id as
        // its parent id. A role whose child list is null is a leaf.
        for (int i = 0; i < list.size(); i++) {
            Node n = new Node<>(list.get(i).getId(), parentId, list.get(i), list.get(i).getName());
            dataList.add(n);

            if (list.get(i).getDoctorTeamRoleVOS() != null) {

                getDoctorTeamRoleVOS(list.get(i).getDoctorTeamRoleVOS(), list.get(i).getId());
            }

        }
    }

    @Override
    public void noFastClick(View v) {

    }
}

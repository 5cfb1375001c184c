/*
 * Lists the groups returned by the IM SDK's TeamService in a vertical list and opens the group
 * chat screen for a tapped row. initView builds the adapter around the shared list field and wires
 * the row click. initData then queries the service asynchronously. Its callback dereferences
 * adapter, so initView must have run before a result arrives. On success the callback refills the
 * same list object in place, so the adapter shows the new rows after notifyDataSetChanged. A
 * failure or an exception only shows a toast and keeps the current rows.
 */
package com.torrano.doctor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.ui.adapter.IMTeamListAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class IMTeamListActivity extends BaseActivity {


    @Bind(R.id.rv_team_list)
    RecyclerView rvTeamList;


    IMTeamListAdapter adapter;

    /**
     * Backing list handed to the adapter. It is cleared and refilled rather than replaced, because
     * the adapter keeps a reference to this exact object.
     */
    List<Team> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_imteam_list;
    }

    @Override
    public void initView() {
        setDefaultStyle("群组");

        adapter = new IMTeamListAdapter(this, R.layout.item_im_team_list, list);

        rvTeamList.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        rvTeamList.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Passes the tapped team's id as the account extra. SINGLE_TOP combined with
                // CLEAR_TOP reuses an IMTeamActivity already on the back stack, dropping screens
                // above it, instead of stacking a second copy.
                startActivity(new Intent(IMTeamListActivity.this, IMTeamActivity.class)
                        .putExtra("account", list.get(position).getId())
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    @Override
    public void initData() {
        NIMClient.getService(TeamService.class).queryTeamList().setCallback(new RequestCallback<List<Team>>() {
            @Override
            public void onSuccess(List<Team> teams) {
                // A null result leaves the rows already shown untouched rather than emptying the
                // list.
                if (teams != null) {
                    list.clear();
                    list.addAll(teams);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int i) {
                Toast.makeText(IMTeamListActivity.this, "群组加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable throwable) {
                Toast.makeText(IMTeamListActivity.this, "群组加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void noFastClick(View v) {

    }
}

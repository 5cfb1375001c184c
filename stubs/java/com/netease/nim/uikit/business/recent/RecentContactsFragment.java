/** Stand-in for the NIM UIKit: the list of recent sessions, pinned ones (tag bit 1) first, then newest first, by user or team name. */
package com.netease.nim.uikit.business.recent;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.contact.CommonUtil;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nimlib.local.MsgServiceImpl;
import com.netease.nimlib.local.TeamServiceImpl;
import com.netease.nimlib.local.UserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The list is R.id.recent_contacts_list. After the view is made: initView(), the list is loaded,
 * then setTop(). A tap calls toIm(contact, position). Changes of the recent contacts, and names of
 * users and teams arriving, reload it.
 */
public class RecentContactsFragment extends TFragment {
    /** Tag bit of a contact pinned on top. */
    private static final long TAG_TOP = 1;

    private final List<RecentContact> items = new ArrayList<>();
    private RecentAdapter adapter;
    private TextView emptyHint;

    private final Observer<RecentContact> recentObserver = new Observer<RecentContact>() {
        @Override
        public void onEvent(RecentContact recent) {
            refresh();
        }
    };
    private final Observer<List<String>> userObserver = new Observer<List<String>>() {
        @Override
        public void onEvent(List<String> accounts) {
            refresh();
        }
    };
    private final Observer<List<Team>> teamObserver = new Observer<List<Team>>() {
        @Override
        public void onEvent(List<Team> teams) {
            refresh();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RecyclerView list = new RecyclerView(context);
        list.setId(R.id.recent_contacts_list);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        adapter = new RecentAdapter();
        list.setAdapter(adapter);
        root.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyHint = new TextView(context);
        emptyHint.setText("暂无会话");
        emptyHint.setGravity(Gravity.CENTER);
        root.addView(emptyHint, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        NIMClient.getService(MsgServiceImpl.class).observeRecentContact(recentObserver, true);
        NIMClient.getService(UserInfoCache.class).observeUserInfoUpdate(userObserver, true);
        NIMClient.getService(TeamServiceImpl.class).observeTeamUpdate(teamObserver, true);
        refresh();
        setTop();
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroyView() {
        NIMClient.getService(MsgServiceImpl.class).observeRecentContact(recentObserver, false);
        NIMClient.getService(UserInfoCache.class).observeUserInfoUpdate(userObserver, false);
        NIMClient.getService(TeamServiceImpl.class).observeTeamUpdate(teamObserver, false);
        super.onDestroyView();
    }

    /**
     * Called once the view exists, before the list is loaded.
     */
    public void initView() {
    }

    /**
     * A row was tapped.
     */
    public void toIm(RecentContact recent, int position) {
    }

    /**
     * Called after the list is first loaded, to pin contacts on top.
     */
    public void setTop() {
    }

    protected static boolean isTagSet(RecentContact recent, long tag) {
        return CommonUtil.isTagSet(recent, tag);
    }

    protected static void addTag(RecentContact recent, long tag) {
        CommonUtil.addTag(recent, tag);
    }

    private void refresh() {
        if (adapter == null) {
            return;
        }
        items.clear();
        items.addAll(NIMClient.getService(MsgServiceImpl.class).queryRecentContacts());
        Collections.sort(items, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                boolean topA = (a.getTag() & TAG_TOP) != 0;
                boolean topB = (b.getTag() & TAG_TOP) != 0;
                if (topA != topB) {
                    return topA ? -1 : 1;
                }
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        adapter.notifyDataSetChanged();
        emptyHint.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class RecentAdapter extends RecyclerView.Adapter<RecentHolder> {

        @Override
        public RecentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecentHolder(parent.getContext());
        }

        @Override
        public void onBindViewHolder(RecentHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private class RecentHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final TextView time;
        private final TextView content;

        RecentHolder(Context context) {
            super(new LinearLayout(context));
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            LinearLayout row = (LinearLayout) itemView;
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            LinearLayout top = new LinearLayout(context);
            top.setOrientation(LinearLayout.HORIZONTAL);
            name = new TextView(context);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            name.setTypeface(Typeface.DEFAULT_BOLD);
            top.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            time = new TextView(context);
            time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            top.addView(time, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            content = new TextView(context);
            content.setSingleLine(true);
            row.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        toIm(items.get(position), position);
                    }
                }
            });
        }

        void bind(RecentContact recent) {
            String title = UserInfoHelper.getUserTitleName(recent.getContactId(), recent.getSessionType());
            name.setText((recent.getTag() & TAG_TOP) != 0 ? "[置顶] " + title : title);
            time.setText(recent.getTime() > 0
                    ? new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(recent.getTime())) : "");
            content.setText(recent.getContent());
        }
    }
}

/** Stand-in for the NIM UIKit: display names of accounts and teams. */
package com.netease.nim.uikit.business.uinfo;

import android.text.TextUtils;

import com.netease.nimlib.local.FriendServiceImpl;
import com.netease.nimlib.local.TeamServiceImpl;
import com.netease.nimlib.local.UserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

public class UserInfoHelper {

    /**
     * A session's title: the team's name, or the friend's alias, else the user's name.
     */
    public static String getUserTitleName(String id, SessionTypeEnum sessionType) {
        if (sessionType == SessionTypeEnum.Team) {
            Team team = NIMClient.getService(TeamServiceImpl.class).getTeam(id);
            return team != null && !TextUtils.isEmpty(team.getName()) ? team.getName() : id;
        }
        String alias = NIMClient.getService(FriendServiceImpl.class).getAlias(id);
        return !TextUtils.isEmpty(alias) ? alias : getUserName(id);
    }

    /**
     * The user's name from the IM server's profile; the account until it has come (the kit's
     * UserInfoObservable then tells) or when there is none.
     */
    public static String getUserName(String account) {
        String name = NIMClient.getService(UserInfoCache.class).getName(account);
        return !TextUtils.isEmpty(name) ? name : account;
    }
}

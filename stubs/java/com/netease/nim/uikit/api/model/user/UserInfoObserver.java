/** Stand-in for the NIM UIKit: user profile changes. */
package com.netease.nim.uikit.api.model.user;

import java.util.List;

public interface UserInfoObserver {

    void onUserInfoChanged(List<String> accounts);
}

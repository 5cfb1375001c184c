/** Stand-in for the NIM UIKit: the host of a session's screen. */
package com.netease.nim.uikit.business.session.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.netease.nim.uikit.common.fragment.TFragment;

/**
 * onCreate sets getContentViewId() as the content view, calls initToolBar() and reads sessionId
 * from the intent extra "account"; subclasses bind their views after super.onCreate. The
 * fragment of fragment() is created once, at the first onStart (after the subclass's onCreate,
 * before onResume), and shown in its container id.
 */
public abstract class BaseMessageActivity extends AppCompatActivity {
    protected String sessionId;
    private boolean fragmentShown;

    protected abstract int getContentViewId();

    protected abstract void initToolBar();

    /**
     * The session's fragment, with its container id set.
     */
    protected abstract TFragment fragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        initToolBar();
        sessionId = getIntent().getStringExtra("account");
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!fragmentShown) {
            fragmentShown = true;
            TFragment fragment = fragment();
            if (fragment != null) {
                // replace also drops a copy the system restored after a recreation
                getSupportFragmentManager().beginTransaction()
                        .replace(fragment.getContainerId(), fragment)
                        .commitNow();
            }
        }
    }

    /**
     * Hides from and shows to in to's container (adding it under tag the first time).
     */
    protected void switchFragment(TFragment to, TFragment from, String tag) {
        if (to == null || to == from) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (from != null && from.isAdded()) {
            transaction.hide(from);
        }
        if (to.isAdded()) {
            transaction.show(to);
        } else {
            transaction.add(to.getContainerId(), to, tag);
        }
        transaction.commitAllowingStateLoss();
    }
}

/*
 * Binds the RecyclerView and SmartRefreshLayout of OutpatientRecordActivity by id through the
 * Finder, and clears both on unbind.
 */
package com.torrano.doctor.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OutpatientRecordActivity$$ViewBinder<T extends OutpatientRecordActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T activity, Object source)
  {
    activity.rvRecord = ((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.rv_record, "field 'rvRecord'"), R.id.rv_record, "field 'rvRecord'"));
    activity.slRefresh = ((SmartRefreshLayout)finder.castView((View)finder.findRequiredView(source, R.id.sl_refresh, "field 'slRefresh'"), R.id.sl_refresh, "field 'slRefresh'"));
  }

  /**
   * After this call slRefresh is null, which is why the activity's callbacks check slRefresh for
   * null before use.
   */
  @Override
  public void unbind(T activity)
  {
    activity.rvRecord = null;
    activity.slRefresh = null;
  }
}

/*
 * Shows one user's blood sugar readings for a month as a table, with one row per day and one
 * column per reading slot, plus high, normal and low percentages. The shown month is held in
 * calendar. The arrow buttons and onResume both go through monthChange, which refuses months after
 * the current one and otherwise calls setBloodTable. setBloodTable posts userId, noteId and the
 * month to the server; on success it stores the raw entries in list and the thresholds in val1 to
 * val3. setCalculationDate then folds those entries into fromList and hands it to the SmartTable.
 * Cells draw a marker image chosen against the thresholds, and tapping a filled cell opens
 * BloodSugarDetailsActivity with that reading's id.
 */
package com.torrano.doctor.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.BloodSugarFromBean;
import com.torrano.doctor.bean.FromBean;
import com.torrano.doctor.ui.activity.BloodSugarDetailsActivity;
import com.torrano.doctor.ui.form.core.SmartTable;
import com.torrano.doctor.ui.form.data.CellInfo;
import com.torrano.doctor.ui.form.data.format.bg.BaseCellBackgroundFormat;
import com.torrano.doctor.ui.form.data.style.FontStyle;
import com.torrano.doctor.ui.form.utils.DensityUtils;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.TimeUtils;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class BloodSugarFromFragment extends BaseFragment {
    @Bind(R.id.tv_height)
    TextView tvHeight;
    @Bind(R.id.tv_normal)
    TextView tvNormal;
    @Bind(R.id.tv_low)
    TextView tvLow;
    @Bind(R.id.rl_left)
    RelativeLayout rlLeft;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.tv_time)
    TextView tvTime;

    /**
     * These values are read from the arguments that newInstance stored, so every instance keeps
     * its own.
     */
    private String time;
    /**
     * Sent with userId in every table request.
     */
    private String noteId;
    private String userId;
    /**
     * Marker images drawn behind value cells, decoded once in initView from mipmap resources.
     */
    Bitmap normal, low, high;
    /**
     * Reassigned on every marker draw to cover the whole source bitmap.
     */
    Rect imgRect;
    /**
     * Today's month (1-based), day of month and year, captured in initView. monthChange uses them
     * as the upper limit, and setCalculationDate uses them to cut the current month off at today.
     */
    int currenMonth, currenDate, currentYear;
    /**
     * Holds the month being shown; monthChange moves it, and it is null until initView runs.
     */
    Calendar calendar;
    /**
     * Thresholds from the last response that carried them; they stay 0 until then. setBackPhoto
     * compares values against val3 for low, and against val2 (columns 2, 4, 6) or val1 (other
     * columns) for high.
     */
    double val1;
    double val2;
    double val3;
    /**
     * Found by id in initView; setCalculationDate pushes rows into it.
     */
    private SmartTable<FromBean> table;
    /**
     * Raw per-date entries from the latest successful response, cleared and refilled on each one.
     */
    List<BloodSugarFromBean.TableBean> list = new ArrayList<>();

    /**
     * One row per day, newest first, rebuilt by setCalculationDate; the click handler indexes it
     * by row position.
     */
    List<FromBean> fromList;

    //创建Fragment
    public static Fragment newInstance(String userId, String time, String noteId) {
        BloodSugarFromFragment fragment = new BloodSugarFromFragment();
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putString("time", time);
        args.putString("noteId", noteId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_blood_sugar_from;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built without newInstance; the three fields
        // then stay null and requests send null values.
        Bundle args = getArguments();
        if (args != null) {
            userId = args.getString("userId");
            time = args.getString("time");
            noteId = args.getString("noteId");
        }
    }

    @Override
    protected void onViewClick(View v) {
        // Left steps back a month and right forward; monthChange enforces the upper limit.
        switch (v.getId()) {
            case R.id.rl_left:
                monthChange(-1);
                break;
            case R.id.rl_right:
                monthChange(1);
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @Bind fields to views in root through the ButterKnife ViewBinder.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void initView(View view) {
        rlRight.setOnClickListener(this);
        rlLeft.setOnClickListener(this);
        calendar = Calendar.getInstance();

        // The calendar starts at today so the current year, month and day can be read from it.
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        calendar.setTime(curDate);
        // Sets the SmartTable default font to 12sp converted to pixels for this screen.
        FontStyle.setDefaultTextSize(DensityUtils.sp2px(getActivity(), 12));
        currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so 1 is added to get the 1 to 12 month the server and title
        // use.
        currenMonth = calendar.get(Calendar.MONTH) + 1;
        currenDate = calendar.get(Calendar.DATE);
        // A "yyyy-MM" time moves the calendar to that month. A parse failure leaves the calendar
        // at today and falls back to the current month, as does an empty time.
        if (!TextUtils.isEmpty(time)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
            try {
                calendar.setTime(sdf.parse(time));
                tvTime.setText((calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1)) + "月");
                setBloodTable(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
            } catch (ParseException e) {
                e.printStackTrace();
                tvTime.setText((currentYear + "年" + this.currenMonth) + "月");
                setBloodTable(currentYear, currenMonth);
            }
        } else {
            tvTime.setText((currentYear + "年" + this.currenMonth) + "月");
            setBloodTable(currentYear, currenMonth);
        }
        normal = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_normal, null);
        low = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_low, null);
        high = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_high, null);
        // The bitmaps above are decoded before any table data can arrive through setBloodTable's
        // callback.
        table = (SmartTable) view.findViewById(R.id.table);
        // Sets the minimum table width to the display width.
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        table.getConfig().setMinTableWidth(width);
        table.getConfig().setContentCellBackgroundFormat(new BaseCellBackgroundFormat<CellInfo>() {
            @Override
            @SuppressLint("ResourceType")
            public int getBackGroundColor(CellInfo cellInfo) {
                // Returns 0 for every cell; 0 is the fully transparent ARGB value.
                return 0;
            }

            @Override
            public int getTextColor(CellInfo cellInfo) {
                // Columns after the first get white text, drawn over the marker image; column 0
                // keeps the default colour.
                if (cellInfo.col > 0) {
                    return ContextCompat.getColor(getActivity(), R.color.white);
                }
                return super.getTextColor(cellInfo);
            }


            @Override
            public void setBackPhoto(Canvas canvas, CellInfo cellInfo, Rect rect, Paint paint) {
                // Only non-empty cells past column 0 get a marker; the value is parsed as a
                // number.
                if (cellInfo.col > 0) {
                    if (!TextUtils.isEmpty(cellInfo.value)) {
                        Bitmap bitmap = null;
                        double defaultBlood = Double.parseDouble(cellInfo.value);
                        // Worked example with val1=5, val2=8, val3=2: value 1.5 is low in any
                        // column; 6 is normal in column 2 (6 ≤ 8) but high in column 3 (6 > 5); 9
                        // is high in both.
                        if (defaultBlood < val3) {
                            bitmap = low;
                        } else {
                            if (cellInfo.col == 2 || cellInfo.col == 4 || cellInfo.col == 6) {
                                if (defaultBlood > val2) {
                                    bitmap = high;
                                }
                            } else {
                                if (defaultBlood > val1) {
                                    bitmap = high;
                                }
                            }
                            if (bitmap == null) bitmap = normal;
                        }
                        if (bitmap == null) return;
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        // Scales the full bitmap into the cell's rect.
                        imgRect = new Rect();
                        imgRect.set(0, 0, width, height);
                        canvas.drawBitmap(bitmap, imgRect, rect, paint);

                    }
                }
            }
        }).setShowXSequence(false).setShowYSequence(false);
        table.getConfig().setShowTableTitle(false);

        // Column ids 2 to 9 map to the morning, noon, night, before-sleep and before-dawn slots.
        // Each tap opens the details screen only when both the value and the reading id for that
        // row are non-empty.
        table.getProvider().setOnClickColumnItem((column, value, data, position) -> {
            if (fromList != null) {
                switch (column.getId()) {
                    case 2:
                        if (!TextUtils.isEmpty(fromList.get(position).getMorning1()) && !TextUtils.isEmpty(fromList.get(position).getMorningId1())) {
                            startActivity(new Intent(getActivity(), BloodSugarDetailsActivity.class).putExtra("id", fromList.get(position).getMorningId1()));
                        }

                        break;
                    case 3:
                        if (!TextUtils.isEmpty(fromList.get(position).getMorning2()) && !TextUtils.isEmpty(fromList.get(position).getMorningId2())) {
                            startActivity(new Intent(getActivity(), BloodSugarDetailsActivity.class).putExtra("id", fromList.get(position).getMorningId2()));
                        }
                        break;
                    case 4:
                        if (!TextUtils.isEmpty(fromList.get(position).getNoon1()) && !TextUtils.isEmpty(fromList.get(position).getNoonId1())) {
                            startActivity(new Intent(getActivity(), BloodSugarDetailsActivity.class).putExtra("id", fromList.get(position).getNoonId1()));
                        }
                        break;
                    case 5:
                        if (!TextUtils.isEmpty(fromList.get(position).getNoon2()) && !TextUtils.isEmpty(fromList.get(position).getNoonId2())) {
                            startActivity(new Intent(getActivity(), BloodSugarDetailsActivity.class).putExtra("id", fromList.get(position).getNoonId2()));
                        }
                        break;
                    case 6:
                        if (!TextUtils.isEmpty(fromList.get(position).getNight1()) && !TextUtils.isEmpty(fromList.get(position).getNightId1())) {
                            startActivity(new Intent(getActivity(), BloodSugarDetailsActivity.class).putExtra("id", fromList.get(position).getNightId1()));
                        }
                        break;
                    case 7:
                        if (!TextUtils.isEmpty(fromList.get(position).getNight2()) && !TextUtils.isEmpty(fromList.get(position).getNightId2())) {
                            startActivity(new Intent(getActivity(), BloodSugarDetailsActivity.class).putExtra("id", fromList.get(position).getNightId2()));
                        }
                        break;
                    case 8:
                        if (!TextUtils.isEmpty(fromList.get(position).getSleepAgo()) && !TextUtils.isEmpty(fromList.get(position).getSleepAgoId())) {
                            startActivity(new Intent(getActivity(), BloodSugarDetailsActivity.class).putExtra("id", fromList.get(position).getSleepAgoId()));
                        }
                        break;
                    case 9:
                        if (!TextUtils.isEmpty(fromList.get(position).getBeforeDawn()) && !TextUtils.isEmpty(fromList.get(position).getBeforeDawnId())) {
                            startActivity(new Intent(getActivity(), BloodSugarDetailsActivity.class).putExtra("id", fromList.get(position).getBeforeDawnId()));
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passing 0 reloads the shown month without moving it, so returning to the screen
        // refreshes the data.
        monthChange(0);
    }

    public void monthChange(int month) {
        // Before initView the calendar is null, so there is no month to move from.
        if (calendar == null) {
            ToastUtils.showShort(getActivity(), "数据异常");
            return;
        }
        if (month != 0) {
            // Calendar.add rolls the year as needed; for example, one month back from January
            // gives December of the previous year.
            calendar.add(Calendar.MONTH, month);
        }
        int newMonth = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        // A month after the current one is undone by stepping back one month, and no request is
        // sent. For example, with today in month 5, moving forward from 5 gives 6 > 5 in the same
        // year, so it reverts to 5. Any month in a later year is treated the same way.
        if (currentYear == year && currenMonth < newMonth) {
            calendar.add(Calendar.MONTH, -1);
            ToastUtils.showShort(getActivity(), "已经到最近时间了");
        } else if (currentYear < year) {
            calendar.add(Calendar.MONTH, -1);
            ToastUtils.showShort(getActivity(), "已经到最近时间了");
        } else {
            setBloodTable(year, newMonth);
        }
    }

    /**
     * 请求指定年月的数据
     *
     * @param newMonth
     */
    public void setBloodTable(int year, int newMonth) {
        // The date is "year-MM" with a zero-padded month: month 3 becomes "-03" and month 11
        // becomes "-11".
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        if (newMonth < 10) {
            map.put("date", year + "-0" + newMonth);
        } else {
            map.put("date", year + "-" + newMonth);
        }
        map.put("noteId", noteId);
        JSONObject jsonObject = new JSONObject(map);
        // The request is tagged with the class name, so OkGo can cancel all of this fragment's
        // requests by that tag.
        OkGo.<String>post(UrlUtil.getBloodTableUrl())
                .upJson(jsonObject)
                .tag(this.getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // A result of 1 marks success; any other value is treated as a failure.
                        BloodSugarFromBean bloodSugarFromBean = new Gson().fromJson(s, BloodSugarFromBean.class);
                        if (bloodSugarFromBean.getResult() == 1) {
                            // Cleared even when data is null, so an empty month does not keep the
                            // previous month's entries.
                            list.clear();
                            if (bloodSugarFromBean.getData() != null) {
                                tvHeight.setText(bloodSugarFromBean.getData().getHeight() + "%");
                                tvNormal.setText(bloodSugarFromBean.getData().getNormal() + "%");
                                tvLow.setText(bloodSugarFromBean.getData().getLow() + "%");
                                if (bloodSugarFromBean.getData().getTable() != null) {
                                    list.addAll(bloodSugarFromBean.getData().getTable());
                                }
                                // The thresholds change only when the response includes them;
                                // otherwise the earlier values stay.
                                if (bloodSugarFromBean.getData().getDefaultBlood() != null) {
                                     val1 = bloodSugarFromBean.getData().getDefaultBlood().getVal1();
                                     val2 = bloodSugarFromBean.getData().getDefaultBlood().getVal2();
                                     val3 = bloodSugarFromBean.getData().getDefaultBlood().getVal3();
                                }
                            } else {
                                // With no data the percentages show 0%, and the table is still
                                // rebuilt with empty rows.
                                tvHeight.setText("0%");
                                tvNormal.setText("0%");
                                tvLow.setText("0%");
                            }
                            // The title changes only after a successful response, so a failed
                            // request keeps the old month's title. The calendar, however, has
                            // already moved.
                            tvTime.setText(year + "年" + newMonth + "月");
                            setCalculationDate(year, newMonth);
                        } else {
                            // A jwtCode is passed to JwtCodeUtils; without one, the server's
                            // message is shown.
                            if (bloodSugarFromBean.getJwtCode() != null) {
                                JwtCodeUtils.JwtCodeUtils(getActivity(), bloodSugarFromBean.getJwtCode());
                            } else {
                                ToastUtils.showShort(getActivity(), bloodSugarFromBean.getMsg());
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Network failures only show a toast; the table, title and list stay as
                        // they were.
                        ToastUtils.showShort(getActivity(), "网络请求失败");
                    }
                });
    }

    /**
     * 设置表格数据
     *
     * @param newMonth
     */
    public void setCalculationDate(int year, int newMonth) {
        int dayNum;
        // The current month stops at today; any other month uses the day count from
        // TimeUtils.getDays. For example, on the 12th the current month has rows for days 12 down
        // to 1.
        if (currentYear == year && currenMonth == newMonth) {
            dayNum = currenDate;
        } else {
            dayNum = TimeUtils.getDays(year, newMonth);
        }
        fromList = new ArrayList<>();
        // Counting down puts the latest day in the first row, which matches the position the click
        // handler uses.
        for (int day = dayNum; day > 0; day--) {
            FromBean fromBean = new FromBean();
            fromBean.setDate(day + "");
            // Each day scans every entry, so the work grows with days times entries.
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (!TextUtils.isEmpty(list.get(i).getDate())) {
                        try {
                            Calendar calendar = Calendar.getInstance();
                            // Each entry's date is parsed with the pattern shown, and its
                            // Calendar.DATE is compared to the row's day. An entry that fails to
                            // parse is skipped.
                            calendar.setTime(new SimpleDateFormat("yyyy-MM-DD").parse(list.get(i).getDate()));
                            int newDay = calendar.get(Calendar.DATE);
                            if (newDay == day && list.get(i).getLists() != null) {
                                for (int j = 0; j < list.get(i).getLists().size(); j++) {
                                    // valueOne codes 1 to 8 pick the slot, and the value and id
                                    // are stored together. A later entry with the same code on the
                                    // same day overwrites an earlier one; unknown codes are
                                    // ignored.
                                    switch (list.get(i).getLists().get(j).getValueOne()) {
                                        case 1://黎明空腹
                                            fromBean.setBeforeDawn(list.get(i).getLists().get(j).getValueTwo());
                                            fromBean.setBeforeDawnId(list.get(i).getLists().get(j).getId());
                                            break;
                                        case 2://早晨空腹
                                            fromBean.setMorning1(list.get(i).getLists().get(j).getValueTwo());
                                            fromBean.setMorningId1(list.get(i).getLists().get(j).getId());
                                            break;
                                        case 3://早晨餐后
                                            fromBean.setMorning2(list.get(i).getLists().get(j).getValueTwo());
                                            fromBean.setMorningId2(list.get(i).getLists().get(j).getId());
                                            break;
                                        case 4://中午空腹
                                            fromBean.setNoon1(list.get(i).getLists().get(j).getValueTwo());
                                            fromBean.setNoonId1(list.get(i).getLists().get(j).getId());
                                            break;
                                        case 5://中午餐后
                                            fromBean.setNoon2(list.get(i).getLists().get(j).getValueTwo());
                                            fromBean.setNoonId2(list.get(i).getLists().get(j).getId());
                                            break;
                                        case 6://夜间空腹
                                            fromBean.setNight1(list.get(i).getLists().get(j).getValueTwo());
                                            fromBean.setNightId1(list.get(i).getLists().get(j).getId());
                                            break;
                                        case 7://夜间餐后
                                            fromBean.setNight2(list.get(i).getLists().get(j).getValueTwo());
                                            fromBean.setNightId2(list.get(i).getLists().get(j).getId());
                                            break;
                                        case 8://睡前
                                            fromBean.setSleepAgo(list.get(i).getLists().get(j).getValueTwo());
                                            fromBean.setSleepAgoId(list.get(i).getLists().get(j).getId());
                                            break;
                                    }
                                }
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            fromList.add(fromBean);
        }
        // The table is replaced with a new list on every call, so rows never mix months.
        table.setData(fromList);
    }
}

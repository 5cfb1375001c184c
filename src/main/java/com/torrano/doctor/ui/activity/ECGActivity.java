/*
 * Shows one ECG record as a horizontally scrolling line chart. initView reads the noteId, userId
 * and id extras and sets up the chart; queryElectrocardiographDetail, started from initData, posts
 * those fields as JSON, so it needs initView to have run first. On result "1" the heart rate and
 * date fill the text views and, if a file URL is present, down fetches the file into the app's
 * files directory. read then parses it and addData plots the scaled samples. down and read share
 * one fixed file name, so each download replaces the previous file.
 */
package com.torrano.doctor.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.HeartBeatBean;
import com.torrano.doctor.bean.QueryElectrocardiographDetailBean;
import com.torrano.doctor.utils.FileUtil;
import com.torrano.doctor.utils.UrlUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.listener.DownloadListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class ECGActivity extends BaseActivity {


    @Bind(R.id.chart)
    LineChart chart;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_heart_num)
    TextView tvHeartNum;

    private String mNoteId;
    private String mUserId;
    private String mId;


    @Override
    public void initView() {
        setDefaultStyle("心电图");

        Intent intent = getIntent();
        mNoteId = intent.getStringExtra("noteId");
        mUserId = intent.getStringExtra("userId");
        mId = intent.getStringExtra("id");

        initChart();
    }

    /**
     * 图表初始化
     */
    private void initChart() {
        // 设置背景颜色
        chart.setBackgroundColor(Color.parseColor("#FFF6F6"));

        // 描述
        chart.getDescription().setEnabled(false);

        // 启用触摸手势
        chart.setTouchEnabled(true);

        // A blank no-data text keeps the empty chart from showing the library's default message
        // while the request and download are in progress.
        chart.setNoDataText(" ");

        // 不绘制背景网格
        chart.setDrawGridBackground(false);

        chart.setDragEnabled(true);

        // Gesture scaling is off on both axes, so the zoom set at the end of initChart stays fixed
        // and dragging only pans along the trace.
        chart.setScaleXEnabled(false);
        chart.setScaleYEnabled(false);

        // 启用缩放两轴
        chart.setPinchZoom(true);

        // 设置x轴点样式
        XAxis xAxis = chart.getXAxis();
        // Labels are hidden, but the label count still spaces the vertical grid lines drawn across
        // the chart.
        xAxis.setPosition(XAxis.XAxisPosition.BOTH_SIDED);
        xAxis.setDrawLabels(false);
        xAxis.setLabelCount(25);

        // 设置左侧y轴样式
        YAxis axisLeft = chart.getAxisLeft();
        axisLeft.setLabelCount(20);
        axisLeft.setDrawLabels(false);
        // The Y range is fixed at -5 to 5. A raw sample of 1000 becomes 2.288 after scaling in
        // addData and fits, while 3000 becomes 6.864 and lies outside the visible band.
        axisLeft.setAxisMaximum(5f);
        axisLeft.setAxisMinimum(-5f);

        // 设置右侧y轴样式
        YAxis axisRight = chart.getAxisRight();
        axisRight.setDrawAxisLine(false);
        // The right axis is disabled completely, so only the left axis drives the horizontal grid.
        axisRight.setEnabled(false);
        axisRight.setDrawLabels(false);

        chart.animateX(1500);

        // 设置底部图例样式
        Legend legend = chart.getLegend();
        legend.setForm(Legend.LegendForm.LINE);

        // The maximum X scale is raised to 30 and the touch matrix is pre-scaled 30 times on X
        // only. The chart therefore opens zoomed in, with about a thirtieth of the samples in
        // view: 3000 samples show about 100 at a time. Because scaling is disabled, the user
        // cannot zoom back out.
        ViewPortHandler viewPortHandler = chart.getViewPortHandler();
        viewPortHandler.setMaximumScaleX(30f);
        Matrix touchMatrix = viewPortHandler.getMatrixTouch();
        touchMatrix.postScale(30f, 1f);
    }

    @Override
    public void initData() {
        queryElectrocardiographDetail();
    }

    /**
     * 查询心电图
     */
    private void queryElectrocardiographDetail() {


        // The three intent extras become the JSON body exactly as received.
        Map<String, String> map = new HashMap<>();
        map.put("noteId", mNoteId);
        map.put("userId", mUserId);
        map.put("id", mId);

        JSONObject jsonObject = new JSONObject(map);

        // The request is tagged with the class name so it can be looked up by that tag.
        OkGo.<String>post(UrlUtil.queryElectrocardiographDetail())
                .upJson(jsonObject)
                .tag(getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        QueryElectrocardiographDetailBean queryElectrocardiographDetailBean = new Gson().fromJson(s, QueryElectrocardiographDetailBean.class);
                        // Only a result equal to the string "1" updates the screen; any other
                        // result is ignored.
                        if ("1".equals(queryElectrocardiographDetailBean.getResult())){
                            // The download runs only for a non-empty URL, but the heart rate and
                            // date are set either way.
                            if (!TextUtils.isEmpty(queryElectrocardiographDetailBean.getData().getHeartRate().getFileUrl())){
                                down(queryElectrocardiographDetailBean.getData().getHeartRate().getFileUrl());
                            }
                            tvHeartNum.setText(queryElectrocardiographDetailBean.getData().getHeartRate().getHeartRate());
                            tvTime.setText(queryElectrocardiographDetailBean.getData().getHeartRate().getDate());
                        }
                    }
                });
    }

    /**
     * 下载文件
     */
    private void down(String url) {
        // Work goes ahead only if external storage is mounted or is not removable; otherwise
        // nothing is downloaded.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                || !Environment.isExternalStorageRemovable()) {

            String targetFolder = getFilesDir().getAbsolutePath();
            // Any copy left by an earlier download is deleted before the new task is queued under
            // the same name.
            File fileName = new File (targetFolder,"2222.txt");
            if(fileName.isFile() && fileName.exists()){
                fileName.delete();
            }
            DownloadManager downloadManager = DownloadManager.getInstance();
            // NO_CACHE makes each download go to the network rather than reuse a cached response.
            GetRequest getRequest = OkGo.<File>get(url)
                    .cacheMode(CacheMode.NO_CACHE);
            // The folder is set on the shared DownloadManager instance before the task is added,
            // so the file lands where read looks for it.
            downloadManager.setTargetFolder(targetFolder);
            // The file name must match the one read opens. The second argument is a random integer
            // turned into a string.
            downloadManager.addTask("2222.txt", ""+new Random().nextInt(), getRequest, new DownloadListener() {

                @Override
                public void onProgress(DownloadInfo downloadInfo) {
                    Log.e("ckim", "下载进行:"+downloadInfo.getProgress());
                }

                @Override
                public void onFinish(DownloadInfo downloadInfo) {
                    Log.e("ckim", "下载完成:"+downloadInfo.getTargetPath());
                    Log.e("ckim", "下载完成:"+downloadInfo.getFileName());
                    // Parsing waits for onFinish, so read runs only after the download has
                    // completed.
                    read();
                }

                @Override
                public void onError(DownloadInfo downloadInfo, String errorMsg, Exception e) {

                }
            });
        }
    }

    /**
     * 读取本地文件
     */
    private void read() {

        // This repeats the storage check from down before the file is opened.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                || !Environment.isExternalStorageRemovable()) {

            String targetFolder = getFilesDir().getAbsolutePath();

            File file = new File (targetFolder,"2222.txt");

            // The file's text is parsed as HeartBeatBean JSON, and only its ecgStr field is
            // plotted.
            String json = FileUtil.readTextFile(file.getPath());
            HeartBeatBean heartBeatBean =  new Gson().fromJson(json,HeartBeatBean.class);

            addData(heartBeatBean.getEcgStr());
        }
    }

    private void addData(String ecgStr) {

        // ecgStr holds comma-separated numbers. Each is parsed and multiplied by 0.002288, so
        // "1000,-500" gives 2.288 and -1.144. A piece that is not a number throws
        // NumberFormatException.
        String [] datas = ecgStr.split(",");

        List<Float> lists = new ArrayList<>();

        for (int i = 0;i<datas.length;i++){
            lists.add((Float.parseFloat(datas[i])*0.002288f));
        }

        ArrayList<Entry> value = new ArrayList<>();

        // The sample index becomes the X value, so points are one unit apart in file order.
        for (int i = 0; i < lists.size(); i++) {
            Entry entry = new Entry(i, lists.get(i));
            value.add(entry);
        }
        LineDataSet set1;
        // When the chart already has a data set, its values are replaced and the view is moved
        // back to the start. The data set, the chart data and the chart are then notified in that
        // order so the bounds are recomputed.
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
            set1.setValues(value);
            chart.moveViewToX(0);
            set1.notifyDataSetChanged();
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            // On the first call a red, one-pixel line with no circles, value labels or highlight
            // indicators is built, with an empty legend label.
            set1 = new LineDataSet(value, "");
            set1.setColor(Color.parseColor("#FF1919"));
            set1.setDrawIcons(false);
            set1.setDrawCircles(false);
            set1.setLineWidth(1f);
            set1.setDrawCircleHole(false);
            set1.setDrawValues(false);
            set1.setValueTextSize(9f);
            set1.setDrawHighlightIndicators(false);
            set1.enableDashedHighlightLine(10f, 5f, 0f);
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            LineData data = new LineData(dataSets);
            chart.setData(data);
        }
    }


    @Override
    public void noFastClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ecg;
    }
}

/*
 * Drives the patient settings screens with Robolectric against the Store that AppRun starts, with
 * a new doctor registered for each test. setUp copies an existing doctor row under a fresh id and
 * puts that id in both SPHelper and Constant, so every request and screen runs as that doctor. The
 * helpers friend and record seed groups, friends and medicalRecords rows for that doctor before
 * any screen opens, because each screen reads them when it loads. settingsTab opens the chat on
 * its settings tab, and the tests then check views, started intents, toasts and stored rows. Loads
 * finish after the click or setup that starts them, so the tests poll for results with
 * AppRun.waitFor.
 */
package com.torrano.doctor;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.netease.nimlib.local.FriendServiceImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torrano.doctor.server.Store;
import com.torrano.doctor.ui.activity.GroupingAddActivity;
import com.torrano.doctor.ui.activity.IMActivity;
import com.torrano.doctor.ui.activity.TaskBigImgActivity;
import com.torrano.doctor.ui.activity.UserSettingPhotoActivity;
import com.torrano.doctor.ui.activity.UserSettingRecordActivity;
import com.torrano.doctor.ui.activity.UserSettingSetActivity;
import com.torrano.doctor.ui.fragment.UserSettingFragment;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.SPHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The patient settings tab of a chat: profile, notes and photos, the remark and the full history. */
@RunWith(RobolectricTestRunner.class)
public class PatientSettingsTest {
    /**
     * Formatted once with Locale.US as yyyy-MM-dd, so it has the same form as the date part of the
     * createTime strings the tests build, and the screen's label for today can be checked.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());

    /**
     * Comes from AppRun.start() in setUp, so each test gets the store from that call.
     */
    private Store store;
    /**
     * The id from store.nextId() for this test's doctor, used as doctorId on every seeded row and
     * as the logged-in id.
     */
    private String doctor;

    @Before
    public void setUp() {
        store = AppRun.start().store();
        // Marks the IM login as done before any activity is built.
        Constant.isLoginNim = true;
        // deepCopy keeps the stored row for doctor 1001 unchanged when id, phone and token are
        // overwritten below.
        JsonObject d = store.find("doctors", "id", "1001").deepCopy();
        doctor = store.nextId();
        d.addProperty("id", doctor);
        // The phone number gets the last four digits of the id, padded with zeros. For example, id
        // "37" gives "13500000037". Integer.parseInt requires nextId to return digits, or it
        // throws NumberFormatException.
        d.addProperty("phone", "1350000" + String.format("%04d", Integer.parseInt(doctor) % 10000));
        d.addProperty("token", "tok-" + doctor);
        store.insert("doctors", d);
        // The same id and name go into SPHelper and Constant, so code that reads either one sees
        // this doctor.
        SPHelper.put("id", doctor);
        SPHelper.put("name", "张明");
        SPHelper.put("type", "1");
        Constant.id = doctor;
        Constant.name = "张明";
        Constant.queryDoctorState = "0";
    }

    /**
     * Inserts a new group of type "3" and a friends row that links this doctor, the user and that
     * group with the given remark. Returns the friends row id, not the group id, because the
     * settings screens pass that id on as "id". Each call creates its own group.
     */
    private String friend(String userId, String remark) {
        JsonObject g = new JsonObject();
        g.addProperty("id", store.nextId());
        g.addProperty("doctorId", doctor);
        g.addProperty("type", "3");
        g.addProperty("name", "高血压组");
        store.insert("groups", g);
        JsonObject f = new JsonObject();
        f.addProperty("id", store.nextId());
        f.addProperty("doctorId", doctor);
        f.addProperty("userId", userId);
        // Reads the group id back from the JsonObject just inserted, so the friends row points at
        // that exact group.
        f.addProperty("groupId", g.get("id").getAsString());
        f.addProperty("remark", remark);
        store.insert("friends", f);
        return f.get("id").getAsString();
    }

    /**
     * Adds one medicalRecords row for this doctor with an empty orderNo. Type "record" holds note
     * text in remark, and type "photo" holds an image URL there. createTime uses the form
     * yyyy-MM-dd HH:mm:ss.
     */
    private void record(String userId, String type, String remark, String createTime) {
        JsonObject r = new JsonObject();
        r.addProperty("id", store.nextId());
        r.addProperty("doctorId", doctor);
        r.addProperty("userId", userId);
        r.addProperty("orderNo", "");
        r.addProperty("type", type);
        r.addProperty("remark", remark);
        r.addProperty("createTime", createTime);
        store.insert("medicalRecords", r);
    }

    private static String photo(int i) {
        // Every index gives the same image under a different n query, so the order of a list of
        // paths can be checked entry by entry.
        return AppRun.server().baseUrl() + "static/record-1.png?n=" + i;
    }

    /** The chat as the groups tab opens it, switched to its settings tab. */
    private static View settingsTab(IMActivity[] holder, String userId, String orderNo) {
        // Sets the chat extras, and adds orderNo only when it is given, so a null orderNo means
        // the chat has no order. holder[0] hands the activity back to the caller as a second
        // result.
        Intent intent = new Intent().putExtra("account", userId).putExtra("state", "3")
                .putExtra("prescription", "1");
        if (orderNo != null) {
            intent.putExtra("orderNo", orderNo);
        }
        // setup() takes the activity through create, start and resume before the tab is clicked.
        IMActivity im = Robolectric.buildActivity(IMActivity.class, intent).setup().get();
        holder[0] = im;
        // Clicking tv_tab3 shows UserSettingFragment under the tag "userSettingFragment". The two
        // assertions fail fast if some other fragment is shown.
        AppRun.click(im.findViewById(R.id.tv_tab3));
        Fragment f = ((FragmentActivity) im).getSupportFragmentManager().findFragmentByTag("userSettingFragment");
        assertTrue(f instanceof UserSettingFragment);
        assertTrue(f.isVisible());
        View tab = f.getView();
        // Returns only after tv_name has text, which means the profile load has filled the tab.
        assertTrue(AppRun.waitFor(() -> ((TextView) tab.findViewById(R.id.tv_name)).getText().length() > 0));
        return tab;
    }

    private static void layout(View v) {
        // A RecyclerView lays out no children until it is measured and laid out. This gives it an
        // exact width of 720 and a height of up to 4000, so getChildAt returns the rows that hold
        // the data.
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 720, v.getMeasuredHeight());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String next(Activity a) {
        // Robolectric removes each started intent as it is read, so repeated calls return the
        // launches in order. If nothing was started, the call throws NullPointerException.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void settingsTabShowsTheProfileTheLatestNotesAndPhotos() {
        // Seeds four notes and nine photos for patient 2001. The tab should show only the newest
        // three notes and the newest eight photos.
        String friendId = friend("2001", "老李头");
        String year = TODAY.substring(0, 4);
        String thisYear = year + "-01-01";
        // The oldest note, from 2020. It is expected to drop out because only three notes are
        // shown.
        record("2001", "record", "最早的记录", "2020-03-05 08:00:00");
        record("2001", "record", "年初复诊", thisYear + " 09:00:00");
        record("2001", "record", "昨天的记录", "2021-06-01 09:00:00");
        record("2001", "record", "今天的记录", TODAY + " 10:00:00");
        for (int i = 0; i < 9; i++) {
            // Photo i is dated day i+1 of one month, so photo(8) is the newest and photo(0) is the
            // one left out of the eight shown.
            record("2001", "photo", photo(i), "2021-05-0" + (i + 1) + " 10:00:00");
        }

        IMActivity[] im = new IMActivity[1];
        // Passes an order number, so the adding rows in ll_record are shown.
        View tab = settingsTab(im, "2001", "O-" + doctor);
        assertEquals("李华", text(tab, R.id.tv_name));
        assertEquals("男", text(tab, R.id.tv_sex));
        assertEquals("58岁", text(tab, R.id.tv_age));
        assertEquals("老李头", text(tab, R.id.tv_setting));
        assertEquals("高血压组", text(tab, R.id.tv_group_name));
        assertEquals("扫码关注", text(tab, R.id.tv_source));
        assertEquals("暂无", text(tab, R.id.tv_follow_up));
        assertEquals("0", text(tab, R.id.tv_chat_record));
        assertTrue(tab.findViewById(R.id.ll_record).isShown());

        // the three newest notes, then the more row; eight photos, then the more row
        RecyclerView notes = tab.findViewById(R.id.rv_record);
        RecyclerView photos = tab.findViewById(R.id.rv_img);
        // Both lists are filled after the tab is returned, so their counts are polled. Three notes
        // and eight photos are the limits at which the "more" rows rl_record and rl_photo appear.
        assertTrue(AppRun.waitFor(() -> notes.getAdapter().getItemCount() == 3 && photos.getAdapter().getItemCount() == 8));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_record).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_photo).getVisibility());
        layout(notes);
        // A note from today shows the label for today. One from this year shows MM-dd, and the one
        // from 2021 shows its full date.
        assertEquals("今天的记录", text(notes.getChildAt(0), R.id.tv_record));
        assertEquals("今天", text(notes.getChildAt(0), R.id.tv_time));
        String expectThisYear = thisYear.equals(TODAY) ? "今天" : "01-01";
        assertEquals(expectThisYear, text(notes.getChildAt(1), R.id.tv_time));
        assertEquals("2021-06-01", text(notes.getChildAt(2), R.id.tv_time));

        layout(photos);
        // The photos are listed newest first, so child 1 is photo(7). For example, position 1 maps
        // to index 1 in paths, which is photo(8-1).
        AppRun.click(photos.getChildAt(1));
        Intent big = shadowOf(im[0]).getNextStartedActivity();
        assertEquals(TaskBigImgActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(1, big.getIntExtra("position", -1));
        ArrayList<String> paths = big.getStringArrayListExtra("paths");
        assertEquals(8, paths.size());
        assertEquals(photo(7), paths.get(1));
        Activity viewer = AppRun.launch(big).get();
        // The viewer's title is the position plus one over the number of paths: 1 gives "2/8".
        assertEquals("2/8", text(viewer.getWindow().getDecorView(), R.id.tv_base_title));

        // The settings row passes the profile as shown, the current remark and the friends row id
        // that friend() returned.
        AppRun.click(tab.findViewById(R.id.rl_setting));
        Intent set = shadowOf(im[0]).getNextStartedActivity();
        assertEquals(UserSettingSetActivity.class.getName(), set.getComponent().getClassName());
        assertEquals("李华", set.getStringExtra("name"));
        assertEquals("58岁", set.getStringExtra("age"));
        assertEquals("男", set.getStringExtra("sex"));
        assertEquals("2001", set.getStringExtra("userId"));
        assertEquals("老李头", set.getStringExtra("remarks"));
        assertEquals(friendId, set.getStringExtra("id"));
        // Grouping gets the same friends row id, so both screens edit the same friends row.
        AppRun.click(tab.findViewById(R.id.rl_add_grouping));
        Intent grouping = shadowOf(im[0]).getNextStartedActivity();
        assertEquals(GroupingAddActivity.class.getName(), grouping.getComponent().getClassName());
        assertEquals(friendId, grouping.getStringExtra("id"));
        // Each click is followed straight away by next(), which takes that click's launch off the
        // queue.
        AppRun.click(tab.findViewById(R.id.rl_record));
        assertEquals(UserSettingRecordActivity.class.getName(), next(im[0]));
        AppRun.click(tab.findViewById(R.id.rl_photo));
        assertEquals(UserSettingPhotoActivity.class.getName(), next(im[0]));
    }

    @Test
    public void withoutAnOrderNothingCanBeAddedAndFewRecordsNeedNoMoreRow() {
        // Creates a friend with an empty remark and a single note, so the tab opens with one
        // record and without an order.
        friend("2003", "");
        record("2003", "record", "胸闷复查", "2021-06-01 09:00:00");
        IMActivity[] im = new IMActivity[1];
        // With no orderNo, the rows for adding a note or a photo are hidden.
        View tab = settingsTab(im, "2003", null);
        assertFalse(tab.findViewById(R.id.ll_record).isShown());
        assertFalse(tab.findViewById(R.id.rl_add_record).isShown());
        assertFalse(tab.findViewById(R.id.rl_add_img).isShown());
        RecyclerView notes = tab.findViewById(R.id.rv_record);
        assertTrue(AppRun.waitFor(() -> notes.getAdapter().getItemCount() == 1));
        // A single note is below the limit of three, so the "more" rows stay GONE.
        assertEquals(View.GONE, tab.findViewById(R.id.rl_record).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.rl_photo).getVisibility());
    }

    /** The gallery: hands back the file of the picked image, as MediaStore does. */
    public static class Gallery extends ContentProvider {
        /**
         * A static field, set by the test before the pick result is delivered, because Robolectric
         * creates the provider instance itself.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Ignores the uri, projection and selection, and always returns one row with path in
            // the DATA column. The app reads the picked file's location from that column.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{path});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Reports every uri as JPEG, in line with the file the test writes.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void addANoteAndAPhotoThenPullToSeeThem() throws Exception {
        friend("2002", "");
        String orderNo = "O-" + doctor;
        IMActivity[] im = new IMActivity[1];
        View tab = settingsTab(im, "2002", orderNo);
        RecyclerView notes = tab.findViewById(R.id.rv_record);
        RecyclerView photos = tab.findViewById(R.id.rv_img);

        // Opens the dialog for adding a note. Its confirm button is btn_grouping, and clicking it
        // with no text only shows a toast.
        AppRun.click(tab.findViewById(R.id.rl_add_record));
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppRun.click(dialog.findViewById(R.id.btn_grouping));
        assertEquals("请填写记录内容", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.edt_text)).setText("空腹血糖偏高，调整二甲双胍剂量。");
        AppRun.click(dialog.findViewById(R.id.btn_grouping));
        // The dialog closes once the save has finished, and only then is the stored row checked.
        assertTrue(AppRun.waitFor(() -> !dialog.isShowing()));
        assertEquals("添加成功，可下拉刷新", ShadowToast.getTextOfLatestToast());
        // Finds the note by patient and doctor. Its orderNo must be the chat's order number, which
        // shows the note is tied to this chat's order.
        JsonObject note = store.where("medicalRecords", "userId", "2002").stream()
                .filter(r -> doctor.equals(r.get("doctorId").getAsString())).findFirst().get();
        assertEquals("record", note.get("type").getAsString());
        assertEquals(orderNo, note.get("orderNo").getAsString());

        // a photo from the gallery goes up as Base64 JPEG
        File file = File.createTempFile("picked", ".jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
        Gallery.path = file.getAbsolutePath();
        Robolectric.setupContentProvider(Gallery.class, "gallery.test");
        AppRun.click(tab.findViewById(R.id.rl_add_img));
        // The add-photo row starts a pick for a result, so the intent is taken from the queue of
        // activities started for a result.
        Intent pick = shadowOf(im[0]).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // Delivers the pick as RESULT_OK with a uri under the test authority. The app then queries
        // the Gallery provider, which returns the temporary file's path.
        shadowOf(im[0]).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://gallery.test/images/1")));
        // This toast uses an ASCII comma, while the toast for a note uses a full-width one, so
        // each string must match exactly.
        assertTrue(AppRun.waitFor(() -> "添加成功,可下拉刷新".equals(ShadowToast.getTextOfLatestToast())));
        JsonObject saved = store.where("medicalRecords", "userId", "2002").stream()
                .filter(r -> doctor.equals(r.get("doctorId").getAsString()) && "photo".equals(r.get("type").getAsString()))
                .findFirst().get();
        String url = saved.get("remark").getAsString();
        // The stored remark is the uploaded image's URL on the test server, not the local file
        // path.
        assertTrue(url, url.startsWith(AppRun.server().baseUrl()));

        // pull down: both show up
        assertEquals(0, notes.getAdapter().getItemCount());
        ((SmartRefreshLayout) tab.findViewById(R.id.sl_refresh)).autoRefresh();
        // Adding items does not change the lists. Only the refresh started by autoRefresh loads
        // the new note and photo.
        assertTrue(AppRun.waitFor(() -> notes.getAdapter().getItemCount() == 1 && photos.getAdapter().getItemCount() == 1));
        layout(notes);
        assertEquals("空腹血糖偏高，调整二甲双胍剂量。", text(notes.getChildAt(0), R.id.tv_record));
        assertEquals("今天", text(notes.getChildAt(0), R.id.tv_time));
        layout(photos);
        AppRun.click(photos.getChildAt(0));
        // Opening the single photo passes the stored URL as the first path.
        assertEquals(url, shadowOf(im[0]).getNextStartedActivity().getStringArrayListExtra("paths").get(0));
    }

    @Test
    public void setTheRemarkOnTheServerAndAsTheImAlias() {
        String friendId = friend("2003", "");
        // The extras the settings tab passes: name, age, sex, userId, the current remark and the
        // friends row id.
        Intent intent = new Intent().putExtra("name", "赵强").putExtra("age", "63岁").putExtra("sex", "男")
                .putExtra("userId", "2003").putExtra("remarks", "老赵").putExtra("id", friendId);
        Activity a = Robolectric.buildActivity(UserSettingSetActivity.class, intent).setup().get();
        assertEquals("赵强", text(a.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("63岁", text(a.getWindow().getDecorView(), R.id.tv_age));
        assertEquals("男", text(a.getWindow().getDecorView(), R.id.tv_sex));
        EditText remark = a.findViewById(R.id.edt_remarks);
        assertEquals("老赵", remark.getText().toString());

        // An empty remark is rejected with a toast before any request is made, and the screen
        // stays open.
        remark.setText("");
        AppRun.click(a.findViewById(R.id.tv_base_right));
        assertEquals("备注不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        remark.setText("赵大爷");
        AppRun.click(a.findViewById(R.id.tv_base_right));
        // A successful save finishes the activity. The new remark is then in the friends row and
        // is also set as the IM alias for user 2003.
        assertTrue(AppRun.waitFor(a::isFinishing));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("赵大爷", store.find("friends", "id", friendId).get("remark").getAsString());
        FriendServiceImpl friends = (FriendServiceImpl) NIMClient.getService(FriendService.class);
        // The alias is set after the screen has finished, so it is polled.
        assertTrue(AppRun.waitFor(() -> "赵大爷".equals(friends.getAlias("2003"))));

        // the server refuses an unknown patient row; the screen stays
        Activity lost = Robolectric.buildActivity(UserSettingSetActivity.class,
                new Intent(intent).putExtra("id", "no-such-row")).setup().get();
        // Uses the same extras with an id that matches no friends row. The server's error toast
        // appears and the screen stays open.
        AppRun.click(lost.findViewById(R.id.tv_base_right));
        assertTrue(AppRun.waitFor(() -> "患者不存在".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(lost.isFinishing());
    }

    @Test
    public void browseAllNotesAndPhotosByDate() {
        // No friends row is needed here. Three notes and three photos spread over two days, with
        // two items on the later day.
        record("2004", "record", "首次就诊", "2021-03-01 09:00:00");
        record("2004", "record", "复诊血压平稳", "2021-04-02 09:00:00");
        record("2004", "record", "继续服药", "2021-04-02 15:00:00");
        record("2004", "photo", photo(1), "2021-03-01 09:10:00");
        record("2004", "photo", photo(2), "2021-04-02 09:10:00");
        record("2004", "photo", photo(3), "2021-04-02 15:10:00");

        Activity notes = Robolectric.buildActivity(UserSettingRecordActivity.class,
                new Intent().putExtra("userId", "2004")).setup().get();
        // Records are grouped by day, newest day first, so there are two groups and group 0 is the
        // later date.
        RecyclerView days = notes.findViewById(R.id.rv_record);
        assertTrue(AppRun.waitFor(() -> days.getAdapter().getItemCount() == 2));
        layout(days);
        assertEquals("2021-04-02", text(days.getChildAt(0), R.id.tv_time));
        RecyclerView inner = days.getChildAt(0).findViewById(R.id.rv_photo);
        assertEquals(2, inner.getAdapter().getItemCount());
        List<String> lines = new ArrayList<>();
        // The inner list has already been laid out with its parent, so its children can be read
        // straight away. Only membership is checked, not the order within the day.
        for (int i = 0; i < inner.getChildCount(); i++) {
            lines.add(text(inner.getChildAt(i), R.id.tv_record));
        }
        assertEquals(2, lines.size());
        assertTrue(lines.toString(), lines.contains("复诊血压平稳") && lines.contains("继续服药"));
        assertEquals("2021-03-01", text(days.getChildAt(1), R.id.tv_time));

        Activity photos = Robolectric.buildActivity(UserSettingPhotoActivity.class,
                new Intent().putExtra("userId", "2004")).setup().get();
        RecyclerView photoDays = photos.findViewById(R.id.rv_photo);
        assertTrue(AppRun.waitFor(() -> photoDays.getAdapter().getItemCount() == 2));
        layout(photoDays);
        // Each day holds its own grid. Day 0 holds photo(3) at 15:10 and photo(2) at 09:10.
        RecyclerView grid = photoDays.getChildAt(0).findViewById(R.id.rv_photo);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Within the day, photos run newest first, so position 1 is photo(2). The viewer gets only
        // that day's two paths.
        AppRun.click(grid.getChildAt(1));
        Intent big = shadowOf(photos).getNextStartedActivity();
        assertNotNull(big);
        assertEquals(1, big.getIntExtra("position", -1));
        assertEquals(2, big.getStringArrayListExtra("paths").size());
        assertEquals(photo(2), big.getStringArrayListExtra("paths").get(1));
    }
}

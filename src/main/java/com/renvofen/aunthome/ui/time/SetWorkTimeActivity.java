/*
 * Lets a worker mark each of the 15 hour slots from 7 to 21 on one date as free or busy, then
 * saves the day to the server. On start it either fills every slot as not set (force mode) or
 * loads the day from the server on a background thread. Every change, whether a single-hour tap or
 * an all-free/all-busy button, edits the shared mHours array in place and then redraws it through
 * setWorkingHoursView. Commit shows a reminder once per day, checks the rule of at least 4 hours
 * of free time in a row, and uploads the day joined by "^". mOriginalHours keeps the loaded state
 * so that an unchanged day can skip the minimum-hours check.
 */
package com.renvofen.aunthome.ui.time;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvofen.aunthome.R;
import com.renvofen.aunthome.model.RestResult;
import com.renvofen.aunthome.rest.AuntClient;
import com.renvofen.aunthome.support.NewFunctionGuide;
import com.renvofen.aunthome.support.utils.JacksonUtil;
import com.renvofen.aunthome.support.utils.MyLog;
import com.renvofen.aunthome.support.utils.RestUtil;
import com.renvofen.aunthome.support.utils.SharedPreferencesUtil;
import com.renvofen.aunthome.ui.base.BaseActivity;
import com.renvofen.aunthome.ui.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.rest.RestService;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置某一天的做单（空闲）时间。
 * 传入的字段：
 * boolean force_set      强制设置时间，不可返回
 * String dateStr         设置时间的日期 yyyy-MM-dd
 */
@EActivity(R.layout.layout_time_sethours)
public class SetWorkTimeActivity extends BaseActivity {

    /**
     * Intent extra keys. The DATE value must be yyyy-MM-dd, because preUnableSelect compares it as
     * text with today's date in that format.
     */
    public static final String DATE = "dateStr";
    public static final String FORCE_SET = "force_set";

    /**
     * SharedPreferences file and key names: the first pair is used by isTodayFirst, the second by
     * showGuide.
     */
    private static final String KEY_SHARE_FILE_NAME = "SetWorkTimeActivity_day";
    private static final String KEY_GUIDE_NAME = "Guide_day";
    private static final String KEY_DAY = "Int_day";
    private static final String KEY_GUIDE = "Boolean_guide";


    /**
     * One slot per hour from 7 to 21 inclusive. judgeType compares its counts with this value, and
     * setResource reads indexes 0 to 14.
     */
    private static final int HOUR_SIZE = 15;

    @ViewById(R.id.tv_title)
    TextView mTitle;

    /**
     * button back
     */
    @ViewById(R.id.btn_back)
    View mBack;

    /**
     * 时间表  15个小时 7-21
     */
    @ViewById(R.id.tv_time_hour7)
    TextView mTvHour7;
    @ViewById(R.id.tv_time_hour8)
    TextView mTvHour8;
    @ViewById(R.id.tv_time_hour9)
    TextView mTvHour9;
    @ViewById(R.id.tv_time_hour10)
    TextView mTvHour10;
    @ViewById(R.id.tv_time_hour11)
    TextView mTvHour11;
    @ViewById(R.id.tv_time_hour12)
    TextView mTvHour12;
    @ViewById(R.id.tv_time_hour13)
    TextView mTvHour13;
    @ViewById(R.id.tv_time_hour14)
    TextView mTvHour14;
    @ViewById(R.id.tv_time_hour15)
    TextView mTvHour15;
    @ViewById(R.id.tv_time_hour16)
    TextView mTvHour16;
    @ViewById(R.id.tv_time_hour17)
    TextView mTvHour17;
    @ViewById(R.id.tv_time_hour18)
    TextView mTvHour18;
    @ViewById(R.id.tv_time_hour19)
    TextView mTvHour19;
    @ViewById(R.id.tv_time_hour20)
    TextView mTvHour20;
    @ViewById(R.id.tv_time_hour21)
    TextView mTvHour21;

    /**
     * Selected state
     */
    @ViewById(R.id.tv_select_status)
    TextView mSelectStatus;
    /**
     * select all busy
     */
    @ViewById(R.id.tv_time_all_busy)
    TextView mSelectAllBusy;
    /**
     * select all free
     */
    @ViewById(R.id.tv_time_all_leisure)
    TextView mSelectAllFree;


    /**
     * status of all_busy
     */
    private final static int ALL_BUSY = 0x1f;
    /**
     * status of all_free
     */
    private final static int ALL_FREE = 0x1e;
    /**
     * status of self_select
     */
    private final static int SELF_SELECT = 0x20;

    /**
     * status of not set
     */
    private final static int NOT_SET = 0x21;

    /**
     * 0，可做单时间
     * 1，不可做单时间
     * 2，锁定时间，用户不可更改
     * 3，已有订单，用户不可更改
     * 4，未设置
     * 5，6，当天已过去的可做单/不可做单时间，不可更改
     */
    private final static int TIME_FREE = 0;
    /**
     * Every slot value must be 0 to 6, because setResource uses it directly as an index into
     * mResource.
     */
    private final static int TIME_BUSY = 1;
    private final static int TIME_LOCK = 2;
    private final static int TIME_HAVE_ORDER = 3;
    private final static int TIME_NOT_SET = 4;
    /**
     * preUnableSelect creates codes 5 and 6 from 0 and 1. judgeType counts both as busy, and
     * upLoad sends both as busy.
     */
    private final static int TIME_UNABLE_FREE = 5;
    private final static int TIME_UNABLE_BUSY = 6;

    /**
     * workingHours
     */
    private int[] mHours, mOriginalHours;
    // 下标 0 的资源在显示前按整体状态设置
    private int[] mResource = {0, R.drawable.time_sethour_busy, R.drawable.time_sethour_immutable,
            R.drawable.time_sethour_immutable, R.drawable.time_sethour_unset, R.drawable.time_sethour_unable_free,
            R.drawable.time_sethour_unable_busy};

    /**
     * One of these is copied into mResource[0] before each redraw. The all-free style is used only
     * when judgeType returns ALL_FREE.
     */
    int mResAllFree = R.drawable.time_sethour_allfree;
    int mResPartFree = R.drawable.time_sethour_partfree;

    @RestService
    AuntClient mAuntClient;
    @Extra(DATE)
    String mDate;
    @Extra(FORCE_SET)
    boolean mForceSet;

    /**
     * Runs after the views and extras are injected. In force mode nothing is fetched, and an
     * all-not-set day makes judgeType return NOT_SET, so only the status text is cleared and the
     * hour views keep their layout backgrounds.
     */
    @AfterViews
    void initView() {
        mTitle.setText("空闲时间");
        // Hidden right away in force mode, or by obtainInformation after the fetch.
        showLoadding();
        if (mForceSet) {
            mBack.setVisibility(View.INVISIBLE);
            // Both arrays start out equal. Even so, the unchanged-day shortcut in isMeetMinRequest
            // is blocked by mForceSet, so force mode always needs a valid day.
            mHours = new int[HOUR_SIZE];
            mOriginalHours = new int[HOUR_SIZE];
            //全部填充为未设置状态
            Arrays.fill(mHours, TIME_NOT_SET);
            Arrays.fill(mOriginalHours, TIME_NOT_SET);
            setWorkingHoursView(mHours);
            hideLoadding();
        } else {
            obtainInformation(mDate);
        }
    }

    /**
     * Opens NewFunctionGuide only while the stored flag is false, then stores true so the guide is
     * not opened again.
     */
    private void showGuide() {
        boolean guide = (boolean) SharedPreferencesUtil.getInstance().getValue(KEY_GUIDE_NAME, KEY_GUIDE, this);
        if (!guide) {
            Intent intent = new Intent(this, NewFunctionGuide.class);
            startActivity(intent);
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put(KEY_GUIDE, true);
            SharedPreferencesUtil.getInstance().setValue(KEY_GUIDE_NAME, hashMap, getBaseContext());
        }
    }

    /**
     * Runs on a background thread. If the call throws, result stays null and still goes to
     * RestUtil.getResult, whose error flag picks the branch below.
     */
    @Background
    void obtainInformation(String date) {
        String result = null;
        try {
            result = mAuntClient.getDayHoursForSet(date, myApp.getSessionToken(getApplicationContext()));
        } catch (Exception e) {
            MyLog.w("TAG_EXCEPTION DaemonService", e.getMessage());
        }
        RestResult mRespond = RestUtil.getResult(result);
        if (!mRespond.isError()) {
            try {
                // Parses the body again to take its "data" array, which Jackson then turns into
                // the int slot array.
                JSONObject jsonObject = new JSONObject(result);
                JSONArray mJsonArray = jsonObject.getJSONArray("data");
                String mResult = mJsonArray.toString();
                mHours = JacksonUtil.getInstance().json2Obj(mResult, int[].class);
                // Copied before preUnableSelect runs. preUnableSelect changes the same indexes in
                // both arrays, so Arrays.equals stays true as long as the user changes nothing.
                mOriginalHours = Arrays.copyOf(mHours, mHours.length);
                // If the array does not have 15 entries, nothing is drawn and the loading view
                // stays up.
                if (mHours.length == HOUR_SIZE) {
                    setWorkingHoursView(mHours);
                    hideLoadding();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            hideLoadding();
            alert("系统提醒", mRespond.getMessage().toString());
        }
    }

    @UiThread
    void setWorkingHoursView(int[] hours) {
        // Past hours must be marked before classification, so that they count as busy in
        // judgeType.
        preUnableSelect(hours);
        int type = judgeType(hours);
        switch (type) {
            case ALL_FREE:
                mSelectStatus.setText("全天要做单");
                mSelectStatus.setTextColor(getResources().getColor(R.color.color_time_green));
                //UNSELECT--ALL BUSY
                mSelectAllBusy.setBackgroundResource(R.drawable.time_sethour_undoorder_unselecedt);
                //TEXT color red
                mSelectAllBusy.setTextColor(getResources().getColor(R.color.color_time_red));

                mSelectAllFree.setBackgroundResource(R.drawable.time_sethour_doorder_selecedt);
                mSelectAllFree.setTextColor(getResources().getColor(R.color.color_time_white));

                // Must be set before setResource, because free slots (code 0) look up their
                // drawable at index 0.
                mResource[0] = mResAllFree;
                setResource(hours);
                break;
            case ALL_BUSY:

                mSelectStatus.setText("全天不做单");
                mSelectStatus.setTextColor(getResources().getColor(R.color.color_time_red));

                mSelectAllBusy.setBackgroundResource(R.drawable.time_sethour_undoorder_selecedt);
                mSelectAllBusy.setTextColor(getResources().getColor(R.color.color_time_white));

                mSelectAllFree.setBackgroundResource(R.drawable.time_sethour_doorder_unselecedt);
                mSelectAllFree.setTextColor(getResources().getColor(R.color.color_time_green));

                mResource[0] = mResPartFree;
                setResource(hours);
                break;
            case SELF_SELECT:
                mSelectStatus.setText("自选做单时间");
                mSelectStatus.setTextColor(getResources().getColor(R.color.color_time_yellow));

                mSelectAllBusy.setBackgroundResource(R.drawable.time_sethour_undoorder_unselecedt);
                mSelectAllBusy.setTextColor(getResources().getColor(R.color.color_time_red));

                mSelectAllFree.setBackgroundResource(R.drawable.time_sethour_doorder_unselecedt);
                mSelectAllFree.setTextColor(getResources().getColor(R.color.color_time_green));

                mResource[0] = mResPartFree;
                setResource(hours);
                break;
            // Hour backgrounds and clickability are left unchanged for a day that is not set.
            case NOT_SET:
                mSelectStatus.setText("");
                break;
        }
    }

    /**
     * 预不可选择，根据日期，小时
     *
     * @param hours
     */
    private void preUnableSelect(int[] hours) {
        // Works only when mDate is today in the default time zone. Example: at 10:30 the hour is
        // 10 and the index is 3, so slots 0 to 3 (7 to 10 o'clock, the current hour included) are
        // locked. Before 7 the index is negative and nothing changes.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        String curDate = sf.format(calendar.getTime());
        boolean unable = curDate.equals(mDate);
        if (unable) {
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int index = hour - 7;
            int length = hours.length;
            for (int i = 0; i < length && i <= index && hours[i] <= hour; i++) {
                // Only free and busy slots become past codes. Lock, order and not-set slots keep
                // their values, and codes already converted stay as they are on each redraw.
                if (hours[i] == TIME_FREE) {
                    hours[i] = TIME_UNABLE_FREE;
                    mOriginalHours[i] = TIME_UNABLE_FREE;
                } else if (hours[i] == TIME_BUSY) {
                    hours[i] = TIME_UNABLE_BUSY;
                    mOriginalHours[i] = TIME_UNABLE_BUSY;
                }
            }
        }
    }

    /**
     * set views
     *
     * @param hours
     */
    private void setResource(int[] hours) {
        // Needs hours to have 15 entries with codes from 0 to 6. Each view's background is the
        // drawable at index "code" in mResource.
        mTvHour7.setBackgroundResource(mResource[hours[0]]);
        setViewClick(mTvHour7, hours[0]);
        mTvHour8.setBackgroundResource(mResource[hours[1]]);
        setViewClick(mTvHour8, hours[1]);
        mTvHour9.setBackgroundResource(mResource[hours[2]]);
        setViewClick(mTvHour9, hours[2]);
        mTvHour10.setBackgroundResource(mResource[hours[3]]);
        setViewClick(mTvHour10, hours[3]);
        mTvHour11.setBackgroundResource(mResource[hours[4]]);
        setViewClick(mTvHour11, hours[4]);
        mTvHour12.setBackgroundResource(mResource[hours[5]]);
        setViewClick(mTvHour12, hours[5]);
        mTvHour13.setBackgroundResource(mResource[hours[6]]);
        setViewClick(mTvHour13, hours[6]);
        mTvHour14.setBackgroundResource(mResource[hours[7]]);
        setViewClick(mTvHour14, hours[7]);
        mTvHour15.setBackgroundResource(mResource[hours[8]]);
        setViewClick(mTvHour15, hours[8]);
        mTvHour16.setBackgroundResource(mResource[hours[9]]);
        setViewClick(mTvHour16, hours[9]);
        mTvHour17.setBackgroundResource(mResource[hours[10]]);
        setViewClick(mTvHour17, hours[10]);
        mTvHour18.setBackgroundResource(mResource[hours[11]]);
        setViewClick(mTvHour18, hours[11]);
        mTvHour19.setBackgroundResource(mResource[hours[12]]);
        setViewClick(mTvHour19, hours[12]);
        mTvHour20.setBackgroundResource(mResource[hours[13]]);
        setViewClick(mTvHour20, hours[13]);
        mTvHour21.setBackgroundResource(mResource[hours[14]]);
        setViewClick(mTvHour21, hours[14]);
    }

    /**
     * Only lock and order slots are made unclickable. Nothing here makes a view clickable again,
     * and other codes leave the clickable state as it was.
     */
    private void setViewClick(View view, int type) {
        switch (type) {
            case TIME_LOCK:
                view.setClickable(false);
                break;
            case TIME_HAVE_ORDER:
                view.setClickable(false);
                break;
        }
    }

    /**
     * 判断整体状态：全天做单、全天不做单、未设置或自选
     *
     * @param hours
     * @return
     */
    private int judgeType(int[] hours) {
        // Past slots count as busy. Example: today at 10:00 an all-free day has 4 past slots
        // (busy) and 11 free, so neither sum reaches 15 and the result is SELF_SELECT.
        int busy = 0, free = 0, lock = 0, haveOrder = 0, notSet = 0;
        for (int i : hours) {
            switch (i) {
                case TIME_FREE:
                    free++;
                    break;
                case TIME_BUSY:
                case TIME_UNABLE_BUSY:
                case TIME_UNABLE_FREE:
                    busy++;
                    break;
                case TIME_LOCK:
                    lock++;
                    break;
                case TIME_HAVE_ORDER:
                    haveOrder++;
                    break;
                case TIME_NOT_SET:
                    notSet++;
                    break;
            }
        }
        // ALL_FREE is checked first, so a day made only of lock and order slots is classified as
        // ALL_FREE. A mix of not-set and other codes falls through to SELF_SELECT.
        if ((lock + haveOrder + free) == HOUR_SIZE) {
            return ALL_FREE;
        } else if ((lock + haveOrder + busy) == HOUR_SIZE) {
            return ALL_BUSY;
        } else if (notSet == HOUR_SIZE) {
            return NOT_SET;
        } else {
            return SELF_SELECT;
        }
    }

    @Click({R.id.tv_time_hour7, R.id.tv_time_hour8, R.id.tv_time_hour9, R.id.tv_time_hour10,
            R.id.tv_time_hour11, R.id.tv_time_hour12, R.id.tv_time_hour13, R.id.tv_time_hour14, R.id.tv_time_hour15,
            R.id.tv_time_hour16, R.id.tv_time_hour17, R.id.tv_time_hour18, R.id.tv_time_hour19, R.id.tv_time_hour20, R.id.tv_time_hour21})
    void click(View v) {
        //tag 为小时 7-21，转换为下标 0-14
        int index = Integer.valueOf((String) v.getTag()) - 7;
        changeStatus(v, index);
    }


    /**
     * Sets the status views directly, then turns free and not-set slots into busy ones, leaving
     * lock, order and past slots alone. The redraw classifies the day again and overwrites these
     * views if every slot is lock or order.
     */
    @Click(R.id.tv_time_all_busy)
    void allBusy() {
        mSelectStatus.setText("全天不做单");
        mSelectStatus.setTextColor(getResources().getColor(R.color.color_time_red));

        mSelectAllBusy.setBackgroundResource(R.drawable.time_sethour_undoorder_selecedt);
        mSelectAllBusy.setTextColor(getResources().getColor(R.color.color_time_white));

        mSelectAllFree.setBackgroundResource(R.drawable.time_sethour_doorder_unselecedt);
        mSelectAllFree.setTextColor(getResources().getColor(R.color.color_time_green));

        modifyHours(TIME_BUSY, TIME_FREE, TIME_NOT_SET);
        setWorkingHoursView(mHours);
    }

    /**
     * Turns busy and not-set slots into free ones. On today, past codes 5 and 6 remain, so the
     * redraw classifies the day as SELF_SELECT and replaces the status set here.
     */
    @Click(R.id.tv_time_all_leisure)
    void allFree() {
        mSelectStatus.setText("全天要做单");
        mSelectStatus.setTextColor(getResources().getColor(R.color.color_time_green));

        mSelectAllBusy.setBackgroundResource(R.drawable.time_sethour_undoorder_unselecedt);
        mSelectAllBusy.setTextColor(getResources().getColor(R.color.color_time_red));

        mSelectAllFree.setBackgroundResource(R.drawable.time_sethour_doorder_selecedt);
        mSelectAllFree.setTextColor(getResources().getColor(R.color.color_time_white));

        modifyHours(TIME_FREE, TIME_BUSY, TIME_NOT_SET);
        setWorkingHoursView(mHours);
    }


    @Click(R.id.tv_time_commit)
    void upLoadTimes() {
        // isTodayFirst saves the day when it is called, so the reminder appears on the first
        // commit of each day even if the upload then fails.
        if (isTodayFirst()) {
            final Dialog reminderDialog = new Dialog(this, R.style.custom_dialog);
            View view = View.inflate(this, R.layout.dialog_time_sethour_reminder, null);
            Button confirm = (Button) view.findViewById(R.id.btn_comfirm);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reminderDialog.dismiss();
                    if (isMeetMinRequest()) {
                        upLoad();
                    } else {
                        alert("提示", "空闲时间设置最少连续4个小时！\n请重新设置。");
                    }
                }
            });
            reminderDialog.setContentView(view);
            // The dialog can't be cancelled, so only the confirm button closes it and goes on to
            // the same check.
            reminderDialog.setCancelable(false);
            reminderDialog.show();
        } else {
            if (isMeetMinRequest()) {
                upLoad();
            } else {
                alert("提示", "空闲时间设置最少连续4个小时！\n请重新设置。");
            }

        }
    }


    @Background
    void upLoad() {
        // Example: slot codes 0,1,3,4,5 become "0^1^0^1^1" after the mapping below.
        StringBuffer sb = new StringBuffer();
        int length = mHours.length;
        // The sent values are mapped apart from mHours, so a failed save leaves the screen as it
        // was. Ordered hours are sent as free. Not-set and past hours are sent as busy.
        for (int i = 0; i < length; i++) {
            int hour = mHours[i];
            if (hour == TIME_HAVE_ORDER) {
                //覆盖HaveOrder
                hour = TIME_FREE;
            }
            //覆盖 not_set unable_busy unable_free
            if (hour == TIME_NOT_SET || hour == TIME_UNABLE_BUSY || hour == TIME_UNABLE_FREE) {
                hour = TIME_BUSY;
            }
            sb.append(hour);
            sb.append("^");
        }
        String hoursList = sb.toString();
        // Removes the trailing separator left by the loop.
        hoursList = hoursList.substring(0, hoursList.lastIndexOf("^"));
        String result = null;
        try {
            // If the call throws, result stays null and showResult reports a failure through
            // RestUtil.getResult.
            result = mAuntClient.setHoursByAunt(mDate, hoursList, myApp.getSessionToken(getApplicationContext()));
        } catch (Exception e) {
            MyLog.w("TAG_EXCEPTION DaemonService", e.getMessage());
        }
        showResult(result);
    }

    @UiThread
    void showResult(String result) {
        // On success the caller gets result code 200 and the screen closes. On failure the screen
        // stays open so the user can save again.
        RestResult mRestRes = RestUtil.getResult(result);
        if (!mRestRes.isError()) {
            ToastUtil.showCustomToast(getBaseContext(), "保存成功 ");
            setResult(200);
            finish();
        } else {
            ToastUtil.showCustomToast(getBaseContext(), "保存成功失败");
        }
    }


    /**
     * 以下情况可以上传：
     * 1，全天不做单；
     * 2，非强制设置且信息没有任何更改；
     * 3，每段连续空闲时间都不少于4小时。
     * 其余情况提示空闲时间最少连续4小时，不可上传。
     *
     * @return
     */
    private boolean isMeetMinRequest() {
        // Tracks runs of free slots. A run of 4 or more that ends at a non-free slot sets marker,
        // a run of 1 to 3 ending there fails at once, and a trailing run shorter than 4 yields
        // marker, which a new run has reset. Lock and order slots end a run too. Example: free at
        // 0 to 4, then busy, passes; free, free, busy fails at index 2.
        boolean meetRequest = true;
        int type = judgeType(mHours);
        // All-busy days always pass. Unchanged days pass only outside force mode.
        if (type == ALL_BUSY || (!mForceSet && Arrays.equals(mOriginalHours, mHours))) {
            return meetRequest;
        } else {
            boolean marker = false;
            int continued = 0;
            int length = mHours.length;
            for (int i = 0; i < length; i++) {
                if (mHours[i] == TIME_FREE) {
                    if (marker) {
                        marker = false;
                        continued = 0;
                    }
                    continued++;
                } else {
                    if (continued >= 4) {
                        marker = true;
                    } else if (continued > 0) {
                        //为空闲 但时间不够
                        return false;
                    }
                }
            }
            //若最后一直为空闲状态，且未达到满足条件
            if (continued < 4) {
                meetRequest = marker;
            }
        }
        return meetRequest;
    }

    /**
     * Edits mHours in place: each slot whose code is in source is set to target, and other codes
     * are kept.
     */
    private void modifyHours(int target, int... source) {
        int length = mHours.length;
        for (int i = 0; i < length; i++) {
            for (int j : source) {
                if (mHours[i] == j) {
                    mHours[i] = target;
                }
            }
        }
    }

    /**
     * Free becomes busy, and busy or not-set becomes free. Lock, order and past slots don't
     * change, but the day is still redrawn.
     */
    private void changeStatus(View v, int index) {
        if (mHours[index] == TIME_FREE) {
            //改为 不自由
            mHours[index] = TIME_BUSY;
        } else if (mHours[index] == TIME_BUSY || mHours[index] == TIME_NOT_SET) {
            //更改为 自由
            mHours[index] = TIME_FREE;
        }
        setWorkingHoursView(mHours);
    }

    /**
     * 判断今天是否第一次点击上传
     *
     * @return true 点击上传时 弹出对话框提示
     */
    private boolean isTodayFirst() {
        // Compares only the day of the year. When nothing is stored, -1 is used, which never
        // equals a valid day, so the first call returns true and stores today.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        Object value = SharedPreferencesUtil.getInstance().getValue(KEY_SHARE_FILE_NAME, KEY_DAY, this);
        int savedDay = -1;
        if (value != null) {
            savedDay = (int) value;
        }
        if (savedDay != day) {
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put(KEY_DAY, day);
            SharedPreferencesUtil.getInstance().setValue(KEY_SHARE_FILE_NAME, hashMap, this);
            return true;
        }
        return false;
    }

    @Click(R.id.btn_back)
    void back() {
        finish();
    }

    /**
     * In force mode every key is consumed, not only back, so the screen can close only when
     * showResult finishes after a successful save.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mForceSet) {
            toast("请设置做单时间!");
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}

/*
 * A profile form whose rows are kept in mRows, a map from each row's view id to its Row. updateUI
 * fills mValues from the server's user info. onClick decides how a row is edited, and set records
 * each edit in both mValues and mChanges, then redraws the row. Image and video picks return
 * through onActivityResult to upload, which routes the URL by kind. submit sends only mChanges, to
 * applyStar or updateUserInfo depending on the type extra.
 */
package com.raltelio.xunhuan.ui.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biaoqing.lib.activity.BaseActivity;
import com.biaoqing.lib.network.ApiException;
import com.biaoqing.lib.network.RxSubscriber;
import com.biaoqing.lib.network.Transformer;
import com.biaoqing.lib.utils.image.GlideImageLoader;
import com.biaoqing.lib.widget.NavigationBar;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lzy.widget.ExpandGridView;
import com.raltelio.entity.AnchorEntity;
import com.raltelio.entity.response.RealAuthData;
import com.raltelio.entity.response.UserInfoData;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.manager.MediaPicker;
import com.raltelio.xunhuan.manager.UserManager;
import com.raltelio.xunhuan.util.DialogUtil;
import com.raltelio.xunhuan.ui.adapter.ImageGridAdapter;
import com.raltelio.xunhuan.util.UploadUtil;
import com.raltelio.xunhuan.view.dialog.ActionSheet;
import com.xgr.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import rx.functions.Action1;

/**
 * The user's profile form (type 1), or the same form to apply as an anchor (type 2). Each row edits
 * its value: text in ModifyInfoActivity, a choice from a sheet, a date; the avatar, photos and video
 * are picked and uploaded. The changes are sent together by submitProfile.
 */
public class EditProfileActivity extends BaseActivity {
    /**
     * Any other type, or a missing extra (read as 1), gives the plain edit mode.
     */
    public static final int TYPE_APPLY_ANCHOR = 2;
    private static final String KEY_TYPE = "type";

    ImageView ivProfilePortrait;
    Button submitProfile;
    ExpandGridView gvUserImages;
    LinearLayout llNick, llBirthday, llCity, llProfileSignature, llProfileGreet, llProfilePhone, llProfileWechat, llProfileVideo;
    TextView tvNickTip, tvBirthdayTip, tvCityTip, tvProfileSinature, tvProfileGreet, tvProfilePhone, tvProfileWechat, tvProfileVideo;
    TextView tvPhoneTip, tvWechatTip, tvSignatureTip, tvGreetTip, tvVideoTip;
    TextView tvHeightTip, tvHeightAlert, tvWeightTip, tvWeightAlert, tvHometownTip, tvHometownAlert;
    TextView tvMonthIncomeTip, tvMonthIncomeAlert, tvEducationTip, tvEducationAlert, tvCareerTip, tvCareerAlert;
    TextView tvMaritalStatusTip, tvMaritalStatusAlert, tvHouseStatusTip, tvHouseStatusAlert;
    TextView tvFriendPurposeTip, tvFriendPurposeAlert, tvChildIntentionTip, tvChildIntentionAlert;
    TextView tvCohabitationIntentionTip, tvCohabitationIntentionAlert, tvDateIntentionTip, tvDateIntentionAlert;

    private NavigationBar nbEditProfile;
    /**
     * Filled by text and choice in findViews, before any click or server result can look rows up.
     */
    private final SparseArray<Row> mRows = new SparseArray<>();
    /**
     * The values shown on screen, by server key: first from the server, then from edits.
     */
    private final Map<String, String> mValues = new HashMap<>();
    /**
     * Only what the user edited, plus portrait and images after uploads; submit sends this whole
     * map, which is empty if nothing changed.
     */
    private final Map<String, Object> mChanges = new HashMap<>();
    private final ArrayList<String> mImages = new ArrayList<>();
    /**
     * Integer.MAX_VALUE means the gallery has no practical cap.
     */
    private final ImageGridAdapter mImageAdapter = new ImageGridAdapter(mImages, Integer.MAX_VALUE);
    /**
     * Tells upload whether a picked image is the avatar or a gallery photo; the avatar taps set it
     * true and the grid's add cell sets it false.
     */
    private boolean mPickingAvatar;
    /**
     * The sheet currently open; each option's listener dismisses it.
     */
    private ActionSheet mOptionSheet;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, EditProfileActivity.class);
        intent.putExtra(KEY_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_edit_profile);
    }

    @Override
    protected void findViews() {
        nbEditProfile = findViewById(R.id.nb_edit_profile);
        // For text rows, modifyType is both ModifyInfoActivity's type and the request code.
        // Birthday and video pass 0 because onClick handles them before any row lookup.
        text(R.id.llNick, "nick", 1, tvNickTip, null);
        text(R.id.llCity, "city", 6, tvCityTip, null);
        text(R.id.llProfileSignature, "signature", 2, tvSignatureTip, tvProfileSinature);
        text(R.id.llProfileGreet, "greet", 3, tvGreetTip, tvProfileGreet);
        text(R.id.llProfilePhone, "phone", 4, tvPhoneTip, tvProfilePhone);
        text(R.id.llProfileWechat, "wechat", 5, tvWechatTip, tvProfileWechat);
        text(R.id.llProfileHometown, "hometown", 8, tvHometownTip, tvHometownAlert);
        text(R.id.llProfileCareer, "career", 9, tvCareerTip, tvCareerAlert);
        text(R.id.llBirthday, "birthday", 0, tvBirthdayTip, null);
        text(R.id.llProfileVideo, "video", 0, tvVideoTip, tvProfileVideo);
        // Choice rows have modifyType 0 and are edited with a sheet; the option strings are
        // exactly what is stored and sent.
        choice(R.id.llProfileHeight, "height", tvHeightTip, tvHeightAlert, "150", "155", "160", "165", "170", "175", "180", "185");
        choice(R.id.llProfileWeight, "weight", tvWeightTip, tvWeightAlert, "40", "45", "50", "55", "60", "65", "70", "75", "80");
        choice(R.id.llProfileMonthIncome, "month_income", tvMonthIncomeTip, tvMonthIncomeAlert, "3000元以下", "3000-5000元", "5000-10000元", "10000-20000元", "20000元以上");
        choice(R.id.llProfileEducation, "education", tvEducationTip, tvEducationAlert, "高中及以下", "大专", "本科", "硕士", "博士");
        choice(R.id.llProfileMaritalStatus, "marital_status", tvMaritalStatusTip, tvMaritalStatusAlert, "未婚", "离异", "丧偶");
        choice(R.id.llProfileHouseStatus, "house_status", tvHouseStatusTip, tvHouseStatusAlert, "已购房", "租房", "与父母同住");
        choice(R.id.llProfileFriendPurpose, "friend_purpose", tvFriendPurposeTip, tvFriendPurposeAlert, "聊天交友", "恋爱", "结婚");
        choice(R.id.llProfileChildIntention, "child_intention", tvChildIntentionTip, tvChildIntentionAlert, "想要孩子", "不想要孩子", "视情况而定");
        choice(R.id.llProfileCohabitationIntention, "cohabitation_intention", tvCohabitationIntentionTip, tvCohabitationIntentionAlert, "接受", "不接受", "视情况而定");
        choice(R.id.llProfileDateIntention, "date_intention", tvDateIntentionTip, tvDateIntentionAlert, "接受", "不接受", "视情况而定");
    }

    @Override
    protected void setListener() {
        gvUserImages.setAdapter(mImageAdapter);
        gvUserImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the cell after the last image starts a pick; it marks the pick as a gallery
                // photo.
                if (position == mImages.size()) {
                    mPickingAvatar = false;
                    MediaPicker.instance().pickImage(getActivity());
                }
            }
        });
    }

    @Override
    protected void updateUI() {
        boolean apply = getIntent().getIntExtra(KEY_TYPE, 1) == TYPE_APPLY_ANCHOR;
        nbEditProfile.setTitle(apply ? "申请成为主播" : "编辑资料");
        submitProfile.setText(apply ? "提交申请" : "保存");
        Api.sDefaultService.getUserInfo()
                .compose(Transformer.<UserInfoData>serverTransformer())
                .compose(Transformer.<UserInfoData>switchSchedulers())
                .compose(this.<UserInfoData>bindToLifecycle())
                .subscribe(new RxSubscriber<UserInfoData>() {
                    @Override
                    public void onNext(UserInfoData info) {
                        // The info is turned into a JSON tree so each row's key can be read by
                        // name. Keys not found, non-primitive values and the string "0" are
                        // skipped, so a height of 0 shows as empty with its alert.
                        JsonObject json = new Gson().toJsonTree(info).getAsJsonObject();
                        for (int i = 0; i < mRows.size(); i++) {
                            JsonElement value = json.get(mRows.valueAt(i).key);
                            if (value != null && value.isJsonPrimitive() && !"0".equals(value.getAsString())) {
                                mValues.put(mRows.valueAt(i).key, value.getAsString());
                            }
                        }
                        if (info.getProfile() != null) {
                            // Profile entries are copied after the top-level fields, so they
                            // overwrite values with the same key.
                            mValues.putAll(info.getProfile());
                        }
                        // Rows are drawn only after both sources are merged.
                        for (int i = 0; i < mRows.size(); i++) {
                            show(mRows.valueAt(i));
                        }
                        GlideImageLoader.loadImage(info.getPortrait(), R.drawable.default_head, ivProfilePortrait);
                        if (!TextUtils.isEmpty(info.getImages())) {
                            // images arrives as a JSON array string such as ["u1","u2"]; after an
                            // upload, upload writes the list comma-joined into mChanges.
                            mImages.addAll(Arrays.asList(new Gson().fromJson(info.getImages(), String[].class)));
                            mImageAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected void onViewClick(View v) {
    }

    /**
     * The media, birthday and submit ids return early; any other clicked id is looked up as a
     * registered row.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivProfilePortrait:
            case R.id.tvProfileCover:
                mPickingAvatar = true;
                MediaPicker.instance().pickAvatar(this);
                return;
            case R.id.llProfileVideo:
                MediaPicker.instance().pickVideo(this);
                return;
            case R.id.llBirthday:
                pickBirthday();
                return;
            case R.id.submitProfile:
                submit();
                return;
        }
        Row row = mRows.get(v.getId());
        if (row.options == null) {
            Intent intent = new Intent(this, ModifyInfoActivity.class);
            intent.putExtra(ModifyInfoActivity.KEY_TYPE, row.modifyType);
            intent.putExtra(ModifyInfoActivity.KEY_CONTENT, mValues.get(row.key));
            // The request code is the row's modifyType, so onActivityResult can find the row when
            // the edited text comes back.
            startActivityForResult(intent, row.modifyType);
        } else {
            showOptions(row);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results leave the form unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // Media results are handled first and are never matched against rows.
        if (requestCode == MediaPicker.PHOTO_SELECT_REQUEST_CODE || requestCode == MediaPicker.LOCAL_VIDEO_SELECT_REQUEST_CODE) {
            upload(requestCode == MediaPicker.LOCAL_VIDEO_SELECT_REQUEST_CODE, data.getData());
            return;
        }
        // Text rows have distinct modifyTypes (1 to 6, 8 and 9), so one row receives the returned
        // text.
        for (int i = 0; i < mRows.size(); i++) {
            if (mRows.valueAt(i).modifyType == requestCode) {
                set(mRows.valueAt(i), data.getStringExtra(ModifyInfoActivity.KEY_CONTENT));
            }
        }
    }

    private void text(int id, String key, int modifyType, TextView tip, TextView alert) {
        mRows.put(id, new Row(key, modifyType, null, tip, alert));
    }

    private void choice(int id, String key, TextView tip, TextView alert, String... options) {
        mRows.put(id, new Row(key, 0, options, tip, alert));
    }

    /**
     * Writes to both maps, so a later edit of the same key replaces the earlier one in the submit.
     */
    private void set(Row row, String value) {
        mValues.put(row.key, value);
        mChanges.put(row.key, value);
        show(row);
    }

    private void show(Row row) {
        String value = mValues.get(row.key);
        boolean empty = TextUtils.isEmpty(value);
        // The video row shows "已上传" instead of its URL; other rows show their value.
        row.tip.setText("video".equals(row.key) && !empty ? "已上传" : value);
        if (row.alert != null) {
            row.alert.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Listeners are built in the same order as the labels given to the sheet, so each label
     * applies its own option.
     */
    private void showOptions(final Row row) {
        ArrayList<View.OnClickListener> listeners = new ArrayList<>();
        for (final String option : row.options) {
            listeners.add(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is open by the time this runs, so mOptionSheet already holds it.
                    mOptionSheet.dismiss();
                    set(row, option);
                }
            });
        }
        mOptionSheet = DialogUtil.showActionSheet(Arrays.asList(row.options), listeners, null);
    }

    /**
     * The picker opens on the date 20 years before today.
     */
    private void pickBirthday() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -20);
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                set(mRows.get(R.id.llBirthday), String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void upload(final boolean video, Uri uri) {
        // Copied now, because mPickingAvatar can change with another pick before this upload
        // finishes.
        final boolean avatar = mPickingAvatar;
        UploadUtil.upload(this, uri, new Action1<String>() {
            @Override
            public void call(String url) {
                // A video result always goes to the video row; otherwise the copied flag picks
                // avatar or gallery.
                if (video) {
                    set(mRows.get(R.id.llProfileVideo), url);
                } else if (avatar) {
                    // The avatar has no Row, so it goes only into mChanges and the image view.
                    mChanges.put("portrait", url);
                    GlideImageLoader.loadImage(url, R.drawable.default_head, ivProfilePortrait);
                } else {
                    mImages.add(url);
                    // The whole list is joined again on each upload, e.g. "a,b,c".
                    mChanges.put("images", TextUtils.join(",", mImages));
                    mImageAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void submit() {
        // The same type extra as updateUI picks the endpoint, defaulting to 1.
        if (getIntent().getIntExtra(KEY_TYPE, 1) == TYPE_APPLY_ANCHOR) {
            Api.sDefaultService.applyStar(mChanges)
                    .compose(Transformer.<RealAuthData>serverTransformer())
                    .compose(Transformer.<RealAuthData>switchSchedulers())
                    .compose(this.<RealAuthData>bindToLifecycle())
                    .subscribe(new SubmitSubscriber<RealAuthData>("申请已提交，请等待审核"));
        } else {
            Api.sDefaultService.updateUserInfo(mChanges)
                    .compose(Transformer.<AnchorEntity>serverTransformer())
                    .compose(Transformer.<AnchorEntity>switchSchedulers())
                    .compose(this.<AnchorEntity>bindToLifecycle())
                    .subscribe(new SubmitSubscriber<AnchorEntity>("保存成功") {
                        @Override
                        public void onNext(AnchorEntity entity) {
                            // The entity is saved before super.onNext, because super.onNext closes
                            // the page.
                            UserManager.ins().saveUserEntityToLocal(entity);
                            super.onNext(entity);
                        }
                    });
        }
    }

    /**
     * Ends a submit: the server's message on an error, else the toast done and the form closes.
     */
    private class SubmitSubscriber<T> extends RxSubscriber<T> {
        /**
         * The toast shown when the server accepts the submit.
         */
        private final String mDone;

        SubmitSubscriber(String done) {
            mDone = done;
        }

        @Override
        public void onStart() {
            super.onStart();
            // The loading dialog opens when the request starts; both onError and onNext close it.
            showLoadingDialog();
        }

        @Override
        protected void onError(ApiException e) {
            dismissLoadingDialog();
            ToastUtils.showLongToast(getActivity(), e.message);
        }

        @Override
        public void onNext(T t) {
            dismissLoadingDialog();
            ToastUtils.showLongToast(getActivity(), mDone);
            finish();
        }
    }

    /**
     * One field of the form: its server name, how it is edited (text in ModifyInfoActivity of
     * modifyType, or one of options) and its value view; alert shows while the value is empty.
     */
    private static class Row {
        /**
         * Used both as the JSON field name read in updateUI and as the key sent in mChanges.
         */
        final String key;
        final int modifyType;
        /**
         * null for text rows; onClick uses this to choose ModifyInfoActivity or the option sheet.
         */
        final String[] options;
        final TextView tip;
        /**
         * May be null; show then only updates tip.
         */
        final TextView alert;

        Row(String key, int modifyType, String[] options, TextView tip, TextView alert) {
            this.key = key;
            this.modifyType = modifyType;
            this.options = options;
            this.tip = tip;
            this.alert = alert;
        }
    }
}

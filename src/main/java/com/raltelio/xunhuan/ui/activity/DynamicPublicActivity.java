/*
 * Builds a new post from the text field, the uploaded image URLs in mImages and at most one topic
 * id chosen among label views loaded from the server. Tapping the grid cell after the last image
 * opens the picker. onActivityResult uploads the picked image and appends its URL to the list
 * shared with the adapter. The publish button goes through onViewClick. On success it posts
 * DynamicListFragment.EVENT_DYNAMIC_PUBLISHED on the default EventBus and closes.
 */
package com.raltelio.xunhuan.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biaoqing.lib.activity.BaseActivity;
import com.biaoqing.lib.network.ApiException;
import com.biaoqing.lib.network.RxSubscriber;
import com.biaoqing.lib.network.Transformer;
import com.biaoqing.lib.widget.NavigationBar;
import com.raltelio.entity.DynamicLabelData;
import com.raltelio.entity.response.DynamicLabelListData;
import com.raltelio.entity.response.RealAuthData;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.http.HttpParams;
import com.raltelio.xunhuan.manager.MediaPicker;
import com.raltelio.xunhuan.ui.fragment.DynamicListFragment;
import com.raltelio.xunhuan.ui.adapter.ImageGridAdapter;
import com.raltelio.xunhuan.util.UploadUtil;
import com.xgr.utils.ToastUtils;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import rx.functions.Action1;

/**
 * Publishes a post: a text, up to nine picked and uploaded images (the detail's three-column
 * grid) and an optional topic; then the feeds show it.
 */
public class DynamicPublicActivity extends BaseActivity {
    /**
     * The cap is handed to ImageGridAdapter together with mImages, the list the upload callback
     * appends to.
     */
    private static final int MAX_IMAGES = 9;

    private NavigationBar nbDynamicPublic;
    private EditText etDynamicText;
    private GridView gvDynamicImages;
    private LinearLayout llDynamicLabels;
    /**
     * The list is shared with mImageAdapter, so each change must be followed by
     * notifyDataSetChanged.
     */
    private final ArrayList<String> mImages = new ArrayList<>();
    private final ImageGridAdapter mImageAdapter = new ImageGridAdapter(mImages, MAX_IMAGES);
    /**
     * 0 means no topic; addLabel's listener sets it to the selected label's id or back to 0.
     */
    private int mLabelId;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, DynamicPublicActivity.class));
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_dynamic_public);
    }

    @Override
    protected void findViews() {
        nbDynamicPublic = findViewById(R.id.nb_dynamic_public);
        etDynamicText = findViewById(R.id.et_dynamic_text);
        gvDynamicImages = findViewById(R.id.gv_dynamic_images);
        llDynamicLabels = findViewById(R.id.ll_dynamic_labels);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.btn_dynamic_public).setOnClickListener(this);
        gvDynamicImages.setAdapter(mImageAdapter);
        gvDynamicImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell at position mImages.size() sits after the last image. With 2 images,
                // positions 0 and 1 are images and 2 opens the picker; taps on images do nothing.
                if (position == mImages.size()) {
                    MediaPicker.instance().pickImage(getActivity());
                }
            }
        });
    }

    @Override
    protected void updateUI() {
        nbDynamicPublic.setTitle("发布动态");
        Api.sDefaultService.getDynamicLabelList()
                .compose(Transformer.<DynamicLabelListData>serverTransformer())
                .compose(Transformer.<DynamicLabelListData>switchSchedulers())
                .compose(this.<DynamicLabelListData>bindToLifecycle())
                .subscribe(new RxSubscriber<DynamicLabelListData>() {
                    @Override
                    public void onNext(DynamicLabelListData data) {
                        for (DynamicLabelData label : data.getList()) {
                            addLabel(label);
                        }
                    }
                });
    }

    /**
     * A tap selects the topic, a second tap lets it go.
     */
    private void addLabel(final DynamicLabelData label) {
        TextView view = new TextView(this);
        view.setText("#" + label.getLabel() + "#");
        view.setTextColor(ContextCompat.getColorStateList(this, R.color.dynamic_favor_text));
        // The 30 px right padding spaces the labels in the row.
        view.setPadding(0, 0, 30, 0);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is read before the loop, because the loop clears this view too.
                boolean select = !v.isSelected();
                // Topics are single-select: every label is cleared, then only the tapped one may
                // be set.
                for (int i = 0; i < llDynamicLabels.getChildCount(); i++) {
                    llDynamicLabels.getChildAt(i).setSelected(false);
                }
                v.setSelected(select);
                mLabelId = select ? label.getId() : 0;
            }
        });
        llDynamicLabels.addView(view);
    }

    @Override
    protected void onViewClick(View v) {
        // The first argument is 1 when there are images and 0 otherwise. URLs are joined with
        // commas: ["a","b"] gives "a,b", and an empty list gives "".
        Api.sDefaultService.createDynamic(HttpParams.getCreateDynamicParams(mImages.isEmpty() ? 0 : 1,
                etDynamicText.getText().toString().trim(), TextUtils.join(",", mImages), mLabelId))
                .compose(Transformer.<RealAuthData>serverTransformer())
                .compose(Transformer.<RealAuthData>switchSchedulers())
                .compose(this.<RealAuthData>bindToLifecycle())
                .subscribe(new RxSubscriber<RealAuthData>() {
                    @Override
                    protected void onError(ApiException e) {
                        // On error the form keeps its content, so publishing can be retried.
                        ToastUtils.showLongToast(getActivity(), e.message);
                    }

                    @Override
                    public void onNext(RealAuthData data) {
                        ToastUtils.showLongToast(getActivity(), "发布成功");
                        EventBus.getDefault().post(DynamicListFragment.EVENT_DYNAMIC_PUBLISHED);
                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, cancelled picks and results without data are ignored.
        if (requestCode != MediaPicker.PHOTO_SELECT_REQUEST_CODE || resultCode != RESULT_OK || data == null) {
            return;
        }
        // The upload is asynchronous. Each picked image adds one URL when its upload finishes, so
        // the images appear in the order their uploads complete.
        UploadUtil.upload(this, data.getData(), new Action1<String>() {
            @Override
            public void call(String url) {
                mImages.add(url);
                mImageAdapter.notifyDataSetChanged();
            }
        });
    }
}

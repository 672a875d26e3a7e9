/*
 * Reads both extras in updateUI and answers only through the save button. Leaving any other way
 * sets no result, so the caller gets RESULT_CANCELED with no data.
 */
package com.raltelio.xunhuan.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.biaoqing.lib.activity.BaseActivity;
import com.biaoqing.lib.widget.NavigationBar;
import com.raltelio.xunhuan.R;

/**
 * Edits one text: the extra type names it in the title, content is the text to start from. Saving
 * returns RESULT_OK with the text as content.
 */
public class ModifyInfoActivity extends BaseActivity {
    public static final String KEY_TYPE = "type";
    public static final String KEY_CONTENT = "content";
    private static final String[] TITLES = {"修改", "修改昵称", "个性签名", "打招呼", "手机号", "微信号", "城市", "备注", "家乡", "职业"};

    private NavigationBar nbModify;
    private EditText etContent;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_modify_info);
    }

    @Override
    protected void findViews() {
        nbModify = findViewById(R.id.nb_modify);
        etContent = findViewById(R.id.et_modify_content);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.btn_modify_save).setOnClickListener(this);
    }

    @Override
    protected void updateUI() {
        int type = getIntent().getIntExtra(KEY_TYPE, 0);
        // A missing type gives 0, and any type of TITLES.length or more also falls back to the
        // generic title at 0. For example, type 3 shows TITLES[3], while type 12 shows TITLES[0].
        nbModify.setTitle(TITLES[type < TITLES.length ? type : 0]);
        // A missing content extra passes null, which TextView shows as empty.
        etContent.setText(getIntent().getStringExtra(KEY_CONTENT));
    }

    @Override
    protected void onViewClick(View v) {
        // The text is trimmed, so surrounding spaces never reach the caller.
        setResult(RESULT_OK, new Intent().putExtra(KEY_CONTENT, etContent.getText().toString().trim()));
        finish();
    }
}

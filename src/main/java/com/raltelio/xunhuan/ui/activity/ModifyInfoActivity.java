package com.raltelio.xunhuan.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.biaoqing.lib.activity.BaseActivity;
import com.biaoqing.lib.widget.NavigationBar;
import com.raltelio.xunhuan.R;

/**
 * Edits one text; the extra "type" names what (7: a remark). Saving returns RESULT_OK with the
 * text as "content".
 */
public class ModifyInfoActivity extends BaseActivity {
    private NavigationBar nbModifyInfo;
    private EditText etContent;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_modify_info);
    }

    @Override
    protected void findViews() {
        nbModifyInfo = findViewById(R.id.nb_modify_info);
        etContent = findViewById(R.id.et_modify_content);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.btn_modify_save).setOnClickListener(this);
    }

    @Override
    protected void updateUI() {
        switch (getIntent().getIntExtra("type", 0)) {
            case 7:
                nbModifyInfo.setTitle("备注");
                etContent.setHint("请输入备注名");
                break;
        }
    }

    @Override
    protected void onViewClick(View v) {
        setResult(RESULT_OK, new Intent().putExtra("content", etContent.getText().toString().trim()));
        finish();
    }
}

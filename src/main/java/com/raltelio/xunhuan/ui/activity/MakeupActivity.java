/*
 * Shows the makeup screen with a beauty title and opens a BeautyDialog on the shared FURenderer
 * from FURenderManager. The dialog is built on the first click and reused after that. Its dismiss
 * listener saves the renderer's beauty params, so each close stores what was changed.
 */
package com.raltelio.xunhuan.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.biaoqing.lib.activity.BaseActivity;
import com.biaoqing.lib.widget.NavigationBar;
import com.faceunity.FURenderer;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.manager.FURenderManager;
import com.raltelio.xunhuan.view.dialog.BeautyDialog;

/**
 * The camera with the beauty settings; closing the settings saves them in the renderer.
 */
public class MakeupActivity extends BaseActivity {
    /**
     * Taken from the manager when the activity is constructed, so the dialog edits the same
     * renderer instance that the manager holds.
     */
    private final FURenderer fuRenderer = FURenderManager.getInstance().getFuRenderer();
    private NavigationBar nbMakeup;
    private BeautyDialog beautyDialog;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MakeupActivity.class));
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_makeup);
    }

    @Override
    protected void findViews() {
        nbMakeup = findViewById(R.id.nb_makeup);
    }

    @Override
    protected void setListener() {
        // This is the only listener, so onViewClick treats any click as opening the dialog.
        findViewById(R.id.btn_makeup_beauty).setOnClickListener(this);
    }

    @Override
    protected void updateUI() {
        nbMakeup.setTitle("美颜");
    }

    @Override
    protected void onViewClick(View v) {
        if (beautyDialog == null) {
            beautyDialog = new BeautyDialog(this, fuRenderer);
            beautyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    fuRenderer.saveBeautyParams();
                }
            });
        }
        beautyDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here also runs the dismiss listener, so the settings are saved when the
        // activity ends with the dialog still open.
        if (beautyDialog != null && beautyDialog.isShowing()) {
            beautyDialog.dismiss();
        }
    }
}

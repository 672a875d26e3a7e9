/*
 * Builds one slider row per entry of PARAMS at construction. Each slider reads its value from the
 * renderer and writes it back live as it moves, so the effect changes while dragging. The renderer
 * holds all the state; the dialog keeps none of its own.
 */
package com.raltelio.xunhuan.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.faceunity.FURenderer;
import com.raltelio.xunhuan.R;

/**
 * Bottom panel with one slider per beauty parameter, showing and setting the renderer's value
 * from 0 to 1. Saving the parameters is up to the caller, on dismiss.
 */
public class BeautyDialog extends CommonDialog {

    /**
     * PARAMS and NAMES are parallel arrays: index i pairs a renderer key with its label. They must
     * keep the same length and order.
     */
    private static final String[] PARAMS = {"blur", "white", "red", "thin", "eye"};
    private static final String[] NAMES = {"磨皮", "美白", "红润", "瘦脸", "大眼"};

    public BeautyDialog(Context context, final FURenderer fuRenderer) {
        super(context, R.style.XBActionSheet);
        setContentView(R.layout.dialog_beauty);
        LinearLayout llParams = (LinearLayout) findViewById(R.id.ll_beauty_params);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < PARAMS.length; i++) {
            final String param = PARAMS[i];
            View item = inflater.inflate(R.layout.dialog_beauty_item, llParams, false);
            ((TextView) item.findViewById(R.id.tv_beauty_name)).setText(NAMES[i]);
            SeekBar seekBar = (SeekBar) item.findViewById(R.id.sb_beauty_value);
            // Set before the listener is attached, so the initial value isn't written back. The
            // 0-to-1 value is scaled by 100 and rounded, e.g. 0.456 gives progress 46.
            seekBar.setProgress(Math.round(fuRenderer.getBeautyParam(param) * 100));
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // fromUser is ignored, so programmatic progress changes also write to the
                    // renderer; progress 46 writes 0.46.
                    fuRenderer.setBeautyParam(param, progress / 100f);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            llParams.addView(item);
        }
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}

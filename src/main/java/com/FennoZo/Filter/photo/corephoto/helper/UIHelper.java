package com.FennoZo.Filter.photo.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.FennoZo.Filter.photo.corephoto.support.AppUtils;
import com.FennoZo.Filter.photo.corephoto.surface.operation.IOperation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

/**
 * Base of the camera and editor helpers. It fills the menu strip (menusLl) and the modal panel
 * (operationsLl: an operation list or grid, sliders or a hint), shows the colour and text dialogs
 * and the busy layer, and reports what the user does through the protected hooks.
 */
public abstract class UIHelper {
    // The panel sliders run 0..SB_MAX; the colour bars run 0..255.
    private static final int SB_MAX = 100;
    private static final int THUMB_DP = 48;

    protected EditorBaseActivityHolder activity;
    protected ViewGroup operationsLl;
    protected ViewGroup menusLl;
    protected List curOps;
    protected int curOpIndex;
    // 0 while the menu is shown, else the type of the open list, grid or slider.
    protected int curOpType;
    protected int textSize = 12;
    protected int paddingSize = 4;
    protected boolean enableHalfEffect;
    protected boolean halfEffect;

    // the items of the last operation list or grid
    private ViewGroup opItems;
    private SeekBar[] colorSbs;
    private View busyLayer;

    private final SeekBar.OnSeekBarChangeListener sbListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
            if (sb.getMax() == SB_MAX) {
                UIHelper.this.onProgressChanged((float) progress / SB_MAX);
            } else {
                onColorChanged(Color.rgb(colorSbs[0].getProgress(), colorSbs[1].getProgress(),
                        colorSbs[2].getProgress()));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar sb) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar sb) {
        }
    };

    public UIHelper(EditorBaseActivityHolder activity) {
        this.activity = activity;
    }

    public boolean dismissViewModal() {
        return dismissViewModal(null);
    }

    /**
     * Fades the open panel out, then calls the listener's onAnimationEnd. With nothing open the
     * listener is called at once. Returns whether a panel was open.
     */
    public boolean dismissViewModal(final Animator.AnimatorListener listener) {
        if (operationsLl.getVisibility() != View.VISIBLE) {
            if (listener != null) {
                listener.onAnimationEnd(null);
            }
            return false;
        }
        operationsLl.animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                operationsLl.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }
        });
        return true;
    }

    protected abstract int getMenuBgColor();

    protected void hideBusyLayer() {
        setBusyLayer(View.GONE);
    }

    /** A save that failed: the busy layer goes and the user is told why. */
    protected void showSaveFailed(final Exception e) {
        e.printStackTrace();
        hideBusyLayer();
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(activity, "Image could not be saved: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    protected void onColorChanged(int color) {
    }

    protected void onHalfEffectChange(boolean halfEffect) {
    }

    protected void onMenuClick(int index) {
    }

    protected void onOperationClick(int index) {
    }

    protected void onProgressChanged(float value) {
    }

    protected void onTextAdded(String text) {
    }

    protected void showBusyLayer() {
        setBusyLayer(View.VISIBLE);
    }

    /**
     * Three bars (red, green, blue) start at the colour; each move reports the new colour.
     */
    protected void showColorPickDialog(int color) {
        LinearLayout ll = new LinearLayout(activity);
        ll.setOrientation(LinearLayout.VERTICAL);
        colorSbs = new SeekBar[3];
        for (int i = 0; i < 3; i++) {
            int shift = 16 - 8 * i;
            colorSbs[i] = new SeekBar(activity);
            colorSbs[i].setMax(255);
            colorSbs[i].setProgress(color >> shift & 0xFF);
            colorSbs[i].setProgressTintList(ColorStateList.valueOf(0xFF000000 | 0xFF << shift));
            colorSbs[i].setOnSeekBarChangeListener(sbListener);
            ll.addView(colorSbs[i]);
        }
        new AlertDialog.Builder(activity).setView(ll)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * Shows curOps in the menu strip; a tap calls onMenuClick.
     */
    protected void showMenuList() {
        menusLl.removeAllViews();
        menusLl.setBackgroundResource(getMenuBgColor());
        addItems(menusLl, 0);
    }

    /**
     * Shows curOps in a two-row grid in the panel; a tap calls onOperationClick.
     */
    protected void showOperationGrid(int type) {
        showOperations(type, 2, false);
    }

    /**
     * Shows curOps in one row in the panel, with the half-effect toggle when enableHalfEffect is
     * set.
     */
    protected void showOperationList(int type) {
        showOperations(type, 1, enableHalfEffect);
    }

    /**
     * One slider a value (0..1), titled by the label array; a move calls onProgressChanged.
     */
    protected void showOperationSb(int type, int labelsArrayId, float[] values) {
        curOpType = type;
        String[] labels = activity.getResources().getStringArray(labelsArrayId);
        ViewGroup panel = openPanel();
        for (int i = 0; i < values.length; i++) {
            panel.addView(newText(labels[i]));
            SeekBar sb = new SeekBar(activity);
            sb.setMax(SB_MAX);
            sb.setProgress((int) (values[i] * SB_MAX));
            sb.setOnSeekBarChangeListener(sbListener);
            panel.addView(sb);
        }
    }

    protected void showText(String text) {
        openPanel().addView(newText(text));
    }

    protected void showTextDialog(String text) {
        final EditText et = new EditText(activity);
        et.setText(text);
        new AlertDialog.Builder(activity).setView(et)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onTextAdded(et.getText().toString());
                    }
                }).show();
    }

    /**
     * Marks the item at curOpIndex, and scrolls it into view when asked.
     */
    protected void updateSelectedOp(boolean scroll) {
        for (int i = 0; i < opItems.getChildCount(); i++) {
            final View v = opItems.getChildAt(i);
            v.setSelected(i == curOpIndex);
            if (scroll && i == curOpIndex) {
                v.post(new Runnable() {
                    public void run() {
                        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()));
                    }
                });
            }
        }
    }

    private void addItems(ViewGroup parent, final int type) {
        for (int i = 0; i < curOps.size(); i++) {
            IOperation op = (IOperation) curOps.get(i);
            final TextView tv = newText(op.getName());
            // with no thumb the name alone shows; a thumb at a URL shows once it is loaded
            Bitmap thumb = op.getThumb() != null ? op.getThumb()
                    : op.getThumbPath() == null ? null : AppUtils.getInstantce().readAssetBitmap(op.getThumbPath());
            if (thumb != null) {
                setThumb(tv, thumb);
            } else if (op.getThumbPath() != null && op.getThumbPath().startsWith("http")) {
                ImageLoader.getInstance().loadImage(op.getThumbPath(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String uri, View view, Bitmap loaded) {
                        setThumb(tv, loaded);
                    }
                });
            }
            tv.setBackgroundResource(R.drawable.ui_item_bg);
            final int index = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == 0) {
                        onMenuClick(index);
                    } else {
                        onOperationClick(index);
                    }
                }
            });
            parent.addView(tv);
        }
    }

    private void setThumb(TextView tv, Bitmap thumb) {
        int size = (int) (THUMB_DP * activity.getResources().getDisplayMetrics().density);
        BitmapDrawable d = new BitmapDrawable(activity.getResources(), thumb);
        d.setBounds(0, 0, size, size);
        tv.setCompoundDrawables(null, d, null, null);
    }

    private TextView newText(String text) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextSize(textSize);
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER);
        int p = (int) (paddingSize * activity.getResources().getDisplayMetrics().density);
        tv.setPadding(p, p, p, p);
        return tv;
    }

    /**
     * Empties the panel and shows it, stopping a fade-out still running.
     */
    protected ViewGroup openPanel() {
        operationsLl.animate().cancel();
        operationsLl.removeAllViews();
        operationsLl.setAlpha(1f);
        operationsLl.setVisibility(View.VISIBLE);
        return operationsLl;
    }

    // The GL thread calls these, so the view work runs on the UI thread.
    private void setBusyLayer(final int visibility) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (busyLayer == null) {
                    FrameLayout layer = new FrameLayout(activity);
                    layer.setBackgroundResource(R.color.ui_panel_bg);
                    // takes the taps while busy
                    layer.setClickable(true);
                    layer.addView(new ProgressBar(activity), new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.CENTER));
                    ((ViewGroup) activity.findViewById(android.R.id.content)).addView(layer);
                    busyLayer = layer;
                }
                busyLayer.setVisibility(visibility);
            }
        });
    }

    private void showOperations(int type, int rows, boolean halfToggle) {
        curOpType = type;
        ViewGroup panel = openPanel();
        if (halfToggle) {
            CheckBox cb = new CheckBox(activity);
            cb.setText(R.string.ui_half_effect);
            cb.setTextColor(Color.WHITE);
            cb.setButtonTintList(ColorStateList.valueOf(Color.WHITE));
            cb.setChecked(halfEffect);
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    onHalfEffectChange(checked);
                }
            });
            panel.addView(cb);
        }
        GridLayout grid = new GridLayout(activity);
        grid.setOrientation(GridLayout.VERTICAL);
        grid.setRowCount(rows);
        addItems(grid, type);
        opItems = grid;
        HorizontalScrollView sv = new HorizontalScrollView(activity);
        sv.addView(grid);
        panel.addView(sv);
        updateSelectedOp(true);
    }
}

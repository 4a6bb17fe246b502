// Small replacement for MaterialShowcaseView's view and Builder, written from this app's calls: a dim
// overlay on the activity's window that outlines its target and shows a text and a dismiss button. A
// view with a singleUse id is shown once; ids are kept in SharedPreferences.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import uk.co.deanwild.materialshowcaseview.shape.RectangleShape;

public class MaterialShowcaseView extends FrameLayout implements View.OnClickListener {

    private static final String PREFS = "material_showcaseview_prefs";

    private View target;
    private RectangleShape shape;
    private String singleUseId;
    long delay;
    Runnable onDismiss;
    private final TextView content;
    private final Button dismiss;
    private final LinearLayout box;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] location = new int[2];

    MaterialShowcaseView(Context context) {
        super(context);
        setWillNotDraw(false);
        setClickable(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        content = new TextView(context);
        content.setTextColor(Color.WHITE);
        content.setTextSize(18);
        dismiss = new Button(context);
        dismiss.setOnClickListener(this);
        box.addView(content);
        box.addView(dismiss);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    static boolean hasFired(Context context, String id) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(id, false);
    }

    static void setFired(Context context, String id) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(id, true).apply();
    }

    /** Adds the overlay to the activity's window after the delay; false if its singleUse id has fired. */
    public boolean show(final Activity activity) {
        if (singleUseId != null && hasFired(activity, singleUseId)) {
            return false;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
                if (target != null) {
                    target.getLocationInWindow(location);
                    boolean upper = location[1] + target.getHeight() / 2 < decor.getHeight() / 2;
                    ((LayoutParams) box.getLayoutParams()).gravity = upper ? Gravity.BOTTOM : Gravity.TOP;
                }
                decor.addView(MaterialShowcaseView.this,
                        new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }, delay);
        return true;
    }

    @Override
    public void onClick(View v) {
        ((ViewGroup) getParent()).removeView(this);
        if (singleUseId != null) {
            setFired(getContext(), singleUseId);
        }
        if (onDismiss != null) {
            onDismiss.run();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The whole window is dimmed and the target is only outlined by a stroke over the dim
        // layer, whereas the library clears the shape out of the overlay so the target shows
        // through undimmed.
        canvas.drawColor(0xCC000000);
        if (target == null || target.getWindowToken() == null) {
            return;
        }
        int[] own = new int[2];
        getLocationInWindow(own);
        target.getLocationInWindow(location);
        float cx = location[0] - own[0] + target.getWidth() / 2f;
        float cy = location[1] - own[1] + target.getHeight() / 2f;
        if (shape != null) {
            canvas.drawRect(cx - shape.width / 2f, cy - shape.height / 2f,
                    cx + shape.width / 2f, cy + shape.height / 2f, paint);
        } else {
            canvas.drawCircle(cx, cy, Math.max(target.getWidth(), target.getHeight()) / 2f + 8, paint);
        }
    }

    public static class Builder {

        private final MaterialShowcaseView view;

        public Builder(Activity activity) {
            view = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            view.target = target;
            return this;
        }

        public Builder setShape(RectangleShape shape) {
            view.shape = shape;
            return this;
        }

        public Builder setDismissText(CharSequence text) {
            view.dismiss.setText(text);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            view.content.setText(text);
            return this;
        }

        public Builder singleUse(String id) {
            view.singleUseId = id;
            return this;
        }

        public MaterialShowcaseView build() {
            return view;
        }
    }
}

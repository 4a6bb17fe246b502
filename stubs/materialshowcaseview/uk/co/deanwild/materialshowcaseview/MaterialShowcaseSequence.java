// Small replacement for MaterialShowcaseView's MaterialShowcaseSequence, written from this app's calls:
// shows its views one after another; once the last is dismissed the sequence id is remembered and
// start() does nothing again.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MaterialShowcaseSequence {

    private final Activity activity;
    private final String id;
    private final List<MaterialShowcaseView> items = new ArrayList<>();
    private ShowcaseConfig config;
    private int next;

    public MaterialShowcaseSequence(Activity activity, String id) {
        this.activity = activity;
        this.id = id;
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public MaterialShowcaseSequence addSequenceItem(View target, String content, String dismissText) {
        return addSequenceItem(new MaterialShowcaseView.Builder(activity).setTarget(target)
                .setContentText(content).setDismissText(dismissText).build());
    }

    public MaterialShowcaseSequence addSequenceItem(MaterialShowcaseView view) {
        items.add(view);
        return this;
    }

    public boolean hasFired() {
        return MaterialShowcaseView.hasFired(activity, id);
    }

    public void start() {
        if (!hasFired()) {
            showNext.run();
        }
    }

    /** Shows the next item; runs again when an item is dismissed. */
    private final Runnable showNext = new Runnable() {
        @Override
        public void run() {
            while (next < items.size()) {
                MaterialShowcaseView item = items.get(next++);
                item.onDismiss = this;
                if (config != null) {
                    item.delay = config.delay;
                }
                if (item.show(activity)) {
                    return;
                }
            }
            if (!items.isEmpty()) {
                MaterialShowcaseView.setFired(activity, id);
            }
        }
    };
}

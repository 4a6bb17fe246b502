package com.belnoro.helper;

import android.view.MotionEvent;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;

/**
 * OnShowcaseEventListener that uses an abstract method to notify
 * implementors that the ShowcaseView has been totally hidden.
 */
public abstract class CustomShowCaseListener implements OnShowcaseEventListener {
    /**
     * The show, hide-start and touch-blocked callbacks do nothing. Only the finished-hide event
     * reaches subclasses.
     */
    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {
    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
        customOnShowcaseViewDidHide(showcaseView);
    }

    /**
     * This is package-private, so only subclasses inside com.belnoro.helper can implement it.
     */
    abstract void customOnShowcaseViewDidHide(ShowcaseView showcaseView);

    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {
    }

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {
    }
}

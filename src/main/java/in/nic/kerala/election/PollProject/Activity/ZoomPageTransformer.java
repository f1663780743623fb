/*
 * Shrinks and fades pages according to their offset from the centre, and hides pages more than one
 * page away.
 */
package in.nic.kerala.election.PollProject.Activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page transition of the poll-day pagers: pages beside the current one shrink and fade.
 */
public class ZoomPageTransformer implements ViewPager.PageTransformer {
    public enum Mode { ZOOM }

    public final Mode mode;

    public ZoomPageTransformer(Mode mode) {
        this.mode = mode;
    }

    @Override
    public void transformPage(View page, float position) {
        if (Math.abs(position) > 1) {
            page.setAlpha(0f);
            return;
        }
        // Scale falls with distance but stops at 0.85, and alpha maps scale 0.85..1 onto 0.5..1.
        // At position 0.1 the scale is 0.9 and alpha about 0.67; from 0.15 outward the page sits
        // at scale 0.85 and alpha 0.5.
        float scale = Math.max(0.85f, 1 - Math.abs(position));
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(0.5f + (scale - 0.85f) / 0.15f * 0.5f);
    }
}

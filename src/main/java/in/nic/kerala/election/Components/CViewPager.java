/*
 * A ViewPager with no added behaviour. The two constructors let it be created in code or inflated
 * from XML.
 */
package in.nic.kerala.election.Components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the chat screen's tabs.
 */
public class CViewPager extends ViewPager {
    public CViewPager(Context context) {
        super(context);
    }

    public CViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

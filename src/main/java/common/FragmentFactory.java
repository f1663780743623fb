/*
 * Builds a fragment whose whole view is one layout. The layout's resource id is stored in the
 * arguments under "layoutId", beside the title under "someTitle", and onCreateView inflates it
 * from there.
 */
package common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Fragments that show one layout, with a title argument.
 */
public class FragmentFactory {

    public static Fragment newInstance(int layoutResId, String title) {
        Fragment fragment = new LayoutFragment();
        Bundle args = new Bundle();
        args.putInt("layoutId", layoutResId);
        args.putString("someTitle", title);
        fragment.setArguments(args);
        return fragment;
    }

    public static class LayoutFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            return inflater.inflate(requireArguments().getInt("layoutId"), container, false);
        }
    }
}

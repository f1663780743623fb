/*
 * Keeps view models in a plain HashMap. put replaces any model already under the same key, and get
 * returns null for a key never stored.
 */
package app.core;

import androidx.lifecycle.ViewModel;

import java.util.HashMap;

/**
 * The view models of one owner, by key.
 */
public class ViewModelStore {
    public final HashMap<String, ViewModel> map = new HashMap<>();

    public ViewModel get(String key) {
        return map.get(key);
    }

    public void put(String key, ViewModel viewModel) {
        map.put(key, viewModel);
    }
}

/*
 * Hands out ViewModel instances cached in a ViewModelStore under string keys, creating them
 * through a Factory when the stored entry is missing or of another class. get derives the key from
 * the class's canonical name, and getOrCreate replaces a mismatched entry.
 */
package app.core;

import androidx.lifecycle.ViewModel;

public class ViewModelProvider {
    public final Factory factory;
    public final ViewModelStore store;

    public ViewModelProvider(ViewModelStore store, Factory factory) {
        this.factory = factory;
        this.store = store;
    }

    public ViewModel getOrCreate(final String key, Class modelClass) {
        ViewModel viewModel = store.get(key);
        if (modelClass.isInstance(viewModel)) {
            return (viewModel);
        } else {
            viewModel = factory.create(modelClass);

            store.put(key, viewModel);
            return viewModel;
        }
    }

    /**
     * Local and anonymous classes have no canonical name, so they are rejected.
     */
    public ViewModel get(Class modelClass) {
        String canonicalName = modelClass.getCanonicalName();
        if (canonicalName != null) {
            String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
            return getOrCreate(key, modelClass);
        } else {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
    }

    public interface Factory {
        ViewModel create(Class modelClass);
    }
}

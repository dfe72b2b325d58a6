/*
 * ViewModelProvider factory whose create overloads return ScreenModel, with or without extras.
 */
package app.compose;

import androidx.lifecycle.ViewModelProvider;

public interface ViewModelFactory extends ViewModelProvider.Factory {
    ScreenModel create(Class modelClass);

    ScreenModel create(Class modelClass, ModelExtras extras);
}

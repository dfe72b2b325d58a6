package app.compose;

/**
 * Creates a model with or without extras.
 */
public interface ViewModelFactory {
    ScreenModel create(Class modelClass);

    ScreenModel create(Class modelClass, ModelExtras extras);
}

package app.compose;

import androidx.lifecycle.viewmodel.CreationExtras;

/** Library name: androidx.lifecycle.viewmodel.CreationExtras. */
public abstract class ModelExtras extends CreationExtras {
}

/*
 * No-argument callback whose kind picks one of three actions on its subject and argument: focusing
 * a field and showing the keyboard, adding or removing a key in a set held in compose state, or
 * colouring the status bar. The first constructor always builds kind 1.
 */
package app.compose;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.platform.SoftwareKeyboardController;
import androidx.core.view.WindowCompat;

import java.util.Set;

import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UiAction extends Lambda<Object> implements Function0<Object> {
    public final int $kind;
    public final Object subject;
    public final Object argument;
    public final boolean flag;

    public UiAction(boolean flag, OptionItem item, MutableState state) {
        super(0);
        this.$kind = 1;
        this.flag = flag;
        this.subject = item;
        this.argument = state;
    }

    public UiAction(int kind, Object subject, boolean flag, Object argument) {
        super(0);
        this.$kind = kind;
        this.subject = subject;
        this.argument = argument;
        this.flag = flag;
    }

    @Override
    public Object invoke() {
        switch ($kind) {
            case 0: {
                // Focus the field first; once focused, show the keyboard unless the flag is set
                KeyboardFocusState focusState = (KeyboardFocusState) this.subject;
                FocusTarget focusTarget = (FocusTarget) this.argument;
                if (!focusState.isFocused()) {
                    focusTarget.requestFocus();
                } else if (!flag) {
                    SoftwareKeyboardController keyboardController = focusState.keyboardController;
                    if (keyboardController != null) {
                        keyboardController.show();
                    }
                }
                // Kind 0 returns Boolean.TRUE while the other kinds return Unit.
                return Boolean.TRUE;
            }
            case 1: {
                // Add the item's key to the selected set or remove it
                String key = ((OptionItem) this.subject).key;
                MutableState state = (MutableState) this.argument;
                // The set is replaced, not changed in place, because plus and minus return new
                // sets, so the state receives a new value. Adding a key already present or
                // removing an absent one leaves the contents unchanged.
                state.setValue(flag ? SetsKt.plus((Set) state.getValue(), key) : SetsKt.minus((Set) state.getValue(), key));
                return Unit.INSTANCE;
            }
            // Any kind other than 0 or 1 lands here. The view's context must be an Activity or the
            // cast throws ClassCastException. flag true asks for dark status bar icons suited to a
            // light background.
            default: {
                View view = (View) this.subject;
                Window window = ((Activity) view.getContext()).getWindow();
                window.setStatusBarColor(ColorConversions.toArgb(((BoxedColor) this.argument).value));
                WindowCompat.getInsetsController(window, view).setAppearanceLightStatusBars(flag);
                return Unit.INSTANCE;
            }
        }
    }
}

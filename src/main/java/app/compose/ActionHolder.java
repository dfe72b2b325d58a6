/*
 * Keeps an optional callback and, on notifyHandler, passes the holder itself to it, doing nothing
 * while none is set; subclasses define perform.
 */
package app.compose;

public abstract class ActionHolder {
    public ActionCallback handler;

    public void setHandler(BaseActionCallback handler) {
        this.handler = handler;
    }

    public ActionCallback getHandler() {
        return this.handler;
    }

    public final void notifyHandler() {
        ActionCallback handler = this.getHandler();
        if (handler != null) {
            handler.invoke(this);
        }
    }

    public abstract void perform(ActionScope effect);
}

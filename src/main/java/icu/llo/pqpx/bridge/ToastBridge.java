/*
 * Interface through which callers ask for a message to be shown and obtain a Context.
 */
package icu.llo.pqpx.bridge;

import android.content.Context;

public interface ToastBridge {

    public void showToast(String msg);

    public Context getViewContext();
}

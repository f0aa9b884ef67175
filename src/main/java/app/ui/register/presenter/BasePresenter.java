/*
 * Holds a password view, the context it supplies and two flags that start false; it defines no
 * behaviour beyond storing them.
 */
package app.ui.register.presenter;

import android.content.Context;

import icu.llo.pqpx.ui.register.contract.PasswordContract;

public class BasePresenter {
    private PasswordContract.PasswordView view;
    private Context context;
    private boolean loading = false;
    private boolean done = false;

    public BasePresenter(PasswordContract.PasswordView view) {
        this.view = view;
        context = view.getViewContext();
    }
}

/*
 * Contract for a component to run its setup using the Application.
 */
package com.velriren;

import android.app.Application;

public interface IComponentApplication {
    void init(Application context);
}

/*
 * Presenter and view interfaces for the email screen; neither declares any method.
 */
package com.sellenix.android.contract;

public interface EmailActivityContract {

    interface Presenter {
    }

    interface View {
    }

}

/*
 * Single-method callback that receives one string, which callers may pass as null.
 */
package com.talbenex.app.application.ui.business;

@Deprecated
public interface StringCallback2 {

    public void onResult(String result);

}

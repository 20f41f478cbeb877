/*
 * Empty marker class that carries the data binding library's build-info annotation.
 */
package com.talbenex.app.application;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class AppBindingInfo {
}

/*
 * Reuses the androidx FileProvider unchanged under its own class, so files can be shared through
 * content URIs.
 */
package com.talbenex.app.application.update;

import androidx.core.content.FileProvider;

public class UpdateFileProvider extends FileProvider {

}

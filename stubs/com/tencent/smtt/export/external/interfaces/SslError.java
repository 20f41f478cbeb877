// Stand-in for Tencent X5 (com.tencent.smtt.export.external.interfaces): an SSL error reported to WebViewClient.
package com.tencent.smtt.export.external.interfaces;

import android.net.http.SslCertificate;

public interface SslError {
    SslCertificate getCertificate();

    int getPrimaryError();

    boolean hasError(int error);

    String getUrl();
}

// Stand-in for Tencent X5 (com.tencent.smtt.export.external.interfaces): continue or abort a load after an SSL error.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void proceed();

    void cancel();
}

// Stand-in for the Tingyun APM (com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine): accepts calls.
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

/**
 * Every method is empty in this stub, so no click or lifecycle event is traced, unlike the Tingyun
 * agent.
 */
public class NBSEventTraceEngine {
    public static void onClickEventEnter(View view, Object listener) {
    }

    public static void onClickEventExit() {
    }

    public static void onPostCreateEvent(String name) {
    }

    public static void onPostResumeEvent(String name) {
    }
}

/*
 * Carries one boolean flag fixed at construction; only a getter exposes it, so the value cannot
 * change afterwards.
 */
package com.talbenex.app.application.event;

public class NeedPopClickoutFlag {
    private boolean needPopClickout;

    public NeedPopClickoutFlag(boolean needPopClickout) {
        this.needPopClickout = needPopClickout;
    }

    public boolean getNeedPopClickout() {
        return needPopClickout;
    }
}

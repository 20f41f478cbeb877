/*
 * Carries a single boolean flag, false until setOpen changes it, read back through isOpen.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;

public class NewBrandSetBean implements Serializable {

    private boolean open;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

}

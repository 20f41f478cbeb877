/*
 * Holds one int live status code, set at construction and changeable through setStatus; no value
 * is validated here.
 */
package com.talbenex.app.application.event;

public class LiveStatusHolder {

    private int status;

    public LiveStatusHolder(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


}

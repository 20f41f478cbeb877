/*
 * Wraps one boolean state; the constructor assigns it through setState, the same path that later
 * updates use.
 */
package com.talbenex.app.application.event;

public class StateHolder {
    private boolean state;


    public StateHolder(boolean state){
        setState(state);
    }

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}

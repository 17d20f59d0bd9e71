/*
 * Mutable event carried on the bus: an integer type code that identifies the event, plus an
 * optional untyped data object that postCode leaves null.
 */
package com.pritezo.clock.event;

public class EventMessage {
    private int type;
    private Object data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
    
}

/*
 * An EventBus message made of an int eventCode plus an optional payload. The constructor chosen
 * decides which payload fields are set, and the rest stay null.
 */
package com.common.module.ui.base;

/**
 * EventBus事件，eventCode见constants/EventCode
 */
public class BaseEvent {

    public int eventCode;
    public Object data;
    public Object data1;
    public Object[] dataArray;

    public BaseEvent(int eventCode) {
        this.eventCode = eventCode;
    }

    public BaseEvent(Object data, int eventCode) {
        this.data = data;
        this.eventCode = eventCode;
    }

    /**
     * Argument order selects the constructor: new BaseEvent(3, "x") picks this varargs form,
     * giving eventCode 3 and dataArray {"x"}. new BaseEvent(3, 4) instead picks BaseEvent(Object,
     * int), giving data 3 and eventCode 4.
     */
    public BaseEvent(int eventCode, Object... dataArray) {
        this.eventCode = eventCode;
        this.dataArray = dataArray;
    }

    public BaseEvent(Object data, Object data1, int eventCode) {
        this.data = data;
        this.data1 = data1;
        this.eventCode = eventCode;
    }
}

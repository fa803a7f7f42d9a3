package com.galsavan.calendar_time;

/**
 * EventBus event; put() fills it and returns it, so it can be posted in one expression.
 */
public final class MessageEvent {
    private final MessageType type;
    /**
     * Both payload fields start unset, as null and 0. Each put overwrites only its own field, so a
     * reader sees 0 or null for a field never put.
     */
    private long[] longArry;
    private int num;

    public MessageEvent(MessageType type) {
        this.type = type;
    }

    public final MessageEvent put(long[] longArry) {
        this.longArry = longArry;
        return this;
    }

    public final MessageEvent put(int num) {
        this.num = num;
        return this;
    }

    public final MessageType getType() {
        return type;
    }

    public final long[] getLongArry() {
        return longArry;
    }

    public final int getNum() {
        return num;
    }
}

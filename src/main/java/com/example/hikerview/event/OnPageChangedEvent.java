package com.example.hikerview.event;

/**
 * An immutable event that carries a single page title, fixed when the event is built.
 */
public class OnPageChangedEvent {
    private final String title;

    public OnPageChangedEvent(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}

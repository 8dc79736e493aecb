package com.example.hikerview.event.home;

public class OnRefreshPageEvent {
    private final boolean scrollTop;
    private final boolean reload;

    public OnRefreshPageEvent(boolean scrollTop, boolean reload) {
        this.scrollTop = scrollTop;
        this.reload = reload;
    }
}

/*
 * Has no fields, so every instance carries nothing beyond its type.
 */
package com.example.hikerview.event.home;

/**
 * Asks the home page to show its channel again.
 */
public class OnRefreshPageEvent {
    public OnRefreshPageEvent(boolean scrollTop, boolean reload) {
    }
}

/*
 * An immutable value object: the constructor fixes all four strings and the getters only read them
 * back, so a receiver can keep an instance without copying it. Title and content are shown as they
 * are given, and nothing here checks or runs the button code.
 */
package com.example.hikerview.event.rule;

/**
 * A confirm dialog asked for by a rule: confirm and cancel hold the JS code of each button.
 */
public class ConfirmEvent {
    private final String title;
    private final String content;
    private final String confirm;
    private final String cancel;

    public ConfirmEvent(String title, String content, String confirm, String cancel) {
        this.title = title;
        this.content = content;
        this.confirm = confirm;
        this.cancel = cancel;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getConfirm() {
        return confirm;
    }

    public String getCancel() {
        return cancel;
    }
}

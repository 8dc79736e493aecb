/*
 * Holds no data; the rule editor posts it after saving and the manager reloads its rules.
 */
package com.example.hikerview.event;

public class OnArticleListRuleChangedEvent {
}

/*
 * An empty class with no fields or methods; it carries nothing but its type.
 */
package com.example.hikerview.ui.home.model.article.extra;

public class LongClickExtra {
}

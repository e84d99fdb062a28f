/*
 * Carries a title string in a public, non-final field named Title, set by the constructor.
 */
package com.lorlenor.pinkedu.event;

public class TitleEvent {
    public String Title;
    public TitleEvent(String Title) {
        this.Title = Title;
    }
}

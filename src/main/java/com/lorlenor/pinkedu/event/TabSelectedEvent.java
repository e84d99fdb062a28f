/*
 * Carries a tab position in a public, non-final field that receivers may change.
 */
package com.lorlenor.pinkedu.event;

public class TabSelectedEvent {
    public int position;
    public TabSelectedEvent(int position) {
        this.position = position;
    }
}

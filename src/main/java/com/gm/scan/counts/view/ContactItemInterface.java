package com.gm.scan.counts.view;

/**
 * A row of the contact-style list: the text it shows and the key it is sorted and indexed by.
 */
public interface ContactItemInterface {
    /**
     * This is the sort and index key, not the text shown, which getDisplayInfo gives.
     */
    String getItemForIndex();

    String getDisplayInfo();
}

package com.web.ibook.widget.recyclerviewfastscroll;

/**
 * An adapter that names the section of a row, for a fast-scroll label.
 */
public interface FastScrollSectionProvider {
    String getSectionName(int position);
}

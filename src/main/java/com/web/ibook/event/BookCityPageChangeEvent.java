package com.web.ibook.event;

/**
 * The book-city tab now shown (0 featured, 1 female, 2 male, 3 topics).
 */
public class BookCityPageChangeEvent {

    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}

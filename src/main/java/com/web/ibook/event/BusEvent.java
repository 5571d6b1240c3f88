package com.web.ibook.event;

/**
 * Posted when the reading gender changes; the book-city pages reload.
 */
public class BusEvent {
}

package com.web.ibook.entity;

/**
 * GET /v1/latest_status?ids=: {data: [{id, last_chapter_name}]} the newest chapter of each book.
 * Nothing calls it, so no field is read.
 */
public class BookLatest {
}

package com.web.ibook.entity;

/**
 * GET /v1/card/shelf_all/gender/{gender}: {data: [book]} the books a new shelf starts with.
 * Nothing calls it, so no field is read.
 */
public class BookShelfEntity {
}

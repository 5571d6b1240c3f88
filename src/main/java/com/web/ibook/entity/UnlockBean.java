package com.web.ibook.entity;

/**
 * GET /v1/global_config: {data: {free_chapters}} how many chapters of a book are free. Nothing
 * calls it, so no field is read (ReadSettings keeps every chapter free).
 */
public class UnlockBean {
}

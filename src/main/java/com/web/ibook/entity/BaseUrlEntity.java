package com.web.ibook.entity;

/**
 * GET /novel_ip.json: {data: {base_url}} the reader server's base URL. Nothing calls it, so no
 * field is read.
 */
public class BaseUrlEntity {
}

package com.web.ibook.entity;

/**
 * GET /api/appupdate: {data: {version_code, url, description}} of the newest app version. Nothing
 * calls it, so no field is read.
 */
public class AppUpdate {
}

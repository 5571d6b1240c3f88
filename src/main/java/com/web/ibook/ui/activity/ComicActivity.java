package com.web.ibook.ui.activity;

/**
 * The comic H5 page: the web page of its URL_KEY extra, shown as H5AdActivity shows one.
 */
public class ComicActivity extends H5AdActivity {
}

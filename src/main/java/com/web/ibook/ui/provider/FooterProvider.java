package com.web.ibook.ui.provider;

/**
 * Type 16 (the topic page's type-0 entries): drawn like a type-4 group.
 */
public class FooterProvider extends TopicProvider {

    public FooterProvider(String pageType) {
        super(pageType);
    }

    @Override
    public int getItemViewType() {
        return 16;
    }
}

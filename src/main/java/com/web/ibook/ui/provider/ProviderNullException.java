/*
 * NullPointerException subtype that only carries a caller-supplied message.
 */
package com.web.ibook.ui.provider;

public class ProviderNullException extends NullPointerException {

    public ProviderNullException(String message) {
        super(message);
    }
}

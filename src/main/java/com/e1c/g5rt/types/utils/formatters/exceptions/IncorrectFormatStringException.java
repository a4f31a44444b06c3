/*
 * Exception for a rejected format string whose getMessage returns the text given to the
 * constructor, since that text is stored only in its own field.
 */
package com.e1c.g5rt.types.utils.formatters.exceptions;

public final class IncorrectFormatStringException extends IllegalArgumentException {
    private final String exceptionMessage;

    public IncorrectFormatStringException(String exceptionMessage) {
        this.exceptionMessage = exceptionMessage;
    }

    @Override
    public String getMessage() {
        return exceptionMessage;
    }
}

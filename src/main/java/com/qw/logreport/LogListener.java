/*
 * Receives a written result string as plain text.
 */
package com.qw.logreport;

public interface LogListener {
    void write(String result);
}

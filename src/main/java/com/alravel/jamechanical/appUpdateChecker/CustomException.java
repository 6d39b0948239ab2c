/*
 * Checked exception that carries only a message string.
 */
package com.alravel.jamechanical.appUpdateChecker;

public class CustomException extends Exception {
    public CustomException(String message) {
        super(message);
    }
}

/*
 * Stand-in for Tray's ItemNotFoundException (net.grandcentrix.tray.core), which no registry
 * serves: thrown when a key read without a default was never stored.
 */
package net.grandcentrix.tray.core;

public class ItemNotFoundException extends Exception {

    public ItemNotFoundException(String message) {
        super(message);
    }
}

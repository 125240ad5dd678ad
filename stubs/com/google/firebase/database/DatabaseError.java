/*
 * Stand-in for com.google.firebase.database.DatabaseError (Firebase Realtime Database, not available
 * here): why the stand-in realtime service refused a listener.
 */
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    /**
     * Firebase gives a DatabaseException, a RuntimeException subclass, where this stub gives a
     * plain RuntimeException.
     */
    public RuntimeException toException() {
        return new RuntimeException("Firebase Database error: " + message);
    }
}

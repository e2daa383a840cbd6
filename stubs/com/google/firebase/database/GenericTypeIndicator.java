// Part of the in-memory replacement for the Firebase Realtime Database client (see FirebaseDatabase).
package com.google.firebase.database;

public abstract class GenericTypeIndicator<T> {
}

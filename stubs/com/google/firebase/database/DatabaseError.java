// Part of the in-memory replacement for the Firebase Realtime Database client (see FirebaseDatabase).
// The in-memory tree refuses nothing, so no listener is handed one.
package com.google.firebase.database;

public class DatabaseError {

	private final int code;
	private final String message;

	DatabaseError(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}

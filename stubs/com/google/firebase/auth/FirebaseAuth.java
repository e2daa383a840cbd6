// Stand-in for Firebase Auth (a sign-in service, not rebuilt here): one user, whose uid this
// stand-in makes once per process, is taken as signed in on this device.
package com.google.firebase.auth;

import java.util.UUID;

public class FirebaseAuth {

	private static final FirebaseAuth instance = new FirebaseAuth();

	private final FirebaseUser currentUser = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""));

	public static FirebaseAuth getInstance() {
		return instance;
	}

	/**
	 * Never null here; the real one gives null when signed out.
	 */
	public FirebaseUser getCurrentUser() {
		return currentUser;
	}
}

// Part of the in-memory replacement for the Firebase Realtime Database client (see FirebaseDatabase).
package com.google.firebase.database;

public class DatabaseReference extends Query {

	private static long lastPushTime;

	DatabaseReference(String path) {
		super(path, null, 0);
	}

	public DatabaseReference child(String path) {
		return new DatabaseReference(this.path + "/" + path);
	}

	// Keys made from the time, so that ordering pushed children by key orders them by time.
	public DatabaseReference push() {
		lastPushTime = Math.max(System.currentTimeMillis() * 1000, lastPushTime + 1);
		// These keys are 17 characters; real push IDs have 20, ending in random characters.
		return child(String.format("-%016x", lastPushTime));
	}

	public String getKey() {
		return key();
	}

	public void setValue(Object value) {
		FirebaseDatabase.getInstance().write(path, value);
	}

	public ChildEventListener addChildEventListener(ChildEventListener listener) {
		FirebaseDatabase.getInstance().listen(this, null, listener);
		return listener;
	}
}

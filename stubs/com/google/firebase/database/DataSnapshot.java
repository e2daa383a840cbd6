// Part of the in-memory replacement for the Firebase Realtime Database client (see FirebaseDatabase).
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one key and value from the in-memory tree; the typed getValue only casts, unlike Firebase,
 * which converts data to the indicated type.
 */
public class DataSnapshot {

	private final String key;
	private final Object value;
	private final List<String> order;

	DataSnapshot(String key, Object value, List<String> order) {
		this.key = key;
		this.value = value;
		this.order = order;
	}

	DataSnapshot(String key, Object value) {
		this(key, value, FirebaseDatabase.sortedKeys(value));
	}

	public String getKey() {
		return key;
	}

	public boolean exists() {
		return value != null;
	}

	public DataSnapshot child(String path) {
		return new Query(path, null, 0).snapshot(FirebaseDatabase.get(value, path));
	}

	public Iterable<DataSnapshot> getChildren() {
		List<DataSnapshot> children = new ArrayList<>();
		for (String childKey : order) {
			children.add(new DataSnapshot(childKey, FirebaseDatabase.children(value).get(childKey)));
		}
		return children;
	}

	public Object getValue() {
		return FirebaseDatabase.copy(value);
	}

	@SuppressWarnings("unchecked")
	public <T> T getValue(GenericTypeIndicator<T> type) {
		return (T) getValue();
	}
}

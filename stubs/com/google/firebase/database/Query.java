// Part of the in-memory replacement for the Firebase Realtime Database client (see FirebaseDatabase).
package com.google.firebase.database;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Query {

	final String path;
	private final String orderBy;
	private final int limit;

	Query(String path, String orderBy, int limit) {
		this.path = String.join("/", FirebaseDatabase.segments(path));
		this.orderBy = orderBy;
		this.limit = limit;
	}

	/**
	 * A second orderBy call just replaces the first here; the real client throws.
	 */
	public Query orderByChild(String child) {
		return new Query(path, child, limit);
	}

	public Query limitToLast(int limit) {
		// A limit of zero or below means no limit here; the real client throws on anything below
		// one.
		return new Query(path, orderBy, limit);
	}

	public ValueEventListener addValueEventListener(ValueEventListener listener) {
		FirebaseDatabase.getInstance().listen(this, listener, null);
		return listener;
	}

	public void removeEventListener(ValueEventListener listener) {
		FirebaseDatabase.getInstance().unlisten(this, listener);
	}

	public void removeEventListener(ChildEventListener listener) {
		FirebaseDatabase.getInstance().unlisten(this, listener);
	}

	String key() {
		return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
	}

	// The children in the query's order (by the ordering child's value, ties by key), the last `limit` kept.
	DataSnapshot snapshot(Object node) {
		if (!(node instanceof Map) || (orderBy == null && limit == 0)) return new DataSnapshot(key(), node);
		Map<String, Object> children = FirebaseDatabase.children(node);
		List<String> keys = FirebaseDatabase.sortedKeys(node);
		if (orderBy != null) {
			keys.sort((a, b) -> FirebaseDatabase.compare(FirebaseDatabase.get(children.get(a), orderBy), FirebaseDatabase.get(children.get(b), orderBy)));
		}
		if (limit > 0 && keys.size() > limit) keys = keys.subList(keys.size() - limit, keys.size());
		Map<String, Object> kept = new HashMap<>();
		for (String key : keys) {
			kept.put(key, children.get(key));
		}
		return new DataSnapshot(key(), kept, keys);
	}
}

// Replacement for the Firebase Realtime Database client (its server can't be had here):
// one tree per process, kept in memory; listeners hear of each change through the main Looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FirebaseDatabase {

	private static final FirebaseDatabase instance = new FirebaseDatabase();

	private Object root;
	private final List<Listening> listenings = new ArrayList<>();

	public static FirebaseDatabase getInstance() {
		return instance;
	}

	public DatabaseReference getReference(String path) {
		// No path check here; the real client throws DatabaseException on keys holding '.', '#',
		// '$', '[' or ']'.
		return new DatabaseReference(path);
	}

	void write(String path, Object value) {
		Object before = root;
		root = put(root, segments(path), 0, copy(value));
		for (Listening listening : new ArrayList<>(listenings)) {
			listening.changed(before, root);
		}
	}

	void listen(Query query, ValueEventListener values, ChildEventListener children) {
		Listening listening = new Listening(query, values, children);
		listenings.add(listening);
		if (values != null) {
			DataSnapshot snapshot = query.snapshot(get(root, query.path));
			listening.post(() -> values.onDataChange(snapshot));
		} else {
			listening.changed(null, root);
		}
	}

	void unlisten(Query query, Object listener) {
		listenings.removeIf(listening -> listening.query.path.equals(query.path) && (listening.values == listener || listening.children == listener));
	}

	static List<String> segments(String path) {
		List<String> keys = new ArrayList<>();
		for (String key : path.split("/")) {
			if (!key.isEmpty()) keys.add(key);
		}
		return keys;
	}

	static Object get(Object node, String path) {
		for (String key : segments(path)) {
			node = children(node).get(key);
		}
		return node;
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> children(Object node) {
		return node instanceof Map ? (Map<String, Object>) node : Collections.emptyMap();
	}

	static List<String> sortedKeys(Object node) {
		List<String> keys = new ArrayList<>(children(node).keySet());
		// Keys sort as plain strings here; real Firebase puts keys that parse as 32-bit integers
		// first, in numeric order, so "10" follows "9" there but precedes it here.
		Collections.sort(keys);
		return keys;
	}

	// Nodes are never changed in place: a write copies the maps on its path, so an old root stays as it was.
	private static Object put(Object node, List<String> keys, int index, Object value) {
		if (index == keys.size()) return value;
		Map<String, Object> map = new HashMap<>(children(node));
		Object child = put(map.get(keys.get(index)), keys, index + 1, value);
		if (child == null) map.remove(keys.get(index));
		else map.put(keys.get(index), child);
		return map.isEmpty() ? null : map;
	}

	// Maps become HashMaps without empty children; whole numbers become Long, other numbers Double.
	static Object copy(Object value) {
		if (value instanceof Map) {
			HashMap<String, Object> map = new HashMap<>();
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				Object child = copy(entry.getValue());
				if (child != null) map.put(String.valueOf(entry.getKey()), child);
			}
			return map.isEmpty() ? null : map;
		}
		if (value instanceof Number) {
			double number = ((Number) value).doubleValue();
			return number == Math.rint(number) ? (Object) (long) number : (Object) number;
		}
		return value;
	}

	// The order of values under orderByChild: missing, booleans, numbers, strings, then nodes with children.
	@SuppressWarnings("unchecked")
	static int compare(Object a, Object b) {
		int byType = Integer.compare(rank(a), rank(b));
		if (byType != 0 || a == null || a instanceof Map) return byType;
		if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
		return ((Comparable<Object>) a).compareTo(b);
	}

	private static int rank(Object value) {
		if (value == null) return 0;
		if (value instanceof Boolean) return 1;
		if (value instanceof Number) return 2;
		if (value instanceof String) return 3;
		return 4;
	}

	private static void post(Runnable event) {
		new Handler(Looper.getMainLooper()).post(event);
	}

	private static class Listening {
		final Query query;
		final ValueEventListener values;
		final ChildEventListener children;

		Listening(Query query, ValueEventListener values, ChildEventListener children) {
			this.query = query;
			this.values = values;
			this.children = children;
		}

		// A removed listener hears of nothing more, not even of a change made before its removal.
		void post(Runnable event) {
			FirebaseDatabase.post(() -> {
				if (instance.listenings.contains(this)) event.run();
			});
		}

		void changed(Object beforeRoot, Object afterRoot) {
			Object before = get(beforeRoot, query.path);
			Object after = get(afterRoot, query.path);
			if (Objects.equals(before, after)) return;
			if (values != null) {
				DataSnapshot snapshot = query.snapshot(after);
				post(() -> values.onDataChange(snapshot));
				return;
			}
			Map<String, Object> was = children(before);
			Map<String, Object> is = children(after);
			for (String key : sortedKeys(before)) {
				if (!is.containsKey(key)) {
					DataSnapshot snapshot = new DataSnapshot(key, was.get(key));
					post(() -> children.onChildRemoved(snapshot));
				}
			}
			String previous = null;
			for (String key : sortedKeys(after)) {
				DataSnapshot snapshot = new DataSnapshot(key, is.get(key));
				String previousKey = previous;
				if (!was.containsKey(key)) post(() -> children.onChildAdded(snapshot, previousKey));
				else if (!was.get(key).equals(is.get(key))) post(() -> children.onChildChanged(snapshot, previousKey));
				previous = key;
			}
		}
	}
}

/*
 * Stand-in for the Parse SDK's query, answered by the in-process store of ParseObject. The
 * result of a find is cached per query (class, constraints, order) for the process.
 */
package com.parse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ParseQuery {
	public enum CachePolicy {
		IGNORE_CACHE, CACHE_ONLY, CACHE_ELSE_NETWORK, NETWORK_ELSE_CACHE
	}

	private static final Map<String, List<ParseObject>> cache = new HashMap<String, List<ParseObject>>();

	private final String className;
	private final Map<String, Object> equals = new TreeMap<String, Object>();
	private String order;
	private CachePolicy cachePolicy = CachePolicy.IGNORE_CACHE;
	private boolean cancelled;

	public ParseQuery(String className) {
		this.className = className;
	}

	public ParseQuery whereEqualTo(String key, Object value) {
		equals.put(key, value);
		return this;
	}

	public ParseQuery orderByAscending(String key) {
		order = key;
		return this;
	}

	public void setCachePolicy(CachePolicy policy) {
		cachePolicy = policy;
	}

	public boolean hasCachedResult() {
		synchronized (cache) {
			return cache.containsKey(cacheKey());
		}
	}

	public void cancel() {
		cancelled = true;
	}

	public void findInBackground(final FindCallback callback) {
		Parse.later(new Runnable() {
			public void run() {
				if (cancelled) {
					return;
				}
				List<ParseObject> cached;
				synchronized (cache) {
					cached = cache.get(cacheKey());
				}
				if (cachePolicy == CachePolicy.CACHE_ONLY && cached == null) {
					callback.done(null, new ParseException(ParseException.CACHE_MISS, "results not cached"));
				} else if (cachePolicy == CachePolicy.CACHE_ONLY
						|| cachePolicy == CachePolicy.CACHE_ELSE_NETWORK && cached != null) {
					callback.done(cached, null);
				} else {
					callback.done(find(), null);
				}
			}
		});
	}

	public void getInBackground(final String objectId, final GetCallback callback) {
		Parse.later(new Runnable() {
			public void run() {
				if (cancelled) {
					return;
				}
				for (ParseObject o : ParseObject.rows(className)) {
					if (objectId.equals(o.getObjectId())) {
						callback.done(o, null);
						return;
					}
				}
				callback.done(null, new ParseException(ParseException.OBJECT_NOT_FOUND, "no results found for query"));
			}
		});
	}

	/**
	 * Every matching row is returned with no limit, whereas the real query returns at most 100 by
	 * default.
	 */
	private List<ParseObject> find() {
		List<ParseObject> result = new ArrayList<ParseObject>();
		for (ParseObject o : ParseObject.rows(className)) {
			boolean match = true;
			for (Map.Entry<String, Object> e : equals.entrySet()) {
				match &= e.getValue().equals(o.get(e.getKey()));
			}
			if (match) {
				result.add(o);
			}
		}
		if (order != null) {
			Collections.sort(result, new Comparator<ParseObject>() {
				public int compare(ParseObject a, ParseObject b) {
					// Values are compared as strings, so 10 sorts before 9; the real query orders
					// numbers by value.
					return String.valueOf(a.get(order)).compareTo(String.valueOf(b.get(order)));
				}
			});
		}
		synchronized (cache) {
			cache.put(cacheKey(), result);
		}
		return result;
	}

	private String cacheKey() {
		return className + equals + order;
	}
}

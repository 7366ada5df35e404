/*
 * Stand-in for the Parse SDK's row, and the in-process server's store of rows per class name.
 * The store is seeded on first use from <parse.data>/<ClassName>.txt: a header line of tab
 * separated column names (a leading @ marks a column naming a file beside it, which becomes a
 * ParseFile of that file's bytes), then one row a line.
 */
package com.parse;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ParseObject {
	private static Map<String, List<ParseObject>> store;

	final String className;
	private final Map<String, Object> data = new HashMap<String, Object>();
	private String objectId;
	private Date createdAt;
	private Date updatedAt;

	public ParseObject(String className) {
		this.className = className;
	}

	public void put(String key, Object value) {
		data.put(key, value);
	}

	public Object get(String key) {
		return data.get(key);
	}

	public String getObjectId() {
		return objectId;
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public Date getUpdatedAt() {
		return updatedAt;
	}

	public void saveInBackground(final SaveCallback callback) {
		Parse.later(new Runnable() {
			public void run() {
				save();
				if (callback != null) {
					callback.done(null);
				}
			}
		});
	}

	/**
	 * The first save gives the row a random ten-character hex id and adds it to the store. Later
	 * saves only move updatedAt, since the stored row is this same object. Nothing is sent
	 * anywhere, unlike the real SDK, which uploads the fields and takes its id from the server.
	 */
	private void save() {
		updatedAt = new Date();
		if (objectId == null) {
			objectId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
			createdAt = updatedAt;
			rows(className).add(this);
		}
	}

	/** The rows of one class, the whole store seeded on first use. */
	static synchronized List<ParseObject> rows(String className) {
		if (store == null) {
			store = new HashMap<String, List<ParseObject>>();
			seed(new File(System.getProperty("parse.data", "stubs/parse-data")));
		}
		List<ParseObject> rows = store.get(className);
		if (rows == null) {
			rows = new ArrayList<ParseObject>();
			store.put(className, rows);
		}
		return rows;
	}

	private static void seed(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		try {
			for (File f : files) {
				if (!f.getName().endsWith(".txt")) {
					continue;
				}
				String className = f.getName().replace(".txt", "");
				List<String> lines = Files.readAllLines(f.toPath(), StandardCharsets.UTF_8);
				String[] columns = lines.get(0).split("\t");
				for (String line : lines.subList(1, lines.size())) {
					if (line.trim().length() == 0) {
						continue;
					}
					String[] values = line.split("\t");
					ParseObject o = new ParseObject(className);
					for (int i = 0; i < columns.length; i++) {
						if (columns[i].equals("objectId")) {
							o.objectId = values[i];
						} else if (columns[i].startsWith("@")) {
							byte[] bytes = Files.readAllBytes(new File(dir, values[i]).toPath());
							o.put(columns[i].substring(1), new ParseFile(values[i], bytes));
						} else {
							o.put(columns[i], values[i]);
						}
					}
					o.createdAt = o.updatedAt = new Date(f.lastModified());
					rows(className).add(o);
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException("parse.data can't be read: " + dir, e);
		}
	}
}

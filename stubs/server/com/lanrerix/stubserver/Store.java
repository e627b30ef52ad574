/*
 * In-memory storage of the backend stand-in (see StubServer): tables of rows keyed by column
 * name, the accounts read from stubs/server/accounts.json, and the uploaded files.
 */
package com.lanrerix.stubserver;

import net.minidev.json.JSONValue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {
	public static final String ACCOUNTS = "stubs/server/accounts.json";

	private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
	final Map<String, byte[]> uploads = new HashMap<>();
	/** The relative paths of the uploaded files served back, in order. */
	public final List<String> served = new ArrayList<>();
	private int nextId;

	public Store() {
		reset();
	}

	/** Empties every table and reloads the accounts from their data file. */
	@SuppressWarnings("unchecked")
	public synchronized void reset() {
		tables.clear();
		uploads.clear();
		served.clear();
		nextId = 100;
		try {
			String json = new String(Files.readAllBytes(Paths.get(ACCOUNTS)), StandardCharsets.UTF_8);
			for (Object user : (List<Object>) JSONValue.parse(json)) {
				table("user").add(new LinkedHashMap<>((Map<String, Object>) user));
			}
		} catch (IOException e) {
			throw new IllegalStateException("accounts file " + ACCOUNTS, e);
		}
	}

	public synchronized List<Map<String, Object>> table(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<>());
	}

	/** Stores a row under a new id and returns it. */
	public synchronized Map<String, Object> insert(String table, Map<String, Object> row) {
		row.put("id", String.valueOf(nextId++));
		table(table).add(row);
		return row;
	}

	public synchronized Map<String, Object> find(String table, String id) {
		for (Map<String, Object> row : table(table)) {
			if (String.valueOf(row.get("id")).equals(id)) {
				return row;
			}
		}
		return null;
	}

	/** The rows whose column equals the value. */
	public synchronized List<Map<String, Object>> where(String table, String column, String value) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> row : table(table)) {
			if (value != null && value.equals(String.valueOf(row.get(column)))) {
				rows.add(row);
			}
		}
		return rows;
	}

	public synchronized boolean delete(String table, String id) {
		return table(table).remove(find(table, id));
	}

	public Map<String, Object> user(String id) {
		return find("user", id);
	}

	/** Keeps an uploaded file and returns the relative path it is served back under. */
	public synchronized String upload(String filename, byte[] data) {
		String path = "Uploads/" + (nextId++) + "_" + filename.replaceAll("[^A-Za-z0-9._-]", "_");
		uploads.put(path, data);
		return path;
	}
}

package com.belrifen.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a list edited on the client, split into inserted, changed and deleted ones.
 */
public class ListUnitOfWorkDiet<T> implements Serializable {

	private final List<T> inserts;
	private final List<T> changes;
	private final List<T> deletes;

	public ListUnitOfWorkDiet(List<T> inserts, List<T> changes, List<T> deletes) {
		// Null becomes an empty list so callers can iterate without checks. Lists that are given
		// are kept as they are, not copied.
		this.inserts = inserts == null ? new ArrayList<T>() : inserts;
		this.changes = changes == null ? new ArrayList<T>() : changes;
		this.deletes = deletes == null ? new ArrayList<T>() : deletes;
	}

	public List<T> getInserts() {
		return inserts;
	}

	public List<T> getChanges() {
		return changes;
	}

	public List<T> getDeletes() {
		return deletes;
	}
}

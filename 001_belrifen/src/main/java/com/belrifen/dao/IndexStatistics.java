/*
 * Holds one row of index fragmentation for SqlServerUtils. Hibernate's alias-to-bean transformer
 * fills it from the tableName, indexName and fragmentation column aliases, so these property names
 * must keep matching those aliases.
 */
package com.belrifen.dao;

import java.io.Serializable;

public class IndexStatistics implements Serializable {

	private String tableName;

	private String indexName;

	/**
	 * Average fragmentation as a percentage from 0 to 100; SqlServerUtils unboxes it when
	 * comparing, so it must not be null there.
	 */
	private Double fragmentation;

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getIndexName() {
		return indexName;
	}

	public void setIndexName(String indexName) {
		this.indexName = indexName;
	}

	public Double getFragmentation() {
		return fragmentation;
	}

	public void setFragmentation(Double fragmentation) {
		this.fragmentation = fragmentation;
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("IndexStatistics [tableName=");
		builder.append(tableName);
		builder.append(", indexName=");
		builder.append(indexName);
		builder.append(", fragmentation=");
		builder.append(fragmentation);
		builder.append("]");
		return builder.toString();
	}

}

package com.belrifen.antara.report;

import java.io.Serializable;

/**
 * A printer as the cloud print server lists it (GET /api/printer/); the id names it in job posts.
 */
public class PrinterView implements Serializable {

	/**
	 * Filled from the server's listing. The status is kept as the server's text, and no set of
	 * values is checked here.
	 */
	private String id;
	private String name;
	private String description;
	private String status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}

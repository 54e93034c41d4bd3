/*
 * Serializable record holding one calendar day under a shared session key.
 * SessionQueryDateHelperService writes one row per day from start to end inclusive, all with the
 * same hyphen-free UUID, and DeleteSessionQueryDateHelperService removes rows whose dataStamp is
 * older than three hours.
 */
package com.belrifen.antara.query.domain;

import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

/**
 * Entity to persist dates between some dates to filter or find things on database
 *
 */
public class SessionQueryDateHelper implements Serializable {

	private Integer id;
	private String idSessionQueryDateHelper;
	/**
	 * One day of the span: a span two days long gives three rows, and an end before the start
	 * gives no rows but still returns the key.
	 */
	private LocalDate identifierDate;
	private String usuarioStamp;
	private Date dataStamp;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getIdSessionQueryDateHelper() {
		return idSessionQueryDateHelper;
	}

	public void setIdSessionQueryDateHelper(String idSessionQueryDateHelper) {
		this.idSessionQueryDateHelper = idSessionQueryDateHelper;
	}

	public LocalDate getIdentifierDate() {
		return identifierDate;
	}

	public void setIdentifierDate(LocalDate identifierDate) {
		this.identifierDate = identifierDate;
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		this.dataStamp = dataStamp;
	}

}

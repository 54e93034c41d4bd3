/*
 * Serializable row that lets a set of numbers or strings sit in a table, so HQL can filter against
 * it by sub-select. SessionQueryHelperService gives every row of one batch the same UUID key and
 * deletes the batch by that key. DeleteSessionQueryHelperService purges rows whose dataStamp is
 * over a day old.
 */
package com.belrifen.antara.query.domain;

import java.io.Serializable;
import java.util.Date;

/**
 *
 *		Essa entidade permite armazenar listas de ids ou strings temporariamente na base de dados, usada para filtrar ou
 *		efetuar select por HQL usando essas listas
 *
 */
public class SessionQueryHelper implements Serializable {

	private Integer id;
	private String idSessionQueryHelper;
	/**
	 * The column read by the sub-select that replaces "<set>"; rows written from strings leave it
	 * null.
	 */
	private Long identifierNumeric;
	private String identifierString;

	private String usuarioStamp;
	private Date dataStamp;

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getId() {
		return id;
	}

	public void setIdSessionQueryHelper(String idSessionQueryHelper) {
		this.idSessionQueryHelper = idSessionQueryHelper;
	}

	public String getIdSessionQueryHelper() {
		return idSessionQueryHelper;
	}

	public void setIdentifierNumeric(Long identifierNumeric) {
		this.identifierNumeric = identifierNumeric;
	}

	public Long getIdentifierNumeric() {
		return identifierNumeric;
	}

	public void setIdentifierString(String identifierString) {
		this.identifierString = identifierString;
	}

	public String getIdentifierString() {
		return identifierString;
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		this.dataStamp = dataStamp;
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}

}

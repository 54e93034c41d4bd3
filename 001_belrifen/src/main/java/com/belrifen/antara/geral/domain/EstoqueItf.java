/*
 * Read-only contract exposing a company, user stamp, movement date and item list.
 */
package com.belrifen.antara.geral.domain;

import java.util.List;

import org.joda.time.LocalDate;

public interface EstoqueItf {

	Empresa getEmpresa();

	String getUsuarioStamp();

	List<? extends ItemEstoqueItf> getList();

	LocalDate getDtMovimento();

}

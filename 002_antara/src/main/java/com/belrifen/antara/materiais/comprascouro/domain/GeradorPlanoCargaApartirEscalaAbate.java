/*
 * Mutable, serializable holder of the inputs for one generation run with no behaviour of its own;
 * each field stays null until its setter is called and is read back exactly as set.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Parameters for generating load-plan items from the slaughter schedule of one day: company,
 * day, optional supplier and the user generating them.
 */
public class GeradorPlanoCargaApartirEscalaAbate implements Serializable {

	/**
	 * Fixed version id for Java serialization; changing it makes instances serialized earlier
	 * unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private Empresa empresa;
	private LocalDate diaEscalaAbate;
	private Pessoa fornecedor;
	private String usuarioStamp;

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}

	public LocalDate getDiaEscalaAbate() {
		return diaEscalaAbate;
	}

	public void setDiaEscalaAbate(LocalDate diaEscalaAbate) {
		this.diaEscalaAbate = diaEscalaAbate;
	}

	public Pessoa getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(Pessoa fornecedor) {
		this.fornecedor = fornecedor;
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}
}

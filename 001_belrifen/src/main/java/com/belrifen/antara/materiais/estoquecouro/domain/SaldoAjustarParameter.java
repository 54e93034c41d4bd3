/*
 * Holds the inputs for one stock balance adjustment as a plain serializable bean: company, balance
 * date, an entry and an exit stock operation, a stock location, an economic index, a general note
 * and a user name. Every field starts null, and each setter stores its argument as given with no
 * null or consistency check.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;

import java.io.Serializable;

public class SaldoAjustarParameter implements Serializable {

	private Empresa empresa;

	/**
	 * Joda-Time LocalDate, so the balance date has no time of day or time zone.
	 */
	private org.joda.time.LocalDate dtSaldo;

	/**
	 * Entry and exit operations are separate fields; nothing here ties them together or requires
	 * both.
	 */
	private OperacaoEstoque operacaoEstoqueEntrada;

	private OperacaoEstoque operacaoEstoqueSaida;

	private LocalizacaoEstoque localizacaoEstoque;

	private IndiceEconomico indiceEconomico;

	private String observacaoGeral;

	private String nmUsuario;

	/**
	 * The reference is stored directly, so getEmpresa returns the same object.
	 */
	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setDtSaldo(org.joda.time.LocalDate dtSaldo) {
		this.dtSaldo = dtSaldo;
	}

	public org.joda.time.LocalDate getDtSaldo() {
		return dtSaldo;
	}

	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		this.localizacaoEstoque = localizacaoEstoque;
	}

	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}

	public void setNmUsuario(String nmUsuario) {
		this.nmUsuario = nmUsuario;
	}

	public String getNmUsuario() {
		return nmUsuario;
	}

	public OperacaoEstoque getOperacaoEstoqueEntrada() {
		return operacaoEstoqueEntrada;
	}

	public void setOperacaoEstoqueEntrada(OperacaoEstoque operacaoEstoqueEntrada) {
		this.operacaoEstoqueEntrada = operacaoEstoqueEntrada;
	}

	public OperacaoEstoque getOperacaoEstoqueSaida() {
		return operacaoEstoqueSaida;
	}

	public void setOperacaoEstoqueSaida(OperacaoEstoque operacaoEstoqueSaida) {
		this.operacaoEstoqueSaida = operacaoEstoqueSaida;
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		this.indiceEconomico = indiceEconomico;
	}

	public String getObservacaoGeral() {
		return observacaoGeral;
	}

	public void setObservacaoGeral(String observacaoGeral) {
		this.observacaoGeral = observacaoGeral;
	}

}

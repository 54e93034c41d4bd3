/*
 * Carries a company, a LoteExpediente, an OrdemProducao and the two strings emExecucao and usuario
 * as plain fields with getters and setters and no other behaviour.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;

import java.io.Serializable;

public class LogMovimentoEstoqueAtivo implements Serializable {

	private Empresa empresa;
	private LoteExpediente loteExpediente;
	private OrdemProducao ordemProducao;
	private String emExecucao;
	private String usuario;
	
	public String getEmExecucao() {
		return emExecucao;
	}
	/**
	 * Unlike the bound beans beside it in this package, these setters notify no listener; they
	 * only assign.
	 */
	public void setEmExecucao(String emExecucao) {
		this.emExecucao = emExecucao;
	}
	public Empresa getEmpresa() {
		return empresa;
	}
	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}
	public LoteExpediente getLoteExpediente() {
		return loteExpediente;
	}
	public void setLoteExpediente(LoteExpediente loteExpediente) {
		this.loteExpediente = loteExpediente;
	}
	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}
	public void setOrdemProducao(OrdemProducao ordemProducao) {
		this.ordemProducao = ordemProducao;
	}
	public String getUsuario() {
		return usuario;
	}
	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}
}

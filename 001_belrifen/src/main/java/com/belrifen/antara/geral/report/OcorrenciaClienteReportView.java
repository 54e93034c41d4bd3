/*
 * Report row for one client occurrence, filled by OcorrenciaClienteReportBO from its HQL query.
 */
package com.belrifen.antara.geral.report;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Entidade que contém as informações necessárias para a impressão do relatório de ocorrências do cliente.
 * 
 */
public class OcorrenciaClienteReportView implements Serializable {

	/**
	 * Each field name matches a select alias in OcorrenciaClienteReportBO.report, where the row
	 * values come from.
	 */
	private Integer idOcorrenciaCliente;

	private LocalDate dtOcorrencia;
	
	private String txOcorrencia;
	
	private String txFonte;
	
	/**
	 * Comes from nmRazaoSocial of the client joined to the occurrence, not from the occurrence
	 * itself.
	 */
	private String nmRazaoSocialCliente;
	
	public Integer getIdOcorrenciaCliente() {
		return idOcorrenciaCliente;
	}

	public void setIdOcorrenciaCliente(Integer idOcorrenciaCliente) {
		this.idOcorrenciaCliente = idOcorrenciaCliente;
	}
	
	public LocalDate getDtOcorrencia() {
		return dtOcorrencia;
	}

	public void setDtOcorrencia(LocalDate dtOcorrencia) {
		this.dtOcorrencia = dtOcorrencia;
	}

	public String getTxOcorrencia() {
		return txOcorrencia;
	}

	public void setTxOcorrencia(String txOcorrencia) {
		this.txOcorrencia = txOcorrencia;
	}

	public String getTxFonte() {
		return txFonte;
	}

	public void setTxFonte(String txFonte) {
		this.txFonte = txFonte;
	}

	public String getNmRazaoSocialCliente() {
		return nmRazaoSocialCliente;
	}

	public void setNmRazaoSocialCliente(String nmRazaoSocialCliente) {
		this.nmRazaoSocialCliente = nmRazaoSocialCliente;
	}

}

/*
 * Serializable report row that pairs a production order id and number with a year letter, a
 * company letter, a cor code/name pair and an arti name. It is filled and read only through plain
 * accessors. Its id is exposed through OPReportView, so it can be matched with the other views of
 * the same order.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import java.io.Serializable;

/**
 * Has no ordering or hashing of its own, so instances compare and hash by identity.
 */
public class OPMedidoraReportView implements Serializable,OPReportView {

	private Integer orprIdOrdemProducao;
	
	/**
	 * Kept separate from orprIdOrdemProducao: the id is what OPReportView exposes, while this
	 * number is carried only as report data.
	 */
	private Integer orprNrOrdemProducao;
	
	private String leanTxLetraAno;
	
	private String emprCdLetraEmpresa;
	
	private String corCdDetalheCaracteristica;
	private String corNmDetalheCaracteristica;
	
	private String artiNmDetalheCaracteristica;
	
	/**
	 * Satisfies OPReportView; this id, not orprNrOrdemProducao, is the value code working through
	 * the interface sees.
	 */
	@Override
	public Integer getOrprIdOrdemProducao() {
		return orprIdOrdemProducao;
	}

	public void setOrprIdOrdemProducao(Integer orprIdOrdemProducao) {
		this.orprIdOrdemProducao = orprIdOrdemProducao;
	}

	public Integer getOrprNrOrdemProducao() {
		return orprNrOrdemProducao;
	}

	public void setOrprNrOrdemProducao(Integer orprNrOrdemProducao) {
		this.orprNrOrdemProducao = orprNrOrdemProducao;
	}

	public String getLeanTxLetraAno() {
		return leanTxLetraAno;
	}

	public void setLeanTxLetraAno(String leanTxLetraAno) {
		this.leanTxLetraAno = leanTxLetraAno;
	}

	public String getEmprCdLetraEmpresa() {
		return emprCdLetraEmpresa;
	}

	public void setEmprCdLetraEmpresa(String emprCdLetraEmpresa) {
		this.emprCdLetraEmpresa = emprCdLetraEmpresa;
	}

	public String getCorCdDetalheCaracteristica() {
		return corCdDetalheCaracteristica;
	}

	public void setCorCdDetalheCaracteristica(String corCdDetalheCaracteristica) {
		this.corCdDetalheCaracteristica = corCdDetalheCaracteristica;
	}

	public String getCorNmDetalheCaracteristica() {
		return corNmDetalheCaracteristica;
	}

	public void setCorNmDetalheCaracteristica(String corNmDetalheCaracteristica) {
		this.corNmDetalheCaracteristica = corNmDetalheCaracteristica;
	}

	public String getArtiNmDetalheCaracteristica() {
		return artiNmDetalheCaracteristica;
	}

	public void setArtiNmDetalheCaracteristica(String artiNmDetalheCaracteristica) {
		this.artiNmDetalheCaracteristica = artiNmDetalheCaracteristica;
	}
}

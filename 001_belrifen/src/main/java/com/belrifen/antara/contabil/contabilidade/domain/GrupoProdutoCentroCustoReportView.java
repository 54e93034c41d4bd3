/*
 * Report row that pairs a product group (code and description) with a management structure (code
 * and description), as plain getters and setters with no change events.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import java.io.Serializable;

/**
 * View para pegar todos os dados do grupo produto / centro custo, e apresentar no relatório.
 *
 */
public class GrupoProdutoCentroCustoReportView implements Serializable {
	
	/**
	 * Codes are boxed Integers, so a report row can leave either code null.
	 */
	private Integer cdGrupoProduto;
	private String dsGrupoProduto;
	private Integer cdEstruturaGerencial;
	private String dsEstruturaGerencial;
	public Integer getCdGrupoProduto() {
		return cdGrupoProduto;
	}
	public void setCdGrupoProduto(Integer cdGrupoProduto) {
		this.cdGrupoProduto = cdGrupoProduto;
	}
	public String getDsGrupoProduto() {
		return dsGrupoProduto;
	}
	public void setDsGrupoProduto(String dsGrupoProduto) {
		this.dsGrupoProduto = dsGrupoProduto;
	}
	public Integer getCdEstruturaGerencial() {
		return cdEstruturaGerencial;
	}
	public void setCdEstruturaGerencial(Integer cdEstruturaGerencial) {
		this.cdEstruturaGerencial = cdEstruturaGerencial;
	}
	public String getDsEstruturaGerencial() {
		return dsEstruturaGerencial;
	}
	public void setDsEstruturaGerencial(String dsEstruturaGerencial) {
		this.dsEstruturaGerencial = dsEstruturaGerencial;
	}
	
	

}

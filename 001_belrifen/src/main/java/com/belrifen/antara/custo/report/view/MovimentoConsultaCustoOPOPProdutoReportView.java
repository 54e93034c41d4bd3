/*
 * Extends the synthetic cost report row with a product name and a product code, plain strings that
 * are stored and returned unchanged, while the principal-or-managerial choice goes straight to the
 * parent constructor.
 */
package com.belrifen.antara.custo.report.view;

import com.belrifen.antara.enums.PrincipalGerencial;

public class MovimentoConsultaCustoOPOPProdutoReportView extends MovimentoConsultaCustoOPSinteticoReportView {

	private static final long serialVersionUID = 1L;

	private String nmProduto;
	private String cdProduto;


	public MovimentoConsultaCustoOPOPProdutoReportView(PrincipalGerencial principalGerencial) {
		super(principalGerencial);
	}

	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public String getCdProduto() {
		return cdProduto;
	}
}

package com.belrifen.antara.custo.report.domain;

import java.io.Serializable;

public class CustoPesagemFormulaAlterada implements Serializable {
	
	private Integer idCor;
	/** Mes que foi feita a alteracao na versao da fomula */
	private Integer nrMesAlteracao;
	
	
	public Integer getIdCor() {
		return idCor;
	}
	public void setIdCor(Integer idCor) {
		this.idCor = idCor;
	}
	public Integer getNrMesAlteracao() {
		return nrMesAlteracao;
	}
	public void setNrMesAlteracao(Integer nrMesAlteracao) {
		this.nrMesAlteracao = nrMesAlteracao;
	}
}

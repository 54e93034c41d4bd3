/*
 * Response for the open-tables endpoint. It holds the list of tables, or a fault message when the
 * query fails.
 */
package com.belrifen.antara.classificacao.ordemproducao.rest.domain;

import java.util.ArrayList;
import java.util.List;

public class MesaClassificacaoAbertaResult  {

    private String fault;
	private List<MesaClassificacaoResult> mesas;
	
	public MesaClassificacaoAbertaResult() {
		super();
	}

	public MesaClassificacaoAbertaResult(String fault) {
		this.fault = fault;
	}

	public String getFault() {
		return fault;
	}

	public void setFault(String fault) {
		this.fault = fault;
	}

	public List<MesaClassificacaoResult> getMesas() {
		return mesas;
	}

	public void setMesas(List<MesaClassificacaoResult> mesas) {
		this.mesas = mesas;
	}
	
	/**
	 * Creates the list on first use so tables can be added to a result whose list was never set.
	 */
	public void addMesa(MesaClassificacaoResult mesaResult) {
		if (this.mesas == null) {
			mesas = new ArrayList<>();
		}
		
		mesas.add(mesaResult);		
	}

}

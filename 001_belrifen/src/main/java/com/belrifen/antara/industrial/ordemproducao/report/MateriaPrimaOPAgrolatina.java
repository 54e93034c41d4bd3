/*
 * Movement entry whose batch text is replaced by a free-form origin string, which stays null until
 * setOrigem is called.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.industrial.ordemproducao.bo.MovimentoItemEntradaOp;

public class MateriaPrimaOPAgrolatina extends MovimentoItemEntradaOp {
	
	private String origem;
	
	public void setOrigem(String origem) {
		this.origem = origem;
	}
	
	@Override
	public String getBatchToString() {
		return this.origem;
	}

}

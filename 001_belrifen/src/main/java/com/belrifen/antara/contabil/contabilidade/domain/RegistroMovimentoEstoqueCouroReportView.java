package com.belrifen.antara.contabil.contabilidade.domain;

public class RegistroMovimentoEstoqueCouroReportView extends
		RegistroMovimentoEstoqueReportView {
	
	/**
	 * Para couro nao consta relatorio com valores.
	 */
	@Override
	public Double getVlMovimento() {
		// Leather movements never show a value, so value columns and signed value come out empty
		// or zero.
		return null;
	}

	@Override
	public boolean isCouro() {
		return true;
	}

}

package com.belrifen.antara.contabil.contabilidade.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.List;

/**
 * Classe visual para geração de relatórios de orçamentos.<br>
 * Nas telas de consulta de orçamentos previsto x realizado, 
 * devemos ter uma coluna com a descrição principal da linha (ou o resumo da linha, geralmente) 
 * e um conjunto de colunas para os meses e períodos lançados (trimestre, bimestre, ...)
 * 
 */

public interface ConsultaOrcamentoRowView<T extends ConsultaOrcamentoColumnView> {

	public String getRowTitle();
	public List<T> getColumns();
	
	/**
	 * The column values are summed and then rounded to 3 decimals, so any rounding happens after
	 * the sum.
	 */
	public default Double getVlTotalBase() {
		Double vlTotalBase = this.getColumns().stream().mapToDouble(ConsultaOrcamentoColumnView::getVlBase).sum();
		return DecimalUtil.arredondar(vlTotalBase, 3);
	}
	
	public default Double getVlTotalComparado() {
		Double vlTotalComparado = this.getColumns().stream().mapToDouble(ConsultaOrcamentoColumnView::getVlComparado).sum();
		return DecimalUtil.arredondar(vlTotalComparado, 3);
	}
	
	/**
	 * If the compared total is zero, the result is 0.0 rather than the negative base. The check
	 * uses the already rounded total.
	 */
	public default Double getVlTotalDiferenca() {
		if(this.getVlTotalComparado() != 0)
			return DecimalUtil.subtrair(2, this.getVlTotalComparado(), this.getVlTotalBase());
		return 0.0;
	}
	
	public default Double getPeTotalDiferenca() {
		if(this.getVlTotalComparado() != 0) {
			// The percentage is 100 minus the relation between the compared and base totals. For
			// example, a relation of 80 gives a difference of 20.
			Double relacao = DecimalUtil.relacao(this.getVlTotalComparado(), this.getVlTotalBase(), 2);  
			return DecimalUtil.subtrair(2, 100.00, relacao);
		}
		return 0.0;
	}
	
}

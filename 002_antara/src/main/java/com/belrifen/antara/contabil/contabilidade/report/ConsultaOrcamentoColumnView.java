package com.belrifen.antara.contabil.contabilidade.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

/**
 * Interface generica do modulo de orçamento que possui as informacoes necessarias
 * para geracao de cada coluna do relatorio de previsto x realizado
 *
 */
public interface ConsultaOrcamentoColumnView {

	/**
	 * @return o nome da coluna no relatorio
	 */
	public String getColumnTitle();
	
	/**
	 * @return o valor base (previsto) deste registro
	 */
	public Double getVlBase();
	
	/**
	 * @return o valor comparado (realizado para este orçamento)
	 */
	public Double getVlComparado();
	
	/**
	 * @return a diferença entre previsto e realizado (vlComparado - vlBase)
	 */
	default public Double getVlDiferenca(){
		// Missing either side gives a difference of 0 rather than null, so totals never see null.
		if(getVlBase() == null || getVlComparado() == null) {
			return 0D;
		}
		return DecimalUtil.subtrair(2, getVlComparado(), getVlBase());
	};
	
	/**
	 * @return o percentual (relacao entre diferenca e base)
	 */
	default public Double getPeDiferenca() {
		// Null base gives null, zero base gives 0 to avoid dividing by zero; otherwise e.g. base
		// 200, difference 50 gives the relation of the two at 8 decimals.
		if(getVlBase() == null) {
			return null;
			
		}else if(getVlBase().doubleValue() == 0D) {
			return 0D;
		}
		
		return DecimalUtil.relacao(getVlBase(), getVlDiferenca(), 8, false);
	}
}

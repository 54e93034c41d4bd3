/*
 * Provides static cost formulas over one EvolucaoCustoMateriaPrimaReportView row. vlPesoTotal, the
 * document weight plus the flow weight, is the denominator for unit cost, average cost and
 * paid-weight percentage. Each division is guarded so a non-positive denominator yields 0.
 * Unrecovered ICMS and the PIS/COFINS sum feed custoUnitario and custoMedioComIcmsNaoRecuperado.
 */
package com.belrifen.antara.industrial.custo.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

/** Classe que implementa a regra de calculo para o relatório Custo Matéria Prima Evolutivo */
public class CustoMateriaPrimaUtil {
	
	/** Calcula o valor do icms não recuperado, com base no valor do icms e o valor do indice mensal */
	public static Double valorIcmsNaoRecuperado(EvolucaoCustoMateriaPrimaReportView custoMateriaPrima) {
		// ICMS times the monthly index at 6 decimals: 200 × 0.5 gives 100.
		return DecimalUtil.multiplicar(custoMateriaPrima.getInfoVlIcms(), custoMateriaPrima.getValorMensalIndice(), 6);
	}
	
	/** Custo Unitário do produto */
	public static Double custoUnitario(EvolucaoCustoMateriaPrimaReportView custoMateriaPrima, boolean comIcms) {
		// Adds payable, freight, insurance and other values. It adds unrecovered ICMS only when
		// comIcms is set, always subtracts PIS/COFINS, and divides by total weight. Example:
		// 1000+100=1100, +100 ICMS=1200, -50=1150, over 500 gives 2.3.
		double vlTotalNota = DecimalUtil.somar(6, custoMateriaPrima.getVlPagar(), custoMateriaPrima.getVlFrete(), custoMateriaPrima.getVlSeguro(), custoMateriaPrima.getVlOutros());
		if (comIcms)
			vlTotalNota = DecimalUtil.somar(vlTotalNota, valorIcmsNaoRecuperado(custoMateriaPrima), 6);
		vlTotalNota = DecimalUtil.subtrair(vlTotalNota, vlPisCofins(custoMateriaPrima), 6);
		return vlPesoTotal(custoMateriaPrima) > 0 ? DecimalUtil.dividir(vlTotalNota, vlPesoTotal(custoMateriaPrima), 6) : new Double(0d);
	}	
	
	public static Double vlPisCofins(EvolucaoCustoMateriaPrimaReportView custoMateriaPrima) {
		return DecimalUtil.somar(custoMateriaPrima.getInfoVlPis(), custoMateriaPrima.getInfoVlCofins(), 6);
	}
	
	/**
	 * Computes (document + flow - tannery weight) × 100 over document + flow; 400, 100 and 50 give
	 * 450×100/500 = 90.
	 */
	public static Double percentualQtdePesoPago(EvolucaoCustoMateriaPrimaReportView custoMateriaPrima) {
		double pePesoPago = DecimalUtil.somar(custoMateriaPrima.getQupeVlPesoDocumento(), custoMateriaPrima.getQupeVlPesoFluxo(), 6);
		pePesoPago = DecimalUtil.subtrair(pePesoPago, custoMateriaPrima.getQupeVlPesoCurtume(), 6);
		pePesoPago = DecimalUtil.multiplicar(pePesoPago, 100);
		return vlPesoTotal(custoMateriaPrima) > 0 ? DecimalUtil.dividir(pePesoPago, vlPesoTotal(custoMateriaPrima), 6) : new Double(0d);
	}
	
	/**
	 * Gives this row's weight as a percentage of the state total; 500 of 2000 gives 25, and a
	 * non-positive state total gives 0.
	 */
	public static Double percentualQtdePeso(EvolucaoCustoMateriaPrimaReportView custoMateriaPrima) {
		double qtPeso = vlPesoTotal(custoMateriaPrima);
		qtPeso = DecimalUtil.multiplicar(qtPeso, 100);
		return custoMateriaPrima.getTotalPesoPorEstado() > 0 ? DecimalUtil.dividir(qtPeso, custoMateriaPrima.getTotalPesoPorEstado(), 6) : new Double(0d);
	}
	
	public static Double vlPesoTotal(EvolucaoCustoMateriaPrimaReportView custoMateriaPrima) {
		return DecimalUtil.somar(custoMateriaPrima.getQupeVlPesoDocumento(), custoMateriaPrima.getQupeVlPesoFluxo(), 6);
	}
	
	/**
	 * Sums the document and flow piece counts (getQupeQtPeles...), not the weights used by
	 * vlPesoTotal.
	 */
	public static Double qtPesoTotal(EvolucaoCustoMateriaPrimaReportView custoMateriaPrima) {
		return DecimalUtil.somar(custoMateriaPrima.getQupeQtPelesDocumento(), custoMateriaPrima.getQupeQtPelesFluxo(), 6);
	}
	
	/**
	 * Uses the same terms as custoUnitario with comIcms true, but the final division keeps 2
	 * decimals instead of 6.
	 */
	public static Double custoMedioComIcmsNaoRecuperado(EvolucaoCustoMateriaPrimaReportView custoMPView) {
		Double result = DecimalUtil.somar(6, custoMPView.getVlPagar(), custoMPView.getVlSeguro(), custoMPView.getVlOutros(), custoMPView.getVlFrete(), valorIcmsNaoRecuperado(custoMPView));
		result = DecimalUtil.subtrair(result, vlPisCofins(custoMPView), 6);
		return vlPesoTotal(custoMPView) > 0 ? DecimalUtil.dividir(result, vlPesoTotal(custoMPView), 2).doubleValue() : 0D;
	}
}

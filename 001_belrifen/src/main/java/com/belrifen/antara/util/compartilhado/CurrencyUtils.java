/*
 * Turns a monthly interest rate in percent into the compounded rate for a number of days, using
 * 30-day months.
 */
package com.belrifen.antara.util.compartilhado;

public class CurrencyUtils {
	
	public static double calculaPercentualJuros(Double taxaJurosMes, Integer qntDias){
		Double taxa = calculaTaxaJuros(taxaJurosMes, qntDias);
		return DecimalUtil.multiplicar(taxa, 100d, 2);
	}
	
	public static double calculaTaxaJuros(Double taxaJurosMes, Integer qntDias){
		if(taxaJurosMes == null){
			return 0;
		}
		
		// For example, 3% a month becomes a daily factor of 1.03^(1/30), and 30 days bring it back
		// to about 0.03.
		Double valor = Math.pow(DecimalUtil.dividir(taxaJurosMes, 100d, 4) + 1, DecimalUtil.dividir(1d, 30d, 6));
		
		return DecimalUtil.roundDouble(Math.pow(valor, qntDias) - 1 ,4);
	}
}

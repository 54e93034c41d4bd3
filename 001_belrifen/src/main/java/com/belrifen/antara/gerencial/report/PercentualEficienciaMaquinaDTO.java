/*
 * Carries summed minute totals for one adjusted informe date and derives efficiency and
 * productivity percentages from them.
 */
package com.belrifen.antara.gerencial.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class PercentualEficienciaMaquinaDTO implements Serializable {
	
	private LocalDate dtInformeAjustado;
	private Double totalMinutosTrabalharMenosAlmoco;
	private Double totalMinutosTrabalhadosSemRegra;
	private Double totalTempoPadrao;
	
	public LocalDate getDtInformeAjustado() {
		return dtInformeAjustado;
	}

	public void setDtInformeAjustado(LocalDate dtInformeAjustado) {
		this.dtInformeAjustado = dtInformeAjustado;
	}

	public Double getTotalMinutosTrabalhadosSemRegra() {
		return totalMinutosTrabalhadosSemRegra;
	}

	public void setTotalMinutosTrabalhadosSemRegra(
			Double totalMinutosTrabalhadosSemRegra) {
		this.totalMinutosTrabalhadosSemRegra = totalMinutosTrabalhadosSemRegra;
	}

	public Double getTotalMinutosTrabalharMenosAlmoco() {
		return totalMinutosTrabalharMenosAlmoco;
	}

	public void setTotalMinutosTrabalharMenosAlmoco(
			Double totalMinutosTrabalharMenosAlmoco) {
		this.totalMinutosTrabalharMenosAlmoco = totalMinutosTrabalharMenosAlmoco;
	}

	/**
	 * Multiplies worked minutes by 100 and divides by minutes to work minus lunch, each step
	 * through DecimalUtil with 2 as its last argument; for example, 420 worked of 480 gives 87.5.
	 * If either call throws, the stack trace is printed and 0 is returned instead of the exception
	 * propagating.
	 */
	public Double getPercentualEficiencia() { 
		try {
			Double result = DecimalUtil.multiplicar(getTotalMinutosTrabalhadosSemRegra(), 100d, 2);
			result = DecimalUtil.dividir(result, getTotalMinutosTrabalharMenosAlmoco(), 2);
			return result;
		}catch (Exception e) {
			e.printStackTrace();
			return 0d;
		}		
	}
	
	public Double getTotalTempoPadrao() {
		return totalTempoPadrao;
	}

	public void setTotalTempoPadrao(Double totalTempoPadrao) {
		this.totalTempoPadrao = totalTempoPadrao;
	}

	/**
	 * Multiplies standard time by 100 and divides by worked minutes; for example, 300 of 400 gives
	 * 75. A failure returns 0, as in getPercentualEficiencia.
	 */
	public Double getPercentualProdutividade() {
		try {
			return DecimalUtil.dividir(
						DecimalUtil.multiplicar(getTotalTempoPadrao(), 100d, 2), 
					getTotalMinutosTrabalhadosSemRegra(), 2);
		}catch (Exception e) {
			e.printStackTrace();
			return 0d;
		}		
	}
	
}

/*
 * Accumulates remessa and retorno totals over a set of distinct days and divides each total by the
 * day count to give a daily mean; a day added twice counts once, and with no days both means are
 * 0.
 */
package com.belrifen.antara.venda.beneficiamento.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.HashSet;
import java.util.Set;

import org.joda.time.LocalDate;

public class MediaDiaView {
	
	private Set<LocalDate> dias = new HashSet<LocalDate>();
	private double pcRemessa = 0;
	private double pcRetorno = 0;
	
	public void addDia(LocalDate dia) {
		dias.add(dia);
	}
	
	/**
	 * Null quantities add nothing, and quantities may be added without any day being registered.
	 */
	public void addQuantidades(Double pcRemessa, Double pcRetorno) {
		this.pcRemessa += checkNotNull(pcRemessa);
		this.pcRetorno += checkNotNull(pcRetorno);
	}
	
	private double checkNotNull(Double qtde) {
		return qtde != null ? qtde.doubleValue() : 0;
	}
	
	public double mediaRemessa() {
		return media(pcRemessa);
	}
	
	public double mediaRetorno() {
		return media(pcRetorno);
	}
	
	private double media(double qtde) {
		if (!dias.isEmpty()) {
			return DecimalUtil.dividir(qtde, dias.size(), 0);
		}
		return 0;
	}
}

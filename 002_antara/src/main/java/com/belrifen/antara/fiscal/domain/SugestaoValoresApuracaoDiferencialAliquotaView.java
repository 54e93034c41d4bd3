/*
 * Plain holder for five suggested amounts used in a differential-rate calculation: the ICMS credit
 * balance from the previous period, the ICMS debit on outputs, the FCP debit, the ICMS credit and
 * the previous FCP credit balance. Unlike the DTO classes that default amounts to 0, these getters
 * return null for any value never set, so callers must check for null before doing arithmetic.
 */
package com.belrifen.antara.fiscal.domain;

import java.io.Serializable;

public class SugestaoValoresApuracaoDiferencialAliquotaView implements Serializable {
	
	/**
	 * The five amounts are independent; nothing here keeps them consistent with each other.
	 */
	private Double vlSaldoCredorICMSPeriodoAnterior;
	private Double vlSaidaDebitoICMS;
	private Double vlDebitoFCP;
	private Double vlCreditoICMS;
	private Double vlSaldoCredorAnteriorFCP;
	
	public Double getVlSaldoCredorICMSPeriodoAnterior() {
		return vlSaldoCredorICMSPeriodoAnterior;
	}
	
	public void setVlSaldoCredorICMSPeriodoAnterior(Double vlSaldoCredorICMSPeriodoAnterior) {
		this.vlSaldoCredorICMSPeriodoAnterior = vlSaldoCredorICMSPeriodoAnterior;
	}
	
	public Double getVlSaidaDebitoICMS() {
		return vlSaidaDebitoICMS;
	}
	
	public void setVlSaidaDebitoICMS(Double vlSaidaDebitoICMS) {
		this.vlSaidaDebitoICMS = vlSaidaDebitoICMS;
	}
	
	public Double getVlDebitoFCP() {
		return vlDebitoFCP;
	}
	
	public void setVlDebitoFCP(Double vlDebitoFCP) {
		this.vlDebitoFCP = vlDebitoFCP;
	}
	
	public Double getVlCreditoICMS() {
		return vlCreditoICMS;
	}
	
	public void setVlCreditoICMS(Double vlCreditoICMS) {
		this.vlCreditoICMS = vlCreditoICMS;
	}
	
	public Double getVlSaldoCredorAnteriorFCP() {
		return vlSaldoCredorAnteriorFCP;
	}
	
	public void setVlSaldoCredorAnteriorFCP(Double vlSaldoCredorAnteriorFCP) {
		this.vlSaldoCredorAnteriorFCP = vlSaldoCredorAnteriorFCP;
	}
}

/*
 * Holds the inputs and results of one ICMS calculation: the constructor takes the item index and
 * the nature, and CalculadoraICMS fills every result field.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;

public class CalculoICMS {
	
	private ItemNotaClienteIdx itemNotaClienteIdx;
	private ItemNatureza itemNatureza;
	
	/**
	 * Rounded to 2 places. It must be set before the tax step, because calcularICMS multiplies it
	 * by peImposto.
	 */
	private Double vlBaseCalculo;
	/**
	 * Rates here are stored as fractions, e.g. 20% is kept as 0.2, because the calculator divides
	 * by 100 before setting them.
	 */
	private Double peReducaoBase;
	/**
	 * Amount removed from the base; it is 0 when the nature has no positive reduction.
	 */
	private Double vlReducaoBase;
	private Double peDiferimento;
	/**
	 * Deferred share of the tax; it is 0 unless the deferral branch ran. vlImposto already has
	 * this amount subtracted.
	 */
	private Double vlDiferimento;
	private Double peImposto;
	private Double vlImposto;
	
	public CalculoICMS(ItemNotaClienteIdx itemNotaClienteIdx, ItemNatureza itemNatureza) {
		this.itemNotaClienteIdx = itemNotaClienteIdx;
		this.itemNatureza = itemNatureza;
	}
	
	public ItemNotaClienteIdx getItemNotaClienteIdx() {
		return itemNotaClienteIdx;
	}
	
	public void setItemNotaClienteIdx(ItemNotaClienteIdx itemNotaClienteIdx) {
		this.itemNotaClienteIdx = itemNotaClienteIdx;
	}
	
	public ItemNatureza getItemNatureza() {
		return itemNatureza;
	}
	
	public void setItemNatureza(ItemNatureza itemNatureza) {
		this.itemNatureza = itemNatureza;
	}
	
	public Double getVlBaseCalculo() {
		return vlBaseCalculo;
	}
	
	public void setVlBaseCalculo(Double vlBaseCalculo) {
		this.vlBaseCalculo = vlBaseCalculo;
	}
	
	public Double getPeReducaoBase() {
		return peReducaoBase;
	}
	
	public void setPeReducaoBase(Double peReducaoBase) {
		this.peReducaoBase = peReducaoBase;
	}
	
	public Double getVlReducaoBase() {
		return vlReducaoBase;
	}
	
	public void setVlReducaoBase(Double vlReducaoBase) {
		this.vlReducaoBase = vlReducaoBase;
	}
	
	public Double getPeDiferimento() {
		return peDiferimento;
	}
	
	public void setPeDiferimento(Double peDiferimento) {
		this.peDiferimento = peDiferimento;
	}
	
	public Double getVlDiferimento() {
		return vlDiferimento;
	}
	
	public void setVlDiferimento(Double vlDiferimento) {
		this.vlDiferimento = vlDiferimento;
	}
	
	public Double getPeImposto() {
		return peImposto;
	}
	
	public void setPeImposto(Double peImposto) {
		this.peImposto = peImposto;
	}
	
	public Double getVlImposto() {
		return vlImposto;
	}
	
	public void setVlImposto(Double vlImposto) {
		this.vlImposto = vlImposto;
	}
}

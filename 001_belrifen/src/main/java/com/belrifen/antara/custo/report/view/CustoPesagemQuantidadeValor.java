/*
 * Accumulates weighing cost, weight and opening and closing quantities, and works out cost per
 * weight, yield and managerial cost from whatever totals it holds when called. addCustoPesagem
 * folds another instance's five amounts into this one, so after merging every ratio is a ratio of
 * the sums, not an average of ratios. Divisions go through the public dividir, which maps any
 * exception from DecimalUtil.dividir to 0 rather than null.
 */
package com.belrifen.antara.custo.report.view;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class CustoPesagemQuantidadeValor implements Serializable {

	private Double vlCustoPesagem;
	
	private Double qtPrincipalOP;
	
	private Double vlPesoaRealOP;

	private Double qtEncerramento;
	private Double qtEncerramentoGer;
	
	/**
	 * Read and written only through its accessors, and addCustoPesagem leaves it unchanged.
	 */
	private boolean alterado;
	
	public Double getVlCustoPesagem() {
		return vlCustoPesagem;
	}

	public void setVlCustoPesagem(Double vlCustoPesagem) {
		this.vlCustoPesagem = vlCustoPesagem;
	}
	public void setQtEncerramento(Double qtEncerramento) {
		this.qtEncerramento = qtEncerramento;
	}
	public Double getQtEncerramento() {
		return qtEncerramento;
	}
	public void setQtEncerramentoGer(Double qtEncerramentoGer) {
		this.qtEncerramentoGer = qtEncerramentoGer;
	}
	public Double getQtEncerramentoGer() {
		return qtEncerramentoGer;
	}
	
	public void setQtPrincipalOP(Double qtPrincipalOP) {
		this.qtPrincipalOP = qtPrincipalOP;
	}
	
	public Double getQtPrincipalOP() {
		return this.qtPrincipalOP;
	}
	
	
	public void setVlPesoaRealOP(Double vlPesoaRealOP) {
		this.vlPesoaRealOP = vlPesoaRealOP;
	}
	
	public Double getVlPesoaRealOP() {
		return vlPesoaRealOP;
	}
	
	/**
	 * valor de Pesagem / Peso real 
	 */
	public Double getVlCustoPesoReal() {
		return this.dividir( this.vlCustoPesagem, this.vlPesoaRealOP );
	}
	
	
	/**
	 * (valor de Pesagem / Peso real) / Rendimento 
	 */
	public Double getVlCustoGerencial() {
		// Cost per weight divided by the yield factor (managerial per weight), at 8 decimal places;
		// a zero weight or yield gives 0.
		return this.dividir(
						this.dividir( this.vlCustoPesagem, this.vlPesoaRealOP ) ,
							this.getRendimento()
					);
	}
	
	/**
	 * Fator de Rendimento = [ Qt.Encerramento Gerencial / Qt.Encerramento ] / [ Peso Real / Qt.Unidade Principal OP ] 
	 */
	public Double getRendimento() {
		// Example: vlPesoaRealOP 1200 over qtPrincipalOP 100 gives 12, and qtEncerramentoGer 1800
		// over qtEncerramento 90 gives 20, so the yield is about 1.667. A cost of 6000 then gives
		// 5 per weight and a managerial cost of 5 divided by 1.667, which is 3.
		Double fatorAbertura = this.dividir( this.vlPesoaRealOP, this.qtPrincipalOP );			
		Double fatorEncerramento = this.dividir( this.qtEncerramentoGer, this.qtEncerramento );
		// The closing factor is managerial per principal, as in CustoPesagemPorTipoOPRepView.
		Double rendimento = this.dividir( fatorEncerramento, fatorAbertura );
			
		return rendimento;
	}
	
	
	public Double dividir(Double dividendo, Double divisor) {
		try {
			return DecimalUtil.dividir( dividendo, divisor, 8 );
		} catch (Exception e) {
			return (double) 0;
		}
	}
	
	/**
	 * The argument must be non-null because its getters are called directly. Summing before
	 * dividing means a row with cost 100 and weight 50, merged with one of cost 300 and weight 50,
	 * gives a cost per weight of 400 over 100, which is 4.
	 */
	public void addCustoPesagem(CustoPesagemQuantidadeValor custoPesagemAnoComparado) {
		this.setQtEncerramento( 
					DecimalUtil.somar( 8, this.getQtEncerramento(), custoPesagemAnoComparado.getQtEncerramento() )
				);

		this.setQtEncerramentoGer( 
				DecimalUtil.somar( 8, this.getQtEncerramentoGer(), custoPesagemAnoComparado.getQtEncerramentoGer() )
			);

		this.setQtPrincipalOP( 
				DecimalUtil.somar( 8, this.getQtPrincipalOP(), custoPesagemAnoComparado.getQtPrincipalOP() )
			);

		this.setVlCustoPesagem( 
				DecimalUtil.somar( 8, this.getVlCustoPesagem(), custoPesagemAnoComparado.getVlCustoPesagem() )
			);

		
		this.setVlPesoaRealOP( 
				DecimalUtil.somar( 8, this.getVlPesoaRealOP(), custoPesagemAnoComparado.getVlPesoaRealOP() )
			);
		
	}
	public boolean isAlterado() {
		return alterado;
	}
	
	public void setAlterado(boolean alterado) {
		this.alterado = alterado;
	}

}

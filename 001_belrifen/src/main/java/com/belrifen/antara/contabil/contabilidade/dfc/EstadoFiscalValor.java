/*
 * Accumulates the quadro 3 totals of one state from the notes added to it and builds the five line
 * codes for those totals. Each code is 3, then the state code, then a digit from 1 to 5, so state
 * code 12 gives 3121 for the contabil value and 3125 for other products.
 */
package com.belrifen.antara.contabil.contabilidade.dfc;

import com.belrifen.antara.enums.ModeloDocumento;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEscritaFiscal;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class EstadoFiscalValor implements Serializable{
	
	private final String nmEstado;
	
	private final String codigoEstado;
	
	private Double vlOutrosProdutos=0D;
	
	private Double vlPetroleoEnergia=0D;
	
	private Double vlOutras=0D;
	
	private Double vlBase=0D;
	
	private Double vlContabil=0D;

	public EstadoFiscalValor(String nmEstado,String codigoEstado) {
		// A null name is stored as empty and every name is uppercased, so accept compares without
		// regard to case and treats a null key as empty too.
		this.nmEstado=nmEstado==null?"":nmEstado.toUpperCase();
		this.codigoEstado=codigoEstado;
	}
	
	public String getCodigoValorContabil(){
		return String.format("3%s1", codigoEstado);
	}
	
	public String getCodigoValorBase(){
		return String.format("3%s2", codigoEstado);
	}
	
	public String getCodigoValorOutras(){
		return String.format("3%s3", codigoEstado);
	}
	
	public String getCodigoValorPetroleoEnergia(){
		return String.format("3%s4", codigoEstado);
	}
	
	public String getCodigoValorOutrosProdutos(){
		return String.format("3%s5", codigoEstado);
	}
	
	public boolean accept(String key){
		return nmEstado.compareTo(key==null?"":key.toUpperCase())==0;
	}
	
	/**
	 * Each note's vlContabil also lands in exactly one of the two product totals, so those two add
	 * up to vlContabil. vlOutras gains the exempt and other ICMS bases together.
	 */
	public void addItemEscrita(ItemEscritaFiscal itemEscritaFiscal){
		vlContabil+=itemEscritaFiscal.getVlContabil();
		vlBase+=itemEscritaFiscal.getVlBaseIcms();
		vlOutras=DecimalUtil.somar(2, vlOutras,itemEscritaFiscal.getVlBaseIsentasIcms(),itemEscritaFiscal.getVlBaseOutrasIcms());
		if(isPetroleoEnergia(itemEscritaFiscal.getModeloDocumento())){
			vlPetroleoEnergia+=itemEscritaFiscal.getVlContabil();
		}else{
			vlOutrosProdutos+=itemEscritaFiscal.getVlContabil();
		}
	}
	
	private boolean isPetroleoEnergia(ModeloDocumento modeloDocumento) {
		return ModeloDocumento.NOTA_FISCAL_CONTA_ENERGIA_ELETRICA.equals(modeloDocumento);
	}

	public Double getValorOutrosProdutos(){
		return vlOutrosProdutos;
	}
	
	public Double getValorPetroleoEnergia(){
		return vlPetroleoEnergia;
	}
	
	public Double getValorOutras(){
		return vlOutras;
	}
	
	public Double getValorBase(){
		return vlBase;
	}
	
	public Double getValorContabil(){
		return vlContabil;
	}
}

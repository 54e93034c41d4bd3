/*
 * Holds the tax amount and calculation base of one Imposto under one ParametroIndexador, with
 * plain getters and setters and no derived values.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.venda.faturamento.domain.NotaFiscalImpostoIdxItf;

import java.io.Serializable;

/**
 * Unlike NotaFornecedorIdx, its setters fire no change events, and it declares no equals or
 * hashCode, so instances compare by reference.
 */
public class NotaFornecedorImpostoIdx implements Serializable, NotaFiscalImpostoIdxItf
{
	private Double vlImposto;
	private Double vlBaseCalculo;	
	private ParametroIndexador parametroIndexador;
	private Imposto imposto;
	
	public Imposto getImposto() 
	{
		return imposto;
	}
	public Double getVlImposto() 
	{
		return vlImposto;
	}
	public Double getVlBaseCalculo() 
	{
		return vlBaseCalculo;
	}	
	public ParametroIndexador getParametroIndexador() 
	{
		return parametroIndexador;
	}
	public void setImposto(Imposto imposto) 
	{
		this.imposto = imposto;
	}
	public void setParametroIndexador(ParametroIndexador parametroIndexador) 
	{
		this.parametroIndexador = parametroIndexador;
	}
	public void setVlBaseCalculo(Double vlBaseCalculo) 
	{
		this.vlBaseCalculo = vlBaseCalculo;
	}
	public void setVlImposto(Double vlImposto) 
	{
		this.vlImposto = vlImposto;
	}
	
}

/*
 * Plain holder for one item row: product, dtEmissao, cdNaturezaOperacao and the item, ICMS and IPI
 * values, with setters that fire no events. getValor nets the taxes out of the item value.
 */
package com.belrifen.antara.fiscal.domain;

import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class GeradorInformacaoFCINotaView implements Serializable 
{
	private Produto produto;
	private LocalDate dtEmissao;
	private Integer cdNaturezaOperacao;
	private Double vlItem;
	private Double vlIcms;
	private Double vlIpi;
	
	public Produto getProduto()
	{
		return produto;
	}
	public void setProduto(Produto produto)
	{
		this.produto = produto;
	}
	public Double getVlItem()
	{
		return vlItem;
	}
	public void setVlItem(Double vlItem)
	{
		this.vlItem = vlItem;
	}
	public Double getVlIcms()
	{
		return vlIcms;
	}
	public void setVlIcms(Double vlIcms)
	{
		this.vlIcms = vlIcms;
	}
	public Double getVlIpi()
	{
		return vlIpi;
	}
	public void setVlIpi(Double vlIpi)
	{
		this.vlIpi = vlIpi;
	}
	public LocalDate getDtEmissao()
	{
		return dtEmissao;
	}
	public void setDtEmissao(LocalDate dtEmissao)
	{
		this.dtEmissao = dtEmissao;
	}
	public Integer getCdNaturezaOperacao()
	{
		return cdNaturezaOperacao;
	}
	public void setCdNaturezaOperacao(Integer cdNaturezaOperacao)
	{
		this.cdNaturezaOperacao = cdNaturezaOperacao;
	}
	
	public Double getValor ()
	{
		// Each tax is subtracted only when present, passing 4 to DecimalUtil.subtrair: item 100,
		// ICMS 18 and IPI 10 give 72; with IPI null the result is 82.
		Double valor = this.getVlItem();
		if (this.getVlIcms() != null)
		{
			valor = DecimalUtil.subtrair(valor, this.getVlIcms(), 4);
		}
		if (this.getVlIpi() != null)
		{
			valor = DecimalUtil.subtrair(valor,  this.getVlIpi(), 4);
		}
		return valor;
	}
}

/*
 * Flat, serializable read model for listing asset items: the item id, asset number and name, the
 * group name, the supplier's trade name, the supplier invoice number and its item sequence, and
 * two acquisition dates. It holds plain values, not linked domain objects, and its setters fire no
 * change events. Dates are Joda LocalDate, so they carry no time of day or time zone.
 */
package com.belrifen.antara.contabil.imobilizado.domain;

import org.joda.time.LocalDate;

public class ItemImobilizadoQueryView 
	implements java.io.Serializable
{
	/**
	 * A fixed serialVersionUID lets serialized instances stay readable after recompiling; changing
	 * it makes streams written earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -5838319928893845641L;
	private java.lang.Integer idItemImobilizado;
	private java.lang.String nrPatrimonio;
	private java.lang.String nmItemImobilizado;
	private LocalDate dtAquisicaoItemImobilizado;
	/**
	 * Second acquisition date kept apart from the original one; both may be set independently and
	 * either may be null.
	 */
	private LocalDate dtAquisicaoNovoItemImobilizado;
	private java.lang.String nmGrupoImobilizado;
	private java.lang.String nmFantasiaFornecedor;
	/**
	 * Invoice number and item sequence are separate fields, so one invoice line is identified only
	 * by the pair.
	 */
	private java.lang.String nrNotaFiscalFornecedor;
	/**
	 * Null until set.
	 */
	private java.lang.Integer sqItemNotaFornecedor;


	public java.lang.Integer getIdItemImobilizado()
	{
		return this.idItemImobilizado;
	}
	
	public void setIdItemImobilizado(java.lang.Integer idItemImobilizado)
	{
		this.idItemImobilizado = idItemImobilizado;
	}

	public java.lang.String getNrPatrimonio()
	{
		return this.nrPatrimonio;
	}
	
	public void setNrPatrimonio(java.lang.String nrPatrimonio)
	{
		this.nrPatrimonio = nrPatrimonio;
	}

	public java.lang.String getNmItemImobilizado()
	{
		return this.nmItemImobilizado;
	}
	
	public void setNmItemImobilizado(java.lang.String nmItemImobilizado)
	{
		this.nmItemImobilizado = nmItemImobilizado;
	}

   public LocalDate getDtAquisicaoItemImobilizado()
	{
		return this.dtAquisicaoItemImobilizado;
	}
	
	public void setDtAquisicaoItemImobilizado(LocalDate dtAquisicaoItemImobilizado)
	{
		this.dtAquisicaoItemImobilizado = dtAquisicaoItemImobilizado;
	}

   public LocalDate getDtAquisicaoNovoItemImobilizado()
   {
	   return dtAquisicaoNovoItemImobilizado;
   }

   public void setDtAquisicaoNovoItemImobilizado(LocalDate dtAquisicaoNovoItemImobilizado)
   {
	   this.dtAquisicaoNovoItemImobilizado = dtAquisicaoNovoItemImobilizado;
   }

   public java.lang.String getNmGrupoImobilizado()
	{
		return this.nmGrupoImobilizado;
	}
	
	public void setNmGrupoImobilizado(java.lang.String nmGrupoImobilizado)
	{
		this.nmGrupoImobilizado = nmGrupoImobilizado;
	}

	public java.lang.String getNmFantasiaFornecedor()
	{
		return this.nmFantasiaFornecedor;
	}
	
	public void setNmFantasiaFornecedor(java.lang.String nmFantasiaFornecedor)
	{
		this.nmFantasiaFornecedor = nmFantasiaFornecedor;
	}
	
	public java.lang.String getNrNotaFiscalFornecedor()
	{
		return this.nrNotaFiscalFornecedor;
	}
	
	public void setNrNotaFiscalFornecedor(java.lang.String nrNotaFiscalFornecedor)
	{
		this.nrNotaFiscalFornecedor = nrNotaFiscalFornecedor;
	}
	
	public java.lang.Integer getSqItemNotaFornecedor()
	{
		return this.sqItemNotaFornecedor;
	}
	
	public void setSqItemNotaFornecedor(java.lang.Integer sqItemNotaFornecedor)
	{
		this.sqItemNotaFornecedor = sqItemNotaFornecedor;
	}
	

}

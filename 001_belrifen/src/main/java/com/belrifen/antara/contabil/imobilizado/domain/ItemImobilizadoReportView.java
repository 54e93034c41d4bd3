/*
 * Serializable report row for one asset item: identification, acquisition value, prior balance, a
 * total of movement values, the balance after the last movement, and the list of movement rows
 * under it. It holds plain values and fires no change events. Nothing here computes totals or
 * balances; callers fill every value through the setters.
 */
package com.belrifen.antara.contabil.imobilizado.domain;

import java.util.List;

public class ItemImobilizadoReportView 
	implements java.io.Serializable
{
    /**
     * Stays null until set; the setter stores the given list reference as is, so later changes
     * made by the caller to that list show up in this row.
     */
    private List<MovimentoImobilizadoReportView> movimentosImobilizadosReportView;
    
	private Integer idItemImobilizado;
	/**
	 * The acquisition value, prior balance and last-movement balance start at zero, so a row whose
	 * values were never set reads 0.0, not null; a setter may still set them to null.
	 */
	private Double vlAquisicao = 0D;
	private Double vlSaldoAnterior = 0D;
	/**
	 * No default, so this total is null until setSumVlMovimentos is called, unlike the
	 * zero-initialised balances.
	 */
	private Double sumVlMovimentos;
	private String nrPatrimonio;
	private String nmItemImobilizado;
    /**
     * Starts at zero, like the other balances.
     */
    private Double saldoUltimoMovimento = 0D;

    public List<MovimentoImobilizadoReportView> getMovimentosImobilizadosReportView()
    {
		return movimentosImobilizadosReportView;
	}

	public void setMovimentosImobilizadosReportView(
			List<MovimentoImobilizadoReportView> movimentosImobilizadosReportView) 
	{
		this.movimentosImobilizadosReportView = movimentosImobilizadosReportView;
	}

	
	public Integer getIdItemImobilizado()
	{
		return this.idItemImobilizado;
	}
	
	public void setIdItemImobilizado(java.lang.Integer idItemImobilizado)
	{
		this.idItemImobilizado = idItemImobilizado;
	}

	
	public java.lang.Double getVlAquisicao()
	{
		return this.vlAquisicao;
	}
	
	public void setVlAquisicao(java.lang.Double vlAquisicao)
	{
		this.vlAquisicao = vlAquisicao;
	}

	public java.lang.Double getVlSaldoAnterior()
	{
		return this.vlSaldoAnterior;
	}
	
	public void setVlSaldoAnterior(java.lang.Double vlSaldoAnterior)
	{
		this.vlSaldoAnterior = vlSaldoAnterior;
	}

	public void setSumVlMovimentos(java.lang.Double sumVlMovimentos) 
	{
		this.sumVlMovimentos = sumVlMovimentos;
	}

	public java.lang.Double getSumVlMovimentos()
	{
		return sumVlMovimentos;
	}

	public java.lang.String getNrPatrimonio()
	{
		return this.nrPatrimonio;
	}
	
	public void setNrPatrimonio(java.lang.String nrPatrimonio)
	{
		this.nrPatrimonio = nrPatrimonio;
	}

	public void setNmItemImobilizado(java.lang.String nmItemImobilizado)
	{
		this.nmItemImobilizado = nmItemImobilizado;
	}

	public String getNmItemImobilizado()
	{
		return this.nmItemImobilizado;
	}

	public void setSaldoUltimoMovimento(Double saldoUltimoMovimento) {
		this.saldoUltimoMovimento = saldoUltimoMovimento;
	}

	public Double getSaldoUltimoMovimento() {
		return saldoUltimoMovimento;
	}

}

/*
 * A plain holder that links a dispatch lot id to a production order id, with a per-lot value
 * stored in rast_peLoteExpediente. Unlike the other domain classes here, it is not Serializable,
 * has no change listeners and keeps identity equality.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

public class OpRastreabilidadeLote 
{
	
	private Integer loex_idLoteExpediente;
	
	private Integer orpr_idOrdemProducao;
	
	/**
	 * The value is boxed and may be null; nothing here fills in a default.
	 */
	private Double  rast_peLoteExpediente;

	public Integer getLoex_idLoteExpediente() 
	{
		return loex_idLoteExpediente;
	}

	public void setLoex_idLoteExpediente(Integer loex_idLoteExpediente) 
	{
		this.loex_idLoteExpediente = loex_idLoteExpediente;
	}

	public Integer getOrpr_idOrdemProducao() 
	{
		return orpr_idOrdemProducao;
	}

	public void setOrpr_idOrdemProducao(Integer orpr_idOrdemProducao) 
	{
		this.orpr_idOrdemProducao = orpr_idOrdemProducao;
	}

	public Double getRast_peLoteExpediente() 
	{
		return rast_peLoteExpediente;
	}

	public void setRast_peLoteExpediente(Double rast_peLoteExpediente) 
	{
		this.rast_peLoteExpediente = rast_peLoteExpediente;
	}

	
	
}

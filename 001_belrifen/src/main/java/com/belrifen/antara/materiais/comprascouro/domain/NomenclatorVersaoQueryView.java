/*
 * A plain Serializable row for listing nomenclator versions: it holds the nomenclator id, year,
 * number and name, the version number, and supplier and product names, all as text or boxed
 * numbers. It has no change listeners and does not override equals, so two rows are equal only
 * when they are the same instance.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import java.io.Serializable;

public class NomenclatorVersaoQueryView 
	implements Serializable
{

	private Integer idNomenclator;
	private Integer nrAno;
	private Integer nrNomenclator;
	/**
	 * This is a Long, matching NomenclatorVersao.nrVersao, while the nomenclator fields here are
	 * Integer.
	 */
	private Long nrVersao;
	private String nmNomenclator;
	private String nmFornecedor;
	private String nmProduto;
	public Integer getIdNomenclator() 
	{
		return idNomenclator;
	}
	public void setIdNomenclator(Integer idNomenclator) 
	{
		this.idNomenclator = idNomenclator;
	}
	public Integer getNrAno() 
	{
		return nrAno;
	}
	public void setNrAno(Integer nrAno) 
	{
		this.nrAno = nrAno;
	}
	public Integer getNrNomenclator() 
	{
		return nrNomenclator;
	}
	public void setNrNomenclator(Integer nrNomenclator) 
	{
		this.nrNomenclator = nrNomenclator;
	}
	public Long getNrVersao() 
	{
		return nrVersao;
	}
	public void setNrVersao(Long nrVersao) 
	{
		this.nrVersao = nrVersao;
	}
	public String getNmNomenclator() 
	{
		return nmNomenclator;
	}
	public void setNmNomenclator(String nmNomenclator) 
	{
		this.nmNomenclator = nmNomenclator;
	}
	public String getNmFornecedor() 
	{
		return nmFornecedor;
	}
	public void setNmFornecedor(String nmFornecedor) 
	{
		this.nmFornecedor = nmFornecedor;
	}
	public String getNmProduto() 
	{
		return nmProduto;
	}
	public void setNmProduto(String nmProduto) 
	{
		this.nmProduto = nmProduto;
	}
}

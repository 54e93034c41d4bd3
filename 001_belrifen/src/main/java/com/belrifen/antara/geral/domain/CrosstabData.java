/*
 * Holds one crosstab cell: a column name, a row name and a numeric value. Equality and hashing use
 * only the two names and ignore the value, so a set or map keeps a single cell per column and row
 * pair.
 */
package com.belrifen.antara.geral.domain;

import java.io.Serializable;

public class CrosstabData implements Serializable
{
	private String nmColuna;
	private String nmLinha;
	private Double valor;

	public CrosstabData()
	{
		super();
	}

	public CrosstabData(String nmColuna, String nmLinha, Double valor)
	{
		this.nmColuna = nmColuna;
		this.nmLinha = nmLinha;
		this.valor = valor;
	}

	/**
	 * @return the nmColuna
	 */
	public String getNmColuna()
	{
		return nmColuna;
	}

	/**
	 * @param nmColuna the nmColuna to set
	 */
	public void setNmColuna(String nmColuna)
	{
		this.nmColuna = nmColuna;
	}

	/**
	 * @return the nmLinha
	 */
	public String getNmLinha()
	{
		return nmLinha;
	}

	/**
	 * @param nmLinha the nmLinha to set
	 */
	public void setNmLinha(String nmLinha)
	{
		this.nmLinha = nmLinha;
	}

	/**
	 * @return the valor
	 */
	public Double getValor()
	{
		return valor;
	}

	/**
	 * @param valor the valor to set
	 */
	public void setValor(Double valor)
	{
		this.valor = valor;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode()
	{
		// Combines the names as 31*(31*1 + h(nmColuna)) + h(nmLinha), with 0 for a null name,
		// matching the fields equals compares.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((nmColuna == null) ? 0 : nmColuna.hashCode());
		result = prime * result + ((nmLinha == null) ? 0 : nmLinha.hashCode());
		return result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof CrosstabData))
			return false;
		CrosstabData other = (CrosstabData) obj;
		// Two null names count as equal, so cells with no column or row still match each other.
		if (nmColuna == null)
		{
			if (other.nmColuna != null)
				return false;
		}
		else if (!nmColuna.equals(other.nmColuna))
			return false;
		if (nmLinha == null)
		{
			if (other.nmLinha != null)
				return false;
		}
		else if (!nmLinha.equals(other.nmLinha))
			return false;
		return true;
	}
}

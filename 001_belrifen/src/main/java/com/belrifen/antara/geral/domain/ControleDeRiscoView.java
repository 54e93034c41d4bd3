/*
 * Holds one risk-control row for a sales zone and client, with vlLimite, vlAtrasos, vlDuplicatas
 * and vlPedidos amounts, and can fold other rows of the same zone into a zone total. The amount
 * getters turn null into 0, so the sum methods and derived figures never meet a null amount.
 * sumControleDeRisco adds another row's four amounts and wipes the client and representative data.
 * addRepresentante can then gather representatives again; calling it before the sum loses them,
 * because the sum clears the list. compareTo orders rows by zone name, then representative text,
 * then client code.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.builder.CompareToBuilder;

public class ControleDeRiscoView implements Serializable, Comparable<ControleDeRiscoView>
{
	private Integer idZonaVenda;
	private String nmZonaVenda;
	private Integer cdCliente;
	private String nmCliente;
	private Double vlLimite;
	private Double vlAtrasos;
	private Double vlDuplicatas;
	private Double vlPedidos;
	/**
	 * Starts empty and is never replaced, so the formatting and merge code use it without a null
	 * check.
	 */
	private List<Pessoa> representantes = new ArrayList<Pessoa>();
		
	public Integer getIdZonaVenda()
	{
		return idZonaVenda;
	}

	public void setIdZonaVenda(Integer idZonaVenda)
	{
		this.idZonaVenda = idZonaVenda;
	}

	public String getNmZonaVenda()
	{
		return nmZonaVenda;
	}

	public void setNmZonaVenda(String nmZonaVenda)
	{
		this.nmZonaVenda = nmZonaVenda;
	}

	public Double getVlLimite()
	{
		return vlLimite == null ? 0 : vlLimite;
	}

	public void setVlLimite(Double vlLimite)
	{
		this.vlLimite = vlLimite;
	}

	public Double getVlAtrasos()
	{
		return vlAtrasos == null ? 0 : vlAtrasos;
	}

	public void setVlAtrasos(Double vlAtrasos)
	{
		this.vlAtrasos = vlAtrasos;
	}
	
	public Double getPeAtrasos()
	{
		// A limit of zero or below gives null instead of a percentage, so no division by zero
		// happens; for atrasos 250 and limite 1000 the ratio 0.25 becomes 25.
		if (getVlLimite() > 0)
		{
			return DecimalUtil.multiplicar(DecimalUtil.dividir(getVlAtrasos(), getVlLimite(), 4), 100, 2);
		}
		return null;
	}

	public Double getVlDuplicatas()
	{
		return vlDuplicatas == null ? 0 : vlDuplicatas;
	}

	public void setVlDuplicatas(Double vlDuplicatas)
	{
		this.vlDuplicatas = vlDuplicatas;
	}

	public Double getVlPedidos()
	{
		return vlPedidos == null ? 0 : vlPedidos;
	}

	public void setVlPedidos(Double vlPedidos)
	{
		this.vlPedidos = vlPedidos;
	}

	public Integer getCdCliente()
	{
		return cdCliente;
	}

	public void setCdCliente(Integer cdCliente)
	{
		this.cdCliente = cdCliente;
	}

	public String getNmCliente()
	{
		return nmCliente;
	}

	public void setNmCliente(String nmCliente)
	{
		this.nmCliente = nmCliente;
	}
	
	/**
	 * Adds to the list rather than replacing it, so repeated calls collect several
	 * representatives; a null argument is ignored.
	 */
	public void setRepresentante(Pessoa pessoa)
	{
		if(pessoa != null)
		{
			this.representantes.add(pessoa);
		}
	}
	
	public String getRepresentantesFormatted()
	{
		// An empty list gives null rather than an empty string, which compareTo then sorts first.
		if(CollectionsUtil.isEmpty(representantes))
		{
			return null;
		}
		
		StringBuilder builder = new StringBuilder();
		for (Iterator<Pessoa> iterator = representantes.iterator(); iterator.hasNext();)
		{
			Pessoa representante = iterator.next();
			
			builder.append(representante.getCdPessoa() + "-" + representante.getNmFantasia());
			// The separator is appended only when another element follows, so two representatives
			// give "cd1-name1, cd2-name2" with no trailing comma.
			builder.append(iterator.hasNext() ? ", " : "");
		}
		return builder.toString();
	}
	
	public String getClienteFormatted()
	{
		return getCdCliente() + " - " + getNmCliente();
	}
	
	public Double getVlLimiteDisponivel()
	{
		// Subtracts atrasos and duplicatas from the limit with 2 passed as the first argument; for
		// 1000, 250 and 300 this leaves 450.
		return DecimalUtil.subtrair(2, getVlLimite(), getVlAtrasos(), getVlDuplicatas());
	}
	
	public void sumVlDuplicatas(Double value)
	{
		setVlDuplicatas(DecimalUtil.somar(getVlDuplicatas(), value, 2));
	}
	
	public void sumVlAtrasos(Double value)
	{
		setVlAtrasos(DecimalUtil.somar(getVlAtrasos(), value, 2));
	}
	
	public void sumVlLimite(Double value)
	{
		setVlLimite(DecimalUtil.somar(getVlLimite(), value, 2));
	}
	
	public void sumVlPedidos(Double value)
	{
		setVlPedidos(DecimalUtil.somar(getVlPedidos(), value, 2));
	}
	
	public void sumControleDeRisco(ControleDeRiscoView view)
	{
		// Rows of other zones leave this one unchanged; this row's zone id must be non-null, or
		// the equals call throws.
		if (this.getIdZonaVenda().equals(view.getIdZonaVenda()))
		{
			// Clearing client and representatives turns this row into a zone total, so
			// getClienteFormatted then yields "null - null".
			this.setCdCliente(null);
			this.setNmCliente(null);
			this.representantes.clear();
			this.sumVlLimite(view.getVlLimite());
			this.sumVlAtrasos(view.getVlAtrasos());
			this.sumVlDuplicatas(view.getVlDuplicatas());
			this.sumVlPedidos(view.getVlPedidos());
		}
	}
	
	public void addRepresentante(ControleDeRiscoView view)
	{
		this.representantes.addAll(view.representantes);
	}
	
	/**
	 * CompareToBuilder stops at the first differing key and puts a null key before a non-null one,
	 * so within a zone, rows without representatives come ahead of rows with them.
	 */
	@Override
	public int compareTo(ControleDeRiscoView o)
	{
		CompareToBuilder compare = new CompareToBuilder();
		compare.append(getNmZonaVenda(), o.getNmZonaVenda());
		compare.append(getRepresentantesFormatted(), o.getRepresentantesFormatted());
		compare.append(getCdCliente(), o.getCdCliente());
		return compare.toComparison();
	}
		
}

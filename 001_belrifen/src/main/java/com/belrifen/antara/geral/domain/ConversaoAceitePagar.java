/*
 * Holds one row of payable title and installment data: ids, numbers, dates, company, portador and
 * supplier codes and names, and amounts, plus a selection flag. Every setter stores the new value
 * and then fires a property change named after the field, carrying the old and new values. Bound
 * views and listeners registered through addPropertyChangeListener therefore learn of each edit.
 * dmSelecionada is the flag required by CheckTableInterface and is reported the same way, so a
 * checkbox column and other observers stay in step. No value is checked or converted; nulls are
 * stored and reported as given.
 */
package com.belrifen.antara.geral.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ConversaoAceitePagar implements Serializable, CheckTableInterface
{
	private String dmSelecionada;
	private Integer idTituloPagar;
	private Integer idTituloParcelaPagar;
	private String nrTituloFornecedor;
	private String nrSerieTituloFornecedor;
	private String nrParcela;
	private LocalDate dtEmissao;
	private LocalDate dtVencimento;
	private Integer cdEmpresa;
	private Integer cdPortador;
	private String nmPortador;
	private Integer cdFornecedor;
	private String nmFornecedor;
	private Double vlTitulo;
	private Double vlDescontoAcrescimo;

	/**
	 * One support instance per object, created with this bean as the event source, so listeners
	 * get this object from getSource.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Listeners added here receive the events fired by every setter below, for all fields.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l)
	{
		changeSupport.removePropertyChangeListener(l);
	}

	@Override
	public String getDmSelecionada()
	{
		return dmSelecionada;
	}

	@Override
	public void setDmSelecionada(String dmSelecionada)
	{
		// The old value is read before the assignment so the event can report the change;
		// PropertyChangeSupport fires nothing when old and new are equal and non-null, so setting
		// the same selection twice notifies only once.
		final String oldValue = this.dmSelecionada;
		this.dmSelecionada = dmSelecionada;
		changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
	}

	public Integer getIdTituloPagar()
	{
		return idTituloPagar;
	}

	public void setIdTituloPagar(Integer idTituloPagar)
	{
		// Every setter follows the same order: capture, assign, then fire, so a listener that
		// reads the getter during the event already sees the new value.
		final Integer oldValue = this.idTituloPagar;
		this.idTituloPagar = idTituloPagar;
		changeSupport.firePropertyChange("idTituloPagar", oldValue, idTituloPagar);
	}

	public Integer getIdTituloParcelaPagar()
	{
		return idTituloParcelaPagar;
	}

	public void setIdTituloParcelaPagar(Integer idTituloParcelaPagar)
	{
		final Integer oldValue = this.idTituloParcelaPagar;
		this.idTituloParcelaPagar = idTituloParcelaPagar;
		// The event name must match the property name exactly, since listeners that filter by name
		// compare against these string literals.
		changeSupport.firePropertyChange("idTituloParcelaPagar", oldValue, idTituloParcelaPagar);
	}

	public String getNrTituloFornecedor()
	{
		return nrTituloFornecedor;
	}

	public void setNrTituloFornecedor(String nrTituloFornecedor)
	{
		final String oldValue = this.nrTituloFornecedor;
		this.nrTituloFornecedor = nrTituloFornecedor;
		changeSupport.firePropertyChange("nrTituloFornecedor", oldValue, nrTituloFornecedor);
	}

	public String getNrParcela()
	{
		return nrParcela;
	}

	public void setNrParcela(String nrParcela)
	{
		final String oldValue = this.nrParcela;
		this.nrParcela = nrParcela;
		changeSupport.firePropertyChange("nrParcela", oldValue, nrParcela);
	}

	public LocalDate getDtEmissao()
	{
		return dtEmissao;
	}

	public void setDtEmissao(LocalDate dtEmissao)
	{
		final LocalDate oldValue = this.dtEmissao;
		this.dtEmissao = dtEmissao;
		// Joda LocalDate is immutable, so listeners can keep the old and new dates taken from the
		// event.
		changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);
	}

	public LocalDate getDtVencimento()
	{
		return dtVencimento;
	}

	public void setDtVencimento(LocalDate dtVencimento)
	{
		final LocalDate oldValue = this.dtVencimento;
		this.dtVencimento = dtVencimento;
		changeSupport.firePropertyChange("dtVencimento", oldValue, dtVencimento);
	}

	public Integer getCdEmpresa()
	{
		return cdEmpresa;
	}

	public void setCdEmpresa(Integer cdEmpresa)
	{
		final Integer oldValue = this.cdEmpresa;
		this.cdEmpresa = cdEmpresa;
		changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
	}

	public Integer getCdFornecedor()
	{
		return cdFornecedor;
	}

	public void setCdFornecedor(Integer cdFornecedor)
	{
		final Integer oldValue = this.cdFornecedor;
		this.cdFornecedor = cdFornecedor;
		changeSupport.firePropertyChange("cdFornecedor", oldValue, cdFornecedor);
	}

	public String getNmFornecedor()
	{
		return nmFornecedor;
	}

	public void setNmFornecedor(String nmFornecedor)
	{
		final String oldValue = this.nmFornecedor;
		this.nmFornecedor = nmFornecedor;
		changeSupport.firePropertyChange("nmFornecedor", oldValue, nmFornecedor);
	}

	public Integer getCdPortador()
	{
		return cdPortador;
	}

	public void setCdPortador(Integer cdPortador)
	{
		final Integer oldValue = this.cdPortador;
		this.cdPortador = cdPortador;
		changeSupport.firePropertyChange("cdPortador", oldValue, cdPortador);
	}

	public String getNmPortador()
	{
		return nmPortador;
	}

	public void setNmPortador(String nmPortador)
	{
		final String oldValue = this.nmPortador;
		this.nmPortador = nmPortador;
		changeSupport.firePropertyChange("nmPortador", oldValue, nmPortador);
	}

	public Double getVlTitulo()
	{
		return vlTitulo;
	}

	public void setVlTitulo(Double vlTitulo)
	{
		// Doubles are compared with equals, so replacing 10.0 with another 10.0 fires no event.
		final Double oldValue = this.vlTitulo;
		this.vlTitulo = vlTitulo;
		changeSupport.firePropertyChange("vlTitulo", oldValue, vlTitulo);
	}

	public Double getVlDescontoAcrescimo()
	{
		return vlDescontoAcrescimo;
	}

	public void setVlDescontoAcrescimo(Double vlDescontoAcrescimo)
	{
		final Double oldValue = this.vlDescontoAcrescimo;
		this.vlDescontoAcrescimo = vlDescontoAcrescimo;
		changeSupport.firePropertyChange("vlDescontoAcrescimo", oldValue, vlDescontoAcrescimo);
	}

	/**
	 * @param nrSerieTituloFornecedor the nrSerieTituloFornecedor to set
	 */
	public void setNrSerieTituloFornecedor(String nrSerieTituloFornecedor)
	{
		// Fires "nrSerieTituloFornecedor", the same name that bean tools derive from this getter
		// and setter pair.
		final String oldValue = this.nrSerieTituloFornecedor;
		this.nrSerieTituloFornecedor = nrSerieTituloFornecedor;
		changeSupport.firePropertyChange("nrSerieTituloFornecedor", oldValue, nrSerieTituloFornecedor);
	}

	/**
	 * @return the nrSerieTituloFornecedor
	 */
	public String getNrSerieTituloFornecedor()
	{
		return nrSerieTituloFornecedor;
	}
}

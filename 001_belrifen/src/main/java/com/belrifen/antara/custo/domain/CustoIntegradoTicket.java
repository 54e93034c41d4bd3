/*
 * Serializable bean for a ticket that carries a lot id and a timestamp, and whose setters announce
 * changes to registered PropertyChangeListeners. It also records in memory which (lot, date) pairs
 * have used it. usarTicket records a pair and reports whether the pair was new; foiUsado checks a
 * pair without recording it. Equality and hash code depend only on the ticket id.
 */
package com.belrifen.antara.custo.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class CustoIntegradoTicket implements Serializable {
	private Long						idCustoIntegradoTicket;
	private Long						idLoteCusto;
	private Date						dataStamp;

	/**
	 * Holds the pairs already consumed; set semantics store a repeated pair only once.
	 */
	private Set<UtilizacaoTicket>		utilizacoes;

	protected PropertyChangeSupport		changeSupport = new PropertyChangeSupport(this);

	/**
	 * Default Constructor
	 **/
	public CustoIntegradoTicket() {
		super();
		this.utilizacoes = new HashSet<>();
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * Get property idCustoIntegradoTicket
	 **/

	public Long getIdCustoIntegradoTicket() {
		return this.idCustoIntegradoTicket;
	}

	/** Atribui um novo valor a idCustoIntegradoTicket
	 **/
	public void setIdCustoIntegradoTicket(Long idCustoIntegradoTicket) {
		final Object oldValue = this.idCustoIntegradoTicket;
		this.idCustoIntegradoTicket = idCustoIntegradoTicket;
		// Listeners receive the old and new id; PropertyChangeSupport fires no event when both
		// values are equal and non-null.
		this.changeSupport.firePropertyChange("idCustoIntegradoTicket", oldValue, idCustoIntegradoTicket);
	}

	/**
	 * Get property idLoteCusto
	 **/

	public Long getIdLoteCusto() {
		return this.idLoteCusto;
	}

	/** Atribui um novo valor a idLoteCusto
	 **/
	public void setIdLoteCusto(Long idLoteCusto) {
		final Object oldValue = this.idLoteCusto;
		this.idLoteCusto = idLoteCusto;
		this.changeSupport.firePropertyChange("idLoteCusto", oldValue, idLoteCusto);
	}

	/**
	 * Get property dataStamp
	 **/

	public Date getDataStamp() {
		return this.dataStamp;
	}

	/** Atribui um novo valor a dataStamp
	 **/
	public void setDataStamp(Date dataStamp) {
		final Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode() */
	@Override
	public int hashCode() {
		// Uses only the class name and the id, which matches equals, since equals also looks only
		// at the id.
		return BeanUtils.calculateHashcode(getClass().getName(), this.idCustoIntegradoTicket);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof CustoIntegradoTicket)) {
			return false;
		}
		final CustoIntegradoTicket castedObj = (CustoIntegradoTicket) o;
		// Two tickets without ids are never equal, not even to each other, unless they are the
		// same object.
		if (this.idCustoIntegradoTicket != null && castedObj.idCustoIntegradoTicket != null) {
			return this.idCustoIntegradoTicket.equals(castedObj.idCustoIntegradoTicket);
		}
		return false;
	}

	/**
	 * Builds a probe pair and tests membership, leaving the set unchanged.
	 */
	public boolean foiUsado(Long idLoteCusto, LocalDate dtUtilizacao) {
		UtilizacaoTicket utilizacaoTicket = new UtilizacaoTicket(idLoteCusto, dtUtilizacao);
		return this.utilizacoes.contains(utilizacaoTicket);
	}
	
	public boolean usarTicket(Long idLoteCusto, LocalDate dtUtilizacao) {
		UtilizacaoTicket utilizacaoTicket = new UtilizacaoTicket(idLoteCusto, dtUtilizacao);
		// Set.add returns false for a pair already present, so a second call with the same lot and
		// date returns false and prints nothing.
		boolean sucess = this.utilizacoes.add(utilizacaoTicket);
		if(sucess) {
			// Writes to standard output, with the date in the short, locale-dependent format.
			System.out.println(
					"Ticket de reprocessamento id:"+this.getIdCustoIntegradoTicket()+" utilizado para lote custo id: "+idLoteCusto+" na data: "+DateTimeFormat.shortDate().print(dtUtilizacao));
		}
		return sucess;
	}
	

	/**
	 * String concatenation prints "null" for a missing id or timestamp.
	 */
	public String toFormattedString() {
		return this.idCustoIntegradoTicket + " - " + this.dataStamp;
	}
}

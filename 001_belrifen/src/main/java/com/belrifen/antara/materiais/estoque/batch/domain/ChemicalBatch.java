/*
 * Represents a ChemicalBatch numbered per company and year, with nrLoteFornecedor, two LocalDate
 * fields, a jaImpresso flag and audit stamps. Setters notify listeners through java.beans change
 * support, which sends an event only when the value differs or either side is null. The helper
 * predicates test whether the number, year and id are set, and isSavedChemicalBatch mirrors the id
 * rule that equals and hashCode rely on. toFormattedString builds a display label from the number,
 * year and nrLoteFornecedor.
 */
package com.belrifen.antara.materiais.estoque.batch.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

public class ChemicalBatch implements Serializable
{
	private Long idChemicalBatch;
	
	private Long nrChemicalBatch;
	
	private Integer nrAno;
	
	private String nrLoteFornecedor;
	
	private LocalDate dtCriacao;
	
	private LocalDate dtVencimento;

	private Empresa empresa;

	/**
	 * Uses the shared SimNao enum rather than a boolean, so it has three states: yes, no or null.
	 */
	private SimNao jaImpresso;

	private Date dataStamp;
	
	private String usuarioStamp;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );

	public void addPropertyChangeListener( PropertyChangeListener l ){
		changeSupport.addPropertyChangeListener( l );
	}

	public void removePropertyChangeListener( PropertyChangeListener l ){
		changeSupport.removePropertyChangeListener( l );
	}
	public Long getIdChemicalBatch(){
		return idChemicalBatch;
	}

	public SimNao getJaImpresso(){
		return jaImpresso;
	}

	public void setJaImpresso( SimNao jaImpresso ){
		Object oldValue = this.jaImpresso;
		this.jaImpresso = jaImpresso;
		changeSupport.firePropertyChange( "jaImpresso", oldValue, jaImpresso );
	}

	public void setIdChemicalBatch( Long idChemicalBatch ){
		Object oldValue = this.idChemicalBatch;
		this.idChemicalBatch = idChemicalBatch;
		changeSupport.firePropertyChange( "idChemicalBatch", oldValue, idChemicalBatch );
	}

	public Long getNrChemicalBatch(){
		return nrChemicalBatch;
	}

	public void setNrChemicalBatch( Long nrChemicalBatch ){
		Object oldValue = this.nrChemicalBatch;
		this.nrChemicalBatch = nrChemicalBatch;
		changeSupport.firePropertyChange( "nrChemicalBatch", oldValue, nrChemicalBatch );
	}

	public Integer getNrAno(){
		return nrAno;
	}

	public void setNrAno( Integer nrAno ){
		Object oldValue = this.nrAno;
		this.nrAno = nrAno;
		changeSupport.firePropertyChange( "nrAno", oldValue, nrAno );
	}

	public LocalDate getDtCriacao(){
		return dtCriacao;
	}

	public void setDtCriacao( LocalDate dtCriacao ){
		Object oldValue = this.dtCriacao;
		this.dtCriacao = dtCriacao;
		changeSupport.firePropertyChange( "dtCriacao", oldValue, dtCriacao );
	}

	public LocalDate getDtVencimento(){
		return dtVencimento;
	}

	public void setDtVencimento( LocalDate dtVencimento ){
		Object oldValue = this.dtVencimento;
		this.dtVencimento = dtVencimento;
		changeSupport.firePropertyChange( "dtVencimento", oldValue, dtVencimento );
	}
	
	public Date getDataStamp(){
		return dataStamp;
	}
	
	public void setDataStamp( Date dataStamp ){
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange( "dataStamp", oldValue, dataStamp );
	}
	
	public String getUsuarioStamp(){
		return usuarioStamp;
	}
	
	public void setUsuarioStamp( String usuarioStamp )
	{
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange( "usuarioStamp", oldValue, usuarioStamp );
	}

	public String getNrLoteFornecedor(){
		return nrLoteFornecedor;
	}

	public void setNrLoteFornecedor( String nrLoteFornecedor ){
		Object oldValue = this.nrLoteFornecedor;
		this.nrLoteFornecedor = nrLoteFornecedor;
		changeSupport.firePropertyChange( "nrLoteFornecedor", oldValue, nrLoteFornecedor );
	}

	public Empresa getEmpresa(){
		return empresa;
	}

	public void setEmpresa( Empresa empresa ){
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange( "empresa", oldValue, empresa );
	}

	//------------ métodos de apoio
	public boolean possuiNrAno(){
		// Null-only checks; any assigned value, including zero, counts as present.
		return getNrAno() != null;
	}
	
	public boolean possuiNumero(){
		return getNrChemicalBatch() != null;
	}
	
	/**
	 * True once an id is assigned; before that, equals treats this batch as different from every
	 * other instance.
	 */
	public boolean isSavedChemicalBatch(){
		return getIdChemicalBatch() != null;
	}

	@Override
	public int hashCode(){
		// Uses the runtime class name, so a subclass instance hashes differently from a
		// ChemicalBatch with the same id, while equals, via instanceof, still compares the two by
		// id.
		return BeanUtils.calculateHashcode( getClass().getName(), getIdChemicalBatch() );
	}
	
	@Override
	public boolean equals( Object obj ){
		if ( this == obj )
			return true;
		if ( obj == null )
			return false;
		if ( !( obj instanceof ChemicalBatch ) )
			return false;
		ChemicalBatch castedObj = (ChemicalBatch)obj;
		// Both ids must be present; two unsaved batches are equal only when they are the same
		// object.
		if ( getIdChemicalBatch() != null && castedObj.getIdChemicalBatch() != null ){
			return getIdChemicalBatch().equals( castedObj.getIdChemicalBatch() );
		}
		return false;
	}

	public String toFormattedString(){
		String result = null;
		// Without nrChemicalBatch the label is null, even if the year or nrLoteFornecedor are set.
		if ( getNrChemicalBatch() != null ){
			// isBlank treats null, empty and whitespace-only values as absent, and the
			// two-placeholder format then ignores the third argument. For number 42, year 24 and
			// lot "L7" the result is "42/24-L7"; with a blank lot it is "42/24". A null year
			// prints as "null".
			String format = StringUtils.isBlank( getNrLoteFornecedor() ) ? "%s/%s" : "%s/%s-%s";
			result = String.format( format, getNrChemicalBatch(), getNrAno(), getNrLoteFornecedor() );
		}
		return result;
	}
}

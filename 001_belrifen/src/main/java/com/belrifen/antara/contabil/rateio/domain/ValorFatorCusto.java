/*
 * Holds one ValorFatorCusto record: a year and month for a company, with a list of
 * ValorFatorCustoItem entries beneath it. Each setter replaces the field and then fires a property
 * change event with the old and new value to registered listeners. Equality and hash code use only
 * idValorFatorCusto, so records without an id match nothing but themselves.
 */
package com.belrifen.antara.contabil.rateio.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

	public class ValorFatorCusto implements Serializable {
		@LookupFilter(maxLenght=9)
		private Integer idValorFatorCusto;
		/**
		 * Only the id and the year carry lookup annotations, with maxLenght values of 9 and 4.
		 */
		@LookupProperty(maxLenght=4)
		private Integer nrAno;
		private Integer nrMes;
		private Empresa empresa;
		private Date    dataStamp;
		private String  usuarioStamp;
		/**
		 * Child entries for this header; nothing here keeps each item's valorFatorCusto pointing
		 * back to this object, so both sides must be set separately.
		 */
		private List<ValorFatorCustoItem> valoresFatoresCustosItens;
		/**
		 * Event source is this bean; listeners registered here are not passed on to the company or
		 * the items.
		 */
		private PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );
		
		public void addPropertyChangeListener( PropertyChangeListener l ) {
			changeSupport.addPropertyChangeListener( l );
		}
		public void removePropertyChangeListener( PropertyChangeListener l ) {
			changeSupport.removePropertyChangeListener( l );
		}
		
		public Date getDataStamp() { return dataStamp; }
		public void setDataStamp(Date dataStamp) {
			Date oldValue = this.dataStamp;
			this.dataStamp = dataStamp;
			changeSupport.firePropertyChange("dataStamp",oldValue,dataStamp);

		}

		public Integer getNrMes() { return nrMes; }
		public void    setNrMes(Integer nrMes) {
			Integer oldValue = this.nrMes;
			this.nrMes = nrMes;
			changeSupport.firePropertyChange("nrMes",oldValue,nrMes);

		}

		public String getUsuarioStamp() { return usuarioStamp; }
		public void   setUsuarioStamp(String usuarioStamp) {
			String oldValue = this.usuarioStamp;
			this.usuarioStamp = usuarioStamp;
			changeSupport.firePropertyChange("usuarioStamp",oldValue,usuarioStamp);

		}

		public Empresa getEmpresa() { return empresa; }
		public void    setEmpresa(Empresa empresa) {
			Empresa oldValue = this.empresa;
			this.empresa = empresa;
			// An event fires only when the references differ under equals or both are null, so
			// assigning an equal Empresa may notify nobody.
			changeSupport.firePropertyChange("empresa",oldValue,empresa);

		}

		public List<ValorFatorCustoItem> getValoresFatoresCustosItens() { return valoresFatoresCustosItens; }
		/**
		 * Replacing the whole list fires an event; adding or removing entries inside the current
		 * list fires nothing, since only this setter notifies.
		 */
		public void                      setValoresFatoresCustosItens(List<ValorFatorCustoItem> valoresFatoresCustosItens) {
			List<ValorFatorCustoItem> oldValue = this.valoresFatoresCustosItens;
			// The list reference is stored as given, so later changes made by the caller through
			// that reference show up here as well.
			this.valoresFatoresCustosItens = valoresFatoresCustosItens;
			changeSupport.firePropertyChange("valoresFatoresCustosItens",oldValue,valoresFatoresCustosItens);

		}

		public Integer getIdValorFatorCusto() { return idValorFatorCusto; }
		public void    setIdValorFatorCusto(Integer idValorFatorCusto) {
			Integer oldValue = this.idValorFatorCusto;
			this.idValorFatorCusto = idValorFatorCusto;
			changeSupport.firePropertyChange("idValorFatorCusto",oldValue,idValorFatorCusto);

		}

		public Integer getNrAno() { return nrAno; }
		public void    setNrAno(Integer nrAno) {
			Integer oldValue = this.nrAno;
			this.nrAno = nrAno;
			changeSupport.firePropertyChange("nrAno",oldValue,nrAno);

		}

		@Override
		public boolean equals(Object o) {
			if( this == o ) { return true; }
			if( o == null ) { return false; }
			if( !( o instanceof ValorFatorCusto ) ) { return false; }
			ValorFatorCusto castedObj = ( ValorFatorCusto ) o;
			// Requires both ids to be non-null; otherwise two distinct objects are unequal even
			// when year, month and company match.
			if( idValorFatorCusto != null && castedObj.getIdValorFatorCusto() != null ) {
				return idValorFatorCusto.equals( castedObj.getIdValorFatorCusto() );
			}
			return false;
		}

		@Override
		public String toString() {
			// Prints id, year, month and the stamps inside square brackets; the company and the
			// item list are left out, so the output stays one short line.
			StringBuffer buffer = new StringBuffer();
			buffer.append( "[ValorFatorCusto:" );
			buffer.append( " idValorFatorCusto: " ); buffer.append( idValorFatorCusto );
			buffer.append( " nrAno: " );             buffer.append( nrAno );
			buffer.append( " nrMes: " );             buffer.append( nrMes );
			buffer.append( " dataStamp: " );         buffer.append( dataStamp );
			buffer.append( " usuarioStamp: " );      buffer.append( usuarioStamp );
			buffer.append("]");
			return buffer.toString();
		}
		@Override
		public int hashCode() {
			// Class name plus id, consistent with equals; an unsaved bean has a null id here.
			return BeanUtils.calculateHashcode( getClass().getName(), idValorFatorCusto );
		}
	}

/*
 * Holds one FatorCorrecaoCusto record as a serializable bean with an id, a name, an order number,
 * an observation text and user and date stamps. Every setter assigns the field first and then
 * fires a property change event named after the field, carrying the old and new value, to whatever
 * listeners were registered. Identity rests on idFatorCorrecaoCusto alone, both in equals and in
 * hashCode.
 */
package com.belrifen.antara.contabil.rateio.domain;

import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

	public class FatorCorrecaoCusto implements Serializable{
		/**
		 * The id carries LookupFilter and the name LookupProperty, with 9 and 50 as their
		 * maxLenght values; the other fields have neither annotation.
		 */
		@LookupFilter(maxLenght=9)
		private Integer  idFatorCorrecaoCusto;
		@LookupProperty(maxLenght=50)
		private String   nmFatorCorrecaoCusto;
		private Integer  nrOrdem;
		private String   txObservacao;
		private String   usuarioStamp;
		private Date     dataStamp;
		/**
		 * Bound to this instance as the event source; listeners added here see changes made only
		 * through the setters below.
		 */
		private PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );
	
		public void addPropertyChangeListener( PropertyChangeListener l ) {
			changeSupport.addPropertyChangeListener( l );
		}
		
		public void removePropertyChangeListener( PropertyChangeListener l ) {
			changeSupport.removePropertyChangeListener( l );
		}

		public Integer getIdFatorCorrecaoCusto() { return idFatorCorrecaoCusto; }
		public void    setIdFatorCorrecaoCusto(Integer idFatorCorrecaoCusto) {
			Integer oldValue = this.idFatorCorrecaoCusto;
			this.idFatorCorrecaoCusto = idFatorCorrecaoCusto;
			// No event is fired when old and new values are equal and non-null; with both null,
			// PropertyChangeSupport still fires.
			changeSupport.firePropertyChange("idFatorCorrecaoCusto",oldValue,idFatorCorrecaoCusto);

		}
		
		public String getNmFatorCorrecaoCusto() { return nmFatorCorrecaoCusto; }
		public void   setNmFatorCorrecaoCusto(String nmFatorCorrecaoCusto) {
			String oldValue = this.nmFatorCorrecaoCusto;
			this.nmFatorCorrecaoCusto = nmFatorCorrecaoCusto;
			changeSupport.firePropertyChange("nmFatorCorrecaoCusto",oldValue,nmFatorCorrecaoCusto);

		}

		public Integer getNrOrdem() { return nrOrdem; }
		public void    setNrOrdem(Integer nrOrdem) {
			Integer oldValue = this.nrOrdem;
			this.nrOrdem = nrOrdem;
			changeSupport.firePropertyChange("nrOrdem",oldValue,nrOrdem);

		}
		
		public String getTxObservacao() { return txObservacao; }
		public void   setTxObservacao(String txObservacao) {
			String oldValue = this.txObservacao;
			this.txObservacao = txObservacao;
			// txObservacao has no lookup annotation, unlike the id and name.
			changeSupport.firePropertyChange("txObservacao",oldValue,txObservacao);

		}
		
		public String getUsuarioStamp() { return usuarioStamp; }
		public void   setUsuarioStamp(String usuarioStamp) {
			String oldValue = this.usuarioStamp;
			this.usuarioStamp = usuarioStamp;
			// The stamp setters notify listeners just like the data fields, so filling in stamps
			// also produces change events.
			changeSupport.firePropertyChange("usuarioStamp",oldValue,usuarioStamp);

		}
		
		public Date getDataStamp() { return dataStamp; }
		public void setDataStamp(Date dataStamp) {
			Date oldValue = this.dataStamp;
			this.dataStamp = dataStamp;
			changeSupport.firePropertyChange("dataStamp",oldValue,dataStamp);

		}

		@Override
		public boolean equals(Object o) {
			if( this == o ) { return true; }
			if( o == null ) { return false; }
			if( !( o instanceof FatorCorrecaoCusto ) ) { return false; }
			FatorCorrecaoCusto castedObj = ( FatorCorrecaoCusto ) o;
			// Equality needs both ids set; if either is null the result is false unless the two
			// references are the same object.
			if( idFatorCorrecaoCusto != null && castedObj.getIdFatorCorrecaoCusto() != null ) {
				return idFatorCorrecaoCusto.equals( castedObj.getIdFatorCorrecaoCusto() );
			}
				return false;
		}

		@Override
		public int hashCode() {
			// Built from the class name and the id only, so two instances that are equal under
			// equals always share a hash value.
			return BeanUtils.calculateHashcode( getClass().getName(), idFatorCorrecaoCusto );
		}

		@Override
		public String toString() {
			// Lists all six data fields in declaration order; null fields appear as the text null,
			// because StringBuffer.append(Object) writes null as that text.
			StringBuffer buffer = new StringBuffer();
			buffer.append( "FatorCorrecaoCusto:" );
			buffer.append( " idFatorCorrecaoCusto: "  ); buffer.append( idFatorCorrecaoCusto );
			buffer.append( " nmFatorCorrecaoCusto: "  ); buffer.append( nmFatorCorrecaoCusto );
			buffer.append( " nrOrdem: "               ); buffer.append( nrOrdem );
			buffer.append( " txObservacao: "          ); buffer.append( txObservacao );
			buffer.append( " usuarioStamp: "          ); buffer.append(usuarioStamp);
			buffer.append( " dataStamp: "             ); buffer.append(dataStamp);
			buffer.append( "" );
			return buffer.toString();
		}
	}

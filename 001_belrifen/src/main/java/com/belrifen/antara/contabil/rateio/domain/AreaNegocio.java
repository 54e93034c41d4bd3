/*
 * Holds one AreaNegocio record as a serializable bean. Each setter stores the new value and then
 * notifies registered PropertyChangeListeners, passing the field name with the old and new value.
 * Equality and hash code depend only on idAreaNegocio, so two instances stand for the same record
 * once both carry the same id.
 */
package com.belrifen.antara.contabil.rateio.domain;

import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

	public class AreaNegocio implements Serializable{
		@LookupFilter(maxLenght=9)
		private Integer  idAreaNegocio;
		@LookupProperty(maxLenght=50)
		private String   nmAreaNegocio;
		private Integer  nrOrdem;
		private String   usuarioStamp;
		private Date     dataStamp;
		/**
		 * The bean itself is the event source, so listeners receive this instance. Each object has
		 * its own support, so listeners are never shared between instances.
		 */
		private PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );
		
		public void addPropertyChangeListener( PropertyChangeListener l ) {
			changeSupport.addPropertyChangeListener( l );
		}
		
		public void removePropertyChangeListener( PropertyChangeListener l ) {
			changeSupport.removePropertyChangeListener( l );
		}
		public Integer getIdAreaNegocio() { return idAreaNegocio; }
		public void setIdAreaNegocio(Integer idAreaNegocio) {
			Integer oldValue = this.idAreaNegocio;
			this.idAreaNegocio = idAreaNegocio;
			// PropertyChangeSupport fires nothing when the old and new values are equal and
			// non-null, so setting the same id twice notifies only once.
			changeSupport.firePropertyChange("idAreaNegocio",oldValue,idAreaNegocio);

		}
		
		public Integer getNrOrdem() { return nrOrdem; }
		public void setNrOrdem(Integer nrOrdem) {
			Integer oldValue = this.nrOrdem;
			this.nrOrdem = nrOrdem;
			// Same pattern as the other setters: the field is updated before the event, so a
			// listener reading the getter already sees the new value.
			changeSupport.firePropertyChange("nrOrdem",oldValue,nrOrdem);

		}
		
		public String getNmAreaNegocio() { return nmAreaNegocio; }
		public void setNmAreaNegocio(String nmAreaNegocio) {
			String oldValue = this.nmAreaNegocio;
			this.nmAreaNegocio = nmAreaNegocio;
			changeSupport.firePropertyChange("nmAreaNegocio",oldValue,nmAreaNegocio);

		}

		public String getUsuarioStamp() { return usuarioStamp; }
		public void setUsuarioStamp(String usuarioStamp) {
			String oldValue = this.usuarioStamp;
			this.usuarioStamp = usuarioStamp;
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
			if( !( o instanceof AreaNegocio ) ) { return false; }
			AreaNegocio castedObj = ( AreaNegocio ) o;
			// A bean with a null id equals only itself, so two unsaved instances never match, even
			// with identical names.
			if( idAreaNegocio != null && castedObj.getIdAreaNegocio() != null ) {
				return idAreaNegocio.equals( castedObj.getIdAreaNegocio() );
			}
			return false;
		}

		@Override
		public int hashCode() {
			// Uses the class name plus the id, matching equals, which compares only the id; other
			// fields never affect the hash.
			return BeanUtils.calculateHashcode( getClass().getName(), idAreaNegocio );
		}

		@Override
		public String toString() {
			// Produces a single line such as "AreaNegocio: idAreaNegocio: 7 nmAreaNegocio: X
			// nrOrdem: null ...", where unset fields print as null.
			StringBuffer buffer = new StringBuffer();
			buffer.append( "AreaNegocio:" );
			buffer.append( " idAreaNegocio: " ); buffer.append( idAreaNegocio );
			buffer.append( " nmAreaNegocio: " ); buffer.append( nmAreaNegocio );
			buffer.append( " nrOrdem: " );       buffer.append( nrOrdem );
			buffer.append( " usuarioStamp: " );  buffer.append(usuarioStamp);
			buffer.append( " dataStamp: " );     buffer.append(dataStamp);
			buffer.append( "" );
			return buffer.toString();
		}
	}

/*
 * Holds one ValorFatorCustoItem: a Double value linked to its parent ValorFatorCusto, an
 * AreaNegocio and a FatorCorrecaoCusto, plus user and date stamps. Each setter assigns the field
 * and then fires a property change event named after it, with the old and new value, to the
 * registered listeners. equals and hashCode use only idValorFatorCustoItem, so items are matched
 * by id and never by their value or links.
 */
package com.belrifen.antara.contabil.rateio.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

	public class ValorFatorCustoItem implements Serializable{
		private Integer   	  idValorFatorCustoItem;
		/**
		 * Boxed Double, so the value can be null; nothing here rounds or checks it.
		 */
		private Double		  vlValorFatorCustoItem;
		/**
		 * Reference to the parent; setting it does not add this item to the parent's
		 * valoresFatoresCustosItens list.
		 */
		private ValorFatorCusto   valorFatorCusto;
		private AreaNegocio       areaNegocio;
		private FatorCorrecaoCusto fatorCorrecaoCusto;
		private Date              dataStamp;
		private String            usuarioStamp;
		/**
		 * Events from this bean carry the item itself as source, and listeners are not forwarded
		 * to the linked objects.
		 */
		private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
		public void addPropertyChangeListener( PropertyChangeListener l ) {
			changeSupport.addPropertyChangeListener( l );
		}
		public void removePropertyChangeListener( PropertyChangeListener l ) {
			changeSupport.removePropertyChangeListener( l );
		}
		public ValorFatorCusto getValorFatorCusto() {
			return valorFatorCusto;
		}
		public void setValorFatorCusto(ValorFatorCusto valorFatorCusto) {
			ValorFatorCusto oldValue = this.valorFatorCusto;
			this.valorFatorCusto = valorFatorCusto;
			changeSupport.firePropertyChange("valorFatorCusto",oldValue,valorFatorCusto);
		}
		public AreaNegocio getAreaNegocio() {
			return areaNegocio;
		}
		public void setAreaNegocio(AreaNegocio areaNegocio) {
			AreaNegocio oldValue = this.areaNegocio;
			this.areaNegocio = areaNegocio;
			// Changing the area fires one event; the AreaNegocio object itself is not watched, so
			// edits to its name are not reported here.
			changeSupport.firePropertyChange("areaNegocio",oldValue,areaNegocio);
		}
		public FatorCorrecaoCusto getFatorCorrecaoCusto() {
			return fatorCorrecaoCusto;
		}
		public void setFatorCorrecaoCusto(FatorCorrecaoCusto fatorCorrecaoCusto) {
			FatorCorrecaoCusto oldValue = this.fatorCorrecaoCusto;
			this.fatorCorrecaoCusto = fatorCorrecaoCusto;
			changeSupport.firePropertyChange("fatorCorrecaoCusto",oldValue,fatorCorrecaoCusto);
		}
		public Date getDataStamp() {
			return dataStamp;
		}
		public void setDataStamp(Date dataStamp) {
			Date oldValue = this.dataStamp;
			this.dataStamp = dataStamp;
			changeSupport.firePropertyChange("dataStamp",oldValue,dataStamp);
		}
		public String getUsuarioStamp() {
			return usuarioStamp;
		}
		public void setUsuarioStamp(String usuarioStamp) {
			String oldValue = this.usuarioStamp;
			this.usuarioStamp = usuarioStamp;
			changeSupport.firePropertyChange("usuarioStamp",oldValue,usuarioStamp);
		}
		public Integer getIdValorFatorCustoItem() {
			return idValorFatorCustoItem;
		}
		/**
		 * Stores the argument as idValorFatorCustoItem and fires the event under that field name,
		 * whatever the parameter is called.
		 */
		public void setIdValorFatorCustoItem(Integer idGrupoValorFiscalItem) {
			Integer oldValue = this.idValorFatorCustoItem;
			this.idValorFatorCustoItem = idGrupoValorFiscalItem;
			changeSupport.firePropertyChange("idValorFatorCustoItem", oldValue, idGrupoValorFiscalItem);
		}
		public Double getVlValorFatorCustoItem() {
			return vlValorFatorCustoItem;
		}
		public void setVlValorFatorCustoItem(Double vlValorFatorCustoItem) {
			Double oldValue = this.vlValorFatorCustoItem;
			this.vlValorFatorCustoItem = vlValorFatorCustoItem;
			// For Double values firePropertyChange compares with equals, so setting 1.0 over 1.0
			// fires nothing, while null over null still fires.
			changeSupport.firePropertyChange("vlValorFatorCustoItem", oldValue, vlValorFatorCustoItem);
		}
		@Override
		public boolean equals(Object o) {
			if( this == o ) { return true; }
			if( o == null ) { return false; }
			if( !( o instanceof ValorFatorCustoItem ) ) { return false; }
			ValorFatorCustoItem castedObj = ( ValorFatorCustoItem ) o;
			// An item without an id equals only itself, so several new items in a HashSet all stay
			// separate.
			if( idValorFatorCustoItem != null && castedObj.getIdValorFatorCustoItem() != null ) {
				return idValorFatorCustoItem.equals( castedObj.getIdValorFatorCustoItem() );
			}
			return false;
		}
		@Override
		public String toString() {
			// Only id, value and stamps are printed; the parent, area and factor are omitted, so
			// printing an item never prints its linked objects.
			StringBuffer buffer = new StringBuffer();
			buffer.append( "[ValorFatorCustoItem:" );
			buffer.append( " idValorFatorCustoItem: " ); buffer.append( idValorFatorCustoItem );
			buffer.append( " vlValorFatorCustoItem: " ); buffer.append( vlValorFatorCustoItem );
			buffer.append( " dataStamp: " );             buffer.append( dataStamp );
			buffer.append( " usuarioStamp: " );          buffer.append( usuarioStamp );
			buffer.append("]");
			return buffer.toString();
		}
		@Override
		public int hashCode() {
			// The hash comes from the class name and id, in step with equals; the value and links
			// never change it.
			return BeanUtils.calculateHashcode( getClass().getName(), idValorFatorCustoItem );
		}
	}

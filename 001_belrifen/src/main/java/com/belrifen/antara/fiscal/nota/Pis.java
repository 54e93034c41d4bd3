/*
 * Bindable PIS data of one item: tax situation, calculation type, unit value and stamps, with the
 * item kept both as an id and as an object. Every setter fires on this class's own support, which
 * is also where the overridden add and remove methods register listeners. A listener added through
 * this class therefore hears every setter declared here.
 */
package com.belrifen.antara.fiscal.nota;

import com.belrifen.antara.enums.PercentualValor;
import com.belrifen.antara.enums.SituacaoTributariaPis;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Date;

/**
 * Bindable PIS tax data for one item of a nota fiscal. Listeners are kept in this class's own
 * PropertyChangeSupport, so the add and remove overrides replace whatever the superclass does.
 */
public class Pis extends ImpostoItemNotaFiscal {
	
	
	/**
	 * The id and the object are separate fields. setItemNotaFiscal does not update
	 * idItemNotaFiscal, nor the other way round.
	 */
	private Integer idItemNotaFiscal;
	private ItemNotaFiscal itemNotaFiscal;
	private SituacaoTributariaPis situacaoTributariaPis;
	private PercentualValor tipoCalculo;
	private String usuarioStamp;
	private Date dataStamp;
	/**
	 * Created with this Pis as the event source, so listeners see this object in each event.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	private Double vlUnitario;
	
	@Override
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	@Override
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public void setIdItemNotaFiscal(Integer idItemNotaFiscal) {
		Integer oldValue = this.idItemNotaFiscal;
		this.idItemNotaFiscal = idItemNotaFiscal;
		changeSupport.firePropertyChange("idItemNotaFiscal", oldValue, idItemNotaFiscal);
	}
	public Integer getIdItemNotaFiscal() {
		return this.idItemNotaFiscal;
	}

	public void setSituacaoTributariaPis(SituacaoTributariaPis situacaoTributariaPis) {
		SituacaoTributariaPis oldValue = this.situacaoTributariaPis;
		this.situacaoTributariaPis = situacaoTributariaPis;
		changeSupport.firePropertyChange("situacaoTributariaPis", oldValue, situacaoTributariaPis);
	}
	public SituacaoTributariaPis getSituacaoTributariaPis() {
		return this.situacaoTributariaPis;
	}

	public void setTipoCalculo(PercentualValor tipoCalculo) {
		PercentualValor oldValue = this.tipoCalculo;
		this.tipoCalculo = tipoCalculo;
		changeSupport.firePropertyChange("tipoCalculo", oldValue, tipoCalculo);
	}
	public PercentualValor getTipoCalculo() {
		return this.tipoCalculo;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	public Date getDataStamp() {
		return this.dataStamp;
	}


	public void setItemNotaFiscal(ItemNotaFiscal itemNotaFiscal) {
		ItemNotaFiscal oldValue = this.itemNotaFiscal;
		this.itemNotaFiscal = itemNotaFiscal;
		changeSupport.firePropertyChange("itemNotaFiscal", oldValue, itemNotaFiscal);
	}

	/**
	 * Overrides the superclass getter, so superclass code calling getItemNotaFiscal receives this
	 * class's field.
	 */
	@Override
	public ItemNotaFiscal getItemNotaFiscal() {
		return this.itemNotaFiscal;
	}

	public Double getVlUnitario() {
		return vlUnitario;
	}

	/**
	 * Like the other setters, setting a Double equal to the current one sends no event.
	 */
	public void setVlUnitario(Double vlUnitario) {
		Double oldValue = this.vlUnitario;
		this.vlUnitario = vlUnitario;
		changeSupport.firePropertyChange("vlUnitario", oldValue, vlUnitario);
	}
	


}

/*
 * Stores one numbered thickness reading, sqNota with value vlNota, that belongs to an
 * InspecaoEspessuraRegiao, plus audit stamps. Every setter fires a PropertyChangeSupport event
 * named after its field to listeners registered through the add and remove methods.
 * getTxRegiaoZonaCouro and getSqRegiaoZonaCouro read through the owning region to label the
 * reading with that region's sequence and name.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

public class InspecaoEspessuraItem implements Serializable {

	private Integer idInspecaoEspessuraItem;

	/**
	 * Back-reference to the owning region, normally set by
	 * InspecaoEspessuraRegiao.addInspecaoEspessuraItem before the item joins that region's list.
	 */
	private InspecaoEspessuraRegiao inspecaoEspessuraRegiao;

	private Integer sqNota;

	private Double vlNota;

	private String usuarioStamp;

	private Date dataStamp;

	/**
	 * Created per instance with this item as the event source; each setter passes the value from
	 * before and after its assignment.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdInspecaoEspessuraItem() {
		return idInspecaoEspessuraItem;
	}

	public void setIdInspecaoEspessuraItem(Integer idInspecaoEspessuraItem) {
		Integer oldValue = this.idInspecaoEspessuraItem;
		this.idInspecaoEspessuraItem = idInspecaoEspessuraItem;
		changeSupport.firePropertyChange("idInspecaoEspessuraItem", oldValue, idInspecaoEspessuraItem);
	}

	public InspecaoEspessuraRegiao getInspecaoEspessuraRegiao() {
		return inspecaoEspessuraRegiao;
	}

	public void setInspecaoEspessuraRegiao(InspecaoEspessuraRegiao inspecaoEspessuraRegiao) {
		InspecaoEspessuraRegiao oldValue = this.inspecaoEspessuraRegiao;
		this.inspecaoEspessuraRegiao = inspecaoEspessuraRegiao;
		changeSupport.firePropertyChange("inspecaoEspessuraRegiao", oldValue, inspecaoEspessuraRegiao);
	}

	public Integer getSqNota() {
		return sqNota;
	}

	public void setSqNota(Integer sqNota) {
		Integer oldValue = this.sqNota;
		this.sqNota = sqNota;
		changeSupport.firePropertyChange("sqNota", oldValue, sqNota);
	}

	public Double getVlNota() {
		return vlNota;
	}

	public void setVlNota(Double vlNota) {
		Double oldValue = this.vlNota;
		this.vlNota = vlNota;
		changeSupport.firePropertyChange("vlNota", oldValue, vlNota);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	@Override
	public String toString() {
		// Omits the region reference, so printing an item does not print its region or the
		// region's other readings.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[");
		buffer.append("InspecaoEspessuraItem" + ":");
		buffer.append(" idInspecaoEspessuraItem: ");
		buffer.append(idInspecaoEspessuraItem);
		buffer.append(" sqNota: ");
		buffer.append(sqNota);
		buffer.append(" vlNota: ");
		buffer.append(vlNota);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append("]");
		return buffer.toString();
	}

	public String getTxRegiaoZonaCouro() {
		 // Builds a label from the region sequence padded to two digits with zeros, a dash and the
		 // region name, so sequence 3 with name X gives "03-X", while a sequence of 12 stays
		 // "12-X" unchanged. Without a region it returns an empty string.
		 return getInspecaoEspessuraRegiao()==null?"":StringUtils.leftPad(getSqRegiaoZonaCouro().toString(), 2, '0')
				+ "-"
				+getInspecaoEspessuraRegiao().getRegiaoCouroDetalhe().getRegiaoZonaCouro().getNmRegiaoZonaCouro() ;
	}

	public Integer getSqRegiaoZonaCouro() {
		// Falls back to 0 when no region is set; otherwise the region's sequence is returned as
		// stored.
		return getInspecaoEspessuraRegiao()==null?0: getInspecaoEspessuraRegiao().getSequencia();
	}
}

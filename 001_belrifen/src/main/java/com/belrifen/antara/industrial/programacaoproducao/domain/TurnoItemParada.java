/*
 * Holds one stop interval of a shift item: its start and end times, the owning TurnoItem, and the
 * user and date of the last stamp. Each setter notifies any registered PropertyChangeListener with
 * the old and new value. getMinutosParada derives the stop length from the two times. hashCode
 * depends only on the class name and the id.
 */
package com.belrifen.antara.industrial.programacaoproducao.domain;

import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class TurnoItemParada implements Serializable{

	private Integer idTurnoItemParada;
	private Date hrIntervaloInicial;
	private Date hrIntervaloFinal;
	private TurnoItem turnoItem;
	private String usuarioStamp;
	private Date dataStamp;
	
	/**
	 * Created with this object as the event source. Each setter saves the old value before
	 * assigning, so listeners receive both values. PropertyChangeSupport fires no event when the
	 * old and new values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	public Integer getIdTurnoItemParada() {
		return idTurnoItemParada;
	}
	public void setIdTurnoItemParada(Integer idTurnoItemParada) {
		Integer oldValue = this.idTurnoItemParada;
		this.idTurnoItemParada = idTurnoItemParada;
		changeSupport.firePropertyChange("idTurnoItemParada", oldValue, idTurnoItemParada);
	}
	public Date getHrIntervaloInicial() {
		return hrIntervaloInicial;
	}
	public void setHrIntervaloInicial(Date hrIntervaloInicial) {
		Date oldValue = this.hrIntervaloInicial;
		this.hrIntervaloInicial = hrIntervaloInicial;
		changeSupport.firePropertyChange("hrIntervaloInicial", oldValue, hrIntervaloInicial);
	}
	public TurnoItem getTurnoItem() {
		return turnoItem;
	}
	public void setTurnoItem(TurnoItem turnoItem) {
		TurnoItem oldValue = this.turnoItem;
		this.turnoItem = turnoItem;
		changeSupport.firePropertyChange("turnoItem", oldValue, turnoItem);
	}
	public Date getHrIntervaloFinal() {
		return hrIntervaloFinal;
	}
	public void setHrIntervaloFinal(Date hrIntervaloFinal) {
		Date oldValue = this.hrIntervaloFinal;
		this.hrIntervaloFinal = hrIntervaloFinal;
		changeSupport.firePropertyChange("hrIntervaloFinal", oldValue, hrIntervaloFinal);
	}
	public Date getDataStamp() {
		return dataStamp;
	}
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	
	
	@Override
	public int hashCode() {
		// Only the id feeds the hash, so two instances with the same id hash alike even if their
		// times differ. Changing the id of an instance already held in a hash-based collection
		// changes its hash.
		return BeanUtils.calculateHashcode(this.getClass().getName(), idTurnoItemParada);
	}
	
	/**
	 * Returns 0 when either time is missing. Otherwise it passes the final time first and the
	 * initial time second to DateUtils, then narrows the helper's result with intValue.
	 */
	public int getMinutosParada(){
		
		if(getHrIntervaloFinal()!=null && getHrIntervaloInicial()!=null)
			
			return DateUtils.diferencaEntreHorariosEmMinutos(getHrIntervaloFinal(), getHrIntervaloInicial()).intValue();
		
		return 0;
				
	}
	
}

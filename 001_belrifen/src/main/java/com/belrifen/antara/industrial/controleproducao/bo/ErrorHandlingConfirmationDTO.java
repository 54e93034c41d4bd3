/*
 * Wraps one production report (Informe) as a selectable row holding its id, date, machine and
 * operational step, so a list of reports can be shown and confirmed one by one. createDTOGroup
 * builds one row per report. The setters notify registered PropertyChangeListeners through the
 * shared changeSupport, while both constructors assign fields directly and fire nothing. The id
 * has no setter, and selected starts false in every new row.
 */
package com.belrifen.antara.industrial.controleproducao.bo;

import com.belrifen.antara.industrial.controleproducao.domain.Informe;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ErrorHandlingConfirmationDTO implements Serializable {
	private Integer id;
	private Maquina maquina;
	private Date date;
	private OpOperacional opOperacional;
	private boolean selected;

	public ErrorHandlingConfirmationDTO(Integer id, Date date, Maquina maquina, OpOperacional opOperacional) {
		this.id = id;
		this.date = date;
		this.maquina = maquina;
		this.opOperacional = opOperacional;
	}

	/**
	 * Built during field initialisation with this object as the event source; listeners are added
	 * and removed only through the two methods below.
	 */
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Maquina getMaquina() {
		return this.maquina;
	}

	public void setMaquina(Maquina value) {
		Maquina oldValue = this.maquina;
		this.maquina = value;
		changeSupport.firePropertyChange("maquina", oldValue, value);
	}

	public OpOperacional getOpOperacional() {
		return this.opOperacional;
	}

	public void setOpOperacional(OpOperacional value) {
		OpOperacional oldValue = this.opOperacional;
		this.opOperacional = value;
		changeSupport.firePropertyChange("opOperacional", oldValue, value);
	}

	public Date getDate() {
		return this.date;
	}

	public void setDate(Date value) {
		Date oldValue = this.date;
		this.date = value;
		changeSupport.firePropertyChange("date", oldValue, value);
	}

	public boolean isSelected() {
		return this.selected;
	}

	public void setSelected(boolean value) {
		boolean oldValue = this.selected;
		this.selected = value;
		// The boolean overload of firePropertyChange notifies only when old and new values differ,
		// so setting selected to its current value sends no event.
		changeSupport.firePropertyChange("selected", oldValue, value);
	}

	public ErrorHandlingConfirmationDTO(Informe informe) {
		this.id = informe.getIdInforme();
		this.date = informe.getDtInforme();
		this.maquina = informe.getMaquina();
		this.opOperacional = informe.getOpOperacional();
	}

	public static List<ErrorHandlingConfirmationDTO> createDTOGroup(List<Informe> informes) {
		List<ErrorHandlingConfirmationDTO> confirmations = new ArrayList<ErrorHandlingConfirmationDTO>();
		// Rows keep the input order; an empty list gives an empty result, and a null list makes
		// the for-each throw NullPointerException.
		for (Informe informe : informes) {
			confirmations.add(new ErrorHandlingConfirmationDTO(informe));
		}
		return confirmations;
	}

	/**
	 * Plain accessors returning the same fields as the getters; they never notify listeners.
	 */
	public Date date() {
		return this.date;
	}

	public Maquina maquina() {
		return this.maquina;
	}

	public OpOperacional opOperacional() {
		return this.opOperacional;
	}

	public Integer id() {
		return this.id;
	}
}

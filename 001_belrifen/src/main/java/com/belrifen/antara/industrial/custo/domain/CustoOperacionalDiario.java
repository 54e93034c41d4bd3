/*
 * One day's operating cost record for a company, tied to an economic index, holding a list of cost
 * items and the user and time stamp values. Every setter reads the old value, assigns the new one
 * and fires a property change event named after the field, so listeners registered through
 * addPropertyChangeListener see each update. The getters for date, index and total carry table
 * column annotations 0, 1 and 2. The total is recomputed from the item list on every call.
 */
package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class CustoOperacionalDiario implements Serializable {

	private Integer idCustoOperacionalDiario;
	private LocalDate dtCustoOperacional;
	private Empresa empresa;
	private IndiceEconomico indiceEconomico;
	private List<ItemCustoOperacionalDiario> itensCustosOperacionaisDiarios;
	private String usuarioStamp;
	private Date dataStamp;
	
	/**
	 * PropertyChangeSupport skips the event when the old and new values are equal or both null, so
	 * setting the same value twice notifies listeners only once.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}	
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}	
	
	public Integer getIdCustoOperacionalDiario() {
		return idCustoOperacionalDiario;
	}
	public void setIdCustoOperacionalDiario(Integer idCustoOperacionalDiario) {
		// The old value has to be captured before assignment. Reading it afterwards would pass the
		// new value twice, and the event would be suppressed as unchanged.
		Object oldValue = this.idCustoOperacionalDiario;
		this.idCustoOperacionalDiario = idCustoOperacionalDiario;
		changeSupport.firePropertyChange("idCustoOperacionalDiario", oldValue, idCustoOperacionalDiario);
	}
	public Empresa getEmpresa() {
		return empresa;
	}
	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	
	@AnnotatedTableColumn(column = 1, columnNameKey = "INDICE_ECONOMICO")
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}
	
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	/**
	 * @param usuarioStamp the usuarioStamp to set
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	public Date getDataStamp() {
		return dataStamp;
	}
	/**
	 * @param dataStamp the dataStamp to set
	 */
	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	
	/**
	 * Only replacing the whole list fires an event. The list is stored as given, so adding or
	 * removing items in it later notifies no one.
	 */
	public void setItensCustosOperacionaisDiarios(
			List<ItemCustoOperacionalDiario> itensCustosOperacionaisDiarios) {
		Object oldValue = this.itensCustosOperacionaisDiarios;
		this.itensCustosOperacionaisDiarios = itensCustosOperacionaisDiarios;
		changeSupport.firePropertyChange("itensCustosOperacionaisDiarios", oldValue, itensCustosOperacionaisDiarios);
	}
	
	public List<ItemCustoOperacionalDiario> getItensCustosOperacionaisDiarios() {
		return itensCustosOperacionaisDiarios;
	}
	
	public void setDtCustoOperacional(LocalDate dtCustoOperacional) {
		Object oldValue = this.dtCustoOperacional;
		this.dtCustoOperacional = dtCustoOperacional;
		changeSupport.firePropertyChange("dtCustoOperacional", oldValue, dtCustoOperacional);
	}
	
	@AnnotatedTableColumn(column = 0, columnNameKey = "DATA")
	public LocalDate getDtCustoOperacional() {
		return dtCustoOperacional;
	}
	
	/**
	 * Sums each item's money value through DecimalUtil.somar, here with the value-first argument
	 * order and 2 as the last argument. An empty list yields 0, while a list that was never set
	 * makes the loop throw NullPointerException.
	 */
	@AnnotatedTableColumn(column = 2, columnNameKey = "VALOR")
	public Double getValorTotal() {
		Double vlTotal = 0.;
		for(ItemCustoOperacionalDiario item : this.itensCustosOperacionaisDiarios) {
			vlTotal = DecimalUtil.somar(vlTotal, item.getMoney().getValue(), 2);
		}
		return vlTotal;
	}
	
}

/*
 * Bean for a dated set of foreseen quantities of a ManagementReport for one company, holding its
 * ForeseenQuantityColumn rows. Its setters follow the same capture-assign-fire pattern as
 * ForeseenQuantityColumn, so each assignment reaches registered listeners as a PropertyChangeEvent
 * named after the field. containsColumn lets callers check whether a report column already has a
 * foreseen quantity row, matching by column id rather than by object.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.gerencial.report.ManagementColumn;
import com.belrifen.antara.gerencial.report.ManagementReport;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class ForeseenQuantityManagement implements Serializable {

	private Integer idForeseenQuantityManagement;

	private ManagementReport managementReport;

	/**
	 * Colunas do relatorio associado com a previsao de quantidade
	 */
	private List<ForeseenQuantityColumn> columns;

	private Empresa company;

	/**
	 * Data da previsão da quantidade
	 */
	private LocalDate foreseenDate;

	private String usuarioStamp;
	private Date dataStamp;

	/**
	 * Event source for every setter below; listeners added here are notified after each field
	 * changes.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener( PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener( PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public ManagementReport getManagementReport() {
		return managementReport;
	}

	public void setManagementReport(ManagementReport managementReport) {
		Object oldValue = this.managementReport;
		this.managementReport = managementReport;
		changeSupport.firePropertyChange("managementReport", oldValue, managementReport);
	}

	public Empresa getCompany() {
		return company;
	}

	public void setCompany(Empresa company) {
		Object oldValue = this.company;
		this.company = company;
		changeSupport.firePropertyChange("company", oldValue, company);
	}

	public LocalDate getForeseenDate() {
		return foreseenDate;
	}

	/**
	 * Holds a date without time of day, while dataStamp keeps a full java.util.Date.
	 */
	public void setForeseenDate(LocalDate foreseenDate) {
		Object oldValue = this.foreseenDate;
		this.foreseenDate = foreseenDate;
		changeSupport.firePropertyChange("foreseenDate", oldValue, foreseenDate);
	}

	public List<ForeseenQuantityColumn> getColumns() {
		return columns;
	}

	/**
	 * The event fires only when a different list object is assigned. Adding or removing items in
	 * the current list fires nothing, since the list itself is not observed, and re-setting the
	 * same list object is equal to the old one.
	 */
	public void setColumns(List<ForeseenQuantityColumn> columns) {
		Object oldValue = this.columns;
		this.columns = columns;
		changeSupport.firePropertyChange("columns", oldValue, columns);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Integer getIdForeseenQuantityManagement() {
		return idForeseenQuantityManagement;
	}

	public void setIdForeseenQuantityManagement(Integer idForeseenQuantityManagement) {
		Object oldValue = this.idForeseenQuantityManagement;
		this.idForeseenQuantityManagement = idForeseenQuantityManagement;
		changeSupport.firePropertyChange("idForeseenQuantityManagement", oldValue, idForeseenQuantityManagement);
	}

	/**
	 * Scans columns in order and compares getIdManagementColumn values with equals. Two distinct
	 * ManagementColumn objects with the same id therefore count as a match, and an empty list
	 * returns false. The columns list must be set first, and each stored row must have a column.
	 */
	public boolean containsColumn(ManagementColumn column) {
		for (ForeseenQuantityColumn foreseenQuantityColumn : columns) {
			if(foreseenQuantityColumn.getColumn().getIdManagementColumn().equals(column.getIdManagementColumn())) {
				return true;
			}
		}
		return false;
	}
}

/*
 * Printer setup record linking a title, program, company, printer name, parameter string and type,
 * plus user and date stamps. Every setter stores the new value and then fires a property change
 * with the old and new values through a shared PropertyChangeSupport. Listeners can be added for
 * all properties or for one property name. The annotated report* methods supply columns 0 to 4 of
 * a table view, each with a message key for its header.
 */
package com.belrifen.antara.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.usuario.domain.Programa;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.io.Serializable;
import java.util.Date;

public class Printer implements Serializable   {

    private Integer idPrinter;
    private String printerTitle;
    private Programa programa;
    private Empresa empresa;
    private String printerName;
    private String printerParameters;
    private PrinterType printerType;
    private String usuarioStamp;
    private Date dataStamp;

    /**
     * Events are fired with this printer as their source. PropertyChangeSupport sends nothing when
     * the old and new values are equal and not null.
     */
    private java.beans.PropertyChangeSupport changeSupport =
        new java.beans.PropertyChangeSupport(this);

    public void addPropertyChangeListener(
        java.beans.PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(
        java.beans.PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * A listener added by name hears only the property whose name matches the string passed to
     * firePropertyChange in that setter, such as "printerName".
     */
    public void addPropertyChangeListener(String propertyName,
        java.beans.PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(String propertyName,
        java.beans.PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(propertyName, listener);
    }

    public Integer getIdPrinter() {
		return idPrinter;
	}

	public void setIdPrinter(Integer idPrinter) {
		Integer oldValue = this.idPrinter;
		this.idPrinter = idPrinter;
		// The old value is saved before the assignment so listeners get both values.
		changeSupport.firePropertyChange("idPrinter", oldValue, idPrinter);
	}

	public String getPrinterTitle() {
		return printerTitle;
	}

	public void setPrinterTitle(String printerTitle) {
		String oldValue = this.printerTitle;
		this.printerTitle = printerTitle;
		changeSupport.firePropertyChange("printerTitle", oldValue, printerTitle);
	}

	public Programa getPrograma() {
		return programa;
	}

	public void setPrograma(Programa programa) {
		Programa oldValue = this.programa;
		this.programa = programa;
		changeSupport.firePropertyChange("programa", oldValue, programa);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public String getPrinterName() {
		return printerName;
	}

	public void setPrinterName(String printerName) {
		String oldValue = this.printerName;
		this.printerName = printerName;
		changeSupport.firePropertyChange("printerName", oldValue, printerName);
	}

	public String getPrinterParameters() {
		return printerParameters;
	}

	public void setPrinterParameters(String printerParameters) {
		String oldValue = this.printerParameters;
		this.printerParameters = printerParameters;
		changeSupport.firePropertyChange("printerParameters", oldValue, printerParameters);

	}

	public PrinterType getPrinterType() {
		return printerType;
	}

	public void setPrinterType(PrinterType printerType) {
		PrinterType oldValue = this.printerType;
		this.printerType = printerType;
		changeSupport.firePropertyChange("printerType", oldValue, printerType);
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

	/**
	 * True once a PrinterType is set; the other fields are not checked.
	 */
	public boolean hasType() {
		return printerType != null;
	}

	/**
	 * Columns are placed by the column number, and the header text comes from the columnNameKey
	 * message key.
	 */
	@AnnotatedTableColumn(column = 0, columnNameKey = "CODIGO")
    public Integer reportCode() {
        return getIdPrinter();
    }

    @AnnotatedTableColumn(column = 1, columnNameKey = "TITULO")
    public String reportTitle() {
        return getPrinterTitle();
    }

    @AnnotatedTableColumn(column = 2, columnNameKey = "PROGRAMA")
    public String reportProgram() {
        // A missing program gives a null cell, not an exception.
        return getPrograma() != null ? getPrograma().getNmCompleto() : null;
    }

    @AnnotatedTableColumn(column = 3, columnNameKey = "IMPRESSORA")
    public String reportPrinter() {
        return getPrinterName();
    }

    @AnnotatedTableColumn(column = 4, columnNameKey = "TIPO")
    public String reportPrinterType() {
        // The type's toString text fills the cell; a missing type gives null.
        return getPrinterType() != null ? getPrinterType().toString() : null;
    }

}

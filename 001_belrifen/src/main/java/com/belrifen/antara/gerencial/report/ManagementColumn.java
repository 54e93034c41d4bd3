/*
 * Describes one column of a management report: its display settings (description, mask, type,
 * order, visibility), how it totals, its chart grouping, audit stamps, a list of key/value entries
 * and a per-date map of numeric values. Nearly every setter keeps the old value, assigns the new
 * one and fires a property change through the shared PropertyChangeSupport, so bound listeners see
 * each edit. The owning report is attached through setManagementReport, which
 * ManagementReport.addColumn calls after appending the column to its list.
 */
package com.belrifen.antara.gerencial.report;

import com.belrifen.antara.enums.FiltroAgrupamentoEnum;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

public class ManagementColumn implements Serializable {

    private Integer idManagementColumn;

    private ManagementReport managementReport;

    private Integer order;

    private String description;

    private String mask;

    private ColumnType type;

    private Boolean summarizable;

    private ManagementColumnTotalPolicy totalPolicy;

    private Boolean visible;

    private Boolean foreseenQuantity;

    private String nmAgrupamentoGrafico;

    private FiltroAgrupamentoEnum filtroAgrupamento;

    private Boolean geraGrafico;

    private String usuarioStamp;

    private Date dataStamp;

    /**
     * Key/value entries searched by getDataFor; it starts null, so setData must run before that
     * lookup.
     */
    private List<ManagementColumnData> data;

    /**
     * Values keyed by calendar day; getValue falls back to DoubleValue.ZERO for a day with no
     * entry, so a missing day reads as zero rather than null.
     */
    private Map<LocalDate, Value<Double>> values = new HashMap<LocalDate, Value<Double>>();

    /**
     * Shared by every bound setter; PropertyChangeSupport drops the event when old and new values
     * are equal and non-null, so setting the same value again notifies no one.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
            this);

    /**
     * Kept without change notification: setPreParsedFormula, unlike the other setters, fires no
     * event.
     */
    private String preParsedFormula;

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public Value<Double> getValue(LocalDate date) {
        return values.containsKey(date) ? values.get(date) : DoubleValue.ZERO;
    }

    /**
     * Replaces any earlier value for the same day; a null value is kept as is and getValue then
     * returns null for that day, because containsKey is true for it.
     */
    public void setValue(LocalDate date, Value<Double> value) {
        values.put(date, value);
    }

    public FiltroAgrupamentoEnum getFiltroAgrupamento() {
        return filtroAgrupamento;
    }

    public void setFiltroAgrupamento(FiltroAgrupamentoEnum filtroAgrupamento) {
        Object oldValue = this.filtroAgrupamento;
        this.filtroAgrupamento = filtroAgrupamento;
        changeSupport.firePropertyChange("filtroAgrupamento", oldValue, filtroAgrupamento);
    }

    public String getDescription() {
        return description;
    }

    public String getNmAgrupamentoGrafico() {
        return nmAgrupamentoGrafico;
    }

    public void setNmAgrupamentoGrafico(String nmAgrupamentoGrafico) {
        Object oldValue = this.nmAgrupamentoGrafico;
        this.nmAgrupamentoGrafico = nmAgrupamentoGrafico;
        changeSupport.firePropertyChange("nmAgrupamentoGrafico", oldValue, nmAgrupamentoGrafico);
    }

    public void setDescription(String description) {
        Object oldValue = this.description;
        this.description = description;
        changeSupport.firePropertyChange("description", oldValue, description);
    }

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        Object oldValue = this.mask;
        this.mask = mask;
        changeSupport.firePropertyChange("mask", oldValue, mask);
    }

    public ColumnType getType() {
        return type;
    }

    public void setType(ColumnType type) {
        Object oldValue = this.type;
        this.type = type;
        changeSupport.firePropertyChange("type", oldValue, type);
    }

    public Integer getIdManagementColumn() {
        return idManagementColumn;
    }

    /**
     * The change is fired under the name idColumn, so a listener registered for a named property
     * must use that name.
     */
    public void setIdManagementColumn(Integer idColumn) {
        Object oldValue = this.idManagementColumn;
        this.idManagementColumn = idColumn;
        changeSupport.firePropertyChange("idColumn", oldValue, idColumn);
    }

    public List<ManagementColumnData> getData() {
        return data;
    }

    public void setData(List<ManagementColumnData> data) {
        Object oldValue = this.data;
        this.data = data;
        changeSupport.firePropertyChange("data", oldValue, data);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    /**
     * Scans the list in order and returns the value of the first entry whose key equals parameter;
     * with duplicate keys the earliest wins, and an absent key gives null. A null list throws
     * NullPointerException, and so does a null parameter once the list has an entry.
     */
    public String getDataFor(String parameter) {
        for (ManagementColumnData data : getData()) {
            if (parameter.equals(data.getKey()))
                return data.getValue();
        }
        return null;
    }

    /**
     * Sets only the back reference; adding the column to the report's list is done by
     * ManagementReport.addColumn.
     */
    public void setManagementReport(ManagementReport managementReport) {
        Object oldValue = this.managementReport;
        this.managementReport = managementReport;
        changeSupport.firePropertyChange("managementReport", oldValue, managementReport);
    }

    public ManagementReport getManagementReport() {
        return managementReport;
    }

    public void setOrder(Integer order) {
        Object oldValue = this.order;
        this.order = order;
        changeSupport.firePropertyChange("order", oldValue, order);
    }

    public Integer getOrder() {
        return order;
    }

    public void setSummarizable(Boolean summarizable) {
        Object oldValue = this.summarizable;
        this.summarizable = summarizable;
        changeSupport.firePropertyChange("summarizable", oldValue, summarizable);
    }

    public Boolean getSummarizable() {
        return summarizable;
    }

    public void setVisible(Boolean visible) {
        Object oldValue = this.visible;
        this.visible = visible;
        changeSupport.firePropertyChange("visible", oldValue, visible);
    }

    public Boolean getVisible() {
        // A column whose visibility was never set counts as visible;
        // ManagementReport.getVisibleColumns relies on this non-null result when it unboxes it.
        return visible == null ? Boolean.TRUE : visible;
    }

    /**
     * May return null; ManagementReport.hasForeseenQuantity unboxes it, so every column needs a
     * value before that check.
     */
    public Boolean getForeseenQuantity() {
        return foreseenQuantity;
    }

    public void setForeseenQuantity(Boolean foreseenQuantity) {
        Object oldValue = this.foreseenQuantity;
        this.foreseenQuantity = foreseenQuantity;
        changeSupport.firePropertyChange("foreseenQuantity", oldValue, foreseenQuantity);
    }

    public Boolean getGeraGrafico() {
        return geraGrafico;
    }

    public void setGeraGrafico(Boolean geraGrafico) {
        Object oldValue = this.geraGrafico;
        this.geraGrafico = geraGrafico;
        changeSupport.firePropertyChange("geraGrafico", oldValue, geraGrafico);
    }

    public String getPreParsedFormula() {
        return preParsedFormula;
    }

    public void setPreParsedFormula(String preParsedFormula) {
        this.preParsedFormula = preParsedFormula;
    }

    public ManagementColumnTotalPolicy getTotalPolicy() {
        return totalPolicy;
    }

    public void setTotalPolicy(ManagementColumnTotalPolicy totalPolicy) {
        Object oldValue = this.totalPolicy;
        this.totalPolicy = totalPolicy;
        changeSupport.firePropertyChange("totalPolicy", oldValue, totalPolicy);
    }

}

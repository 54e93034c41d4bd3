/*
 * Holds one predefined row of a management report: description, type, a text value, audit stamp
 * fields and the owning report. Every setter records the old value and fires a PropertyChangeEvent
 * through a per-instance PropertyChangeSupport, so bound listeners see each change. For
 * DAY_RANGE_TOTAL rows, value holds a day range written as "first-last", and showAfter, lastDay
 * and firstDay read that text to decide where the row appears within a month.
 */
package com.belrifen.antara.gerencial.report;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class PredefinedRow implements Serializable {

    private Integer idPredefinedRow;

    private String description;

    private RowType type;

    private String value;

    private Date dataStamp;

    private String usuarioStamp;

    private ManagementReport managementReport;

    /**
     * Created per instance with this bean as the event source; PropertyChangeSupport skips firing
     * when old and new values are equal and non-null.
     */
    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(final PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(final PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public Integer getIdPredefinedRow() {
        return idPredefinedRow;
    }

    public void setIdPredefinedRow(Integer idPredefinedRow) {
        final Object oldValue = this.idPredefinedRow;
        this.idPredefinedRow = idPredefinedRow;
        changeSupport.firePropertyChange("idPredefinedRow", oldValue, idPredefinedRow);
    }

    public RowType getType() {
        return type;
    }

    public void setType(RowType type) {
        final Object oldValue = this.type;
        this.type = type;
        changeSupport.firePropertyChange("type", oldValue, type);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        final Object oldValue = this.value;
        this.value = value;
        changeSupport.firePropertyChange("value", oldValue, value);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        final Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        final Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public void setManagementReport(ManagementReport managementReport) {
        final Object oldValue = this.managementReport;
        this.managementReport = managementReport;
        changeSupport.firePropertyChange("managementReport", oldValue, managementReport);
    }

    public ManagementReport getManagementReport() {
        return managementReport;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        Object oldValue = this.description;
        this.description = description;
        changeSupport.firePropertyChange("description", oldValue, description);

    }

    /**
     * Returns true only for DAY_RANGE_TOTAL rows and only on the range's last day, e.g. value
     * "1-15" gives true for day 15 and false for day 14.
     */
    public boolean showAfter(LocalDate date) {
        if (type == RowType.DAY_RANGE_TOTAL) {
            int lastDay = lastDay(date);
            int dayOfMonth = date.getDayOfMonth();
            return dayOfMonth == lastDay;
         }
        return false;
    }

    /**
     * value must be non-null; with value "16-" the text after the dash is empty, so the month's
     * last day is returned, such as 30 in a 30-day month.
     */
    public int lastDay(LocalDate date) {
        // substring never returns null, so only the empty case matters; with no dash, indexOf
        // gives -1 and the whole value is taken as the last day.
        String lastDay = value.substring(value.indexOf('-') + 1);
        if (lastDay == null || lastDay.isEmpty()) {
            return date.dayOfMonth().withMaximumValue().getDayOfMonth();
        }
        return Integer.parseInt(lastDay);
    }

    /**
     * value must contain a dash, since indexOf -1 would make substring throw; "1-15" yields 1.
     */
    public int firstDay() {
        String firstDay = value.substring(0, value.indexOf('-'));
        return Integer.parseInt(firstDay);
    }


}

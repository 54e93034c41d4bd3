/*
 * Represents one row of an importer table, with its sequence number, owning table, stamp fields
 * and the list of cells in that row. Setters announce changes to PropertyChangeListeners through
 * the shared change support, while addCell links a cell to this row and appends it to the list.
 */
package com.belrifen.antara.system.script.importer;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ScriptImporterRow implements Serializable {
    private Integer idRow;

    private Integer sqRow;
    private ScriptImporterTable table;
    private String usuarioStamp;
    private Date dataStamp;
    /**
     * Starts as an empty list, so addCell works on a new row without calling setCells first.
     */
    private List<ScriptImporterCell> cells = new ArrayList<>();

    public final void addPropertyChangeListener(PropertyChangeListener l) {
        this.getChangeSupport().addPropertyChangeListener(l);
    }

    public final void removePropertyChangeListener(PropertyChangeListener l) {
        this.getChangeSupport().removePropertyChangeListener(l);
    }

    /**
     * The support field is transient, so it is null after deserialization; this check rebuilds it
     * before any setter or listener method uses it.
     */
    protected final PropertyChangeSupport getChangeSupport() {
        if (changeSupport == null) {
            changeSupport = new PropertyChangeSupport(this);
        }
        return changeSupport;
    }

    private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public Integer getIdRow()
    {
        return idRow;
    }

    public void setIdRow(Integer idRow1)
    {
        Object oldValue = this.idRow;
        this.idRow = idRow1;
        this.getChangeSupport().firePropertyChange("idRow", oldValue, idRow1);
    }

    public Integer getSqRow()
    {
        return sqRow;
    }

    public void setSqRow(Integer sqRow1)
    {
        Object oldValue = this.sqRow;
        this.sqRow = sqRow1;
        this.getChangeSupport().firePropertyChange("sqRow", oldValue, sqRow1);
    }

    public ScriptImporterTable getTable()
    {
        return table;
    }

    public void setTable(ScriptImporterTable table1)
    {
        Object oldValue = this.table;
        this.table = table1;
        this.getChangeSupport().firePropertyChange("table", oldValue, table1);
    }

    public String getUsuarioStamp()
    {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp1)
    {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp1;
        this.getChangeSupport().firePropertyChange("usuarioStamp", oldValue, usuarioStamp1);
    }

    public Date getDataStamp()
    {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp1)
    {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp1;
        this.getChangeSupport().firePropertyChange("dataStamp", oldValue, dataStamp1);
    }

    /**
     * Returns the live list, not a copy, so changes made through it affect this row and fire no
     * property event.
     */
    public List<ScriptImporterCell> getCells()
    {
        return cells;
    }

    /**
     * Replaces the whole list and fires "cells"; cells in the new list keep whatever row reference
     * they already had.
     */
    public void setCells(List<ScriptImporterCell> cells1)
    {
        Object oldValue = this.cells;
        this.cells = cells1;
        this.getChangeSupport().firePropertyChange("cells", oldValue, cells1);
    }

    /**
     * Sets the back-reference first, then appends. List order follows call order, and adding the
     * same cell twice stores it twice.
     */
    public void addCell(ScriptImporterCell cell) {
        cell.setRow(this);
        this.getCells().add(cell);
    }
}

/*
 * Models an importer table: its name and descriptive text, a registration timestamp, stamp fields,
 * and three child lists of rows, column definitions and execution records. Every scalar and list
 * setter fires a PropertyChangeEvent through the shared change support. addRow and addColumn set
 * the child's table reference before appending, so children added through them point back to this
 * table. Execution records have no such helper and keep whatever table the caller set.
 */
package com.belrifen.antara.system.script.importer;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDateTime;

public class ScriptImporterTable implements Serializable {


    private Integer idTable;

    private String nmTable;
    private String txIdentificadorArquivo;
    private String txObservacoes;
    private LocalDateTime dtCadastro;
    private String usuarioStamp;
    private Date dataStamp;
    /**
     * The three lists start empty rather than null, so the add methods and getColumnAt can run on
     * a freshly built table.
     */
    private List<ScriptImporterRow> rows = new ArrayList<>();
    private List<ScriptImporterExecution> executionLog = new ArrayList<>();
    private List<ScriptImporterColumnDefinition> columns = new ArrayList<>();

    public final void addPropertyChangeListener(PropertyChangeListener l) {
        this.getChangeSupport().addPropertyChangeListener(l);
    }

    public final void removePropertyChangeListener(PropertyChangeListener l) {
        this.getChangeSupport().removePropertyChangeListener(l);
    }

    /**
     * Rebuilds the transient support when the field comes back null after deserialization, so
     * setters and listener methods never get a null instance.
     */
    protected final PropertyChangeSupport getChangeSupport() {
        if (changeSupport == null) {
            changeSupport = new PropertyChangeSupport(this);
        }
        return changeSupport;
    }

    private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public Integer getIdTable()
    {
        return idTable;
    }

    public void setIdTable(Integer idTable1)
    {
        Object oldValue = this.idTable;
        this.idTable = idTable1;
        this.getChangeSupport().firePropertyChange("idTable", oldValue, idTable1);
    }

    public String getNmTable()
    {
        return nmTable;
    }

    public void setNmTable(String nmTable1)
    {
        Object oldValue = this.nmTable;
        this.nmTable = nmTable1;
        this.getChangeSupport().firePropertyChange("nmTable", oldValue, nmTable1);
    }

    public String getTxIdentificadorArquivo()
    {
        return txIdentificadorArquivo;
    }

    public void setTxIdentificadorArquivo(String txIdentificadorArquivo1)
    {
        Object oldValue = this.txIdentificadorArquivo;
        this.txIdentificadorArquivo = txIdentificadorArquivo1;
        this.getChangeSupport().firePropertyChange("txIdentificadorArquivo", oldValue, txIdentificadorArquivo1);
    }

    public String getTxObservacoes()
    {
        return txObservacoes;
    }

    public void setTxObservacoes(String txObservacoes1)
    {
        Object oldValue = this.txObservacoes;
        this.txObservacoes = txObservacoes1;
        this.getChangeSupport().firePropertyChange("txObservacoes", oldValue, txObservacoes1);
    }

    public LocalDateTime getDtCadastro()
    {
        return dtCadastro;
    }

    public void setDtCadastro(LocalDateTime dtCadastro1)
    {
        Object oldValue = this.dtCadastro;
        this.dtCadastro = dtCadastro1;
        this.getChangeSupport().firePropertyChange("dtCadastro", oldValue, dtCadastro1);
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
     * Returns the live list; adding through it bypasses addRow, so the row's table reference is
     * not set.
     */
    public List<ScriptImporterRow> getRows()
    {
        return rows;
    }

    /**
     * Links the row to this table before appending. No property event is fired, because the list
     * object itself is not replaced.
     */
    public void addRow(ScriptImporterRow row) {
        row.setTable(this);
        this.getRows().add(row);
    }

    public void setRows(List<ScriptImporterRow> rows1)
    {
        Object oldValue = this.rows;
        this.rows = rows1;
        this.getChangeSupport().firePropertyChange("rows", oldValue, rows1);
    }

    public List<ScriptImporterColumnDefinition> getColumns()
    {
        return columns;
    }

    public void addColumn(ScriptImporterColumnDefinition column) {
        column.setTable(this);
        this.getColumns().add(column);
    }

    /**
     * The index is zero-based and follows insertion order: with two columns, getColumnAt(1)
     * returns the second one added and getColumnAt(2) throws IndexOutOfBoundsException.
     */
    public ScriptImporterColumnDefinition getColumnAt(int idx) {
        return getColumns().get(idx);
    }

    /**
     * Replacing the list fires "columns" with the old and new list objects; columns in the new
     * list are not relinked to this table.
     */
    public void setColumns(List<ScriptImporterColumnDefinition> columns1)
    {
        Object oldValue = this.columns;
        this.columns = columns1;
        this.getChangeSupport().firePropertyChange("columns", oldValue, columns1);
    }

    public List<ScriptImporterExecution> getExecutionLog() {
        return executionLog;
    }

    /**
     * Unlike the other setters, its parameter has no suffix, so this.executionLog is needed to
     * reach the field.
     */
    public void setExecutionLog(List<ScriptImporterExecution> executionLog) {
        Object oldValue = this.executionLog;
        this.executionLog = executionLog;
        this.getChangeSupport().firePropertyChange("executionLog", oldValue, executionLog);
    }
}

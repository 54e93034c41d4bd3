/*
 * Models a management report as a grid: a list of rows, a list of columns and predefined rows
 * found by type or by date, with audit stamps and bound property changes like the column beans.
 * addColumn and addRow append the child and set its back reference. Table-style access
 * (getValueAt, getRowDescription and the row-type checks) indexes rows by position and columns by
 * position among the visible columns. getVisibleColumns builds that list once from columns and
 * sorts it by order on every call. A cell is read from the row for the chosen visible column and
 * unwrapped from its Value.
 */
package com.belrifen.antara.gerencial.report;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Buildable bean of a management report
 *
 */
public class ManagementReport implements Serializable {

    @LookupFilter(maxLenght = 9)
    private Integer idManagementReport;

    @LookupProperty(maxLenght = 50)
    private String reportDescription;

    private String characterToZero;

    private List<ManagementColumn> columns = new ArrayList<ManagementColumn>();

    private List<PredefinedRow> predefinedRows = new ArrayList<PredefinedRow>();

    /**
     * Protected, so subclasses can fill it directly; position in this list is the row index used
     * by every indexed accessor.
     */
    protected List<Row> rows = new ArrayList<Row>();

    private Date dataStamp;

    private String usuarioStamp;

    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(
            this);

    /**
     * Cache for getVisibleColumns: null until the first call and not reset here, so columns added,
     * replaced or hidden afterwards do not show up in it.
     */
    private List<ManagementColumn> visibleColumns;

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public void addColumn(ManagementColumn column) {
        columns.add(column);
        column.setManagementReport(this);
    }

    public void addRow(Row row) {
        rows.add(row);
        row.setManagementReport(this);
    }

    public Integer getIdManagementReport() {
        return idManagementReport;
    }

    public void setIdManagementReport(Integer idManagementReport) {
        Object oldValue = this.idManagementReport;
        this.idManagementReport = idManagementReport;
        changeSupport.firePropertyChange("idManagementReport", oldValue, idManagementReport);
    }

    public String getReportDescription() {
        return reportDescription;
    }

    public void setReportDescription(String reportDescription) {
        Object oldValue = this.reportDescription;
        this.reportDescription = reportDescription;
        changeSupport.firePropertyChange("reportDescription", oldValue, reportDescription);
    }

    public String getCharacterToZero() {
        return characterToZero;
    }

    public void setCharacterToZero(String characterToZero) {
        Object oldValue = this.characterToZero;
        this.characterToZero = characterToZero;
        changeSupport.firePropertyChange("characterToZero", oldValue, characterToZero);
    }

    public List<ManagementColumn> getColumns() {
        return columns;
    }

    public void setColumns(List<ManagementColumn> columns) {
        Object oldValue = this.columns;
        this.columns = columns;
        changeSupport.firePropertyChange("columns", oldValue, columns);
    }

    public List<PredefinedRow> getPredefinedRows() {
        return predefinedRows;
    }

    public void setPredefinedRows(List<PredefinedRow> predefinedRows) {
        Object oldValue = this.predefinedRows;
        this.predefinedRows = predefinedRows;
        changeSupport.firePropertyChange("predefinedRows", oldValue, predefinedRows);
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

    /**
     * Only the upper bounds are checked: with 3 rows, row 3 throws BusinessRuleException saying
     * the maximum row is 2, while row -1 goes on to List.get and throws IndexOutOfBoundsException.
     * The column bound is the visible column count.
     */
    public Object getValueAt(int row, int column) {
        if (row >= rows.size()) {
            throw new BusinessRuleException("Row " + row + " does not exists. Maximum row is " + (rows.size() - 1));
        }
        if (column >= getVisibleColumns().size()) {
            throw new BusinessRuleException("Column " + column + " does not exists. Maximum column is " + (columns.size() - 1));
        }
        return rows.get(row).getValue(getVisibleColumns().get(column)).getValue();
    }

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        // Counts every column, hidden ones included, whereas getValueAt indexes visible columns
        // only; getVisibleColumnCount gives the bound that getValueAt accepts.
        return columns == null ? 0 : columns.size();
    }

    public String getRowDescription(int row) {
        if (row >= rows.size()) {
            throw new BusinessRuleException("Row " + row + " does not exists. Maximum row is " + (rows.size() - 1));
        }
        return rows.get(row).getDescription();
    }

    public boolean hasFinalTotal() {
        return getFinalTotal() != null;
    }

    /**
     * Retorna a linha pré-definida de 'Total Final' do relatório.
     *
     * @return PredefinedRow - Linha Pré-definida 'Total Final', ou null
     */
    public PredefinedRow getFinalTotal() {
        // Returns the first predefined row of type FINAL_TOTAL in list order, or null when the
        // list is null or has none.
        if (getPredefinedRows() != null) {
            for (PredefinedRow row : getPredefinedRows()) {
                if (row.getType() == RowType.FINAL_TOTAL) {
                    return row;
                }
            }
        }
        return null;
    }

    public boolean hasFinalTotalLastDay() {
        return getFinalTotalLastDay() != null;
    }

    /**
     * Retorna a linha pré-definida de 'Total Final' do último dia.
     *
     * @return PredefinedRow - Linha Pré-definida 'Total Final' do último dia, ou null
     */
    public PredefinedRow getFinalTotalLastDay() {
        if (getPredefinedRows() != null) {
            for (PredefinedRow row : getPredefinedRows()) {
                if (row.getType() == RowType.FINAL_TOTAL_LAST_DAY) {
                    return row;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first predefined row whose showAfter accepts the date, so when several match,
     * the order of predefinedRows decides which one wins.
     */
    public PredefinedRow getPredefinedRow(LocalDate date) {
        if (getPredefinedRows() != null) {
            for (PredefinedRow row : getPredefinedRows()) {
                if (row.showAfter(date)) {
                    return row;
                }
            }
        }
        return null;
    }

    public boolean hasPredefinedRow(LocalDate currentDate) {
        return getPredefinedRow(currentDate) != null;
    }

    public boolean isTotalRow(int rowIndex) {
        // instanceof also matches subclasses, unlike getLastRowOfType, which compares exact
        // classes; an index outside the list throws IndexOutOfBoundsException.
        return rows.get(rowIndex) instanceof TotalRow;
    }

    public List<ManagementColumn> getVisibleColumns() {
        if (visibleColumns == null) {
            visibleColumns = new ArrayList<ManagementColumn>();
            if (columns != null) {
                for (ManagementColumn managementColumn : columns) {
                    if (managementColumn.getVisible()) {
                        visibleColumns.add(managementColumn);
                    }
                }
            }
        }
        // Sorts the cached list in place on every call. Every visible column needs a non-null
        // order or the comparator throws NullPointerException, and columns with equal order keep
        // their relative position because Collections.sort is stable.
        orderByNrOrdem();
        return visibleColumns;
    }

    /**
     * Ordena as colunas pelo atributo # Ordem
     */
    private void orderByNrOrdem() {
        Collections.sort(visibleColumns, new Comparator<ManagementColumn>() {
            @Override
            public int compare(ManagementColumn o1, ManagementColumn o2) {
                return o1.getOrder().compareTo(o2.getOrder());
            }
        });
    }

    public int getVisibleColumnCount() {
        return getVisibleColumns().size();
    }

    public boolean hasForeseenQuantity() {
        for (ManagementColumn column : getColumns()) {
            // Checks hidden columns as well and unboxes each flag, so a column whose
            // foreseenQuantity was never set throws NullPointerException.
            if (column.getForeseenQuantity()) {
                return true;
            }
        }
        return false;
    }

    public boolean isForeseenRow(int rowIndex) {
        return rows.get(rowIndex) instanceof ForeseenRow;
    }

    public boolean isDifferenceRow(int rowIndex) {
        return rows.get(rowIndex) instanceof DifferenceRow;
    }

    public boolean isDifferenceLastDayRow(int rowIndex) {
        return rows.get(rowIndex) instanceof DifferenceLastDayRow;
    }

    public boolean isTotalLastDayRow(int rowIndex) {
        return rows.get(rowIndex) instanceof TotalLastDayRow;
    }

    public List<Row> getRows() {
        return rows;
    }

    /**
     * Scans from the last row backwards and matches the exact runtime class, so an instance of a
     * subclass of rowType is skipped; returns null when nothing matches. The cast holds because
     * the class equals rowType.
     */
    public <T extends Row> T getLastRowOfType(Class<T> rowType) {
        for (int i = rows.size() - 1; i >= 0; i--) {
            Row row = rows.get(i);
            if (rowType.equals(row.getClass())) {
                return (T) row;
            }
        }
        return null;
    }

}

/*
 * Holds one imported cell: its text, an edited flag, links to its column definition and row, and
 * id, user and time stamps. Every setter reads the previous value, stores the new one, and fires a
 * PropertyChangeEvent named after the property. The event goes through getChangeSupport, so
 * listeners added with addPropertyChangeListener hear each change. The support object is transient
 * and rebuilt on demand.
 */
package com.belrifen.antara.system.script.importer;

import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ScriptImporterCell implements Serializable {


  private Integer idCell;
    private String txCellValue;
    /**
     * Starts as false rather than null, so a new cell reads as unedited until setEdited runs.
     */
    private Boolean edited = false;
    private ScriptImporterColumnDefinition column;
    private ScriptImporterRow row;

    private String usuarioStamp;
    private Date dataStamp;

  /**
   * Not serialized, so listeners registered before serialization are lost, and after
   * deserialization the field is null until getChangeSupport recreates it.
   */
  private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

  /**
   * Adds a listener to the property change support
   *
   * @param l
   */
  public final void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
    getChangeSupport().addPropertyChangeListener(l);
  }

  /**
   * Removes a listener from the property change support
   *
   * @param l
   */
  public final void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
    getChangeSupport().removePropertyChangeListener(l);
  }

  /**
   * Returns the property change support, creating it when it is missing
   *
   * @return
   */
  protected final PropertyChangeSupport getChangeSupport() {
    // Deserializing a Serializable class skips its field initializers, so this null check is what
    // keeps the listener methods and every setter from failing on a restored cell.
    if (changeSupport == null) {
      changeSupport = new PropertyChangeSupport(this);
    }
    return changeSupport;
  }

    public Integer getIdCell(){
        return this.idCell;
    }

    public void setIdCell(Integer idCell){
      Integer oldValue = this.idCell;
      this.idCell = idCell;
      // PropertyChangeSupport fires nothing when old and new values are equal and non-null, so
      // setting the same id twice notifies listeners once.
      getChangeSupport().firePropertyChange("idCell", oldValue, idCell);
    }

    public String getTxCellValue(){
        return this.txCellValue;
    }

    public void setTxCellValue(String txCellValue){
      String oldValue = this.txCellValue;
      this.txCellValue = txCellValue;
      getChangeSupport().firePropertyChange("txCellValue", oldValue, txCellValue);
    }

    public Boolean getEdited(){
        return this.edited;
    }

    public void setEdited(Boolean edited){
      // The setter accepts null, so listeners may receive null as the new value even though the
      // field starts false.
      Boolean oldValue = this.edited;
      this.edited = edited;
      getChangeSupport().firePropertyChange("edited", oldValue, edited);
    }

    public ScriptImporterColumnDefinition getColumn(){
        return this.column;
    }

    public void setColumn(ScriptImporterColumnDefinition column){
        ScriptImporterColumnDefinition oldValue = this.column;
        this.column = column;
        getChangeSupport().firePropertyChange("column", oldValue, column);
    }

    public ScriptImporterRow getRow(){
        return this.row;
    }

    public void setRow(ScriptImporterRow row){
      ScriptImporterRow oldValue = this.row;
      this.row = row;
      getChangeSupport().firePropertyChange("row", oldValue, row);
  }

    public String getUsuarioStamp(){
        return this.usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp){
      String oldValue = this.usuarioStamp;
      this.usuarioStamp = usuarioStamp;
      getChangeSupport().firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp(){
        return this.dataStamp;
    }

    public void setDataStamp(java.util.Date dataStamp){
      Date oldValue = this.dataStamp;
      this.dataStamp = dataStamp;
      getChangeSupport().firePropertyChange("dataStamp", oldValue, dataStamp);
  }

}

/*
 * Holds one importer column definition: its id, column name, links to a validation and a table,
 * and user and time stamps. Every setter reads the previous value, stores the new one, and fires a
 * PropertyChangeEvent named after the property. The event goes through getChangeSupport, so
 * registered listeners see the old and new values.
 */
package com.belrifen.antara.system.script.importer;

import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ScriptImporterColumnDefinition implements Serializable {


  private Integer idColumnDefinition;
    private String nmColumn;
    private ScriptImporterValidation validation;
    private ScriptImporterTable table;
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
    // Deserializing a Serializable class skips its field initializers, so the listener methods and
    // setters rely on this check to avoid a null support object.
    if (changeSupport == null) {
      changeSupport = new PropertyChangeSupport(this);
    }
    return changeSupport;
  }

    public Integer getIdColumnDefinition(){
        return this.idColumnDefinition;
    }

    public void setIdColumnDefinition(Integer idColumnDefinition){
      Integer oldValue = this.idColumnDefinition;
      this.idColumnDefinition = idColumnDefinition;
      // No event is delivered when old and new values are equal and non-null, so repeating a
      // setter call with the same value notifies nobody.
      getChangeSupport().firePropertyChange("idColumnDefinition", oldValue, idColumnDefinition);
    }

    public String getNmColumn(){
        return this.nmColumn;
    }

    public void setNmColumn(String nmColumn){
      String oldValue = this.nmColumn;
      this.nmColumn = nmColumn;
      getChangeSupport().firePropertyChange("nmColumn", oldValue, nmColumn);
    }

    public ScriptImporterValidation getValidation(){
        return this.validation;
    }

    public void setValidation(ScriptImporterValidation validation){
        ScriptImporterValidation oldValue = this.validation;
        this.validation = validation;
        // Validation and table objects are compared with equals, so an object equal to the current
        // one triggers no event.
        getChangeSupport().firePropertyChange("validation", oldValue, validation);
    }

    public ScriptImporterTable getTable(){
        return this.table;
    }

    public void setTable(ScriptImporterTable table){
        ScriptImporterTable oldValue = this.table;
        this.table = table;
        getChangeSupport().firePropertyChange("table", oldValue, table);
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
      // A Date mutated in place and set again compares equal to itself, so listeners are not told
      // of the change.
      getChangeSupport().firePropertyChange("dataStamp", oldValue, dataStamp);
  }

}

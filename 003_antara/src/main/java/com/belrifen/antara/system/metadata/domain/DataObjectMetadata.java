/*
 * Bean holding the stored metadata of one column. Each setter saves the new value and then reports
 * the old and new values through one PropertyChangeSupport owned by the instance, so registered
 * listeners see every change made through the setters. The dataObjectMetadata list nests objects
 * of the same type, which forms the class tree that level counts. All fields stay null until set.
 */
package com.belrifen.antara.system.metadata.domain;

import com.belrifen.antara.enums.ModuloAntara;
import com.belrifen.antara.enums.SimNao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Stored description of one property (column) of a mapped class: its table, type, nullability and
 * level in the class tree, and the program that edits it. dataObjectMetadata holds the properties of
 * the class the column refers to, when it is one of the program's own entities.
 */
public class DataObjectMetadata implements Serializable {

	/**
	 * Identifier. It takes part in change events like any other property.
	 */
	private Integer id;
	private String className;
	private String tableName;
	private String columnName;
	/**
	 * Column type kept as text, not as a Java type.
	 */
	private String columnType;
	private Integer columnSize;
	private String columnEnumOptions;
	private String labelName;
	/**
	 * Yes/no flags are held as SimNao values rather than booleans, so they can also be null.
	 */
	private SimNao isNullable;
	private SimNao isClassAntara;
	private SimNao mustInspectElement;
	private Integer level;
	private String system;
	private ModuloAntara module;
	private String programName;
	private String programCode;
	/**
	 * Child metadata for a referenced class. Changes made inside the list fire no event; only
	 * replacing the list does.
	 */
	private List<DataObjectMetadata> dataObjectMetadata;
	private String usuarioStamp;
	private Date dataStamp;

	/**
	 * Created with this bean as its source, so every event names this instance. Being final, it is
	 * never replaced.
	 */
	private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Listeners added here receive the events fired by every setter below.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		// The old value is read before the assignment, so the event carries both values. No event
		// fires when old and new are equal and non-null.
		Integer oldValue = this.id;
		this.id = id;
		changeSupport.firePropertyChange("id", oldValue, id);
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		// Same pattern: a listener reading the getter during the event already sees the new value.
		String oldValue = this.className;
		this.className = className;
		changeSupport.firePropertyChange("className", oldValue, className);
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		String oldValue = this.tableName;
		this.tableName = tableName;
		changeSupport.firePropertyChange("tableName", oldValue, tableName);
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		String oldValue = this.columnName;
		this.columnName = columnName;
		changeSupport.firePropertyChange("columnName", oldValue, columnName);
	}

	public String getColumnType() {
		return columnType;
	}

	public void setColumnType(String columnType) {
		String oldValue = this.columnType;
		this.columnType = columnType;
		changeSupport.firePropertyChange("columnType", oldValue, columnType);
	}

	public Integer getColumnSize() {
		return columnSize;
	}

	public void setColumnSize(Integer columnSize) {
		// Integer values are compared with equals, so setting 10 over an existing 10 fires
		// nothing.
		Integer oldValue = this.columnSize;
		this.columnSize = columnSize;
		changeSupport.firePropertyChange("columnSize", oldValue, columnSize);
	}

	public String getColumnEnumOptions() {
		return columnEnumOptions;
	}

	public void setColumnEnumOptions(String columnEnumOptions) {
		String oldValue = this.columnEnumOptions;
		this.columnEnumOptions = columnEnumOptions;
		changeSupport.firePropertyChange("columnEnumOptions", oldValue, columnEnumOptions);
	}

	public String getLabelName() {
		return labelName;
	}

	public void setLabelName(String labelName) {
		String oldValue = this.labelName;
		this.labelName = labelName;
		changeSupport.firePropertyChange("labelName", oldValue, labelName);
	}

	public SimNao getIsNullable() {
		return isNullable;
	}

	public void setIsNullable(SimNao isNullable) {
		// Enum values compare by identity, so setting the same constant again fires no event.
		SimNao oldValue = this.isNullable;
		this.isNullable = isNullable;
		changeSupport.firePropertyChange("isNullable", oldValue, isNullable);
	}

	public SimNao getIsClassAntara() {
		return isClassAntara;
	}

	public void setIsClassAntara(SimNao isClassAntara) {
		SimNao oldValue = this.isClassAntara;
		this.isClassAntara = isClassAntara;
		changeSupport.firePropertyChange("isClassAntara", oldValue, isClassAntara);
	}

	public SimNao getMustInspectElement() {
		return mustInspectElement;
	}

	public void setMustInspectElement(SimNao mustInspectElement) {
		SimNao oldValue = this.mustInspectElement;
		this.mustInspectElement = mustInspectElement;
		changeSupport.firePropertyChange("mustInspectElement", oldValue, mustInspectElement);
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		// Level is a nullable Integer. A change from null to 0 does fire, because the old value is
		// null.
		Integer oldValue = this.level;
		this.level = level;
		changeSupport.firePropertyChange("level", oldValue, level);
	}

	public String getSystem() {
		return system;
	}

	public void setSystem(String system) {
		String oldValue = this.system;
		this.system = system;
		changeSupport.firePropertyChange("system", oldValue, system);
	}

	public ModuloAntara getModule() {
		return module;
	}

	public void setModule(ModuloAntara module) {
		// Module uses the same compare-then-fire rule as the other enum setters.
		ModuloAntara oldValue = this.module;
		this.module = module;
		changeSupport.firePropertyChange("module", oldValue, module);
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		String oldValue = this.programName;
		this.programName = programName;
		changeSupport.firePropertyChange("programName", oldValue, programName);
	}

	public String getProgramCode() {
		return programCode;
	}

	public void setProgramCode(String programCode) {
		String oldValue = this.programCode;
		this.programCode = programCode;
		changeSupport.firePropertyChange("programCode", oldValue, programCode);
	}

	public List<DataObjectMetadata> getDataObjectMetadata() {
		return dataObjectMetadata;
	}

	public void setDataObjectMetadata(List<DataObjectMetadata> dataObjectMetadata) {
		// Lists compare element by element. Setting an equal but distinct list fires no event even
		// though the reference changes.
		List<DataObjectMetadata> oldValue = this.dataObjectMetadata;
		this.dataObjectMetadata = dataObjectMetadata;
		changeSupport.firePropertyChange("dataObjectMetadata", oldValue, dataObjectMetadata);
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
		// Dates compare by instant, so a new Date for the same moment fires no event.
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
}

/*
 * Stores a state control name and a class name for a ScreenMetadata, along with an AtivoInativo
 * flag and user and date stamps. Each setter publishes its change through PropertyChangeSupport.
 * Three getters carry AnnotatedTableColumn marks, which lets the record appear as a table row with
 * columns 0 to 2 marked editable. getCustomizedStateListenerInstance loads className by reflection
 * and returns a fresh object, turning each loading failure into a BusinessRuleException.
 */
package com.belrifen.antara.system.metadata.domain;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.customization.client.CustomizedStateListener;
import com.belrifen.customization.client.CustomizedStateListenerInterface;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class CustomizedStateListenerMetadata implements Serializable, CustomizedStateListenerInterface {

	private Integer idCustomizedStateListenerMetadata;
	private ScreenMetadata screenMetadata;
	private String stateControlName;
	private String className;
	private AtivoInativo dmAtivo;
	private Date dataStamp;
	private String usuarioStamp;
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdCustomizedStateListenerMetadata() {
		return idCustomizedStateListenerMetadata;
	}

	public void setIdCustomizedStateListenerMetadata(final Integer idCustomizedStateListenerMetadata) {
		final Object oldValue = this.idCustomizedStateListenerMetadata;
		this.idCustomizedStateListenerMetadata = idCustomizedStateListenerMetadata;
		this.changeSupport.firePropertyChange("idCustomizedStateListenerMetadata", oldValue,
				idCustomizedStateListenerMetadata);
	}

	public ScreenMetadata getScreenMetadata() {
		return screenMetadata;
	}

	public void setScreenMetadata(final ScreenMetadata screenMetadata) {
		final Object oldValue = this.screenMetadata;
		this.screenMetadata = screenMetadata;
		this.changeSupport.firePropertyChange("screenMetadata", oldValue, screenMetadata);
	}

	/**
	 * The column indices 0, 1 and 2 are spread across getStateControlName, getClassName and
	 * getDmAtivo in that order.
	 */
	@AnnotatedTableColumn(column = 0, columnNameKey = "ESTADO", isEditable = true)
	public String getStateControlName() {
		return stateControlName;
	}

	public void setStateControlName(final String stateControlName) {
		final Object oldValue = this.stateControlName;
		this.stateControlName = stateControlName;
		this.changeSupport.firePropertyChange("stateControlName", oldValue, stateControlName);
	}

	@AnnotatedTableColumn(column = 1, columnNameKey = "CLASSE", isEditable = true)
	public String getClassName() {
		return className;
	}

	public void setClassName(final String className) {
		final Object oldValue = this.className;
		this.className = className;
		this.changeSupport.firePropertyChange("className", oldValue, className);
	}

	@AnnotatedTableColumn(column = 2, columnNameKey = "ATIVO", isEditable = true)
	public AtivoInativo getDmAtivo() {
		return dmAtivo;
	}

	public void setDmAtivo(final AtivoInativo dmAtivo) {
		final Object oldValue = this.dmAtivo;
		this.dmAtivo = dmAtivo;
		this.changeSupport.firePropertyChange("dmAtivo", oldValue, dmAtivo);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(final Date dataStamp) {
		final Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(final String usuarioStamp) {
		final Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * Compares by identity against AtivoInativo.ATIVO, which is valid for enum constants. A null
	 * dmAtivo gives false.
	 */
	public boolean isAtivo() {
		return AtivoInativo.ATIVO == this.getDmAtivo();
	}

	/**
	 * Each call loads className with Class.forName and creates a new object through its
	 * no-argument constructor, so the class needs an accessible one. The cast to
	 * Class<CustomizedStateListener> is unchecked. The real type check happens when the created
	 * object is assigned to result, after its constructor has already run, and a mismatch is
	 * caught in the ClassCastException branch.
	 */
	@SuppressWarnings("unchecked")
	public CustomizedStateListener getCustomizedStateListenerInstance() {

		try {
			final Class<CustomizedStateListener> clazz = (Class<CustomizedStateListener>) Class.forName(className);
			final CustomizedStateListener result = clazz.newInstance();
			return result;
		} catch (final ClassNotFoundException ex) {
			throw new BusinessRuleException("Classe " + className + " não encontrada.");
		} catch (final ClassCastException ex) {
			throw new BusinessRuleException("Classe " + className + " não implementa CustomizedStateListener.");
		} catch (final Exception ex) {
			// Any other failure, such as InstantiationException or IllegalAccessException from
			// newInstance, is rethrown as a BusinessRuleException holding only the original
			// localized message text.
			throw new BusinessRuleException(ex.getLocalizedMessage());
		}
	}

}

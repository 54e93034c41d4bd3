/*
 * Stores a class name for a ScreenMetadata, expected to implement InitListener, together with a
 * sequence number, an AtivoInativo flag and user and date stamps. Each setter fires a property
 * change event. Table columns are declared on getSequence (0), getClassName (1) and getDmAtivo
 * (2). getInitListenerInstance creates a new object of the named class by reflection and maps each
 * failure to a BusinessRuleException.
 */
package com.belrifen.antara.system.metadata.domain;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.customization.client.InitListener;
import com.belrifen.customization.client.InitListenerInterface;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class InitListenerMetadata implements Serializable, InitListenerInterface {

	private Integer idInitListenerMetadata;
	private ScreenMetadata screenMetadata;
	private String className;
	private AtivoInativo dmAtivo;
	/**
	 * This class does not sort by sequence or check it for null or duplicates. The value is only
	 * stored and exposed as column 0.
	 */
	private Integer sequence;
	private Date dataStamp;
	private String usuarioStamp;
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdInitListenerMetadata() {
		return idInitListenerMetadata;
	}

	public void setIdInitListenerMetadata(final Integer idInitListenerMetadata) {
		final Object oldValue = this.idInitListenerMetadata;
		this.idInitListenerMetadata = idInitListenerMetadata;
		this.changeSupport.firePropertyChange("idInitListenerMetadata", oldValue, idInitListenerMetadata);
	}

	public ScreenMetadata getScreenMetadata() {
		return screenMetadata;
	}

	public void setScreenMetadata(final ScreenMetadata screenMetadata) {
		final Object oldValue = this.screenMetadata;
		this.screenMetadata = screenMetadata;
		this.changeSupport.firePropertyChange("screenMetadata", oldValue, screenMetadata);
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

	/**
	 * Unlike the other two columns, this annotation leaves isEditable unset, so the column takes
	 * the annotation's default.
	 */
	@AnnotatedTableColumn(column = 0, columnNameKey = "SEQ")
	public Integer getSequence() {
		return sequence;
	}

	public void setSequence(final Integer sequence) {
		final Object oldValue = this.sequence;
		this.sequence = sequence;
		this.changeSupport.firePropertyChange("sequence", oldValue, sequence);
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
	 * Identity check against AtivoInativo.ATIVO, where a null dmAtivo gives false. Nothing in this
	 * class stops an inactive entry from being instantiated.
	 */
	public boolean isAtivo() {
		return AtivoInativo.ATIVO == this.getDmAtivo();
	}

	/**
	 * Loads className afresh on each call and builds a new object through its no-argument
	 * constructor. Because the generic cast is unchecked, a class of the wrong type is still
	 * loaded and constructed. The ClassCastException comes only when the object is assigned to
	 * result.
	 */
	@SuppressWarnings("unchecked")
	public InitListener getInitListenerInstance() {
		try {
			final Class<InitListener> clazz = (Class<InitListener>) Class.forName(className);
			final InitListener result = clazz.newInstance();
			return result;
		} catch (final ClassNotFoundException ex) {
			throw new BusinessRuleException("Classe " + className + " não encontrada.");
		} catch (final ClassCastException ex) {
			throw new BusinessRuleException("Classe " + className + " não implementa InitListener.");
		} catch (final Exception ex) {
			// Other failures, including the NullPointerException from Class.forName when className
			// is null, surface as a BusinessRuleException carrying only the original localized
			// message.
			throw new BusinessRuleException(ex.getLocalizedMessage());
		}
	}
}

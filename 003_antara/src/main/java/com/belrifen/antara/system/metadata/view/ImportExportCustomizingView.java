/*
 * Carries the settings for importing or exporting customizations: a file name, a user stamp, two
 * Boolean switches, and two MetadataDTO sets holding what to add and what to remove. Every setter
 * records the old value, stores the new one and fires a property change under the field's name, so
 * bound listeners can follow the form. existsChanges reads both DTOs through their getters and
 * reports whether either one holds any screen or business-object content.
 */
package com.belrifen.antara.system.metadata.view;

import com.belrifen.antara.system.metadata.dto.MetadataDTO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class ImportExportCustomizingView implements Serializable {
	private String fileName;
	private String usuarioStamp;
	private Boolean mustImportBusinessObjectsCustom;
	private Boolean mustImportScreensCustom;

	private MetadataDTO metadataToAdd;
	private MetadataDTO metadataToRemove;

	/**
	 * Built with this view as the event source. The listeners registered on it receive every
	 * setter's event.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Boolean getMustImportBusinessObjectsCustom() {
		return mustImportBusinessObjectsCustom;
	}

	public void setMustImportBusinessObjectsCustom(Boolean mustImportBusinessObjectsCustom) {
		Object oldValue = this.mustImportBusinessObjectsCustom;
		this.mustImportBusinessObjectsCustom = mustImportBusinessObjectsCustom;
		changeSupport.firePropertyChange("mustImportBusinessObjectsCustom", oldValue,
				mustImportBusinessObjectsCustom);
	}

	public Boolean getMustImportScreensCustom() {
		return mustImportScreensCustom;
	}

	public void setMustImportScreensCustom(Boolean mustImportScreensCustom) {
		Object oldValue = this.mustImportScreensCustom;
		this.mustImportScreensCustom = mustImportScreensCustom;
		changeSupport.firePropertyChange("mustImportScreensCustom", oldValue, mustImportScreensCustom);
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		Object oldValue = this.fileName;
		this.fileName = fileName;
		changeSupport.firePropertyChange("fileName", oldValue, fileName);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public MetadataDTO getMetadataToAdd() {
		return metadataToAdd;
	}

	public void setMetadataToAdd(MetadataDTO metadataToAdd) {
		Object oldValue = this.metadataToAdd;
		this.metadataToAdd = metadataToAdd;
		changeSupport.firePropertyChange("metadataToAdd", oldValue, metadataToAdd);
	}
	public MetadataDTO getMetadataToRemove() {
		return metadataToRemove;
	}

	public void setMetadataToRemove(MetadataDTO metadataToRemove) {
		Object oldValue = this.metadataToRemove;
		this.metadataToRemove = metadataToRemove;
		changeSupport.firePropertyChange("metadataToRemove", oldValue, metadataToRemove);
	}

	/**
	 * Both DTOs are checked even when the first already has changes. Both must be set, because the
	 * helper dereferences its argument without a null check.
	 */
	public boolean existsChanges() {
		boolean existsChangesToAdd = existeAlteracoesMetadata(getMetadataToAdd());
		boolean existsChangesToRemove = existeAlteracoesMetadata(getMetadataToRemove());

		return existsChangesToAdd || existsChangesToRemove;
	}

	/**
	 * Returns true at the first screen whose four lists are not all empty, and otherwise returns
	 * true only if the business-object list is not empty. For example, two screens with empty
	 * lists and no business objects give false, and one component added to the second screen gives
	 * true. The screens list must not be null, because the for-each would then throw.
	 */
	private boolean existeAlteracoesMetadata(MetadataDTO metadataDTO) {
		for (ScreenMetadataView screenMetadataView : metadataDTO.getScreensMetadataView()) {
			if (!screenMetadataView.allListsEmpty()) {
				return true;
			}
		}

		// Screens are checked first, so this runs only when every screen is empty.
		if (CollectionsUtil.isNotEmpty(metadataDTO.getBusinessObjectsMetadataView())) {
			return true;
		}

		return false;
	}

}

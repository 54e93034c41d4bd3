/*
 * Carries three lists of view objects, for screens, customized programs and business objects, as
 * one Serializable unit. The fields have no defaults, so each getter returns null until its setter
 * is called, and the setters keep the given lists by reference without copying them.
 */
package com.belrifen.antara.system.metadata.dto;

import com.belrifen.antara.system.metadata.view.BusinessObjectMetadataView;
import com.belrifen.antara.system.metadata.view.ProgramaView;
import com.belrifen.antara.system.metadata.view.ScreenMetadataView;

import java.io.Serializable;
import java.util.List;

public class MetadataDTO implements Serializable {

	private List<ScreenMetadataView> screensMetadataView;
	private List<ProgramaView> programasCustomizadosView;
	private List<BusinessObjectMetadataView> businessObjectsMetadataView;

	public List<ScreenMetadataView> getScreensMetadataView() {
		return screensMetadataView;
	}

	public void setScreensMetadataView(List<ScreenMetadataView> screensMetadataView) {
		this.screensMetadataView = screensMetadataView;
	}

	public List<ProgramaView> getProgramasCustomizadosView() {
		return programasCustomizadosView;
	}

	public void setProgramasCustomizadosView(List<ProgramaView> programasCustomizados) {
		this.programasCustomizadosView = programasCustomizados;
	}

	public List<BusinessObjectMetadataView> getBusinessObjectsMetadataView() {
		return businessObjectsMetadataView;
	}

	public void setBusinessObjectsMetadataView(
			List<BusinessObjectMetadataView> businessObjectsMetadataView) {
		this.businessObjectsMetadataView = businessObjectsMetadataView;
	}
}

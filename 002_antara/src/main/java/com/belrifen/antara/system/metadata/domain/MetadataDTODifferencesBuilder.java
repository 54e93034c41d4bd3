/*
 * Compares a MetadataDTO read from a file with one built from the current data by
 * MetadataExportService. buildMetadataToAdd returns what the file has that the current data lacks.
 * buildMetadataToRemove swaps the roles and returns what the current data has that the file lacks,
 * after dropping components from the current screens.
 */
package com.belrifen.antara.system.metadata.domain;

import com.belrifen.antara.system.metadata.bo.MetadataImportService;
import com.belrifen.antara.system.metadata.dto.MetadataDTO;
import com.belrifen.antara.system.metadata.view.ScreenMetadataView;
import com.belrifen.business.annotation.AntaraService;

import java.util.Iterator;

import javax.annotation.Resource;

@AntaraService
public class MetadataDTODifferencesBuilder {

	@Resource private MetadataExportService metadataExportService;
	@Resource private MetadataImportService metadataImportService;
	
	public MetadataDTO buildMetadataToAdd(MetadataDTO metadataDTOFile) {
		MetadataDTO base = metadataExportService.createMetadataDTO();
		
		MetadataDTO metadataDTO = new MetadataDTO();
		metadataDTO.setScreensMetadataView(new InexistentScreenMetadataExtractor(base).getDifferences(metadataDTOFile));
		metadataDTO.setBusinessObjectsMetadataView(new InexistentBusinessObjectExtractor(base).getDifferences(metadataDTOFile));
		
		return metadataDTO;
	}
	
	public MetadataDTO buildMetadataToRemove(MetadataDTO metadataDTOFile) {
		MetadataDTO base = metadataExportService.createMetadataDTO();
		// Components are cleared first, so they are never reported for removal. Screens left with
		// no entries are dropped, so they are not reported whole.
		removeComponentsFromBaseView(base);
		
		MetadataDTO metadataDTO = new MetadataDTO();
		// The file DTO is now the base and the current data is the input, which reverses the
		// direction of the difference.
		metadataDTO.setScreensMetadataView(new InexistentScreenMetadataExtractor(metadataDTOFile).getDifferences(base));
		metadataDTO.setBusinessObjectsMetadataView(new InexistentBusinessObjectExtractor(metadataDTOFile).getDifferences(base));
		
		return metadataDTO;
	}

	
	private void removeComponentsFromBaseView(MetadataDTO base) {
		Iterator<ScreenMetadataView> iterator = base.getScreensMetadataView().iterator();
		while (iterator.hasNext()) {
			ScreenMetadataView screenMetadataView = iterator.next();
			// Mutates the DTO's lists in place. This is contained because base is freshly built on
			// each call.
			screenMetadataView.getComponentsMetadataView().clear();
			if (screenMetadataView.allListsEmpty()) {
				iterator.remove();
			}
		}
	}
	
}

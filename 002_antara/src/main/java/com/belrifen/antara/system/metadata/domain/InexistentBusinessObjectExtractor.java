/*
 * Returns, in input order, the business object views of a MetadataDTO that have no equal, by
 * equals, among those of the base DTO given at construction. Duplicates in the input are each
 * returned, and every item is compared with the base by a linear scan.
 */
package com.belrifen.antara.system.metadata.domain;

import com.belrifen.antara.system.metadata.dto.MetadataDTO;
import com.belrifen.antara.system.metadata.view.BusinessObjectMetadataView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.util.ArrayList;
import java.util.List;

public class InexistentBusinessObjectExtractor {
	
	private MetadataDTO base;

	public InexistentBusinessObjectExtractor(MetadataDTO base) {
		this.base = base;
	}
	
	public List<BusinessObjectMetadataView> getDifferences(MetadataDTO toExtract) {
		List<BusinessObjectMetadataView> list = new ArrayList<BusinessObjectMetadataView>();
		
		for (BusinessObjectMetadataView objectFromFile : toExtract.getBusinessObjectsMetadataView()) {
			if (!existsBusinessObject(base, objectFromFile)) {
				list.add(objectFromFile);
			}
		}
		
		return list;
	}
	
	private boolean existsBusinessObject(MetadataDTO base, BusinessObjectMetadataView objectFromFile) {
		// An empty base makes every input item count as missing, so getDifferences returns the
		// whole input list.
		if (CollectionsUtil.isEmpty(base.getBusinessObjectsMetadataView())) return false;
		
		for (BusinessObjectMetadataView businessObjectView : base.getBusinessObjectsMetadataView()) {
			if (businessObjectView.equals(objectFromFile)) {
				return true;
			}
		}
		
		return false;
	}

}

/*
 * Declares persistence for BusinessObjectMetadata rows. Along with single-row operations it offers
 * bulk save and delete, an explicit flush, and lookups of the entries linked to a source object
 * and method.
 */
package com.belrifen.antara.system.metadata.dao;

import com.belrifen.antara.enums.BeforeAfter;
import com.belrifen.antara.system.metadata.domain.BusinessObjectMetadata;
import com.belrifen.antara.system.metadata.view.BusinessObjectMetadataView;
import com.belrifen.antara.system.metadata.view.BusinessSourceBean;

import java.util.List;

public interface BusinessObjectMetadataDAO {

	public void save(BusinessObjectMetadata metadata);

	public void delete(BusinessObjectMetadata metadata);

	public BusinessObjectMetadata get(Integer id);

	public List<BusinessObjectMetadata> findAll();

	public List<BusinessObjectMetadata> queryByExample(BusinessObjectMetadata businessObjectMetadata);

	/**
	 * Matches on the same source object name, source method name and BeforeAfter phase that
	 * BusinessObjectMetadata stores in its own fields.
	 */
	public List<BusinessObjectMetadata> findMethodsToExecute(String sourceBO, String sourceMethod, BeforeAfter dmBeforeAfter);

	public List<BusinessSourceBean> findAllSources(BusinessSourceBean businessSourceBean);
	
	public void flush();

	public void deleteAll();
	
	public void saveAll(List<BusinessObjectMetadata> list);
	
	/**
	 * This bulk delete takes view objects, while saveAll takes domain objects.
	 */
	public void deleteAll(List<BusinessObjectMetadataView> list);

}

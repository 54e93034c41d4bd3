/*
 * Declares persistence for CustomizedStateListenerMetadata: save, delete, load by Integer id, and
 * query by example, where a partly filled instance acts as the search template.
 */
package com.belrifen.antara.system.metadata.dao;

import com.belrifen.antara.system.metadata.domain.CustomizedStateListenerMetadata;

import java.util.List;

public interface CustomizedStateListenerMetadataDAO {

	public void save(CustomizedStateListenerMetadata metadata);

	public void delete(CustomizedStateListenerMetadata metadata);
	
	public CustomizedStateListenerMetadata get(Integer id);

	public List<CustomizedStateListenerMetadata> queryByExample(CustomizedStateListenerMetadata metadata);

}

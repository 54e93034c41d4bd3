/*
 * Declares persistence for ComponentMetadata, with lookup by id, query by example, and a query for
 * the components tied to a given screen class name.
 */
package com.belrifen.antara.system.metadata.dao;

import com.belrifen.antara.system.metadata.domain.ComponentMetadata;

import java.util.List;

public interface ComponentMetadataDAO {

	public void save(ComponentMetadata metadata);

	public void delete(ComponentMetadata metadata);	

	public List<ComponentMetadata> queryByExample(ComponentMetadata componentMetadata);

	public ComponentMetadata get(Integer id);

	public List<ComponentMetadata> queryByScreenClassName(String screenClassName);
}

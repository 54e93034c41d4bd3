/*
 * Declares persistence for ActionProxyMetadata records: save, delete, load by Integer id, and
 * query by example with a partly filled instance.
 */
package com.belrifen.antara.system.metadata.dao;

import com.belrifen.antara.system.metadata.domain.ActionProxyMetadata;

import java.util.List;

public interface ActionProxyMetadataDAO {

	public void save(ActionProxyMetadata metadata);

	public void delete(ActionProxyMetadata metadata);

	public ActionProxyMetadata get(Integer id);

	public List<ActionProxyMetadata> queryByExample(ActionProxyMetadata metadata);

}

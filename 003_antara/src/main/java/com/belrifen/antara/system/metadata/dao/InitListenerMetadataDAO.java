/*
 * Declares persistence for InitListenerMetadata: save, delete, load by Integer id, and query by
 * example with a partly filled instance.
 */
package com.belrifen.antara.system.metadata.dao;

import com.belrifen.antara.system.metadata.domain.InitListenerMetadata;

import java.util.List;

public interface InitListenerMetadataDAO {

	public void save(InitListenerMetadata metadata);

	public void delete(InitListenerMetadata metadata);

	public InitListenerMetadata get(Integer id);
	
	public List<InitListenerMetadata> queryByExample(InitListenerMetadata metadata);

}

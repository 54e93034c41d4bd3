/*
 * Declares persistence for ScreenMetadata. Besides single-record operations and lookup by screen
 * class name, it offers a duplicate check and bulk save and delete.
 */
package com.belrifen.antara.system.metadata.dao;

import com.belrifen.antara.system.metadata.domain.ScreenMetadata;
import com.belrifen.antara.system.metadata.view.ScreenMetadataView;

import java.util.List;

public interface ScreenMetadataDAO {

	public void save(ScreenMetadata metadata);

	public void delete(ScreenMetadata metadata);

	public ScreenMetadata get(Integer id);

	public List<ScreenMetadata> findAll();

	public List<ScreenMetadata> queryByExample(ScreenMetadata metadata);

	public ScreenMetadata getByScreenClassName(String screenClassName);

	/**
	 * The excludeId argument leaves one record out of the check, so a record can be tested against
	 * the others without counting itself.
	 */
	public boolean existsOtherWithSameClassName(String screenClassName, Integer excludeId);

	public void deleteAll();

	public void saveAll(List<ScreenMetadata> screenMetadatas);

	/**
	 * This bulk delete takes view objects, while saveAll takes domain objects.
	 */
	public void deleteAll(List<ScreenMetadataView> metadatas);
}

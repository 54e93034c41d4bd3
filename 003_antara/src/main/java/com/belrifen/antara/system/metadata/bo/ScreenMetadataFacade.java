/*
 * Declares business-level operations on screen metadata: save, delete, fetch by id or by screen
 * class name, and query by example.
 */
package com.belrifen.antara.system.metadata.bo;

import com.belrifen.antara.system.metadata.domain.ScreenMetadata;

import java.util.List;

public interface ScreenMetadataFacade {

	public void save(ScreenMetadata metadata);

	public ScreenMetadata get(Integer id);

	public void delete(ScreenMetadata metadata);

	public List<ScreenMetadata> queryByExample(ScreenMetadata metadata);

	public ScreenMetadata getByScreenClassName(String screenClassName);

}

/*
 * Contract for building pre-entry origin definitions for an object of type T, with one factory
 * method per action: cancel, reverse, delete and nullify. Each action has two overloads. One takes
 * an extractor that gets the origin ids from the object, and the other takes a single origin id
 * directly.
 */
package com.belrifen.antara.contabil.contabilidade.factory;

import com.belrifen.antara.contabil.contabilidade.dto.OrigemPreLancamentoDefinitionDTO;
import com.belrifen.antara.contabil.contabilidade.extractor.OrigemPreLancamentoExtractorInterface;

/**
 * Builds the definitions that cancel, reverse, delete or nullify the pre-entry origins of an
 * object, taking the origin ids from an extractor or from one given id.
 */
public interface OrigemDefinitionDTOFactoryInterface<T> {

	OrigemPreLancamentoDefinitionDTO<T> createCancelDefinition(T object, String usuarioStamp, OrigemPreLancamentoExtractorInterface<T> extractor);

	OrigemPreLancamentoDefinitionDTO<T> createReverseDefinition(T object, String usuarioStamp, OrigemPreLancamentoExtractorInterface<T> extractor);

	OrigemPreLancamentoDefinitionDTO<T> createDeleteDefinition(T object, String usuarioStamp, OrigemPreLancamentoExtractorInterface<T> extractor);

	OrigemPreLancamentoDefinitionDTO<T> createNullifyDefinition(T object, String usuarioStamp, OrigemPreLancamentoExtractorInterface<T> extractor);

	/**
	 * Single-id variants: the caller supplies one origin id in place of an extractor.
	 */
	OrigemPreLancamentoDefinitionDTO<T> createCancelDefinition(T object, String usuarioStamp, Integer idOrigem);

	OrigemPreLancamentoDefinitionDTO<T> createReverseDefinition(T object, String usuarioStamp, Integer idOrigem);

	OrigemPreLancamentoDefinitionDTO<T> createDeleteDefinition(T object, String usuarioStamp, Integer idOrigem);

	OrigemPreLancamentoDefinitionDTO<T> createNullifyDefinition(T object, String usuarioStamp, Integer idOrigem);
}

/*
 * Builds definition DTOs that bundle the target object, the user stamp, the cancellation kind and
 * the origin ids to act on. One family of methods asks an extractor for the ids from the object.
 * The other wraps a single given id. Each family offers the four kinds CANCELAR, ESTORNAR, DELETAR
 * and ANULAR. OrigemPreLancamentoCancelamentoFactory later uses the kind to choose the service
 * that processes the definition.
 */
package com.belrifen.antara.contabil.contabilidade.factory;

import com.belrifen.antara.contabil.contabilidade.dto.OrigemPreLancamentoDefinitionDTO;
import com.belrifen.antara.contabil.contabilidade.extractor.OrigemPreLancamentoExtractorInterface;
import com.belrifen.antara.enums.CancelarEstornarDeletarAnular;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Arrays;

@AntaraService
public class OrigemDefintionDTOFactoryService<T> implements OrigemDefinitionDTOFactoryInterface<T> {
    /**
     * The extractor's result is stored as returned. With the customer-note extractor it can be
     * null, leaving the DTO without an id list.
     */
    public OrigemPreLancamentoDefinitionDTO<T> createCancelDefinition(T object, String usuarioStamp, OrigemPreLancamentoExtractorInterface<T> extractor) {
        OrigemPreLancamentoDefinitionDTO<T> definitionDTO = new OrigemPreLancamentoDefinitionDTO<>();
        definitionDTO.setObject(object);
        definitionDTO.setTipoCancelamento(CancelarEstornarDeletarAnular.CANCELAR);
        definitionDTO.setUsuarioStamp(usuarioStamp);
        definitionDTO.setIdsOrigensPreLancamentos(extractor.extractIdsOrigens(object));

        return definitionDTO;
    }

    /**
     * Same steps as createCancelDefinition, with the kind set to ESTORNAR.
     */
    public OrigemPreLancamentoDefinitionDTO<T> createReverseDefinition(T object, String usuarioStamp, OrigemPreLancamentoExtractorInterface<T> extractor) {
        OrigemPreLancamentoDefinitionDTO<T> definitionDTO = new OrigemPreLancamentoDefinitionDTO<>();
        definitionDTO.setObject(object);
        definitionDTO.setTipoCancelamento(CancelarEstornarDeletarAnular.ESTORNAR);
        definitionDTO.setUsuarioStamp(usuarioStamp);
        definitionDTO.setIdsOrigensPreLancamentos(extractor.extractIdsOrigens(object));

        return definitionDTO;
    }

    /**
     * Same steps, with the kind set to DELETAR.
     */
    public OrigemPreLancamentoDefinitionDTO<T> createDeleteDefinition(T object, String usuarioStamp, OrigemPreLancamentoExtractorInterface<T> extractor) {
        OrigemPreLancamentoDefinitionDTO<T> definitionDTO = new OrigemPreLancamentoDefinitionDTO<>();
        definitionDTO.setObject(object);
        definitionDTO.setTipoCancelamento(CancelarEstornarDeletarAnular.DELETAR);
        definitionDTO.setUsuarioStamp(usuarioStamp);
        definitionDTO.setIdsOrigensPreLancamentos(extractor.extractIdsOrigens(object));

        return definitionDTO;
    }

    /**
     * Same steps, with the kind set to ANULAR.
     */
    public OrigemPreLancamentoDefinitionDTO<T> createNullifyDefinition(T object, String usuarioStamp, OrigemPreLancamentoExtractorInterface<T> extractor) {
        OrigemPreLancamentoDefinitionDTO<T> definitionDTO = new OrigemPreLancamentoDefinitionDTO<>();
        definitionDTO.setObject(object);
        definitionDTO.setTipoCancelamento(CancelarEstornarDeletarAnular.ANULAR);
        definitionDTO.setUsuarioStamp(usuarioStamp);
        definitionDTO.setIdsOrigensPreLancamentos(extractor.extractIdsOrigens(object));

        return definitionDTO;
    }

    /**
     * This overload skips extraction and uses the caller's single id through
     * createDefaultDefinitionDTO.
     */
    @Override
    public OrigemPreLancamentoDefinitionDTO<T> createCancelDefinition(T object, String usuarioStamp, Integer idOrigem) {
        OrigemPreLancamentoDefinitionDTO<T> definitionDTO = createDefaultDefinitionDTO(object, usuarioStamp, idOrigem);
        definitionDTO.setTipoCancelamento(CancelarEstornarDeletarAnular.CANCELAR);

        return definitionDTO;
    }

    @Override
    public OrigemPreLancamentoDefinitionDTO<T> createReverseDefinition(T object, String usuarioStamp, Integer idOrigem) {
        OrigemPreLancamentoDefinitionDTO<T> definitionDTO = createDefaultDefinitionDTO(object, usuarioStamp, idOrigem);
        definitionDTO.setTipoCancelamento(CancelarEstornarDeletarAnular.ESTORNAR);

        return definitionDTO;
    }

    @Override
    public OrigemPreLancamentoDefinitionDTO<T> createDeleteDefinition(T object, String usuarioStamp, Integer idOrigem) {
        OrigemPreLancamentoDefinitionDTO<T> definitionDTO = createDefaultDefinitionDTO(object, usuarioStamp, idOrigem);
        definitionDTO.setTipoCancelamento(CancelarEstornarDeletarAnular.DELETAR);

        return definitionDTO;
    }

    /**
     * Single-id variant for ANULAR, built like the other single-id overloads.
     */
    public OrigemPreLancamentoDefinitionDTO<T> createNullifyDefinition(T object, String usuarioStamp, Integer idOrigem) {
        OrigemPreLancamentoDefinitionDTO<T> definitionDTO = createDefaultDefinitionDTO(object, usuarioStamp, idOrigem);
        definitionDTO.setTipoCancelamento(CancelarEstornarDeletarAnular.ANULAR);

        return definitionDTO;
    }

    /**
     * Shared setup for the single-id overloads. It leaves the kind unset, so each caller must set
     * it before returning.
     */
    private OrigemPreLancamentoDefinitionDTO<T> createDefaultDefinitionDTO(
            T object,
            String usuarioStamp,
            Integer idOrigem
    ) {
        OrigemPreLancamentoDefinitionDTO<T> definitionDTO = new OrigemPreLancamentoDefinitionDTO<>();
        definitionDTO.setObject(object);
        definitionDTO.setUsuarioStamp(usuarioStamp);
        // A null idOrigem yields a one-element list containing null, not an empty list.
        definitionDTO.setIdsOrigensPreLancamentos(new ArrayList<>(Arrays.asList(idOrigem)));

        return definitionDTO;
    }
}

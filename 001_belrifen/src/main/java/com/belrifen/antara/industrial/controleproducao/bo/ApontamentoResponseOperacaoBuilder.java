/*
 * Runs the appointment-response checks in a fixed order and returns the results of the first check
 * that reports something, each stamped with the DTO's production order. If no check reports
 * anything, it returns a single OK result. Every builder is created with the same DTO, so all
 * checks see the same appointment data.
 */
package com.belrifen.antara.industrial.controleproducao.bo;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

@AntaraService
public class ApontamentoResponseOperacaoBuilder {

    public List<ApontamentoResponseResult> build(ApontamentoResponseDTO dto) {
        // Order matters: a later builder is consulted only when every earlier one produced no list
        // or only empty results.
        List<ApontamentoRespondeBuilder> builderTypes = new LinkedList<>();
        builderTypes.add(new ApontamentoResponseCantAddOperationBuilder(dto));
        builderTypes.add(new ApontamentoResponseForaDeFluxoBuilder(dto));
        builderTypes.add(new ApontamentoResponseForaDeSequenciaBuilder(dto));
        builderTypes.add(new ApontamentoResponseRepousoBuilder(dto));
        builderTypes.add(new ApontamentoResponseOpOperacionalBuilder(dto));
        return build(builderTypes, dto);
    }

    private List<ApontamentoResponseResult> build(List<ApontamentoRespondeBuilder> builderTypes, ApontamentoResponseDTO dto) {
        for (ApontamentoRespondeBuilder types : builderTypes) {
            List<ApontamentoResponseResult> result = types.getResult();
            // A builder returning only EMPTY_RESULT entries counts as silent. A list with at least
            // one non-empty entry is returned whole, including any empty entries in it.
            if (CollectionsUtil.isNotEmpty(result) && result.stream().anyMatch(r -> !r.isEmptyResult())) {
                result.stream().forEach(r -> r.withOrdemProducao(dto.getOrdemProducao()));
                return result;
            }
        }
        // The fallback carries no operation and no production order, since withOrdemProducao is
        // not called on it.
        return Arrays.asList(ApontamentoResponseResult.createOkOperation(null));
    }

}

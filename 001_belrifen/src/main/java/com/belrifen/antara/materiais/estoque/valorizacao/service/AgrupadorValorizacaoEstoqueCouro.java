/*
 * Collapses each product's average-cost leather balance records so that one record remains per
 * product code and internal/external and own/third-party combination. Quantity, managerial
 * quantity and value are summed. agrupaSaldosPorProduto keeps the input's product keys and
 * replaces each list with the merged records. The first record of each combination is updated in
 * place, so the caller's DTOs change too.
 */
package com.belrifen.antara.materiais.estoque.valorizacao.service;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.valorizacao.dto.ValorizacaoEstoqueCustoMedioCouroDTO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AgrupadorValorizacaoEstoqueCouro {

    public Map<Produto, List<ValorizacaoEstoqueCustoMedioCouroDTO>> agrupaSaldosPorProduto(Map<Produto,
            List<ValorizacaoEstoqueCustoMedioCouroDTO>> saldosPorProdutoBatch) {
        Map<Produto, List<ValorizacaoEstoqueCustoMedioCouroDTO>> result = new HashMap<>();

        for (Produto produto : saldosPorProdutoBatch.keySet()) {
            HashMap<GenericKey, ValorizacaoEstoqueCustoMedioCouroDTO> mapKey =
                    agrupaPorProdutoIntExtPropTerc(saldosPorProdutoBatch, produto);
            // The merged list follows HashMap iteration order, not the order of the original
            // records.
            result.put(produto, new ArrayList<>(mapKey.values()));
        }

        return result;
    }

    private HashMap<GenericKey, ValorizacaoEstoqueCustoMedioCouroDTO> agrupaPorProdutoIntExtPropTerc(
            Map<Produto, List<ValorizacaoEstoqueCustoMedioCouroDTO>> saldosPorProdutoBatch, Produto produto) {
        HashMap<GenericKey, ValorizacaoEstoqueCustoMedioCouroDTO> mapKey = new HashMap<>();
        for (ValorizacaoEstoqueCustoMedioCouroDTO valorizacaoDTO : saldosPorProdutoBatch.get(produto)) {
            // The key uses the product code rather than the Produto object, together with the two
            // location flags.
            GenericKey key = new GenericKey(valorizacaoDTO.getProduto().getCdProduto(),
                    valorizacaoDTO.getInternoExterno(), valorizacaoDTO.getProprioTerceiro());
            // Matching records are summed with a scale of 2 into the first one; for example saldos
            // of 3.50 and 1.25 become 4.75.
            if (mapKey.containsKey(key)) {
                ValorizacaoEstoqueCustoMedioCouroDTO valorizacaoDesconsiderandoBatch = mapKey.get(key);
                valorizacaoDesconsiderandoBatch.setQuantidadeSaldo(
                        DecimalUtil.somar(valorizacaoDesconsiderandoBatch.getQuantidadeSaldo(),
                                valorizacaoDTO.getQuantidadeSaldo(), 2));
                valorizacaoDesconsiderandoBatch.setQuantidadeSaldoGer(
                        DecimalUtil.somar(valorizacaoDesconsiderandoBatch.getQuantidadeSaldoGer(),
                                valorizacaoDTO.getQuantidadeSaldoGer(), 2));
                valorizacaoDesconsiderandoBatch.setValorSaldo(
                        DecimalUtil.somar(valorizacaoDesconsiderandoBatch.getValorSaldo(),
                                valorizacaoDTO.getValorSaldo(), 2));
            } else {
                // The record itself is stored, not a copy, so later sums write into the object the
                // caller passed in.
                mapKey.put(key, valorizacaoDTO);
            }
        }
        return mapKey;
    }
}

/*
 * Splits a cost value among a list of items in proportion to each item's own value, then can roll
 * the shares up by batch. Both public methods fetch one extractor from the repository for the
 * whole list. The private getPercentualPorItem totals the per-item values and divides each value
 * by that total at 16 decimal places. getPercentualPorBatch builds on it by summing the shares of
 * items that share a batch.
 */
package com.belrifen.antara.custo.gerencial.service.calculadoraPercentualCustoPorItem;

import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class CalculadoraPercentualCustoPorItemService {

    @Resource
    protected CalculadoraPercentualCustoPorItemDataExtractorRepository dataExtractorRepository;

    /**
     * Returns an empty map for an empty list, a null cost type, or no matching extractor. With
     * items A and B of values 10 and 30 in batch X and item C of 60 in batch Y, the total is 100
     * and the result is X 0.4 and Y 0.6.
     */
    public <T> Map<Batch, Double> getPercentualPorBatch(List<T> itens, TipoValorCusto tipoValorCusto) {
        Map<Batch, Double> result = new HashMap<Batch, Double>();
        if (!CollectionsUtil.isEmpty(itens) && tipoValorCusto != null) {
            CalculadoraPercentualCustoPorItemDataExtractor<T> dataExtractor = dataExtractorRepository.getDataExtractor(itens);
            Map<T, Double> percentualPorItem = getPercentualPorItem(itens, tipoValorCusto, dataExtractor);
            if (percentualPorItem != null && percentualPorItem.size() != 0) {
                for (T item : itens) {
                    Batch batch = dataExtractor.getBatch(item);
                    // This is null the first time a batch is seen, and DecimalUtil.somar receives
                    // that null as the running sum.
                    Double peBatch = result.get(batch);
                    peBatch = DecimalUtil.somar(16, peBatch, percentualPorItem.get(item));
                    result.put(batch, peBatch);
                }
                return result;
            } else {
                return result;
            }
        } else {
            return result;
        }
    }

    public <T> Map<T, Double> getPercentualPorItem(List<T> itens, TipoValorCusto tipoValorCusto) {
        if (!CollectionsUtil.isEmpty(itens) && tipoValorCusto != null) {
            CalculadoraPercentualCustoPorItemDataExtractor<T> dataExtractor = dataExtractorRepository.getDataExtractor(itens);
            return getPercentualPorItem(itens, tipoValorCusto, dataExtractor);
        } else {
            return Collections.emptyMap();
        }
    }

    private <T> Map<T, Double> getPercentualPorItem(List<T> itens, TipoValorCusto tipoValorCusto, CalculadoraPercentualCustoPorItemDataExtractor<T> dataExtractor) {
        Map<T, Double> result = new HashMap<T, Double>();
        // No extractor matched the items' type, so no shares can be computed.
        if (dataExtractor == null) {
            return result;
        }

        Map<T, Double> vlTotalPorItem = getVlTotalPorItem(itens, dataExtractor, tipoValorCusto);
        Double vlTotalItens = getVlTotalItens(itens, vlTotalPorItem);

        for (T item : itens) {
            Double vlItem = dataExtractor.getVlTotal(item, tipoValorCusto);
            Double peItem = 0D;
            // When all values sum to zero, every item gets 0 instead of a division by zero.
            if (!vlTotalItens.equals(0D)) {
                peItem = DecimalUtil.dividir(vlItem, vlTotalItens, 16);
            }
            result.put(item, peItem);
        }

        return result;
    }

    private <T> Map<T, Double> getVlTotalPorItem(List<T> itens, CalculadoraPercentualCustoPorItemDataExtractor<T> dataExtractor, TipoValorCusto tipoValorCusto) {
        Map<T, Double> result = new HashMap<T, Double>();
        for (T item : itens) {
            Double vlItem = dataExtractor.getVlTotal(item, tipoValorCusto);
            result.put(item, vlItem);
        }
        return result;
    }

    private <T> Double getVlTotalItens(List<T> itens, Map<T, Double> vlTotalPorItem) {
        Double vlTotal = 0D;
        for (T item : itens) {
            // Items are read back in list order, so an item listed twice adds its value to the
            // total once per occurrence.
            vlTotal = DecimalUtil.somar(16, vlTotalPorItem.get(item), vlTotal);
        }
        return vlTotal;
    }
}

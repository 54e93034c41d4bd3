/*
 * Extractor for ItemEncerramentoOP items, built like the declassification extractor: getVlTotal
 * sums the item's signed cost-lot movements in one HQL query, and getBatch returns the item's
 * batch.
 */
package com.belrifen.antara.custo.gerencial.service.calculadoraPercentualCustoPorItem;

import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class CalculadoraPercentualCustoPorItemEncerramentoExtractor implements CalculadoraPercentualCustoPorItemDataExtractor<ItemEncerramentoOP> {

    @Resource
    private DaoManager dao;

    @Override
    public boolean canExtractData(Object item) {
        return item != null && item instanceof ItemEncerramentoOP;
    }

    @Override
    public Double getVlTotal(ItemEncerramentoOP item, TipoValorCusto tipoValorCusto) {
        List<Object> params = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer();
        String fieldName = tipoValorCusto.getFieldName();
        // The column summed is the one named by tipoValorCusto. 'E' movements add and any other
        // sentido subtracts; for example, entries of 50 and 20 with an exit of 10 give 60.
        hql.append("select sum(case when mlcu.sentido = 'E' then mlcu.").append(fieldName).append(" else -mlcu.").append(fieldName).append(" end)" + " from MovimentoLoteCusto mlcu ");
        hql.append("inner join mlcu.itemEncerramentoOP ieop ");
        hql.append("inner join mlcu.loteCusto locu ");
        hql.append("inner join locu.batch batc ");

        hql.append("inner join ieop.encerramentoOP enop ");
        hql.append("inner join enop.ordemProducaoBatch opba ");

        hql.append("where ieop.idItemEncerramentoOP = ?  ");
        params.add(item.getIdItemEncerramentoOP());
        // Skips movements on the cost lot of the closed production order's own batch.
        hql.append("and opba.idBatch <> batc.idBatch  ");
        BigDecimal valorTotal = (BigDecimal) dao.uniqueResult(hql.toString(), params.toArray());

        // When no rows match, the sum is null; it is mapped to zero so callers always get a
        // number.
        return valorTotal != null ? valorTotal.doubleValue() : 0D;
    }

    @Override
    public Batch getBatch(ItemEncerramentoOP item) {
        return item.getBatch();
    }


}

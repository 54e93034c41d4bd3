/*
 * Extractor for ItemDesclassificacaoOP items: getVlTotal runs one HQL sum over the cost-lot
 * movements tied to the item, and getBatch returns the item's own batch. The service uses that
 * value as the item's weight when it splits percentages.
 */
package com.belrifen.antara.custo.gerencial.service.calculadoraPercentualCustoPorItem;

import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.ItemDesclassificacaoOP;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class CalculadoraPercentualCustoPorItemDesclassificacaoExtractor implements CalculadoraPercentualCustoPorItemDataExtractor<ItemDesclassificacaoOP> {

    @Resource
    private DaoManager dao;

    @Override
    public boolean canExtractData(Object item) {
        return item != null && item instanceof ItemDesclassificacaoOP;
    }

    @Override
    public Double getVlTotal(ItemDesclassificacaoOP item, TipoValorCusto tipoValorCusto) {
        List<Object> params = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer();
        String fieldName = tipoValorCusto.getFieldName();
        // The column summed is the one named by tipoValorCusto.getFieldName(). Movements with
        // sentido 'E' add and all others subtract, so entries of 100 and an exit of 30 give 70.
        hql.append("select sum(case when mlcu.sentido = 'E' then mlcu.").append(fieldName).append(" else -mlcu.").append(fieldName).append(" end)" + " from MovimentoLoteCusto mlcu ");

        hql.append("inner join mlcu.itemDesclassificacaoOP idop ");
        hql.append("inner join mlcu.loteCusto locu ");
        hql.append("inner join locu.batch batc ");

        hql.append("inner join idop.desclassificacaoOP deop ");
        hql.append("inner join deop.ordemProducaoBatch opba ");

        hql.append("where idop.idItemDesclassificacaoOP = ? ");
        params.add(item.getIdItemDesclassificacaoOP());
        // Leaves out movements whose cost lot belongs to the batch of the production order behind
        // the declassification, so only other batches are counted.
        hql.append("and opba.idBatch <> batc.idBatch  ");
        BigDecimal valorTotal = (BigDecimal) dao.uniqueResult(hql.toString(), params.toArray());

        // A sum over no rows comes back null and is returned as zero.
        return valorTotal != null ? valorTotal.doubleValue() : 0D;
    }

    @Override
    public Batch getBatch(ItemDesclassificacaoOP item) {
        return item.getBatch();
    }
}

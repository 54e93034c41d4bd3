/*
 * Builds and runs two HQL queries that read per-batch figures for third-party products (product
 * group flagged 'T') for the processing-price search. Both take the same strategy object. It
 * supplies the batch ids and the invoice issue date used as the cutoff, and for the stock query
 * also the unit choice and the economic index. The stock query returns each batch's signed stock
 * balance with its traceability percentage, lot quantity and lot total value. The cost query
 * returns each batch's signed average-cost total. Both results are ordered by batch id and mapped
 * onto result classes through the column aliases.
 */
package com.belrifen.antara.venda.faturamento.dao;

import com.belrifen.antara.venda.faturamento.bo.PesquisaPrecoBeneficiamentoStrategy;
import com.belrifen.antara.venda.faturamento.bo.PrecoBeneficiamentoCustoIntegrado;
import com.belrifen.antara.venda.faturamento.bo.PrecoBeneficiamentoSaldoCustoExpediente;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraRepository
public class PesquisaPrecoBeneficiamentoDAO {

    /**
     * Injected persistence manager that runs the assembled HQL with its named parameters and maps
     * the aliases onto the given result class.
     */
    @Resource
    private HibernateDaoManager dao;

    /**
     * Returns one row per batch with a positive balance. Only stock movements that update
     * quantity, are in situation 'N' and are dated on or before the invoice date are counted.
     */
    public List<PrecoBeneficiamentoSaldoCustoExpediente> pesquisaSaldoEstoqueCustoPorLote(PesquisaPrecoBeneficiamentoStrategy strategy) {

        Map<String, Object> parameters = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();

        hql.append("select batc.idBatch as idBatch ");
        hql.append(", rast.peLoteExpediente as percentualRastreabilidade ");
        hql.append(", lidx.vlTotal as valorTotalLoteExpediente ");

        // With the flag set, quantities and units come from the gerencial columns; otherwise they
        // come from the principal ones. The aliases are identical in both branches, so either maps
        // onto the same result fields.
        if (strategy.isUnidadePrincipalNota() ){
            // Entries ('E') add and every other movement type subtracts; for example, an entry of
            // 100 and an exit of 30 give a balance of 70.
            hql.append(", sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ELSE -moes.qtMovimentoGer END) as qtSaldo ");
            hql.append(", unmg.idUnidadeMedida as idUnidadeMedidaSaldo ");
            hql.append(", loex.qtGerencial as qtLoteExpediente ");
            hql.append(", lunmg.idUnidadeMedida as idUnidadeMedidaLote ");
        } else {
            hql.append(", sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ELSE -moes.qtMovimento END) as qtSaldo ");
            hql.append(", unme.idUnidadeMedida as idUnidadeMedidaSaldo ");
            hql.append(", loex.qtPrincipal as qtLoteExpediente ");
            hql.append(", lunme.idUnidadeMedida as idUnidadeMedidaLote ");
        }

        hql.append("from MovimentoEstoque moes ");
        hql.append("inner join moes.batch batc  ");
        hql.append("inner join batc.produto prod ");
        hql.append("inner join prod.grupoProduto grpr ");
        hql.append("inner join prod.unidadeMedida unme ");
        hql.append("inner join prod.unidadeMedidaGerencial unmg ");
        hql.append("inner join batc.rastreabilidade rast ");
        hql.append("inner join rast.loteExpediente loex ");
        hql.append("inner join loex.unidadeMedidaEst lunme ");
        hql.append("inner join loex.unidadeMedidaEstGer lunmg ");
        // These inner joins drop any batch that lacks traceability, a lot, its units or an indexed
        // value. The index join is then narrowed to the strategy's economic index below.
        hql.append("inner join loex.lotesExpedientesIdx lidx ");
        hql.append("inner join lidx.parametroIndexador lpain ");
        hql.append("inner join lpain.indiceEconomico linec ");
        // The constant true condition lets every following filter start with "and".
        hql.append("where 1=1 ");
        hql.append("and moes.dmAtualizaQtde = 'S' ");
        hql.append("and moes.dmSituacao = 'N' ");
        hql.append("and grpr.proprioTerceiro = 'T' ");
        // Adds the batch id restriction and its parameter values into the same buffer and map.
        HQLUtil.hugeInHQL(strategy.getIdsBatches(), "batc.idBatch", hql, parameters);
        hql.append("and moes.dtMovimento <= :dtEmissaoNota ");
        parameters.put("dtEmissaoNota", strategy.getDtEmissaoNota());
        hql.append("and linec.idIndiceEconomico = :idIndiceEconomico ");
        // Dereferences the strategy's economic index, so the strategy must carry one.
        parameters.put("idIndiceEconomico", strategy.getIndiceEconomico().getIdIndiceEconomico());
        hql.append("group by  batc.idBatch ");
        hql.append(", lidx.vlTotal ");
        hql.append(", rast.peLoteExpediente ");

        // The group-by columns must mirror the non-aggregated select columns chosen in the first
        // branch, so both branches have to change together.
        if (strategy.isUnidadePrincipalNota()) {
            hql.append(", unmg.idUnidadeMedida ");
            hql.append(", loex.qtGerencial ");
            hql.append(", lunmg.idUnidadeMedida ");
        } else {
            hql.append(", unme.idUnidadeMedida ");
            hql.append(", loex.qtPrincipal ");
            hql.append(", lunme.idUnidadeMedida ");
        }
        // Rows are kept only when the principal-quantity balance is above zero, whichever unit was
        // selected above.
        hql.append("having sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ELSE -moes.qtMovimento END) > 0.0 ");
        hql.append(" order by batc.idBatch ");

        return dao.namedQuery(PrecoBeneficiamentoSaldoCustoExpediente.class, hql.toString(), parameters);
    }

    /**
     * Sums average cost per batch: movements with sentido 'E' add and the rest subtract, counting
     * only those dated on or before the invoice date. For example, entries of 500 and 200 and an
     * exit of 150 give 550. A batch with no such movements yields no row.
     */
    public List<PrecoBeneficiamentoCustoIntegrado> pesquisaCustoIntegradoPorBatch(PesquisaPrecoBeneficiamentoStrategy strategy) {

        Map<String, Object> parameters = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();

        hql.append("select SUM(CASE WHEN mlcu.sentido = 'E' THEN mlcu.valorCustoMedio ELSE -mlcu.valorCustoMedio END) as valorCusto ");
        hql.append(", batc.idBatch as idBatch ");
        hql.append("from MovimentoLoteCusto mlcu ");
        hql.append("inner join mlcu.loteCusto locu ");
        hql.append("inner join locu.batch batc ");
        hql.append("inner join batc.produto prod ");
        hql.append("inner join prod.grupoProduto grpr ");
        hql.append("where 1=1 ");
        hql.append("and grpr.proprioTerceiro = 'T' ");
        hql.append("and mlcu.dtMovimento <= :dtEmissaoNota ");
        parameters.put("dtEmissaoNota", strategy.getDtEmissaoNota());
        HQLUtil.hugeInHQL(strategy.getIdsBatches(), "batc.idBatch", hql, parameters);
        hql.append("group by batc.idBatch ");
        hql.append(" order by batc.idBatch ");

        return dao.namedQuery(PrecoBeneficiamentoCustoIntegrado.class, hql.toString(), parameters);
    }
}

/*
 * Report queries that compare stock quantity with integrated cost. querySaldoEstoque lists the
 * positive stock balances per company, product, batch and stock type up to the filter's final
 * date. querySaldoValorCustoIntegradoGerencial then takes one of those rows and sums the signed
 * average cost of its batch per cost type up to the same date. Both build HQL text with positional
 * parameters added in the same order as their placeholders.
 */
package com.belrifen.antara.custo.report.dao;

import com.belrifen.antara.custo.report.domain.ComparacaoCustoGerencialCustoFiscalFilter;
import com.belrifen.antara.custo.report.domain.ComparacaoCustoGerencialCustoFiscalView;
import com.belrifen.antara.enums.custo.TipoCusto;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class ComparacaoCustoGerencialCustoFiscalDAO {

    @Resource
    private DaoManager dao;

    public List<ComparacaoCustoGerencialCustoFiscalView> querySaldoEstoque(ComparacaoCustoGerencialCustoFiscalFilter filter) {
        StringBuffer hql = new StringBuffer();
        List<Object> params = new ArrayList<Object>();
        hql.append("select  ");
        hql.append("	 empr.cdEmpresa as cdEmpresa  ");
        hql.append("	,empr.nmRazaoSocial as nmEmpresa ");
        hql.append("	,batc as batch ");
        hql.append("	,prod.cdProduto as cdProduto ");
        hql.append("	,prod.nmProduto as nmProduto ");
        hql.append("	,grpr.cdGrupoProduto as cdGrupoProduto ");
        hql.append("	,grpr.nmGrupoProduto as nmGrupoProduto ");
        // Entries ('E') add and every other dmMovimento subtracts. qtPrincipal uses qtMovimento
        // and qtGerencial uses qtMovimentoGer; for example, entries of 10 and 5 with an exit of 3
        // give 12.
        hql.append("	,sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ELSE -moes.qtMovimento END) as qtPrincipal ");
        hql.append("	,sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ELSE -moes.qtMovimentoGer END) as qtGerencial ");
        hql.append("	,unmp.cdUnidadeMedida as cdUnidadeMedida ");
        hql.append("	,unmg.cdUnidadeMedida as cdUnidadeMedidaGerencial ");
        hql.append("	,loes.proprioTerceiro as dmTipoEstoque ");
        hql.append("from MovimentoEstoque moes ");
        hql.append("inner join moes.batch batc ");
        hql.append("inner join batc.produto prod ");
        hql.append("inner join prod.unidadeMedida unmp ");
        hql.append("inner join prod.unidadeMedidaGerencial unmg ");
        hql.append("inner join prod.grupoProduto grpr ");
        hql.append("inner join moes.operacaoEstoque opes ");
        hql.append("inner join moes.localizacaoEstoque loes ");
        hql.append("inner join loes.empresa empr ");
        hql.append("where 1=1 ");
        // Restricts to the filter's company codes; product groups below are restricted only when
        // their code string is not blank.
        HQLUtil.hugeInHQL(filter.getCdsEmpresas(), "empr.cdEmpresa", hql);
        // Only movements with dmSituacao 'N' and dmAtualizaQtde 'S' count toward the balance.
        hql.append("and moes.dmSituacao = 'N' ");
        hql.append("and moes.dmAtualizaQtde = 'S' ");
        hql.append("and moes.dtMovimento <= ? ");
        // This is the only positional parameter. The HQLUtil restrictions get no params list, so
        // they are written into the HQL text itself.
        params.add(filter.getDtFinal());
        if (StringUtils.isNotBlank(filter.getCdsGruposProdutos())) {
            HQLUtil.hugeInHQL(filter.getCdsGruposProdutos(), "grpr.cdGrupoProduto", hql);
        }
        hql.append("group by empr.cdEmpresa, empr.nmRazaoSocial, prod.cdProduto, prod.nmProduto, grpr.cdGrupoProduto, grpr.nmGrupoProduto, unmp.cdUnidadeMedida, unmg.cdUnidadeMedida, loes.proprioTerceiro ");
        // batc is selected as a whole entity, so createGroupByForBean adds its mapped columns to
        // the group by; every other non-aggregate in the select is listed on the line above.
        hql.append(", ").append(dao.createGroupByForBean(Batch.class, "batc"));
        // Keeps only groups whose principal balance is above zero, dropping zero or negative
        // balances; the qtGerencial sum is not filtered.
        hql.append("having sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ELSE -moes.qtMovimento END) > 0 ");

        List<ComparacaoCustoGerencialCustoFiscalView> queryResult = dao.query(ComparacaoCustoGerencialCustoFiscalView.class, hql.toString(), params.toArray());
        for (ComparacaoCustoGerencialCustoFiscalView view : queryResult) {
            dao.initialize(view.getBatch().toFormattedString());
        }
        return queryResult;
    }

    public Map<TipoCusto, Double> querySaldoValorCustoIntegradoGerencial(ComparacaoCustoGerencialCustoFiscalFilter filter, ComparacaoCustoGerencialCustoFiscalView view) {
        StringBuffer hql = new StringBuffer();
        List<Object> params = new ArrayList<Object>();
        hql.append("select  ");
        hql.append("  mlcu.tipoCusto ");
        hql.append(", sum(case when mlcu.sentido = 'E' then mlcu.valorCustoMedio else -mlcu.valorCustoMedio end)" +
                " from MovimentoLoteCusto mlcu ");
        hql.append(" inner join mlcu.loteCusto locu ");
        hql.append(" inner join locu.batch batc ");

        // Keyed on the view's batch id, so the view must carry a batch with its id, such as the
        // rows returned by querySaldoEstoque.
        hql.append(" where batc.idBatch = ? ");
        params.add(view.getBatch().getIdBatch());

        hql.append(" and mlcu.dtMovimento <= ? ");
        params.add(filter.getDtFinal());

        // Grouping by tipoCusto gives one row per cost type. Each row is an array holding the type
        // and its BigDecimal sum; a type with entries of 100 and an exit of 40 maps to 60.
        hql.append(" group by mlcu.tipoCusto ");

        List<Object[]> query = dao.query(hql.toString(), params.toArray());
        Map<TipoCusto, Double> result = new HashMap<TipoCusto, Double>();
        for (Object[] objects : query) {
            TipoCusto tipoCusto = (TipoCusto) objects[0];
            BigDecimal valor = (BigDecimal) objects[1];
            result.put(tipoCusto, valor.doubleValue());
        }

        return result;
    }
}

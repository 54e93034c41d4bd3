/*
 * Builds and runs an HQL query that sums the main quantity of production orders linked to
 * weighings, per month, year and product unit, for one company and a date range. Only products
 * with a detail characteristic '4' whose parent detail belongs to characteristic '76' are counted.
 * The rows come back as CustoQuimicoSobreVendasDTO through DaoManager.namedQuery.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.industrial.custo.report.CustoCompraQuimicosSobreVendasFilter;
import com.belrifen.antara.industrial.custo.report.CustoQuimicoSobreVendasDTO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class CustoCompraQuimicoSobreVendaPcsProduzidasDAO {

    @Resource
    private DaoManager dao;

    protected List<CustoQuimicoSobreVendasDTO> pesquisaQtdProduzidasVendasDeQuimicos(CustoCompraQuimicosSobreVendasFilter filter) {
        Map<String, Object> params = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();

        hql.append(" select month(pesa.dtAbertura) as nrMes ");
        hql.append("       ,year(pesa.dtAbertura) as nrAno   ");
        hql.append("       ,unme.idUnidadeMedida as idUnidadeMedida ");
        // Grouping by unit keeps quantities of different units of measure in separate rows for the
        // same month, and nothing here converts them.
        hql.append("       ,sum(orpr.qtPrincipal)  as quantidade ");

        hql.append("from PesagemOrdemProducao as peop ");
        hql.append("inner join peop.pesagem as pesa ");
        hql.append("inner join peop.ordemProducao as orpr ");

        hql.append("inner join orpr.empresa as empr ");

        hql.append("inner join orpr.tipoOrdemProducao as tiop ");
        hql.append("inner join orpr.produto as prod ");
        hql.append("inner join prod.unidadeMedida as unme ");
        hql.append("inner join prod.produtosDetalhes as prde  ");
        hql.append("inner join prde.detalheCaracteristica as dcar  ");
        hql.append("inner join dcar.caracteristica as caar  ");
        hql.append("inner join dcar.detalheCaracteristicaPai as dcga  ");
        hql.append("inner join dcga.caracteristica as caga  ");

        // Both characteristic filters narrow the product join chain, so a product yields rows only
        // through detail entries that match both ids.
        hql.append("where caga.idCaracteristica = '76' ");
        hql.append("  and caar.idCaracteristica = '4'  ");

        // filter.getEmpresa() must be non-null, or filling params throws before the query runs.
        hql.append("and empr.cdEmpresa = :empresa ");
        params.put("empresa", filter.getEmpresa().getCdEmpresa());

        // HQL between includes both ends, so weighings opened exactly at dtInicial or dtFinal are
        // counted.
        hql.append(" and pesa.dtAbertura between :dtInicial and :dtFinal ");
        params.put("dtInicial", filter.getDtInicial());
        params.put("dtFinal", filter.getDtFinal());

        hql.append("group by month(pesa.dtAbertura), year(pesa.dtAbertura), unme.idUnidadeMedida ");
        hql.append("order by month(pesa.dtAbertura), year(pesa.dtAbertura) ");

        List<CustoQuimicoSobreVendasDTO> result = dao.namedQuery(CustoQuimicoSobreVendasDTO.class, hql.toString(), params);

        return result;
    }

}

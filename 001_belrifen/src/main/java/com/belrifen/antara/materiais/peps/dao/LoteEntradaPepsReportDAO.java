/*
 * Builds and runs one HQL report query listing the PEPS entry lots of a company whose entry date
 * falls in the filter's period. Each lot is joined with its supplier, product, product group and
 * both units of measure. The select aliases and the named-parameter map are handed together to
 * DaoManager.namedQuery, which returns ManutencaoEntradaPepsRepView rows.
 */
package com.belrifen.antara.materiais.peps.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.estoque.bo.GrupoProdutoBO;
import com.belrifen.antara.materiais.peps.domain.ManutencaoEntradaPepsRepView;
import com.belrifen.antara.materiais.peps.relatorio.EstoquePepsReportFilter;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class LoteEntradaPepsReportDAO {

    @Resource
    private DaoManager dao;

    @Resource private GrupoProdutoBO grupoProdutoBO;

    public List<ManutencaoEntradaPepsRepView> reportManutencaoEntradasPeps(EstoquePepsReportFilter filter) throws AntaraException {
        // Each :name placeholder appended below gets its value here under the same key, so the
        // text and this map must stay in step.
        Map<String, Object> params=new HashMap<>();

        StringBuffer hql=new StringBuffer();
        hql.append("select loep.dtLoteEntrada as dtLoteEntrada ");
        hql.append("      ,forn.cdPessoa as cdFornecedor ");
        hql.append("      ,loep.nrLoteFornecedor as nrLoteFornecedor ");
        hql.append("      ,grpr.cdGrupoProduto as cdGrupoProduto ");
        hql.append("      ,grpr.nmGrupoProduto as nmGrupoProduto ");
        hql.append("      ,prod.cdProduto as cdProduto ");
        hql.append("      ,prod.nmProduto as nmProduto ");
        hql.append("      ,loep.qtLote as qtLote ");
        hql.append("      ,loep.vlTotal as vlTotal ");
        hql.append("      ,forn.nmFantasia as nmFornecedor ");
        hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
        hql.append("      ,loep.vlLiquido as vlLiquido ");
        hql.append("      ,unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
        hql.append("      ,loep.qtLoteGer as qtLoteGer ");
        hql.append("from LoteEntradaPeps as loep ");
        hql.append("inner join loep.fornecedor as forn ");
        hql.append("inner join loep.produto as prod ");
        hql.append("inner join loep.unidadeMedida as unme ");
        hql.append("inner join loep.unidadeMedidaGer as unmg ");
        hql.append("inner join loep.empresa as empr ");
        hql.append("inner join prod.grupoProduto as grpr ");
        hql.append("where empr.cdEmpresa = :cdEmpresa ");
        params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
        // between includes both ends, so lots dated exactly on dtInicial or dtFinal are listed.
        hql.append("  and loep.dtLoteEntrada between :dtInicial and :dtFinal ");
        params.put("dtInicial", filter.getDtInicial());
        params.put("dtFinal", filter.getDtFinal());

        // HQLRangeParser turns the filter's group and product code strings into range conditions,
        // and its combined clause is appended after " and ".
        HQLRangeParser parser = new HQLRangeParser();
        parser.parse("grpr.cdGrupoProduto", filter.getCdsGruposProdutos(), true);
        parser.parse("prod.cdProduto", filter.getCdsProdutos(), false);
        hql.append(" and ").append(parser.hql()).append(" ");

        // When group codes are given, groups are also limited to the ids from
        // grupoProdutoBO.geraIDs. That result is concatenated into the query text rather than
        // bound as a parameter.
        if (StringUtils.isNotBlank(filter.getCdsGruposProdutos()))
            hql.append(" and grpr in (" + grupoProdutoBO.geraIDs(filter.getCdsGruposProdutos()) + ") ");

        hql.append("order by prod.cdProduto, loep.dtLoteEntrada, forn.cdPessoa, loep.nrLoteFornecedor ");

        // The aliases in the select list are what namedQuery receives for each
        // ManutencaoEntradaPepsRepView row, so renaming one affects the view mapping.
        List<ManutencaoEntradaPepsRepView> result = dao.namedQuery(ManutencaoEntradaPepsRepView.class, hql.toString(), params);
        return result;
    }

}

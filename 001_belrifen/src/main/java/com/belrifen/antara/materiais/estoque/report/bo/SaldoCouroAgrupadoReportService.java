/*
 * Runs two HQL stock reports over MovimentoEstoque rows for one company. reportQuery gives the
 * balance up to a date: entries count as positive and exits as negative, summed per product,
 * location, production order, expedition lot and volume. getSaldosMovimentacaoDiaria sums
 * movements in a date range per day and direction, without signs. Both methods build the query
 * text and its parameter map side by side. Selected locations are first expanded to their
 * descendants and stored as helper rows under a per-call id, which a subquery reads back; those
 * rows are deleted once the query has run.
 */
package com.belrifen.antara.materiais.estoque.report.bo;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.materiais.estoque.bo.LocalizacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.report.AgrupadorSaldoCouro;
import com.belrifen.antara.materiais.estoque.report.MovimentoCouroAgrupadoReportFilter;
import com.belrifen.antara.materiais.estoque.report.SaldoCouroAgrupadoReportFilter;
import com.belrifen.antara.materiais.estoque.report.views.SaldoCouroAgrupadoRepView;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

/**
 * Holds no per-request state beyond locals, so one instance can serve concurrent calls. Each call
 * obtains its own session helper id.
 */
@AntaraService
public class SaldoCouroAgrupadoReportService {

    /**
     * Expands the selected stock locations into their descendant locations for the location
     * filter.
     */
    @Resource
    private LocalizacaoEstoqueBO localizacaoEstoqueBO;

    @Resource
    private DaoManager dao;

    /**
     * Stores numeric ids as rows under a helper id. This lets a subquery filter by location
     * instead of binding a long IN list.
     */
    @Resource
    private SessionQueryHelperService sessionQueryHelperService;

    /**
     * Returns one row per distinct combination of the grouped columns. It keeps only movements
     * dated on or before filter.getDtSaldo() and drops groups whose net main-unit quantity is
     * zero.
     */
    public List<SaldoCouroAgrupadoRepView> reportQuery(SaldoCouroAgrupadoReportFilter filter) {

        // The id is taken even when no location filter is used; delete is called with it after the
        // query in either case.
        String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();

        Map<String, Object> parameters = new HashMap<>();
        StringBuffer hql = new StringBuffer();

        // Signed sum: 'E' adds and 'S' subtracts. Any other dmMovimento gives a null CASE value,
        // which SUM skips. Example: E 10, S 3, E 2 gives 9.
        hql.append("select     sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
        hql.append("                    WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
        hql.append("               END)                    as qtEstoque ");
        // The same signed sum, taken over the quantity in the product's gerencial unit.
        hql.append("	      ,sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
        hql.append("                    WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
        hql.append("               END)                    as qtEstoqueGer ");
        hql.append("          ,prod.cdProduto              as cdProduto ");
        hql.append("          ,prod.nmProduto              as nmProduto ");
        hql.append("          ,unme.cdUnidadeMedida        as cdUnidadeMedida ");
        hql.append("          ,unmeGer.cdUnidadeMedida     as cdUnidadeMedidaGerencial ");
        hql.append("          ,loes.cdLocalizacaoEstoque   as cdLocalizacaoEstoque ");
        hql.append("          ,loes.nmLocalizacaoEstoque   as nmLocalizacaoEstoque ");
        hql.append("          ,orpr.nrOrdemProducao        as nrOrdemProducao ");
        hql.append("          ,empOrpr.cdLetraEmpresa      as cdLetraEmpresaOP ");
        hql.append("          ,letra.txLetraAno            as txLetraAnoOP ");
        hql.append("          ,tipoOp.cdTipoOrdemProducao  as cdTipoOrdemProducao ");
        hql.append("          ,loex.sqLoteExpediente       as sqLoteExpediente ");
        hql.append("          ,expe.nrExpediente           as nrExpediente ");
        hql.append("          ,expe.nrAno                  as nrAnoExpediente ");
        hql.append("          ,empExp.cdLetraEmpresa       as cdLetraEmpresaExpediente ");
        hql.append("          ,volu.nrVolume               as nrVolume ");
        hql.append("          ,volu.nrAno                  as nrAno ");
        // Location, product and both units are inner joins, so a movement lacking any of them is
        // excluded. The batch chain uses left joins, so movements without a batch stay in the
        // report with those columns null and are grouped together.
        hql.append(" from      MovimentoEstoque            as moes ");
        hql.append("inner join moes.localizacaoEstoque     as loes ");
        hql.append(" left join loes.localizacaoOrigem      as loor ");
        hql.append("inner join moes.produto                as prod ");
        hql.append("inner join prod.unidadeMedida          as unme ");
        hql.append("inner join prod.unidadeMedidaGerencial as unmeGer ");
        hql.append(" left join moes.batch                  as batc ");
        hql.append(" left join batc.volume                 as volu ");
        hql.append(" left join batc.ordemProducao          as orpr ");
        hql.append(" left join orpr.empresa                as empOrpr  ");
        hql.append(" left join orpr.tipoOrdemProducao      as tipoOp  ");
        hql.append(" left join orpr.letraAno               as letra  ");
        hql.append(" left join batc.loteExpediente         as loex ");
        hql.append(" left join loex.expediente             as expe  ");
        hql.append(" left join expe.empresa                as empExp  ");
        hql.append("where moes.dmAtualizaQtde     = 'S' ");
        hql.append("  and moes.dmSituacao         = 'N' ");
        hql.append("  and prod.dmCategoriaProduto = 'C' ");

        // Company and date restrictions are always present; every later clause is optional. Each
        // clause starts with " and ", so appending order does not matter.
        hql.append("  and loes.empresa       = :empresa ");
        parameters.put("empresa", filter.getEmpresa());




        // The bound is inclusive, so movements on the balance date itself count.
        hql.append(" and moes.dtMovimento <= :dtMovimento ");
        parameters.put("dtMovimento", filter.getDtSaldo());


        // Each optional clause and its parameter are added together; every :name placeholder in
        // the text needs its matching map entry. Filtering on a left-joined column such as
        // volu.idVolume drops rows where it is null, because null never matches an IN list.
        if (filter.possuiVolumes()) {
            hql.append(" and volu.idVolume in (:idsVolumes) ");
            parameters.put("idsVolumes", filter.getIdsVolumes());
        }

        if (filter.possuiProdutos()) {
            hql.append(" and prod.cdProduto in (:cdsProdutos) ");
            parameters.put("cdsProdutos", filter.getCdsProdutos());
        }

        if (filter.possuiLotesExpedientes()) {
            hql.append(" and loex.idLoteExpediente in (:idsLotesExpedientes) ");
            parameters.put("idsLotesExpedientes", filter.getIdsLotesExpedientes());
        }

        if (filter.possuiOrdensProducoes()) {
            hql.append(" and orpr.idOrdemProducao in (:idsOrdensProducoes) ");
            parameters.put("idsOrdensProducoes", filter.getIdsOrdensProducoes());
        }

        // The helper rows must be written before dao.namedQuery runs, because the subquery reads
        // them by sessionQueryHelperID. The HashSet drops repeated ids before they are stored.
        if (filter.possuiLocalizacoesEstoques()) {
            List<Integer> allLocalizacoesEstoque = getAllLocalizacoesEstoque(filter.getLocalizacoesEstoques());
            sessionQueryHelperService.createIdentifierNumeric(sessionQueryHelperID, new HashSet<>(allLocalizacoesEstoque));
            hql.append(" and loes.idLocalizacaoEstoque in ( select seqh.identifierNumeric ");
            hql.append("                         from SessionQueryHelper seqh  ");
            hql.append("                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ");
            parameters.put("sessionQueryHelperID", sessionQueryHelperID);
        }

        // Each selected characteristic adds its own independent subquery, joined with AND. A
        // product must match every selected characteristic type, with any one of the chosen values
        // within each type.
        if (filter.possuiArtigos()) {
            this.appendDetalheSearch(hql, parameters, filter.getIdsArtigos(), CaracteristicaEnum.ARTIGO);
        }

        if (filter.possuiAnimaisBase()) {
            this.appendDetalheSearch(hql, parameters, filter.getIdsAnimaisBase(), CaracteristicaEnum.ANIMAL_BASE);
        }

        if (filter.possuiClasses()) {
            this.appendDetalheSearch(hql, parameters, filter.getIdsClasses(), CaracteristicaEnum.CLASSE);
        }

        if (filter.possuiEspessuras()) {
            this.appendDetalheSearch(hql, parameters, filter.getIdsEspessuras(), CaracteristicaEnum.ESPESSURA);
        }

        if (filter.possuiEstadosPele()) {
            this.appendDetalheSearch(hql, parameters, filter.getIdsEstadosPele(), CaracteristicaEnum.ESTADO_PELE);
        }

        if (filter.possuiTiposPelo()) {
            this.appendDetalheSearch(hql, parameters, filter.getIdsTiposPelos(), CaracteristicaEnum.TIPO_PELO);
        }

        // Must list every non-aggregated column of the select. A column added to the select must
        // also be added here.
        hql.append("group by prod.cdProduto ");
        hql.append("        ,prod.nmProduto ");
        hql.append("        ,unme.cdUnidadeMedida ");
        hql.append("        ,unmeGer.cdUnidadeMedida ");
        hql.append("        ,loes.cdLocalizacaoEstoque ");
        hql.append("        ,loes.nmLocalizacaoEstoque ");
        hql.append("        ,orpr.nrOrdemProducao ");
        hql.append("        ,empOrpr.cdLetraEmpresa ");
        hql.append("        ,letra.txLetraAno ");
        hql.append("        ,tipoOp.cdTipoOrdemProducao ");
        hql.append("        ,loex.sqLoteExpediente ");
        hql.append("        ,expe.nrExpediente ");
        hql.append("        ,expe.nrAno ");
        hql.append("        ,empExp.cdLetraEmpresa ");
        hql.append("        ,volu.nrVolume ");
        hql.append("        ,volu.nrAno ");
        // Only the main-unit sum is tested. Example: E 5 and S 5 net to 0, so that group is
        // omitted even if its gerencial sum is nonzero.
        hql.append("having  (sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
        hql.append("		          WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
        hql.append("             END) <> 0 ) ");
        hql.append("order by loes.nmLocalizacaoEstoque ");
        hql.append("        ,expe.nrExpediente ");
        hql.append("        ,loex.sqLoteExpediente ");
        hql.append("        ,orpr.nrOrdemProducao ");
        hql.append("        ,volu.nrVolume ");
        hql.append("        ,prod.cdProduto ");

        // The query text and parameter map built above are passed together to run the query.
        List<SaldoCouroAgrupadoRepView> result = dao.namedQuery(SaldoCouroAgrupadoRepView.class, hql.toString(), parameters);

        // The helper rows only served the location subquery, so they are removed once the results
        // are loaded.
        sessionQueryHelperService.delete(sessionQueryHelperID);

        AgrupadorSaldoCouro agrupador = new AgrupadorSaldoCouro();

        for (SaldoCouroAgrupadoRepView view : result) {
            agrupador.add(view);
            agrupador.addLocalizacao(view);
        }

        return result;
    }

    /**
     * Adds a restriction that the product has a ProdutoDetalhe whose detail is in idsDetalhes and
     * whose characteristic is the given one. Parameter names are built from
     * caracteristica.getValue(): a value V gives idsV and idCaraV. Different characteristics
     * therefore never collide in the map, but a second call with the same one would overwrite the
     * first call's parameters.
     */
    public void appendDetalheSearch(StringBuffer hql, Map<String, Object> parameters, Set<Integer> idsDetalhes, CaracteristicaEnum caracteristica) {
        String detalhesAlias = "ids" + caracteristica.getValue();
        String caracteristicaAlias = "idCara" + caracteristica.getValue();

        hql.append(" and prod.cdProduto in ");
        hql.append(" (select prod2.cdProduto from ProdutoDetalhe as prde2 ");
        hql.append(" inner join prde2.produto as prod2 ");
        hql.append(" inner join prde2.detalheCaracteristica as deca2 ");
        hql.append(" inner join prde2.caracteristica as cara2 ");
        hql.append(" where deca2.idDetalheCaracteristica in (:" + detalhesAlias + ") ");
        hql.append(" and cara2.idCaracteristica = :" + caracteristicaAlias + " ) ");
        parameters.put(detalhesAlias, idsDetalhes);
        parameters.put(caracteristicaAlias, caracteristica.getIdCaracteristica());
    }

    /**
     * Sums are not signed here. Entries and exits for the same day come back as separate rows,
     * split by dmMovimento. Both ends of the date range are inclusive because the query uses
     * between.
     */
    public List<SaldoCouroAgrupadoRepView> getSaldosMovimentacaoDiaria(MovimentoCouroAgrupadoReportFilter filter) {

        String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();

        Map<String, Object> parameters = new HashMap<>();
        StringBuffer hql = new StringBuffer();

        hql.append("select sum(moes.qtMovimento) as qtEstoque ");
        hql.append("	,sum(moes.qtMovimentoGer) as qtEstoqueGer ");
        hql.append("	,prod.cdProduto as cdProduto ");
        hql.append("	,prod.nmProduto as nmProduto ");
        hql.append("	,moes.dmMovimento as dmMovimento ");
        hql.append("	,moes.dtMovimento as dtMovimento ");
        hql.append("	,unme.cdUnidadeMedida as cdUnidadeMedida ");
        hql.append("	,unmeGer.cdUnidadeMedida as cdUnidadeMedidaGerencial ");
        hql.append("	,loes.cdLocalizacaoEstoque as cdLocalizacaoEstoque ");
        hql.append("	,loes.nmLocalizacaoEstoque as nmLocalizacaoEstoque ");
        hql.append("	,orpr.nrOrdemProducao as nrOrdemProducao ");
        hql.append("	,empOrpr.cdLetraEmpresa as cdLetraEmpresaOP ");
        hql.append("	,letra.txLetraAno as txLetraAnoOP ");
        hql.append("	,tipoOp.cdTipoOrdemProducao as cdTipoOrdemProducao ");
        hql.append("	,loex.sqLoteExpediente as sqLoteExpediente ");
        hql.append("	,expe.nrExpediente as nrExpediente ");
        hql.append("	,expe.nrAno as nrAnoExpediente ");
        hql.append("	,empExp.cdLetraEmpresa as cdLetraEmpresaExpediente ");
        hql.append("	,volu.nrVolume as nrVolume ");
        hql.append("	,volu.nrAno as nrAno ");
        // Movement type '5' maps to 'R' and every other type maps to 'N'. Grouping is on the raw
        // dmTipoMovimento, so two different non-'5' types on the same day give two separate 'N'
        // rows.
        hql.append("	,(CASE WHEN opes.dmTipoMovimento = '5' THEN 'R' ELSE 'N' END) as regularizacao ");
        // Unlike reportQuery, batch and operacaoEstoque are inner joins here, and the product is
        // reached through the batch. Movements without a batch or operation are excluded, and
        // there is no product category restriction.
        hql.append("from MovimentoEstoque moes ");
        hql.append("inner join moes.localizacaoEstoque as loes ");
        hql.append("inner join moes.batch as batc ");
        hql.append("inner join batc.produto as prod ");
        hql.append("inner join prod.unidadeMedida as unme ");
        hql.append("inner join prod.unidadeMedidaGerencial as unmeGer ");
        hql.append("inner join moes.operacaoEstoque as opes ");
        hql.append("left join batc.volume as volu ");
        hql.append("left join batc.ordemProducao as orpr ");
        hql.append("left join orpr.empresa as empOrpr ");
        hql.append("left join orpr.tipoOrdemProducao as tipoOp ");
        hql.append("left join orpr.letraAno as letra  ");
        hql.append("left join batc.loteExpediente as loex ");
        hql.append("left join loex.expediente as expe ");
        hql.append("left join expe.empresa as empExp ");
        hql.append("where moes.dmAtualizaQtde = 'S' ");
        hql.append(" and moes.dmSituacao = 'N' ");

        hql.append(" and loes.empresa = :empresa ");
        parameters.put("empresa", filter.getEmpresa());



        hql.append(" and moes.dtMovimento between :dtInicial and :dtFinal ");
        parameters.put("dtInicial", filter.getDtInicial());
        parameters.put("dtFinal", filter.getDtFinal());


        // Optional: when set, only the direction code from getEntradaSaida() is kept.
        if (filter.possuiDirecaoMovimento()) {
            hql.append(" and moes.dmMovimento = :dmMovimento ");
            parameters.put("dmMovimento", filter.getEntradaSaida().getValue());
        }

        if (filter.possuiVolumes()) {
            hql.append(" and volu.idVolume in (:idsVolumes) ");
            parameters.put("idsVolumes", filter.getIdsVolumes());
        }

        if (filter.possuiProdutos()) {
            hql.append(" and prod.cdProduto in (:cdsProdutos) ");
            parameters.put("cdsProdutos", filter.getCdsProdutos());
        }

        if (filter.possuiLotesExpedientes()) {
            hql.append(" and loex.idLoteExpediente in (:idsLotesExpedientes) ");
            parameters.put("idsLotesExpedientes", filter.getIdsLotesExpedientes());
        }

        if (filter.possuiOrdensProducoes()) {
            hql.append(" and orpr.idOrdemProducao in (:idsOrdensProducoes) ");
            parameters.put("idsOrdensProducoes", filter.getIdsOrdensProducoes());
        }

        // Same helper-row mechanism as reportQuery, using this call's own helper id.
        if (filter.possuiLocalizacoesEstoques()) {
            List<Integer> allLocalizacoesEstoque = getAllLocalizacoesEstoque(filter.getLocalizacoesEstoques());
            sessionQueryHelperService.createIdentifierNumeric(sessionQueryHelperID, new HashSet<>(allLocalizacoesEstoque));
            hql.append(" and loes.idLocalizacaoEstoque in ( select seqh.identifierNumeric ");
            hql.append("                         from SessionQueryHelper seqh  ");
            hql.append("                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ");
            parameters.put("sessionQueryHelperID", sessionQueryHelperID);
        }

        if (filter.possuiArtigos()) {
            this.appendDetalheSearch(hql, parameters, filter.getIdsArtigos(), CaracteristicaEnum.ARTIGO);
        }

        if (filter.possuiAnimaisBase()) {
            this.appendDetalheSearch(hql, parameters, filter.getIdsAnimaisBase(), CaracteristicaEnum.ANIMAL_BASE);
        }

        if (filter.possuiClasses()) {
            this.appendDetalheSearch(hql, parameters, filter.getIdsClasses(), CaracteristicaEnum.CLASSE);
        }

        if (filter.possuiEspessuras()) {
            this.appendDetalheSearch(hql, parameters, filter.getIdsEspessuras(), CaracteristicaEnum.ESPESSURA);
        }

        if (filter.possuiEstadosPele()) {
            this.appendDetalheSearch(hql, parameters, filter.getIdsEstadosPele(), CaracteristicaEnum.ESTADO_PELE);
        }

        // Extends reportQuery's grouping with dmMovimento, dtMovimento and dmTipoMovimento, so the
        // result splits per day, direction and movement type.
        hql.append("group by prod.cdProduto ");
        hql.append("	,prod.nmProduto ");
        hql.append("	,moes.dmMovimento ");
        hql.append("	,moes.dtMovimento ");
        hql.append("	,unme.cdUnidadeMedida ");
        hql.append("	,unmeGer.cdUnidadeMedida ");
        hql.append("	,loes.cdLocalizacaoEstoque ");
        hql.append("	,loes.nmLocalizacaoEstoque ");
        hql.append("	,orpr.nrOrdemProducao ");
        hql.append("	,empOrpr.cdLetraEmpresa ");
        hql.append("	,letra.txLetraAno ");
        hql.append("	,tipoOp.cdTipoOrdemProducao ");
        hql.append("	,loex.sqLoteExpediente ");
        hql.append("	,expe.nrExpediente ");
        hql.append("	,expe.nrAno ");
        hql.append("	,empExp.cdLetraEmpresa ");
        hql.append("	,volu.nrVolume ");
        hql.append("	,volu.nrAno ");
        hql.append("	,opes.dmTipoMovimento ");
        // Groups whose plain sum is zero are dropped, for example a day whose only movement has
        // quantity 0.
        hql.append("having (sum(moes.qtMovimento) <> 0 ) ");
        // Rows are ordered by date first, then by location name and direction, before the
        // remaining keys.
        hql.append("order by moes.dtMovimento ");
        hql.append("	,loes.nmLocalizacaoEstoque ");
        hql.append("	,moes.dmMovimento ");
        hql.append("	,expe.nrExpediente ");
        hql.append("	,loex.sqLoteExpediente ");
        hql.append("	,orpr.nrOrdemProducao ");
        hql.append("	,volu.nrVolume ");
        hql.append("	,prod.cdProduto ");

        List<SaldoCouroAgrupadoRepView> result = dao.namedQuery(SaldoCouroAgrupadoRepView.class, hql.toString(), parameters);

        sessionQueryHelperService.delete(sessionQueryHelperID);

        AgrupadorSaldoCouro agrupador = new AgrupadorSaldoCouro();

        for (SaldoCouroAgrupadoRepView view : result) {
            agrupador.add(view);
            agrupador.addData(view);
            agrupador.addLocalizacaoPorData(view);
        }
        return result;

    }

    /**
     * A null or empty list returns an empty list without calling the BO. The set collapses ids
     * repeated across the locations getAllChilds returns, for example when both a parent and its
     * child were selected. The returned order follows the HashSet, so it is not fixed.
     */
    private List<Integer> getAllLocalizacoesEstoque(List<LocalizacaoEstoque> list) {
        Set<Integer> result = new HashSet<>();
        if (CollectionsUtil.isNotEmpty(list)) {
            for (LocalizacaoEstoque child : localizacaoEstoqueBO.getAllChilds(list)) {
                result.add(child.getIdLocalizacaoEstoque());
            }
        }

        return new ArrayList<>(result);
    }

}

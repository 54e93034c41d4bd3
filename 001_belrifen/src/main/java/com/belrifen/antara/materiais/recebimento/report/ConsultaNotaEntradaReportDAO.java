/*
 * Builds and runs the HQL queries behind the incoming-invoice report. query selects one row per
 * supplier invoice item from posted, released invoices. It adds a WHERE clause only for each
 * filter field that is set, then maps the aliased columns onto ConsultaNotaEntradaView through
 * namedQuery. queryGordura and queryMateriaPrima take a set of item IDs and fetch extra per-item
 * data; the facade feeds queryMateriaPrima with the IDs of query's rows. Each method keeps its
 * named parameters in a local map that travels with the HQL text, so every :name appended needs a
 * matching put.
 */
package com.belrifen.antara.materiais.recebimento.report;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.estoque.bo.GrupoProdutoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.recebimento.domain.ConsultaNotaEntradaFilter;
import com.belrifen.antara.materiais.recebimento.domain.ConsultaNotaEntradaMateriaPrimaView;
import com.belrifen.antara.materiais.recebimento.domain.ConsultaNotaEntradaView;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class ConsultaNotaEntradaReportDAO extends HibernateDaoManager {

    /**
     * Injected by bean name; used only to turn the group-code filter into the string that the
     * range parser reads.
     */
    @Resource(name = "GrupoProdutoBO")
    private GrupoProdutoBO grupoProdutoBO;

    /**
     * Builds the statement in three stages: select and joins, then the conditional filters, then
     * group by and order by. Any new filter clause must be appended before the group by text
     * starts.
     */
    public List<ConsultaNotaEntradaView> query(ConsultaNotaEntradaFilter filter) throws AntaraException {
        Map<String, Object> parameters = new HashMap<String, Object>();

        final StringBuffer hql = new StringBuffer();
        hql.append(" select  empr.cdEmpresa as cdEmpresa ");
        hql.append(" 		,itnf.idItemNotaFornecedor as idItemNotaFornecedor ");
        hql.append("        ,nofo.idNotaFornecedor as idNotaFiscalFornecedor ");
        hql.append(" 		,nofo.nrNotaFiscalFornecedor as nrNotaFiscalFornecedor ");
        hql.append(" 		,nofo.dtRecebimento as dtRecebimento ");
        hql.append(" 		,nofo.dtEmissao as dtEmissao ");
        hql.append(" 		,emit.cdPessoa as cdFornecedor ");
        hql.append(" 		,emit.nmFantasia as nmFantasiaFornecedor ");
        hql.append("        ,emit.nmRazaoSocial as nmRazaoSocialFornecedor ");
        hql.append(" 		,itnf.sqItemNotaFornecedor as sqItemNotaFornecedor ");
        hql.append(" 		,itnf.qtItem as qtItemPrincipal ");
        hql.append(" 		,unme as unidadeMedidaPrincipal ");
        hql.append(" 		,itnf.qtItemGerencial as qtItemGerencial ");
        hql.append(" 		,unmg as unidadeMedidaGerencial ");
        hql.append(" 		,prod.cdProduto as cdProduto ");
        hql.append(" 		,prod.nmProduto as nmProduto ");
        hql.append(" 		,itnx.vlIpi as vlIpi ");
        hql.append(" 		,itnx.vlIcms as vlIcms ");
        hql.append(" 		,itnx.vlPis as vlPis ");
        hql.append(" 		,itnx.vlCofins as vlCofins ");
        hql.append(" 		,itnx.vlPrecoUnitario as vlUnitario ");
        hql.append(" 		,itnx.vlItem as vlItem ");
        hql.append(" 		,itnx.vlIpiEstoque as vlIpiEstoque ");
        hql.append(" 		,itnx.vlDiferencaAliqIcms as vlDiferencaAliqIcms ");
        hql.append(" 		,itnx.vlSeguro as vlSeguro ");
        hql.append(" 		,itnx.vlFrete as vlFrete ");
        hql.append(" 		,itnx.vlOutrasDespesas as vlOutrasDespesas ");
        hql.append(" 		,itnx.vlImpostoImportacao as vlImpostoImportacao ");
        hql.append(" 		,itnx.vlContribuicao as vlContribuicao ");
        hql.append(" 		,itnx.vlCsll as vlCsll ");
        hql.append(" 		,itnx.vlIssqn as vlIssqn ");
        hql.append(" 		,itnx.vlPrevidenciaRural as vlPrevidenciaRural ");
        hql.append(" 		,itnx.vlSestSenat as vlSestSenat ");
        // dmUsaIva is always bound, even when the filter returns null, because these two case
        // expressions reference it. With 'S' the tax is the IPI value and the rate comes from the
        // operation-nature item; otherwise the tax is ICMS and the rate comes from the invoice
        // item. Because itno is a left join, peImposto is null for 'S' rows that have no
        // operation-nature item.
        hql.append(" 		,(case when 'S' = :dmUsaIva then itnx.vlIpi else itnx.vlIcms end) as vlImposto ");
        hql.append(" 		,(case when 'S' = :dmUsaIva then itno.peIcms else itnf.peIcms end) as peImposto ");
        // Compares the country reached through the emitter's city with the one reached through the
        // company's city: equal codes give 'N', different codes give 'S'.
        hql.append(" 		,(case when paisEmpr.cdPais = paisEmit.cdPais then 'N' else 'S' end) as dmImportacao ");
        hql.append(" 		,naop.cdNaturezaOperacao as cdNaturezaOperacao ");
        hql.append(" 		,itno.sqItemNatureza as sqItemNaturezaOperacao ");
        hql.append(" 		,evfi.nmEventoFinanceiro as nmEventoFinanceiro ");
        hql.append(" 		,grpr.cdGrupoProduto as cdGrupoProduto ");
        hql.append(" 		,grpr.nmGrupoProduto as nmGrupoProduto ");
        hql.append(" 		,lode.cdLocalizacaoEstoque as cdLocalizacaoEstoque ");
        hql.append(" 		,lode.nmLocalizacaoEstoque as nmLocalizacaoEstoque ");
        hql.append("        ,cidaEmit.nmCidade as nmCidadeFornecedor ");
        hql.append("        ,unfeEmit.cdUnidadeFederativa as cdUnidadeFederativaFornecedor ");
        // Inner joins drop any item that lacks one of these links, for example an emitter with no
        // city or an item with no index row. The left joins further down keep items without an
        // operation nature or a stock destination, and leave those columns null.
        hql.append(" from ItemNotaFornecedor itnf ");
        hql.append(" inner join itnf.notaFornecedor nofo ");
        hql.append(" inner join itnf.itensNotasFornecedoresIdx as itnx ");
        hql.append(" inner join itnf.produto as prod ");
        hql.append(" inner join nofo.emitente as emit ");
        hql.append(" inner join nofo.eventoFinanceiro as evfi ");
        hql.append(" inner join nofo.empresa as empr ");
        hql.append(" inner join emit.cidade                         as cidaEmit ");
        hql.append(" inner join cidaEmit.unidadeFederativa          as unfeEmit ");
        hql.append(" inner join unfeEmit.pais                       as paisEmit ");
        hql.append(" inner join empr.cidade                         as cidaEmpr ");
        hql.append(" inner join cidaEmpr.unidadeFederativa          as unfeEmpr ");
        hql.append(" inner join unfeEmpr.pais                       as paisEmpr ");
        hql.append(" inner join itnx.parametroIndexador as pain ");
        hql.append(" inner join prod.grupoProduto as grpr ");
        hql.append(" left join itnf.itemNaturezaOperacao as itno ");
        hql.append(" left join itno.naturezaOperacao as naop ");
        // An item with stock entries in several destination locations comes back once per distinct
        // location, so one item can appear on more than one row.
        hql.append(" left join itnf.estoquesItensNotasFornecedores einf ");
        hql.append(" left join einf.localizacaoDestino lode ");
        hql.append(" inner join itnf.unidadeMedida unme ");
        hql.append(" inner join itnf.unidadeMedidaGerencial unmg ");

        // Only posted and released invoices with situation '0' or '1' are reported; every other
        // situation is excluded before any optional filter applies.
        hql.append(" where nofo.dmLancamentoEfetivado = 'S' ");
        hql.append(" and nofo.dmNotaLiberada = 'S' ");
        hql.append(" and (nofo.dmSituacao = '0' or nofo.dmSituacao = '1') ");

        // Both dates are required. If only one bound is set, the period filter is skipped entirely
        // rather than applied open-ended.
        if (filter.getDtInicial() != null && filter.getDtFinal() != null) {
            hql.append(" and nofo.dtRecebimento between :dtInicial and :dtFinal ");
            parameters.put("dtInicial", filter.getDtInicial());
            parameters.put("dtFinal", filter.getDtFinal());
        }
        parameters.put("dmUsaIva", filter.getDmUsaIva());

        if (filter.getIndiceEconomico() != null) {
            hql.append(" and pain.indiceEconomico.idIndiceEconomico = :indiceEconomico ");
            parameters.put("indiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
        }

        // Compares the association itself with the bound value, so the filter's notaFornecedor
        // object is passed as the parameter rather than an ID.
        if (filter.getNotaFornecedor() != null) {
            hql.append(" and itnf.notaFornecedor = :notaFornecedor ");
            parameters.put("notaFornecedor", filter.getNotaFornecedor());
        }

        // Each code-list filter below is parsed by HQLRangeParser against the given path, and the
        // resulting expression is wrapped in parentheses and joined with and. The third argument
        // is true for some fields and false for others, matching each call as written.
        if (StringUtils.isNotBlank(filter.getCdsEmpresas())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("empr.cdEmpresa", filter.getCdsEmpresas(), true);
            hql.append(" and ( " + parser.hql() + " ) ");
        }

        if (StringUtils.isNotBlank(filter.getCdsFornecedores())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("emit.cdPessoa", filter.getCdsFornecedores(), true);
            hql.append(" and ( ").append(parser.hql()).append(" ) ");
        }

        if (StringUtils.isNotBlank(filter.getCdsProdutos())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("prod.cdProduto", filter.getCdsProdutos(), false);
            hql.append(" and ( " + parser.hql() + " ) ");
        }

        if (StringUtils.isNotBlank(filter.getCdsGruposProdutos())) {
            HQLRangeParser parser = new HQLRangeParser();
            // Group codes are not parsed as entered. They first pass through
            // grupoProdutoBO.geraIDs, and the parser reads the string that call returns.
            String cdsGruposProdutosResult = grupoProdutoBO.geraIDs(filter.getCdsGruposProdutos());
            parser.parse("grpr.cdGrupoProduto", cdsGruposProdutosResult, true);
            hql.append(" and ( " + parser.hql() + " ) ");
        }

        if (StringUtils.isNotBlank(filter.getCdsEventosFinanceiros())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("evfi.cdEventoFinanceiro", filter.getCdsEventosFinanceiros(), false);
            hql.append(" and ( " + parser.hql() + " ) ");
        }

        if (StrUtil.validateString(filter.getIdsNaturezasOperacoes())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("naop.cdNaturezaOperacao", filter.getIdsNaturezasOperacoes(), true);
            hql.append(" AND " + parser.hql());
        }

        // lode comes from a left join, so setting this filter also drops items that have no stock
        // destination.
        if(StrUtil.validateString(filter.getCdsLocalizacoesEstoques())){
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("lode.cdLocalizacaoEstoque", filter.getCdsLocalizacoesEstoques(), false);
            hql.append(" and ( " + parser.hql() + " ) ");
        }

        // itno is also left-joined, so this filter excludes items without an operation-nature
        // item, because their dmOperacao is null.
        if (filter.getTipoOperacao() != null) {
            hql.append(" and itno.dmOperacao = :dmOperacao ");
            parameters.put("dmOperacao", filter.getTipoOperacao());
        }

        if (filter.getCategoriaProduto() != null) {
            hql.append(" and prod.dmCategoriaProduto = :dmCategoriaProduto ");
            parameters.put("dmCategoriaProduto", filter.getCategoriaProduto());
        }

        // No aggregate is selected, so the group by works as a distinct over every selected
        // expression. Every non-aggregate select term must be listed here. That includes the two
        // country codes behind dmImportacao and both peIcms columns behind peImposto.
        hql.append("group by empr.cdEmpresa ");
        hql.append(" ,itnf.idItemNotaFornecedor ");
        hql.append(" ,nofo.idNotaFornecedor ");
        hql.append(" ,nofo.nrNotaFiscalFornecedor ");
        hql.append(" ,nofo.dtRecebimento ");
        hql.append(" ,nofo.dtEmissao ");
        hql.append(" ,emit.cdPessoa ");
        hql.append(" ,emit.nmFantasia ");
        hql.append(" ,emit.nmRazaoSocial ");
        hql.append(" ,itnf.sqItemNotaFornecedor ");
        hql.append(" ,itnf.qtItem  ");
        hql.append(" ,itnf.unidadeMedida ");
        hql.append(" ,itnf.qtItemGerencial ");
        hql.append(" ,itnf.unidadeMedidaGerencial ");
        hql.append(" ,prod.cdProduto ");
        hql.append(" ,prod.nmProduto  ");
        hql.append(" ,itnx.vlIpi  ");
        hql.append(" ,itnx.vlIcms ");
        hql.append(" ,itnx.vlPis  ");
        hql.append(" ,itnx.vlCofins ");
        hql.append(" ,itnx.vlPrecoUnitario ");
        hql.append(" ,itnx.vlItem  ");
        hql.append(" ,itnx.vlIpiEstoque ");
        hql.append(" ,itnx.vlDiferencaAliqIcms ");
        hql.append(" ,itnx.vlSeguro ");
        hql.append(" ,itnx.vlFrete ");
        hql.append(" ,itnx.vlOutrasDespesas ");
        hql.append(" ,itnx.vlImpostoImportacao ");
        hql.append(" ,itnx.vlContribuicao ");
        hql.append(" ,itnx.vlCsll ");
        hql.append(" ,itnx.vlIssqn ");
        hql.append(" ,itnx.vlPrevidenciaRural ");
        hql.append(" ,itnx.vlSestSenat ");
        hql.append(" ,paisEmpr.cdPais ");
        hql.append(" ,paisEmit.cdPais ");
        hql.append(" ,naop.cdNaturezaOperacao ");
        hql.append(" ,itno.sqItemNatureza ");
        hql.append(" ,evfi.nmEventoFinanceiro  ");
        hql.append(" ,grpr.cdGrupoProduto ");
        hql.append(" ,grpr.nmGrupoProduto  ");
        hql.append(" ,lode.cdLocalizacaoEstoque ");
        hql.append(" ,lode.nmLocalizacaoEstoque  ");
        hql.append(" ,itno.peIcms ");
        hql.append(" ,itnf.peIcms ");
        hql.append(" ,cidaEmit.nmCidade ");
        hql.append(" ,unfeEmit.cdUnidadeFederativa  ");
        // unme and unmg are selected as whole entities, so their grouping columns come from
        // createGroupByForBean for UnidadeMedida under each alias.
        hql.append(" , ").append(createGroupByForBean(UnidadeMedida.class, "unme"));
        hql.append(" , ").append(createGroupByForBean(UnidadeMedida.class, "unmg"));

        // Rows are sorted by receipt date, then invoice number, then item sequence, which keeps
        // the items of one invoice together and in sequence.
        hql.append(" order by nofo.dtRecebimento, nofo.nrNotaFiscalFornecedor, itnf.sqItemNotaFornecedor ");

        return namedQuery(ConsultaNotaEntradaView.class, hql.toString(), parameters);
    }

    /**
     * Reads freight-related values per item from ItemNotaFornecedorFrete into
     * ConsultaNotaEntradaView, so only the item ID and these few properties are filled. The query
     * starts from the freight entity, so items without a freight row are absent from the result.
     */
    public List<ConsultaNotaEntradaView> queryGordura(Set<Integer> idItensNotasFornecedores) throws AntaraException {
        Map<String, Object> parameters = new HashMap<String, Object>();

        final StringBuffer hql = new StringBuffer();
        hql.append(" select itnf.idItemNotaFornecedor as idItemNotaFornecedor ");
        hql.append("       ,inff.vlFrete as vlFrete ");
        hql.append("       ,inff.vlComissao as vlComissao ");
        hql.append("       ,inff.nmMotorista as nmMotorista ");
        hql.append("       ,inff.qtDevolucao as qtPesoDevolvido ");
        hql.append("       ,inff.dmSiglaFrete as dmSiglaFrete ");
        hql.append(" from ItemNotaFornecedorFrete inff ");
        hql.append(" inner join inff.itemNotaFornecedor itnf ");
        // 1 = 1 gives the query a where clause, so the ID restriction built by hugeInHQL can
        // follow it.
        hql.append(" where 1 = 1 ");

        // The set is copied into a list for hugeInHQL, which receives both the hql buffer and the
        // parameter map to add the ID restriction.
        HQLUtil.hugeInHQL(new ArrayList<Integer>(idItensNotasFornecedores), "itnf.idItemNotaFornecedor", hql, parameters);
        hql.append(" order by itnf.idItemNotaFornecedor ");

        return namedQuery(ConsultaNotaEntradaView.class, hql.toString(), parameters);
    }

    /**
     * Returns lot quantities for the given items, only from expedientes whose situation is 'N'. An
     * item linked to several lots yields several rows, and all rows are ordered by item ID.
     */
    public List<ConsultaNotaEntradaMateriaPrimaView> queryMateriaPrima(Set<Integer> idItensNotasFornecedores) throws AntaraException {
        Map<String, Object> parameters = new HashMap<String, Object>();

        final StringBuffer hql = new StringBuffer();
        hql.append(" select itnf.idItemNotaFornecedor as idItemNotaFornecedor ");
        hql.append("       ,loex.qtPrincipal as qtCourosEntrada ");
        hql.append("       ,loex.qtGerencial as qtQuilosEntrada ");
        // precoPorQuilo is true when the lot's unit is the same entity as the product's managerial
        // unit. That managerial unit is also returned so the caller can copy it.
        hql.append("       ,(CASE WHEN (unmeEstGer = unmeProdG) ");
        hql.append("       		THEN true  ");
        hql.append("       		ELSE false ");
        hql.append("       		END) as precoPorQuilo ");
        hql.append("       ,unmeProdG as unidadeMedidaGerencial ");
        hql.append(" from LoteExpedienteItemNotaFornecedor leinf ");
        hql.append(" inner join leinf.itemNotaFornecedor itnf ");
        hql.append(" inner join leinf.loteExpediente loex ");
        hql.append(" inner join loex.expediente expe ");
        hql.append(" inner join loex.unidadeMedida unmeEstGer ");
        hql.append(" inner join loex.produto as prod ");
        hql.append(" inner join prod.unidadeMedidaGerencial unmeProdG ");
        hql.append(" where expe.dmSituacao = 'N' ");

        HQLUtil.hugeInHQL(new ArrayList<Integer>(idItensNotasFornecedores), "itnf.idItemNotaFornecedor", hql, parameters);

        hql.append(" order by itnf.idItemNotaFornecedor ");

        return namedQuery(ConsultaNotaEntradaMateriaPrimaView.class, hql.toString(), parameters);
    }

}

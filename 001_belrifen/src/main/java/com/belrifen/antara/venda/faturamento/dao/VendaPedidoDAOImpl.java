/*
 * Builds and runs four report queries as HQL text assembled in a StringBuffer. Joins and where
 * conditions are added only for the filter fields that are set, and the matching named parameters
 * are collected in a map. Range-style filter text goes through HQLRangeParser or
 * HQLGroupedIdentifierParser, and each parser's hql() output is appended after an "and". Each
 * method ends by passing the result class, the text and the map to the inherited namedQuery. Each
 * group by lists every non-aggregated select item, with selected entities passed through
 * createGroupByForBean. The class declares no fields, so calls share no state of their own.
 */
package com.belrifen.antara.venda.faturamento.dao;

import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.enums.TipoRelatorioVendaPedido;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.engenharia.domain.Companhia;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.faturamento.domain.VendaPedidoFilter;
import com.belrifen.antara.venda.faturamento.domain.VendaPedidoReportView;
import com.belrifen.antara.venda.faturamento.report.NotaClienteComPedidoSemRomaneioFilter;
import com.belrifen.antara.venda.faturamento.report.NotaClienteComPedidoSemRomaneioView;
import com.belrifen.antara.venda.faturamento.report.VendaCouroClienteCompanhiaDTO;
import com.belrifen.antara.venda.faturamento.report.VendaCouroClienteCompanhiaFilter;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.range.HQLGroupedIdentifierParser;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class VendaPedidoDAOImpl extends HibernateDaoManager implements VendaPedidoDAO {

    /**
     * Totals indexed value or ordered quantity per emission date, superior company, unit of
     * measure and animal base between dtInicial and dtFinal. An economic index takes precedence
     * and sums index unit price times ordered quantity. For example, two items on one day priced
     * 10 and 4 with quantities 3 and 5 give 10*3 + 4*5 = 50. Without an index, a set unit of
     * measure selects the plain quantity sum; here the unit only switches the select and adds no
     * where condition.
     */
    @Override
    public List<VendaPedidoReportView> reportPedidoCliente(VendaPedidoFilter filter) {
        Map<String, Object> params = new HashMap<String, Object>();

        StringBuffer hql = new StringBuffer();
        if (filter.getIndiceEconomico() != null) {
            hql.append("select sum(ipix.vlUnitario * itpe.qtPedido) as valor ");
        } else if (filter.getUnidadeMedida() != null) {
            hql.append("select sum(itpe.qtPedido) as valor ");
        }

        hql.append("      ,pedi.dtEmissao as dtEmissao ");
        hql.append("      ,cosu	as companhia ");
        hql.append("      ,unme as unidadeMedida ");
        hql.append("       ,coalesce(anib, panib) as animalBase  ");

        hql.append("from ItemPedido itpe ");
        // The index joins are added only when an index is given, because only the valued select
        // and the index condition below refer to ipix and inec.
        if (filter.getIndiceEconomico() != null) {
            hql.append("left join itpe.itensPedidosIdx ipix ");
            hql.append("left join ipix.parametroIndexador pain ");
            hql.append("left join pain.indiceEconomico inec ");
        }
        hql.append("left join itpe.pedido pedi ");
        // For ANUAL and MESES_UNIDADE_MEDIDA the company joins are outer, so items whose order has
        // no company or no superior company stay, with a null companhia. Every other report type
        // uses inner joins and drops those items.
        if (filter.getTipoRelatorio() == TipoRelatorioVendaPedido.ANUAL ||
                filter.getTipoRelatorio() == TipoRelatorioVendaPedido.MESES_UNIDADE_MEDIDA) {
            hql.append("left join pedi.companhia comp ");
            hql.append("left join comp.companhiaSuperior cosu ");
        } else {
            hql.append("inner join pedi.companhia comp ");
            hql.append("inner join comp.companhiaSuperior cosu ");
        }

        hql.append("left join itpe.animalBase as anib  ");

        hql.append("left join itpe.produto prod ");
        // The with-clause limits panib to the product detail for characteristic id 56 while
        // keeping products that lack it. The select falls back to this detail through coalesce
        // when the item has no animal base of its own.
        hql.append("left join prod.produtosDetalhes prdAnimal with prdAnimal.caracteristica.id = 56 ");
        hql.append("left join prdAnimal.detalheCaracteristica panib ");


        // Inner join, so items without a unit of measure are left out of every variant.
        hql.append("inner join itpe.unidadeMedida unme ");
        hql.append("left join pedi.tipoPedido tipe ");

        hql.append("where 1=1 ");

        if (filter.getIndiceEconomico() != null) {
            hql.append("and inec = :indiceEconomico ");
            params.put("indiceEconomico", filter.getIndiceEconomico());
        }

        HQLRangeParser parser = new HQLRangeParser();
        // Company and order-type lists narrow the result only when they are non-empty; a null or
        // empty list means no restriction.
        if (filter.getIdsCompanhias() != null && !filter.getIdsCompanhias().isEmpty()) {
            parser.parse("comp.idCompanhia", filter.getIdsCompanhias(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        if (filter.getIdsTiposPedidos() != null && !filter.getIdsTiposPedidos().isEmpty()) {
            parser.parse("tipe.idTipoPedido", filter.getIdsTiposPedidos(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        // Both date bounds are always bound, and between includes both ends.
        hql.append("and pedi.dtEmissao between :dtInicial and :dtFinal ");
        params.put("dtInicial", filter.getDtInicial());
        params.put("dtFinal", filter.getDtFinal());

        // Grouping anib and panib separately keeps rows apart when the coalesced animal base is
        // the same but the product detail differs.
        hql.append("group by pedi.dtEmissao, ");
        hql.append(createGroupByForBean(Companhia.class, "cosu") + ",");
        hql.append(createGroupByForBean(UnidadeMedida.class, "unme") + ",");
        hql.append(createGroupByForBean(DetalheCaracteristica.class, "anib") + ",");
        hql.append(createGroupByForBean(DetalheCaracteristica.class, "panib"));
        hql.append("order by pedi.dtEmissao ");

        return namedQuery(VendaPedidoReportView.class, hql.toString(), params);


    }

    /**
     * Sums indexed value or item quantity of client note items per note number, emission date,
     * company, superior company, unit and animal base. The order's company and unit are reached
     * through the item's order movements. Only notes with situation '1' inside the date range
     * count.
     */
    @Override
    public List<VendaPedidoReportView> reportNotaCliente(VendaPedidoFilter filter) {
        Map<String, Object> params = new HashMap<String, Object>();

        StringBuffer hql = new StringBuffer();
        if (filter.getIndiceEconomico() != null) {
            hql.append("select sum(inci.vlItem) as valor ");
        } else if (filter.getUnidadeMedida() != null) {
            hql.append("select sum(itnc.qtItem) as valor ");
        }
        hql.append("      ,nocl.nrNotaFiscalCliente as nrNota ");
        hql.append("      ,nocl.dtEmissao as dtEmissao ");
        hql.append("      ,cosu as companhiaSuperior ");
        hql.append("      ,comp as companhia ");
        hql.append("      ,unme as unidadeMedida ");
        hql.append("      ,anib as animalBase ");
        // Every join except the billing operation and the superior company is inner. A note item
        // therefore needs an index row, an animal base, a nature, an order movement and an order
        // with a company to appear.
        hql.append("from ItemNotaClienteIdx as inci ");
        hql.append("inner join inci.itemNotaCliente as itnc ");
        hql.append("inner join itnc.animalBase as anib ");
        hql.append("inner join inci.parametroIndexador as pain ");
        hql.append("inner join pain.indiceEconomico as inec ");
        hql.append("inner join inec.moeda as moed ");
        hql.append("inner join itnc.itemNatureza itna ");
        hql.append("inner join itna.naturezaOperacao naop ");
        hql.append("left join itna.operacaoFaturamento opfa ");
        hql.append("inner join itnc.notaCliente as nocl ");
        hql.append("inner join itnc.movimentosPedidos as mope ");
        hql.append("inner join mope.itemPedido as itpe ");
        hql.append("inner join itpe.unidadeMedida as unme ");
        hql.append("inner join itpe.pedido as pedi ");
        hql.append("inner join pedi.companhia as comp ");
        hql.append("left join comp.companhiaSuperior cosu ");


        hql.append("where 1 = 1  ");
        // The index condition is always written. Without a filter index, the company's index from
        // the filter is bound instead, so items lacking an index row for it are left out even when
        // quantities are summed.
        hql.append("and inec = :indiceEconomico ");
        if (filter.getIndiceEconomico() != null) {
            params.put("indiceEconomico", filter.getIndiceEconomico());
        } else {
            params.put("indiceEconomico", filter.getIndiceEconomicoEmpresa());
        }

        // Here a unit of measure also restricts rows, besides choosing the quantity sum.
        if (filter.getUnidadeMedida() != null) {
            hql.append("and unme = :unidadeMedida ");
            params.put("unidadeMedida", filter.getUnidadeMedida());
        }
        HQLRangeParser parser = new HQLRangeParser();
        if (filter.getIdsCompanhias() != null && !filter.getIdsCompanhias().isEmpty()) {
            parser.parse("comp.idCompanhia", filter.getIdsCompanhias(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        if (filter.getCdsNaturezasOperacoes() != null && !filter.getCdsNaturezasOperacoes().isEmpty()) {
            parser.parse("naop.cdNaturezaOperacao", filter.getCdsNaturezasOperacoes(), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        if (filter.getCdsOperacoesFaturamento() != null && !filter.getCdsOperacoesFaturamento().isEmpty()) {
            parser.parse("opfa.cdOperacaoFaturamento", filter.getCdsOperacoesFaturamento(), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        hql.append("and nocl.dtEmissao between :dtInicial and :dtFinal ");
        params.put("dtInicial", filter.getDtInicial());
        params.put("dtFinal", filter.getDtFinal());
        hql.append("  and nocl.dmSituacao = '1' ");
        // Keeps, for each note item, only the row joined through its lowest movement id. An item
        // linked to movements 7 and 9 is then summed once, through 7, instead of twice. The inner
        // query repeats the company filter, so the minimum is taken among movements of the chosen
        // companies only.
        hql.append(" and mope.idMovimentoPedido = (select min(mope2.id) ");
        hql.append(" from ItemNotaCliente itnc2 ");
        hql.append(" inner join itnc2.movimentosPedidos mope2 ");
        hql.append(" inner join mope2.itemPedido as itpe2 ");
        hql.append(" inner join itpe2.pedido as pedi2 ");
        hql.append(" inner join pedi2.companhia as comp2 ");
        hql.append(" where 1=1 ");
        HQLRangeParser parserInterno = new HQLRangeParser();
        if (filter.getIdsCompanhias() != null && !filter.getIdsCompanhias().isEmpty()) {
            parserInterno.parse("comp2.idCompanhia", filter.getIdsCompanhias(), true);
            hql.append(" and ").append(parserInterno.hql()).append(" ");
        }
        hql.append(" and itnc2 = itnc) ");

        // Unlike the other three queries, this one adds no order by.
        hql.append("group by ");
        hql.append("	 nocl.nrNotaFiscalCliente  ");
        hql.append("	,nocl.dtEmissao, ");
        hql.append(createGroupByForBean(Companhia.class, "cosu") + ",");
        hql.append(createGroupByForBean(Companhia.class, "comp") + ",");
        hql.append(createGroupByForBean(UnidadeMedida.class, "unme") + ",");
        hql.append(createGroupByForBean(DetalheCaracteristica.class, "anib"));


        return namedQuery(VendaPedidoReportView.class, hql.toString(), params);
    }

    /**
     * Lists one row per client note item with client, order company, quantity and unit, indexed
     * value, note, state, country and nature. Rows are limited to notes of the filter's company
     * with situation '1' and to products with category 'C'. filter.getEmpresa() and
     * filter.getIndiceEconomico() are dereferenced without a check, so both must be set.
     */
    @Override
    public List<VendaCouroClienteCompanhiaDTO> getReportVendaCouroClienteCompanhia(VendaCouroClienteCompanhiaFilter filter) {
        HQLRangeParser parser = new HQLRangeParser();
        HashMap<String, Object> parameters = new HashMap<String, Object>();

        StringBuffer hql = new StringBuffer();
        hql.append("select itnc.idItemNotaCliente as idItem ");
        hql.append("     , clie.cdPessoa as cdCliente ");
        hql.append("     , clie.nmFantasia as nmCliente ");
        hql.append("     , peco.idCompanhia as idCompanhia ");
        hql.append("     , peco.nmCompanhia as nmCompanhia ");
        // PRINCIPAL picks the main quantity and unit. Any other value, null included, picks the
        // management quantity and unit under the same aliases. The group by repeats this choice.
        if (PrincipalGerencial.PRINCIPAL == filter.getTipoQuantidade()) {
            hql.append(" , itnc.qtItem as qtItemGer ");
            hql.append(" , unme as unidadeMedida ");
        } else {
            hql.append(" , itnc.qtItemGer as qtItemGer ");
            hql.append(" , unmg as unidadeMedida ");
        }

        // Item value in the chosen index is unit price times main quantity, plus freight,
        // insurance, accessory expenses and discount or surcharge. For example, 5*4 + 2 + 1 + 0 +
        // (-1) = 22. It always uses qtItem, whichever quantity is selected.
        hql.append("     , ( (iidx.vlUnitario *  itnc.qtItem)+ iidx.vlFrete + iidx.vlSeguro + iidx.vlDespesasAcessorias + iidx.vlDescontoAcrescimo ) as vlItem  ");
        hql.append("     , nocl.idNotaCliente as idNota  ");
        hql.append("     , nocl.dtEmissao as dtEmissao ");
        hql.append("     , unfe.cdUnidadeFederativa as cdUF ");
        hql.append("     , pais.nmPais as nmPais ");
        hql.append("     , naop.nmNaturezaOperacao as nmNatureza ");
        hql.append("from ItemNotaCliente as itnc ");
        hql.append("inner join itnc.notaCliente as nocl ");
        hql.append("inner join nocl.pessoa as clie ");
        hql.append("inner join nocl.empresa as empr ");
        hql.append("inner join clie.cidade as cida ");
        hql.append("inner join cida.unidadeFederativa as unfe ");
        hql.append("inner join unfe.pais as pais ");
        hql.append("inner join itnc.produto as prod ");
        hql.append("inner join itnc.unidadeMedida as unme ");
        hql.append("inner join itnc.unidadeMedidaGer as unmg ");
        hql.append("inner join itnc.itemNatureza as itna ");
        hql.append("inner join itna.naturezaOperacao as naop ");
        // Order links are outer joins, so items without an order movement stay, with null company
        // columns.
        hql.append("left join itnc.movimentosPedidos as mope ");
        hql.append("left join mope.itemPedido as itpe ");
        hql.append("left join itpe.pedido as pedi ");
        hql.append("left join pedi.companhia as peco ");
        hql.append("left join nocl.pessoaTransportadora as petr ");
        // Index rows are inner joined and later narrowed to the filter's index, so an item without
        // that index does not appear.
        hql.append("inner join itnc.itensNotasClientesIdx as iidx ");
        hql.append("inner join iidx.parametroIndexador as pain ");
        hql.append("inner join pain.indiceEconomico as inec ");
        hql.append("where 1=1 ");
        hql.append("and prod.dmCategoriaProduto = 'C' ");
        hql.append("and nocl.dmSituacao = '1' ");
        hql.append("and nocl.dtEmissao between :dtInicial and :dtFinal ");
        parameters.put("dtInicial", filter.getDtInicial());
        parameters.put("dtFinal", filter.getDtFinal());

        hql.append("and empr.cdEmpresa = :cdEmpresa ");
        parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

        hql.append("and inec.idIndiceEconomico = :idIndice ");
        parameters.put("idIndice", filter.getIndiceEconomico().getIdIndiceEconomico());

        // When the filter index equals the company's index, notes with no index of their own also
        // pass. Any other filter index needs an exact match on the note.
        IndiceEconomico indiceFiltro = filter.getIndiceEconomicoFiltro();
        if (indiceFiltro != null) {
            if (indiceFiltro.equals(filter.getIndiceEconomicoEmpresa())) {
                hql.append(" and (nocl.indiceEconomico is null or nocl.indiceEconomico.idIndiceEconomico = :indiceFiltro) ");
            } else {
                hql.append(" and nocl.indiceEconomico.idIndiceEconomico = :indiceFiltro ");
            }
            parameters.put("indiceFiltro", indiceFiltro.getIdIndiceEconomico());
        }

        // Each text filter gets a fresh parser and is skipped when null or empty, as
        // StringUtils.isNotEmpty checks.
        if (StringUtils.isNotEmpty(filter.getCdCliente())) {
            parser = new HQLRangeParser();
            parser.parse("clie.cdPessoa", filter.getCdCliente(), true);
            hql.append(" and " + parser.hql()).append(" ");
        }

        if (StringUtils.isNotEmpty(filter.getCdCompanhia())) {
            parser = new HQLRangeParser();
            parser.parse("peco.idCompanhia", filter.getCdCompanhia(), true);
            hql.append(" and " + parser.hql()).append(" ");
        }

        if (StringUtils.isNotEmpty(filter.getCdPais())) {
            parser = new HQLRangeParser();
            parser.parse("pais.cdPais", filter.getCdPais(), false);
            hql.append(" and " + parser.hql()).append(" ");
        }

        if (StringUtils.isNotEmpty(filter.getCdUnidadeFederativa())) {
            parser = new HQLRangeParser();
            parser.parse("unfe.cdUnidadeFederativa", filter.getCdUnidadeFederativa(), false);
            hql.append(" and " + parser.hql()).append(" ");
        }
        // CFOP filter text is parsed against the nature code and the item nature sequence
        // together, with "/" passed as the separator.
        if (StringUtils.isNotEmpty(filter.getFilterCfops())) {
            HQLGroupedIdentifierParser groupedHql = new HQLGroupedIdentifierParser(filter.getFilterCfops(), true, true);
            groupedHql.parse("naop.cdNaturezaOperacao", "itna.sqItemNatureza", "/");
            hql.append(" and " + groupedHql.hql()).append(" ");
        }

        // A route item pins the result to its order, so the chain through item pedido to order
        // must be non-null.
        if (filter.getRoteiroItemPedido() != null) {
            hql.append(" and pedi.idPedido = :idPedido ");
            parameters.put("idPedido", filter.getRoteiroItemPedido().getItemPedido().getPedido().getIdPedido());
        }

        if (StringUtils.isNotEmpty(filter.getCdTransportadora())) {
            parser = new HQLRangeParser();
            parser.parse("petr.cdPessoa", filter.getCdTransportadora(), true);
            hql.append(" and " + parser.hql()).append(" ");
        }

        if (null != filter.getDmTipoOperacao()) {
            hql.append(" and itna.dmOperacao = :dmOperacao ");
            parameters.put("dmOperacao", filter.getDmTipoOperacao());
        }
        // Nothing is aggregated, so grouping only merges rows repeated by the joins. An item
        // reached through several movements to orders of different companies still gives one row
        // per company.
        hql.append("group by itnc.idItemNotaCliente ");
        hql.append("       , clie.nmFantasia ");
        hql.append("       , clie.cdPessoa ");
        hql.append("       , peco.idCompanhia ");
        hql.append("       , peco.nmCompanhia ");
        if (PrincipalGerencial.PRINCIPAL == filter.getTipoQuantidade()) {
            hql.append("   , itnc.qtItem ,  ");
            hql.append(createGroupByForBean(UnidadeMedida.class, "unme"));
        } else {
            hql.append("   , itnc.qtItemGer ,  ");
            hql.append(createGroupByForBean(UnidadeMedida.class, "unmg"));
        }

        // The value expression is repeated exactly as selected because it is an unaggregated
        // select item.
        hql.append("       , ( (iidx.vlUnitario *  itnc.qtItem) + iidx.vlFrete + iidx.vlSeguro + iidx.vlDespesasAcessorias + iidx.vlDescontoAcrescimo )  ");
        hql.append("       , nocl.idNotaCliente ");
        hql.append("       , nocl.dtEmissao ");
        hql.append("       , unfe.cdUnidadeFederativa ");
        hql.append("       , pais.nmPais ");
        hql.append("       , naop.nmNaturezaOperacao ");
        hql.append(" order by nocl.dtEmissao ");

        return namedQuery(VendaCouroClienteCompanhiaDTO.class, hql.toString(), parameters);

    }

    /**
     * Lists client notes issued in the date range that are reached from order items and have no
     * romaneio entries, with the client and the order's number, year and type. Grouping by every
     * selected column merges several items of one order on one note into a single row, while a
     * note tied to two orders gives two rows.
     */
    @Override
    public List<NotaClienteComPedidoSemRomaneioView> reportNotaClienteComPedidoSemRomaneio(NotaClienteComPedidoSemRomaneioFilter filter) {
        HQLRangeParser parser = new HQLRangeParser();
        HashMap<String, Object> parameters = new HashMap<String, Object>();

        StringBuffer hql = new StringBuffer();
        hql.append("select nocl.idNotaCliente as idNotaCliente ");
        hql.append("      ,nocl.nrNotaFiscalCliente as nrNotaCliente ");
        hql.append("      ,nocl.dtEmissao as dtEmissaoNotaCliente ");
        hql.append("      ,clie.cdPessoa as cdPessoaCliente ");
        hql.append("      ,clie.nmFantasia as nmPessoaCliente ");
        hql.append("      ,pedi.nrPedido as nrPedido ");
        hql.append("      ,pedi.nrAno as nrAnoPedido ");
        hql.append("      ,tipe.nmTipoPedido as nmTipoPedido ");

        hql.append("from ItemPedido itpe ");
        hql.append("inner join itpe.pedido pedi ");
        hql.append("inner join pedi.tipoPedido tipe ");
        hql.append("inner join itpe.notaCliente nocl ");
        hql.append("inner join nocl.pessoa clie ");

        hql.append("where nocl.dtEmissao between :dtInicial and :dtFinal ");
        parameters.put("dtInicial", filter.getDtInicial());
        parameters.put("dtFinal", filter.getDtFinal());
        // size = 0 keeps only notes whose romaneiosNotasClientes collection is empty.
        hql.append("  and nocl.romaneiosNotasClientes.size = 0 ");

        // Client codes narrow the result only when StrUtil.validateString accepts them.
        if (StrUtil.validateString(filter.getCdsClientes())) {
            parser.parse("clie.cdPessoa", filter.getCdsClientes(), true);
            hql.append(" and ").append(parser.hql());
        }
        hql.append(" group by nocl.idNotaCliente  ");
        hql.append("      ,nocl.nrNotaFiscalCliente  ");
        hql.append("      ,nocl.dtEmissao  ");
        hql.append("      ,clie.cdPessoa  ");
        hql.append("      ,clie.nmFantasia  ");
        hql.append("      ,pedi.nrPedido  ");
        hql.append("      ,pedi.nrAno  ");
        hql.append("      ,tipe.nmTipoPedido ");
        // Rows come back ordered by note number.
        hql.append(" order by nocl.nrNotaFiscalCliente ");


        return namedQuery(NotaClienteComPedidoSemRomaneioView.class, hql.toString(), parameters);

    }

}

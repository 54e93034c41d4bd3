/*
 * Runs HQL reports over production orders. It reads the downgrade items of an order with their
 * loaded associations, sums stock movement quantities per order and unit for order opening,
 * closing and downgrade, and computes the net average cost of one downgrade item. Each query
 * method appends joins and conditions to a buffer, adds the positional values to a list in the
 * same order as their placeholders, and writes range filters inline through HQLRangeParser. It
 * then runs the query through DaoManager and forces loading of the associations the caller reads.
 * The three quantity methods write only the select and from parts with fixed aliases, and
 * getQuantidadesOP appends the where and group by clauses that rely on those aliases.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.TipoDataOP;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.RendimentoDesclassificacaoView;
import com.belrifen.antara.industrial.ordemproducao.report.DesclassificacaoCouroFilter;
import com.belrifen.antara.industrial.ordemproducao.report.OrdemProducaoProdutoFinal;
import com.belrifen.antara.materiais.estoque.bo.DetalheCaracteristicaBO;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.ItemDesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

/**
 * Repository that holds no state of its own besides the two injected collaborators, so a single
 * instance can serve concurrent report calls as long as they are thread safe.
 */
@AntaraRepository
public class DesclassificacaoCouroDAO {

    /**
     * Runs every query and forces loading of lazy associations, and it also builds the group by
     * lists for the quantity queries.
     */
    @Resource
    private DaoManager dao;

    /**
     * Used only to load the characteristic details of each order's current hide state after the
     * downgrade query.
     */
    @Resource(name = "DetalheCaracteristicaBO")
    private DetalheCaracteristicaBO detalheCaracteristicaBO;

    /**
     * Returns distinct downgrade items whose stock movement has dmSituacao 'N', ordered by order
     * number and then by newest downgrade id. The result comes with the order, batch,
     * traceability, client, product, colour and article associations fetched, plus the lazy parts
     * loaded below.
     */
    public List<ItemDesclassificacaoOP> getCouroDesclassificado(DesclassificacaoCouroFilter desclassificacaoCouroFilter) throws AntaraException {

        // The where clause is built step by step. Each '?' placeholder appended must be matched by
        // a parameters entry in the same position, and range filters from HQLRangeParser add text
        // only, never parameters.
        StringBuffer hql = new StringBuffer();
        List<Object> parameters = new ArrayList<>();
        // Shared parser that collects the order type, phase, client, order number and group
        // ranges, which are appended once after all the other conditions.
        HQLRangeParser parser = new HQLRangeParser();

        hql.append("select distinct itde ");
        hql.append("from ItemDesclassificacaoOP as itde ");
        // Fetch joins load the associations into the returned entities, while plain joins such as
        // prodDesc and umdc exist only so the where clause can reference them.
        hql.append("inner join fetch itde.desclassificacaoOP as deop ");
        hql.append("inner join fetch deop.ordemProducaoBatch as orpb ");
        hql.append("inner join fetch orpb.ordemProducao as orpr ");
        hql.append("inner join fetch deop.movimentoEstoque as moes ");
        hql.append("inner join fetch moes.batch as batc ");
        hql.append("inner join itde.produto prodDesc ");
        hql.append("inner join prodDesc.unidadeMedida umdc ");
        hql.append("left join fetch itde.motivoDesclassificacaoOP as mode ");
        hql.append("left join mode.grupoDesclassificacao as grde ");
        hql.append("left join fetch deop.faseDesclassificacao as fade ");
        hql.append("inner join fetch orpr.tipoOrdemProducao as tiop ");
        hql.append("inner join fetch orpr.letraAno as lean ");
        hql.append("inner join fetch orpr.empresa as empr ");
        // Traceability, lot and expediente are left joins, so items without traceability stay in
        // the result unless the expediente or supplier filter is set.
        hql.append("left join fetch batc.rastreabilidade as opra  ");
        hql.append("left join fetch opra.loteExpediente as loexRas ");
        hql.append("left join fetch loexRas.pessoaFornecedor as pessLote ");
        hql.append("left join fetch loexRas.expediente as expeRas ");
        hql.append("left join fetch expeRas.pessoaFornecedor as pessExp ");
        hql.append("left join fetch orpr.cliente as clie ");
        hql.append("left join fetch orpr.estadoPeleAtual as espe ");
        hql.append("left join fetch orpr.produto as prod ");
        hql.append("left join prod.unidadeMedida as unme ");
        hql.append("left join fetch orpr.cor as cor ");
        hql.append("left join fetch orpr.artigo as arti ");
        hql.append("inner join fetch moes.produto as prod1 ");

        hql.append("where moes.dmSituacao = 'N' ");

        // The company is optional here, unlike in getQuantidadesOP where it is always bound.
        if (desclassificacaoCouroFilter.getCdEmpresa() != null) {
            hql.append("   and moes.empresa.cdEmpresa = ? ");
            parameters.add(desclassificacaoCouroFilter.getCdEmpresa());
        }

        // The date type picks the column compared with the range: order stock date for ABERTURA,
        // order closing date for ENCERRAMENTO, and the downgrade date for any other value
        // including null. Both bounds are bound in every case.
        if (desclassificacaoCouroFilter.getTipoDataOP() == TipoDataOP.ABERTURA) {
            hql.append("  and orpr.dtEstoque between ? and ? ");
        } else if (desclassificacaoCouroFilter.getTipoDataOP() == TipoDataOP.ENCERRAMENTO) {
            hql.append("  and orpr.dtEncerramento between ? and ? ");
        } else {
            hql.append("  and deop.dtDesclassificacao between ? and ? ");
        }

        parameters.add(desclassificacaoCouroFilter.getDiaInicial());
        parameters.add(desclassificacaoCouroFilter.getDiaFinal());

        if (desclassificacaoCouroFilter.getIdExpediente() != null) {
            // Equality on a left-joined alias drops items with no traceability once this filter is
            // used.
            hql.append(" and expeRas.idExpediente = ? ");
            parameters.add(desclassificacaoCouroFilter.getIdExpediente());
        }

        if (desclassificacaoCouroFilter.getHqlMotivoDesclassificacao() != null) {
            HQLRangeParser parse = new HQLRangeParser();
            // The range is wrapped in its own parentheses so that whatever the parser emits stays
            // one operand of the surrounding and chain.
            hql.append(" and (");
            parse.parse("mode.idMotivoDesclassificacao", desclassificacaoCouroFilter.getHqlMotivoDesclassificacao(), true);
            hql.append(parse.hql()).append(") ");
        }

        if (desclassificacaoCouroFilter.getHqlFornecedor() != null) {
            HQLRangeParser parse = new HQLRangeParser();
            hql.append(" and (");
            // A supplier matches on either the lot supplier or the expediente supplier. For a
            // supplier range of 10 to 20, an item whose lot has supplier 15 and whose expediente
            // has no supplier still matches through the OR. The outer parentheses keep that OR
            // from escaping the and chain.
            parse.parse("pessLote.cdPessoa", desclassificacaoCouroFilter.getHqlFornecedor(), true);
            parse.parse("pessExp.cdPessoa", desclassificacaoCouroFilter.getHqlFornecedor(), true, HQLRangeParser.Operator.OR);
            hql.append(parse.hql()).append(") ");
        }

        if (desclassificacaoCouroFilter.getUnidadeMedidaFiltro() != null) {
            // Filters on the unit of the downgraded item's product, not on the order's product
            // unit.
            hql.append(" and umdc.idUnidadeMedida = ? ");
            parameters.add(desclassificacaoCouroFilter.getUnidadeMedidaFiltro().getIdUnidadeMedida());
        }

        // Filtro de características
        filtroHqlDetalheCaracteristica(desclassificacaoCouroFilter, hql);

        // The boolean passed to each parse differs per field and is kept as given. Order type and
        // group use false, and the others use true.
        parser.parse("tiop.cdTipoOrdemProducao", desclassificacaoCouroFilter.getHqlTipoOrdemProducao(), false);
        parser.parse("fade.idFaseDesclassificacao", desclassificacaoCouroFilter.getHqlFaseDesclassificacao(), true);
        parser.parse("clie.cdPessoa", desclassificacaoCouroFilter.getHqlCliente(), true);
        parser.parse("orpr.nrOrdemProducao", desclassificacaoCouroFilter.getHqlNrOrdemProducao(), true);
        parser.parse("grde.cdGrupoDesclassificacao", desclassificacaoCouroFilter.getGruposDesclassificacoes(), false);

        hql.append(" and ").append(parser.hql()).append(" ");

        // Correlated exists subquery: an order passes if any sales order linked to it through
        // PedidoOp has a number inside the range. The closing parenthesis appended after the range
        // ends the subquery.
        if (org.apache.commons.lang.StringUtils.isNotBlank(desclassificacaoCouroFilter.getHqlNrPedidoVenda())) {
            HQLRangeParser parserPedido = new HQLRangeParser();
            hql.append(" and exists (from PedidoOp peop ");
            hql.append("             inner join peop.roteiroItemPedido.itemPedido.pedido pedi ");
            hql.append("             where peop.ordemProducao = orpr ");

            parserPedido.parse("pedi.nrPedido", desclassificacaoCouroFilter.getHqlNrPedidoVenda(), true);

            hql.append(" and ").append(parserPedido.hql()).append(" )");
        }

        // Same shape as the sales order filter above, but matched on the client's order number and
        // parsed with false.
        if (org.apache.commons.lang.StringUtils.isNotBlank(desclassificacaoCouroFilter.getHqlNrPedidoCliente())) {
            HQLRangeParser parserPedido = new HQLRangeParser();
            hql.append(" and exists (from PedidoOp peop ");
            hql.append("             inner join peop.roteiroItemPedido.itemPedido.pedido pedi ");
            hql.append("             where peop.ordemProducao = orpr ");

            parserPedido.parse("pedi.nrPedidoCliente", desclassificacaoCouroFilter.getHqlNrPedidoCliente(), false);

            hql.append(" and ").append(parserPedido.hql()).append(" )");
        }

        hql.append(" order by orpr.nrOrdemProducao, deop.idDesclassificacaoOP DESC ");

        List<ItemDesclassificacaoOP> result = dao.query(hql.toString(), parameters.toArray());

        // The existing comment refers to lazy loading. For every item it loads the order's hide
        // state details, type, letter-year, company and its PedidoOp collection, and also the
        // product details of the stock movement.
        if (result != null && result.size() > 0) {
            // Correção da Preguiça do Hibernate
            for (ItemDesclassificacaoOP itemDesclassificacaoOP : result) {
                detalheCaracteristicaBO.initializeDetalhe(itemDesclassificacaoOP.getDesclassificacaoOP().getOrdemProducao().getEstadoPeleAtual());
                dao.initialize(itemDesclassificacaoOP.getDesclassificacaoOP().getOrdemProducao().getTipoOrdemProducao());
                dao.initialize(itemDesclassificacaoOP.getDesclassificacaoOP().getOrdemProducao().getLetraAno());
                dao.initialize(itemDesclassificacaoOP.getDesclassificacaoOP().getOrdemProducao().getEmpresa());
                // The PedidoOp collection is loaded before the loop so that each linked order and
                // its order type can be reached and loaded in turn.
                dao.initialize(itemDesclassificacaoOP.getDesclassificacaoOP().getOrdemProducao().getPedidosOp());

                for (PedidoOp pedidoOp : itemDesclassificacaoOP.getDesclassificacaoOP().getOrdemProducao().getPedidosOp()) {
                    dao.initialize(pedidoOp.getRoteiroItemPedido().getItemPedido().getPedido());
                    dao.initialize(pedidoOp.getRoteiroItemPedido().getItemPedido().getPedido().getTipoPedido());
                }

                dao.initialize(itemDesclassificacaoOP.getMovimentoEstoque().getProduto().getProdutosDetalhes());
            }
        }

        return result;

    }

    /**
     * Appends the article, colour, hide state and animal base filters to the caller's buffer.
     * Article and colour go against the order's own columns only in ORDEM_PRODUCAO mode, and
     * otherwise go through a product characteristic subquery. Hide state and animal base always
     * use the subquery.
     */
    private void filtroHqlDetalheCaracteristica(DesclassificacaoCouroFilter desclassificacaoCouroFilter, StringBuffer hql) {

        HQLRangeParser parse = null;
        if (desclassificacaoCouroFilter.getHqlArtigo() != null) {
            parse = new HQLRangeParser();
            // In ORDEM_PRODUCAO mode the range applies directly to the order's article, through
            // the arti alias joined by the caller.
            if (desclassificacaoCouroFilter.getDmOrdemProducaoProdutoFinal() == OrdemProducaoProdutoFinal.ORDEM_PRODUCAO) {
                parse.parse("arti.cdDetalheCaracteristica", desclassificacaoCouroFilter.getHqlArtigo(), false);
                hql.append(" \tand ").append(parse.hql());
            } else {
                // In the product mode the range applies to deca2, the characteristic detail alias
                // declared inside the subquery from hqlCaracteristica. The appended ')' closes
                // that subquery's in clause.
                parse.parse("deca2.cdDetalheCaracteristica", desclassificacaoCouroFilter.getHqlArtigo(), false);
                hql.append(hqlCaracteristica(CaracteristicaEnum.ARTIGO));
                hql.append(" \t\t\tand ").append(parse.hql()).append(") ");
            }
        }

        // Each filter gets a new parser, so ranges from earlier filters never leak into this one.
        if (desclassificacaoCouroFilter.getHqlCor() != null) {
            parse = new HQLRangeParser();
            if (desclassificacaoCouroFilter.getDmOrdemProducaoProdutoFinal() == OrdemProducaoProdutoFinal.ORDEM_PRODUCAO) {
                parse.parse("cor.cdDetalheCaracteristica", desclassificacaoCouroFilter.getHqlCor(), false);
                hql.append(" \tand ").append(parse.hql());
            } else {
                parse.parse("deca2.cdDetalheCaracteristica", desclassificacaoCouroFilter.getHqlCor(), false);
                hql.append(hqlCaracteristica(CaracteristicaEnum.COR));
                hql.append(" \t\t\tand ").append(parse.hql()).append(") ");
            }
        }

        // Características apenas disponíveis no Produto Final
        if (desclassificacaoCouroFilter.getHqlEstadoPele() != null) {
            parse = new HQLRangeParser();
            parse.parse("deca2.cdDetalheCaracteristica", desclassificacaoCouroFilter.getHqlEstadoPele(), false);
            hql.append(hqlCaracteristica(CaracteristicaEnum.ESTADO_PELE));
            hql.append(" \t\t\tand ").append(parse.hql()).append(") ");
        }

        if (desclassificacaoCouroFilter.getHqlAnimalBase() != null) {
            parse = new HQLRangeParser();
            parse.parse("deca2.cdDetalheCaracteristica", desclassificacaoCouroFilter.getHqlAnimalBase(), false);
            hql.append(hqlCaracteristica(CaracteristicaEnum.ANIMAL_BASE));
            hql.append(" \t\t\tand ").append(parse.hql()).append(") ");
        }
    }

    /**
     * Builds an open fragment "and prod.cdProduto in (select ... where cara2.idCaracteristica = N"
     * for the enum's characteristic id. The caller must append the range on deca2 and the closing
     * parenthesis. prod is the caller's alias for the order's product.
     */
    private StringBuffer hqlCaracteristica(CaracteristicaEnum caracteristicaEnum) {
        StringBuffer hql = new StringBuffer("");
        hql.append("and prod.cdProduto in (select prod2.cdProduto from Produto as prod2  ");
        hql.append("\t\t\tinner join prod2.produtosDetalhes as prde2  ");
        hql.append("\t\t\tinner join prde2.detalheCaracteristica as deca2 ");
        hql.append("\t\t\tinner join deca2.caracteristica as cara2  ");
        hql.append("\t\t\twhere cara2.idCaracteristica = ");
        // The id is written into the text rather than bound, so it adds no entry to the caller's
        // positional parameter list.
        hql.append(caracteristicaEnum.getIdCaracteristica());
        return hql;
    }

    /**
     * Sums the quantities of the opening entry movements per order and per unit pair. The product
     * comes from the batch, and tipoAcabado is joined here but not in the other two quantity
     * queries.
     */
    public List<RendimentoDesclassificacaoView> getQuantidadesAberturaOP(DesclassificacaoCouroFilter filter) {
        StringBuffer hql = new StringBuffer();

        hql.append("select sum(moes.qtMovimento) as qtPeles ");
        hql.append("" + ",sum(moes.qtMovimentoGer) as qtGerencial ");
        hql.append(",orpr as ordemProducao ");
        hql.append(",unme as unidadeMedida ");
        // Selecting whole entities next to sums is why getQuantidadesOP groups by every mapped
        // field of the order and of both units.
        hql.append(",unmg as unidadeMedidaGer ");

        hql.append("from AberturaOP abop ");
        hql.append("inner join abop.movimentoEntradaOP as moes ");
        hql.append("inner join moes.batch as batch ");
        hql.append("inner join batch.ordemProducao as orpr ");
        hql.append("inner join batch.produto prod ");
        hql.append("inner join prod.unidadeMedida unme  ");
        // Inner joins on both units leave out products that lack a management unit.
        hql.append("inner join prod.unidadeMedidaGerencial unmg  ");

        hql.append("inner join orpr.tipoOrdemProducao as tiop ");
        hql.append("left join orpr.cliente as clie ");
        hql.append("left join orpr.artigo arti ");
        hql.append("left join orpr.cor cor ");
        hql.append("left join orpr.tipoAcabado tiac ");
        hql.append("left join orpr.estadoPeleFinal espe ");
        hql.append("left join orpr.animalBase anba ");

        return getQuantidadesOP(filter, hql, false);
    }

    /**
     * Same sums taken from closing items, with the product taken from the closing item rather than
     * the batch. Passing false skips the downgrade filters, since mode, grde and fade are not
     * joined here.
     */
    public List<RendimentoDesclassificacaoView> getQuantidadesEncerramentoOP(DesclassificacaoCouroFilter filter) {
        StringBuffer hql = new StringBuffer();

        hql.append("select sum(moes.qtMovimento) as qtPeles ");
        hql.append("" + ",sum(moes.qtMovimentoGer) as qtGerencial ");
        hql.append(",orpr as ordemProducao ");
        hql.append(",unme as unidadeMedida ");
        hql.append(",unmg as unidadeMedidaGer ");
        hql.append("from ItemEncerramentoOP iten ");
        hql.append("inner join iten.movimentoEstoque as moes ");
        hql.append("inner join moes.batch as batch ");
        hql.append("inner join iten.encerramentoOP as enop ");
        hql.append("inner join enop.ordemProducaoBatch opbatch ");
        hql.append("inner join opbatch.ordemProducao as orpr ");
        hql.append("inner join iten.produto prod ");
        hql.append("inner join prod.unidadeMedida unme  ");
        hql.append("inner join prod.unidadeMedidaGerencial unmg  ");

        hql.append("inner join orpr.tipoOrdemProducao as tiop ");
        hql.append("left join orpr.cliente as clie ");
        hql.append("left join orpr.artigo arti ");
        hql.append("left join orpr.cor cor ");
        hql.append("left join orpr.estadoPeleFinal espe ");
        hql.append("left join orpr.animalBase anba ");

        return getQuantidadesOP(filter, hql, false);
    }

    /**
     * Same sums over downgrade items. This is the only quantity query that joins mode, grde and
     * fade, which is why it passes true to enable the reason, group and phase filters.
     */
    public List<RendimentoDesclassificacaoView> getQuantidadesDesclassificacaoOP(DesclassificacaoCouroFilter filter) {
        StringBuffer hql = new StringBuffer();

        hql.append("select sum(moes.qtMovimento) as qtPeles ");
        hql.append("" + ",sum(moes.qtMovimentoGer) as qtGerencial ");
        hql.append(",orpr as ordemProducao ");
        hql.append(",unme as unidadeMedida ");
        hql.append(",unmg as unidadeMedidaGer ");
        hql.append("from ItemDesclassificacaoOP itde ");
        hql.append("inner join itde.movimentoEstoque as moes ");
        hql.append("inner join moes.batch as batch ");
        hql.append("inner join itde.desclassificacaoOP as deop ");
        hql.append("inner join deop.ordemProducaoBatch opbatch ");
        hql.append("inner join opbatch.ordemProducao as orpr ");
        hql.append("inner join itde.produto prod ");
        hql.append("inner join prod.unidadeMedida unme  ");
        hql.append("inner join prod.unidadeMedidaGerencial unmg  ");

        hql.append("inner join orpr.tipoOrdemProducao as tiop ");
        hql.append("left join orpr.cliente as clie ");
        hql.append("left join orpr.artigo arti ");
        hql.append("left join orpr.cor cor ");
        hql.append("left join orpr.estadoPeleFinal espe ");
        hql.append("left join orpr.animalBase anba ");
        hql.append("left join itde.motivoDesclassificacaoOP as mode ");
        hql.append("left join mode.grupoDesclassificacao as grde ");
        hql.append("left join deop.faseDesclassificacao as fade ");

        return getQuantidadesOP(filter, hql, true);
    }

    /**
     * Completes a select and from written by the caller, which must declare the aliases moes,
     * batch, orpr, prod, unme, unmg, tiop, clie, arti, cor, espe and anba. It must also declare
     * mode, grde and fade when filtraDesclassificacao is true. It then runs the query, mapping
     * rows to RendimentoDesclassificacaoView.
     */
    private List<RendimentoDesclassificacaoView> getQuantidadesOP(DesclassificacaoCouroFilter filter, StringBuffer hql, boolean filtraDesclassificacao) {
        List<Object> parameters = new ArrayList<>();
        HQLRangeParser parser = new HQLRangeParser();

        // Only movements with dmMovimento 'E' and dmSituacao 'N' are summed.
        hql.append("where moes.dmMovimento = 'E' ");
        hql.append("and moes.dmSituacao = 'N' ");

        // The company is always bound, even when the filter holds null, so the placeholder and the
        // parameter stay paired.
        hql.append("and orpr.empresa.cdEmpresa = ? ");
        parameters.add(filter.getCdEmpresa());

        // Closing mode keeps orders with situation '1' or '5' and compares the closing date. Every
        // other date type, downgrade included, compares the stock date and excludes situation '2'.
        if (filter.getTipoDataOP() == TipoDataOP.ENCERRAMENTO) {
            hql.append(" and orpr.dmSituacao in ('1','5') ");
            hql.append(" and orpr.dtEncerramento between ? and ? ");
        } else {
            hql.append(" and orpr.dmSituacao <> '2'");
            hql.append("  and orpr.dtEstoque between ? and ? ");
        }

        parameters.add(filter.getDiaInicial());
        parameters.add(filter.getDiaFinal());

        if (filter.getIdExpediente() != null) {
            // An exists subquery stands in for a join to traceability, because a batch with
            // several traceability rows would otherwise repeat movement rows and inflate the sums.
            hql.append(" and exists (from BatchRastreabilidade rast ");
            hql.append("             inner join rast.loteExpediente loexRas ");
            hql.append("             inner join loexRas.expediente expeRas ");
            hql.append("             where rast.batch = batch ");
            hql.append("               and expeRas.idExpediente = ? ) ");
            parameters.add(filter.getIdExpediente());
        }

        if (filtraDesclassificacao) {
            if (filter.getHqlMotivoDesclassificacao() != null) {
                HQLRangeParser parse = new HQLRangeParser();
                hql.append(" and (");
                parse.parse("mode.idMotivoDesclassificacao", filter.getHqlMotivoDesclassificacao(), true);
                hql.append(parse.hql()).append(") ");
            }
            // Group and phase go into the shared parser, and only when the caller joined grde and
            // fade.
            parser.parse("grde.cdGrupoDesclassificacao", filter.getGruposDesclassificacoes(), false);
            parser.parse("fade.idFaseDesclassificacao", filter.getHqlFaseDesclassificacao(), true);
        }

        if (filter.getHqlFornecedor() != null) {
            HQLRangeParser parse = new HQLRangeParser();
            // Supplier match on the lot or expediente supplier inside the batch's traceability,
            // through exists for the same reason as above. Both supplier joins are left joins so
            // that either side alone can satisfy the OR.
            hql.append(" and exists (from BatchRastreabilidade rast ");
            hql.append("             inner join rast.loteExpediente loexRas ");
            hql.append("             inner join loexRas.expediente expeRas ");
            hql.append("             left join loexRas.pessoaFornecedor pessLote ");
            hql.append("             left join expeRas.pessoaFornecedor pessExp ");
            hql.append("             where rast.batch = batch ");

            parse.parse("pessLote.cdPessoa", filter.getHqlFornecedor(), true);
            parse.parse("pessExp.cdPessoa", filter.getHqlFornecedor(), true, HQLRangeParser.Operator.OR);
            hql.append(" and ( ").append(parse.hql()).append(" ) ) ");
        }

        if (null != filter.getUnidadeMedidaFiltro()) {
            // Unlike the item query, this filters on the unit of the product resolved by the
            // caller.
            hql.append(" and unme.idUnidadeMedida = ? ");
            parameters.add(filter.getUnidadeMedidaFiltro().getIdUnidadeMedida());
        }

        if (filter.getHqlArtigo() != null) {
            HQLRangeParser parse = new HQLRangeParser();
            parse.parse("arti.cdDetalheCaracteristica", filter.getHqlArtigo(), false);
            hql.append(" and ").append(parse.hql()).append(" ");
        }

        if (filter.getHqlCor() != null) {
            HQLRangeParser parse = new HQLRangeParser();
            parse.parse("cor.cdDetalheCaracteristica", filter.getHqlCor(), false);
            hql.append(" and ").append(parse.hql()).append(" ");
        }

        // Hide state uses the order's final hide state, and animal base the order's animal base,
        // both joined by the caller. This holds whatever the product or order mode in the filter.
        if (filter.getHqlEstadoPele() != null) {
            HQLRangeParser parse = new HQLRangeParser();
            parse.parse("espe.cdDetalheCaracteristica", filter.getHqlEstadoPele(), false);
            hql.append(" and ").append(parse.hql()).append(" ");
        }

        if (filter.getHqlAnimalBase() != null) {
            HQLRangeParser parse = new HQLRangeParser();
            parse.parse("anba.cdDetalheCaracteristica", filter.getHqlAnimalBase(), false);
            hql.append(" and ").append(parse.hql()).append(" ");
        }

        // Added after the optional filters, but all ranges in the shared parser land in one
        // condition at the end, so their position in the chain does not change the result.
        parser.parse("tiop.cdTipoOrdemProducao", filter.getHqlTipoOrdemProducao(), false);
        parser.parse("clie.cdPessoa", filter.getHqlCliente(), true);
        parser.parse("orpr.nrOrdemProducao", filter.getHqlNrOrdemProducao(), true);

        if (org.apache.commons.lang.StringUtils.isNotBlank(filter.getHqlNrPedidoVenda())) {
            HQLRangeParser parserPedido = new HQLRangeParser();
            hql.append(" and exists (from PedidoOp peop ");
            hql.append("             inner join peop.roteiroItemPedido.itemPedido.pedido pedi ");
            hql.append("             where peop.ordemProducao = orpr ");

            parserPedido.parse("pedi.nrPedido", filter.getHqlNrPedidoVenda(), true);

            hql.append(" and ").append(parserPedido.hql()).append(" )");
        }

        if (org.apache.commons.lang.StringUtils.isNotBlank(filter.getHqlNrPedidoCliente())) {
            HQLRangeParser parserPedido = new HQLRangeParser();
            hql.append(" and exists (from PedidoOp peop ");
            hql.append("             inner join peop.roteiroItemPedido.itemPedido.pedido pedi ");
            hql.append("             where peop.ordemProducao = orpr ");

            parserPedido.parse("pedi.nrPedidoCliente", filter.getHqlNrPedidoCliente(), false);

            hql.append(" and ").append(parserPedido.hql()).append(" )");
        }

        // The shared ranges are appended just before group by, after all subqueries are closed.
        hql.append(" and ").append(parser.hql()).append(" ");
        // Groups by every mapped field of the order and both units, so that the selected entities
        // are valid next to the aggregated sums.
        hql.append("group by ").append(dao.createGroupByForBean(OrdemProducao.class, "orpr"));
        hql.append(" , ").append(dao.createGroupByForBean(UnidadeMedida.class, "unme"));
        hql.append(" , ").append(dao.createGroupByForBean(UnidadeMedida.class, "unmg"));

        List<RendimentoDesclassificacaoView> result = dao.query(RendimentoDesclassificacaoView.class, hql.toString(), parameters.toArray());

        // Loads the order associations that callers of the view read, for every returned row.
        if (CollectionsUtil.isNotEmpty(result)) {
            for (RendimentoDesclassificacaoView view : result) {
                dao.initialize(view.getOrdemProducao().getEmpresa());
                dao.initialize(view.getOrdemProducao().getLetraAno());
                dao.initialize(view.getOrdemProducao().getTipoOrdemProducao());
                dao.initialize(view.getOrdemProducao().getCliente());
                dao.initialize(view.getOrdemProducao().getCor());
                dao.initialize(view.getOrdemProducao().getArtigo());
                dao.initialize(view.getOrdemProducao().getTipoAcabado());
            }
        }

        return result;
    }

    /**
     * Returns the net average cost of one downgrade item from its cost movements. It adds 'S' rows
     * and subtracts all others, but the where clause keeps only 'S' rows whose tipoCusto is not
     * '15' and 'E' rows whose tipoCusto is '15'. For example, S 100 of type 10, E 30 of type 15
     * and E 50 of type 10 give 100 - 30 = 70. With no matching rows, the SQL sum yields null.
     */
    public BigDecimal getVlCustoMedio(Integer idItemDesclassificacaoOP) {
        StringBuilder hql = new StringBuilder();
        HashMap<String, Object> params = new HashMap<>();

        hql.append(" select ");
        hql.append(" sum(case when mlcu.sentido = 'S' then mlcu.valorCustoMedio else -mlcu.valorCustoMedio end) ");
        hql.append(" from MovimentoLoteCusto mlcu ");
        hql.append(" inner join mlcu.itemDesclassificacaoOP idop ");
        hql.append(" where idop.idItemDesclassificacaoOP = :idItemDesclassificacaoOP ");

        // This query binds a named parameter through a map, unlike the positional lists used
        // elsewhere in the class.
        params.put("idItemDesclassificacaoOP", idItemDesclassificacaoOP);

        // The parentheses keep the OR between the two sentido cases inside the and on the item id.
        // Without them, type '15' entries of every item would be summed.
        hql.append(" and ( ( mlcu.sentido = 'S' and mlcu.tipoCusto <> '15') ");
        hql.append(" or (mlcu.sentido ='E' and mlcu.tipoCusto = '15') )     ");

        // The cast assumes the sum comes back as BigDecimal.
        return (BigDecimal) dao.uniqueNamedQuery(hql.toString(), params);
    }

}

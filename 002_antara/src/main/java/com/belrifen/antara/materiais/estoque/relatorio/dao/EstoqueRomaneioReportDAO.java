/*
 * Builds and runs the HQL queries behind a stock report that lists batches with their volume,
 * romaneio and order data. getStockBalance is the main query: it nets stock movements up to a date
 * into balances per grouped row, narrows them with whichever filter fields are set, and returns
 * EstoqueRomaneioReportView rows. findWeights and findSalesData take that returned list back in
 * and fetch extra rows keyed by volume id and batch id, so they only make sense after
 * getStockBalance. Set-based lookups go through helper, while the parameterized balance query goes
 * through dao.
 */
package com.belrifen.antara.materiais.estoque.relatorio.dao;

import com.belrifen.antara.enums.SimNaoAmbos;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.relatorio.domain.EstoqueRomaneioReportFilter;
import com.belrifen.antara.materiais.estoque.relatorio.domain.EstoqueRomaneioReportView;
import com.belrifen.antara.materiais.estoque.relatorio.domain.PesoVolumeDataView;
import com.belrifen.antara.materiais.estoque.relatorio.domain.SalesDataView;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

/**
 * Stateless apart from the two injected services, so the same instance can serve any number of
 * report requests.
 */
@AntaraRepository
public class EstoqueRomaneioReportDAO {

    /**
     * Used only by findWeights and findSalesData, which hand it the id set that fills the in
     * (<set>) placeholder.
     */
    @Resource
    private SessionQueryHelperService helper;
    /**
     * Used only by getStockBalance, both to build the batch grouping terms and to run the final
     * named-parameter query.
     */
    @Resource
    private DaoManager dao;

    /**
     * Returns at most one weight row per distinct volume id found in the report rows, so rows that
     * share a volume cause a single lookup.
     */
    public List<PesoVolumeDataView> findWeights(List<EstoqueRomaneioReportView> result) {
        // Duplicate volume ids collapse here, so the in list carries each id once.
        Set<Integer> idVolumes = CollectionsUtil.getDistinctValues(result, "idVolume");
        StringBuilder hql = new StringBuilder();
        hql.append("select pv.volume.idVolume as idVolume, ");
        // Both maxima are taken independently per volume, so the pair can come from different
        // PesoVolume rows: rows (gross 10, net 8) and (gross 12, net 7) yield gross 12 with net 8.
        hql.append("  max(pv.pesoBruto) as pesoBruto, ");
        hql.append("  max(pv.pesoLiquido) as pesoLiquido ");
        hql.append("from PesoVolume pv ");
        hql.append("where pv.volume.idVolume in (<set>) ");
        hql.append("group by pv.volume.idVolume ");
        // The empty map means the query has no named parameters; the id set is the only input.
        return helper.find(PesoVolumeDataView.class, hql.toString(), new HashMap(), idVolumes);
    }

    /**
     * Unlike findWeights this query is not grouped, so a batch linked to several order items
     * through PedidoVolume returns one row per link.
     */
    public List<SalesDataView> findSalesData(List<EstoqueRomaneioReportView> result) {
        // Every report row must carry a batch, because extractIdBatches reads its id directly.
        Set<Long> idBatches = extractIdBatches(result);

        StringBuilder hql = new StringBuilder();
        hql.append("select peba.idBatch as idBatch, ");
        hql.append("  clie.cdPessoa as cdCliente,  ");
        hql.append("  clie.nmRazaoSocial as nmCliente,  ");
        hql.append("  pedi.nrPedido as nrPedido,  ");
        hql.append("  itpe.sqItemPedido as sqItemPedido, ");
        hql.append("  arti.nmDetalheCaracteristica as nmArtigo,  ");
        hql.append("  itpe.qtPedido as qtPedido,  ");
        hql.append("  prod.cdProduto as cdProduto,  ");
        hql.append("  prod.nmProduto as nmProduto,  ");
        hql.append("  unpe.cdUnidadeMedida as cdUnidadeMedida, ");
        hql.append("  unpe.idUnidadeMedida as idUnidadeMedida, ");
        hql.append("  pedi.nrPedidoCliente as nrPedidoRepresentante, ");
        hql.append("  itpe.nrPedidoCliente as nrPedidoCliente ");
        hql.append("from PedidoVolume pevo ");
        // Inner joins drop any link missing its volume batch, route item, item, order, product,
        // unit or client, so those batches get no sales row at all.
        hql.append("inner join pevo.volumeBatch peba ");
        hql.append("inner join pevo.roteiroItemPedido roip ");
        hql.append("inner join roip.itemPedido itpe ");
        hql.append("inner join itpe.pedido pedi ");
        hql.append("inner join itpe.produto prod ");
        // Left join, so an item with no artigo still comes back, with nmArtigo null.
        hql.append("LEFT  join itpe.artigo arti ");
        hql.append("inner join itpe.unidadeMedida unpe ");
        hql.append("inner join pedi.cliente clie ");
        // Order numbers come from two levels: nrPedidoRepresentante is the order's
        // nrPedidoCliente, and nrPedidoCliente is the item's own.
        hql.append("where peba.idBatch in (<set>) ");

        return helper.find(SalesDataView.class, hql.toString(), new HashMap(), idBatches);
    }
    
    /**
     * Balance per row is the sum of qtMovimento, counted positive when dmMovimento is 'E' and
     * negative otherwise: entries of 100 and 20 with one other movement of 30 give 90. The same
     * rule on qtMovimentoGer gives qtSaldoGerencial. Filter must carry an empresa, since its code
     * is read without a null check.
     */
    public List<EstoqueRomaneioReportView> getStockBalance(EstoqueRomaneioReportFilter filter) {
    
        // Left joins from the batch keep batches with no volume, romaneio or order; the inner
        // joins on location, company, product and units drop movements lacking them. Joining
        // romaneiosVolumes and the characteristic-60 product details can split one batch into
        // several grouped rows, each with its own full balance. Only movements dated on or before
        // dtSaldo count, so the result is the balance as of that date. For the location filter,
        // the analytic location ids are joined with commas, so ids 3 and 7 become "3,7"; unset
        // optional filters are passed as null.
        HQLBuilder hql = new HQLBuilder()
                .append("SELECT volu.idVolume              as idVolume  ")
                .append("  ,volu.nrVolume                  as nrVolume  ")
                .append("  ,emba.cdEmbalagem               as cdEmbalagem ")
                .append("  ,roma.idRomaneio                as idRomaneio ")
                .append("  ,roma.nrRomaneio \t\t        as nrRomaneio ")
                .append("  ,rovo.vlPesoBruto \t            as vlPesoBruto ")
                .append("  ,rovo.vlPesoLiquido             as vlPesoLiquido ")
                .append("  ,prod.cdProduto                 as cdProduto ")
                .append("  ,prod.nmProduto \t\t        as nmProduto ")
                .append("  ,classe.nmDetalheCaracteristica as nmClasse ")
                .append("  ,loes.cdLocalizacaoEstoque \t\tas cdLocalizacaoEstoque ")
                .append("  ,loes.nmLocalizacaoEstoque \t\tas nmLocalizacaoEstoque ")
                .append("  ,batc \t\t\t\t\t\t    as batch ")
                .append("  ,clie.cdPessoa \t\t\t\t\tas cdCliente ")
                .append("  ,clie.nmRazaoSocial \t\t\tas nmCliente ")
                .append("  ,pedi.nrPedido \t\t\t\t\tas nrPedido ")
                .append("  ,itpe.sqItemPedido \t\t\t\tas sqItemPedido ")
                .append("  ,arti.nmDetalheCaracteristica \tas nmArtigoPedido ")
                .append("  ,itpe.qtPedido \t\t\t\t\tas qtPedido ")
                .append("  ,prodItpe.cdProduto \t\t\tas cdProdutoPedido ")
                .append("  ,prodItpe.nmProduto \t\t\tas nmProdutoPedido ")
                .append("  ,unpe.cdUnidadeMedida \t\t\tas cdUnidadeMedidaPedido ")
                .append("  ,unpe.idUnidadeMedida \t\t\tas idUnidadeMedidaPedido ")
                .append("  ,unme.idUnidadeMedida \t\t\tas idUnidadeMedida ")
                .append("  ,unme.cdUnidadeMedida \t\t\tas cdUnidadeMedida ")
                .append("  ,unge.idUnidadeMedida  \t\t\tas idUnidadeMedidaGerencial ")
                .append("  ,unge.cdUnidadeMedida \t\t\tas cdUnidadeMedidaGerencial ")
                .append("\t,volu.txObservacao\t\t\t\tas txObservacaoVolume ")
                .append("  ,pedi.nrPedidoCliente      \t    as nrPedidoRepresentante ")
                .append("  ,itpe.nrPedidoCliente      \t    as nrPedidoCliente ")
                .append("\t,CONCAT(pode.nrFila, '-', pode.nrColuna, '-', pode.nrAltura) as txBinLocation")
                .append("  ,sum(case when moes.dmMovimento = 'E' then moes.qtMovimento else -moes.qtMovimento end)       as qtSaldoPrincipal ")
                .append("  ,sum(case when moes.dmMovimento = 'E' then moes.qtMovimentoGer else -moes.qtMovimentoGer end) as qtSaldoGerencial ")
                .append("FROM MovimentoEstoque moes ")
                .append(" inner join moes.batch                  batc ")
                .append(" left  join batc.volume                 volu ")
                .append(" left  join volu.posicaoDeposito        pode ")
                .append(" left  join volu.embalagem              emba ")
                .append(" left  join volu.romaneiosVolumes       rovo ")
                .append(" left  join rovo.romaneioItem           roit ")
                .append(" left  join roit.romaneio               roma ")
                .append(" left  join roit.itemPedido \t\t      itpe ")
                .append(" left  join itpe.pedido \t\t\t      pedi ")
                .append(" left  join pedi.cliente \t\t\t      clie ")
                .append(" left  join itpe.artigo \t\t\t      arti ")
                .append(" left  join itpe.produto \t\t\t      prodItpe ")
                .append(" left  join itpe.unidadeMedida \t      unpe ")
                .append(" left  join batc.loteExpediente \t      loex ")
                .append(" inner join moes.localizacaoEstoque \t  loes ")
                .append(" inner join loes.empresa  \t\t\t  empr ")
                .append(" inner join moes.produto \t\t\t\t  prod ")
                .append(" inner join prod.unidadeMedida \t\t  unme ")
                .append(" inner join prod.unidadeMedidaGerencial unge ")
                .append(" left  join prod.produtosDetalhes prdt with prdt.caracteristica.idCaracteristica = 60 ")
                .append(" left  join prdt.detalheCaracteristica  classe ")
                .append(" WHERE moes.dtMovimento <= :dtSaldo ", filter.getDtSaldo())
                .append(" and empr.cdEmpresa = :cdEmpresa ", filter.getEmpresa().getCdEmpresa())
                .appendNullable(" and loex.idLoteExpediente = :loteExpediente ", 
                        filter.getLoteExpediente() != null ? filter.getLoteExpediente().getIdLoteExpediente() : null)
                .appendNullable(" and volu.idVolume = :volume ", 
                        filter.getVolume() != null ? filter.getVolume().getIdVolume() : null)
                .appendNullable(" and batc.idBatch = :batch ", 
                        filter.getBatch() != null ? filter.getBatch().getIdBatch() : null)
                .appendParser("loes.idLocalizacaoEstoque", filter.getLocalizacaoEstoque() != null
                        ? filter.getLocalizacoesEstoquesAnaliticas().stream().map(o -> o.getIdLocalizacaoEstoque().toString()).collect(Collectors.joining(",")) : null, true)
                .appendNullable(" and roma.idRomaneio = :idRomaneio ", 
                        filter.getRomaneio() != null ? filter.getRomaneio().getIdRomaneio() : null)
                .appendParser(" prod.cdProduto ", filter.getProdutos(), false);

        // Keeps only rows whose volume is tied through PedidoVolume to the chosen order item; rows
        // with no volume cannot satisfy the volu.id comparison.
        if (filter.getItemPedido() != null) {
            hql.append(" and exists ( ");
            hql.append(" from PedidoVolume pevo2 ");
            hql.append(" inner join pevo2.volumeBatch voba2 ");
            // The item id is bound as :idItemPedido together with this fragment.
            hql.append(" where pevo2.roteiroItemPedido.itemPedido.id = :idItemPedido", filter.getItemPedido().getIdItemPedido());
            hql.append(" and voba2.volume.id = volu.id ");
            hql.append(" ) ");
        }
        // Each characteristic block below follows the same shape: keep the product only if it has
        // a ProdutoDetalhe of that characteristic id whose detail matches the chosen one. Several
        // set filters combine with AND, so a product must match all of them.
        if (filter.getAnimalBase() != null) {
            hql.append("and exists(select 1 ")
                    .append("\t   \t   from ProdutoDetalhe prodDet ")
                    .append("\t   \t   inner join prodDet.produto produto ")
                    .append("\t       inner join prodDet.detalheCaracteristica animalBase ")
                    .append("\t       where produto = prod ")
                    .append("\t       and prodDet.caracteristica.idCaracteristica = 56 ")
                    .append("\t       and animalBase.idDetalheCaracteristica =:animalBase) ", filter.getAnimalBase().getIdDetalheCaracteristica());
        }
        
        // The subquery alias classe is local to this exists and does not clash with the outer
        // classe join, which only supplies the selected nmClasse.
        if (filter.getClasse() != null) {
            hql.append("and exists(select 1 ")
                    .append("\t   \t   from ProdutoDetalhe prodDet ")
                    .append("\t   \t   inner join prodDet.produto produto ")
                    .append("\t       inner join prodDet.detalheCaracteristica classe ")
                    .append("\t       where produto = prod ")
                    .append("\t       and prodDet.caracteristica.idCaracteristica = 60 ")
                    .append("\t       and classe.idDetalheCaracteristica =:classe) ", filter.getClasse().getIdDetalheCaracteristica());
        }
        
        if (filter.getCor() != null) {
            hql.append("and exists(select 1 ")
                    .append("\t   \t   from ProdutoDetalhe prodDet ")
                    .append("\t   \t   inner join prodDet.produto produto ")
                    .append("\t       inner join prodDet.detalheCaracteristica cor ")
                    .append("\t       where produto = prod ")
                    .append("\t       and prodDet.caracteristica.idCaracteristica = 14 ")
                    .append("\t       and cor.idDetalheCaracteristica =:cor) ", filter.getCor().getIdDetalheCaracteristica());
        }
        
        if (filter.getTamanho() != null) {
            hql.append("and exists(select 1 ")
                    .append("\t   \t   from ProdutoDetalhe prodDet ")
                    .append("\t   \t   inner join prodDet.produto produto ")
                    .append("\t       inner join prodDet.detalheCaracteristica tamanho ")
                    .append("\t       where produto = prod ")
                    .append("\t       and prodDet.caracteristica.idCaracteristica = 88 ")
                    .append("\t       and tamanho.idDetalheCaracteristica =:tamanho) ", filter.getTamanho().getIdDetalheCaracteristica());
        }
        
        if (filter.getSubTipo() != null) {
            hql.append("and exists(select 1 ")
                    .append("\t   \t   from ProdutoDetalhe prodDet ")
                    .append("\t   \t   inner join prodDet.produto produto ")
                    .append("\t       inner join prodDet.detalheCaracteristica subTipo ")
                    .append("\t       where produto = prod ")
                    .append("\t       and prodDet.caracteristica.idCaracteristica = 84 ")
                    .append("\t       and subTipo.idDetalheCaracteristica =:subTipo) ", filter.getSubTipo().getIdDetalheCaracteristica());
        }
        
        if (filter.getTipoPelo() != null) {
            hql.append("and exists(select 1 ")
                    .append("\t   \t   from ProdutoDetalhe prodDet ")
                    .append("\t   \t   inner join prodDet.produto produto ")
                    .append("\t       inner join prodDet.detalheCaracteristica tipoPelo ")
                    .append("\t       where produto = prod ")
                    .append("\t       and prodDet.caracteristica.idCaracteristica = 85 ")
                    .append("\t       and tipoPelo.idDetalheCaracteristica =:tipoPelo) ", filter.getTipoPelo().getIdDetalheCaracteristica());
        }
        
        if (filter.getEspessura() != null) {
            hql.append("and exists(select 1 ")
                    .append("\t   \t   from ProdutoDetalhe prodDet ")
                    .append("\t   \t   inner join prodDet.produto produto ")
                    .append("\t       inner join prodDet.detalheCaracteristica espessura ")
                    .append("\t       where produto = prod ")
                    .append("\t       and prodDet.caracteristica.idCaracteristica = 5 ")
                    .append("\t       and espessura.idDetalheCaracteristica =:espessura) ", filter.getEspessura().getIdDetalheCaracteristica());
        }
        
        if (filter.getArtigo() != null) {
            hql.append("and exists(select 1 ")
                    .append("\t   \t   from ProdutoDetalhe prodDet ")
                    .append("\t   \t   inner join prodDet.produto produto ")
                    .append("\t       inner join prodDet.detalheCaracteristica artigo ")
                    .append("\t       where produto = prod ")
                    .append("\t       and prodDet.caracteristica.idCaracteristica = 4 ")
                    .append("\t       and artigo.idDetalheCaracteristica =:artigo) ", filter.getArtigo().getIdDetalheCaracteristica());
        }
        
        if (filter.getEstadoPele() != null) {
            hql.append("and exists(select 1 ")
                    .append("\t   \t   from ProdutoDetalhe prodDet ")
                    .append("\t   \t   inner join prodDet.produto produto ")
                    .append("\t       inner join prodDet.detalheCaracteristica estadoPele ")
                    .append("\t       where produto = prod ")
                    .append("\t       and prodDet.caracteristica.idCaracteristica = 53 ")
                    .append("\t       and estadoPele.idDetalheCaracteristica =:estadoPele) ", filter.getEstadoPele().getIdDetalheCaracteristica());
        }

        // Client codes match either the order reached through the romaneio item or any order
        // linked to the batch through PedidoVolume, so a batch qualifies through either path.
        // Inside the subquery, pedi names the subquery's own order, not the outer one.
        if (StringUtils.isNotBlank(filter.getClientes())) {
            hql.append(" AND ( ")
                    .append("\t")
                    .append(new HQLRangeParser("pedi.cliente.cdPessoa", filter.getClientes(), true).hql())
                    .append("\tOR exists (select 1 ")
                    .append("\tfrom PedidoVolume pvol ")
                    .append("\tinner join pvol.roteiroItemPedido ripe ")
                    .append("\tinner join ripe.itemPedido iped ")
                    .append("\tinner join iped.pedido pedi ")
                    .append("\twhere pvol.volumeBatch = batc ")
                    .appendParser("pedi.cliente.cdPessoa", filter.getClientes(), true)
                    .append(" )) ");
        }

        // SIM requires an order link through the romaneio item or through PedidoVolume; NAO
        // requires neither; any other value, including null, adds no condition.
        if (filter.getVinculoComPedido() == SimNaoAmbos.SIM) {
            hql.append(" AND ( itpe IS NOT NULL ")
                    .append("\t OR exists (from PedidoVolume pvol ")
                    .append(" \t\t\t\tinner join pvol.roteiroItemPedido ripe ")
                    .append(" \t\t\t\tinner join ripe.itemPedido iped ")
                    .append(" \t\t\t\tinner join iped.pedido pedi ")
                    .append(" \t\t\t\twhere pvol.volumeBatch = batc ")
                    .append("\t\t\t\t) ")
                    .append(" ) ");

        } else if (filter.getVinculoComPedido() == SimNaoAmbos.NAO) {
            // Both tests must fail for NAO, the exact opposite of the SIM branch.
            hql.append(" AND ( itpe IS NULL ")
                    .append("\tAND not exists (from PedidoVolume pvol ")
                    .append("\t\t\t\t\tinner join pvol.roteiroItemPedido ripe ")
                    .append("\t\t\t\t\tinner join ripe.itemPedido iped ")
                    .append("\t\t\t\t\tinner join iped.pedido pedi ")
                    .append("\t\t\t\t\twhere pvol.volumeBatch = batc ")
                    .append("\t\t\t\t\t) ")
                    .append(" ) ");
        }

        // Only movements with dmAtualizaQtde 'S' and dmSituacao 'N' count toward the sums. Every
        // non-aggregated select expression must also appear in GROUP BY, so a new select column
        // has to be added here too; the batc entity's grouping terms come from
        // createGroupByForBean. The having clause tests only the principal balance, so rows whose
        // balance nets to zero or below are dropped, whatever qtSaldoGerencial is.
        hql.append(" and moes.dmAtualizaQtde = 'S' ")
                .append(" and moes.dmSituacao = 'N' ")
                .append("GROUP BY  ")
                .append("  volu.idVolume, volu.nrVolume, emba.cdEmbalagem, ")
                .append("  roma.idRomaneio, ")
                .append("  roma.nrRomaneio, ")
                .append("  rovo.vlPesoBruto, rovo.vlPesoLiquido, ")
                .append("  prod.cdProduto, prod.nmProduto, ")
                .append("  classe.nmDetalheCaracteristica, ")
                .append("  loes.cdLocalizacaoEstoque, loes.nmLocalizacaoEstoque, ")
                .append("  unme.idUnidadeMedida, ")
                .append("  unme.cdUnidadeMedida, ")
                .append("  unge.idUnidadeMedida, ")
                .append("  unge.cdUnidadeMedida, ")
                .append("  clie.cdPessoa, ")
                .append("  clie.nmRazaoSocial, ")
                .append("  pedi.nrPedido, ")
                .append("  itpe.sqItemPedido, ")
                .append("  arti.nmDetalheCaracteristica, ")
                .append("  itpe.qtPedido, ")
                .append("  prodItpe.cdProduto, ")
                .append("  prodItpe.nmProduto, ")
                .append("  unpe.cdUnidadeMedida, ")
                .append("  unpe.idUnidadeMedida, ")
                .append("  volu.txObservacao, ")
                .append("  pode.nrFila, pode.nrColuna, pode.nrAltura, ")
                .append("  pedi.nrPedidoCliente, ")
                .append("  itpe.nrPedidoCliente, ")
                .append(dao.createGroupByForBean(Batch.class, "batc"))
                .append("having sum(case when moes.dmMovimento = 'E' then moes.qtMovimento else -moes.qtMovimento end) > 0 ");
       
        // Runs the assembled text with the parameters the builder collected from each fragment,
        // typed as EstoqueRomaneioReportView rows.
        return dao.namedQuery(EstoqueRomaneioReportView.class, hql.toString(), hql.toNamedParameters());
    }

    /**
     * Collects the distinct batch ids of the report rows; a row with a null batch makes the
     * Batch::getIdBatch step throw NullPointerException.
     */
    private Set<Long> extractIdBatches(List<EstoqueRomaneioReportView> result) {
        return result.stream().map(EstoqueRomaneioReportView::getBatch).map(Batch::getIdBatch).collect(Collectors.toSet());

    }


}

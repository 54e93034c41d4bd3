/*
 * Builds one HQL query over order items priced through an economic index, joining each item to its
 * order, customer, unit of measure, product attributes and route rows, and summing the quantity
 * served per item. Each optional filter field adds a condition and, where needed, a named
 * parameter. DaoManager runs the query into PedidoPorRepresentanteCBCReportView rows. When a
 * presentation unit is set, a second pass overwrites each row's quantities, balance, unit code and
 * unit price in place. The only shared state is the three injected collaborators.
 */
package com.belrifen.antara.venda.pedido.relatorio;

import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.bo.UnidadeMedidaBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.pedido.report.PedidoPorRepresentanteCBCReportView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

/**
 * Classe de acesso a dados para o relatorio de pedidos por representante (CBC).
 */
@AntaraService
public class PedidoPorRepresentanteCBCReportDAO {

    /**
     * Runs the assembled HQL with the named-parameter map and returns one
     * PedidoPorRepresentanteCBCReportView per result row.
     */
    @Resource
    private DaoManager dao;
    
    /**
     * Converts a quantity between two units identified by their ids; used only in the optional
     * conversion pass.
     */
    @Resource
    private FatorConversaoBO fatorConversaoBO;
    
    /**
     * Resolves a unit code read from a result row to its UnidadeMedida, whose id the conversion
     * needs.
     */
    @Resource
    private UnidadeMedidaBO unidadeMedidaBO;

    /**
     * Monta e executa a consulta do relatorio conforme o filtro informado,
     * convertendo as quantidades para a unidade de medida de apresentacao
     * quando esta for informada.
     *
     * @param filter filtro do relatorio
     * @return itens de pedido do relatorio
     */
    public List<PedidoPorRepresentanteCBCReportView> getReportList(PedidoPorRepresentanteReportFilter filter) {

        // Every key put here must match a :name placeholder appended to the query below, so each
        // filter appends its clause and its parameter together.
        Map<String, Object> parameters = new HashMap<String, Object>();

        StringBuffer hql = new StringBuffer();


        // The aliases match view properties; cdUnidadeMedida, qtPedido, qtAtendida and
        // valorItemPedido are read back by converteUnidadesMedidas.
        hql.append("select itpe.idItemPedido as idItemPedido ");
        hql.append(", itpe.nrPedidoCliente as nrPedidoCliente ");
        hql.append(", pedi.nrPedido as nrPedido ");
        hql.append(", pedi.nrAno as nrAno ");
        hql.append(", tipe.cdSigla as cdSigla ");
        hql.append(", itpe.sqItemPedido as sqItemPedido ");
        hql.append(", comp.nmCompanhia as nmCompanhia ");
        hql.append(", arti.cdDetalheCaracteristica as cdArtigo ");
        hql.append(", arti.nmDetalheCaracteristica as nmArtigo ");
        hql.append(", cor.cdDetalheCaracteristica as cdCor ");
        hql.append(", cor.nmDetalheCaracteristica as nmCor ");
        hql.append(", clie.cdPessoa as cdCliente ");
        hql.append(", clie.nmFantasia as nmCliente ");
        hql.append(", itpe.qtPedido as qtPedido ");
        hql.append(", unme.cdUnidadeMedida as cdUnidadeMedida ");
        // Because of the group by, this sums qtAtendidaPedido over all route rows of one item.
        hql.append(", sum(roit.qtAtendidaPedido) as qtAtendida ");
        // The balance is not clamped and goes negative when more was served than ordered.
        hql.append(", (itpe.qtPedido - sum(roit.qtAtendidaPedido)) as qtSaldoItemPedido ");
        // Only the value of the balance is clamped: ordered 100 and served 120 gives a balance of
        // -20 and a value of 0.0, while served 40 at vlUnitario 5 gives 60 * 5 = 300.
        hql.append(", (CASE WHEN (itpe.qtPedido - sum(roit.qtAtendidaPedido)) < 0 THEN 0.0 ");
        hql.append("	ELSE ((itpe.qtPedido - sum(roit.qtAtendidaPedido)) * iidx.vlUnitario) END) as valorSaldo ");
        hql.append(", (itpe.qtPedido * iidx.vlUnitario) as valorItemPedido ");
        hql.append(", iidx.vlUnitario as valorUnitario ");
        hql.append(", itpe.dtEntrega as dtEntrega ");

        // The index price row drives the query, so an item appears only if it has an ItemPedidoIdx
        // row whose index passes the fixed condition added after the filters.
        hql.append("from ItemPedidoIdx iidx ");
        hql.append("inner join iidx.parametroIndexador pain ");

        hql.append("inner join pain.indiceEconomico inec ");

        hql.append("inner join iidx.itemPedido itpe ");
        hql.append("inner join itpe.unidadeMedida unme ");
        // Inner join, so an item needs at least one route row to appear; those rows feed the sum
        // above.
        hql.append("inner join itpe.roteirosItensPedidos roit ");

        // Left joins keep items whose optional relations are empty, but a filter on one of these
        // aliases then drops the rows where it is null.
        hql.append("left join roit.empresaFabricacao emfa ");

        hql.append("inner join itpe.pedido pedi ");

        hql.append("left join pedi.clienteEntrega clen ");
        hql.append("left join pedi.companhia comp ");
        hql.append("left join pedi.representante repr ");
        hql.append("left join repr.zonaVenda zove ");
        hql.append("inner join pedi.tipoPedido tipe ");

        hql.append("left join itpe.artigo arti ");
        hql.append("left join itpe.cor cor ");
        hql.append("left join itpe.tamanho tama ");
        hql.append("left join itpe.estadoPele espe ");
        hql.append("left join itpe.modulacao modu ");
        hql.append("left join itpe.pais pais ");
        hql.append("left join itpe.animalBase anba ");
        hql.append("left join itpe.tipoAcabado tiac ");

        hql.append("inner join pedi.cliente clie ");
        hql.append("inner join pedi.empresa empr ");

        // Always-true start, so every later condition can be appended as " and ...", whichever
        // filters are present.
        hql.append("where 1 = 1 ");

        // The filter's date type picks the column the date range applies to; any other value adds
        // no date condition.
        String lista = filter.getTipoFiltroData().getReportParameter();

        if (lista.equals("dtMovimento")) {
            // An exists subquery tests the movement dates without joining movements, so several
            // movements in range do not multiply the item's rows or its summed quantity.
            hql.append(" and exists (select mope from MovimentoPedido as mope where mope.itemPedido = itpe ");
            hql.append("    and mope.dtMovimento between :dtInicial and :dtFinal) ");
        } else if (lista.equals("dtEmissao")) {
            hql.append(" and pedi.dtEmissao between :dtInicial and :dtFinal ");
        } else if (lista.equals("dtEntrega")) {
            hql.append(" and itpe.dtEntrega between :dtInicial and :dtFinal ");
        } else if (lista.equals("dtDeadLine")) {
            hql.append(" and itpe.dtDeadLine between :dtInicial and :dtFinal ");
        }

        // Both date bounds are put into the map whichever date branch was taken.
        parameters.put("dtInicial", filter.getDtInicial());
        parameters.put("dtFinal", filter.getDtFinal());

        if (filter.getNrPedido() != null) {
            hql.append(" and pedi.nrPedido = :nrPedido ");
            parameters.put("nrPedido", filter.getNrPedido());
        }

        // isNotEmpty skips both null and "". This value is compared with the order-level
        // nrPedidoCliente, while the next filter uses the item-level field of the same name.
        if (StringUtils.isNotEmpty(filter.getNrPedidoAgente())) {
            hql.append(" and pedi.nrPedidoCliente = :nrPedidoAgente ");
            parameters.put("nrPedidoAgente", filter.getNrPedidoAgente());
        }

        if (StringUtils.isNotEmpty(filter.getNrPedidoCliente())) {
            hql.append(" and itpe.nrPedidoCliente = :nrPedidoCliente ");
            parameters.put("nrPedidoCliente", filter.getNrPedidoCliente());
        }

        if (filter.getRepresentante() != null) {
            hql.append(" and repr.cdPessoa = :cdRepresentante ");
            parameters.put("cdRepresentante", filter.getRepresentante().getCdPessoa());
        }

        // isNotBlank also skips whitespace-only text. The parser turns the code text into a
        // condition on pedi.tipoPedido that is appended as is; it adds nothing to the parameter
        // map.
        if (StringUtils.isNotBlank(filter.getCdsTiposPedidos())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("pedi.tipoPedido", filter.getCdsTiposPedidos(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        if (filter.getCliente() != null) {
            hql.append(" and clie.cdPessoa = :cdCliente ");
            parameters.put("cdCliente", filter.getCliente().getCdPessoa());
        }

        if (filter.getCompanhia() != null) {
            hql.append(" and comp.idCompanhia= :idCompanhia ");
            parameters.put("idCompanhia", filter.getCompanhia().getIdCompanhia());
        }

        if (filter.getArtigo() != null) {
            hql.append(" and arti.idDetalheCaracteristica = :idArtigo ");
            parameters.put("idArtigo", filter.getArtigo().getIdDetalheCaracteristica());
        }

        if (filter.getCor() != null) {
            hql.append(" and cor.idDetalheCaracteristica = :idCor ");
            parameters.put("idCor", filter.getCor().getIdDetalheCaracteristica());
        }

        if (filter.getEstadoPele() != null) {
            hql.append(" and espe.idDetalheCaracteristica = :idEstadoPele ");
            parameters.put("idEstadoPele", filter.getEstadoPele().getIdDetalheCaracteristica());
        }

        if (filter.getZonaVenda() != null) {
            hql.append(" and zove.idZonaVenda = :idZonaVenda ");
            parameters.put("idZonaVenda", filter.getZonaVenda().getIdZonaVenda());
        }

        if (filter.getModulacao() != null) {
            hql.append(" and modu.idModulacao = :idModulacao ");
            parameters.put("idModulacao", filter.getModulacao().getIdModulacao());
        }

        if (filter.getTamanho() != null) {
            hql.append(" and tama.idDetalheCaracteristica = :idTamanho ");
            parameters.put("idTamanho", filter.getTamanho().getIdDetalheCaracteristica());
        }

        if (filter.getPais() != null) {
            hql.append(" and pais.idPais = :idPais ");
            parameters.put("idPais", filter.getPais().getIdPais());
        }

        if (filter.getAnimalBase() != null) {
            hql.append(" and anba.idDetalheCaracteristica = :idAnimalBase ");
            parameters.put("idAnimalBase", filter.getAnimalBase().getIdDetalheCaracteristica());
        }

        if (filter.getTipoAcabado() != null) {
            hql.append(" and tiac.idDetalheCaracteristica = :idTipoAcabado ");
            parameters.put("idTipoAcabado", filter.getTipoAcabado().getIdDetalheCaracteristica());
        }

        if (filter.getClienteEntrega() != null) {
            hql.append(" and clen.cdPessoa = :cdClienteEntrega ");
            parameters.put("cdClienteEntrega", filter.getClienteEntrega().getCdPessoa());
        }

        if (filter.getEmpresaFabricacao() != null) {
            hql.append(" and emfa.cdEmpresa  = :cdEmpresaFabricacao ");
            parameters.put("cdEmpresaFabricacao", filter.getEmpresaFabricacao().getCdEmpresa());
        }

        if (filter.getEmpresa() != null) {
            hql.append(" and empr.cdEmpresa = :cdEmpresa ");
            parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
        }

        // Null or empty adds no status condition. abertos requires code '0' on the item and its
        // route rows, encerrados '1' on both, cancelados '9' on the item only, and
        // abertosEncerrados accepts either of the first two pairs.
        String situacao = filter.getSituacao().getReportParameter();

        if (StringUtils.isNotEmpty(situacao)) {

            if (situacao.equals("abertos")) {
                hql.append(" and itpe.dmSituacao = '0' and (roit is null or roit.dmSituacao = '0') ");
            } else if (situacao.equals("encerrados")) {
                hql.append(" and itpe.dmSituacao = '1' and (roit is null or roit.dmSituacao = '1') ");
            } else if (situacao.equals("cancelados")) {
                hql.append(" and itpe.dmSituacao = '9' ");
            } else if (situacao.equals("abertosEncerrados")) {
                hql.append(" and ((itpe.dmSituacao = '0' and (roit is null or roit.dmSituacao = '0')) ");
                hql.append("       or ( itpe.dmSituacao = '1' and (roit is null or roit.dmSituacao = '1')) ) ");
            }
        }
        // PRE_PEDIDO checks only dmTipoPedido '1'. The other three need '2' and differ in the
        // release flags: all 'N'; commercial, financial and direction 'S' with industrial 'N'; or
        // all 'S'. Any other flag mix matches none of them.
        if (filter.getTipoFiltroPedido() != null) {
            if (filter.getTipoFiltroPedido() == TipoPedidoFiltro.PRE_PEDIDO) {

                hql.append(" and pedi.dmTipoPedido = '1' ");
            } else if (filter.getTipoFiltroPedido() == TipoPedidoFiltro.PEDIDO_NAO_LIBERADO) {

                hql.append(" and pedi.dmTipoPedido = '2' ");
                hql.append(" and pedi.dmLiberacaoComercial = 'N' ");
                hql.append(" and pedi.dmLiberacaoFinanceira = 'N' ");
                hql.append(" and pedi.dmLiberacaoDirecao = 'N' ");
                hql.append(" and itpe.dmLiberacaoIndustrial = 'N' ");
            } else if (filter.getTipoFiltroPedido() == TipoPedidoFiltro.PEDIDO_LIBERADO) {

                hql.append(" and pedi.dmTipoPedido = '2' ");
                hql.append(" and pedi.dmLiberacaoComercial = 'S' ");
                hql.append(" and pedi.dmLiberacaoFinanceira = 'S' ");
                hql.append(" and pedi.dmLiberacaoDirecao = 'S' ");
                hql.append(" and itpe.dmLiberacaoIndustrial = 'N' ");
            } else if (filter.getTipoFiltroPedido() == TipoPedidoFiltro.PEDIDO_CONFIRMADO) {

                hql.append(" and pedi.dmTipoPedido = '2' ");
                hql.append(" and pedi.dmLiberacaoComercial = 'S' ");
                hql.append(" and pedi.dmLiberacaoFinanceira = 'S' ");
                hql.append(" and pedi.dmLiberacaoDirecao = 'S' ");
                hql.append(" and itpe.dmLiberacaoIndustrial = 'S' ");
            }
        }

        // Fixed condition, always applied. It has no leading space because every earlier fragment
        // ends with one.
        hql.append("and inec.idIndiceEconomico = 1 ");


        // Every non-aggregated column in the select is listed here so sum() is valid. A row is
        // therefore one item, split further only if its index rows give different vlUnitario
        // values.
        hql.append("group by itpe.idItemPedido ");

        hql.append(", itpe.nrPedidoCliente ");
        hql.append(", pedi.nrPedido ");
        hql.append(", pedi.nrAno ");
        hql.append(", tipe.cdSigla ");
        hql.append(", itpe.sqItemPedido ");
        hql.append(", comp.nmCompanhia ");
        hql.append(", arti.cdDetalheCaracteristica ");
        hql.append(", arti.nmDetalheCaracteristica ");
        hql.append(", cor.cdDetalheCaracteristica ");
        hql.append(", cor.nmDetalheCaracteristica ");
        hql.append(", clie.cdPessoa ");
        hql.append(", clie.nmFantasia ");
        hql.append(", itpe.qtPedido ");
        hql.append(", iidx.vlUnitario ");
        hql.append(", itpe.dtEntrega ");
        hql.append(", unme.cdUnidadeMedida ");



        // Sorted by customer name, article name and order number, then year descending, then item
        // sequence.
        hql.append(" order by clie.nmFantasia, arti.nmDetalheCaracteristica, pedi.nrPedido, pedi.nrAno DESC, itpe.sqItemPedido ");

        List< PedidoPorRepresentanteCBCReportView> result = dao.namedQuery(PedidoPorRepresentanteCBCReportView.class, hql.toString(), parameters);
        // Without a presentation unit, quantities stay in each item's own unit and vlUnitario
        // stays the index price.
        if (filter.getUnidadeMedidaApresentacao() != null){
            converteUnidadesMedidas(result, filter.getUnidadeMedidaApresentacao());
        }
        
        return result;
    }

    /**
     * Mutates the given views in place. Money fields valorItemPedido and valorSaldo are left
     * untouched, and only the unit price is recomputed from them.
     */
    private void converteUnidadesMedidas(List<PedidoPorRepresentanteCBCReportView> result, UnidadeMedida unidadeSaida){
        // Per-call cache so each distinct unit code is looked up once. For example, 50 rows in two
        // units cost two lookups. containsKey means a lookup result is stored and reused even when
        // it is null.
        Map<String, UnidadeMedida> unidadesMedidasCache = new HashMap<String, UnidadeMedida>();
        for (PedidoPorRepresentanteCBCReportView view : result){
            if (!unidadesMedidasCache.containsKey(view.getCdUnidadeMedida())){
                unidadesMedidasCache.put(view.getCdUnidadeMedida(), unidadeMedidaBO.get(view.getCdUnidadeMedida()));
            }    
            Integer idUnidadeEntrada = unidadesMedidasCache.get(view.getCdUnidadeMedida()).getIdUnidadeMedida();
            // Both quantities go from the row's own unit id to the output unit id, so the served
            // amount stays comparable with the ordered amount.
            Double quantidadeConvertida = fatorConversaoBO.converteValores(idUnidadeEntrada, unidadeSaida.getIdUnidadeMedida(), view.getQtPedido());
            Double quantidadeAtendidaConvertida = fatorConversaoBO.converteValores(idUnidadeEntrada, unidadeSaida.getIdUnidadeMedida(), view.getQtAtendida());
            view.setQtPedido(quantidadeConvertida);
            view.setQtAtendida(quantidadeAtendidaConvertida);
            // The balance is recomputed from the converted values rather than converted on its
            // own, and, as in the query, it is not clamped at zero.
            view.setQtSaldoItemPedido(quantidadeConvertida - quantidadeAtendidaConvertida);
            view.setCdUnidadeMedida(unidadeSaida.getCdUnidadeMedida());
            // The unit price becomes the item value (original quantity times index price) divided
            // by the converted quantity, rounded to 2 places. For example, 1000.00 over 250
            // converted units gives 4.00. A zero or negative quantity gets 0 instead of a
            // division.
            if (quantidadeConvertida > 0D) {
                view.setValorUnitario( DecimalUtil.dividir(view.getValorItemPedido(), quantidadeConvertida, 2) );
            } else {
                view.setValorUnitario(0D);
            }    
        }
    }    
}

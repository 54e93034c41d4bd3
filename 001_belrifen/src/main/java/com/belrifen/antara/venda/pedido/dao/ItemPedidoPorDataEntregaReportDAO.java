/*
 * Builds and runs the HQL query behind a sales-order item report, taking its conditions from an
 * ItemPedidoPorDataEntregaFilter. Each order item is joined to its order, client, article, colour,
 * thickness and representative, and, where one exists, to its latest romaneio. Some filter fields
 * bind named parameters directly; the others go through an HQLRangeParser, whose combined fragment
 * is appended after every field has been read. The returned rows then have their lazy references
 * initialized before they are handed back.
 */
package com.belrifen.antara.venda.pedido.dao;

import com.belrifen.antara.venda.pedido.report.ItemPedidoPorDataEntregaFilter;
import com.belrifen.antara.venda.pedido.report.ItemPedidoPorDataEntregaReportView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

/**
 * Service bean; its single query method keeps no state between calls, because the parser,
 * parameter map and query text are all created per call.
 */
@AntaraService
public class ItemPedidoPorDataEntregaReportDAO {

    @Resource
    private DaoManager dao;
    
    /**
     * The filter must carry an empresa, since its code is read unconditionally; the other fields
     * only add a condition when they are non-empty or non-null.
     */
    public List<ItemPedidoPorDataEntregaReportView> queryItemPedidoPorDataEntrega(ItemPedidoPorDataEntregaFilter filter) {
        // The parser gathers the range-style conditions and the map gathers named parameters, and
        // both are consumed only at the end of the method.
        HQLRangeParser parser = new HQLRangeParser();
        HashMap<String, Object> parameters = new HashMap<String, Object>();
        StringBuilder hql = new StringBuilder();
        hql.append("select itpe as itemPedido ");
        hql.append("      ,arti as artigo ");
        hql.append("      ,cor as cor ");
        hql.append("      ,espe as espessura ");
        hql.append("      ,clie as pessoaCliente ");
        hql.append("      ,roma as romaneio ");
        hql.append(" from RomaneioItem as roit ");
        hql.append(" inner join roit.romaneio as roma ");
        // The right join keeps order items that have no romaneio item at all; for those rows roit
        // and roma are null.
        hql.append(" right join roit.itemPedido as itpe ");
        hql.append(" inner join itpe.pedido as pedi ");
        hql.append(" inner join pedi.cliente as clie ");
        hql.append(" left join itpe.artigo as arti ");
        hql.append(" left join itpe.cor as cor ");
        hql.append(" left join itpe.espessuraFinal as espe ");
        hql.append(" left join pedi.representante as repr ");
        
        // The roip alias is joined only when a fabrication company is filtered, because only that
        // condition uses it; as an inner join it can repeat an item once for each matching route.
        if(StringUtils.isNotEmpty(filter.getCdEmpresaFabricacao())) {
        	hql.append(" inner join itpe.roteirosItensPedidos as roip ");
        }
        
        // Only orders whose situation code equals '1' are reported.
        hql.append(" where pedi.dmSituacao = '1'");
        // For each order item, this keeps only the romaneio item with the highest id, or the row
        // with no romaneio item from the right join, so each item appears once instead of once per
        // shipment.
        hql.append(" and ( roit.idRomaneioItem in ( select max(roit.idRomaneioItem) from RomaneioItem as roit group by roit.itemPedido.idItemPedido ) or roit is null ) ");
        hql.append(" and pedi.empresa.cdEmpresa = :cdEmpresa ");
        parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
        
        if(StringUtils.isNotEmpty(filter.getCdEmpresaFabricacao())) {
        	parser.parse("roip.empresaFabricacao.cdEmpresa", filter.getCdEmpresaFabricacao(), true);
        }
        
        // The date type picks the compared column: for example, with DATA_EMISSAO_ROMANEIO and
        // dates 1 to 31, the clause becomes roma.dtEmissao between :dtInicial and :dtFinal, so
        // items without a romaneio drop out.
        if (filter.filtrarPorData()) {
            hql.append(" and ");
            switch (filter.getTipoDataItemPedidoEnum()) {
                case DATA_CONFIRMACAO:
                    hql.append("itpe.dtConfirmacaoPedido");
                    break;
                case DATA_ENTREGA:
                    hql.append("itpe.dtEntrega");
                    break;
                case DATA_EMISSAO_ROMANEIO:
                    hql.append("roma.dtEmissao");
                    break;
                default:
                    break;
            }
            hql.append(" between :dtInicial and :dtFinal ");
            parameters.put("dtInicial", filter.getDtInicial());
            parameters.put("dtFinal", filter.getDtFinal());
        }

        if (StringUtils.isNotEmpty(filter.getNrOrdemCompraAgente())) {
            hql.append("  and pedi.nrPedidoCliente = :nrOrdemCompraAgente ");
            parameters.put("nrOrdemCompraAgente", filter.getNrOrdemCompraAgente());
        }
        
        if (StringUtils.isNotEmpty(filter.getNrOrdemCompraCliente())) {
            hql.append("  and pedi.nrPedidoCliente = :nrPedidoCliente ");
            parameters.put("nrPedidoCliente", filter.getNrOrdemCompraCliente());
        }
        
        if (StringUtils.isNotEmpty(filter.getIdTipoPedido())) {
            parser.parse("pedi.tipoPedido.idTipoPedido", filter.getIdTipoPedido(), true);
        }

        if (filter.getNrPedido() != null) {
            hql.append("  and pedi.nrPedido = :nrPedido ");
            parameters.put("nrPedido", filter.getNrPedido());
        }

        if (StringUtils.isNotEmpty(filter.getCdPessoaRepresentante())) {
            parser.parse("repr.cdPessoa", filter.getCdPessoaRepresentante(), true);
        }

        if (StringUtils.isNotEmpty(filter.getIdZonaVenda())) {
            parser.parse("repr.zonaVenda.idZonaVenda", filter.getIdZonaVenda(), true);
        }

        if (StringUtils.isNotEmpty(filter.getCdModulacao())) {
            parser.parse("itpe.modulacao.cdModulacao", filter.getCdModulacao(), false);
        }

        if (StringUtils.isNotEmpty(filter.getCdCliente())) {
            parser.parse("pedi.cliente.cdPessoa", filter.getCdCliente(), true);
        }

        if (StringUtils.isNotEmpty(filter.getCdClienteEntrega())) {
            parser.parse("pedi.clienteEntrega.cdPessoa", filter.getCdClienteEntrega(), true);
        }
        if (StringUtils.isNotEmpty(filter.getIdCompanhia())) {
            parser.parse("pedi.companhia.idCompanhia", filter.getIdCompanhia(), true);
        }

        if (StringUtils.isNotEmpty(filter.getCdPais())) {
            parser.parse("itpe.pais.cdPais", filter.getCdPais(), false);
        }

        if (StringUtils.isNotEmpty(filter.getCdUnidadeMedida())) {
            parser.parse("itpe.unidadeMedida.cdUnidadeMedida", filter.getCdUnidadeMedida(), false);
        }

        if (StringUtils.isNotEmpty(filter.getCdArtigo())) {
            parser.parse("arti.cdDetalheCaracteristica",filter.getCdArtigo(), false);
        }

        if (StringUtils.isNotEmpty(filter.getCdCor())) {
            parser.parse("cor.cdDetalheCaracteristica",filter.getCdCor(), false);
        }

        if (StringUtils.isNotEmpty(filter.getCdEstadoPele())) {
            parser.parse("itpe.estadoPele.cdDetalheCaracteristica", filter.getCdEstadoPele(), false);
        }
        
        if (StringUtils.isNotEmpty(filter.getCdTamanho())) {
            parser.parse("itpe.tamanho.cdDetalheCaracteristica", filter.getCdTamanho(), false);
        }
        
        if (StringUtils.isNotEmpty(filter.getCdAnimalBase())) {
            parser.parse("itpe.animalBase.cdDetalheCaracteristica", filter.getCdAnimalBase(), false);
        }
        
        if (StringUtils.isNotEmpty(filter.getCdTipoAcabado())) {
            parser.parse("itpe.tipoAcabado.cdDetalheCaracteristica", filter.getCdTipoAcabado(), false);
        }
        
        // The parser output is joined with a single " and ", so this line must come after every
        // parser.parse call.
        hql.append(" and ").append(parser.hql()).append(" ");
        // The sort follows the report break: by article name, by client company name, or by
        // delivery date when there is no break.
        switch (filter.getTipoQuebra()) {
            case QUEBRA_POR_ARTIGO:
                hql.append(" order by arti.nmDetalheCaracteristica ");
                break;
            case QUEBRA_POR_CLIENTE:
                hql.append(" order by clie.nmRazaoSocial ");
                break;
            case SEM_QUEBRA:
                    hql.append(" order by itpe.dtEntrega ");
                break;
        }

        // Runs the query with the collected parameters and returns rows of the view class, whose
        // getters line up with the select aliases.
        List<ItemPedidoPorDataEntregaReportView> result = dao.namedQuery(ItemPedidoPorDataEntregaReportView.class, hql.toString(), parameters);
        
        //Carrega os itens referenciados de modo preguiçoso
        for (ItemPedidoPorDataEntregaReportView itemPedidoView : result) {
            // Initialization runs per row, one call per reference, so its cost grows with the
            // number of returned items.
            dao.initialize(itemPedidoView.getItemPedidoToFormattedString());
            dao.initialize(itemPedidoView.getArtigoToFormattedString());
            dao.initialize(itemPedidoView.getCorToFormattedString());
            dao.initialize(itemPedidoView.getEspessuraToFormattedString());
            dao.initialize(itemPedidoView.getPessoaClienteToFormattedString());
            dao.initialize(itemPedidoView.getRomaneio());
            //a unidade medida pode ser nula, inicializa somente se existir
            if (itemPedidoView.getItemPedido().getUnidadeMedida() != null) {
                dao.initialize(itemPedidoView.getItemPedido().getUnidadeMedida());
            }
            
        }
        return result;
    }
}

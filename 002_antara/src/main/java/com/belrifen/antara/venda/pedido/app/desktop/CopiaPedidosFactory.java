/*
 * Builds unsaved deep copies of sales orders. For each source order it bean-copies the header,
 * applies the destination view's overrides and resets the release flags. It then rebuilds every
 * child collection (transports, observations, export addresses, and items with their modulations,
 * indexes and commissions) as new objects that point to the new parents and carry no source ids.
 * Collaborators are set first through the chained with methods, then createCopias runs, reading
 * the DTO for the user stamp and destination and the order parameters for the numbering rule. Two
 * protected hooks let a subclass add data after the header and after each item.
 */
package com.belrifen.antara.venda.pedido.app.desktop;

import com.belrifen.antara.enums.ControleNumeroPedidoVenda;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.venda.pedido.bo.PedidoBO;
import com.belrifen.antara.venda.pedido.domain.InvoiceEnderecoPedido;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoComissao;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoComissaoItem;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoComissaoRepresentante;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoExtension;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoIdx;
import com.belrifen.antara.venda.pedido.domain.ModulacaoItemPedido;
import com.belrifen.antara.venda.pedido.domain.ModulacaoItemPedidoIdx;
import com.belrifen.antara.venda.pedido.domain.ParametroPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.PedidoExtension;
import com.belrifen.antara.venda.pedido.domain.PedidoObservacao;
import com.belrifen.antara.venda.pedido.domain.PedidoTransporte;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.List;

public class CopiaPedidosFactory {

    /**
     * Supplies the user stamp written on every copy and the destination view; createCopias throws
     * NullPointerException without it as soon as there is one order to copy.
     */
    private DuplicaPedidoDTO dto;

    /**
     * Read by verificaParametroPedidoControleNrPedido to decide whether the copy takes the user's
     * order number or none.
     */
    private ParametroPedido parametroPedido;

    private ParametroIndustrial parametroIndustrial;

    private PedidoBO pedidoBO;

    /**
     * Each with overload stores one collaborator and returns this, so calls chain in any order;
     * calling the same overload again replaces the earlier value.
     */
    public CopiaPedidosFactory with(DuplicaPedidoDTO dto) {
        this.dto = dto;
        return this;
    }

    public CopiaPedidosFactory with(ParametroPedido parametroPedido) {
        this.parametroPedido = parametroPedido;
        return this;
    }

    public CopiaPedidosFactory with(ParametroIndustrial parametroIndustrial) {
        this.parametroIndustrial = parametroIndustrial;
        return this;
    }

    public CopiaPedidosFactory with(PedidoBO pedidoBO) {
        this.pedidoBO = pedidoBO;
        return this;
    }

    /**
     * Returns one new Pedido per source order, in the same order, and saves nothing; an empty list
     * gives an empty result. The source lists of transports, items, modulations, modulation
     * indexes and item indexes are iterated without null checks, so they must be non-null.
     */
    public List<Pedido> createCopias(List<Pedido> pedidosACopiar) {
        final List<Pedido> result = new ArrayList<>();
        for (Pedido pedidoACopiar : pedidosACopiar) {
            final Pedido duplicaPedido = new Pedido();
            BeanUtils.copy(pedidoACopiar, duplicaPedido);
            // The bean copy brings the source id along, so it is cleared; every child below gets
            // the same treatment.
            duplicaPedido.setIdPedido(null);
            duplicaPedido.setUsuarioStamp(this.dto.getUsuarioStamp());

            // Key fields are replaced only where the view holds a value: with empresa set and
            // nrAno null, the copy gets the new company but keeps the source year.
            final DuplicaPedidoView destinoView = this.dto.getPedidoViewDestino();
            //cliente, despacho, itens financeiros, etc
            //os valores já estão corretos via copy

            //Libs
            duplicaPedido.setDmLiberacaoComercial("N");
            duplicaPedido.setDmLiberacaoFinanceira("N");
            duplicaPedido.setDmLiberacaoDirecao("N");

            //pk :
            //empresa
            if (destinoView.getEmpresa() != null) {
                duplicaPedido.setEmpresa(destinoView.getEmpresa());
            }

            //ano
            if (destinoView.getNrAno() != null) {
                duplicaPedido.setNrAno(destinoView.getNrAno());
            }
            //tipo do pedido
            if (destinoView.getTipoPedido() != null) {
                duplicaPedido.setTipoPedido(destinoView.getTipoPedido());
            }
            //número
            if (this.verificaParametroPedidoControleNrPedido()) {
                //controle manual vamos permitir a entrada do usuário
                duplicaPedido.setNrPedido(destinoView.getNrPedido());
            }else{
                // Left null under automatic numbering; DuplicaPedidoFacade passes the numbering
                // rule to PedidoBO.saveCopia when saving.
                duplicaPedido.setNrPedido(null);
            }

            //perdido coleções
            duplicaPedido.setItensPedidos(null);
            // Both collections are cleared before the extension hook runs, so copiaPedidoExtension
            // sees no source items or transports; both are rebuilt from pedidoACopiar below.
            duplicaPedido.setPedidosTransportes(null);

            //documentos não são duplicados
            duplicaPedido.setPedidosVendasDocumentos(new ArrayList<>());
            // Runs once the header fields are final but before the child collections are rebuilt;
            // the default does nothing.
            copiaPedidoExtension(pedidoACopiar.getPedidoExtension(), duplicaPedido);

            //ajuste duplicação
            final List<PedidoTransporte> duplicaPedidoTransporteList = new ArrayList<>();
            final List<ItemPedido> duplicaItemPedidoList = new ArrayList<>();
            //transporte
            for (PedidoTransporte pedidoTransporteACopiar : pedidoACopiar.getPedidosTransportes()) {
                final PedidoTransporte duplicaPedidoTransporte = new PedidoTransporte();
                BeanUtils.copy(pedidoTransporteACopiar, duplicaPedidoTransporte);
                // Each child is repointed to the new order, loses its id and gets the current user
                // stamp, the pattern repeated for the collections below.
                duplicaPedidoTransporte.setPedido(duplicaPedido);
                duplicaPedidoTransporte.setIdPedidoTransporte(null);
                duplicaPedidoTransporte.setUsuarioStamp(this.dto.getUsuarioStamp());
                duplicaPedidoTransporteList.add(duplicaPedidoTransporte);
            }
            duplicaPedido.setPedidosTransportes(duplicaPedidoTransporteList);
            //observações
            final List<PedidoObservacao> duplicaPedidosObservacoes = new ArrayList<>();
            // Reads the observations the bean copy left on the new order, then replaces that list
            // with the fresh instances built here.
            for (PedidoObservacao pedidoObservacaoACopiar : duplicaPedido.getPedidosObservacoes()) {
                final PedidoObservacao duplicaPedidoObservacao = new PedidoObservacao();
                BeanUtils.copy(pedidoObservacaoACopiar, duplicaPedidoObservacao);
                duplicaPedidoObservacao.setPedido(duplicaPedido);
                duplicaPedidoObservacao.setIdPedidoObservacao(null);
                duplicaPedidoObservacao.setUsuarioStamp(this.dto.getUsuarioStamp());
                duplicaPedidosObservacoes.add(duplicaPedidoObservacao);
            }

            duplicaPedido.setPedidosObservacoes(duplicaPedidosObservacoes);

            // With a null source list the copy's export addresses stay as the bean copy set them;
            // copied addresses also lose their data stamp.
            if (pedidoACopiar.getEnderecosExportacoes() != null) {
                final List<InvoiceEnderecoPedido> duplicaEnderecosExportacoes = new ArrayList<>();
                //endereços exportações
                for (InvoiceEnderecoPedido invoiceEnderecoPedidoACopiar : pedidoACopiar.getEnderecosExportacoes()) {
                    final InvoiceEnderecoPedido duplicaInvoiceEnderecoPedido = new InvoiceEnderecoPedido();
                    BeanUtils.copy(invoiceEnderecoPedidoACopiar, duplicaInvoiceEnderecoPedido);
                    duplicaInvoiceEnderecoPedido.setIdInvoiceEndereco(null);
                    duplicaInvoiceEnderecoPedido.setPedido(duplicaPedido);
                    duplicaInvoiceEnderecoPedido.setDataStamp(null);
                    duplicaInvoiceEnderecoPedido.setUsuarioStamp(this.dto.getUsuarioStamp());

                    duplicaEnderecosExportacoes.add(duplicaInvoiceEnderecoPedido);
                }

                duplicaPedido.setEnderecosExportacoes(duplicaEnderecosExportacoes);
            }

            //item
            for (ItemPedido itemPedidoACopiar : pedidoACopiar.getItensPedidos()) {
                final ItemPedido duplicaItemPedido = new ItemPedido();
                BeanUtils.copy(itemPedidoACopiar, duplicaItemPedido);
                duplicaItemPedido.setPedido(duplicaPedido);
                duplicaItemPedido.setIdItemPedido(null);
                // A copied item starts in situation "0" with no industrial release; routes, client
                // note, movements and the other per-item links are cleared or emptied, and the
                // modulation and index lists are rebuilt below.
                duplicaItemPedido.setDmSituacao("0");

                duplicaItemPedido.setDmLiberacaoIndustrial("N");
                duplicaItemPedido.setDtLiberacaoIndustrial(null);
                duplicaItemPedido.setUsuarioStamp(this.dto.getUsuarioStamp());

                duplicaItemPedido.setModulacoesItensPedidos(null);
                duplicaItemPedido.setItensPedidosIdx(null);
                duplicaItemPedido.setRoteirosItensPedidos(null);
                duplicaItemPedido.setRoteiroProducao(null);
                duplicaItemPedido.setNotaCliente(null);
                duplicaItemPedido.setMovimentosPedidos(null);
                duplicaItemPedido.setValoresFluxos(new ArrayList<>());
                duplicaItemPedido.setTxUsuarioLibIndustrial(null);
                // Added before its child lists are built; those lists are attached to this same
                // object, so the result is unaffected.
                duplicaItemPedidoList.add(duplicaItemPedido);

                final List<ModulacaoItemPedido> duplicaItemModulacaoList = new ArrayList<>();
                final List<ItemPedidoIdx> duplicaItemPedidoIdxList = new ArrayList<>();
                duplicaItemPedido.setListaReservasPedidosProducoes(new ArrayList<>());
                //modulações
                for (ModulacaoItemPedido modulacaoItemPedido : itemPedidoACopiar.getModulacoesItensPedidos()) {
                    final ModulacaoItemPedido duplicaItemModulacao = new ModulacaoItemPedido();
                    BeanUtils.copy(modulacaoItemPedido, duplicaItemModulacao);
                    // Modulations are copied two levels deep: each new modulation gets its own new
                    // index entries pointing back to it.
                    duplicaItemModulacao.setItemPedido(duplicaItemPedido);
                    duplicaItemModulacao.setIdModulacaoItemPedido(null);

                    final List<ModulacaoItemPedidoIdx> duplicaItemModulacaoIdxList = new ArrayList<>();
                    for (ModulacaoItemPedidoIdx modulacaoItemPedidoIdx : modulacaoItemPedido.getModulacoesItensPedidosIdx()) {
                        final ModulacaoItemPedidoIdx duplicaModulacaoItemPedidoIdx = new ModulacaoItemPedidoIdx();
                        BeanUtils.copy(modulacaoItemPedidoIdx, duplicaModulacaoItemPedidoIdx);
                        duplicaModulacaoItemPedidoIdx.setModulacaoItemPedido(duplicaItemModulacao);
                        duplicaModulacaoItemPedidoIdx.setIdModulacaoItemPedidoIdx(null);
                        duplicaItemModulacaoIdxList.add(duplicaModulacaoItemPedidoIdx);
                    }
                    duplicaItemModulacao.setModulacoesItensPedidosIdx(duplicaItemModulacaoIdxList);
                    duplicaItemModulacaoList.add(duplicaItemModulacao);

                }
                duplicaItemPedido.setModulacoesItensPedidos(duplicaItemModulacaoList);
                //idx
                for (ItemPedidoIdx itemPedidoIdx : itemPedidoACopiar.getItensPedidosIdx()) {
                    final ItemPedidoIdx duplicaItemPedidoIdx = new ItemPedidoIdx();
                    BeanUtils.copy(itemPedidoIdx, duplicaItemPedidoIdx);
                    duplicaItemPedidoIdx.setItemPedido(duplicaItemPedido);
                    duplicaItemPedidoIdx.setIdItemPedidoIdx(null);
                    duplicaItemPedidoIdxList.add(duplicaItemPedidoIdx);
                }
                duplicaItemPedido.setItensPedidosIdx(duplicaItemPedidoIdxList);

                //comissões
                final List<ItemPedidoComissao> duplicaItensPedidoComissoes = new ArrayList<>();
                // A null commission list on the source yields an empty, non-null list on the copy;
                // each copied commission loses its id and data stamp.
                if (itemPedidoACopiar.getItensPedidosComissoes() != null) {
                    for (ItemPedidoComissao itemPedidoComissaoACopiar : itemPedidoACopiar.getItensPedidosComissoes()) {
                        final ItemPedidoComissao duplicaItemPedidoComissao = new ItemPedidoComissao();
                        BeanUtils.copy(itemPedidoComissaoACopiar, duplicaItemPedidoComissao);
                        duplicaItemPedidoComissao.setIdItemPedidoComissao(null);
                        duplicaItemPedidoComissao.setDataStamp(null);
                        duplicaItemPedidoComissao.setItemPedido(duplicaItemPedido);

                        duplicaItensPedidoComissoes.add(duplicaItemPedidoComissao);
                    }
                }
                duplicaItemPedido.setItensPedidosComissoes(duplicaItensPedidoComissoes);

                //comissões representantes
                final List<ItemPedidoComissaoRepresentante> itemPedidoComissaoRepresentanteDuplicada = new ItemPedidoComissaoRepresentanteDuplicaService().duplicaItemPedidoComissaoRepresentante(itemPedidoACopiar);
                for (final ItemPedidoComissaoRepresentante itemPedidoComissaoRepresentante : itemPedidoComissaoRepresentanteDuplicada) {
                    itemPedidoComissaoRepresentante.setItemPedido(duplicaItemPedido);
                    itemPedidoComissaoRepresentante.setUsuarioStamp(this.dto.getUsuarioStamp());
                    final List<ItemPedidoComissaoItem> itensPedidosComissoesItensACopiar = itemPedidoComissaoRepresentante.getItensPedidosComissoesItens();
                    for (final ItemPedidoComissaoItem itemPedidoComissaoItem : itensPedidosComissoesItensACopiar) {
                        itemPedidoComissaoItem.setItemPedidoComissaoRepresentante(itemPedidoComissaoRepresentante);
                        itemPedidoComissaoItem.setUsuarioStamp(this.dto.getUsuarioStamp());
                    }
                }
                duplicaItemPedido.setItensPedidosComissoesRepresentantes(itemPedidoComissaoRepresentanteDuplicada);


                // Runs after all of the item's child lists are attached, so an override sees the
                // complete copied item.
                this.copiaItemPedidoExtension(itemPedidoACopiar.getItemPedidoExtension(), duplicaItemPedido);

            }
            // Replaces the null set earlier; a source order with no items gets an empty list.
            duplicaPedido.setItensPedidos(duplicaItemPedidoList);
            result.add(duplicaPedido);
        }
        return result;
    }

    /**
     * Ponto de extensão para customizações da cópia do pedido.
     */
    protected void copiaPedidoExtension(PedidoExtension extension, Pedido pedidoCopiado) {

    }

    /**
     * Ponto de extensão para customizações da cópia do item do pedido.
     */
    protected void copiaItemPedidoExtension(ItemPedidoExtension extension, ItemPedido itemPedidoCopiado) {

    }

    /**
     * True only under manual numbering; throws NullPointerException if with(ParametroPedido) was
     * never called.
     */
    private Boolean verificaParametroPedidoControleNrPedido() {
        return ControleNumeroPedidoVenda.MANUAL.equals(this.parametroPedido.getDmControleNrPedidoVenda());
    }
}

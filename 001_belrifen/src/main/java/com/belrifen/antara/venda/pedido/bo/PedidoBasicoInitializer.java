/*
 * Makes Hibernate load the lazy associations of a sales order and the objects it points to, so the
 * whole graph can be read later. initialize first loads the order's own references. It then loads
 * each ItemPedido with its characteristic details, product, card, reservations, modulations,
 * indexes, routing rows and commissions, and ends with the transport records. The public helpers
 * initializeDetalhe and initializeProdutoDetalhe are reused at every level of that walk. The
 * private helpers cover reservations, transports and cards. The walk must run while the session
 * that loaded the order is open, since Hibernate.initialize needs it to load a proxy or
 * collection.
 */
package com.belrifen.antara.venda.pedido.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.domain.Cartela;
import com.belrifen.antara.materiais.estoque.domain.CaracteristicaIdioma;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristicaEmpresa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.domain.InvoiceEnderecoPedido;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoComissao;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoComissaoItem;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoComissaoRepresentante;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoIdx;
import com.belrifen.antara.venda.pedido.domain.ModulacaoItemPedido;
import com.belrifen.antara.venda.pedido.domain.ModulacaoItemPedidoIdx;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import com.belrifen.antara.venda.pedido.domain.PedidoTransporte;
import com.belrifen.antara.venda.pedido.domain.ReservaItemProducao;
import com.belrifen.antara.venda.pedido.domain.ReservaPedidoProducao;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;

import java.util.List;

import org.hibernate.Hibernate;

/**
 * Holds only static methods and no fields, so calls share nothing except the Hibernate session
 * that owns the given entities.
 */
@SuppressWarnings("rawtypes")
public class PedidoBasicoInitializer {

    /**
     * Loads the graph in a fixed order: order-level references, then each item, then the
     * transports. pedido, its cliente, the client's cidade and the condicaoPagamento are
     * dereferenced without checks, so all four must be non-null.
     */
    public static void initialize(Pedido pedido) {

        // Initialize do pedido
        Hibernate.initialize(pedido.getEmpresa());
        Hibernate.initialize(pedido.getTipoPedido());
        Hibernate.initialize(pedido.getCliente());
        Hibernate.initialize(pedido.getCliente().getUnidadeMedida());
        Hibernate.initialize(pedido.getCliente().getCidade().getUnidadeFederativa());
        Hibernate.initialize(pedido.getClienteEntrega());
        Hibernate.initialize(pedido.getClienteFaturamento());
        Hibernate.initialize(pedido.getModalidadePagamento());
        Hibernate.initialize(pedido.getRepresentante());
        Hibernate.initialize(pedido.getTextoGeral());
        // Only the installment collection is passed to initialize. Calling its getter on the
        // payment-condition proxy already loads the condition itself.
        Hibernate.initialize(pedido.getCondicaoPagamento().getParcelasCondicoesPagtos());
        Hibernate.initialize(pedido.getIndiceEconomico());
        Hibernate.initialize(pedido.getCompanhia());
        Hibernate.initialize(pedido.getEnderecosExportacoes());
        Hibernate.initialize(pedido.getPedidosObservacoes());
        Hibernate.initialize(pedido.getComprador());
        Hibernate.initialize(pedido.getResponsavelPedido());

        // After the collection, each address is initialized on its own, so the elements are loaded
        // as well as the list.
        if (CollectionsUtil.isNotEmpty(pedido.getEnderecosExportacoes())) {
            for (InvoiceEnderecoPedido endereco : pedido.getEnderecosExportacoes()) {
                Hibernate.initialize(endereco);
            }
        }

        if (pedido.getCliente() != null) {
            Hibernate.initialize(pedido.getCliente().getUnidadeMedida());
        }

        // Carrega os itens do grupo
        initializeDetalhe(pedido.getGrupoArtigo());
        // Initialize dos itens do pedido

        for (ItemPedido itemPedido : pedido.getItensPedidos()) {
            // initializeDetalhe does nothing for null or for any object that is not a
            // DetalheCaracteristica, so the item's optional details are passed without checks.
            initializeDetalhe(itemPedido.getArtigo());
            initializeDetalhe(itemPedido.getCor());
            initializeDetalhe(itemPedido.getEstadoPele());
            // Carrega o detalhamento da Cor
            if (itemPedido.getCor() != null) {
                // initializeDetalhe loads the parent of each company link's detail but not the
                // company links of the color's own parent. That is why the parent detail is walked
                // separately.
                initializeDetalhe(itemPedido.getCor().getDetalheCaracteristicaPai());
            }
            // The operation nature is reached through the item nature, so it is loaded only when
            // an item nature exists.
            if (itemPedido.getItemNatureza() != null) {
                Hibernate.initialize(itemPedido.getItemNatureza());
                Hibernate.initialize(itemPedido.getItemNatureza().getNaturezaOperacao());
            }

            // The sales-contract item is loaded first. Its product, units and contract follow only
            // when it exists, and the contract's client only when the contract is set.
            Hibernate.initialize(itemPedido.getItemContratoVenda());
            if (itemPedido.getItemContratoVenda() != null) {
                Hibernate.initialize(itemPedido.getItemContratoVenda().getProduto());
                Hibernate.initialize(itemPedido.getItemContratoVenda().getUnidadeMedida());
                Hibernate.initialize(itemPedido.getItemContratoVenda().getUnidadeMedidaGer());
                Hibernate.initialize(itemPedido.getItemContratoVenda().getContratoVendas());
                if (itemPedido.getItemContratoVenda().getContratoVendas() != null) 
                    Hibernate.initialize(itemPedido.getItemContratoVenda().getContratoVendas().getCliente());
            }

            // Reservation links have their own helper, which returns at once for an item without
            // reservations.
            inicializaReservaProducao(itemPedido);

            /*
             * Details da FT
             */
            initializeDetalhe(itemPedido.getCorFundo()); // ItemPedido
            // Each technical-sheet characteristic of the item goes through initializeDetalhe, so
            // any of them may be null.
            initializeDetalhe(itemPedido.getEspessuraFinal()); // ItemPedido
            initializeDetalhe(itemPedido.getTamanho()); // ItemPedido
            initializeDetalhe(itemPedido.getQualidade()); // ItemPedido
            initializeDetalhe(itemPedido.getTipoAcabado()); // ItemPedido
            initializeDetalhe(itemPedido.getGrupoAnimal()); // ItemPedido
            initializeDetalhe(itemPedido.getModulo()); // ItemPedido
            initializeDetalhe(itemPedido.getAnimalBase()); // ItemPedido
            initializeDetalhe(itemPedido.getPigmento()); // ItemPedido
            initializeDetalhe(itemPedido.getBrilho()); // ItemPedido
            initializeDetalhe(itemPedido.getFixacao()); // ItemPedido
            initializeDetalhe(itemPedido.getToque()); // ItemPedido
            initializeDetalhe(itemPedido.getTingimento()); // ItemPedido
            // Loads the item's product with its units and characteristic rows.
            // initializeProdutoDetalhe skips a null product or one without a detail collection.
            initializeProdutoDetalhe(itemPedido.getProduto());

            // The card proxy is loaded first, and its deeper references only when it is non-null,
            // because initializeCartela dereferences its argument.
            Hibernate.initialize(itemPedido.getCartela());
            if (itemPedido.getCartela() != null) {
                initializeCartela(itemPedido.getCartela());
            }
            Hibernate.initialize(itemPedido.getProcedencia());
            Hibernate.initialize(itemPedido.getUnidadeMedidaGer());
            Hibernate.initialize(itemPedido.getUnidadeMedida());
            Hibernate.initialize(itemPedido.getModulacao());
            Hibernate.initialize(itemPedido.getRoteiroProducao());
            Hibernate.initialize(itemPedido.getPais());
            Hibernate.initialize(itemPedido.getTamanhoAnimalBase());
            Hibernate.initialize(itemPedido.getToleranciaPedido());
            Hibernate.initialize(itemPedido.getArtigoCliente());
            Hibernate.initialize(itemPedido.getGrupoTamanhoPrima());
            // These are the item-level movements; the movements of each routing row are loaded
            // inside the routing loop below.
            Hibernate.initialize(itemPedido.getMovimentosPedidos());
            // For each modulation, every index row must have a non-null indexing parameter, since
            // its economic index is reached through it without a check.
            if (CollectionsUtil.isNotEmpty(itemPedido.getModulacoesItensPedidos())) {
               for (ModulacaoItemPedido modulacaoItemPedido : itemPedido.getModulacoesItensPedidos()) {
                  initializeDetalhe(modulacaoItemPedido.getClasse());
                  initializeProdutoDetalhe(modulacaoItemPedido.getProduto());
                  for (ModulacaoItemPedidoIdx modulacaoItemPedidoIdx : modulacaoItemPedido.getModulacoesItensPedidosIdx()) {
                     Hibernate.initialize(modulacaoItemPedidoIdx.getParametroIndexador().getIndiceEconomico());
                  }
               }
            }
            // The same rule holds for the item's own index rows: the collection and each
            // getParametroIndexador() must be non-null.
            for (ItemPedidoIdx itemPedidoIdx : itemPedido.getItensPedidosIdx()) {
               Hibernate.initialize(itemPedidoIdx.getParametroIndexador().getIndiceEconomico());
            }
            
            // For each routing row this loads the factory, order type, animal size, phases, detail
            // fields, production orders, country, technical sheet and movements.
            if(CollectionsUtil.isNotEmpty(itemPedido.getRoteirosItensPedidos())) {
                for (RoteiroItemPedido roteiroItemPedido : itemPedido.getRoteirosItensPedidos()) {
                    Hibernate.initialize(roteiroItemPedido.getEmpresaFabricacao());
                    Hibernate.initialize(roteiroItemPedido.getTipoOrdemProducao());
                    Hibernate.initialize(roteiroItemPedido.getTamanhoAnimalBase());
                    Hibernate.initialize(roteiroItemPedido.getFaseProducaoInicial());
                    Hibernate.initialize(roteiroItemPedido.getFaseProducaoFinal());
                    initializeDetalhe(roteiroItemPedido.getEstadoPele());
                    initializeDetalhe(roteiroItemPedido.getAnimalBase());
                    initializeDetalhe(roteiroItemPedido.getEspessuraRebaixe());
                    initializeDetalhe(roteiroItemPedido.getTipoAcabado());
                    Hibernate.initialize(roteiroItemPedido.getPedidosOp());
                    // Production-order links are iterated only when the collection is non-null,
                    // and each one loads its production order.
                    if(roteiroItemPedido.getPedidosOp() != null) {
                        for (PedidoOp pedidoOp : roteiroItemPedido.getPedidosOp()) {
                            Hibernate.initialize(pedidoOp.getOrdemProducao());
                        }
                    }
                    Hibernate.initialize(roteiroItemPedido.getPais());
                    // Without a thickness item, null is passed. Otherwise the getter chain down to
                    // the technical sheet loads each intermediate proxy as it is called, so every
                    // link of that chain must be non-null.
                    Hibernate.initialize(roteiroItemPedido.getFtEspessuraItem() == null ? null
                            : roteiroItemPedido.getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica());
                    Hibernate.initialize(roteiroItemPedido.getMovimentosPedidos());
                    // A routing movement that has a client note item gets that item's note loaded;
                    // movements without one are skipped.
                    for (MovimentoPedido movimentoPedido : roteiroItemPedido.getMovimentosPedidos()) {
                        if (movimentoPedido.getItemNotaCliente() != null) {
                            Hibernate.initialize(movimentoPedido.getItemNotaCliente().getNotaCliente());
                        }

                    }
                }
                // This sits inside the routing block, so an item with no routing rows never gets
                // its client note, fiscal series or person loaded.
                if (itemPedido.getNotaCliente() != null) {
                    Hibernate.initialize(itemPedido.getNotaCliente());
                    Hibernate.initialize(itemPedido.getNotaCliente().getSerieNotaFiscal());
                    Hibernate.initialize(itemPedido.getNotaCliente().getPessoa());
                }
            }
            
            // Loads the commission representatives: the list, each entry with its representative,
            // version and payment modality, and then each commission item. An entry's item list
            // must be non-null, since it is iterated without a check.
            List<ItemPedidoComissaoRepresentante> itensPedidosComissoesRepresentantes = itemPedido.getItensPedidosComissoesRepresentantes(); 
            Hibernate.initialize(itensPedidosComissoesRepresentantes);
            if (CollectionsUtil.isNotEmpty(itensPedidosComissoesRepresentantes)) {
                for (ItemPedidoComissaoRepresentante itemPedidoComissaoRepresentante : itensPedidosComissoesRepresentantes) {
                    Hibernate.initialize(itemPedidoComissaoRepresentante);
                    Hibernate.initialize(itemPedidoComissaoRepresentante.getRepresentante());
                    Hibernate.initialize(itemPedidoComissaoRepresentante.getComissaoRepresentanteVersao());
                    Hibernate.initialize(itemPedidoComissaoRepresentante.getModalidadePagamento());
                    List<ItemPedidoComissaoItem> itensPedidosComissoesItens = itemPedidoComissaoRepresentante.getItensPedidosComissoesItens(); 
                    Hibernate.initialize(itensPedidosComissoesItens);
                    for (ItemPedidoComissaoItem itemPedidoComissaoItem : itensPedidosComissoesItens) {
                        Hibernate.initialize(itemPedidoComissaoItem);                        
                    }
                }
            }
            // Plain commission rows only need their representative person loaded.
            if(CollectionsUtil.isNotEmpty(itemPedido.getItensPedidosComissoes())) {
                for (ItemPedidoComissao itpc : itemPedido.getItensPedidosComissoes()) {
                    Hibernate.initialize(itpc.getPessoaRepresentante());
                }
            }
        }
        
        // The basic transport record is optional and loaded field by field. The list of transport
        // records is handled by initializePedidoTransporte.
        if(pedido.getPedidoTransporteBasico() != null) {
            Hibernate.initialize(pedido.getPedidoTransporteBasico().getSeguradora());
            Hibernate.initialize(pedido.getPedidoTransporteBasico().getTipoFrete());
            Hibernate.initialize(pedido.getPedidoTransporteBasico().getTransportadora());
        }
        initializePedidoTransporte(pedido);
    }

    /**
     * Acts only on a DetalheCaracteristica. For each company link it loads the company, then the
     * linked detail and that detail's parent when each is present. Anything else, including null,
     * is ignored, which lets callers pass any detail getter without a check.
     */
    public static void initializeDetalhe(Object obj) throws AntaraException {
        if (obj != null) {
            if (obj instanceof DetalheCaracteristica) {
                DetalheCaracteristica detalhe = (DetalheCaracteristica) obj;
                if (detalhe.getDetalhesEmpresas() != null) {
                    for (DetalheCaracteristicaEmpresa detalheEmpresa : detalhe.getDetalhesEmpresas()) {
                        Hibernate.initialize(detalheEmpresa.getEmpresa());
                        if (detalheEmpresa.getDetalheCaracteristica() != null) {
                            Hibernate.initialize(detalheEmpresa.getDetalheCaracteristica());
                            if (detalheEmpresa.getDetalheCaracteristica().getDetalheCaracteristicaPai() != null) {
                                Hibernate.initialize(detalheEmpresa.getDetalheCaracteristica().getDetalheCaracteristicaPai());
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Loads one item's reservation links down to the reserved production and its items. Returns
     * without work for a null item or a null or empty reservation list. Each level below is loaded
     * only when the level above is non-null.
     */
    private static void inicializaReservaProducao(ItemPedido itemPedido) {
        if ((itemPedido != null) && (CollectionsUtil.isNotEmpty(itemPedido.getListaReservasPedidosProducoes()))) {
            Hibernate.initialize(itemPedido.getListaReservasPedidosProducoes());
            if (itemPedido.getListaReservasPedidosProducoes() != null) {
                for (ReservaPedidoProducao reserva : itemPedido.getListaReservasPedidosProducoes()) {
                    Hibernate.initialize(reserva.getItemPedido());
                    Hibernate.initialize(reserva.getReservaItemProducao());
                    if (reserva.getReservaItemProducao() != null) {
                        Hibernate.initialize(reserva.getReservaItemProducao().getReservaProducao());
                        if (reserva.getReservaItemProducao().getReservaProducao() != null) {
                            Hibernate.initialize(reserva.getReservaItemProducao().getReservaProducao().getCliente());
                            Hibernate.initialize(reserva.getReservaItemProducao().getReservaProducao().getCompanhia());
                            Hibernate.initialize(reserva.getReservaItemProducao().getReservaProducao().getUnidadeMedida());
                            // For each reserved item of the production, this loads its animal
                            // base, article, card, color, reservation and finish type.
                            Hibernate.initialize(reserva.getReservaItemProducao().getReservaProducao().getItensReservas());
                            if (reserva.getReservaItemProducao().getReservaProducao().getItensReservas() != null) {
                                for (ReservaItemProducao item : reserva.getReservaItemProducao().getReservaProducao().getItensReservas()) {
                                    Hibernate.initialize(item.getAnimalBase());
                                    Hibernate.initialize(item.getArtigo());
                                    Hibernate.initialize(item.getCartela());
                                    Hibernate.initialize(item.getCor());
                                    Hibernate.initialize(item.getReservaProducao());
                                    Hibernate.initialize(item.getTipoAcabado());
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Loads a product, its units and each characteristic row, only when the product and its detail
     * collection are non-null. Each row's detail goes through initializeDetalhe, and then its
     * characteristic and the language of each translation are loaded. Every row must hold a detail
     * with a characteristic, since both are dereferenced without a check.
     */
    public static void initializeProdutoDetalhe(Produto produto) throws AntaraException {
        if (produto != null) {
            if (produto.getProdutosDetalhes() != null) {
                Hibernate.initialize(produto);
                Hibernate.initialize(produto.getUnidadeMedida());
                Hibernate.initialize(produto.getUnidadeMedidaGerencial());
                for (ProdutoDetalhe produtoDetalhe : produto.getProdutosDetalhes()) {
                    Hibernate.initialize(produtoDetalhe.getCaracteristica());
                    Hibernate.initialize(produtoDetalhe.getProduto());
                    initializeDetalhe(produtoDetalhe.getDetalheCaracteristica());
                    Hibernate.initialize(produtoDetalhe.getDetalheCaracteristica().getCaracteristica());
                    if (CollectionsUtil.isNotEmpty(produtoDetalhe.getDetalheCaracteristica().getCaracteristica().getCaracteristicasIdiomas())) {
                        for (CaracteristicaIdioma caracteristicaIdioma : produtoDetalhe.getDetalheCaracteristica().getCaracteristica().getCaracteristicasIdiomas()) {
                            Hibernate.initialize(caracteristicaIdioma.getIdioma());
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads the insurer, freight type and carrier of each transport record; a null or empty list
     * leaves nothing to do.
     */
    private static void initializePedidoTransporte(Pedido pedido) {

        if (CollectionsUtil.isNotEmpty(pedido.getPedidosTransportes())) {
            for (PedidoTransporte pedidoTransporte : pedido.getPedidosTransportes()) {
                Hibernate.initialize(pedidoTransporte.getSeguradora());
                Hibernate.initialize(pedidoTransporte.getTipoFrete());
                Hibernate.initialize(pedidoTransporte.getTransportadora());
            }
        }

    }

    /**
     * Loads a card's details, owner, type, client article, company, product model, linked
     * companies and product. result must be non-null; the caller checks this before the call.
     */
    private static void initializeCartela(Cartela result) {

        initializeDetalhe(result.getCor());
        initializeDetalhe(result.getArtigo());
        Hibernate.initialize(result.getPessoa());
        Hibernate.initialize(result.getTipoCartela());
        Hibernate.initialize(result.getArtigoCliente());
        Hibernate.initialize(result.getCompanhia());
        Hibernate.initialize(result.getModeloProduto());
        // Linked companies are loaded one by one, and a null list is skipped.
        List<Empresa> cartelasEmpresas = result.getCartelasEmpresas();
        if (cartelasEmpresas != null) {
            for (Empresa empresa : cartelasEmpresas) {
                Hibernate.initialize(empresa);
            }
        }

        initializeProdutoDetalhe(result.getProduto());
        initializeDetalhe(result.getToque());
        initializeDetalhe(result.getMatiz());
        initializeDetalhe(result.getCorFundo());
        initializeDetalhe(result.getBrilho());
        initializeDetalhe(result.getPigmento());
        initializeDetalhe(result.getFixacao());
        initializeDetalhe(result.getTingimento());
        initializeDetalhe(result.getAnimalBase());
        initializeDetalhe(result.getEspessura());
        // As with the item color, the animal base parent is walked separately so that its own
        // company links are loaded.
        if (result.getAnimalBase() != null) {
            initializeDetalhe(result.getAnimalBase().getDetalheCaracteristicaPai());
        }
        initializeDetalhe(result.getTipoAcabado());
    }

}

/*
 * Creates a new AnaliseCritica for an order, with one ItemAnaliseCritica per order item not served
 * from stock. Each item is prefilled from the technical sheet, the company's analysis
 * characteristics, the product group's accessories and the order item's modulations. Collaborators
 * are supplied through the overloaded with methods before building. fichaTecnicaBO and
 * caracteristicasService are used for every item, while acessoriosService is used only when the
 * order type keeps accessory lists. Every created object is stamped with nmUsuario.
 * getItensPresentesNoPedidoMasNaoNaAnalise finds order items absent from an existing analysis, and
 * getUmItemAnaliseCrititaPeloItemDoPedido builds one item with the same routine that build uses.
 */
package com.belrifen.antara.venda.pedido.analise.service;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoAtendimentoEnum;
import com.belrifen.antara.industrial.engenharia.fichatecnica.bo.FichaTecnicaBO;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.materiais.estoque.domain.Caracteristica;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.venda.pedido.analise.domain.AnaliseCritica;
import com.belrifen.antara.venda.pedido.analise.domain.CaracteristicaAcessorioGrupoProduto;
import com.belrifen.antara.venda.pedido.analise.domain.CaracteristicaAnaliseCritica;
import com.belrifen.antara.venda.pedido.analise.domain.ItemAnaliseCritica;
import com.belrifen.antara.venda.pedido.analise.domain.ItemAnaliseCriticaAcessorio;
import com.belrifen.antara.venda.pedido.analise.domain.ItemAnaliseCriticaClassificacao;
import com.belrifen.antara.venda.pedido.analise.domain.ItemAnaliseCriticaDetalhe;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ModulacaoItemPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;

import java.util.ArrayList;
import java.util.List;

public class AnaliseCriticaBuilder {

    /**
     * The user name is stamped on the analysis, its items, their classifications and their
     * accessories.
     */
    private final String nmUsuario;
    private CaracteristicaAnaliseCriticaService caracteristicasService;
    private CaracteristicaAcessorioGrupoProdutoService acessoriosService;
    private FichaTecnicaBO fichaTecnicaBO;

    public AnaliseCriticaBuilder(String nmUsuario) {
        this.nmUsuario = nmUsuario;
    }

    public AnaliseCriticaBuilder with(CaracteristicaAnaliseCriticaService caracteristicasService) {
        this.caracteristicasService = caracteristicasService;
        return this;
    }

    public AnaliseCriticaBuilder with(FichaTecnicaBO fichaTecnicaBO) {
        this.fichaTecnicaBO = fichaTecnicaBO;
        return this;
    }

    /**
     * The order must be set before buildItens runs, because buildItens reads the order items
     * through analiseCritica.getPedido(). The new analysis starts not concluded and with an empty
     * approvals list.
     */
    public AnaliseCritica build(Pedido pedido) {
        AnaliseCritica analiseCritica = new AnaliseCritica();
        analiseCritica.setDmConcluido(SimNao.NAO);
        analiseCritica.setPedido(pedido);
        analiseCritica.setUsuarioStamp(nmUsuario);
        analiseCritica.setItensAnaliseCritica(buildItens(analiseCritica));
        analiseCritica.setAprovacoesPorSetor(new ArrayList<>());
        return analiseCritica;
    }
    
    /**
     * Returns, in order-item order, each item for which no analysis item compares equal via
     * ItemPedido.equals. Unlike buildItens, stock-served items are not filtered here, so they
     * always appear in the result. An order with no items yields an empty list.
     */
    public List<ItemPedido> getItensPresentesNoPedidoMasNaoNaAnalise(AnaliseCritica analise, Pedido pedido) {
        List<ItemPedido> itensPedidosSobresalentes = new ArrayList<>();
        List<ItemPedido> itensPedidos = pedido.getItensPedidos();
        if (!itensPedidos.isEmpty()) {
            for(ItemPedido itemPedido :itensPedidos ){
               if ( itemPedidoExisteNaAnaliseCritica(itemPedido, analise) == false  ){
                   itensPedidosSobresalentes.add(itemPedido);
                }
             }
        }
    
        return itensPedidosSobresalentes;
    }
    
    /**
     * Linear scan of the analysis items; it stops at the first match.
     */
    private boolean itemPedidoExisteNaAnaliseCritica(ItemPedido itemPedido, AnaliseCritica analise){
        
        List<ItemAnaliseCritica> itensAnaliseCritica = analise.getItensAnaliseCritica();
         if (!itensAnaliseCritica.isEmpty()) {
            for(ItemAnaliseCritica itemAnaliseCritica : itensAnaliseCritica){
                if(itemAnaliseCritica.getItemPedido().equals(itemPedido)){
                        return true;
                }
            }    
        }    
        return false;
    }
    /**
     * Links the new item to both the order item and the analysis and copies the packaging from the
     * order item. It then fills details, accessories and classifications, in that order.
     */
    public ItemAnaliseCritica getUmItemAnaliseCrititaPeloItemDoPedido(ItemPedido itemPedido, AnaliseCritica analiseCritica){
        ItemAnaliseCritica itemAnaliseCritica = new ItemAnaliseCritica();
        itemAnaliseCritica.setItemPedido(itemPedido);
        itemAnaliseCritica.setAnaliseCritica(analiseCritica);
        itemAnaliseCritica.setUsuarioStamp(nmUsuario);
        itemAnaliseCritica.setEmbalagem(itemPedido.getEmbalagem());
        // Looks up a single thickness entry by product code and the order's company; the result
        // may be null.
        FtEspessuraItem ftEspessuraItem = this.fichaTecnicaBO.getUniqueFtEspessuraItemFromProduto(itemPedido.getProduto().getCdProduto(), itemPedido.getPedido().getEmpresa());
        itemAnaliseCritica.setFtEspessuraItem(ftEspessuraItem);
        if (itemAnaliseCritica.getFtEspessuraItem() != null) {
            // Walks from thickness up to the technical sheet and asks the BO to initialize it. Any
            // null link in this chain throws.
            this.fichaTecnicaBO.initializeFicha(itemAnaliseCritica.getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica());
        }
        defineDetalhesCaracteristicas(itemAnaliseCritica, itemPedido);
        buildAcessorios(itemAnaliseCritica, itemPedido);

        itemAnaliseCritica.setListClassificacao(new ArrayList<>());
        // One classification per modulation of the order item, each stamped with the user.
        for(ModulacaoItemPedido modulacao : itemPedido.getModulacoesItensPedidos()) {
            ItemAnaliseCriticaClassificacao create = ItemAnaliseCriticaClassificacao.create(modulacao, itemAnaliseCritica);
            create.setUsuarioStamp(nmUsuario);
            itemAnaliseCritica.getListClassificacao().add(create);
        }
        // Raw materials and lamps always start empty; nothing here fills them.
        itemAnaliseCritica.setListMateriasPrimas(new ArrayList<>());
        itemAnaliseCritica.setListLampadas(new ArrayList<>());
        return itemAnaliseCritica;
    }
    
    /**
     * For each accessory characteristic linked to the product group and the item's company, adds
     * one accessory with only its characteristic and stamp set. The detail is left unchosen.
     */
    private void buildAcessorios(ItemAnaliseCritica itemAnaliseCritica, ItemPedido itemPedido) {
        //Só faz a importação com base no grupo de produto quando o pedido faz o controle de acessórios por item
        if (SimNao.SIM.equals(itemPedido.getTipoPedido().getDmUtilizaListaAcessorios())) {
            GrupoProduto grupoProduto = itemPedido.getProduto().getGrupoProduto();
            List<CaracteristicaAcessorioGrupoProduto> caracteristicasGrupoProduto = this.acessoriosService.query(grupoProduto, itemPedido.getEmpresa());
            for (CaracteristicaAcessorioGrupoProduto caracteristica: caracteristicasGrupoProduto) {
                ItemAnaliseCriticaAcessorio itemAnaliseCriticaAcessorio = new ItemAnaliseCriticaAcessorio();
                itemAnaliseCriticaAcessorio.setCaracteristicaAcessorio(caracteristica.getCaracteristicaAcessorio());
                itemAnaliseCriticaAcessorio.setUsuarioStamp(nmUsuario);
                itemAnaliseCritica.addAcessorio(itemAnaliseCriticaAcessorio);
            }
        }
    }
    
    /**
     * Skips items served from stock. For example, an order with three items, one of them ESTOQUE,
     * produces two analysis items.
     */
    private List<ItemAnaliseCritica> buildItens(AnaliseCritica analiseCritica) {
        List<ItemAnaliseCritica> result = new ArrayList<>();
        
        for(ItemPedido itemPedido : analiseCritica.getPedido().getItensPedidos()) {
            if (!TipoAtendimentoEnum.ESTOQUE.equals(itemPedido.getDmTipoAtendimento())) {
                result.add(getUmItemAnaliseCrititaPeloItemDoPedido(itemPedido, analiseCritica));
            }
        }
        return result;
    }
    
    /**
     * Queries the company's characteristics again for each item. Each characteristic yields one
     * detail entry, which is added even when no product detail matches and so stays without a
     * DetalheCaracteristica.
     */
    private void defineDetalhesCaracteristicas(ItemAnaliseCritica itemAnaliseCritica, ItemPedido itemPedido) {
        List<CaracteristicaAnaliseCritica> caracteristicasAnaliseCritica = this.caracteristicasService.query(itemPedido.getEmpresa().getCdEmpresa());
        caracteristicasAnaliseCritica.forEach(itemCaracteristica -> {
            Caracteristica caracteristica = itemCaracteristica.getCaracteristica();
            ItemAnaliseCriticaDetalhe itemAnaliseDetalheCaracteristica = new ItemAnaliseCriticaDetalhe(itemAnaliseCritica, caracteristica);
            List<ProdutoDetalhe> listProdutosDetalhes = itemPedido.getProduto().getProdutosDetalhes();
            for(ProdutoDetalhe itProdutoDetalhe : listProdutosDetalhes) {
                // Incomplete product details are skipped by the null guards. If several details
                // match the characteristic id, the last one in the product's list wins.
                if (null != itProdutoDetalhe && null != itProdutoDetalhe.getDetalheCaracteristica()
                        && null != itProdutoDetalhe.getDetalheCaracteristica().getCaracteristica()
                        && null != itProdutoDetalhe.getDetalheCaracteristica().getCaracteristica().getIdCaracteristica()
                        && itProdutoDetalhe.getDetalheCaracteristica().getCaracteristica().getIdCaracteristica().equals(caracteristica.getIdCaracteristica())) {
                    itemAnaliseDetalheCaracteristica.setDetalheCaracteristica(itProdutoDetalhe.getDetalheCaracteristica());
                }
            }
            itemAnaliseCritica.addDetalheCaracteristica(itemAnaliseDetalheCaracteristica);
        });
    }

    /**
     * Supplies the accessory service. It is only needed for order types that use accessory lists.
     */
    public AnaliseCriticaBuilder with(CaracteristicaAcessorioGrupoProdutoService acessoriosService) {
        this.acessoriosService = acessoriosService;
        return this;
    }
}

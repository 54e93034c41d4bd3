/*
 * Groups one volume, product and customer order number with the PedidoVolume links, batches and
 * customer invoice item, then totals the invoiced production movements for that group. Callers
 * build it with create or the constructor, add pedido volumes and batches, and set the invoice
 * item before asking for sums. Both sum methods walk the invoice item's production entries, keep
 * only those whose batch was added here, convert each quantity to the first order item's unit or
 * managerial unit, round it and add it up. The unit converter is created lazily by name through
 * XMLBusinessFactory and reused.
 */
package com.belrifen.antara.venda.exportacao.dto;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.custo.bo.ConversorUnidadeMedidaService;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaOrdemProducao;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.PedidoVolume;
import com.belrifen.system.XMLBusinessFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InvoiceExportacaoItemMovimentoPedidoDTO {
    private Volume volume;
    private Produto produto;
    private String nrPedidoCliente;
    private List<PedidoVolume> pedidosVolumes;
    private ItemNotaCliente itemNotaCliente;
    private ItemPedido itemPedido;
    /**
     * Final HashSet, so each batch counts once according to Batch equals and hashCode; getBatches
     * hands out this same set, so additions through it also change the sums.
     */
    private final Set<Batch> batches;
    
    /**
     * Protected, so a subclass or code in this package can preset a converter before getConversor
     * would build one.
     */
    protected ConversorUnidadeMedidaService conversorUnidadeMedidaService;

    public InvoiceExportacaoItemMovimentoPedidoDTO(Volume volume, Produto produto, String nrPedidoCliente) {
        this.volume = volume;
        this.produto = produto;
        this.nrPedidoCliente = nrPedidoCliente;
        // Insertion order matters: the first added PedidoVolume decides the order item, units and
        // unit price used later.
        this.pedidosVolumes = new ArrayList<PedidoVolume>();
        this.batches = new HashSet<Batch>();
    }

    public static InvoiceExportacaoItemMovimentoPedidoDTO create(Volume volume, Produto produto, String nrPedidoCliente) {
        return new InvoiceExportacaoItemMovimentoPedidoDTO(volume, produto, nrPedidoCliente);
    }

    public void addPedidoVolume(PedidoVolume pedidoVolume) {
        this.pedidosVolumes.add(pedidoVolume);
    }

    /**
     * Requires at least one pedido volume and a set item nota cliente; an entry whose batch is not
     * in batches is skipped, so an empty set gives 0.0.
     */
    public Double getSumQuantidadeMovimentos() {
        Double qtItemTotal = 0.0;
        UnidadeMedida unidadePedido = getFirstItemPedido().getUnidadeMedida();
        
        for(ItemNotaOrdemProducao itemNotaOrdemProducao : this.getItemNotaCliente().getItensNotasOrdensProducoes() ){
            if(!this.getBatches().contains(itemNotaOrdemProducao.getBatch())) {
                continue;
            }
            UnidadeMedida unidadeVolume = itemNotaOrdemProducao.getProduto().getUnidadeMedida();
            UnidadeMedida unidadeVolumeGer = itemNotaOrdemProducao.getProduto().getUnidadeMedidaGerencial();
            Double qtConvertida;
            // When the product's main unit measures the same kind of quantity as the order unit,
            // qtMovimento is converted directly; otherwise the managerial quantity qtMovimentoGer
            // is converted from the managerial unit instead.
            if(unidadeVolume.getDmTipoMedida().equals(unidadePedido.getDmTipoMedida())){
                qtConvertida = 
                        getConversor().valorConvertido( unidadeVolume, unidadePedido, itemNotaOrdemProducao.getQtMovimento(), true).doubleValue();
            }else {
                qtConvertida = getConversor().valorConvertido(unidadeVolumeGer, unidadePedido, itemNotaOrdemProducao.getQtMovimentoGer(), true).doubleValue();
            }
            // Scale comes from the order unit: with dmAceitaDecimais "S" and nrDigitoDecimal 3 it
            // is 3, and with any other flag it is 0, so the converted value becomes a whole number
            // before the unit's own rounding is applied.
            Integer scaleGer = "S".equals(unidadePedido.getDmAceitaDecimais()) ? unidadePedido.getNrDigitoDecimal().intValue() : 0;
            qtConvertida = DecimalUtil.roundDouble(qtConvertida, scaleGer);
            qtConvertida = unidadePedido.roundedValue(qtConvertida);
            // Each entry is rounded before it is added, and the running total is kept at scale 15,
            // so the total is the sum of already rounded parts.
            qtItemTotal = DecimalUtil.somar(qtItemTotal, qtConvertida, 15);
        }
        return qtItemTotal;
    }

     /**
      * Mirrors getSumQuantidadeMovimentos but targets the order item's managerial unit, and the
      * preference is reversed: the product's managerial unit and qtMovimentoGer are tried first.
      */
     public Double getSumQuantidadeGerMovimentos() {
        Double qtItemGerTotal = 0.0;
        UnidadeMedida unidadePedidoGer = getFirstItemPedido().getUnidadeMedidaGer();
        for (ItemNotaOrdemProducao itemNotaOrdemProducao : this.getItemNotaCliente().getItensNotasOrdensProducoes()) {
            if(!this.getBatches().contains(itemNotaOrdemProducao.getBatch())) {
                continue;
            }
            UnidadeMedida unidadeVolume = itemNotaOrdemProducao.getProduto().getUnidadeMedida();
            UnidadeMedida unidadeVolumeGer = itemNotaOrdemProducao.getProduto().getUnidadeMedidaGerencial();
            Double qtConvertida;
            if (unidadeVolumeGer.getDmTipoMedida().equals(unidadePedidoGer.getDmTipoMedida())) {
                qtConvertida = getConversor().valorConvertido(unidadeVolumeGer, unidadePedidoGer, itemNotaOrdemProducao.getQtMovimentoGer(), true).doubleValue();
            } else {
                qtConvertida = getConversor().valorConvertido(unidadeVolume, unidadePedidoGer, itemNotaOrdemProducao.getQtMovimento(), true).doubleValue();
            }
            Integer scaleGer = "S".equals(unidadePedidoGer.getDmAceitaDecimais()) ? unidadePedidoGer.getNrDigitoDecimal().intValue() : 0;
            qtConvertida = DecimalUtil.roundDouble(qtConvertida, scaleGer);
            qtConvertida = unidadePedidoGer.roundedValue(qtConvertida);
            qtItemGerTotal = DecimalUtil.somar(qtItemGerTotal,qtConvertida, 15);
        }

        return qtItemGerTotal;
    }

    /**
     * Follows the first PedidoVolume through its roteiro to the order item; an empty list raises
     * BusinessRuleException instead of an index error.
     */
    public ItemPedido getFirstItemPedido() {
        if (CollectionsUtil.isEmpty(this.pedidosVolumes)) {
            throw new BusinessRuleException("Nao existe pedidos volumes");
        }
        return this.pedidosVolumes.get(0).getRoteiroItemPedido().getItemPedido();
    }

    public Volume getVolume() {
        return volume;
    }

    /**
     * Takes the same path as getFirstItemPedido without its emptiness check, so with no pedido
     * volumes ArrayList.get(0) throws IndexOutOfBoundsException.
     */
    public Number getVlUnitario(IndiceEconomico indice) {
        return this.pedidosVolumes.get(0).getRoteiroItemPedido().getItemPedido().getItemPedidoIdx(indice).getVlUnitario();
    }

    public String getNrPedidoCliente() {
        return nrPedidoCliente;
    }

    public Produto getProduto() {
        return produto;
    }


    /**
     * Metodo obtem uma instancia fabrica de converdor de unidade de medida
     * @return ConversorUnidadeMedidaService
     */
    private ConversorUnidadeMedidaService getConversor() {
        // Built on first use and kept in the field, so later conversions reuse the same instance.
        if(conversorUnidadeMedidaService == null){
            conversorUnidadeMedidaService = (ConversorUnidadeMedidaService)XMLBusinessFactory.create("ConversorUnidadeMedidaServiceImpl");
        }
        return conversorUnidadeMedidaService;
    }
    
    /**
     * Returns the live list; adding to it has the same effect as addPedidoVolume.
     */
    public List<PedidoVolume> getPedidosVolumes() {
        return pedidosVolumes;
    }

    public ItemNotaCliente getItemNotaCliente() {
        return itemNotaCliente;
    }

    public void setItemNotaCliente(ItemNotaCliente itemNotaCliente) {
        this.itemNotaCliente = itemNotaCliente;
    }
    
    /**
     * Stored independently; neither sum method nor getFirstItemPedido reads this field.
     */
    public ItemPedido getItemPedido() {
        return itemPedido;
    }
    
    public void setItemPedido(ItemPedido itemPedido) {
        this.itemPedido = itemPedido;
    }

    public Set<Batch> getBatches() {
        return batches;
    }

    public void addBatch(Batch batch) {
        this.batches.add(batch);
    }

}

/*
 * Builds one ItemNotaOrdemProducao from a separation-list item and appends it to the given note
 * item. The entry is linked to the list item's lot, production order or volume according to the
 * batch's runtime type. Quantities, units and batch come from the list item, while product
 * attributes and the stock operation come from the note item.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.ListaSeparacaoTransferenciaItem;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaOrdemProducao;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class GeraItemNotaOrdemProducaoListaSeparacaoBuilder {

    /**
     * Used only to reload a production order by its id.
     */
    @Resource
    private OrdemProducaoBO ordemProducaoBO;

    /**
     * Cria os itensNotasOrdensProducoes com base no item da lista de separacao
     *
     * @param itemNotaCliente   Item nota
     * @param empresa           Empresa
     * @param itemListaSep      ListaSeparacao
     */
    public void criaItensNotasOrdensProducoes(ItemNotaCliente itemNotaCliente, Empresa empresa, ListaSeparacaoTransferenciaItem itemListaSep) {
        ItemNotaOrdemProducao itemNotaOrdemProducao = new ItemNotaOrdemProducao();

        itemNotaOrdemProducao.setProduto(itemListaSep.getProduto());
        // Artigo through tipoPelo are read from the note item's product. The caller merges by
        // product code, so this is the same product code as the list item's.
        itemNotaOrdemProducao.setArtigo(itemNotaCliente.getProduto().getArtigo());
        itemNotaOrdemProducao.setClasse(itemNotaCliente.getProduto().getClasse());
        itemNotaOrdemProducao.setSubTipo(itemNotaCliente.getProduto().getSubTipo());
        itemNotaOrdemProducao.setTamanho(itemNotaCliente.getProduto().getTamanho());
        itemNotaOrdemProducao.setEstadoPele(itemNotaCliente.getProduto().getEstadoPele());
        itemNotaOrdemProducao.setTipoPelo(itemNotaCliente.getProduto().getTipoPelo());
        // Each entry gets at most one of lote, ordem or volume. A batch of any other type, or a
        // null batch, leaves all three empty.
        if (itemListaSep.getBatch() instanceof LoteExpedienteBatch) {
            LoteExpediente loteExpediente = ((LoteExpedienteBatch) itemListaSep.getBatch()).getLoteExpediente();
            itemNotaOrdemProducao.setLoteExpediente(loteExpediente);
        } else if (itemListaSep.getBatch() instanceof OrdemProducaoBatch) {
            OrdemProducao ordemProducao = ((OrdemProducaoBatch) itemListaSep.getBatch()).getOrdemProducao();
            // The order is reloaded through the BO by id instead of using the batch's instance.
            // The reloaded order is the one linked here and later printed in the note item's text.
            ordemProducao = ordemProducaoBO.get(ordemProducao.getIdOrdemProducao());
            itemNotaOrdemProducao.setOrdemProducao(ordemProducao);
        } else if (itemListaSep.getBatch() instanceof VolumeBatch) {
            Volume volume = ((VolumeBatch) itemListaSep.getBatch()).getVolume();
            itemNotaOrdemProducao.setVolume(volume);
        }
        itemNotaOrdemProducao.setOperacaoEstoque(itemNotaCliente.getOperacaoEstoque());
        // The note item must already have a stock operation.
        itemNotaOrdemProducao.setLocalizacaoEstoqueDestino(itemNotaCliente.getOperacaoEstoque().getLocalizacaoDestino());
        itemNotaOrdemProducao.setLocalizacaoEstoqueOrigem(itemNotaCliente.getOperacaoEstoque().getLocalizacaoOrigem());
        itemNotaOrdemProducao.setItemNotaCliente(itemNotaCliente);
        itemNotaOrdemProducao.setQtGerencial(itemListaSep.getQuantidadeGer());
        itemNotaOrdemProducao.setQtPrincipal(itemListaSep.getQuantidade());
        itemNotaOrdemProducao.setUnidadeMedida(itemListaSep.getUnidadeMedida());
        itemNotaOrdemProducao.setUsuarioStamp(itemNotaCliente.getUsuarioStamp());
        itemNotaOrdemProducao.setUnidadeMedidaGer(itemListaSep.getUnidadeMedidaGer());
        itemNotaOrdemProducao.setBatch(itemListaSep.getBatch());

        // The note item's list must already exist; the caller creates it along with the item.
        // Appending instead of replacing is what lets a merged note item collect several entries.
        itemNotaCliente.getItensNotasOrdensProducoes().add(itemNotaOrdemProducao);
    }
}

/*
 * Turns a raw-material line into an indicator item for a production order. The order's principal
 * and managerial quantities are converted into the material product's units and then scaled by the
 * material's percentage. The item keeps the product's two units.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.industrial.custo.bo.ConversorUnidadeMedidaComArtigoCompensacaoService;
import com.belrifen.antara.industrial.custo.bo.ConversorUnidadeMedidaService;
import com.belrifen.antara.industrial.ordemproducao.domain.IndicadorMateriaPrimaItem;
import com.belrifen.antara.industrial.ordemproducao.domain.IndicadorMateriaPrimaItemDTO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class IndicadorMateriaPrimaItemBuilder {

    @Resource(name = "ConversorUnidadeMedidaServiceImpl")
    protected ConversorUnidadeMedidaService conversorUnidadeMedidaService;

    @Resource
    protected ConversorUnidadeMedidaComArtigoCompensacaoService conversorUnidadeMedidaComArtigoCompensacaoService;

    public IndicadorMateriaPrimaItem create(OrdemProducao ordemProducao, IndicadorMateriaPrimaItemDTO indicadorMateriaPrimaItemDTO) {
        UnidadeMedida unidadeMedidaOP = ordemProducao.getUnidadeMedida();
        UnidadeMedida unidadeMedidaGerOP = ordemProducao.getUnidadeMedidaGer();

        Produto produtoMP = indicadorMateriaPrimaItemDTO.getProduto();
        Double peMateriaPrima = indicadorMateriaPrimaItemDTO.getPeMateriaPrima();

        IndicadorMateriaPrimaItem item = new IndicadorMateriaPrimaItem();
        item.setProduto(produtoMP);

        UnidadeMedida unidadeMedidaMP = produtoMP.getUnidadeMedida();
        UnidadeMedida unidadeMedidaGerMP = produtoMP.getUnidadeMedidaGerencial();

        // The principal quantity goes from the order's unit to the product's unit. The managerial
        // quantity uses the converter that also receives the order's artigo.
        Number quantidadeConvertida = conversorUnidadeMedidaService.valorConvertido(unidadeMedidaOP, unidadeMedidaMP, ordemProducao.getQtPrincipal());
        Number quantidadeConvertidaGer = conversorUnidadeMedidaComArtigoCompensacaoService.valorConvertido(unidadeMedidaGerOP, unidadeMedidaGerMP, ordemProducao.getQtGerencial(), ordemProducao.getArtigo());

        // The percentage is divided by 100 at scale 20, then multiplied by the converted quantity.
        // For example, 250 converted units with peMateriaPrima 4 give 250 × 0.04 = 10.
        Double quantidade = DecimalUtil.multiplicar(quantidadeConvertida,DecimalUtil.dividir(peMateriaPrima, 100,20),20);
        Double quantidadeGer = DecimalUtil.multiplicar(quantidadeConvertidaGer,DecimalUtil.dividir(peMateriaPrima, 100,20),20);

        // When DecimalUtil yields null, 0.0 is stored instead, so the item never holds a null
        // quantity.
        item.setQuantidade(quantidade == null ? 0.0 : quantidade);
        item.setQuantidadeGer(quantidadeGer == null ? 0.0 : quantidadeGer);

        item.setUnidadeMedida(unidadeMedidaMP);
        item.setUnidadeMedidaGer(unidadeMedidaGerMP);

        return item;
    }

}

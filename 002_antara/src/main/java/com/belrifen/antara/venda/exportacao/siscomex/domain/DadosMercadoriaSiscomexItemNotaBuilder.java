/*
 * Turns the values of an ItemNotaGroupValueExtractor into a new DadosMercadoriaSiscomex holding
 * exactly one DadosMercadoriaItemSiscomex. build fills the header fields and calls buildItens,
 * which wraps the line from buildItemMercadoria in a fresh list. The line receives a reference to
 * the header before it is returned. Each build call reads the extractor again and creates new
 * objects.
 */
package com.belrifen.antara.venda.exportacao.siscomex.domain;

import com.belrifen.antara.enums.SimNao;

import java.util.ArrayList;
import java.util.List;

public class DadosMercadoriaSiscomexItemNotaBuilder {

    private ItemNotaGroupValueExtractor valueExtractor;

    public DadosMercadoriaSiscomexItemNotaBuilder(ItemNotaGroupValueExtractor valueExtractor) {
        this.valueExtractor = valueExtractor;
    }

    public DadosMercadoriaSiscomex build(){
        DadosMercadoriaSiscomex dadosMercadoria = new DadosMercadoriaSiscomex();
        dadosMercadoria.setMercadoriaDestaque(valueExtractor.getNrNcm());
        dadosMercadoria.setPrazoPagamento(valueExtractor.getPrazoPagamento());
        // The empty list is replaced on the next line; buildItens reads nothing from it.
        dadosMercadoria.setItensMercadorias(new ArrayList<>());
        dadosMercadoria.setItensMercadorias(this.buildItens(dadosMercadoria));
        dadosMercadoria.setCondicaoFabricante(SimNao.SIM);
        dadosMercadoria.setDescricaoUnmeComercial(valueExtractor.getDescricaoUnmeComercial());
        dadosMercadoria.setUsuarioStamp(valueExtractor.getNmUsuario());
        return dadosMercadoria;
    }

    private List<DadosMercadoriaItemSiscomex> buildItens(DadosMercadoriaSiscomex dadosMercadoria) {
        List<DadosMercadoriaItemSiscomex> itensMercadorias = new ArrayList<>();
        itensMercadorias.add(this.buildItemMercadoria(dadosMercadoria));
        return itensMercadorias;
    }

    private DadosMercadoriaItemSiscomex buildItemMercadoria(DadosMercadoriaSiscomex dadosMercadoria) {
        DadosMercadoriaItemSiscomex itemMercadoria = new DadosMercadoriaItemSiscomex();
        itemMercadoria.setDescricao(valueExtractor.getDescricaoFormatted());
        itemMercadoria.setQuantidadeComercializada(valueExtractor.getTotalQtItem());
        itemMercadoria.setQuantidadeEstatistica(valueExtractor.getTotalQtItemGer());
        itemMercadoria.setNumeroPesoLiquido(valueExtractor.getPesoNotaCliente());
        itemMercadoria.setVlCondicaoVenda(valueExtractor.getVlTotalItens());
        // Both sale and embarkation values come from getVlTotalItens, so each Venda ratio on the
        // line equals its Embarque counterpart.
        itemMercadoria.setVlLocalEmbarque(valueExtractor.getVlTotalItens());
        itemMercadoria.setUsuarioStamp(valueExtractor.getNmUsuario());
        itemMercadoria.setDadosMercadoriaSiscomex(dadosMercadoria);
        return itemMercadoria;
    }
}

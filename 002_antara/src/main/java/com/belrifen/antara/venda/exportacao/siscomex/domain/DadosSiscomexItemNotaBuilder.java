/*
 * Builds DadosSiscomex records from one group of customer-note items. build splits the group into
 * batches by the length of their joined descriptions, and buildDados turns each batch into one
 * record. For each batch, a single ItemNotaGroupValueExtractor supplies the totals and importer
 * data used by the general data, merchandise and manufacturer sections. The enquadramento,
 * drawback and CCPTC/CCROM sections start empty or set to NAO. Each section gets a back-reference
 * to its parent record and the user name passed to the constructor, which every record from this
 * builder shares.
 */
package com.belrifen.antara.venda.exportacao.siscomex.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.venda.exportacao.domain.InvoiceExportacao;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class DadosSiscomexItemNotaBuilder {


    private InvoiceExportacao invoiceExportacao;

    private String nmUsuario;

    private RegistroExportacaoSiscomex lastRegistroSiscomex;

    public DadosSiscomexItemNotaBuilder(InvoiceExportacao invoiceExportacao, RegistroExportacaoSiscomex lastRegistroSiscomex, String nmUsuario) {
        this.invoiceExportacao = invoiceExportacao;
        this.lastRegistroSiscomex = lastRegistroSiscomex;
        this.nmUsuario = nmUsuario;
    }

    /**
     * An empty list gives an empty result. A null description on any item makes concat throw
     * NullPointerException.
     */
    public List<DadosSiscomex> build(List<ItemNotaCliente> listItens) {
        List<DadosSiscomex> listDadosSiscomexPorItem = new ArrayList<>();
        List<ItemNotaCliente> itensNotasParaItemMercadoria = new ArrayList<>();
        String txItemMercadoria = "";
        Iterator<ItemNotaCliente> iterator = listItens.iterator();
        // groups the items so that their joined descriptions stay within 730 characters
        while (iterator.hasNext()) {
            ItemNotaCliente itemNota = iterator.next();
            if (txItemMercadoria.length() > 0) {
                txItemMercadoria = txItemMercadoria.concat(" | ");
            }
            txItemMercadoria = txItemMercadoria.concat(itemNota.getTxItem());
            // The batch so far is emitted without the current item, and the text restarts with
            // that item alone. Because of the non-empty check, an item whose own text already
            // passes 730 still forms a batch by itself. Example: texts of 400, 300 and 100
            // characters give running lengths 400, then 703, then 806, so the first two items form
            // one record and the third forms another.
            if (txItemMercadoria.length() > 730 && !itensNotasParaItemMercadoria.isEmpty()) {
                listDadosSiscomexPorItem.add(buildDados(itensNotasParaItemMercadoria));
                itensNotasParaItemMercadoria.clear();
                txItemMercadoria = itemNota.getTxItem();
            }
            // The last item is added before the final batch is emitted, so every item ends up in
            // exactly one record.
            if (!iterator.hasNext()) {
                itensNotasParaItemMercadoria.add(itemNota);
                listDadosSiscomexPorItem.add(buildDados(itensNotasParaItemMercadoria));
            }
            else {
                itensNotasParaItemMercadoria.add(itemNota);
            }
        }
        return listDadosSiscomexPorItem;
    }

    private DadosSiscomex buildDados(List<ItemNotaCliente> listItens) {
        // One extractor is created per batch, so the totals read below cover only this batch's
        // items.
        ItemNotaGroupValueExtractor valueExtractor = new ItemNotaGroupValueExtractor(listItens, lastRegistroSiscomex, nmUsuario);
        DadosSiscomex dados = new DadosSiscomex();
        dados.setCnpjExportador(invoiceExportacao.getEmpresa().getNrCnpjCpf());
        dados.setAdicaoReLote(SimNao.NAO);

        EnquadramentoSiscomex enquadramentoSisc = buildEnquadramento();
        enquadramentoSisc.setDadosSiscomex(dados);
        dados.setEnquadramento(enquadramentoSisc);

        DadosGeraisSiscomex dadosGerais = buildDadosGerais(valueExtractor);
        dadosGerais.setDadosSiscomex(dados);
        dados.setDadosGerais(dadosGerais);

        DadosMercadoriaSiscomex dadosMercadorias = new DadosMercadoriaSiscomexItemNotaBuilder(valueExtractor).build();
        dadosMercadorias.setDadosSiscomex(dados);
        dados.setDadosMercadoria(dadosMercadorias);

        DrawbackSiscomex drawback = buildDrawback();
        drawback.setDadosSiscomex(dados);
        dados.setDrawback(drawback);

        CcptcCcromSiscomex ccptcCcrom = buildCcptcCcrom();
        ccptcCcrom.setDadosSiscomex(dados);
        dados.setCcptcCcrom(ccptcCcrom);

        List<FabricanteSiscomex> fabricante = buildFabricante(valueExtractor);
        fabricante.forEach(fabr -> fabr.setDadosSiscomex(dados));
        dados.setFabricantes(fabricante);

        // A new list is needed because build clears and refills the list it passes here for the
        // next batch; the copy keeps this record's own items.
        dados.setItensNotasClientes(new ArrayList<>());
        dados.getItensNotasClientes().addAll(listItens);
        dados.setUsuarioStamp(valueExtractor.getNmUsuario());
        return dados;
    }

    private CcptcCcromSiscomex buildCcptcCcrom() {
        CcptcCcromSiscomex ccptcCcromSiscomex = new CcptcCcromSiscomex();
        ccptcCcromSiscomex.setIndicadorCcptc(SimNao.NAO);
        ccptcCcromSiscomex.setIndicadorCcrom(SimNao.NAO);
        ccptcCcromSiscomex.setIndicadorInsumoCcptc(SimNao.NAO);
        ccptcCcromSiscomex.setInsumoCcptc(new ArrayList<>());
        ccptcCcromSiscomex.setUsuarioStamp(nmUsuario);
        return ccptcCcromSiscomex;
    }

    /**
     * Always a single manufacturer, the exporting company itself, carrying its state code and this
     * batch's quantity, net weight and value.
     */
    private List<FabricanteSiscomex> buildFabricante(ItemNotaGroupValueExtractor valueExtractor) {
        FabricanteSiscomex fabricante = new FabricanteSiscomex();
        fabricante.setCpfCnpj(invoiceExportacao.getEmpresa().getNrCnpjCpf());
        fabricante.setSiglaUfFabricante(invoiceExportacao.getEmpresa().getCidade().getUnidadeFederativa().getCdUnidadeFederativa());
        fabricante.setQtdeEstatisticaFabric(valueExtractor.getTotalQtItemGer());
        fabricante.setPesoLiquidoFabricante(valueExtractor.getPesoNotaCliente());
        fabricante.setValorMoedaLocalEmbarque(valueExtractor.getVlTotalItens());
        fabricante.setUsuarioStamp(nmUsuario);
        return new ArrayList<>(Arrays.asList(fabricante));
    }

    private EnquadramentoSiscomex buildEnquadramento() {
        EnquadramentoSiscomex enquadramento = new EnquadramentoSiscomex();
        enquadramento.setEnquadramentosItens(new ArrayList<>());
        enquadramento.setUsuarioStamp(nmUsuario);
        return enquadramento;
    }

    private DadosGeraisSiscomex buildDadosGerais(ItemNotaGroupValueExtractor valueExtractor) {
        DadosGeraisSiscomex dadosGerais = new DadosGeraisSiscomex();
        dadosGerais.setEnderecoImportador(valueExtractor.getEnderecoCliente());
        dadosGerais.setNomeImportador(valueExtractor.getNmRazaoSocialCliente());
        dadosGerais.setPaisImportador(valueExtractor.getLastPaisImportador());
        dadosGerais.setPaisDestino(valueExtractor.getLastPaisDestino());
        dadosGerais.setMoeda(valueExtractor.getLastMoeda());
        dadosGerais.setOrgaoRfDespacho(valueExtractor.getLastOrgaoRfDespacho());
        dadosGerais.setOrgaoRfEmbarque(valueExtractor.getLastOrgaoRfEmbarque());
        dadosGerais.setCondicaoVenda(valueExtractor.getLastCondicaoVenda());
        dadosGerais.setModalidadePagamento(valueExtractor.getLastModalidadePagamento());
        // The whole batch value counts as both covered and consigned, while the uncovered and
        // financed amounts are fixed at zero.
        Double vlTotalItens = valueExtractor.getVlTotalItens();
        dadosGerais.setVlComCobertura(vlTotalItens);
        dadosGerais.setVlConsignado(vlTotalItens);
        dadosGerais.setVlSemCobertura(0d);
        dadosGerais.setVlFinanciamento(0d);
        dadosGerais.setUsuarioStamp(nmUsuario);
        return dadosGerais;
    }

    private DrawbackSiscomex buildDrawback() {
        DrawbackSiscomex drawback = new DrawbackSiscomex();
        drawback.setNotasFiscais(new ArrayList<>());
        drawback.setUsuarioStamp(nmUsuario);
        return drawback;
    }
}

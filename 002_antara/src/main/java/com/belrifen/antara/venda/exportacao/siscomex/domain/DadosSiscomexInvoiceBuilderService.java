/*
 * Turns one export invoice into Siscomex data records. It loads the invoice, gathers the items of
 * every customer note attached to it, and groups them by NCM code, unit of measure id and the
 * other unit id. Each group goes to one shared DadosSiscomexItemNotaBuilder. The client is read
 * once from any item and used to fetch the latest RegistroExportacaoSiscomex, which the builder
 * passes on to each group's value extractor. A group may yield several records, and all of them
 * are returned in one flat list.
 */
package com.belrifen.antara.venda.exportacao.siscomex.domain;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.ClassificacaoFiscal;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.venda.exportacao.domain.InvoiceExportacao;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

@AntaraService
public class DadosSiscomexInvoiceBuilderService {

    @Resource
    private DaoManager dao;

    @Resource
    private GeraRegistroExportacaoSiscomexService geraRegistroExportacaoSiscomexService;

    /**
     * Groups are keyed by createKey, so two items share a group only when their NCM, unit id and
     * other unit id all match.
     */
    public List<DadosSiscomex> build(Integer idInvoiceExportacao, String nmUsuario) {
        InvoiceExportacao invoiceExportacao = dao.load(InvoiceExportacao.class, idInvoiceExportacao);
        Map<GenericKey, List<ItemNotaCliente>> mapItens = invoiceExportacao
                .getNotasFiscais()
                .stream()
                .flatMap(nofi -> nofi.getNotaCliente().getItensNotasClientes().stream())
                .map(itnc -> itnc)
                .collect(Collectors.groupingBy(itnc -> createKey(itnc)));
        return buildDadosInvoice(invoiceExportacao, mapItens, nmUsuario);
    }

    private GenericKey createKey(ItemNotaCliente itemNota) {
        dao.initialize(itemNota.getProduto());
        Produto produto = itemNota.getProduto();
        // The item's own fiscal classification wins and the product's is only the fallback, so
        // items of the same product can land in different groups.
        ClassificacaoFiscal classFisc = itemNota.getClassificacaoFiscal() != null ? itemNota.getClassificacaoFiscal() : produto.getClassificacaoFiscal();
        Integer idUnme = itemNota.getUnidadeMedida().getIdUnidadeMedida();
        Integer idUnge = itemNota.getUnidadeMedidaGer().getIdUnidadeMedida();
        return new GenericKey(new Object[] {classFisc.getNrNcm(), idUnme, idUnge});
    }

    private List<DadosSiscomex> buildDadosInvoice(InvoiceExportacao invoiceExportacao, Map<GenericKey, List<ItemNotaCliente>> mapItens, String nmUsuario) {
        // groupingBy never creates an empty list, so the filter keeps the first group it meets. If
        // the invoice has no items at all, findAny is empty and get throws NoSuchElementException.
        Pessoa cliente = mapItens.values().stream().filter(itens -> itens.size() > 0).findAny().get().get(0).getNotaCliente().getPessoa();
        RegistroExportacaoSiscomex lastRegistroSiscomex = geraRegistroExportacaoSiscomexService.getLastRegistroSiscomex(cliente);
        List<DadosSiscomex> dadosSiscomex = new ArrayList<>();
        DadosSiscomexItemNotaBuilder builder = new DadosSiscomexItemNotaBuilder(invoiceExportacao, lastRegistroSiscomex, nmUsuario);
        // Records come out in the map's iteration order, not in the order the items appear on the
        // invoice.
        mapItens.keySet().forEach(key -> {
            List<ItemNotaCliente> listItens = mapItens.get(key);
            dadosSiscomex.addAll(builder.build(listItens));
        });
        return dadosSiscomex;
    }
}

/*
 * Turns one item view into a single pipe-delimited text line of 39 columns, taking the view's
 * values in a fixed order and inserting one always-empty column after the payment method.
 */
package com.belrifen.antara.fiscal.nota.builder;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

class ItemNotaFiscalMexicoExportBuilder {

    /**
     * The line starts and ends with a pipe. With every getter returning null, the result is 40
     * pipes: StringUtils.join writes each null as empty and puts 38 separators between 39 columns,
     * and the two outer pipes are added around them.
     */
    public String build(ItemExportacaoNotaFiscalMexicoView view) {
        List<String> campos = new ArrayList<>();
        campos.add(view.getNrNotaFiscal());
        campos.add(view.getNrSerie());
        campos.add(view.getRazaoSocial());
        campos.add(view.getCnpj());
        campos.add(view.getPais());
        campos.add(view.getUnidadeFederativa());
        campos.add(view.getMunicipio());
        campos.add(view.getCidade());
        campos.add(view.getEndereco());
        campos.add(view.getNrExterno());
        campos.add(view.getNrInterno());
        campos.add(view.getBairro());
        campos.add(view.getCep());
        campos.add(view.getData());
        campos.add(view.getUnidadeMedida());
        campos.add(view.getQuantidade());
        campos.add(view.getPreco());
        campos.add(view.getTxItemNotaFiscal());
        campos.add(view.getPeIVA());
        campos.add(view.getStatus());
        campos.add(view.getPeDesconto());
        campos.add(view.getPeIEPS());
        campos.add(view.getPeISR());
        campos.add(view.getPeIVARetenido());
        campos.add(view.getTxObservacaoNotaFiscal());
        campos.add(view.getNmIndiceEconomico());
        campos.add(view.getSiglaIndiceEconomico());
        campos.add(view.getTipoCambio());
        campos.add(view.getModalidadePagamento());
        campos.add(view.getCondicaoPagamento());
        campos.add(view.getMetodoPagamento());
        // Fixed empty column 32; removing it would shift contaCorrente and every later value one
        // column to the left.
        campos.add("");
        campos.add(view.getContaCorrente());
        campos.add(view.getLocalExpedicao());
        campos.add(view.getRegimeFiscal());
        campos.add(view.getNrNotaFiscalOriginal());
        campos.add(view.getNrSerieNotaOriginal());
        campos.add(view.getDataNotaOriginal());
        campos.add(view.getTotalNotaOriginal());
        // Values are joined without escaping, so a pipe inside any value would add a column.
        return "|" + StringUtils.join(campos, "|") + "|";
    }

}

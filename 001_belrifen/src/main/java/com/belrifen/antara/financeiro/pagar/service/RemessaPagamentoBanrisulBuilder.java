/*
 * Builds the Banrisul remittance file as one string: a file header, then up to two batches, one
 * for titulos whose barcode starts with the Banrisul code and one for all others, and finally a
 * file trailer. Each batch is written as header, J detail and trailer, and a batch is skipped when
 * its list is empty. A running record count drives the total passed to the file trailer.
 */
package com.belrifen.antara.financeiro.pagar.service;

import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.pagar.domain.ParametroPagamentoEscritural;
import com.belrifen.antara.financeiro.pagar.domain.RemessaPagamento;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.pagar.service.remessa.banrisul.PagForBanrisulOutrosBancosRegisterDetalheHeader;
import com.belrifen.antara.financeiro.pagar.service.remessa.banrisul.PagForBanrisulRegisterDetalheHeader;
import com.belrifen.antara.financeiro.pagar.service.remessa.banrisul.PagForBanrisulRegisterDetalheJ;
import com.belrifen.antara.financeiro.pagar.service.remessa.banrisul.PagForBanrisulRegisterDetalheSuperHeader;
import com.belrifen.antara.financeiro.pagar.service.remessa.banrisul.PagForBanrisulRegisterDetalheTrailer;
import com.belrifen.antara.financeiro.pagar.service.remessa.banrisul.PagForBanrisulRegisterHeader;
import com.belrifen.antara.financeiro.pagar.service.remessa.banrisul.PagForBanrisulRegisterTrailer;
import com.belrifen.antara.financeiro.pagar.service.remessa.banrisul.PagForRemessaBanrisulUtil;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.util.ArrayList;
import java.util.List;

public class RemessaPagamentoBanrisulBuilder implements RemessaPagamentoBuilder {

    @Override
    public String generate(RemessaPagamentoParameter parameters) {

        Empresa empresa = parameters.getEmpresa();
        ParametroPagamentoEscritural parametro = parameters.getParametro();
        RemessaPagamento remessaPagamento = parameters.getRemessaPagamento();
        IndiceEconomico indice = parameters.getIndice();
        ContaCorrente contaCorrente = remessaPagamento.getContaCorrente();

        // Counts header and trailer records only; detail records are added at the end from the
        // size of the whole titulo list.
        Integer nrRegistros = new Integer(0);

        // Both extractions split the list by the same test, so each titulo lands in exactly one of
        // them and their sizes sum to the full list size.
        List<TituloParcelaPagar> titulosBanrisul = extraiTitulosBanrisul(parameters.getListTitulos());
        List<TituloParcelaPagar> titulosOutrosBancos = extraiTitulosOutrosBancos(parameters.getListTitulos());
        // This one util instance is handed to every register built below.
        PagForRemessaBanrisulUtil banrisulUtil = new PagForRemessaBanrisulUtil();

        PagForBanrisulRegisterHeader headerArquivo = new PagForBanrisulRegisterHeader(empresa, parametro);
        nrRegistros++; /// registro tipo 0 - header de arquvo

        StringBuilder builder = new StringBuilder();
        builder.append(headerArquivo.toString());

        // The Banrisul batch is appended first, so when both lists are non-empty it comes before
        // the other-bank batch in the file.
        if (CollectionsUtil.isNotEmpty(titulosBanrisul)) {
            PagForBanrisulRegisterDetalheSuperHeader headerLoteBanrisul =
                    new PagForBanrisulRegisterDetalheHeader(empresa, remessaPagamento, parametro, banrisulUtil);
            nrRegistros++; /// registro tipo 1 - header de lote

            PagForBanrisulRegisterDetalheJ detalheBanrisul =
                    new PagForBanrisulRegisterDetalheJ(contaCorrente, indice, titulosBanrisul, banrisulUtil, remessaPagamento);

            PagForBanrisulRegisterDetalheTrailer trailerLoteBanrisul =
                    new PagForBanrisulRegisterDetalheTrailer(contaCorrente, indice, titulosBanrisul, banrisulUtil);
            nrRegistros++; /// registro tipo 5 - trailer de lote

            builder.append(headerLoteBanrisul.toString());
            builder.append(detalheBanrisul.toString());
            builder.append(trailerLoteBanrisul.toString());
        }

        // The other-bank batch uses its own header class but the same J detail and trailer classes
        // as the Banrisul batch.
        if (CollectionsUtil.isNotEmpty(titulosOutrosBancos)) {

            PagForBanrisulRegisterDetalheSuperHeader headerLoteOutrosBancos =
                    new PagForBanrisulOutrosBancosRegisterDetalheHeader(empresa, remessaPagamento, parametro, banrisulUtil);
            nrRegistros++; /// registro tipo 1 - header de lote

            PagForBanrisulRegisterDetalheJ detalheOutrosBancos =
                    new PagForBanrisulRegisterDetalheJ(contaCorrente, indice, titulosOutrosBancos, banrisulUtil, remessaPagamento);

            PagForBanrisulRegisterDetalheTrailer trailerLoteOutrosBancos =
                    new PagForBanrisulRegisterDetalheTrailer(contaCorrente, indice, titulosOutrosBancos, banrisulUtil);
            nrRegistros++; /// registro tipo 5 - trailer de lote

            builder.append(headerLoteOutrosBancos.toString());
            builder.append(detalheOutrosBancos.toString());
            builder.append(trailerLoteOutrosBancos.toString());
        }

        // Counts the file trailer itself. Example: 3 Banrisul and 2 other titulos give 1 + 2 + 2 +
        // 1 = 6 header and trailer records, and the trailer receives 6 + 5 = 11; with only 4
        // Banrisul titulos it receives 1 + 2 + 1 + 4 = 8.
        nrRegistros++;
        PagForBanrisulRegisterTrailer trailerArquivo =
                new PagForBanrisulRegisterTrailer(nrRegistros + parameters.getListTitulos().size(), contaCorrente, banrisulUtil);
        builder.append(trailerArquivo.toString());
        return builder.toString();
    }

    /**
     * Keeps titulos that fail the Banrisul test, which includes those with a missing or too short
     * barcode.
     */
    private List<TituloParcelaPagar> extraiTitulosOutrosBancos(List<TituloParcelaPagar> listTitulos) {
        List<TituloParcelaPagar> titulosOutrosBancos = new ArrayList<>();
        for (TituloParcelaPagar tituloParcelaPagar : listTitulos) {
            if (!isBanrisul(tituloParcelaPagar)) {
                titulosOutrosBancos.add(tituloParcelaPagar);
            }
        }
        return titulosOutrosBancos;
    }

    /**
     * Keeps, in input order, titulos whose barcode starts with 041.
     */
    private List<TituloParcelaPagar> extraiTitulosBanrisul(List<TituloParcelaPagar> listTitulos) {
        List<TituloParcelaPagar> titulosBanrisul = new ArrayList<>();
        for (TituloParcelaPagar tituloParcelaPagar : listTitulos) {
            if (isBanrisul(tituloParcelaPagar)) {
                titulosBanrisul.add(tituloParcelaPagar);
            }
        }
        return titulosBanrisul;
    }

    /**
     * Reads the first three barcode characters; a null barcode or one shorter than three
     * characters raises an exception that is caught and treated as not Banrisul.
     */
    private boolean isBanrisul(TituloParcelaPagar tituloParcelaPagar) {
        try {
            String cdPortador = tituloParcelaPagar.getTxBarra().substring(0, 3);
            return "041".equals(cdPortador);
        } catch (Exception e) {
            return false;
        }
    }
}

/*
 * Renders segment A detail records, one per installment listed in the dto, joined by
 * LineWriterPagCobEscritural. Each record takes bank, batch and sequence from the dto, the payee's
 * bank, agency and account from the supplier, and the amount as the installment balance in the
 * dto's index. Agency and account strings are split on '-' into base number and check digits by
 * the three public helpers.
 */
package com.belrifen.antara.financeiro.pagar.pagamentoEscritural;

import com.belrifen.antara.enums.FormaLancamento;
import com.belrifen.antara.financeiro.LineWriterPagCobEscritural;
import com.belrifen.antara.financeiro.RegistroPagCobEscritural;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.Portador;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

import java.util.List;

public class PagForRegisterDetalheA extends RegistroPagCobEscritural {
    private List<TituloParcelaPagar> listTitulosPagar;
    private SegmentoDetalheDTO dto;

    public PagForRegisterDetalheA(SegmentoDetalheDTO dto) {
        this.dto = dto;
        this.listTitulosPagar = dto.titulos();
    }

    @Override
    public String toString() {
        // A new writer per call, keyed by the dto's bank code, so each toString renders every
        // installment again.
        LineWriterPagCobEscritural writer = new LineWriterPagCobEscritural(dto.portador().getCdPortador());

        for (TituloParcelaPagar parcelaPagar : this.listTitulosPagar) {
            boolean naoTemIdx = CollectionsUtil.isEmpty(parcelaPagar.getTitulosParcelasPagarIdx());
            // Amount is the installment's balance for dto.indice(), later written in a 15-wide
            // numeric field.
            Double vlPagamento = naoTemIdx ? parcelaPagar.getSaldoTitulo(dto.indice()) : parcelaPagar.getSaldoTitulo(dto.indice());

            // The payment modality must supply a launch form: its clearing code fills the camara
            // column, and DOC or TED also set the natureza and destination columns below.
            FormaLancamento formaLancamento = parcelaPagar.getModalidadePagamento().getFormaLancamento();

            Pessoa fornecedor = parcelaPagar.getTituloPagar().getFornecedor();
            Portador portador = fornecedor.getPortador();

            String contaCorrente = fornecedor.getContaCorrente();
            // With agency '0123-4' the base '0123' fills the 5-wide agency field and '4' the check
            // digit; with no '-' the digit is null.
            String codigoAgenciaFormatado = getCodigoAgenciaFormatado(fornecedor.getAgencia());
            String digitoVerificador = getDigitoVerificador(fornecedor.getAgencia());

            // For account '12345-6-7' the account digit is '6' and the agency-account digit '7';
            // one dash leaves the second null, none leaves both null.
            String digitoVerificadorContaCorrente = getDigitoVerificador(contaCorrente);
            String digitoVerificadorAgContaCorrente = getDigitoVerificadorAgConta(contaCorrente);


            writer.appendColumn(EscrituralHelper.formatNumeric(dto.portador().getCdPortador(), 3), "");     //COD BANCO
            writer.appendColumn(this.dto.getLote(), "");                                // Lote
            writer.appendColumn(EscrituralHelper.formatNumeric("3", 1), "3");                //Tipo Registro
            // Sequence comes from dto.nextIndex() rather than a local counter, so numbering
            // depends on the dto's state and on the order records sharing it are rendered.
            writer.appendColumn(EscrituralHelper.formatNumeric(this.dto.nextIndex(), 5), ""); // Num. Sequencial Lote
            writer.appendColumn(EscrituralHelper.formatText("A", 1), "A");                  //Segmento Lote
            // A null movement type falls back to '7' and a null instruction to '23'.
            String dmTipoMovimento = this.dto.remessaPagamento().getDmTipoMovimento() != null ?  this.dto.remessaPagamento().getDmTipoMovimento() : "7";
            writer.appendColumn(EscrituralHelper.formatText( dmTipoMovimento,1), "");    //Tipo Movimento
            String dmInstrucaoMovimento = this.dto.remessaPagamento().getDmInstrucaoMovimento() != null ?  this.dto.remessaPagamento().getDmInstrucaoMovimento() : "23";
            writer.appendColumn(EscrituralHelper.formatText(dmInstrucaoMovimento, 2), "");        //C. Move. Remessa
            writer.appendColumn(EscrituralHelper.formatText(formaLancamento.getCdCamaraCentralizadora(),3), "");      //cod camara

            writer.appendColumn(EscrituralHelper.formatNumeric(portador.getCdPortador(), 3), ""); //COD BANCO FORN
            writer.appendColumn(EscrituralHelper.formatNumeric(codigoAgenciaFormatado, 5), "");        //Agencia
            writer.appendColumn(EscrituralHelper.formatText(digitoVerificador, 1), "");
            // Written as text of width 12 from the part before the first '-', so the check digits
            // go only in the following fields.
            writer.appendColumn(EscrituralHelper.formatText(getCodigoAgenciaFormatado(contaCorrente), 12), "");                                       //Conta
            writer.appendColumn(EscrituralHelper.formatText(digitoVerificadorContaCorrente, 1), "");
            writer.appendColumn(EscrituralHelper.formatText(digitoVerificadorAgContaCorrente, 1), "");

            writer.appendColumn(EscrituralHelper.formatText(fornecedor.getNmRazaoSocial(), 30), "");
            writer.appendColumn(EscrituralHelper.formatText(parcelaPagar.getIdTituloParcelaPagar().toString(), 20), "");
            writer.appendColumn(EscrituralHelper.formatLocalDate(parcelaPagar.getDtVencimento(), 8), "");
            writer.appendColumn(EscrituralHelper.formatText(parcelaPagar.getTituloPagar().getIndiceEconomico().getMoeda().getCdMoedaISO4217(), 3), ""); //Tipo Moeda
            writer.appendColumn(EscrituralHelper.formatNumeric(0, 15), "");        //Qtde Moeda

            writer.appendColumn(EscrituralHelper.formatNumeric(vlPagamento, 15), "");        //Valor Pagamento
            writer.appendColumn(EscrituralHelper.formatText(" ", 20), "");           // Nosso Numero
            writer.appendColumn(EscrituralHelper.formatNumeric(0, 8), "");        //Data Real
            writer.appendColumn(EscrituralHelper.formatNumeric(0, 15), "");        //Valor real
            writer.appendColumn(EscrituralHelper.formatText(" ", 40), "");        //Informação

            // Only DOC gets natureza '01' and only TED gets destination '00010'; any other form
            // leaves both blank.
            writer.appendColumn(EscrituralHelper.formatText(FormaLancamento.DOC.equals(formaLancamento) ? "01": " ", 2), "");                   //natureza
            writer.appendColumn(EscrituralHelper.formatText(FormaLancamento.TED.equals(formaLancamento) ? "00010"  : " ", 5), "");   // dest YYYSSS
            writer.appendColumn(EscrituralHelper.formatText(" ", 2), "");        //Criterio Print
            writer.appendColumn(EscrituralHelper.formatText(" ", 3), "");    //cod ocor
            writer.appendColumn(EscrituralHelper.formatText("0", 1), "");         //Avisos
            writer.appendColumn(EscrituralHelper.formatText(" ", 10), "");         //uso fb
            // Ends this installment's record; all records come back together through
            // toStringSemQuebraLinha.
            writer.addDelimitador();
        }
        return writer.toStringSemQuebraLinha();
    }

    /**
     * Returns the text before the first '-', e.g. '0123-4' gives '0123'; '-' alone splits to an
     * empty array and is returned unchanged, and null throws NullPointerException.
     */
    public String getCodigoAgenciaFormatado(String cdAgencia) {

        String[] partes = cdAgencia.split("-");

        if (partes.length > 0) {
            return partes[0];
        } else {
            return cdAgencia;
        }

    }

    /**
     * Returns the second part, e.g. '12345-6' gives '6'; '12345-' gives null because split drops
     * trailing empty parts.
     */
    public String getDigitoVerificador(String codigo) {

        String[] partes = codigo.split("-");

        if (partes.length > 1) {
            return partes[1];
        } else {
            return null;
        }

    }


    /**
     * Returns the third part, e.g. '12345-6-7' gives '7', or null with fewer than two dashes.
     */
    public String getDigitoVerificadorAgConta(String codigo) {

        String[] partes = codigo.split("-");

        if (partes.length > 2) {
            return partes[2];
        } else {
            return null;
        }

    }

    @Override
    public String getIdentificador() {
        return "DL";
    }


}

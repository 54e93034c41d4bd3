/*
 * Writes one SINCO row of outgoing-note header data for each element of the given list. Each row
 * holds the document key, the customer, the dates, the note totals, transport details, a
 * cancellation flag, a payment-term flag and the observation. It ends with six layout fields
 * filled from REGISTRO_NAO_UTILIZADO_NO_ANTARA. Values pass through EscrituralHelper into a
 * LineWriterSinco. Unlike the other records, each row is closed by appending a CR LF pair through
 * appendColumn.
 */
package com.belrifen.antara.fiscal.sinco.register;

import com.belrifen.antara.fiscal.sinco.view.ItemNotaEscritaSincoView;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

import java.util.List;

public class SaidasSinco extends RegistroSinco {

    private List<ItemNotaEscritaSincoView> notasSaidaEscrita;

    public SaidasSinco( List<ItemNotaEscritaSincoView> notasSaidaEscrita) {
      this.notasSaidaEscrita = notasSaidaEscrita;
    }

    @Override
    public String toString()  {
        LineWriterSinco writer = new LineWriterSinco();

        for (ItemNotaEscritaSincoView itemEscritaFiscal : notasSaidaEscrita) {

            writer.appendColumn(EscrituralHelper.formatText(itemEscritaFiscal.getEntradaSaida().getValue(), 1));
            writer.appendColumn(EscrituralHelper.formatText(itemEscritaFiscal.getModeloDocumento().getValue(), 2));
            writer.appendColumn(EscrituralHelper.formatText(itemEscritaFiscal.getNrSerieNotaFiscal(), 5));

            writer.appendColumn(EscrituralHelper.formatNumeric(itemEscritaFiscal.getNrNotaFiscal(), 9));
            writer.appendColumn(EscrituralHelper.formatLocalDate(itemEscritaFiscal.getDtEmissao(), 8));
            // The person code is turned to text with toString, so every element must carry one.
            writer.appendColumn(EscrituralHelper.formatText(itemEscritaFiscal.getCdPessoa().toString(), 14));

            writer.appendColumn(EscrituralHelper.formatLocalDate(itemEscritaFiscal.getDtEntradaSaida(), 8));
            writer.appendColumn(EscrituralHelper.formatNumeric(itemEscritaFiscal.getVlMercadoriasNota(), 17));
            writer.appendColumn(EscrituralHelper.formatNumeric(itemEscritaFiscal.getVlDescontoAcrescimoNota(), 17));
            writer.appendColumn(EscrituralHelper.formatNumeric(itemEscritaFiscal.getVlFreteNota(), 17));

            writer.appendColumn(EscrituralHelper.formatNumeric( itemEscritaFiscal.getVlSeguroNota(), 17));   //NF.VL_SEGURO_NOTA
            // Two amount columns in this row are always written as zero; this one and the one
            // after the IPI value.
            writer.appendColumn(EscrituralHelper.formatNumeric( new Double(0.0) , 17));
            writer.appendColumn(EscrituralHelper.formatNumeric( itemEscritaFiscal.getVlIpi() , 17));
            writer.appendColumn(EscrituralHelper.formatNumeric( new Double(0.0) , 17));
            writer.appendColumn(EscrituralHelper.formatNumeric(itemEscritaFiscal.getVlTotalNota(), 17));


            // Fields the layout asks for but this system does not fill all pass the shared
            // constant from RegistroSinco.
            writer.appendColumn(EscrituralHelper.formatText(REGISTRO_NAO_UTILIZADO_NO_ANTARA, 14)); //Número do CNPJ ou do CPF do substituto tributário

            writer.appendColumn(EscrituralHelper.formatText(itemEscritaFiscal.getTxViaTransporte(), 15)); //NF.VIA_TRANSPORTE
            writer.appendColumn(EscrituralHelper.formatText(itemEscritaFiscal.getCdPessoaTransportadoraAsString(), 14)); //NF.CD_PESSOA_TRANSPORTADORA
            writer.appendColumn(EscrituralHelper.formatNumeric(itemEscritaFiscal.getQtVolumes(), 17));
            writer.appendColumn(EscrituralHelper.formatText(itemEscritaFiscal.getTxEspecie(), 10)); //NF.TX_ESPECIE
            writer.appendColumn(EscrituralHelper.formatNumeric(itemEscritaFiscal.getQtPesoBruto(), 17));
            writer.appendColumn(EscrituralHelper.formatNumeric(itemEscritaFiscal.getQtPesoLiquido(), 17));
            writer.appendColumn(EscrituralHelper.formatText(itemEscritaFiscal.getNmTipoFrete(), 3));
            writer.appendColumn(EscrituralHelper.formatText(itemEscritaFiscal.getNrPlacaVeiculo(), 15));
            // getDmSituacaoNota must not be null because equals is called on it. A value of "1" is
            // written as "N", and anything else, such as "2", is written as "S".
            writer.appendColumn(EscrituralHelper.formatText(itemEscritaFiscal.getDmSituacaoNota().equals("1") ? "N" : "S", 1));  // NF.DM_SITUACAO_NOTA
            // An average payment term of 30 writes "2" (deferred payment). A term of 0 or any
            // negative number writes "1" (cash payment). The term must not be null because
            // intValue is called on it.
            writer.appendColumn(EscrituralHelper.formatText(itemEscritaFiscal.getNrPrazoMedioCondicaoPagamento().intValue() > 0 ? "2" : "1", 1));  // 1-vista 2-aprazo

            writer.appendColumn(EscrituralHelper.formatText(itemEscritaFiscal.getTxObservacaoNota(), 45));


            // Campos do layout não preenchidos
            writer.appendColumn(EscrituralHelper.formatText(REGISTRO_NAO_UTILIZADO_NO_ANTARA, 50));
            writer.appendColumn(EscrituralHelper.formatText(REGISTRO_NAO_UTILIZADO_NO_ANTARA, 2));
            writer.appendColumn(EscrituralHelper.formatText(REGISTRO_NAO_UTILIZADO_NO_ANTARA, 5));
            // The two numeric placeholder columns, of widths 9 and 8, receive the same String
            // constant through formatNumeric.
            writer.appendColumn(EscrituralHelper.formatNumeric(REGISTRO_NAO_UTILIZADO_NO_ANTARA, 9));
            writer.appendColumn(EscrituralHelper.formatNumeric(REGISTRO_NAO_UTILIZADO_NO_ANTARA, 8));
            writer.appendColumn(EscrituralHelper.formatText(REGISTRO_NAO_UTILIZADO_NO_ANTARA, 14));
            // The row is closed by a literal CR LF passed as a column, not by quebraLinha as in
            // the other records.
            writer.appendColumn("\r\n");


        }

        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "431";
    }

}

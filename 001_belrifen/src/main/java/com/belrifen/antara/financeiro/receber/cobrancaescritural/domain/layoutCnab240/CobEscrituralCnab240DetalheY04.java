/*
 * Builds the segment Y detail line with the payer's e-mail and one phone whose type code is "C".
 * The constructor picks that phone once from the Pessoa's phone list and reads the portador code
 * from the account. toString writes the portador code, the fixed batch 0001, the caller's sequence
 * number, the fixed "03" column, the e-mail, the DDD and the phone number, and the widths add up
 * to 240 (3+4+1+5+1+1+2+2+50+2+8+161).
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutCnab240;

import com.belrifen.antara.financeiro.LineWriterPagCobEscritural;
import com.belrifen.antara.financeiro.RegistroPagCobEscritural;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.TelefonePessoa;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

import java.util.List;

public class CobEscrituralCnab240DetalheY04 extends RegistroPagCobEscritural {

    private Pessoa			cliente;
    /**
     * Position of this line inside the batch, set by the caller and written in 5 columns.
     */
    private Integer         index;
    private TelefonePessoa  telefonePessoa;
    private Integer         cdPortador;

    /**
     * The payer's phone list is walked here, so it must be non-null, and the account must have an
     * agency and a portador.
     */
    public CobEscrituralCnab240DetalheY04(ContaCorrente contaCorrente,Pessoa cliente, Integer index) {
        this.cliente = cliente;
        this.index = index;
        this.telefonePessoa = getTelefoneCelular(cliente.getTelefonesPessoas());
        this.cdPortador = contaCorrente.getAgencia().getPortador().getCdPortador();
    }

    @Override
    public String toString() {

        LineWriterPagCobEscritural lineWriter = new LineWriterPagCobEscritural(cdPortador);

        lineWriter.appendColumn(EscrituralHelper.formatNumeric(cdPortador,3), "");                                  // 1 - Código do Banco (03)
        lineWriter.appendColumn(EscrituralHelper.formatNumeric("0001",4), "");                                                                 //2  - Lote de Serviço
        lineWriter.appendColumn(EscrituralHelper.formatNumeric("3",1), "3");                                                                           //3  - Tipo de Registro
        lineWriter.appendColumn(EscrituralHelper.formatNumeric(index,5), "3");                                 // 4  - Nr.Sequencial do Registro no Lote
        lineWriter.appendColumn(EscrituralHelper.formatText("Y",1), "Y");                                                    //5 - Código Segmento do Registro Detalhe (Y)
        lineWriter.appendColumn(EscrituralHelper.formatText("",1), "");                                                       //6 - Reservado (uso Banco)
        lineWriter.appendColumn(EscrituralHelper.formatNumeric("01",2), "");            //7 - Código de Movimento (01 - Remessa)
        lineWriter.appendColumn(EscrituralHelper.formatNumeric("03",2), "03");                                 //8  - Código do Registro Header ("03")
        lineWriter.appendColumn(EscrituralHelper.formatText(cliente.getTxEmail(),50), "");            // 9 - e-mail
        // With no matching phone, both the DDD and the number columns get an empty string.
        lineWriter.appendColumn(EscrituralHelper.formatNumeric((telefonePessoa != null) ? telefonePessoa.getDDD() : "", 2), "");   // 10 - DDD
        lineWriter.appendColumn(EscrituralHelper.formatNumeric((telefonePessoa != null) ? telefonePessoa.buscaApenasNrTelefone() : "", 8), "");  //11 - Telefone
        lineWriter.appendColumn(EscrituralHelper.formatText("",161), "");                                           //12 - Brancos


        return lineWriter.toString();
    }

    @Override
    public String getIdentificador() {
        return "DL";
    }

    /**
     * Returns the first entry whose type equals "C", or null when none matches or the list is
     * empty; every entry must have a non-null type, because equals is called on it.
     */
    private TelefonePessoa getTelefoneCelular(List<TelefonePessoa> telefonesPessoa) {
        for (TelefonePessoa telefonePessoa :
                telefonesPessoa) {
            if(telefonePessoa.getDmTipoTelefone().equals("C")){
                return telefonePessoa;
            }
        }
        return null;
    }
}

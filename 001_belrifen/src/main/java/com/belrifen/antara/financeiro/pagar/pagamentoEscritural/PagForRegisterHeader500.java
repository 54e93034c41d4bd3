/*
 * Builds the file header record of a payment remittance from the paying company, the remittance
 * and the bank payment parameters. The constructor computes every field eagerly, including the
 * recording date and time read from the clock at construction. toString only concatenates those
 * fields in position order and ends the line with a newline, so calling it twice returns the same
 * text. No state is shared with other classes.
 */
package com.belrifen.antara.financeiro.pagar.pagamentoEscritural;

import com.belrifen.antara.financeiro.pagar.domain.ParametroPagamentoEscritural;
import com.belrifen.antara.financeiro.pagar.domain.RemessaPagamento;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

import org.joda.time.LocalDateTime;

public class PagForRegisterHeader500 {

    private String idRegistro = "0"; // 1
    private String codComunicacao; // 2-9
    private String dmTipoInscricaoEmpresaPagadora; // 10
    private String cnpjEmpresaPagadora; // 11-19
    private String cnpjFilial; // 20-23
    private String cnpjControle; // 24-25
    private String razaoSocialEmpresaPagadora; // 26-65
    private String dmTipoServico; // 66-67
    private String cdOrigemArquivo; // 68
    private String nrRemessa; // 69-73
    private String nrRetorno; // 74-78
    private String dtGravacaoArquivo; // 79-86
    private String horaGravacaoArquivo; // 87-92
    private String densidade; // 93-97
    private String unDensidade; // 98-100
    private String idModuloMicro; // 101-105
    private String dmTipoProcessamento; // 106
    private String txUsoEmpresa; // 107-180
    private String txUsoBanco; // 181-260
    private String txUsoBanco2;// 261-477
    private String nrListaDebito; // 478-486
    private String txUsoBanco3; // 487-494
    private String nrSeqRegistro; // 495-500


    public PagForRegisterHeader500(Empresa p_empresa, RemessaPagamento p_remessa, ParametroPagamentoEscritural p_parametro){

        codComunicacao = EscrituralHelper.formatNumeric(p_parametro.getNrContratoBanco(),8);
        String p_nrCNPJEmpresaPagadora = p_empresa.getNrCnpjCpf();
        // The registration type is chosen from the length of the number: 11 characters gives "1",
        // 14 or 15 gives "2", and any other length gives "3".
        dmTipoInscricaoEmpresaPagadora =  (p_nrCNPJEmpresaPagadora.length() == 11 )?"1": (p_nrCNPJEmpresaPagadora.length() == 14 || p_nrCNPJEmpresaPagadora.length() == 15) ? "2" : "3";

        // A CPF fills the 9 positions of 11-19 with its 9 base digits; otherwise a leading zero pads
        // the 8-digit root to those 9 positions. Any number shorter than 8 characters throws here.
        cnpjEmpresaPagadora = ("1".equals(dmTipoInscricaoEmpresaPagadora)) ? p_nrCNPJEmpresaPagadora.substring(0,9) : "0"+p_nrCNPJEmpresaPagadora.substring(0,8);
        // Example for type "2" with "12345678000195": root "012345678", branch "0001", check
        // digits "95". For type "1" with "12345678909": root "123456789", branch "0000", check
        // digits "09". Types "1" and "3" both take the check digits from indexes 9 to 11, so such
        // a number needs at least 11 characters.
        cnpjFilial = ("2".equals(dmTipoInscricaoEmpresaPagadora)) ? p_nrCNPJEmpresaPagadora.substring(8,12) : "0000";
        cnpjControle = ("2".equals(dmTipoInscricaoEmpresaPagadora)) ? p_nrCNPJEmpresaPagadora.substring(12,14) :  p_nrCNPJEmpresaPagadora.substring(9,11);

        razaoSocialEmpresaPagadora = EscrituralHelper.formatText(p_empresa.getNmRazaoSocial(),40);

        // Service type, file origin and return number are fixed; the remittance number is the only
        // sequence value taken from input.
        dmTipoServico = "20";
        cdOrigemArquivo = "1";
        nrRemessa = EscrituralHelper.formatNumeric(p_remessa.getNrRemessa().toString(),5);
        nrRetorno="00000";

        // The no-argument Joda LocalDateTime reads the clock once in the JVM default time zone.
        // The date and time are then assembled as year-month-day and hour-minute-second.
        LocalDateTime localDateTime = new LocalDateTime();
        String ano = EscrituralHelper.formatNumeric(localDateTime.getYear(),4);
        String mes = EscrituralHelper.formatNumeric(localDateTime.getMonthOfYear(),2);
        String dia = EscrituralHelper.formatNumeric(localDateTime.getDayOfMonth(),2);
        String horas = EscrituralHelper.formatNumeric(localDateTime.getHourOfDay(),2);
        String minutos = EscrituralHelper.formatNumeric(localDateTime.getMinuteOfHour(),2);
        String segundos = EscrituralHelper.formatNumeric(localDateTime.getSecondOfMinute(),2);

        dtGravacaoArquivo = ano+mes+dia;
        horaGravacaoArquivo = horas+minutos+segundos;

        // Blank and zero fillers keep the later fields at their annotated positions.
        densidade = EscrituralHelper.formatText(" ", 5); // 93-97
        unDensidade =  EscrituralHelper.formatText(" ", 3); // 98-100
        idModuloMicro =  EscrituralHelper.formatText(" ", 5); // 101-105
        dmTipoProcessamento = "0"; // 106
        txUsoEmpresa = EscrituralHelper.formatText(" ", 74); // 107-180
        txUsoBanco = EscrituralHelper.formatText(" ", 80); // 181-260
        txUsoBanco2 =  EscrituralHelper.formatText(" ", 217);// 261-477
        nrListaDebito =  EscrituralHelper.formatNumeric("0", 9); // 478-486
        txUsoBanco3 =  EscrituralHelper.formatText(" ", 8); // 487-494
        // The header is the first record of the file, so its sequence number is fixed.
        nrSeqRegistro = "000001"; // 495-500

    }

    @Override
    public String toString(){
        // Append order defines the positions, so moving a field or changing its width shifts every
        // later position.
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(idRegistro).append(codComunicacao);
        strBuilder.append(dmTipoInscricaoEmpresaPagadora).append(cnpjEmpresaPagadora);
        strBuilder.append(cnpjFilial).append(cnpjControle);
        strBuilder.append(razaoSocialEmpresaPagadora).append(dmTipoServico);
        strBuilder.append(cdOrigemArquivo).append(nrRemessa).append(nrRetorno);
        strBuilder.append(dtGravacaoArquivo).append(horaGravacaoArquivo);
        strBuilder.append(densidade).append(unDensidade).append(idModuloMicro).append(dmTipoProcessamento);
        strBuilder.append(txUsoEmpresa).append(txUsoBanco).append(txUsoBanco2);
        strBuilder.append(nrListaDebito).append(txUsoBanco3).append(nrSeqRegistro).append("\n");
        return strBuilder.toString();
    }
}

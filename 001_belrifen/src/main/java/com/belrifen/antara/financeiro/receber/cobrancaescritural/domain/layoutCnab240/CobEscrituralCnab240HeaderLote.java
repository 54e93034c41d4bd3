/*
 * Builds one fixed-width CNAB 240 lot header line for a collection remittance. The constructor
 * reads the remittance, its collection parameters and the company up front. toString then writes
 * the columns in layout order through LineWriterPagCobEscritural, which is keyed by the bank code.
 * The column widths add up to 240. getIdentificador tags the record as "HL", and the matching lot
 * trailer is tagged "TL".
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutCnab240;

import com.belrifen.antara.financeiro.LineWriterPagCobEscritural;
import com.belrifen.antara.financeiro.RegistroPagCobEscritural;
import com.belrifen.antara.financeiro.domain.Agencia;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.IdentificaPortador;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.ParametroCobrancaEscritural;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobranca;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

import org.apache.commons.lang.StringUtils;

public class CobEscrituralCnab240HeaderLote extends RegistroPagCobEscritural {

    private Empresa empresa;
    private Agencia agencia;
    private Integer cdPortador;
    private ContaCorrente contaCorrente;
    private RemessaCobranca remessaCobranca;
    private ParametroCobrancaEscritural parametro;
    private String nrConvenioBoleto;
    private String nrConvenioBoletoDetalhe;
    private String nrCarteira;
    private Boolean isRemessaComBoleto;

    public CobEscrituralCnab240HeaderLote(
            final Empresa empresa,
            final RemessaCobranca remessaCobranca,
            final Boolean isRemessaComBoleto) {
        // The remittance's account is read first only to reach the bank code and the branch. The
        // field is replaced at the end of the constructor by the parameter's account, and that one
        // is what toString writes. A null anywhere in either chain throws a NullPointerException
        // here rather than during formatting.
        this.contaCorrente = remessaCobranca.getContaCorrente();
        this.cdPortador = contaCorrente.getAgencia().getPortador().getCdPortador();
        this.agencia = contaCorrente.getAgencia();
        this.remessaCobranca = remessaCobranca;
        this.empresa = empresa;
        this.parametro = remessaCobranca.getParametroCobrancaEscritural();
        this.nrConvenioBoleto = parametro.getNrConvenioBoleto();
        this.nrConvenioBoletoDetalhe = parametro.getNrConvenioDetalheBoleto();
        this.nrCarteira = parametro.getCarteiraCobranca().getCdCarteiraCobranca();
        // This overwrites the value set from the remittance. The account number, its check digit
        // and the isBancoBrasil test in toString therefore use the collection parameter's account,
        // while agencia and cdPortador stay those of the remittance's account.
        this.contaCorrente = parametro.getContaCorrente();
        this.isRemessaComBoleto = isRemessaComBoleto;
    }

    @Override
    public String toString() {
        LineWriterPagCobEscritural writer = new LineWriterPagCobEscritural(cdPortador);
        // The bank code goes in 3 digits, then the lot number fixed at 0001. The lot trailer also
        // writes lot 1, so both records carry the same lot number.
        writer.appendColumn(EscrituralHelper.formatNumeric(cdPortador, 3),"");
        writer.appendColumn(EscrituralHelper.formatNumeric("0001", 4),"");
        writer.appendColumn(EscrituralHelper.formatNumeric("1", 1),"1");
        writer.appendColumn(EscrituralHelper.formatText("R", 1),"C");
        writer.appendColumn(EscrituralHelper.formatNumeric("01", 2),"01");
        // Two positions: "00" when IdentificaPortador.isBancoBrasil accepts the account, otherwise
        // blank text of width 2.
        writer.appendColumn(EscrituralHelper.formatText(IdentificaPortador.isBancoBrasil(contaCorrente) ? "00" : "", 2),"");
        writer.appendColumn(EscrituralHelper.formatNumeric("045", 3),"045");
        writer.appendColumn(EscrituralHelper.formatText(" ", 1),"" +
                " ");
        writer.appendColumn(EscrituralHelper.formatNumeric("2", 1),"");
        writer.appendColumn(EscrituralHelper.formatNumeric(empresa.getNrCnpjCpf(), 15),"");
        // With a boleto agreement number, the 20-position field is assembled from pieces of 9, 4,
        // 2, 3 and 2 characters. For example, agreement "123456789", wallet "17" and detail "019"
        // give "123456789001417019" plus two spaces, exactly 20. A null, empty or whitespace-only
        // agreement falls back to the parameter's plain agreement number.
        if (StringUtils.isNotBlank(nrConvenioBoleto)) {
            String cdConvenio = "";
            cdConvenio += StrUtil.lpad(nrConvenioBoleto,9,"0");
            cdConvenio += "0014";
            cdConvenio += StrUtil.lpad(nrCarteira,2,"0");
            cdConvenio += StrUtil.lpad(nrConvenioBoletoDetalhe,3,"0");
            cdConvenio += "  ";
            writer.appendColumn(EscrituralHelper.formatText(cdConvenio, 20),"");
        } else {
            writer.appendColumn(EscrituralHelper.formatText(parametro.getNrConvenio(), 20),"");
        }
        // The branch code and digit come from the remittance's account branch, while the account
        // number and digit that follow come from the parameter's account.
        writer.appendColumn(EscrituralHelper.formatNumeric(agencia.getCodigoAgenciaFormatado(), 5),"");
        writer.appendColumn(EscrituralHelper.formatText(agencia.getDigitoVerificadorAgencia(), 1),"");
        writer.appendColumn(EscrituralHelper.formatNumeric(contaCorrente.getNrContaCorrenteFormatado(), 12),"");
        writer.appendColumn(EscrituralHelper.formatText(contaCorrente.getDigitoVerificadorContaCorrente(), 1),"");
        // A single raw blank, not passed through a formatter, fills the one position between the
        // account check digit and the company name.
        writer.appendColumn(" ","");
        writer.appendColumn(EscrituralHelper.formatText(empresa.getNmRazaoSocial(), 30),"");
        // Two 40-position blank text fields follow the 30-position company name.
        writer.appendColumn(EscrituralHelper.formatText("", 40),"");
        writer.appendColumn(EscrituralHelper.formatText("", 40),"");
        // The remittance number takes 8 digits and its date 8 positions. After them, an empty
        // 8-position numeric field and 33 blank text positions bring the width to 240.
        writer.appendColumn(EscrituralHelper.formatNumeric(remessaCobranca.getNrRemessa(), 8),"");
        writer.appendColumn(EscrituralHelper.formatLocalDate(remessaCobranca.getDtRemessa(), 8),"");
        writer.appendColumn(EscrituralHelper.formatNumeric("", 8),"");
        writer.appendColumn(EscrituralHelper.formatText("", 33),"");
        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "HL";
    }
}

/*
 * Builds the batch header line of an Itaú 240-position remittance file for one company and
 * checking account. The constructor copies the company, account, agency, remittance number and
 * holder code out of its arguments. toString then writes the fixed columns in order through a
 * LineWriterPagCobEscritural, and getIdentificador tags the record as "HL".
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutItau;

import com.belrifen.antara.financeiro.LineWriterPagCobEscritural;
import com.belrifen.antara.financeiro.RegistroPagCobEscritural;
import com.belrifen.antara.financeiro.domain.Agencia;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.ParametroCobrancaEscritural;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

import org.joda.time.LocalDate;

//ITAU
public class CobEscrituralItau240HeaderLote extends RegistroPagCobEscritural {

    private Empresa empresa;
    private Agencia agencia;
    private ContaCorrente contaCorrente;
    private Integer cdPortador;
    private Integer nrSequencial;

    /**
     * Reads the agency and the holder code through contaCorrente.getAgencia(), so the account must
     * already carry an agency with a holder. The remittance number from the parameter becomes the
     * batch sequence written later.
     */
    public CobEscrituralItau240HeaderLote(Empresa empresa, ContaCorrente contaCorrente, ParametroCobrancaEscritural parametro){
        this.agencia = contaCorrente.getAgencia();
        this.contaCorrente = contaCorrente;
        this.empresa = empresa;
        this.nrSequencial = parametro.getNrRemessa();
        this.cdPortador = contaCorrente.getAgencia().getPortador().getCdPortador();
    }

    @Override
    public String toString() {
        // The column widths passed below add up to 240
        // (3+4+1+1+2+2+3+1+1+15+20+1+4+1+7+5+1+1+30+80+8+8+8+33), so adding, removing or resizing
        // a column changes the length of the line.
        LineWriterPagCobEscritural writer = new LineWriterPagCobEscritural(this.cdPortador);
        writer.appendColumn(EscrituralHelper.formatNumeric("341", 3), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("0001", 4), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("1", 1), "1");
        writer.appendColumn(EscrituralHelper.formatText("R", 1), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("01", 2), "01");
        writer.appendColumn(EscrituralHelper.formatNumeric("", 2), "00");
        writer.appendColumn(EscrituralHelper.formatNumeric("030", 3), "030");
        writer.appendColumn(EscrituralHelper.formatText(" ", 1), " ");
        writer.appendColumn(EscrituralHelper.formatNumeric("2", 1), "");
        // The company's CNPJ or CPF goes into a 15-digit numeric column.
        writer.appendColumn(EscrituralHelper.formatNumeric(this.empresa.getNrCnpjCpf(), 15), "");
        writer.appendColumn(EscrituralHelper.formatText("", 20), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("0", 1), "0");
        writer.appendColumn(EscrituralHelper.formatNumeric(this.agencia.getCodigoAgenciaFormatado(), 4), "");
        writer.appendColumn(EscrituralHelper.formatText("", 1), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("0", 7), "0");
        writer.appendColumn(EscrituralHelper.formatNumeric(this.contaCorrente.getNrContaCorrenteFormatado(), 5), "");
        writer.appendColumn(EscrituralHelper.formatText("", 1), "");
        writer.appendColumn(EscrituralHelper.formatNumeric(this.contaCorrente.getDigitoVerificadorContaCorrente(), 1), "");
        writer.appendColumn(EscrituralHelper.formatText(this.empresa.getNmRazaoSocial(), 30), "");
        writer.appendColumn(EscrituralHelper.formatText("", 80), "");
        // Remittance number taken from the parameter in the constructor, padded to 8 digits.
        writer.appendColumn(EscrituralHelper.formatNumeric(this.nrSequencial, 8), "");
        // Both date columns take today's date when toString runs, not a stored date, so calls made
        // on different days produce different lines.
        writer.appendColumn(EscrituralHelper.formatLocalDate(new LocalDate(), 8), "");
        writer.appendColumn(EscrituralHelper.formatLocalDate(new LocalDate(), 8), "");
        writer.appendColumn(EscrituralHelper.formatText("", 33), "");

        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "HL";
    }

}

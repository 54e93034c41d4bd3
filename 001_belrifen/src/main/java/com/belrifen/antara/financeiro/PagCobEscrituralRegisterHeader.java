/*
 * Builds the fixed-width header line of an electronic payment or collection file from a company,
 * its bank account and a file parameter. Each constructor copies the parameter's agreement
 * numbers, sequence number and account. Then init derives the bank holder and agency from that
 * account. toString assembles the columns in a fixed order through LineWriterPagCobEscritural, and
 * by the declared widths the line totals 240 characters. getIdentificador tags the line as "HA".
 */
package com.belrifen.antara.financeiro;

import com.belrifen.antara.financeiro.domain.Agencia;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.pagar.domain.ParametroPagamentoEscritural;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.CarteiraCobranca;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.ParametroCobrancaEscritural;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Portador;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

public class PagCobEscrituralRegisterHeader extends RegistroPagCobEscritural {

	private Empresa empresa;
	private Agencia agencia;
	private Portador portador;
	private ContaCorrente contaCorrente;
	private CarteiraCobranca carteiraCobranca;
	
	/**
	 * Agreement fields stay null unless a constructor sets them; the payment constructor sets only
	 * nrConvenioBanco, so its header always writes the plain agreement column.
	 */
	private String nrConvenioBanco = null;
	private String nrConvenioBoleto = null;
	private String nrConvenioDetalheBoleto = null;
	private String nrCarteira = null;
	private Integer nrSequencial = null;
	private Boolean isBoletoComRegistro = false;

    /**
     * Payment variant: the account must be assigned before init, which reads its agency and
     * holder; no wallet is passed, so nrCarteira stays null.
     */
    public PagCobEscrituralRegisterHeader(Empresa empresa, ParametroPagamentoEscritural parametro) {

        this.nrConvenioBanco = parametro.getNrContratoBanco();
        this.nrSequencial = parametro.getNrRemessa();
        this.contaCorrente = parametro.getContaCorrente();
        init(empresa, contaCorrente, null);
    }
    
    public PagCobEscrituralRegisterHeader(Empresa empresa, ParametroCobrancaEscritural parametro,
	    Boolean isBoletoComRegistro) {
	this(empresa, parametro);
	this.isBoletoComRegistro = isBoletoComRegistro;
    }

    /**
     * Collection variant: the parameter's wallet must be non-null, since its code is read right
     * after init.
     */
    public PagCobEscrituralRegisterHeader(Empresa empresa, ParametroCobrancaEscritural parametro) {

        this.nrConvenioBanco = parametro.getNrConvenio();
        this.nrSequencial = parametro.getNrRemessa();
        this.nrConvenioBoleto = parametro.getNrConvenioBoleto();
        this.nrConvenioDetalheBoleto = parametro.getNrConvenioDetalheBoleto();
        
        this.carteiraCobranca = parametro.getCarteiraCobranca();
        this.contaCorrente = parametro.getContaCorrente();
        
        
        init(empresa, contaCorrente, carteiraCobranca);
        this.nrCarteira = this.carteiraCobranca.getCdCarteiraCobranca();
    }

    @Override
    public String toString() {

        // The writer is keyed by the same holder code that init stored in portador.
        LineWriterPagCobEscritural writer = new LineWriterPagCobEscritural(contaCorrente.getAgencia().getPortador().getCdPortador());

        writer.appendColumn(EscrituralHelper.formatNumeric(portador.getCdPortador(), 3), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("0000", 4), "0000");
        writer.appendColumn(EscrituralHelper.formatNumeric("0", 1), "0");
        writer.appendColumn(EscrituralHelper.formatText("", 9), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("2", 1), "");
        writer.appendColumn(EscrituralHelper.formatNumeric(empresa.getNrCnpjCpf(), 14), "");

        // With a boleto agreement the 20-character column is composed of 9 + 4 + 2 + 3 + 2
        // characters; for example agreement 1234567, wallet 17 and detail 19 give "001234567" +
        // "0014" + "17" + "019" + two spaces.
        if(StringUtils.isNotBlank(nrConvenioBoleto)){
        	String cdConvenio = "";
        	
        	cdConvenio += StrUtil.lpad(nrConvenioBoleto, 9, "0");
        	cdConvenio += "0014";
        	cdConvenio += StrUtil.lpad(nrCarteira,2,"0");
        	cdConvenio += StrUtil.lpad(nrConvenioDetalheBoleto, 3, "0");
        	cdConvenio += "  ";
        	
        	writer.appendColumn(EscrituralHelper.formatText(cdConvenio, 20), "");

        }else{
        	// Otherwise the bank agreement number fills the 20-character column as free text.
        	writer.appendColumn(EscrituralHelper.formatText(nrConvenioBanco, 20), "");
        }
            
        // Holder code 41 uses a different account layout; both branches total 20 characters
        // (5+1+3+10+1 and 5+1+12+1+1), so the later columns keep their offsets.
        if(portador.getCdPortador() == 41){
        	writer.appendColumn(EscrituralHelper.formatNumeric(agencia.getCodigoAgenciaFormatado(), 5), "");
        	writer.appendColumn(EscrituralHelper.formatNumeric("0", 1), "0");
        	writer.appendColumn(EscrituralHelper.formatNumeric("000", 3), "0");
        	writer.appendColumn(EscrituralHelper.formatNumeric(contaCorrente.getNrContaCorrenteFormatado(), 10), "");
        	writer.appendColumn(EscrituralHelper.formatNumeric("0", 1), "0");
        }else{
        	writer.appendColumn(EscrituralHelper.formatNumeric(agencia.getCodigoAgenciaFormatado(), 5), "");
        	writer.appendColumn(EscrituralHelper.formatText(agencia.getDigitoVerificadorAgencia(), 1), "");
        	writer.appendColumn(EscrituralHelper.formatNumeric(contaCorrente.getNrContaCorrenteFormatado(), 12), "");
        	writer.appendColumn(EscrituralHelper.formatText(contaCorrente.getDigitoVerificadorContaCorrente(), 1), "");
        	writer.appendColumn(" ", "");
        }

        writer.appendColumn(EscrituralHelper.formatText(empresa.getNmRazaoSocial(), 30), "");
        writer.appendColumn(EscrituralHelper.formatText(portador.getNmRazaoSocial(), 30), "");
        writer.appendColumn(EscrituralHelper.formatText("", 10), "");
        writer.appendColumn(EscrituralHelper.formatNumeric(1, 1), "");
        // Date and time are read at render time, so repeated toString calls can produce different
        // lines.
        writer.appendColumn(EscrituralHelper.formatLocalDate(new LocalDate(), 8), "");
        writer.appendColumn(EscrituralHelper.formatText(EscrituralHelper.getTimeFormatted(), 6), "");
        // The sequence number comes from the parameter's nrRemessa.
        writer.appendColumn(EscrituralHelper.formatNumeric(nrSequencial, 6), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("040", 3), "040");
        writer.appendColumn(EscrituralHelper.formatNumeric("1600", 5), "");
        writer.appendColumn(EscrituralHelper.formatText("", 20), "");
        writer.appendColumn(EscrituralHelper.formatText("", 20), "");
        // Trailing blanks close the line; all column widths sum to 240.
        writer.appendColumn(EscrituralHelper.formatText("", 29), "");

        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "HA";
    }

    /**
     * Holder and agency are taken from the account's agency, so a null account or agency fails
     * here with a NullPointerException.
     */
    private void init(Empresa empresa, ContaCorrente contaCorrente, CarteiraCobranca carteiraCobranca){
        this.empresa = empresa;
        this.portador = contaCorrente.getAgencia().getPortador();
        this.agencia = contaCorrente.getAgencia();
        this.carteiraCobranca = carteiraCobranca;
    }
}

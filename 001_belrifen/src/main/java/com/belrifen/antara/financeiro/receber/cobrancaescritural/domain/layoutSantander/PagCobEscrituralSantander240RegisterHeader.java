/*
 * Renders the file header line of a CNAB 240 collection remittance. The constructors copy
 * agreement numbers, the remittance sequence number, the wallet and the checking account out of
 * ParametroCobrancaEscritural. init then derives the bank and branch from that account. toString
 * writes company, bank and sequence data into fixed-width columns and stamps the date of
 * rendering.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutSantander;

import com.belrifen.antara.financeiro.LineWriterPagCobEscritural;
import com.belrifen.antara.financeiro.RegistroPagCobEscritural;
import com.belrifen.antara.financeiro.domain.Agencia;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.CarteiraCobranca;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.ParametroCobrancaEscritural;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Portador;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

import org.joda.time.LocalDate;

public class PagCobEscrituralSantander240RegisterHeader extends RegistroPagCobEscritural {

	private Empresa empresa;
    private Agencia agencia;
    private Portador portador;
    private ContaCorrente contaCorrente;
    private CarteiraCobranca carteiraCobranca;
    private String nrConvenioBanco;
    private String nrConvenioBoleto;
    private String nrConvenioDetalheBoleto;
    private String nrCarteira;
    private Integer nrSequencial;
    /**
     * Stays false with the two-argument constructor; the three-argument one overwrites it after
     * delegating.
     */
    private Boolean isBoletoComRegistro = false;
    /**
     * Holds the same agreement number as nrConvenioBanco and is the value written in the 15-column
     * code field.
     */
    private String codigoDeTransmissao;
	
	public PagCobEscrituralSantander240RegisterHeader(Empresa empresa, ParametroCobrancaEscritural parametro, Boolean isBoletoComRegistro) {
		// Delegation runs first, so every field taken from the parameters is set before the flag.
		this(empresa, parametro);
        this.isBoletoComRegistro = isBoletoComRegistro;
	}

    public PagCobEscrituralSantander240RegisterHeader(Empresa empresa, ParametroCobrancaEscritural parametro) {
        this.nrConvenioBanco = parametro.getNrConvenio();
        this.nrSequencial = parametro.getNrRemessa();
        this.nrConvenioBoleto = parametro.getNrConvenioBoleto();
        this.nrConvenioDetalheBoleto = parametro.getNrConvenioDetalheBoleto();
        this.carteiraCobranca = parametro.getCarteiraCobranca();
        // contaCorrente must be assigned before init, which reads its agência and portador; a null
        // account or branch fails there with NullPointerException.
        this.contaCorrente = parametro.getContaCorrente();
        init(empresa, contaCorrente, carteiraCobranca);
        // carteiraCobranca was already set from the parameters, so a null wallet fails here with
        // NullPointerException.
        this.nrCarteira = carteiraCobranca.getCdCarteiraCobranca();
        this.codigoDeTransmissao = parametro.getNrConvenio();
	}

	@Override
	public String toString() {
		// The writer gets the bank code through the account, the same Portador that init stored in
		// portador.
		LineWriterPagCobEscritural lw = new LineWriterPagCobEscritural(contaCorrente.getAgencia().getPortador().getCdPortador());

		lw.appendColumn(EscrituralHelper.formatNumeric(portador.getCdPortador(), 3), "");
		lw.appendColumn(EscrituralHelper.formatNumeric("0000", 4), "0000");
		lw.appendColumn(EscrituralHelper.formatNumeric("0", 1), "0");
		lw.appendColumn(EscrituralHelper.formatText("", 8), "");
		// The type column before the company's CNPJ/CPF is fixed at 2.
		lw.appendColumn(EscrituralHelper.formatNumeric("2", 1), "");
		lw.appendColumn(EscrituralHelper.formatNumeric(empresa.getNrCnpjCpf(), 15), "");
		lw.appendColumn(EscrituralHelper.formatText(codigoDeTransmissao, 15), "");
		lw.appendColumn(EscrituralHelper.formatText("", 25), "");
		lw.appendColumn(EscrituralHelper.formatText(empresa.getNmRazaoSocial(), 30), "");
		lw.appendColumn(EscrituralHelper.formatText(portador.getNmRazaoSocial(),30), "");
		lw.appendColumn(EscrituralHelper.formatText("",10), "");
		lw.appendColumn(EscrituralHelper.formatNumeric(1, 1), "");
        // new LocalDate() takes the current date in the default time zone each time toString runs,
        // so rendering on a later day changes this column.
        lw.appendColumn(EscrituralHelper.formatLocalDate(new LocalDate(), 8), "");// Data da gravação
		lw.appendColumn(EscrituralHelper.formatText("", 6), "");// Hora da gravação
        // Read from parametro.getNrRemessa at construction and never advanced here, so two headers
        // built from the same parameters carry the same number.
        lw.appendColumn(EscrituralHelper.formatNumeric(nrSequencial, 6), ""); // Número sequencial do arquivo
		lw.appendColumn(EscrituralHelper.formatNumeric("040", 3), "040");
		// The declared widths add up to 240, with the last 74 columns blank.
		lw.appendColumn(EscrituralHelper.formatText("", 74), "");

		return lw.toString();
	}

	@Override
	public String getIdentificador()
    {
		return "HA";
	}


	/**
	 * Stores the company and takes portador and agência from the account; carteiraCobranca is
	 * reassigned to the value the constructor already set.
	 */
	private void init(Empresa empresa, ContaCorrente contaCorrente, CarteiraCobranca carteiraCobranca) {
		this.empresa = empresa;
		this.portador = contaCorrente.getAgencia().getPortador();
		this.agencia = contaCorrente.getAgencia();
		this.carteiraCobranca = carteiraCobranca;
	}

}

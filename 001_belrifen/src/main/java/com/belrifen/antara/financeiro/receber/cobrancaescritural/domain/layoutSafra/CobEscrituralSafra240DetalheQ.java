/*
 * Builds the "Q" detail line with the payer's identity and address for one installment. The
 * constructor resolves the address once: it uses the client's billing address when there is one,
 * and otherwise the client's main address. It then derives the state code from the city. toString
 * only formats these stored values, plus the CPF/CNPJ type and number read from the client.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutSafra;

import com.belrifen.antara.financeiro.LineWriterPagCobEscritural;
import com.belrifen.antara.financeiro.RegistroPagCobEscritural;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobranca;
import com.belrifen.antara.geral.domain.Cidade;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.EnderecoCobranca;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.util.compartilhado.CnpjCpfFormatter;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

public class CobEscrituralSafra240DetalheQ extends RegistroPagCobEscritural{

	private Cidade cidade;
	private Pessoa cliente;
	private Integer nrRegistroLote;
	
	private String cdEstadoIbge;
	private String nmEndereco;
	private String nmBairro;
	private String cep;
	private String complementoCep;
	private Integer cdPortador;
	
	/**
	 * The account chain up to the bearer, and the client, must be non-null. Address values are
	 * copied into fields here, so changes to the client after construction don't appear in the
	 * line.
	 */
	public CobEscrituralSafra240DetalheQ(ContaCorrente contaCorrente, Pessoa cliente, Integer nrRegistroLote,
			RemessaCobranca remessaCobranca, Empresa empresa) {
		this.nrRegistroLote = nrRegistroLote;
		this.cliente = cliente;
		this.cdPortador = contaCorrente.getAgencia().getPortador().getCdPortador();
		EnderecoCobranca enderecoCobranca = cliente.getEnderecoCobranca();
		if (enderecoCobranca != null) {
			this.nmEndereco = enderecoCobranca.getTxEndereco();
			this.nmBairro = enderecoCobranca.getTxBairro();
			this.cep = enderecoCobranca.getPrimeirosCincoDigitosDmCep();
			this.complementoCep = enderecoCobranca.getComplementoCep();
			this.cidade = enderecoCobranca.getCidade();
			this.defineUnidadeFederativa();
		} else {
			// The fallback address is the main street with the house number added after a space
			// when the number is not blank. For example, "Rua A" and "120" give "Rua A 120".
			this.nmEndereco = cliente.getNmEndereco();
			if (cliente.getNrEndereco() != null && !cliente.getNrEndereco().trim().equals("")) {
				this.nmEndereco = this.nmEndereco + " " + cliente.getNrEndereco();
			}
			this.nmBairro = cliente.getNmBairro();
			this.cep = cliente.getPrimeirosCincoDigitosDmCep();
			this.complementoCep = cliente.getComplementoCep();
			this.cidade = cliente.getCidade();
			this.defineUnidadeFederativa();
		}
	}

	@Override
	public String toString() {
		LineWriterPagCobEscritural writer = new LineWriterPagCobEscritural(this.cdPortador);

		writer.appendColumn(EscrituralHelper.formatNumeric(this.cdPortador, 3), ""); 
		writer.appendColumn(EscrituralHelper.formatNumeric("0001", 4), "");	//lote de servico
	   
		//registro detalhe - Q
		writer.appendColumn(EscrituralHelper.formatNumeric("3", 1), "3");
		// The builder passes even numbers here (2, 4, …), always one more than the matching P
		// record.
		writer.appendColumn(EscrituralHelper.formatNumeric(this.nrRegistroLote, 5), "3");

		writer.appendColumn(EscrituralHelper.formatText("Q", 1), "Q");
		writer.appendColumn(EscrituralHelper.formatText("", 1), "");

		writer.appendColumn(EscrituralHelper.formatNumeric(1, 2), "");  //codigo de movimento
		//fim do registro detalhe - Q
		
		writer.appendColumn(EscrituralHelper.formatNumeric(CnpjCpfFormatter.isCPF(this.cliente.getDmCnpjCpf()) ? "1" : "2", 1), "");
		writer.appendColumn(EscrituralHelper.formatNumeric(this.cliente.getDmCnpjCpf(), 15), "");
		writer.appendColumn(EscrituralHelper.formatText(this.cliente.getNmRazaoSocial(), 40), "");

		writer.appendColumn(EscrituralHelper.formatText(this.nmEndereco, 40), "");
		writer.appendColumn(EscrituralHelper.formatText(this.nmBairro, 15), "");

		// Only cep is checked. When it is null or empty, both the CEP and its complement are
		// written as zeros; when it is present, the complement is passed on as it is.
		if (cep == null || cep.isEmpty()) {
			writer.appendColumn(EscrituralHelper.formatNumeric(0, 5), "0");
			writer.appendColumn(EscrituralHelper.formatNumeric(0, 3), "0");
		} else {
			writer.appendColumn(EscrituralHelper.formatNumeric(this.cep, 5), "");
			writer.appendColumn(EscrituralHelper.formatNumeric(this.complementoCep, 3), "");
		}

		// A missing city writes a single space, padded to 15 characters.
		writer.appendColumn(EscrituralHelper.formatText(this.cidade != null ? this.cidade.getNmCidade() : " ", 15), "");
		writer.appendColumn(EscrituralHelper.formatText(this.cdEstadoIbge, 2), "");
		
		// The guarantor block (type, document, name and the following fields) is written blank.
		writer.appendColumn(EscrituralHelper.formatNumeric("", 1), ""); //Codigo do Sacador Avalista
		writer.appendColumn(EscrituralHelper.formatNumeric("", 15), "");
		writer.appendColumn(EscrituralHelper.formatText("", 40), "");
		writer.appendColumn(EscrituralHelper.formatNumeric("", 3), "");
		writer.appendColumn(EscrituralHelper.formatText("", 20), "");
		writer.appendColumn(EscrituralHelper.formatText("", 8), "");
		
		return writer.toString();
	}

	@Override
	public String getIdentificador() {
		return "DL";
	}
	
	/**
	 * The state code is resolved in this order: the IBGE state code through the city's
	 * municipality, then the city's federative unit code, then an empty string when neither source
	 * or no city exists.
	 */
	private void defineUnidadeFederativa() {
		if (this.cidade != null) {
			if (this.cidade.getMunicipioIbge() != null && 
					this.cidade.getMunicipioIbge().getEstadoIbge() != null) {
				this.cdEstadoIbge = this.cidade.getMunicipioIbge().getEstadoIbge().getCdEstadoIbge();
			} else if (this.cidade.getUnidadeFederativa() != null){
				this.cdEstadoIbge = this.cidade.getUnidadeFederativa().getCdUnidadeFederativa();
			} else {
				this.cdEstadoIbge = "";
			}
		} else {
			this.cdEstadoIbge = "";
		}
	}

}

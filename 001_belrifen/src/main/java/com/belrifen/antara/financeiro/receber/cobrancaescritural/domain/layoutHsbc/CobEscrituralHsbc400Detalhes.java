/*
 * Builds the detail records of a 400-column collection remittance, one line per receivable
 * installment in the list given at construction. The constructor takes the collection parameters,
 * current account and agency from the remittance. builder() then walks the installments,
 * refreshing the per-customer address fields through setDadosCliente and the amount through
 * atribuiValoresTitulos before appending each record. Those fields are instance state overwritten
 * on every pass, so they must be set before the appends that read them. Each record ends with CRLF
 * and a sequence number that begins at 2.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutHsbc;

import com.belrifen.antara.financeiro.domain.Agencia;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.ParametroCobrancaEscritural;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobranca;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.service.StringCobrancaEscrituralParameters;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.domain.Cidade;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.EnderecoCobranca;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

import java.util.List;

public class CobEscrituralHsbc400Detalhes {

	private IndiceEconomico indice;
	private RemessaCobranca remessaCobranca;
	private ParametroCobrancaEscritural parametro;
	private List<TituloParcelaReceber> listTitulosReceber;
	private Empresa empresa;
	private Agencia agencia;
	private ContaCorrente contaCorrente;
	/**
	 * Balance of the installment being written, replaced on each pass by atribuiValoresTitulos.
	 */
	private Double vlTitulo;
	private Cidade cidade;
	/**
	 * Set by defineUnidadeFederativa; holds the empty string when no state can be found for the
	 * city.
	 */
	private String cdEstadoIbge;
	private String nmEndereco;
	private String nmBairro;
	/**
	 * Holds only the first five CEP digits; the last three are kept in complementoCep.
	 */
	private String cep;
	private String complementoCep;

	public CobEscrituralHsbc400Detalhes(StringCobrancaEscrituralParameters parameters) {
		this(parameters.getRemessaCobranca(), parameters.getIndice(), parameters.getListTitulos(), parameters.getEmpresa());
	}
	
	/**
	 * Needs a non-null remittance whose current account has an agency, because the account and
	 * agency are read from it here rather than passed in.
	 */
	public CobEscrituralHsbc400Detalhes(RemessaCobranca remessaCobranca, IndiceEconomico indice,
			List<TituloParcelaReceber> listTitulosReceber, Empresa empresa) {
		this.indice = indice;
		this.remessaCobranca = remessaCobranca;
		this.listTitulosReceber = listTitulosReceber;
		parametro = remessaCobranca.getParametroCobrancaEscritural();
		this.empresa = empresa;
		contaCorrente = remessaCobranca.getContaCorrente();
		agencia = contaCorrente.getAgencia();
	}

	/**
	 * Returns the concatenated detail lines for all installments; an empty list yields an empty
	 * string. The widths passed to the formatters add up to 400 columns per record, the same width
	 * as the header and trailer.
	 */
	public String builder() {
		StringBuilder builder = new StringBuilder();
		// The leading zeros make this an octal literal, but its value is still 2, so the first
		// detail is numbered 000002, right after the header's 000001.
		Integer nrRegistroLote = 00002;
		for (TituloParcelaReceber parcelaReceber : listTitulosReceber) {
			Pessoa cliente = parcelaReceber.getTituloReceber().getCliente();
			// Must run before the appends below, which read the address fields it sets for this
			// customer.
			setDadosCliente(cliente);
			atribuiValoresTitulos(parcelaReceber);
			builder.append(EscrituralHelper.formatNumeric("1", 1));
			builder.append(EscrituralHelper.formatNumeric("02", 2));
			builder.append(EscrituralHelper.formatNumeric(this.empresa.getNrCnpjCpf(), 14));
			builder.append(EscrituralHelper.formatNumeric(0, 1));
			builder.append(EscrituralHelper.formatNumeric(this.agencia.getCodigoAgenciaFormatado(), 4));
			builder.append(EscrituralHelper.formatNumeric("55", 2));
			builder.append(EscrituralHelper.formatNumeric(getNrContaCorrente(), 11));
			builder.append(EscrituralHelper.formatText("", 2));
			// Identifies the installment by title id and installment id; title 15 with installment
			// 40 gives "15-40", padded to 25 columns.
			builder.append(EscrituralHelper.formatText(parcelaReceber.getTituloReceber().getIdTituloReceber() + "-" + parcelaReceber.getIdTituloParcelaReceber(), 25));
			builder.append(EscrituralHelper.formatNumeric("00000000000", 11));
			builder.append(EscrituralHelper.formatNumeric("", 6));
			builder.append(EscrituralHelper.formatNumeric("", 11));
			builder.append(EscrituralHelper.formatNumeric("", 6));
			builder.append(EscrituralHelper.formatNumeric("", 11));
			builder.append(EscrituralHelper.formatNumeric(this.remessaCobranca.getCarteiraCobranca().getTipoCarteira().getValue(), 1));
			builder.append(EscrituralHelper.formatNumeric("01", 2));
			builder.append(EscrituralHelper.formatText(parcelaReceber.getTituloReceber().getNrTituloReceber().toString() + "-" + parcelaReceber.getNrParcela(), 10));
			builder.append(EscrituralHelper.formatLocalDateAnoDoisDigitos(parcelaReceber.getDtVencimento(), 6));
			// Balance computed against the economic index, formatted with width 13 and 2 decimal
			// places.
			builder.append(EscrituralHelper.formatNumericComNumeroCasasVariavel(this.vlTitulo,13,2));
			builder.append(EscrituralHelper.formatNumeric("399", 3));
			builder.append(EscrituralHelper.formatNumeric("0", 5));
			builder.append(EscrituralHelper.formatText("01", 2)); //Espécie de Título fixa: Duplicata mercantil, tipo de Título: DMI
			builder.append(EscrituralHelper.formatText("N", 1));
			builder.append(EscrituralHelper.formatLocalDateAnoDoisDigitos(parcelaReceber.getTituloReceber().getDtEmissao(), 6));
			builder.append(EscrituralHelper.formatNumeric("00", 2));
			builder.append(EscrituralHelper.formatNumeric("00", 2));
			builder.append(EscrituralHelper.formatNumericComNumeroCasasVariavel(this.parametro.getVlTaxaJuro(),13,2));
			builder.append(EscrituralHelper.formatLocalDateAnoDoisDigitos(parcelaReceber.getDtCobrarJuros(), 6));
			builder.append(EscrituralHelper.formatNumericComNumeroCasasVariavel(parcelaReceber.getVlDesconto(),13,2));
			builder.append(EscrituralHelper.formatNumeric("0", 13));
			builder.append(EscrituralHelper.formatNumeric("0", 13));			
			// Customer type "F" gives "01"; any other value, null included, gives "02".
			builder.append(EscrituralHelper.formatNumeric(getDmInscricao(cliente.getDmIdentificaPessoa()), 2));
			builder.append(EscrituralHelper.formatNumeric(cliente.getDmCnpjCpf(), 14));
			builder.append(EscrituralHelper.formatText(cliente.getNmRazaoSocial(), 40));
			builder.append(EscrituralHelper.formatText(this.nmEndereco, 38));
			builder.append(EscrituralHelper.formatText("", 2));
			builder.append(EscrituralHelper.formatText(this.nmBairro, 12));			
			// A missing or empty CEP writes both CEP parts as zero-filled numeric fields instead
			// of text.
			if (cep == null || cep.isEmpty()){
				builder.append(EscrituralHelper.formatNumeric(0, 5));
				builder.append(EscrituralHelper.formatNumeric(0, 3));
			}
			else {
				builder.append(EscrituralHelper.formatText(this.cep, 5));
				builder.append(EscrituralHelper.formatText(this.complementoCep, 3));
				}
			// A null city writes a blank name, and the state field then holds the empty string set
			// by defineUnidadeFederativa.
			builder.append(EscrituralHelper.formatText(this.cidade != null ? this.cidade.getNmCidade() : " ", 15));
			builder.append(EscrituralHelper.formatText(this.cdEstadoIbge, 2));	
			builder.append(EscrituralHelper.formatText(this.empresa.getNmRazaoSocial(), 39));
			builder.append(EscrituralHelper.formatText(" ", 1));		
			builder.append(EscrituralHelper.formatNumeric(this.parametro.getNrDiasProtesto(), 2));
			builder.append(EscrituralHelper.formatNumeric("9", 1));
			builder.append(EscrituralHelper.formatNumeric(nrRegistroLote, 6));
			builder.append("\r\n");
			// Incremented once per installment, so three installments are numbered 2, 3 and 4.
			nrRegistroLote ++;
		}
		return builder.toString();
	}

	/**
	 * Uses the billing address when the customer has one, otherwise the customer's own address
	 * fields. Both branches overwrite every address field, so nothing from the previous customer
	 * carries over.
	 */
	private void setDadosCliente(final Pessoa cliente) {
		EnderecoCobranca enderecoCobranca = cliente.getEnderecoCobranca();
		if(enderecoCobranca != null){
			this.nmEndereco = enderecoCobranca.getTxEndereco();
			this.nmBairro = enderecoCobranca.getTxBairro();
			this.cep = enderecoCobranca.getPrimeirosCincoDigitosDmCep();
			this.complementoCep = enderecoCobranca.getComplementoCep();
			this.cidade = enderecoCobranca.getCidade();
			defineUnidadeFederativa();
		}
		else {
			this.nmEndereco = cliente.getNmEndereco();
			this.nmBairro = cliente.getNmBairro();
			this.cep = cliente.getPrimeirosCincoDigitosDmCep();
			this.complementoCep = cliente.getComplementoCep();
			this.cidade = cliente.getCidade();
			defineUnidadeFederativa();
		}
	}

	private void atribuiValoresTitulos(final TituloParcelaReceber parcelaReceber) {
		// Uses the index given at construction, so every installment's balance is computed against
		// the same index.
		this.vlTitulo = parcelaReceber.getVlSaldo(indice);
	}

	/**
	 * Prefers the IBGE state code of the city's municipality, falls back to the city's federative
	 * unit code, and otherwise stores an empty string; relies on cidade having been set first.
	 */
	private void defineUnidadeFederativa() {
		if (this.cidade != null) {
			if (this.cidade.getMunicipioIbge() != null && this.cidade.getMunicipioIbge().getEstadoIbge() != null) {
				this.cdEstadoIbge = this.cidade.getMunicipioIbge().getEstadoIbge().getCdEstadoIbge();
			} else if (this.cidade.getUnidadeFederativa() != null) {
				this.cdEstadoIbge = this.cidade.getUnidadeFederativa().getCdUnidadeFederativa();
			} else {
				this.cdEstadoIbge = "";
			}
		} else {
			this.cdEstadoIbge = "";
		}
	}	
	
	private String getDmInscricao(String dmIdentificacao) {
		// Null-safe because the constant is the receiver of equals.
		return "F".equals(dmIdentificacao) ? "01" : "02";
	}

	/**
	 * Joins agency code, account number and check digit, treating each null part as empty. For
	 * agency "12", account "3456" and digit "7" it returns "1234567" for the 11-column field.
	 */
	private String getNrContaCorrente() {
		String cdAgencia = this.agencia.getCdAgencia() == null ? "" : this.agencia.getCdAgencia();
		String nrConta = this.contaCorrente.getNrContaCorrenteFormatado() == null ? "": this.contaCorrente.getNrContaCorrenteFormatado();
		String nrDigito = this.contaCorrente.getDigitoVerificadorContaCorrente() == null ? "": this.contaCorrente.getDigitoVerificadorContaCorrente();
		return cdAgencia + nrConta + nrDigito;
	}

}

/*
 * An abstract serializable base that holds the data of one weighing receipt for subclasses to
 * extend. Apart from plain getters and setters, its only logic is the product name fallback in
 * getNmProduto. Dates arrive as ready-to-print strings and are never parsed here, and the three
 * weights are stored independently.
 */
package com.belrifen.antara.transporte.domain;

import com.belrifen.antara.materiais.estoque.domain.Produto;
import java.io.Serializable;

/**
 * Fields shared by the weighing receipts printed at the gate: the weighing company, the parties of
 * the load, the dates (already formatted) and the weights.
 */
public abstract class ComprovantePesagemAbstract implements Serializable {

	private String razaoSocial;
	private String endereco;
	private String numero;
	private String cep;
	private String cidade;
	private String fornecedor;
	private String transportadora;
	private String motorista;
	private String veiculo;
	/**
	 * Optional product record, read only when no explicit product name is set.
	 */
	private Produto produto;
	/**
	 * An explicit name that, when not null, takes precedence over the product record's name.
	 */
	private String nmProduto;
	/**
	 * Dates are formatted text, so sorting or comparing them compares strings, not points in time.
	 */
	private String dataChegada;
	private String dataSaida;
	private String observacoes;
	/**
	 * pesoLiquido is not derived here from pesoBruto minus pesoTara, so callers must set all three
	 * consistently, for example 18500.0, 7200.0 and 11300.0.
	 */
	private Double pesoBruto;
	private Double pesoTara;
	private Double pesoLiquido;

	public String getRazaoSocial() {
		return razaoSocial;
	}

	public void setRazaoSocial(String razaoSocial) {
		this.razaoSocial = razaoSocial;
	}

	public String getEndereco() {
		return endereco;
	}

	public void setEndereco(String endereco) {
		this.endereco = endereco;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public String getCep() {
		return cep;
	}

	public void setCep(String cep) {
		this.cep = cep;
	}

	public String getCidade() {
		return cidade;
	}

	public void setCidade(String cidade) {
		this.cidade = cidade;
	}

	public String getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(String fornecedor) {
		this.fornecedor = fornecedor;
	}

	public String getTransportadora() {
		return transportadora;
	}

	public void setTransportadora(String transportadora) {
		this.transportadora = transportadora;
	}

	public String getMotorista() {
		return motorista;
	}

	public void setMotorista(String motorista) {
		this.motorista = motorista;
	}

	public String getVeiculo() {
		return veiculo;
	}

	public void setVeiculo(String veiculo) {
		this.veiculo = veiculo;
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	public String getDataChegada() {
		return dataChegada;
	}

	public void setDataChegada(String dataChegada) {
		this.dataChegada = dataChegada;
	}

	public String getDataSaida() {
		return dataSaida;
	}

	public void setDataSaida(String dataSaida) {
		this.dataSaida = dataSaida;
	}

	public String getObservacoes() {
		return observacoes;
	}

	public void setObservacoes(String observacoes) {
		this.observacoes = observacoes;
	}

	public Double getPesoBruto() {
		return pesoBruto;
	}

	public void setPesoBruto(Double pesoBruto) {
		this.pesoBruto = pesoBruto;
	}

	public Double getPesoTara() {
		return pesoTara;
	}

	public void setPesoTara(Double pesoTara) {
		this.pesoTara = pesoTara;
	}

	public Double getPesoLiquido() {
		return pesoLiquido;
	}

	public void setPesoLiquido(Double pesoLiquido) {
		this.pesoLiquido = pesoLiquido;
	}

	/**
	 * The name given for the product, or else the name of the product itself.
	 */
	public String getNmProduto() {
		// Only null triggers the fallback: with nmProduto null and produto set, the product's own
		// name is returned, while an empty string is returned as it is.
		if (nmProduto == null && produto != null) {
			return produto.getNmProduto();
		}
		// Reached when a name was set or there is no product, and with both null the result is
		// null.
		return nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}

}

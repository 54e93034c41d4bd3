/*
 * Plain participant data whose only behaviour is toString. toString writes every field as one
 * pipe-separated line, in the order the fields are declared.
 */
package com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain;

import java.io.Serializable;
import java.util.Objects;

/**
 * Participant of the operations (record 0150 of the accumulated credit file).
 */
public class Participante implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Fields are declared in the order toString writes them. Adding or moving one in the builder
	 * chain shifts the columns of every later field in the record.
	 */
	private Integer codigo;
	private String nome;
	private Integer codPais;
	/**
	 * cnpjCpf holds either document in one string and is written exactly as stored, punctuation
	 * included.
	 */
	private String cnpjCpf;
	private String ie;
	private String uf;
	private String cep;
	private String endereco;
	private String numero;
	private String complemento;
	private String bairro;
	private String codMunicipio;
	private String telefone;

	public Integer getCodigo() {
		return codigo;
	}

	public void setCodigo(Integer codigo) {
		this.codigo = codigo;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public Integer getCodPais() {
		return codPais;
	}

	public void setCodPais(Integer codPais) {
		this.codPais = codPais;
	}

	public String getCnpjCpf() {
		return cnpjCpf;
	}

	public void setCnpjCpf(String cnpjCpf) {
		this.cnpjCpf = cnpjCpf;
	}

	public String getIe() {
		return ie;
	}

	public void setIe(String ie) {
		this.ie = ie;
	}

	public String getUf() {
		return uf;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}

	public String getCep() {
		return cep;
	}

	public void setCep(String cep) {
		this.cep = cep;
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

	public String getComplemento() {
		return complemento;
	}

	public void setComplemento(String complemento) {
		this.complemento = complemento;
	}

	public String getBairro() {
		return bairro;
	}

	public void setBairro(String bairro) {
		this.bairro = bairro;
	}

	public String getCodMunicipio() {
		return codMunicipio;
	}

	public void setCodMunicipio(String codMunicipio) {
		this.codMunicipio = codMunicipio;
	}

	public String getTelefone() {
		return telefone;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}

	/**
	 * Renders record 0150, fields separated by "|" and ending in CRLF.
	 */
	@Override
	public String toString() {
		// Each null field becomes an empty string through Objects.toString, so every line has
		// thirteen separators and no pipe at either end. A participant with only codigo 7 and nome
		// "A" gives "0150|7|A|||||||||||" followed by CRLF. Integers are written in plain decimal
		// and strings unpadded.
		StringBuilder builder = new StringBuilder();
		builder.append("0150").append("|").append(Objects.toString(codigo, "")).append("|").append(Objects.toString(nome, "")).append("|").append(Objects.toString(codPais, "")).append("|")
				.append(Objects.toString(cnpjCpf, "")).append("|").append(Objects.toString(ie, "")).append("|").append(Objects.toString(uf, "")).append("|").append(Objects.toString(cep, "")).append("|")
				.append(Objects.toString(endereco, "")).append("|").append(Objects.toString(numero, "")).append("|").append(Objects.toString(complemento, "")).append("|").append(Objects.toString(bairro, "")).append("|")
				.append(Objects.toString(codMunicipio, "")).append("|").append(Objects.toString(telefone, "")).append("\r\n");
		return builder.toString();
	}
}

/*
 * Formats one 0300 line describing a legal basis as eleven pipe-separated columns ending in CRLF.
 * Optional text columns pass through StrUtil.nvl with an empty default. The code column goes
 * through StrUtil.lpad to width 4 with "0". Two instances are equal only when both carry a
 * non-null codigo and those codes match.
 */
package com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain;

import com.belrifen.antara.util.compartilhado.StrUtil;

import java.io.Serializable;

public class EnquadramentoOperacaoPrestacao implements Serializable {

	private String reg = new String("0300");
	private Integer codigo;
	private String descricao;
	private String anexo;
	private String artigo;
	private String inciso;
	private String alinea;
	private String paragrafo;
	private String item;
	private String letra;
	private String observacao;

	public Integer getCodigo() {
		return codigo;
	}

	public void setCodigo(Integer codigo) {
		this.codigo = codigo;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public void setArtigo(String artigo) {
		this.artigo = artigo;
	}

	/**
	 * Lets a caller replace the 0300 tag used as the first column.
	 */
	public void setReg(String reg) {
		this.reg = reg;
	}

	public void setAnexo(String anexo) {
		this.anexo = anexo;
	}

	public void setInciso(String inciso) {
		this.inciso = inciso;
	}

	public void setAlinea(String alinea) {
		this.alinea = alinea;
	}

	public void setParagrafo(String paragrafo) {
		this.paragrafo = paragrafo;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public void setLetra(String letra) {
		this.letra = letra;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	/**
	 * Identity returns true first. Otherwise a null codigo on either side makes the result false,
	 * so two distinct objects with no code are never equal. Subclasses are accepted by the
	 * instanceof test.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if ((o == null))
			return false;
		if (!(o instanceof EnquadramentoOperacaoPrestacao))
			return false;
		EnquadramentoOperacaoPrestacao castedObj = (EnquadramentoOperacaoPrestacao) o;
		if ((this.codigo != null) && (castedObj.getCodigo() != null)) {
			return (this.codigo.equals(castedObj.getCodigo()));
		}
		return false;
	}

	/**
	 * codigo must be set, since codigo.toString() throws a NullPointerException when it is null.
	 * When descricao is null the third column falls back to anexo, so anexo then appears in both
	 * the third and fourth columns. Otherwise descricao is passed through StrUtil.lpad to width 2.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(reg).append("|").append(StrUtil.lpad(codigo.toString(), 4, "0")).append("|")
				.append(descricao == null ? StrUtil.nvl(anexo, "") : StrUtil.lpad(descricao, 2, "0")).append("|")
				.append(StrUtil.nvl(anexo, "")).append("|").append(StrUtil.nvl(artigo, "")).append("|")
				.append(StrUtil.nvl(inciso, "")).append("|").append(StrUtil.nvl(alinea, "")).append("|")
				.append(StrUtil.nvl(paragrafo, "")).append("|").append(StrUtil.nvl(item, "")).append("|")
				.append(StrUtil.nvl(letra, "")).append("|").append(StrUtil.nvl(observacao, "")).append("\r\n");
		return builder.toString();
	}

	public String getDescricao() {
		return descricao;
	}

	public String getAnexo() {
		return anexo;
	}

	public String getArtigo() {
		return artigo;
	}

	public String getInciso() {
		return inciso;
	}

	public String getAlinea() {
		return alinea;
	}

	public String getParagrafo() {
		return paragrafo;
	}

	public String getItem() {
		return item;
	}

	public String getLetra() {
		return letra;
	}

	public String getObservacao() {
		return observacao;
	}
	
}

/*
 * Mutable serializable bean that carries one row of figures keyed by idInforme and idOperacao, the
 * same key pair that RetrabalhoPessoaMinuto holds. Values come in only through setters and go out
 * through getters, so every field stays null until it is set. getOrdenacao joins three padded
 * fields into a string sort key and needs nmOperacao and nrOrdemProducao to be set. toString
 * renders most fields for logging.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.util.compartilhado.StrUtil;

import java.io.Serializable;

public class Retrabalho implements Serializable {

	/**
	 * Integer key pair. toString prints neither of them, so two rows that differ only in these
	 * keys look the same in logs.
	 */
	private Integer idInforme;
	private Integer idOperacao;
	
	/**
	 * Descriptive and numeric values. Every field uses a wrapper type, so null means not set and
	 * must be checked before any unboxing arithmetic.
	 */
	private String nrPedidoCliente;
	private Integer nrOrdemProducao;
	private String txLetraAno;
	private String cdLetraEmpresa;
	private Double qtPrincipal;
	private Double qtGerencial;
	private String cdDetalheCaracteristica;
	private String nmDetalheCaracteristica;
	private String nmOperacao;
	private Double qtPeles;
	/**
	 * Integer counts, kept separate from the Double quantities. Like every other field, they start
	 * as null.
	 */
	private Integer nrVezesInforme;
	private Integer nrVezesOpOperacional;
	/**
	 * The totals are plain stored values. Nothing in this class sums them or derives them from the
	 * other fields.
	 */
	private Double totalPecas;
	private Double totalAreaRetrabalhada;
	private Double totalTempoMaquina;
	private Double totalTempoPessoa;
	
	/**
	 * Stored as given and never computed from the totals here. toString prints it as the last
	 * field.
	 */
	private Double percentual;

	/**
	 * toString never prints this field or cdDetalheCaracteristica, although both can be set and
	 * read.
	 */
	private String cdTipoOrdemProducao;
	
	public Integer getIdInforme() {
		return idInforme;
	}
	
	public void setIdInforme(Integer idInforme) {
		this.idInforme = idInforme;
	}
	
	public Integer getIdOperacao() {
		return idOperacao;
	}
	
	public void setIdOperacao(Integer idOperacao) {
		this.idOperacao = idOperacao;
	}
	
	public String getCdLetraEmpresa() {
		return cdLetraEmpresa;
	}
	
	public void setCdLetraEmpresa(String cdLetraEmpresa) {
		this.cdLetraEmpresa = cdLetraEmpresa;
	}
	
	public String getNmDetalheCaracteristica() {
		return nmDetalheCaracteristica;
	}
	
	public void setNmDetalheCaracteristica(String nmDetalheCaracteristica) {
		this.nmDetalheCaracteristica = nmDetalheCaracteristica;
	}
	
	public String getNmOperacao() {
		return nmOperacao;
	}

	public void setNmOperacao(String nmOperacao) {
		this.nmOperacao = nmOperacao;
	}

	public Integer getNrOrdemProducao() {
		return nrOrdemProducao;
	}
	
	public void setNrOrdemProducao(Integer nrOrdemProducao) {
		this.nrOrdemProducao = nrOrdemProducao;
	}
	
	public String getNrPedidoCliente() {
		return nrPedidoCliente;
	}
	
	public void setNrPedidoCliente(String nrPedidoCliente) {
		this.nrPedidoCliente = nrPedidoCliente;
	}
	
	public Integer getNrVezesInforme() {
		return nrVezesInforme;
	}
	
	public void setNrVezesInforme(Integer nrVezesInforme) {
		this.nrVezesInforme = nrVezesInforme;
	}
	
	public Integer getNrVezesOpOperacional() {
		return nrVezesOpOperacional;
	}

	public void setNrVezesOpOperacional(Integer nrVezesOpOperacional) {
		this.nrVezesOpOperacional = nrVezesOpOperacional;
	}

	public Double getQtGerencial() {
		return qtGerencial;
	}
	
	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}
	
	public Double getQtPeles() {
		return qtPeles;
	}
	
	public void setQtPeles(Double qtPeles) {
		this.qtPeles = qtPeles;
	}
	
	public Double getQtPrincipal() {
		return qtPrincipal;
	}
	
	public void setQtPrincipal(Double qtPrincipal) {
		this.qtPrincipal = qtPrincipal;
	}
	
	public Double getTotalAreaRetrabalhada() {
		return totalAreaRetrabalhada;
	}
	
	public void setTotalAreaRetrabalhada(Double totalAreaRetrabalhada) {
		this.totalAreaRetrabalhada = totalAreaRetrabalhada;
	}
	
	public Double getTotalPecas() {
		return totalPecas;
	}
	
	public void setTotalPecas(Double totalPecas) {
		this.totalPecas = totalPecas;
	}
	
	public Double getTotalTempoMaquina() {
		return totalTempoMaquina;
	}

	public void setTotalTempoMaquina(Double totalTempoMaquina) {
		this.totalTempoMaquina = totalTempoMaquina;
	}

	public String getTxLetraAno() {
		return txLetraAno;
	}
	
	public void setTxLetraAno(String txLetraAno) {
		this.txLetraAno = txLetraAno;
	}

	public Double getPercentual() {
		return percentual;
	}

	public void setPercentual(Double percentual) {
		this.percentual = percentual;
	}

	public Double getTotalTempoPessoa() {
		return totalTempoPessoa;
	}

	public void setTotalTempoPessoa(Double totalTempoPessoa) {
		this.totalTempoPessoa = totalTempoPessoa;
	}

	public String getCdTipoOrdemProducao() {
		return cdTipoOrdemProducao;
	}
	
	public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
		this.cdTipoOrdemProducao = cdTipoOrdemProducao;
	}

	public void setCdDetalheCaracteristica(String cdDetalheCaracteristica) {
		this.cdDetalheCaracteristica = cdDetalheCaracteristica;
	}

	public String getCdDetalheCaracteristica() {
		return cdDetalheCaracteristica;
	}

	/**
	 * Builds a sort key from the operation name, the detail name and the order number, in that
	 * order. Each part goes through StrUtil.lpad with width 15 and fill "0", so comparing keys
	 * orders rows by operation first, then by detail, then by order. Calling toString on a null
	 * nmOperacao or nrOrdemProducao throws NullPointerException, so both must be set before
	 * sorting. For example, order 42 supplies the text "42" as the third segment.
	 */
	public String getOrdenacao() {
		String ordenacao = StrUtil.lpad(getNmOperacao().toString(),15,"0")+
						   StrUtil.lpad(getNmDetalheCaracteristica(),15,"0")+
						   StrUtil.lpad(getNrOrdemProducao().toString(),15,"0");
		return ordenacao;
	}
	
	@Override
	public String toString() {
		// Appends label and value pairs in a fixed order. StringBuffer.append prints null values
		// as the text null.
		StringBuffer buffer = new StringBuffer();
		buffer.append( "[Retrabalho:" );
		buffer.append( " nrPedidoCliente: " ).append( nrPedidoCliente );
		buffer.append( " nrOrdemProducao: " ).append( nrOrdemProducao );
		buffer.append( " txLetraAno: " ).append( txLetraAno );
		buffer.append( " cdLetraEmpresa: " ).append( cdLetraEmpresa );
		buffer.append( " qtPrincipal: " ).append( qtPrincipal );
		buffer.append( " qtGerencial: " ).append( qtGerencial );
		buffer.append( " nmDetalheCaracteristica: " ).append( nmDetalheCaracteristica );
		buffer.append( " nmOperacao: " ).append( nmOperacao );
		buffer.append( " qtPeles: " ).append( qtPeles );
		buffer.append( " nrVezesInforme: " ).append( nrVezesInforme );
		buffer.append( " nrVezesOpOperacional: " ).append( nrVezesOpOperacional );
		buffer.append( " totalPecas: " ).append( totalPecas );
		buffer.append( " totalAreaRetrabalhada: " ).append( totalAreaRetrabalhada );
		buffer.append( " totalTempoMaquina: " ).append( totalTempoMaquina );
		buffer.append( " totalTempoPessoa: " ).append( totalTempoPessoa );
		buffer.append( " percentual: " ).append( percentual );
		buffer.append( "]" );

		return buffer.toString();
	}
	
}

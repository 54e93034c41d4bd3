/*
 * Serializable report row for one observation recorded on a production order. It combines the
 * observation's id, text, date, type and user stamp with order data such as client, company code,
 * order number and text, unit codes, two quantities and an observation count. Besides plain
 * accessors, it derives display text for the observation date and two sort-key strings. Both keys
 * start with company; one then uses date before order, the other order before date. hashCode is
 * built from five observation-related fields only.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.util.compartilhado.StrUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class OPObservacaoReportView implements Serializable,OPReportView{

	private Integer orprIdOrdemProducao;
	
	private Integer opobIdOpObservacao;
	private String opobNmObservacao;
	private LocalDate opobDtObservacao;
	
	private Integer tiobIdTipoObservacao;
	private String tiobCdTipoObservacao;
	private String tiobNmTipoObservacao;
	
	private String opobNmUsuarioStamp;
	
	private String orprNmCliente;
	private Integer orprCdEmpresa;
	private String orprTxOrdemProducao; 
	private Integer orprNrOrdemProducao;
    private String orprNmArtigo; 
    private String orprNmCor;
	private String orprNmEspessura;
	private String orprCdUnidadeMedida;
	private String orprCdUnidadeMedidaGer;
	/**
	 * Both quantities start at 0.0, so a row that is never given a quantity reports zero instead
	 * of null. A setter can still store null afterwards.
	 */
	private Double orprQtPrincipal=0d;
	private Double orprQtGerencial=0d;
	/**
	 * Stored as given. Neither the derived keys nor hashCode use this count.
	 */
	private Long quantidadeObservacoes;
	
	@Override
	public Integer getOrprIdOrdemProducao() {
		return orprIdOrdemProducao;
	}

	public void setOrprIdOrdemProducao(Integer orprIdOrdemProducao) {
		this.orprIdOrdemProducao = orprIdOrdemProducao;
	}
	
	public Integer getOpobIdOpObservacao() {
		return opobIdOpObservacao;
	}

	public void setOpobIdOpObservacao(Integer opobIdOpObservacao) {
		this.opobIdOpObservacao = opobIdOpObservacao;
	}

	public String getOpobNmObservacao() {
		return opobNmObservacao;
	}

	public void setOpobNmObservacao(String opobNmObservacao) {
		this.opobNmObservacao = opobNmObservacao;
	}

	public LocalDate getOpobDtObservacao() {
		return opobDtObservacao;
	}

	public void setOpobDtObservacao(LocalDate opobDtObservacao) {
		this.opobDtObservacao = opobDtObservacao;
	}

	public Integer getTiobIdTipoObservacao() {
		return tiobIdTipoObservacao;
	}

	public void setTiobIdTipoObservacao(Integer tiobIdTipoObservacao) {
		this.tiobIdTipoObservacao = tiobIdTipoObservacao;
	}

	public String getTiobCdTipoObservacao() {
		return tiobCdTipoObservacao;
	}

	public void setTiobCdTipoObservacao(String tiobCdTipoObservacao) {
		this.tiobCdTipoObservacao = tiobCdTipoObservacao;
	}

	public String getTiobNmTipoObservacao() {
		return tiobNmTipoObservacao;
	}

	public void setTiobNmTipoObservacao(String tiobNmTipoObservacao) {
		this.tiobNmTipoObservacao = tiobNmTipoObservacao;
	}

	public String getOpobNmUsuarioStamp() {
		return opobNmUsuarioStamp;
	}

	public void setOpobNmUsuarioStamp(String opobNmUsuarioStamp) {
		this.opobNmUsuarioStamp = opobNmUsuarioStamp;
	}
	
	public String getOrprNmCliente() {
		return orprNmCliente;
	}

	public void setOrprNmCliente(String orprNmCliente) {
		this.orprNmCliente = orprNmCliente;
	}
	
	public Integer getOrprCdEmpresa() {
		return orprCdEmpresa;
	}

	public void setOrprCdEmpresa(Integer orprCdEmpresa) {
		this.orprCdEmpresa = orprCdEmpresa;
	}

	public Integer getOrprNrOrdemProducao() {
		return orprNrOrdemProducao;
	}

	public void setOrprNrOrdemProducao(Integer orprNrOrdemProducao) {
		this.orprNrOrdemProducao = orprNrOrdemProducao;
	}
	
	public String getOrprTxOrdemProducao() {
		return orprTxOrdemProducao;
	}

	public void setOrprTxOrdemProducao(String orprTxOrdemProducao) {
		this.orprTxOrdemProducao = orprTxOrdemProducao;
	}

	public String getOrprNmArtigo() {
		return orprNmArtigo;
	}

	public void setOrprNmArtigo(String orprNmArtigo) {
		this.orprNmArtigo = orprNmArtigo;
	}

	public String getOrprNmCor() {
		return orprNmCor;
	}

	public void setOrprNmCor(String orprNmCor) {
		this.orprNmCor = orprNmCor;
	}

	public String getOrprNmEspessura() {
		return orprNmEspessura;
	}

	public void setOrprNmEspessura(String orprNmEspessura) {
		this.orprNmEspessura = orprNmEspessura;
	}
	
	public String getOrprCdUnidadeMedida() {
		return orprCdUnidadeMedida;
	}

	public void setOrprCdUnidadeMedida(String orprCdUnidadeMedida) {
		this.orprCdUnidadeMedida = orprCdUnidadeMedida;
	}
	
	public String getOrprCdUnidadeMedidaGer() {
		return orprCdUnidadeMedidaGer;
	}

	public void setOrprCdUnidadeMedidaGer(String orprCdUnidadeMedidaGer) {
		this.orprCdUnidadeMedidaGer = orprCdUnidadeMedidaGer;
	}
	
	public Double getOrprQtPrincipal() {
		return orprQtPrincipal;
	}

	public void setOrprQtPrincipal(Double orprQtPrincipal) {
		this.orprQtPrincipal = orprQtPrincipal;
	}
	
	public Double getOrprQtGerencial() {
		return orprQtGerencial;
	}

	public void setOrprQtGerencial(Double orprQtGerencial) {
		this.orprQtGerencial = orprQtGerencial;
	}
	
	/**
	 * Returns an empty string when there is no date. Otherwise it prints the date with Joda's
	 * short date style, which follows the default locale unless a locale is supplied, so the
	 * output text varies by platform locale.
	 */
	public String getOpobDtObservacaoFormatted(){
		return getOpobDtObservacao() == null ? "" : DateTimeFormat.shortDate().print(getOpobDtObservacao());
	}

	/**
	 * Folds order id, observation text, observation date, type id and user stamp with the usual
	 * multiply-by-31 scheme, and a null field adds 0. Other fields, including opobIdOpObservacao,
	 * the order data and the quantities, do not affect the value. Example: with all five fields
	 * null, the result is 31^5 = 28629151.
	 */
	@Override
	public int hashCode() {
		int hashCode = 1;
		hashCode = (31 * hashCode) + (orprIdOrdemProducao==null ? 0 : orprIdOrdemProducao.hashCode());
		hashCode = (31 * hashCode) + (opobNmObservacao==null ? 0 : opobNmObservacao.hashCode());
		hashCode = (31 * hashCode) + (opobDtObservacao==null ? 0 : opobDtObservacao.hashCode());
		hashCode = (31 * hashCode) + (tiobIdTipoObservacao==null ? 0 : tiobIdTipoObservacao.hashCode());
		hashCode = (31 * hashCode) + (opobNmUsuarioStamp==null ? 0 : opobNmUsuarioStamp.hashCode());
		return hashCode;
	}

	/**
	 * Builds a string sort key from four parts in this order: company code, observation date as
	 * yyyy-MM-dd, order id and observation id. Each part goes through StrUtil.lpad with fill "0"
	 * and widths 3, 10, 12 and 12. Concatenation order sets priority, so sorting on this key
	 * groups by company, then date, then order. A null date feeds "" into lpad, and null ids or
	 * company feed "0".
	 */
	public String getOrdenacaoPorDiaOp() {
		return
				StrUtil.lpad(getOrprCdEmpresa()==null ? "0" : getOrprCdEmpresa().toString(), 3, "0") +
				StrUtil.lpad(getOpobDtObservacao()==null ? "" : getOpobDtObservacao().toString("yyyy-MM-dd"), 10, "0") +
				StrUtil.lpad(getOrprIdOrdemProducao()==null ? "0" : getOrprIdOrdemProducao().toString(), 12, "0") +
				StrUtil.lpad(getOpobIdOpObservacao()==null ? "0" : getOpobIdOpObservacao().toString(), 12, "0");
	}
	
	/**
	 * Same four parts and widths as getOrdenacaoPorDiaOp, but the order id comes before the date.
	 * Sorting on this key keeps each order's observations together, arranged by date and then by
	 * observation id.
	 */
	public String getOrdenacaoPorOpDia() {
		return
				StrUtil.lpad(getOrprCdEmpresa()==null ? "0" : getOrprCdEmpresa().toString(), 3, "0") +
				StrUtil.lpad(getOrprIdOrdemProducao()==null ? "0" : getOrprIdOrdemProducao().toString(), 12, "0") +
				StrUtil.lpad(getOpobDtObservacao()==null ? "" : getOpobDtObservacao().toString("yyyy-MM-dd"), 10, "0") +
				StrUtil.lpad(getOpobIdOpObservacao()==null ? "0" : getOpobIdOpObservacao().toString(), 12, "0");
	}

	public Long getQuantidadeObservacoes() {
		return quantidadeObservacoes;
	}

	public void setQuantidadeObservacoes(Long quantidadeObservacoes) {
		this.quantidadeObservacoes = quantidadeObservacoes;
	}
	
	/**
	 * Produces the same text as getOpobDtObservacaoFormatted: empty without a date, otherwise the
	 * locale-dependent Joda short date.
	 */
	public String getTxOpobDtObservacao(){
		return getOpobDtObservacao() == null ? "" : DateTimeFormat.shortDate().print(getOpobDtObservacao());
	}

}

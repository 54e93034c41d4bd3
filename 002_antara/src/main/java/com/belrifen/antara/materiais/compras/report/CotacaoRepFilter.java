/*
 * Holds the criteria of the quotation reports as plain fields, filled by a screen and read by
 * report code, with no checks or defaults of its own. Every field stays null until set. Three
 * separate IndiceEconomico fields exist, one each for presentation, filtering and the company's
 * own index; each is set on its own, so they may name different indexes. ordenacao carries the
 * chosen OrdenacaoCotacaoRep sort alongside the criteria.
 */
package com.belrifen.antara.materiais.compras.report;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.TipoEstruturaGerencial;
import com.belrifen.antara.enums.OrdenacaoCotacaoRep;
import com.belrifen.antara.enums.SituacaoCotacao;
import com.belrifen.antara.enums.SituacaoCotacaoFornecedor;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.compras.domain.Cotacao;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.usuario.domain.UsuarioAntara;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Filter of the quotation reports shown in a presentation economic index: a single quotation, or
 * the company quotations of a period narrowed by index, situation, supplier, buyer, product,
 * management structure and (for released/cancelled/reopened) the user who acted.
 */
public class CotacaoRepFilter implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The company whose quotations are reported; like every field here it is null until set.
	 */
	private Empresa empresa;
	/**
	 * Start of the period, with dtFinal as its end; nothing here checks that dtInicial comes
	 * before dtFinal or that both are set together.
	 */
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	/**
	 * Index the report values are presented in, kept apart from the filtering index below.
	 */
	private IndiceEconomico indiceEconomicoApresentacao;
	/**
	 * Index used as a criterion; it can differ from the presentation index above.
	 */
	private IndiceEconomico indiceEconomicoFiltro;
	/**
	 * The company's index, held separately so report code can compare or convert against it.
	 */
	private IndiceEconomico indiceEconomicoEmpresa;
	/**
	 * A single chosen quotation; the other criteria are still held alongside it and are not
	 * cleared when it is set.
	 */
	private Cotacao cotacao;
	/**
	 * Situation of the quotation itself, while situacaoCotacaoFornecedor holds the situation of a
	 * supplier line; both can be set at once.
	 */
	private SituacaoCotacao situacaoCotacao;
	private SituacaoCotacaoFornecedor situacaoCotacaoFornecedor;
	private Pessoa fornecedor;
	private Pessoa comprador;
	private Produto produto;
	/**
	 * Type and structure are separate fields, and nothing here keeps the chosen structure
	 * consistent with the chosen type.
	 */
	private TipoEstruturaGerencial tipoEstruturaGerencial;
	private EstruturaGerencial estruturaGerencial;
	/**
	 * The user who acted on the quotation, read with the released, cancelled or reopened reports.
	 */
	private UsuarioAntara usuarioAntara;
	/**
	 * Sort choice for the report; null until the screen sets one.
	 */
	private OrdenacaoCotacaoRep ordenacao;

	public Empresa getEmpresa() {
		return empresa;
	}

	/**
	 * Plain assignment like every setter here, with no validation or change event.
	 */
	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		this.dtInicial = dtInicial;
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		this.dtFinal = dtFinal;
	}

	public IndiceEconomico getIndiceEconomicoApresentacao() {
		return indiceEconomicoApresentacao;
	}

	public void setIndiceEconomicoApresentacao(IndiceEconomico indiceEconomicoApresentacao) {
		this.indiceEconomicoApresentacao = indiceEconomicoApresentacao;
	}

	public IndiceEconomico getIndiceEconomicoFiltro() {
		return indiceEconomicoFiltro;
	}

	public void setIndiceEconomicoFiltro(IndiceEconomico indiceEconomicoFiltro) {
		this.indiceEconomicoFiltro = indiceEconomicoFiltro;
	}

	public IndiceEconomico getIndiceEconomicoEmpresa() {
		return indiceEconomicoEmpresa;
	}

	public void setIndiceEconomicoEmpresa(IndiceEconomico indiceEconomicoEmpresa) {
		this.indiceEconomicoEmpresa = indiceEconomicoEmpresa;
	}

	public Cotacao getCotacao() {
		return cotacao;
	}

	public void setCotacao(Cotacao cotacao) {
		this.cotacao = cotacao;
	}

	public SituacaoCotacao getSituacaoCotacao() {
		return situacaoCotacao;
	}

	public void setSituacaoCotacao(SituacaoCotacao situacaoCotacao) {
		this.situacaoCotacao = situacaoCotacao;
	}

	public SituacaoCotacaoFornecedor getSituacaoCotacaoFornecedor() {
		return situacaoCotacaoFornecedor;
	}

	public void setSituacaoCotacaoFornecedor(SituacaoCotacaoFornecedor situacaoCotacaoFornecedor) {
		this.situacaoCotacaoFornecedor = situacaoCotacaoFornecedor;
	}

	public Pessoa getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(Pessoa fornecedor) {
		this.fornecedor = fornecedor;
	}

	public Pessoa getComprador() {
		return comprador;
	}

	public void setComprador(Pessoa comprador) {
		this.comprador = comprador;
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	public TipoEstruturaGerencial getTipoEstruturaGerencial() {
		return tipoEstruturaGerencial;
	}

	public void setTipoEstruturaGerencial(TipoEstruturaGerencial tipoEstruturaGerencial) {
		this.tipoEstruturaGerencial = tipoEstruturaGerencial;
	}

	public EstruturaGerencial getEstruturaGerencial() {
		return estruturaGerencial;
	}

	public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
		this.estruturaGerencial = estruturaGerencial;
	}

	public UsuarioAntara getUsuarioAntara() {
		return usuarioAntara;
	}

	public void setUsuarioAntara(UsuarioAntara usuarioAntara) {
		this.usuarioAntara = usuarioAntara;
	}

	public OrdenacaoCotacaoRep getOrdenacao() {
		return ordenacao;
	}

	public void setOrdenacao(OrdenacaoCotacaoRep ordenacao) {
		this.ordenacao = ordenacao;
	}
}

/*
 * Supplies the report row for an ordinary stock movement. Document, movement type, direction and
 * date come from the linked MovimentoEstoque, and code, name and unit come from the linked
 * Produto. Quantity and value come from this class's own fields, not from the movement, so the
 * caller must fill them in. RegistroMovimentoEstoqueCouroReportView reuses all of this but reports
 * isCouro as true and no value.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import org.joda.time.LocalDate;

public class RegistroMovimentoEstoqueReportView 
	extends RegistroPCPEstoqueReportView {
	private MovimentoEstoque movimentoEstoque;
	private Produto produto;
	private Expediente expediente;
	private Batch batch;
	private Double valorMovimento;
	private Double quantidadeMovimento;

	public MovimentoEstoque getMovimentoEstoque() {
		return movimentoEstoque;
	}

	public void setMovimentoEstoque(MovimentoEstoque movimentoEstoque) {
		this.movimentoEstoque = movimentoEstoque;
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	public Expediente getExpediente() {
		return expediente;
	}

	public void setExpediente(Expediente expediente) {
		this.expediente = expediente;
	}

	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	public Double getValorMovimento() {
		return valorMovimento;
	}

	public void setValorMovimento(Double valorMovimento) {
		this.valorMovimento = valorMovimento;
	}

	public Double getQuantidadeMovimento() {
		return quantidadeMovimento;
	}

	public void setQuantidadeMovimento(Double quantidadeMovimento) {
		this.quantidadeMovimento = quantidadeMovimento;
	}

	@Override
	public String getTipoDocumento() {
		// The movement and the product must be set before any of these getters run, because they
		// are dereferenced without null checks.
		final MovimentoEstoque movimento = getMovimentoToPrintInDocumento();
		return movimento.printTipoDocumento();
	}

	@Override
	public String getNrDocumento() {
		final MovimentoEstoque movimento = getMovimentoToPrintInDocumento();
		return movimento.getNrDocumento();
	}

	/**
	 * Single point that decides which movement supplies the document labels. Both document getters
	 * go through it, so changing it changes both.
	 */
	private MovimentoEstoque getMovimentoToPrintInDocumento() {
		return getMovimentoEstoque();
	}

	@Override
	public String getTipoMovimento() {
		return getMovimentoEstoque().printTipoMovimento();
	}

	@Override
	public String getSentidoMovimento() {
		// Returns the raw direction code. The base class counts only "E" as an entry.
		return movimentoEstoque.getDmMovimento();
	}

	@Override
	public boolean isCouro() {
		return false;
	}

	@Override
	public String getCdProduto() {
		return getProduto().getCdProduto();
	}

	@Override
	public String getNmProduto() {
		return getProduto().getNmProduto();
	}

	@Override
	public String getCdUnidadeMedidaProduto() {
		// Follows the product to its unit, so a product without a unit fails here.
		return getProduto().getUnidadeMedida().getCdUnidadeMedida();
	}

	@Override
	public LocalDate getDtMovimento() {
		return getMovimentoEstoque().getDtMovimento();
	}

	@Override
	public Double getQtMovimento() {
		return getQuantidadeMovimento();
	}

	@Override
	public Double getVlMovimento() {
		return getValorMovimento();
	}

}

/*
 * Supplies the report row for a MovimentoLoteCusto. Document, movement type, direction and date
 * come from that movement, and product data comes from whichever product is set. The row carries a
 * value but no quantity. Its quantity columns therefore stay empty, and the signed quantity in the
 * base class comes out as 0.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.custo.domain.MovimentoLoteCusto;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.resources.DefaultMessages;

import java.math.BigDecimal;

import org.joda.time.LocalDate;

public class RegistroMovimentoLoteCustoReportView extends
		RegistroPCPEstoqueReportView {

	private MovimentoLoteCusto movimentoLoteCusto;
	private Produto produto;
	private Produto produtoSemBatch;
	private BigDecimal valorMovimento;

	public MovimentoLoteCusto getMovimentoLoteCusto() {
		return movimentoLoteCusto;
	}

	public void setMovimentoLoteCusto(MovimentoLoteCusto movimentoLoteCusto) {
		this.movimentoLoteCusto = movimentoLoteCusto;
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	public Produto getProdutoSemBatch() {
		return produtoSemBatch;
	}

	public void setProdutoSemBatch(Produto produtoSemBatch) {
		this.produtoSemBatch = produtoSemBatch;
	}

	public BigDecimal getValorMovimento() {
		return valorMovimento;
	}

	public void setValorMovimento(BigDecimal valorMovimento) {
		this.valorMovimento = valorMovimento;
	}

	@Override
	public String getNrDocumento() {
		return getMovimentoLoteCusto().getNrDocumento();
	}

	@Override
	public String getTipoDocumento() {
		// The movement provides only a message key, and the label shown is resolved through
		// DefaultMessages.
		return DefaultMessages
				.get(getMovimentoLoteCusto().getTipoDocumentoKey());
	}

	@Override
	public String getTipoMovimento() {
		return getMovimentoLoteCusto().getTipoMovimento();
	}

	@Override
	public String getSentidoMovimento() {
		return getMovimentoLoteCusto().getSentido().getValue();
	}

	/**
	 * Always returns null, so getQtEntrada and getQtSaida are null for these rows.
	 */
	@Override
	public Double getQtMovimento() {
		return null;
	}

	@Override
	public boolean isCouro() {
		return true;
	}

	@Override
	public String getCdProduto() {
		return getProdutoUtilizado().getCdProduto();
	}

	@Override
	public String getNmProduto() {
		return getProdutoUtilizado().getNmProduto();
	}

	@Override
	public String getCdUnidadeMedidaProduto() {
		return getProdutoUtilizado().getUnidadeMedida().getCdUnidadeMedida();
	}

	/**
	 * Prefers produto and falls back to produtoSemBatch when produto is null. If both are null,
	 * the product getters above fail.
	 */
	private Produto getProdutoUtilizado() {
		return getProduto() != null ? getProduto() : getProdutoSemBatch();
	}

	@Override
	public LocalDate getDtMovimento() {
		return getMovimentoLoteCusto().getDtMovimento();
	}

	@Override
	public Double getVlMovimento() {
		// A missing value counts as 0.0, so getValorComSinal gives 0 instead of skipping the row.
		// A value of 12.50 becomes 12.5.
		if (getValorMovimento() == null) {
			return 0.0D;
		} else {
			return getValorMovimento().doubleValue();
		}
	}

}

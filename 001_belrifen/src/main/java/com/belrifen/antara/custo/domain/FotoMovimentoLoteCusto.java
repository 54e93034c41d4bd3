/*
 * Holds one movement in a cost-lot snapshot: document type, cost type, two quantities and three
 * monetary values. getKey groups movements by cost type and document type. isDiferente compares
 * two movements field by field and stops at the first difference. The Double constructor converts
 * values to BigDecimal through their string form, while the BigDecimal constructor stores the
 * given objects.
 */
package com.belrifen.antara.custo.domain;

import com.belrifen.antara.enums.TipoDocumentoEnum;
import com.belrifen.antara.enums.custo.TipoCusto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.math.BigDecimal;

public class FotoMovimentoLoteCusto implements Serializable {

	private TipoDocumentoEnum	dmTipoDocumento;

	private TipoCusto			tipoCusto;

	private Double				qtMovimento;

	private Double				qtMovimentoGer;

	private BigDecimal			valorCustoMedio;

	private BigDecimal			valorPrecoReposicao;

	private BigDecimal			valorUltimaCompra;

	public FotoMovimentoLoteCusto(TipoDocumentoEnum dmTipoDocumento, TipoCusto tipoCusto, Double qtMovimento, Double qtMovimentoGer, Double valorCustoMedio, Double valorPrecoReposicao, Double valorUltimaCompra) {
		this();
		this.dmTipoDocumento = dmTipoDocumento;
		this.tipoCusto = tipoCusto;
		this.qtMovimento = qtMovimento;
		this.qtMovimentoGer = qtMovimentoGer;
		// Going through toString keeps the shortest decimal form, so 0.1 becomes 0.1 instead of
		// the long binary expansion that new BigDecimal(double) gives; a null argument throws
		// NullPointerException.
		this.valorCustoMedio = new BigDecimal(valorCustoMedio.toString());
		this.valorPrecoReposicao = new BigDecimal(valorPrecoReposicao.toString());
		this.valorUltimaCompra = new BigDecimal(valorUltimaCompra.toString());
	}

	public FotoMovimentoLoteCusto(TipoDocumentoEnum dmTipoDocumento, TipoCusto tipoCusto, Double qtMovimento, Double qtMovimentoGer, BigDecimal valorCustoMedio, BigDecimal valorPrecoReposicao,
			BigDecimal valorUltimaCompra) {
		this();
		this.dmTipoDocumento = dmTipoDocumento;
		this.tipoCusto = tipoCusto;
		this.qtMovimento = qtMovimento;
		this.qtMovimentoGer = qtMovimentoGer;
		// The values are stored as given, with no rescaling.
		this.valorCustoMedio = valorCustoMedio;
		this.valorPrecoReposicao = valorPrecoReposicao;
		this.valorUltimaCompra = valorUltimaCompra;
	}

	/** default constructor */
	public FotoMovimentoLoteCusto() {
		super();
	}

	public TipoDocumentoEnum getDmTipoDocumento() {
		return this.dmTipoDocumento;
	}

	public void setDmTipoDocumento(TipoDocumentoEnum dmTipoDocumento) {
		this.dmTipoDocumento = dmTipoDocumento;
	}

	public TipoCusto getTipoCusto() {
		return this.tipoCusto;
	}

	public void setTipoCusto(TipoCusto tipoCusto) {
		this.tipoCusto = tipoCusto;
	}

	public Double getQtMovimento() {
		return this.qtMovimento;
	}

	public void setQtMovimento(Double qtMovimento) {
		this.qtMovimento = qtMovimento;
	}

	public Double getQtMovimentoGer() {
		return this.qtMovimentoGer;
	}

	public void setQtMovimentoGer(Double qtMovimentoGer) {
		this.qtMovimentoGer = qtMovimentoGer;
	}

	public BigDecimal getValorCustoMedio() {
		return this.valorCustoMedio;
	}

	public void setValorCustoMedio(BigDecimal valorCustoMedio) {
		this.valorCustoMedio = valorCustoMedio;
	}

	public BigDecimal getValorPrecoReposicao() {
		return this.valorPrecoReposicao;
	}

	public void setValorPrecoReposicao(BigDecimal valorPrecoReposicao) {
		this.valorPrecoReposicao = valorPrecoReposicao;
	}

	public BigDecimal getValorUltimaCompra() {
		return this.valorUltimaCompra;
	}

	public void setValorUltimaCompra(BigDecimal valorUltimaCompra) {
		this.valorUltimaCompra = valorUltimaCompra;
	}

	public String getKey() {
		StringBuilder key = new StringBuilder();
		// getTipoCusto must be non-null or this throws. The key has the form costValue.docValue,
		// or costValue.- when there is no document type; for example, a cost value of 1 with no
		// document type gives "1.-".
		key.append(this.getTipoCusto().getValue());
		key.append(".").append(getDmTipoDocumento() != null ? getDmTipoDocumento().getValue() : "-");
		return key.toString();
	}

	/**
	 * Quantidades são comparadas sem tolerância; valores usam a tolerância informada.
	 */
	public boolean isDiferente(FotoMovimentoLoteCusto movimentoOutraFoto, Number tolerancia) {
		// Fields are checked in this order: quantity, general quantity, average cost, last
		// purchase, replacement price. The first difference returns true, and later fields are not
		// compared.
		if (DecimalUtil.isValorDiferente((Number) this.getQtMovimento(), (Number) movimentoOutraFoto.getQtMovimento(), (Number) Double.valueOf(0D))) {
			return true;
		}
		if (DecimalUtil.isValorDiferente((Number) this.getQtMovimentoGer(), (Number) movimentoOutraFoto.getQtMovimentoGer(), (Number) Double.valueOf(0D))) {
			return true;
		}

		// When called from FotoLoteCusto.isDiferente, the tolerance is that snapshot's own, which
		// has already been checked for null.
		if (DecimalUtil.isValorDiferente(this.getValorCustoMedio(), movimentoOutraFoto.getValorCustoMedio(), tolerancia)) {
			return true;
		}
		if (DecimalUtil.isValorDiferente(this.getValorUltimaCompra(), movimentoOutraFoto.getValorUltimaCompra(), tolerancia)) {
			return true;
		}
		if (DecimalUtil.isValorDiferente(this.getValorPrecoReposicao(), movimentoOutraFoto.getValorPrecoReposicao(), tolerancia)) {
			return true;
		}
		return false;
	}

}

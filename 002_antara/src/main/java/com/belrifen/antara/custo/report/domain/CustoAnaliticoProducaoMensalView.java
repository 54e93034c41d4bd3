/*
 * Represents one production order's row in the monthly analytical cost report and builds on the
 * product fields of CustoFiscalProdutoRepView. The rows add up three fiscal totals (recurtimento,
 * acabamento, impregnacao) from CustoFiscalProducaoOPDTO entries through addValorCustoFiscal. The
 * unit-value getters get their results from the inherited calcularVlUnitario. Rows sort by
 * company, product group, article group, product and batch, and getFormattedNrOrdemProducao joins
 * the order's identifying parts into one label.
 */
package com.belrifen.antara.custo.report.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class CustoAnaliticoProducaoMensalView extends CustoFiscalProdutoRepView implements Serializable {

    private static final long serialVersionUID = 1L;

	private Integer idOrdemProducao;
	private Integer nrOrdemProducao;
	private String cdLetraEmpresa;
	private String txLetraAno;
	private String cdTipoOrdemProducao;
	private Integer idUnidadeMedida;
	private Integer idUnidadeMedidaGerencial;
	private Double vlTotalRecurtimento;
	private Double vlTotalAcabamento;
	private Double vlTotalImpregnacao;

	/**
	 * The three totals start at 0.0 rather than null, so a row that never receives a DTO value
	 * still reports zero, and the first addValorCustoFiscal sums onto a number.
	 */
	public CustoAnaliticoProducaoMensalView() {
		this.setVlTotalRecurtimento(0.0);
		this.setVlTotalAcabamento(0.0);
		this.setVlTotalImpregnacao(0.0);
	}

    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }

    public void setIdOrdemProducao(Integer idOrdemProducao) {
        this.idOrdemProducao = idOrdemProducao;
    }

    public Integer getNrOrdemProducao() {
        return nrOrdemProducao;
    }

    public void setNrOrdemProducao(Integer nrOrdemProducao) {
        this.nrOrdemProducao = nrOrdemProducao;
    }

    public String getCdLetraEmpresa() {
        return cdLetraEmpresa;
    }

    public void setCdLetraEmpresa(String cdLetraEmpresa) {
        this.cdLetraEmpresa = cdLetraEmpresa;
    }

    public String getTxLetraAno() {
        return txLetraAno;
    }

    public void setTxLetraAno(String txLetraAno) {
        this.txLetraAno = txLetraAno;
    }

    public String getCdTipoOrdemProducao() {
		return cdTipoOrdemProducao;
	}

	public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
		this.cdTipoOrdemProducao = cdTipoOrdemProducao;
	}

	public Integer getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	public Integer getIdUnidadeMedidaGerencial() {
		return idUnidadeMedidaGerencial;
	}

	public void setIdUnidadeMedidaGerencial(Integer idUnidadeMedidaGerencial) {
		this.idUnidadeMedidaGerencial = idUnidadeMedidaGerencial;
	}

	public Double getVlTotalRecurtimento() {
		return vlTotalRecurtimento;
	}

	/**
	 * The total is not stored in per-unit form; each call recomputes it from the current total
	 * with the superclass's calcularVlUnitario. After further addValorCustoFiscal calls, the same
	 * getter returns a different value.
	 */
	public Double getVlUnitarioRecurtimento() {
		return calcularVlUnitario(vlTotalRecurtimento);
	}

	public void setVlTotalRecurtimento(Double vlTotalRecurtimento) {
		this.vlTotalRecurtimento = vlTotalRecurtimento;
	}

	public Double getVlTotalAcabamento() {
		return vlTotalAcabamento;
	}

	public Double getVlUnitarioAcabamento() {
		return calcularVlUnitario(vlTotalAcabamento);
	}

	public void setVlTotalAcabamento(Double vlTotalAcabamento) {
		this.vlTotalAcabamento = vlTotalAcabamento;
	}

	public Double getVlTotalImpregnacao() {
		return vlTotalImpregnacao;
	}

	public Double getVlUnitarioImpregnacao() {
		return calcularVlUnitario(vlTotalImpregnacao);
	}

	public void setVlTotalImpregnacao(Double vlTotalImpregnacao) {
		this.vlTotalImpregnacao = vlTotalImpregnacao;
	}

	@Override
	public int compareTo(CustoFiscalProdutoRepView other) {
		int result = this.getCdEmpresa().compareTo(other.getCdEmpresa());
		if (result == 0) {
			result = this.getCdGrupoProduto().compareTo(other.getCdGrupoProduto());
		}
		if (result == 0) {
			result = this.getIdGrupoArtigo().compareTo(other.getIdGrupoArtigo());
		}
		if (result == 0) {
			result = this.getCdProduto().compareTo(other.getCdProduto());
		}
		if (result == 0) {
			result = this.getBatch().getIdBatch().compareTo(other.getBatch().getIdBatch());
		}
		return result;
	}

	/**
	 * Each of the three DTO amounts is added only when it is non-null. For example, a DTO with
	 * valorFiscal 5.0, a null acabamento value and impregnacao 2.0 changes vlTotalRecurtimento and
	 * vlTotalImpregnacao but leaves vlTotalAcabamento untouched. The DTO's general valorFiscal
	 * feeds the recurtimento total, and its cost type is not read here.
	 */
	public void addValorCustoFiscal(CustoFiscalProducaoOPDTO custoFiscalProducaoOP) {
		if(custoFiscalProducaoOP.getValorFiscal() != null) {
			this.setVlTotalRecurtimento(DecimalUtil.somar(this.vlTotalRecurtimento, custoFiscalProducaoOP.getValorFiscal()));
		}
		if(custoFiscalProducaoOP.getValorFiscalAcabamento() != null) {
			this.setVlTotalAcabamento(DecimalUtil.somar(this.vlTotalAcabamento, custoFiscalProducaoOP.getValorFiscalAcabamento()));
		}
		if(custoFiscalProducaoOP.getValorFiscalImpregnacao() != null) {
			this.setVlTotalImpregnacao(DecimalUtil.somar(this.vlTotalImpregnacao, custoFiscalProducaoOP.getValorFiscalImpregnacao()));
		}
	}

    /**
     * Joins the order number, company letter, year text and order type with hyphens, for example
     * 123, "A", "X", "T" becomes "123-A-X-T". StringBuilder writes a null part as the text "null".
     */
    public String getFormattedNrOrdemProducao(){
		StringBuilder sb = new StringBuilder();
		sb.append(this.getNrOrdemProducao());
		sb.append("-");
		sb.append(this.getCdLetraEmpresa());
		sb.append("-");
		sb.append(this.getTxLetraAno());
		sb.append("-");
		sb.append(this.getCdTipoOrdemProducao());

		return sb.toString();
	}
}

/*
 * Represents one line of a fiscal product cost report: company, batch, product, product and
 * article groups, quantities in a principal and a gerencial unit, stock type fields, and four cost
 * components with their total. Any change to a component, through its setter or through addValor,
 * recomputes vlTotal with DecimalUtil.somar, so the total tracks its parts. Unit values divide a
 * cost by qtGerencial, and compareTo gives the report order. The four totalizer getters build
 * quantity totals over reportList, keyed by this row's company and then, one level at a time,
 * stock type, product group and article group.
 */
package com.belrifen.antara.custo.report.domain;

import com.belrifen.antara.custo.domain.TipoCustoIntegradoFiscal;
import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.enums.TipoEstoqueCustoProdutoVendidoEnum;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadeMedidaInterface;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadePrincipalGerencial;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.List;

public class CustoFiscalProdutoRepView implements Serializable, Comparable<CustoFiscalProdutoRepView> {

	private static final long serialVersionUID = 1L;

	private Integer cdEmpresa;
	private String nmEmpresa;
	private Batch batch;
	private String cdProduto;
	private String nmProduto;
	private Integer cdGrupoProduto;
	private String nmGrupoProduto;
	private Integer idGrupoArtigo;
	private String cdGrupoArtigo;
	private String nmGrupoArtigo;
	private Double qtPrincipal;
	private Double qtGerencial;
	private String cdUnidadeMedida;
	private String cdUnidadeMedidaGerencial;
	private String dmTipoMovimentoOperacaoEstoque;
	private ProprioTerceiro dmTipoEstoqueLocalizacao;
	private Double vlTotalMateriaPrima;
	private Double vlTotalQuimico;
	private Double vlTotalOperacional;
	private Double vlTotalBeneficiamento;
	private Double vlTotal;
	/**
	 * Rows handed to the totalizer getters. It is a wildcard list so lists of subclasses fit, and
	 * it is cast unchecked when read.
	 */
	private List<? extends CustoFiscalProdutoRepView> reportList;

    /**
     * Starting every component at 0.0 means addValor accumulates from zero. Each of these setters
     * already refreshes vlTotal, and the final setVlTotal(0.0) leaves the total explicitly at
     * zero.
     */
    public CustoFiscalProdutoRepView() {
        this.setVlTotalMateriaPrima(0.0);
        this.setVlTotalQuimico(0.0);
        this.setVlTotalOperacional(0.0);
        this.setVlTotalBeneficiamento(0.0);
        this.setVlTotal(0.0);
    }

    public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}

	public String getNmEmpresa() {
		return nmEmpresa;
	}

	public void setNmEmpresa(String nmEmpresa) {
		this.nmEmpresa = nmEmpresa;
	}

	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	/**
	 * Dereferences batch directly, so batch must be set before this is called or a
	 * NullPointerException follows.
	 */
	public String getBatchToFormattedString() {
		return getBatch().toFormattedString();
	}

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}

	public Integer getCdGrupoProduto() {
		return cdGrupoProduto;
	}

	public void setCdGrupoProduto(Integer cdGrupoProduto) {
		this.cdGrupoProduto = cdGrupoProduto;
	}

	public String getNmGrupoProduto() {
		return nmGrupoProduto;
	}

	public void setNmGrupoProduto(String nmGrupoProduto) {
		this.nmGrupoProduto = nmGrupoProduto;
	}

	public Integer getIdGrupoArtigo() {
		return idGrupoArtigo;
	}

	public void setIdGrupoArtigo(Integer idGrupoArtigo) {
		this.idGrupoArtigo = idGrupoArtigo;
	}

	public String getCdGrupoArtigo() {
		return cdGrupoArtigo;
	}

	public void setCdGrupoArtigo(String cdGrupoArtigo) {
		this.cdGrupoArtigo = cdGrupoArtigo;
	}

	public String getNmGrupoArtigo() {
		return nmGrupoArtigo;
	}

	public void setNmGrupoArtigo(String nmGrupoArtigo) {
		this.nmGrupoArtigo = nmGrupoArtigo;
	}

	public Double getQtPrincipal() {
		return qtPrincipal;
	}

	public void setQtPrincipal(Double qtPrincipal) {
		this.qtPrincipal = qtPrincipal;
	}

	public Double getQtGerencial() {
		return qtGerencial;
	}

	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public String getCdUnidadeMedidaGerencial() {
		return cdUnidadeMedidaGerencial;
	}

	public void setCdUnidadeMedidaGerencial(String cdUnidadeMedidaGerencial) {
		this.cdUnidadeMedidaGerencial = cdUnidadeMedidaGerencial;
	}

	public String getDmTipoMovimentoOperacaoEstoque() {
		return dmTipoMovimentoOperacaoEstoque;
	}

	public void setDmTipoMovimentoOperacaoEstoque(String dmTipoMovimentoOperacaoEstoque) {
		this.dmTipoMovimentoOperacaoEstoque = dmTipoMovimentoOperacaoEstoque;
	}

	public ProprioTerceiro getDmTipoEstoqueLocalizacao() {
		return dmTipoEstoqueLocalizacao;
	}

	public void setDmTipoEstoqueLocalizacao(ProprioTerceiro dmTipoEstoqueLocalizacao) {
		this.dmTipoEstoqueLocalizacao = dmTipoEstoqueLocalizacao;
	}

	public Double getVlTotalMateriaPrima() {
		return vlTotalMateriaPrima;
	}

	public void setVlTotalMateriaPrima(Double vlTotalMateriaPrima) {
		this.vlTotalMateriaPrima = vlTotalMateriaPrima;
		// Keeps vlTotal in step with the parts; the other three component setters do the same.
		atualizarValorTotal();
	}

	public Double getVlTotalQuimico() {
		return vlTotalQuimico;
	}

	public void setVlTotalQuimico(Double vlTotalQuimico) {
		this.vlTotalQuimico = vlTotalQuimico;
		atualizarValorTotal();
	}

	public Double getVlTotalOperacional() {
		return vlTotalOperacional;
	}

	public void setVlTotalOperacional(Double vlTotalOperacional) {
		this.vlTotalOperacional = vlTotalOperacional;
		atualizarValorTotal();
	}

	public Double getVlTotalBeneficiamento() {
		return vlTotalBeneficiamento;
	}

	public void setVlTotalBeneficiamento(Double vlTotalBeneficiamento) {
		this.vlTotalBeneficiamento = vlTotalBeneficiamento;
		atualizarValorTotal();
	}

	public Double getVlTotal() {
		return vlTotal;
	}

	/**
	 * A value set here is replaced by the next component change, because atualizarValorTotal calls
	 * this setter.
	 */
	public void setVlTotal(Double vlTotal) {
		this.vlTotal = vlTotal;
	}

	/**
	 * Reads every component through its getter on each call, so all four are always included.
	 * Example: components 10.0, 2.5, 1.25 and 0.0 give a vlTotal of 13.75.
	 */
	private void atualizarValorTotal() {
		this.setVlTotal(DecimalUtil.somar(2,
				getVlTotalMateriaPrima(), getVlTotalQuimico(), getVlTotalOperacional(), getVlTotalBeneficiamento()));
	}

	public List<? extends CustoFiscalProdutoRepView> getReportList() {
		return reportList;
	}

	public void setReportList(List<? extends CustoFiscalProdutoRepView> reportList) {
		this.reportList = reportList;
	}

	/**
	 * Derived, not stored: getFrom maps the movement operation code and the own or third-party
	 * location to a stock type. The formatted getter below turns a null result into an empty
	 * string.
	 */
	public TipoEstoqueCustoProdutoVendidoEnum getTipoEstoque() {
		return TipoEstoqueCustoProdutoVendidoEnum.getFrom(getDmTipoMovimentoOperacaoEstoque(),
				getDmTipoEstoqueLocalizacao());
	}

	public String getTipoEstoqueToFormattedString() {
		TipoEstoqueCustoProdutoVendidoEnum tipoEstoque = getTipoEstoque();
		return tipoEstoque != null ? tipoEstoque.toString() : "";
	}

	/**
	 * Orders by company, stock type, product group, article group, product code and batch id,
	 * checking each key only when all earlier keys tie. Every key must be non-null on both rows,
	 * because compareTo throws on a null receiver or argument. Example: two rows of company 1 with
	 * the same stock type and groups 3 and 5 compare negative without checking further. Product
	 * codes compare as strings, so "10" sorts before "9".
	 */
	@Override
	public int compareTo(CustoFiscalProdutoRepView other) {
		int result = this.getCdEmpresa().compareTo(other.getCdEmpresa());
		if (result == 0) {
			result = this.getTipoEstoque().compareTo(other.getTipoEstoque());
		}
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
	 * getTotais runs only when called, so it reads reportList and this row's keys at that moment,
	 * not when the wrapper is created. Each call builds a new totalizer with the SUM strategy over
	 * the whole list and passes this row together with the key value.
	 */
	public TotalizadorUnidadeMedidaInterface getQuantidadesTotaisPorEmpresa() {
		return new TotalizadorUnidadeMedidaInterface() {
			@Override
			@SuppressWarnings("unchecked")
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				// The cast is unchecked and makes no copy, so the totalizer receives reportList
				// itself.
				List<CustoFiscalProdutoRepView> list = (List<CustoFiscalProdutoRepView>)getReportList();
				List<QuantidadeUnidadePrincipalGerencial> quantidadePorUnidade = new TotalizadorUnidadePrincipalGerencial(
						CustoFiscalProdutoRepTotalizadorStrategy.createForPrincipalGerencial(), list)
					.with("cdEmpresa", getCdEmpresa(), CustoFiscalProdutoRepView.this)
					.getResult();
				return quantidadePorUnidade;
			}
		};
	}

	/**
	 * Same as the company totals, with stock type added as a second key; tipoEstoque names a
	 * derived getter, not a field.
	 */
	public TotalizadorUnidadeMedidaInterface getQuantidadesTotaisPorTipoEstoque() {
		return new TotalizadorUnidadeMedidaInterface() {
			@Override
			@SuppressWarnings("unchecked")
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				List<CustoFiscalProdutoRepView> list = (List<CustoFiscalProdutoRepView>)getReportList();
				List<QuantidadeUnidadePrincipalGerencial> quantidadePorUnidade = new TotalizadorUnidadePrincipalGerencial(
						CustoFiscalProdutoRepTotalizadorStrategy.createForPrincipalGerencial(), list)
					.with("cdEmpresa", getCdEmpresa(), CustoFiscalProdutoRepView.this)
					.with("tipoEstoque", getTipoEstoque(), CustoFiscalProdutoRepView.this)
					.getResult();
				return quantidadePorUnidade;
			}
		};
	}

	/**
	 * Adds product group as the third key, after company and stock type.
	 */
	public TotalizadorUnidadeMedidaInterface getQuantidadesTotaisPorGrupoProduto() {
		return new TotalizadorUnidadeMedidaInterface() {
			@Override
			@SuppressWarnings("unchecked")
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				List<CustoFiscalProdutoRepView> list = (List<CustoFiscalProdutoRepView>)getReportList();
				List<QuantidadeUnidadePrincipalGerencial> quantidadePorUnidade = new TotalizadorUnidadePrincipalGerencial(
						CustoFiscalProdutoRepTotalizadorStrategy.createForPrincipalGerencial(), list)
					.with("cdEmpresa", getCdEmpresa(), CustoFiscalProdutoRepView.this)
					.with("tipoEstoque", getTipoEstoque(), CustoFiscalProdutoRepView.this)
					.with("cdGrupoProduto", getCdGrupoProduto(), CustoFiscalProdutoRepView.this)
					.getResult();
				return quantidadePorUnidade;
			}
		};
	}

	/**
	 * Deepest level, keyed by company, stock type, product group, then article group.
	 */
	public TotalizadorUnidadeMedidaInterface getQuantidadesTotaisPorGrupoArtigo() {
		return new TotalizadorUnidadeMedidaInterface() {
			@Override
			@SuppressWarnings("unchecked")
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				List<CustoFiscalProdutoRepView> list = (List<CustoFiscalProdutoRepView>)getReportList();
				List<QuantidadeUnidadePrincipalGerencial> quantidadePorUnidade = new TotalizadorUnidadePrincipalGerencial(
						CustoFiscalProdutoRepTotalizadorStrategy.createForPrincipalGerencial(), list)
					.with("cdEmpresa", getCdEmpresa(), CustoFiscalProdutoRepView.this)
					.with("tipoEstoque", getTipoEstoque(), CustoFiscalProdutoRepView.this)
					.with("cdGrupoProduto", getCdGrupoProduto(), CustoFiscalProdutoRepView.this)
					.with("idGrupoArtigo", getIdGrupoArtigo(), CustoFiscalProdutoRepView.this)
					.getResult();
				return quantidadePorUnidade;
			}
		};
	}

	public double getVlUnitarioMateriaPrima() {
		return calcularVlUnitario(getVlTotalMateriaPrima());
	}

	public double getVlUnitarioQuimico() {
		return calcularVlUnitario(getVlTotalQuimico());
	}

	public double getVlUnitarioOperacional() {
		return calcularVlUnitario(getVlTotalOperacional());
	}

	public double getVlUnitarioBeneficiamento() {
		return calcularVlUnitario(getVlTotalBeneficiamento());
	}

	public double getVlUnitarioGeral() {
		return calcularVlUnitario(getVlTotal());
	}

	/**
	 * Returns 0.0 when qtGerencial is null or 0.0, or when the value is null, so a row with no
	 * gerencial quantity shows zero instead of dividing by zero. Otherwise it returns
	 * DecimalUtil.dividir(vl, qtGerencial, 2). Example: a vlTotal of 13.75 and a qtGerencial of
	 * 5.0 give 2.75.
	 */
	protected double calcularVlUnitario(Double vl) {
		if (getQtGerencial() != null && !getQtGerencial().equals(0.0) && vl != null) {
			return DecimalUtil.dividir(vl, getQtGerencial(), 2);
		}
		return 0.0;
	}

	/**
	 * A null tipoCusto throws NullPointerException in the switch; any constant outside the four
	 * cases changes nothing.
	 */
	public void addValor(TipoCustoIntegradoFiscal tipoCusto, double vlAdd) {
		switch (tipoCusto) {
			case MATERIA_PRIMA: addVlTotalMateriaPrima(vlAdd); break;
			case QUIMICO: addVlTotalQuimico(vlAdd); break;
			case OPERACIONAL: addVlTotalOperacional(vlAdd); break;
			case BENEFICIAMENTO: addVlTotalBeneficiamento(vlAdd); break;
        }
	}

	/**
	 * Goes through the setter so vlTotal is recomputed. Example: a materia prima value of 10.0
	 * plus 2.5 becomes 12.5, and with the other parts at zero, vlTotal becomes 12.5 too.
	 */
	private void addVlTotalMateriaPrima(double vlAdd) {
		this.setVlTotalMateriaPrima(DecimalUtil.somar(2, getVlTotalMateriaPrima(), vlAdd));
	}

	private void addVlTotalQuimico(double vlAdd) {
		this.setVlTotalQuimico(DecimalUtil.somar(2, getVlTotalQuimico(), vlAdd));
	}

	private void addVlTotalOperacional(double vlAdd) {
		this.setVlTotalOperacional(DecimalUtil.somar(2, getVlTotalOperacional(), vlAdd));
	}

	private void addVlTotalBeneficiamento(double vlAdd) {
		this.setVlTotalBeneficiamento(DecimalUtil.somar(2, getVlTotalBeneficiamento(), vlAdd));
	}

}

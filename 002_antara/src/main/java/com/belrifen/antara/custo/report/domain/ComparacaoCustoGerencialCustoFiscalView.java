/*
 * Holds one report row that compares gerencial and fiscal cost for a batch of a product, each
 * split into five buckets: MateriaPrima, Quimico, Operacional, Beneficiamento and Outros. Callers
 * feed amounts through addValorCustoFiscal and addValorCustoGerencial, which map a cost type to a
 * bucket and add to it. Every bucket setter then recomputes its side's total, so the total stays
 * the sum of the five buckets unless it is set directly. Per-unit getters divide a bucket by
 * qtGerencial. Rows sort by company, stock type, product group, article group, product and batch
 * id, and four totalizer accessors key on prefixes of that same order over the shared reportList.
 */
package com.belrifen.antara.custo.report.domain;

import com.belrifen.antara.custo.domain.TipoCustoIntegradoFiscal;
import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.enums.custo.TipoCusto;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadeMedidaInterface;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadePrincipalGerencial;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.List;

public class ComparacaoCustoGerencialCustoFiscalView 
	implements Serializable, Comparable<ComparacaoCustoGerencialCustoFiscalView> {

	private Integer cdEmpresa;

	private String nmEmpresa;
	
	/**
	 * Must be set before getBatchToFormattedString or compareTo is called, since both dereference
	 * it without a null check.
	 */
	private Batch batch;
	
	private String cdProduto;
	
	private String nmProduto;
	
	private Integer cdGrupoProduto;

	private String nmGrupoProduto;
	
	private Integer idGrupoArtigo;

	private String cdGrupoArtigo;
	
	private String nmGrupoArtigo;

	private Double qtPrincipal;
	
	/**
	 * Divisor for every per-unit value in this class; qtPrincipal is not used in those
	 * calculations.
	 */
	private Double qtGerencial;
	
	private String cdUnidadeMedida;
	
	private String cdUnidadeMedidaGerencial;

	private ProprioTerceiro dmTipoEstoque;
	
	/**
	 * The bucket fields start at zero rather than null, so the first addValorCustoGerencial call
	 * adds to 0 instead of passing null to DecimalUtil.somar.
	 */
	private Double vlMateriaPrimaCustoGerencial = 0d;
	
	private Double vlQuimicoCustoGerencial = 0d;
	
	private Double vlOperacionalCustoGerencial = 0d;
	
	private Double vlBeneficiamentoCustoGerencial = 0d;
	
	private Double vlOutrosCustosGerencial = 0d;
	
	/**
	 * Recomputed as the sum of the five gerencial buckets whenever any gerencial bucket setter
	 * runs.
	 */
	private Double vlTotalCustoGerencial = 0d;
	
	private Double vlMateriaPrimaCustoFiscal = 0d;
	
	private Double vlQuimicoCustoFiscal = 0d;
	
	private Double vlOperacionalCustoFiscal = 0d;
	
	private Double vlBeneficiamentoCustoFiscal = 0d;
	
	private Double vlOutrosCustosFiscal = 0d;   
	
	private Double vlTotalCustoFiscal = 0d;
	
	/**
	 * Holds the rows that the totalizer accessors work over; this row supplies only the key values
	 * for those totals.
	 */
	private List<ComparacaoCustoGerencialCustoFiscalView> reportList;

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
	 * Delegates to Batch.toFormattedString, so batch must already be set.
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

	public ProprioTerceiro getDmTipoEstoque() {
		return dmTipoEstoque;
	}

	public void setDmTipoEstoque(ProprioTerceiro dmTipoEstoque) {
		this.dmTipoEstoque = dmTipoEstoque;
	}

	public Double getVlMateriaPrimaCustoGerencial() {
		return vlMateriaPrimaCustoGerencial;
	}

	public void setVlMateriaPrimaCustoGerencial(Double vlMateriaPrimaCustoGerencial) {
		this.vlMateriaPrimaCustoGerencial = vlMateriaPrimaCustoGerencial;
		
		// The total is recalculated after the assignment so that it includes the value just
		// stored.
		atualizarVlTotalCustoGerencial();
	}

	public Double getVlQuimicoCustoGerencial() {
		return vlQuimicoCustoGerencial;
	}

	public void setVlQuimicoCustoGerencial(Double vlQuimicoCustoGerencial) {
		this.vlQuimicoCustoGerencial = vlQuimicoCustoGerencial;
		
		atualizarVlTotalCustoGerencial();
	}

	public Double getVlOperacionalCustoGerencial() {
		return vlOperacionalCustoGerencial;
	}

	public void setVlOperacionalCustoGerencial(Double vlOperacionalCustoGerencial) {
		this.vlOperacionalCustoGerencial = vlOperacionalCustoGerencial;
		
		atualizarVlTotalCustoGerencial();
	}

	public Double getVlBeneficiamentoCustoGerencial() {
		return vlBeneficiamentoCustoGerencial;
	}

	public void setVlBeneficiamentoCustoGerencial(Double vlBeneficiamentoCustoGerencial) {
		this.vlBeneficiamentoCustoGerencial = vlBeneficiamentoCustoGerencial;
		
		atualizarVlTotalCustoGerencial();
	}

	public Double getVlTotalCustoGerencial() {
		return vlTotalCustoGerencial;
	}

	/**
	 * Stores the value without recalculating it, so the next gerencial bucket setter replaces it
	 * with the sum of the buckets.
	 */
	public void setVlTotalCustoGerencial(Double vlTotalCustoGerencial) {
		this.vlTotalCustoGerencial = vlTotalCustoGerencial;
	}

	public Double getVlOutrosCustosGerencial() {
		return vlOutrosCustosGerencial;
	}

	public void setVlOutrosCustosGerencial(Double vlOutrosCustosGerencial) {
		this.vlOutrosCustosGerencial = vlOutrosCustosGerencial;
		
		atualizarVlTotalCustoGerencial();
	}

	public Double getVlMateriaPrimaCustoFiscal() {
		return vlMateriaPrimaCustoFiscal;
	}

	public void setVlMateriaPrimaCustoFiscal(Double vlMateriaPrimaCustoFiscal) {
		this.vlMateriaPrimaCustoFiscal = vlMateriaPrimaCustoFiscal;
		
		// Keeps vlTotalCustoFiscal equal to the sum of the five fiscal buckets after this change.
		atualizartVlTotalCustoFiscal();
	}

	public Double getVlQuimicoCustoFiscal() {
		return vlQuimicoCustoFiscal;
	}

	public void setVlQuimicoCustoFiscal(Double vlQuimicoCustoFiscal) {
		this.vlQuimicoCustoFiscal = vlQuimicoCustoFiscal;
		
		atualizartVlTotalCustoFiscal();
	}

	public Double getVlOperacionalCustoFiscal() {
		return vlOperacionalCustoFiscal;
	}

	public void setVlOperacionalCustoFiscal(Double vlOperacionalCustoFiscal) {
		this.vlOperacionalCustoFiscal = vlOperacionalCustoFiscal;
		
		atualizartVlTotalCustoFiscal();
	}

	public Double getVlBeneficiamentoCustoFiscal() {
		return vlBeneficiamentoCustoFiscal;
	}

	public void setVlBeneficiamentoCustoFiscal(Double vlBeneficiamentoCustoFiscal) {
		this.vlBeneficiamentoCustoFiscal = vlBeneficiamentoCustoFiscal;
		
		atualizartVlTotalCustoFiscal();
	}

	public Double getVlTotalCustoFiscal() {
		return vlTotalCustoFiscal;
	}

	/**
	 * Like the gerencial total, a direct value here lasts only until the next fiscal bucket setter
	 * runs.
	 */
	public void setVlTotalCustoFiscal(Double vlTotalCustoFiscal) {
		this.vlTotalCustoFiscal = vlTotalCustoFiscal;
	}

	public Double getVlOutrosCustosFiscal() {
		return vlOutrosCustosFiscal;
	}

	public void setVlOutrosCustosFiscal(Double vlOutrosCustosFiscal) {
		this.vlOutrosCustosFiscal = vlOutrosCustosFiscal;
		
		atualizartVlTotalCustoFiscal();
	}

	public List<ComparacaoCustoGerencialCustoFiscalView> getReportList() {
		return reportList;
	}

	public void setReportList(List<ComparacaoCustoGerencialCustoFiscalView> reportList) {
		this.reportList = reportList;
	}

	/**
	 * Adds valor to the one fiscal bucket that matches tipo and then, through the setter,
	 * refreshes the fiscal total. For example, with all buckets at 0, adding MATERIA_PRIMA 10 and
	 * then MATERIA_PRIMA 5 leaves MateriaPrima at 15 and the fiscal total at 15.
	 */
	public void addValorCustoFiscal(TipoCustoIntegradoFiscal tipo, Double valor) {
		if (TipoCustoIntegradoFiscal.MATERIA_PRIMA == tipo) {
			setVlMateriaPrimaCustoFiscal(DecimalUtil.somar(16, getVlMateriaPrimaCustoFiscal(), valor));
		} else if (TipoCustoIntegradoFiscal.QUIMICO == tipo) {
			setVlQuimicoCustoFiscal(DecimalUtil.somar(16, getVlQuimicoCustoFiscal(), valor)); 
		} else if (TipoCustoIntegradoFiscal.OPERACIONAL == tipo) {
			setVlOperacionalCustoFiscal(DecimalUtil.somar(16, getVlOperacionalCustoFiscal(), valor)); 
		} else if (TipoCustoIntegradoFiscal.BENEFICIAMENTO == tipo) {
			setVlBeneficiamentoCustoFiscal(DecimalUtil.somar(16, getVlBeneficiamentoCustoFiscal(), valor)); 
		} else {
			setVlOutrosCustosFiscal(DecimalUtil.somar(16, getVlOutrosCustosFiscal(), valor)); 
		}
	}
	
	/**
	 * Sums all five fiscal buckets through their getters, so it must run after a bucket field has
	 * been assigned.
	 */
	private void atualizartVlTotalCustoFiscal() {
		Double vlTotal = DecimalUtil.somar(16, getVlMateriaPrimaCustoFiscal(),getVlQuimicoCustoFiscal(),
												getVlOperacionalCustoFiscal(),getVlBeneficiamentoCustoFiscal(),getVlOutrosCustosFiscal());
		
		setVlTotalCustoFiscal(vlTotal);
	}

	/**
	 * Maps the TipoCusto values onto the five gerencial buckets. MATERIA_PRIMA, COMISSAO,
	 * CUSTO_BANCARIO, IMPORTACAO, IMPOSTO, OUTRAS_DESPESAS and TRANSPORTE all go to MateriaPrima;
	 * ACABAMENTO and RECURTIMENTO go to Quimico. For example, adding 8 as TRANSPORTE and 2 as
	 * IMPOSTO gives MateriaPrima 10.
	 */
	public void addValorCustoGerencial(TipoCusto tipo, Double valor) {
		if (TipoCusto.MATERIA_PRIMA == tipo ||
			TipoCusto.COMISSAO == tipo ||
			TipoCusto.CUSTO_BANCARIO == tipo ||
			TipoCusto.IMPORTACAO == tipo ||
			TipoCusto.IMPOSTO == tipo ||
			TipoCusto.OUTRAS_DESPESAS == tipo ||
			TipoCusto.TRANSPORTE == tipo) {
			setVlMateriaPrimaCustoGerencial(DecimalUtil.somar(16, getVlMateriaPrimaCustoGerencial(),valor));
		} else if (TipoCusto.ACABAMENTO == tipo || TipoCusto.RECURTIMENTO == tipo) {
			setVlQuimicoCustoGerencial(DecimalUtil.somar(16, getVlQuimicoCustoGerencial(),valor));
		} else if (TipoCusto.OPERACIONAL == tipo) {
			setVlOperacionalCustoGerencial(DecimalUtil.somar(16, getVlOperacionalCustoGerencial(),valor));
		} else if (TipoCusto.BENEFICIAMENTO == tipo) {
			setVlBeneficiamentoCustoGerencial(DecimalUtil.somar(16, getVlBeneficiamentoCustoGerencial(),valor));
		} else {
			setVlOutrosCustosGerencial(DecimalUtil.somar(16, getVlOutrosCustosGerencial(),valor));
		}
	}
	
	/**
	 * Same summation as the fiscal side, but it reads the gerencial buckets.
	 */
	private void atualizarVlTotalCustoGerencial() {
		Double vlTotal = DecimalUtil.somar(16, getVlMateriaPrimaCustoGerencial(),getVlQuimicoCustoGerencial(),
												getVlOperacionalCustoGerencial(),getVlBeneficiamentoCustoGerencial(),getVlOutrosCustosGerencial());
		
		setVlTotalCustoGerencial(vlTotal);
	}
	
	/**
	 * Compares key by key and stops at the first non-zero result. The prefix cdEmpresa,
	 * dmTipoEstoque, cdGrupoProduto, idGrupoArtigo matches the keys chained by the totalizer
	 * accessors below. Every key and the batch must be non-null on both rows, because compareTo is
	 * called on each getter's result.
	 */
	@Override
	public int compareTo(ComparacaoCustoGerencialCustoFiscalView other) {
		int result = getCdEmpresa().compareTo(other.getCdEmpresa());
		
		if (result == 0) result = getDmTipoEstoque().compareTo(other.getDmTipoEstoque());
		if (result == 0) result = getCdGrupoProduto().compareTo(other.getCdGrupoProduto());
		if (result == 0) result = getIdGrupoArtigo().compareTo(other.getIdGrupoArtigo());
		if (result == 0) result = getCdProduto().compareTo(other.getCdProduto());
		// The last tie-breaker is the batch id, so two rows for the same product order by their
		// batch.
		if (result == 0) result = getBatch().getIdBatch().compareTo(other.getBatch().getIdBatch());
		
		return result;
	}

	/**
	 * The returned object does no work until getTotais is called. At that point it reads
	 * reportList, so it uses the list as it stands then. It builds a totalizer over that list with
	 * the createForPrincipalGerencial strategy, keyed by this row's cdEmpresa.
	 */
	public TotalizadorUnidadeMedidaInterface getQuantidadesTotaisPorEmpresa() {
		return new TotalizadorUnidadeMedidaInterface() {
			
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				// The list is read at call time, and the totalizer receives it as it is, even when
				// it is null or empty.
				List<ComparacaoCustoGerencialCustoFiscalView> list = getReportList();
				List<QuantidadeUnidadePrincipalGerencial> quantidadePorUnidade =  
						new TotalizadorUnidadePrincipalGerencial<ComparacaoCustoGerencialCustoFiscalView>(
								ComparacaoCustoGerencialCustoFiscalViewTotalizadorStrategy.createForPrincipalGerencial(),
								list)
						.with("cdEmpresa", getCdEmpresa(), ComparacaoCustoGerencialCustoFiscalView.this)
						.getResult();
				
				return quantidadePorUnidade;
			}
		};
	}
	
	/**
	 * Same lazy construction as the company level, with dmTipoEstoque chained after cdEmpresa.
	 */
	public TotalizadorUnidadeMedidaInterface getQuantidadesTotaisPorTipoEstoque() {
		return new TotalizadorUnidadeMedidaInterface() {
			
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				List<ComparacaoCustoGerencialCustoFiscalView> list = getReportList();
				List<QuantidadeUnidadePrincipalGerencial> quantidadePorUnidade =  
						new TotalizadorUnidadePrincipalGerencial<ComparacaoCustoGerencialCustoFiscalView>(
								ComparacaoCustoGerencialCustoFiscalViewTotalizadorStrategy.createForPrincipalGerencial(),
								list)
						.with("cdEmpresa", getCdEmpresa(), ComparacaoCustoGerencialCustoFiscalView.this)
						.with("dmTipoEstoque", getDmTipoEstoque(), ComparacaoCustoGerencialCustoFiscalView.this)
						.getResult();
				
				return quantidadePorUnidade;
			}
		};
	}
	
	/**
	 * Adds cdGrupoProduto as a third key after company and stock type, in the same order that
	 * compareTo uses.
	 */
	public TotalizadorUnidadeMedidaInterface getQuantidadesTotaisPorGrupoProduto() {
		return new TotalizadorUnidadeMedidaInterface() {
			
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				List<ComparacaoCustoGerencialCustoFiscalView> list = getReportList();
				List<QuantidadeUnidadePrincipalGerencial> quantidadePorUnidade =  
						new TotalizadorUnidadePrincipalGerencial<ComparacaoCustoGerencialCustoFiscalView>(
								ComparacaoCustoGerencialCustoFiscalViewTotalizadorStrategy.createForPrincipalGerencial(),
								list)
						.with("cdEmpresa", getCdEmpresa(), ComparacaoCustoGerencialCustoFiscalView.this)
						.with("dmTipoEstoque", getDmTipoEstoque(), ComparacaoCustoGerencialCustoFiscalView.this)
						.with("cdGrupoProduto", getCdGrupoProduto(), ComparacaoCustoGerencialCustoFiscalView.this)
						.getResult();
				
				return quantidadePorUnidade;
			}
		};
	}
	
	/**
	 * The deepest level adds idGrupoArtigo to the three earlier keys; each accessor extends the
	 * previous chain by one key.
	 */
	public TotalizadorUnidadeMedidaInterface getQuantidadesTotaisPorGrupoArtigo() {
		return new TotalizadorUnidadeMedidaInterface() {
			
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				List<ComparacaoCustoGerencialCustoFiscalView> list = getReportList();
				List<QuantidadeUnidadePrincipalGerencial> quantidadePorUnidade =  
						new TotalizadorUnidadePrincipalGerencial<ComparacaoCustoGerencialCustoFiscalView>(
								ComparacaoCustoGerencialCustoFiscalViewTotalizadorStrategy.createForPrincipalGerencial(),
								list)
						.with("cdEmpresa", getCdEmpresa(), ComparacaoCustoGerencialCustoFiscalView.this)
						.with("dmTipoEstoque", getDmTipoEstoque(), ComparacaoCustoGerencialCustoFiscalView.this)
						.with("cdGrupoProduto", getCdGrupoProduto(), ComparacaoCustoGerencialCustoFiscalView.this)
						.with("idGrupoArtigo", getIdGrupoArtigo(), ComparacaoCustoGerencialCustoFiscalView.this)
						.getResult();
				
				return quantidadePorUnidade;
			}
		};
	}
	
	/**
	 * All twelve per-unit getters go through getVlUnitario, so every one of them shares its
	 * zero-quantity rule.
	 */
	public Double getVlUnitarioMateriaPrimaCustoFiscal() {
		return getVlUnitario(getVlMateriaPrimaCustoFiscal());
	}
	
	public Double getVlUnitarioQuimicoCustoFiscal() {
		return getVlUnitario(getVlQuimicoCustoFiscal());
	}
	
	public Double getVlUnitarioOperacionalCustoFiscal() {
		return getVlUnitario(getVlOperacionalCustoFiscal());
	}
	
	public Double getVlUnitarioBeneficiamentoCustoFiscal() {
		return getVlUnitario(getVlBeneficiamentoCustoFiscal());
	}
	
	public Double getVlUnitarioOutrosCustosFiscal() {
		return getVlUnitario(getVlOutrosCustosFiscal());
	}
	
	/**
	 * This divides the stored total, so a total set directly through setVlTotalCustoFiscal yields
	 * a per-unit value that does not agree with the buckets.
	 */
	public Double getVlUnitarioTotalCustoFiscal() {
		return getVlUnitario(getVlTotalCustoFiscal());
	}
	
	public Double getVlUnitarioMateriaPrimaCustoGerencial() {
		return getVlUnitario(getVlMateriaPrimaCustoGerencial());
	}
	
	public Double getVlUnitarioQuimicoCustoGerencial() {
		return getVlUnitario(getVlQuimicoCustoGerencial());
	}
	
	public Double getVlUnitarioOperacionalCustoGerencial() {
		return getVlUnitario(getVlOperacionalCustoGerencial());
	}
	
	public Double getVlUnitarioBeneficiamentoCustoGerencial() {
		return getVlUnitario(getVlBeneficiamentoCustoGerencial());
	}
	
	public Double getVlUnitarioOutrosCustosGerencial() {
		return getVlUnitario(getVlOutrosCustosGerencial());
	}
	
	public Double getVlUnitarioTotalCustoGerencial() {
		return getVlUnitario(getVlTotalCustoGerencial());
	}
	
	/**
	 * Returns 0 when the amount is null or when qtGerencial is null or equal to 0.0. Otherwise it
	 * divides by qtGerencial through DecimalUtil.dividir with 3 as the last argument. For example,
	 * 150.0 over qtGerencial 40.0 gives 3.75, while the same 150.0 with qtGerencial 0.0 gives 0.
	 */
	private Double getVlUnitario(Double vlTotal) {
		if (vlTotal != null && getQtGerencial() != null && !getQtGerencial().equals(0d))
		{
			return DecimalUtil.dividir(vlTotal, getQtGerencial(), 3);
		}
		else
		{
			return 0d;
		}
	}
	
	/**
	 * Returns an empty string for a null stock type, so callers never get the text "null".
	 */
	public String getTipoEstoqueToFormattedString() {
		ProprioTerceiro tipoEstoque = getDmTipoEstoque();
		return tipoEstoque != null ? tipoEstoque.toString() : "";
	}
	
}

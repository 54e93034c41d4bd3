/*
 * Wraps one InventarioEstoque row for an inventory report, exposing the row's fields through
 * delegating getters and computing quantity totals over the report list that every row shares.
 * Each total creates a TotalizadorUnidadePrincipalGerencial from an annotation-driven strategy and
 * the shared list, and chains with(...) calls. Each call passes a key name, this row's value for
 * that key and this row. It then asks for either principal or managerial quantities, chosen by the
 * row's unit-of-measure flag. The cascaded getTotalBy... methods always key by company, then add
 * only those grouping keys whose flags are set in the shared grouping parameter.
 */
package com.belrifen.antara.materiais.estoque.report;

import com.belrifen.antara.enums.InternoExterno;
import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoPropriedadePosse;
import com.belrifen.antara.materiais.estoque.domain.GrupoEstoque;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.InventarioEstoque;
import com.belrifen.antara.materiais.estoque.domain.InventarioEstoqueInterface;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.AnnotatedTotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencialResultType;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategyAnnotation;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadeMedidaInterface;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadePrincipalGerencial;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class InventarioEstoqueReportView implements InventarioEstoqueInterface, Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Source row that every delegating getter dereferences, so setInventarioEstoque must run
	 * before any getter, toString or total is used.
	 */
	private InventarioEstoque inventarioEstoque;
	/**
	 * Holds every view of the report, this one included: the transformer hands the same list
	 * object to each view, so a total asked for on any row is computed over all rows.
	 */
	private List<InventarioEstoqueReportView> reportList;
	/**
	 * Created on first use by getStrategy and then reused for every later total on this instance.
	 */
	private TotalizadorStrategy<InventarioEstoqueReportView> strategy;
	/**
	 * Shared by all views of one report; the cascaded createTotalizadorBy... methods read it
	 * without a null check, so it must be set before any of those totals is requested.
	 */
	private InventarioEstoqueGroupingParameter groupingParameter;
	
	public InventarioEstoque getInventarioEstoque() {
		return inventarioEstoque;
	}
	
	public void setInventarioEstoque(InventarioEstoque inventarioEstoque) {
		this.inventarioEstoque = inventarioEstoque;
	}
	
	public void setReportList(List<InventarioEstoqueReportView> reportList) {
		this.reportList = reportList;
	}
	
	List<InventarioEstoqueReportView> getReportList() {
		return reportList; 
	}
	
	void setGroupingParameter(InventarioEstoqueGroupingParameter groupingParameter) {
		this.groupingParameter = groupingParameter;
	}
	
	InventarioEstoqueGroupingParameter getGroupingParameter() {
		return groupingParameter;
	}

	public String getDtSaldoString() {
		// Returns null instead of formatting when the row has no balance date; the Joda pattern
		// writes day first, then month, then a four-digit year, separated by slashes.
		return getDtSaldo() == null ? null : getDtSaldo().toString("dd/MM/yyyy");
	}
	
	public LocalDate getDtSaldo() {
		return inventarioEstoque.getDtSaldo();
	}

	public Produto getProduto() {
		return inventarioEstoque.getProduto();
	}

	public String getCdProduto() {
		return inventarioEstoque.getCdProduto();
	}

	public String getNmProduto() {
		return inventarioEstoque.getNmProduto();
	}

	public String getNrNcm() {
		return inventarioEstoque.getNrNcm();
	}

	/**
	 * The annotation values tag which getter supplies each role (principal unit, managerial unit,
	 * principal quantity, managerial quantity, aggregation policy) to the strategy that
	 * getStrategy builds from this class.
	 */
	@TotalizadorStrategyAnnotation(value = "cdUnidadeMedidaPrincipal")
	public String getCdUnidadeMedida() {
		return inventarioEstoque.getCdUnidadeMedida();
	}

	@TotalizadorStrategyAnnotation(value = "cdUnidadeMedidaGerencial")
	public String getCdUnidadeMedidaGer() {
		return inventarioEstoque.getCdUnidadeMedidaGer();
	}

	public String getCdUnidadeMedidaFormatada() {
		return inventarioEstoque.getCdUnidadeMedidaFormatada();
	}

	@TotalizadorStrategyAnnotation(value = "quantidadePrincipal")
	public Double getQtEstoque() {
		return inventarioEstoque.getQtEstoque();
	}

	public Double getQtEstoqueFormatado() {
		return inventarioEstoque.getQtEstoqueFormatado();
	}

	public Double getQtInicialEstoque() {
		return inventarioEstoque.getQtInicialEstoque();
	}

	public Double getQtEntradaEstoque() {
		return inventarioEstoque.getQtEntradaEstoque();
	}

	public Double getQtSaidaEstoque() {
		return inventarioEstoque.getQtSaidaEstoque();
	}

	@TotalizadorStrategyAnnotation(value = "quantidadeGerencial")
	public Double getQtEstoqueGer() {
		return inventarioEstoque.getQtEstoqueGer();
	}

	public Double getVlEstoque() {
		return inventarioEstoque.getVlEstoque();
	}

	public Double getVlUltimaCompra() {
		return inventarioEstoque.getVlUltimaCompra();
	}

	public Double getVlCustoMedio() {
		return inventarioEstoque.getVlCustoMedio();
	}

	public GrupoProduto getGrupoProduto() {
		return inventarioEstoque.getGrupoProduto();
	}

	public GrupoProduto getGrupoProdutoOrigem() {
		return inventarioEstoque.getGrupoProdutoOrigem();
	}

	public GrupoEstoque getGrupoEstoque() {
		return inventarioEstoque.getGrupoEstoque();
	}

	public String getOrdenacao() {
		return inventarioEstoque.getOrdenacao();
	}

	public String getCdLocalizacaoEstoque() {
		return inventarioEstoque.getCdLocalizacaoEstoque();
	}

	public String getNmLocalizacaoEstoque() {
		return inventarioEstoque.getNmLocalizacaoEstoque();
	}

	public InternoExterno getLocalizacaoInternaExterna() {
		return inventarioEstoque.getLocalizacaoInternaExterna();
	}

	public ProprioTerceiro getLocalizacaoProprioTerceiro() {
		return inventarioEstoque.getLocalizacaoProprioTerceiro();
	}

	public Double getPeIpi() {
		return inventarioEstoque.getPeIpi();
	}

	public String getDmUnidadeMedida() {
		return inventarioEstoque.getDmUnidadeMedida();
	}

	public String getNmOrigemProduto() {
		return inventarioEstoque.getNmOrigemProduto();
	}

	public String getDmOrigemProduto() {
		return inventarioEstoque.getDmOrigemProduto();
	}

	public SimNao getCurvaAbc() {
		return inventarioEstoque.getCurvaAbc();
	}

	public String getCdEstruturaEditadoGrupo() {
		return inventarioEstoque.getCdEstruturaEditadoGrupo();
	}

	public String getNmGrupoProduto() {
		return inventarioEstoque.getNmGrupoProduto();
	}

	public String getCdEstruturaEditadoGrupoOrigem() {
		return inventarioEstoque.getCdEstruturaEditadoGrupoOrigem();
	}

	public String getNmGrupoProdutoOrigem() {
		return inventarioEstoque.getNmGrupoProdutoOrigem();
	}

	public String getNmGrupoEstoque() {
		return inventarioEstoque.getNmGrupoEstoque();
	}

	public String getCdEstruturaEditadoGrupoProduto() {
		return inventarioEstoque.getCdEstruturaEditadoGrupoProduto();
	}

	public Integer getCdGrupoProduto() {
		return inventarioEstoque.getCdGrupoProduto();
	}

	public Double getVlUnitario() {
		return inventarioEstoque.getVlUnitario();
	}

	public Integer getIdUnidadeMedida() {
		return inventarioEstoque.getIdUnidadeMedida();
	}

	public Integer getCdContaContabil() {
		return inventarioEstoque.getCdContaContabil();
	}

	public Integer getCdEmpresa() {
		return inventarioEstoque.getCdEmpresa();
	}

	public String getNmEmpresa() {
		return inventarioEstoque.getNmEmpresa();
	}

	@Override
	public String toString() {
		return "View @ " + inventarioEstoque.toString();
	}
	
	/**
	 * Constant SUM for every row, so every total built over these views uses the same aggregation
	 * policy under the totalizadorPolicy tag.
	 */
	@TotalizadorStrategyAnnotation(value = "totalizadorPolicy")
	public AgrupadorUnidadeMedidaPolicy getPolicy() {
		return AgrupadorUnidadeMedidaPolicy.SUM;
	}
	
	/**
	 * Lazy creation keeps the annotation-reading strategy from being built for views whose totals
	 * are never requested.
	 */
	private TotalizadorStrategy<InventarioEstoqueReportView> getStrategy(){
		if (strategy == null) {
			strategy = new AnnotatedTotalizadorStrategy<InventarioEstoqueReportView>(InventarioEstoqueReportView.class);
		}
		return strategy;
	}
	
	/**
	 * Total over the whole shared list with no grouping key; a new totalizer is built on each
	 * call, so the result reflects the list's contents at call time.
	 */
	public List<QuantidadeUnidadePrincipalGerencial> getTotal(){
		return new TotalizadorUnidadePrincipalGerencial<InventarioEstoqueReportView>(getStrategy(), reportList).getResult(getTotalType());
	}
	
	/**
	 * Uses only the cascade's base step, so the total is keyed by this row's company code whatever
	 * the grouping parameter says.
	 */
	public List<QuantidadeUnidadePrincipalGerencial> getTotalByEmpresa() {
		return createTotalizadorByEmpresa().getResult(getTotalType());
	}
	
	public TotalizadorUnidadeMedidaInterface getTotalByEmpresaTipoLocalizacaoEstoque() {
		// Returns a deferred total: nothing is computed here, and each getTotais call builds a
		// fresh totalizer keyed by this row's company and internal/external location type, reading
		// the list and row values current at that moment.
		return new TotalizadorUnidadeMedidaInterface() {
			
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				return new TotalizadorUnidadePrincipalGerencial<InventarioEstoqueReportView>(getStrategy(), reportList)
						.with("cdEmpresa", getCdEmpresa(), InventarioEstoqueReportView.this)
						.with("tipoLocalizacaoEstoque", getTipoLocalizacaoEstoque(), InventarioEstoqueReportView.this)
						.getResult(getTotalType());
			}
		};
	}
	
	/**
	 * Same deferred pattern, keyed by this row's location code and location type.
	 */
	public TotalizadorUnidadeMedidaInterface getTotalByLocalizacaoEstoqueTipoLocalizacaoEstoque() {
		return new TotalizadorUnidadeMedidaInterface() {
			
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				return new TotalizadorUnidadePrincipalGerencial<InventarioEstoqueReportView>(getStrategy(), reportList)
						.with("cdLocalizacaoEstoque", getCdLocalizacaoEstoque(), InventarioEstoqueReportView.this)
						.with("tipoLocalizacaoEstoque", getTipoLocalizacaoEstoque(), InventarioEstoqueReportView.this)
						.getResult(getTotalType());
			}
		};
	}
	
	/**
	 * Same deferred pattern, keyed by this row's stock group name and location type.
	 */
	public TotalizadorUnidadeMedidaInterface getTotalByGrupoEstoqueTipoLocalizacaoEstoque() {
		return new TotalizadorUnidadeMedidaInterface() {
			
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				return new TotalizadorUnidadePrincipalGerencial<InventarioEstoqueReportView>(getStrategy(), reportList)
						.with("nmGrupoEstoque", getNmGrupoEstoque(), InventarioEstoqueReportView.this)
						.with("tipoLocalizacaoEstoque", getTipoLocalizacaoEstoque(), InventarioEstoqueReportView.this)
						.getResult(getTotalType());
			}
		};
	}
	
	/**
	 * Same deferred pattern, keyed by this row's product group name and location type.
	 */
	public TotalizadorUnidadeMedidaInterface getTotalByGrupoProdutoTipoLocalizacaoEstoque() {
		return new TotalizadorUnidadeMedidaInterface() {
			
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				return new TotalizadorUnidadePrincipalGerencial<InventarioEstoqueReportView>(getStrategy(), reportList)
						.with("nmGrupoProduto", getNmGrupoProduto(), InventarioEstoqueReportView.this)
						.with("tipoLocalizacaoEstoque", getTipoLocalizacaoEstoque(), InventarioEstoqueReportView.this)
						.getResult(getTotalType());
			}
		};
	}
	
	/**
	 * Same deferred pattern, keyed by this row's origin group structure code and location type;
	 * unlike the cascade, these keys apply regardless of the grouping parameter.
	 */
	public TotalizadorUnidadeMedidaInterface getTotalByGrupoOrigemTipoLocalizacaoEstoque() {
		return new TotalizadorUnidadeMedidaInterface() {
			
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				return new TotalizadorUnidadePrincipalGerencial<InventarioEstoqueReportView>(getStrategy(), reportList)
						.with("cdEstruturaEditadoGrupoOrigem", getCdEstruturaEditadoGrupoOrigem(), InventarioEstoqueReportView.this)
						.with("tipoLocalizacaoEstoque", getTipoLocalizacaoEstoque(), InventarioEstoqueReportView.this)
						.getResult(getTotalType());
			}
		};
	}
	
	/**
	 * Each cascaded total returns the result of its own level of the chain below, so the keys
	 * applied depend on which flags the grouping parameter has set.
	 */
	public List<QuantidadeUnidadePrincipalGerencial> getTotalByGrupoOrigem() {
		return createTotalizadorByGrupoOrigem().getResult(getTotalType());
	}
	
	public List<QuantidadeUnidadePrincipalGerencial> getTotalByGrupoProduto() {
		return createTotalizadorByGrupoProduto().getResult(getTotalType());
	}
	
	public List<QuantidadeUnidadePrincipalGerencial> getTotalByGrupoEstoque() {
		return createTotalizadorByGrupoEstoque().getResult(getTotalType());
	}
	
	public List<QuantidadeUnidadePrincipalGerencial> getTotalByLocalizacaoEstoque() {
		return createTotalizadorByLocalizacaoEstoque().getResult(getTotalType());
	}

	/**
	 * Base of the cascade: every cascaded totalizer starts keyed by this row's company code.
	 */
	private TotalizadorUnidadePrincipalGerencial<InventarioEstoqueReportView> createTotalizadorByEmpresa() {
		
		return new TotalizadorUnidadePrincipalGerencial<InventarioEstoqueReportView>(getStrategy(), reportList)
				.with("cdEmpresa", getCdEmpresa(), this);
	}
	
	private TotalizadorUnidadePrincipalGerencial<InventarioEstoqueReportView> createTotalizadorByGrupoOrigem() {
		TotalizadorUnidadePrincipalGerencial<InventarioEstoqueReportView> totalizador = createTotalizadorByEmpresa();
		// The code keeps the totalizer returned by with rather than the receiver, and each level
		// below follows the same pattern.
		if (groupingParameter.isGroupByGrupoOrigem()) {
			totalizador = totalizador.with("cdEstruturaEditadoGrupoOrigem", getCdEstruturaEditadoGrupoOrigem(), this);
		}
		return totalizador;
	}
	
	private TotalizadorUnidadePrincipalGerencial<InventarioEstoqueReportView> createTotalizadorByGrupoProduto() {
		TotalizadorUnidadePrincipalGerencial<InventarioEstoqueReportView> totalizador = createTotalizadorByGrupoOrigem();
		if (groupingParameter.isGroupByGrupoProduto()) {
			totalizador = totalizador.with("nmGrupoProduto", getNmGrupoProduto(), this);
		}
		return totalizador;
	}
	
	private TotalizadorUnidadePrincipalGerencial<InventarioEstoqueReportView> createTotalizadorByGrupoEstoque() {
		TotalizadorUnidadePrincipalGerencial<InventarioEstoqueReportView> totalizador = createTotalizadorByGrupoProduto();
		if (groupingParameter.isGroupByGrupoEstoque()) {
			totalizador = totalizador.with("nmGrupoEstoque", getNmGrupoEstoque(), this);
		}
		return totalizador;
	}
	
	/**
	 * For example, with only groupByGrupoProduto set, this method runs the whole chain and ends
	 * keyed by cdEmpresa and nmGrupoProduto, while getTotalByGrupoOrigem on the same row stays
	 * keyed by cdEmpresa alone.
	 */
	private TotalizadorUnidadePrincipalGerencial<InventarioEstoqueReportView> createTotalizadorByLocalizacaoEstoque() {
		TotalizadorUnidadePrincipalGerencial<InventarioEstoqueReportView> totalizador = createTotalizadorByGrupoEstoque();
		if (groupingParameter.isGroupByLocalizacaoEstoque()) {
			totalizador = totalizador.with("cdLocalizacaoEstoque", getCdLocalizacaoEstoque(), this);
		}
		return totalizador;
	}
	
	private QuantidadeUnidadePrincipalGerencialResultType getTotalType() {
		// Exactly "G" selects managerial quantities; any other value, null included, selects
		// principal ones, and putting the constant first keeps a null flag from throwing.
		return "G".equals(getDmUnidadeMedida()) ? QuantidadeUnidadePrincipalGerencialResultType.SOMENTE_QUANTIDADE_GERENCIAL : QuantidadeUnidadePrincipalGerencialResultType.SOMENTE_QUANTIDADE_PRINCIPAL;
	}

	/**
	 * Null for every report row, as is getCdPessoa below; both exist to satisfy
	 * InventarioEstoqueInterface.
	 */
	@Override
	public TipoPropriedadePosse getDmPropriedadePosse() {
		return null;
	}

	@Override
	public Integer getCdPessoa() {
		return null;
	}
	
	public String getTipoLocalizacaoEstoqueToSort() {
		// Sort key that puts internal locations ahead of the rest: INTERNO gives "0", and any
		// other value, null included, gives "1".
		return (InternoExterno.INTERNO.equals(inventarioEstoque.getLocalizacaoInternaExterna()) ? "0" : "1");
	}
	
	public InternoExterno getTipoLocalizacaoEstoque() {
		// Second key of the ...TipoLocalizacaoEstoque totals; unlike the sort key above, it can
		// return null.
		return inventarioEstoque.getLocalizacaoInternaExterna();
	}
	
	public String getEmpresaFormatted() {
		// For company code 7 this gives "7 - " followed by the company name; a null code gives an
		// empty string.
		return getCdEmpresa() == null ? "" : getCdEmpresa() + " - " + getNmEmpresa(); 
	}
}

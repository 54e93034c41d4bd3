/*
 * Represents one row of a sales summary: a code and description with invoiced and returned
 * quantities in two units, and their values. Differences and the average price are not stored;
 * they are derived on every read. A parent row can hold child rows in reportList. The three
 * getTotais methods hand those children to TotalizadorUnidadePrincipalGerencial with a strategy
 * that picks the invoiced, returned or difference fields. addFaturamento and addDevolucao fold
 * another row's figures into this one, and compareTo orders rows by percentual.
 */
package com.belrifen.antara.venda.faturamento.report.domain;

import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadeMedidaInterface;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadePrincipalGerencial;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.List;

public class ResumoVendaClienteArtigoView implements Serializable, Comparable<ResumoVendaClienteArtigoView>{
	
	private String codigo;
	private String descricao;
	
	private String cdUnidadeMedidaFaturado;
	private String cdUnidadeMedidaGerFaturado;
	private Double quantidadeFaturado;
	private Double quantidadeGerFaturado;
	private Double valorFaturado;
	
	private String cdUnidadeMedidaDevolvido;
	private String cdUnidadeMedidaGerDevolvido;
	private Double quantidadeDevolvido;
	private Double quantidadeGerDevolvido;
	private Double valorDevolvido;
	
	/**
	 * Child rows. In this class they are read only by the three totalizers, which work on whatever
	 * list is set when getTotais runs.
	 */
	private List<ResumoVendaClienteArtigoView> reportList;
	
	/**
	 * Stored and exposed only; nothing in this class reads it.
	 */
	private boolean devolucao;
	
	private Double percentual;
	
	public List<ResumoVendaClienteArtigoView> getReportList() {
		return reportList;
	}

	public void setReportList(List<ResumoVendaClienteArtigoView> reportList) {
		this.reportList = reportList;
	}
	
	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
	
	public String getCdUnidadeMedidaFaturado() {
		return cdUnidadeMedidaFaturado;
	}

	public void setCdUnidadeMedidaFaturado(String cdUnidadeMedidaFaturado) {
		this.cdUnidadeMedidaFaturado = cdUnidadeMedidaFaturado;
	}

	public String getCdUnidadeMedidaGerFaturado() {
		return cdUnidadeMedidaGerFaturado;
	}

	public void setCdUnidadeMedidaGerFaturado(String cdUnidadeMedidaGerFaturado) {
		this.cdUnidadeMedidaGerFaturado = cdUnidadeMedidaGerFaturado;
	}

	public Double getQuantidadeFaturado() {
		return quantidadeFaturado;
	}

	public void setQuantidadeFaturado(Double quantidadeFaturado) {
		this.quantidadeFaturado = quantidadeFaturado;
	}

	public Double getQuantidadeGerFaturado() {
		return quantidadeGerFaturado;
	}

	public void setQuantidadeGerFaturado(Double quantidadeGerFaturado) {
		this.quantidadeGerFaturado = quantidadeGerFaturado;
	}
	
	public Double getValorFaturado() {
		return valorFaturado;
	}

	public void setValorFaturado(Double valorFaturado) {
		this.valorFaturado = valorFaturado;
	}

	public String getCdUnidadeMedidaDevolvido() {
		return cdUnidadeMedidaDevolvido;
	}

	public void setCdUnidadeMedidaDevolvido(String cdUnidadeMedidaDevolvido) {
		this.cdUnidadeMedidaDevolvido = cdUnidadeMedidaDevolvido;
	}

	public String getCdUnidadeMedidaGerDevolvido() {
		return cdUnidadeMedidaGerDevolvido;
	}

	public void setCdUnidadeMedidaGerDevolvido(String cdUnidadeMedidaGerDevolvido) {
		this.cdUnidadeMedidaGerDevolvido = cdUnidadeMedidaGerDevolvido;
	}

	public Double getQuantidadeDevolvido() {
		return quantidadeDevolvido;
	}

	public void setQuantidadeDevolvido(Double quantidadeDevolvido) {
		this.quantidadeDevolvido = quantidadeDevolvido;
	}

	public Double getQuantidadeGerDevolvido() {
		return quantidadeGerDevolvido;
	}

	public void setQuantidadeGerDevolvido(Double quantidadeGerDevolvido) {
		this.quantidadeGerDevolvido = quantidadeGerDevolvido;
	}
	
	public Double getValorDevolvido() {
		return valorDevolvido;
	}

	public void setValorDevolvido(Double valorDevolvido) {
		this.valorDevolvido = valorDevolvido;
	}
	
	/**
	 * Falls back to the returned unit when no invoiced unit is set. For example, a row that
	 * received only returns through addDevolucao still reports a unit for its difference.
	 */
	public String getCdUnidadeMedidaDiferenca() {
		return getCdUnidadeMedidaFaturado() != null ? getCdUnidadeMedidaFaturado() : getCdUnidadeMedidaDevolvido();
	}
	
	public String getCdUnidadeMedidaGerDiferenca() {
		return getCdUnidadeMedidaGerFaturado() != null ? getCdUnidadeMedidaGerFaturado() : getCdUnidadeMedidaGerDevolvido();
	}
	
	/**
	 * The difference getters recompute from the stored fields on each call, so they always reflect
	 * the latest addFaturamento or addDevolucao.
	 */
	public Double getQuantidadeDiferenca() {
		return DecimalUtil.subtrair(4, getQuantidadeFaturado(), getQuantidadeDevolvido());
	}

	public Double getQuantidadeGerDiferenca() {		
		return DecimalUtil.subtrair(4, getQuantidadeGerFaturado(), getQuantidadeGerDevolvido());
	}
	
	public Double getValorDiferenca() {
		return DecimalUtil.subtrair(4, getValorFaturado(), getValorDevolvido());
	}
	
	public Double getMedia() {
		
		// A zero net quantity would make the division below undefined, so the average is reported
		// as 0.0 instead.
		if (getQuantidadeDiferenca().doubleValue() == 0)  {
			return 0.0;			
		}
		
		return DecimalUtil.dividir(getValorDiferenca(), getQuantidadeDiferenca(), 4).doubleValue();
	}

	public Double getPercentual() {
		return percentual;
	}

	public void setPercentual(Double percentual) {
		this.percentual = percentual;
	}

	// Descending order by percentual
	@Override
	public int compareTo(ResumoVendaClienteArtigoView other) {
		// The argument's value is compared against this one. For percentuals 30 and 10, the row
		// with 30 compares 10 against 30 and gets a negative result, so it sorts first. Both rows
		// must have a non-null percentual, or Double.compareTo throws a NullPointerException.
		return other.getPercentual().compareTo(this.getPercentual());		
	}

	/**
	 * Adds the other row's invoiced quantities and value to this row's totals. Unit codes are left
	 * untouched, so this row's invoiced units must already be set.
	 */
	public void addFaturamento(ResumoVendaClienteArtigoView view) {
		
		setQuantidadeFaturado(DecimalUtil.somar(4, this.getQuantidadeFaturado(), view.getQuantidadeFaturado()));
		setQuantidadeGerFaturado(DecimalUtil.somar(4, this.getQuantidadeGerFaturado(), view.getQuantidadeGerFaturado()) );
		setValorFaturado(DecimalUtil.somar(4, this.getValorFaturado(), view.getValorFaturado()));		
	}
	
	/**
	 * Accumulates the returned figures like addFaturamento but also copies the unit codes. The
	 * last added row's codes win: adding rows in unit A and then unit B leaves B.
	 */
	public void addDevolucao(ResumoVendaClienteArtigoView view) {
		
		setQuantidadeDevolvido(DecimalUtil.somar(4, this.getQuantidadeDevolvido(), view.getQuantidadeDevolvido()) );
		setQuantidadeGerDevolvido(DecimalUtil.somar(4, this.getQuantidadeGerDevolvido(), view.getQuantidadeGerDevolvido()));
		setValorDevolvido(DecimalUtil.somar(4, this.getValorDevolvido(), view.getValorDevolvido() ));
		
		setCdUnidadeMedidaDevolvido(view.getCdUnidadeMedidaDevolvido());
		setCdUnidadeMedidaGerDevolvido(view.getCdUnidadeMedidaGerDevolvido());		
	}
	
	public void setDevolucao(boolean devolucao) {
		this.devolucao = devolucao;
	}
	
	public boolean isDevolucao() {
		return this.devolucao;
	}

	/**
	 * The returned object holds no totals. Each getTotais call builds a new totalizer over the
	 * current reportList, so changes to the list after this method returns are still seen.
	 */
	public TotalizadorUnidadeMedidaInterface getTotaisFaturamento() {
		return new TotalizadorUnidadeMedidaInterface() {			
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				return new TotalizadorUnidadePrincipalGerencial(new FaturamentoStrategy(), ResumoVendaClienteArtigoView.this.getReportList()).getResult();
			}
		};		
	}
	
	/**
	 * Same deferred evaluation as getTotaisFaturamento, reading the returned fields through
	 * DevolucaoStrategy.
	 */
	public TotalizadorUnidadeMedidaInterface getTotaisDevolucoes() {
		return new TotalizadorUnidadeMedidaInterface() {			
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				return new TotalizadorUnidadePrincipalGerencial(new DevolucaoStrategy(),ResumoVendaClienteArtigoView.this.getReportList()).getResult();
			}
		};		
	}
	
	/**
	 * Same deferred evaluation, using DiferencaStrategy, so the totals come from the differences
	 * recomputed per child row at call time.
	 */
	public TotalizadorUnidadeMedidaInterface getTotaisDiferenca() {
		return new TotalizadorUnidadeMedidaInterface() {			
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				return new TotalizadorUnidadePrincipalGerencial(new DiferencaStrategy(),ResumoVendaClienteArtigoView.this.getReportList()).getResult();
			}
		};		
	}
	
	/**
	 * Inner classes, each telling the totalizer which quantity and unit fields to read from a row.
	 * All three return SUM as the grouping policy for every row. They differ only in the getters
	 * they call.
	 */
	class FaturamentoStrategy implements TotalizadorStrategy<ResumoVendaClienteArtigoView>{

		@Override
		public AgrupadorUnidadeMedidaPolicy getPolicy(ResumoVendaClienteArtigoView bean) {
			return AgrupadorUnidadeMedidaPolicy.SUM;
		}

		@Override
		public Number getQuantidadePrincipal(ResumoVendaClienteArtigoView bean) {
			return bean.getQuantidadeFaturado();
		}

		@Override
		public Number getQuantidadeGerencial(ResumoVendaClienteArtigoView bean) {
			return bean.getQuantidadeGerFaturado();
		}

		@Override
		public String getCdUnidadeMedidaPrincipal(ResumoVendaClienteArtigoView bean) {
			return bean.getCdUnidadeMedidaFaturado();
		}

		@Override
		public String getCdUnidadeMedidaGerencial(ResumoVendaClienteArtigoView bean) {
			return bean.getCdUnidadeMedidaGerFaturado();
		}
		
	}
	
	class DevolucaoStrategy implements TotalizadorStrategy<ResumoVendaClienteArtigoView>{

		@Override
		public AgrupadorUnidadeMedidaPolicy getPolicy(ResumoVendaClienteArtigoView bean) {
			return AgrupadorUnidadeMedidaPolicy.SUM;
		}

		@Override
		public Number getQuantidadePrincipal(ResumoVendaClienteArtigoView bean) {
			return bean.getQuantidadeDevolvido();
		}

		@Override
		public Number getQuantidadeGerencial(ResumoVendaClienteArtigoView bean) {
			return bean.getQuantidadeGerDevolvido();
		}

		@Override
		public String getCdUnidadeMedidaPrincipal(ResumoVendaClienteArtigoView bean) {
			return bean.getCdUnidadeMedidaDevolvido();
		}

		@Override
		public String getCdUnidadeMedidaGerencial(ResumoVendaClienteArtigoView bean) {
			return bean.getCdUnidadeMedidaGerDevolvido();
		}
		
	}
	
	/**
	 * Reads the derived difference getters, so the unit comes from the invoiced code with the
	 * returned code as fallback.
	 */
	class DiferencaStrategy implements TotalizadorStrategy<ResumoVendaClienteArtigoView>{

		@Override
		public AgrupadorUnidadeMedidaPolicy getPolicy(ResumoVendaClienteArtigoView bean) {
			return AgrupadorUnidadeMedidaPolicy.SUM;
		}

		@Override
		public Number getQuantidadePrincipal(ResumoVendaClienteArtigoView bean) {
			return bean.getQuantidadeDiferenca();
		}

		@Override
		public Number getQuantidadeGerencial(ResumoVendaClienteArtigoView bean) {
			return bean.getQuantidadeGerDiferenca();
		}

		@Override
		public String getCdUnidadeMedidaPrincipal(ResumoVendaClienteArtigoView bean) {
			return bean.getCdUnidadeMedidaDiferenca();
		}

		@Override
		public String getCdUnidadeMedidaGerencial(ResumoVendaClienteArtigoView bean) {
			return bean.getCdUnidadeMedidaGerDiferenca();
		}
		
	}
}

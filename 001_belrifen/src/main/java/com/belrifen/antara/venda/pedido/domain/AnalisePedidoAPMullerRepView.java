/*
 * Holds one order-item row for a report on orders: the item's ordered and invoiced managerial
 * quantity, unit price and descriptive fields, plus an open balance and a total value derived from
 * them. Getters tagged with TotalizadorStrategyAnnotation expose unit, quantity and policy values
 * under named keys, and the annotation-based strategy built in getStrategy is given those keys.
 * getTotalGeral and getTotalPorTipoPedido return objects that build a
 * TotalizadorUnidadePrincipalGerencial over the list shared through setTodosViews each time
 * getTotais is called. That list must therefore be set on a row before its totals are read.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.AnnotatedTotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategyAnnotation;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadeMedidaInterface;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadePrincipalGerencial;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class AnalisePedidoAPMullerRepView implements Serializable
{
	private String nmTipoPedido;
	private LocalDate dtEmissaoPedido;
	private String nrPedidoCliente;
	private Integer nrPedido;
	private LocalDate dtEntrega;
	private String nmCliente;
	private Integer sqItemPedido;
	private String nmDetalheCaracteristicaArtigo;
	private String nmDetalheCaracteristicaSubTipo;
	private String nmDetalheCaracteristicaCor;
	private String nmDetalheCaracteristicaClasse;
	private String nmDetalheCaracteristicaEspessura;
	private String cdUnidadeMedidaGer;
	private Double qtPedidoGer;
	private Double vlUnitario;
	private Double qtFaturadaGer;
	private String txObservacao;
	
	/**
	 * Transient, so it is not written when the row is serialized and is null on a deserialized
	 * copy.
	 */
	private transient Produto produto;
	
	/**
	 * Every row of the report, shared among rows; both totalizers read it and nothing here fills
	 * it, so setTodosViews must run before any getTotais call.
	 */
	private List<AnalisePedidoAPMullerRepView> todosViews;
	
	/**
	 * Built on first use by getStrategy and not assigned anywhere else here.
	 */
	private TotalizadorStrategy<AnalisePedidoAPMullerRepView> strategy;

	public String getNmTipoPedido()
	{
		return nmTipoPedido;
	}

	public void setNmTipoPedido(String nmTipoPedido)
	{
		this.nmTipoPedido = nmTipoPedido;
	}

	public LocalDate getDtEmissaoPedido()
	{
		return dtEmissaoPedido;
	}

	public void setDtEmissaoPedido(LocalDate dtEmissaoPedido)
	{
		this.dtEmissaoPedido = dtEmissaoPedido;
	}

	public String getNrPedidoCliente()
	{
		return nrPedidoCliente;
	}

	public void setNrPedidoCliente(String nrPedidoCliente)
	{
		this.nrPedidoCliente = nrPedidoCliente;
	}

	public Integer getNrPedido()
	{
		return nrPedido;
	}

	public void setNrPedido(Integer nrPedido)
	{
		this.nrPedido = nrPedido;
	}

	public LocalDate getDtEntrega()
	{
		return dtEntrega;
	}

	public void setDtEntrega(LocalDate dtEntrega)
	{
		this.dtEntrega = dtEntrega;
	}

	public String getNmCliente()
	{
		return nmCliente;
	}

	public void setNmCliente(String nmCliente)
	{
		this.nmCliente = nmCliente;
	}

	public Integer getSqItemPedido()
	{
		return sqItemPedido;
	}

	public void setSqItemPedido(Integer sqItemPedido)
	{
		this.sqItemPedido = sqItemPedido;
	}

	public String getNmDetalheCaracteristicaArtigo()
	{
		return nmDetalheCaracteristicaArtigo;
	}

	public void setNmDetalheCaracteristicaArtigo(String nmDetalheCaracteristicaArtigo)
	{
		this.nmDetalheCaracteristicaArtigo = nmDetalheCaracteristicaArtigo;
	}

	public String getNmDetalheCaracteristicaSubTipo()
	{
		return nmDetalheCaracteristicaSubTipo;
	}

	public void setNmDetalheCaracteristicaSubTipo(String nmDetalheCaracteristicaSubTipo)
	{
		this.nmDetalheCaracteristicaSubTipo = nmDetalheCaracteristicaSubTipo;
	}

	public String getNmDetalheCaracteristicaCor()
	{
		return nmDetalheCaracteristicaCor;
	}

	public void setNmDetalheCaracteristicaCor(String nmDetalheCaracteristicaCor)
	{
		this.nmDetalheCaracteristicaCor = nmDetalheCaracteristicaCor;
	}

	public String getNmDetalheCaracteristicaClasse()
	{
		return nmDetalheCaracteristicaClasse;
	}

	public void setNmDetalheCaracteristicaClasse(String nmDetalheCaracteristicaClasse)
	{
		this.nmDetalheCaracteristicaClasse = nmDetalheCaracteristicaClasse;
	}

	public String getNmDetalheCaracteristicaEspessura()
	{
		return nmDetalheCaracteristicaEspessura;
	}

	public void setNmDetalheCaracteristicaEspessura(String nmDetalheCaracteristicaEspessura)
	{
		this.nmDetalheCaracteristicaEspessura = nmDetalheCaracteristicaEspessura;
	}

	/**
	 * The annotation keys on this getter and the tagged getters below are the names under which
	 * the strategy from getStrategy finds a row's units, quantities and grouping policy.
	 */
	@TotalizadorStrategyAnnotation(value="cdUnidadeMedidaGerencial")
	public String getCdUnidadeMedidaGer()
	{
		return cdUnidadeMedidaGer;
	}
	
	@TotalizadorStrategyAnnotation(value="cdUnidadeMedidaPrincipal")
	public String getCdUnidadeMedida()
	{
		return "";
	}

	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer)
	{
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}

	public Double getQtPedidoGer()
	{
		return qtPedidoGer;
	}

	public void setQtPedidoGer(Double qtPedidoGer)
	{
		this.qtPedidoGer = qtPedidoGer;
	}

	public Double getVlUnitario()
	{
		return vlUnitario;
	}

	public void setVlUnitario(Double vlUnitario)
	{
		this.vlUnitario = vlUnitario;
	}

	public Double getQtFaturadaGer()
	{
		return qtFaturadaGer;
	}

	public void setQtFaturadaGer(Double qtFaturadaGer)
	{
		this.qtFaturadaGer = qtFaturadaGer;
	}

	public Produto getProduto()
	{
		return produto;
	}

	public void setProduto(Produto produto)
	{
		this.produto = produto;
	}
	
	public String getTxObservacao()
	{
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao)
	{
		this.txObservacao = txObservacao;
	}

	/**
	 * Open balance is the ordered minus the invoiced managerial quantity: 100.0 ordered and 40.0
	 * invoiced give 60.0. Both values go to DecimalUtil.subtrair as they are, without the null
	 * guard that getVlTotal applies.
	 */
	@TotalizadorStrategyAnnotation(value="quantidadeGerencial")
	public Double getQtSaldoPedidoGer()
	{
		return DecimalUtil.subtrair(4, getQtPedidoGer(), getQtFaturadaGer());
	}
	
	@TotalizadorStrategyAnnotation(value="quantidadePrincipal")
	public Double getQtSaldoPedido()
	{
		return 0.0;
	}
	
	/**
	 * Ordered managerial quantity times unit price, so 2.5 at 10.0 gives 25.0. This uses the full
	 * ordered amount, not the open balance, and yields 0.0 when either value is missing.
	 */
	public Double getVlTotal()
	{
		if (getQtPedidoGer() == null || getVlUnitario() == null)
			return 0.0;
		
		return DecimalUtil.multiplicar(4, getQtPedidoGer(), getVlUnitario());
	}
	
	public TotalizadorUnidadeMedidaInterface getTotalGeral()
	{
		return new TotalizadorUnidadeMedidaInterface()
		{
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais()
			{
				TotalizadorUnidadePrincipalGerencial<AnalisePedidoAPMullerRepView> totalizador = new TotalizadorUnidadePrincipalGerencial<AnalisePedidoAPMullerRepView>(getStrategy(), getTodosViews());
				
				return totalizador.getResult();
			}
		};
	}
	
	public TotalizadorUnidadeMedidaInterface getTotalPorTipoPedido()
	{
		return new TotalizadorUnidadeMedidaInterface()
		{
			
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais()
			{
				TotalizadorUnidadePrincipalGerencial<AnalisePedidoAPMullerRepView> totalizador = new TotalizadorUnidadePrincipalGerencial<AnalisePedidoAPMullerRepView>(getStrategy(), getTodosViews());
				
				// with receives this row's nmTipoPedido and the row itself, so the result depends
				// on the row the totals are read from.
				return totalizador.with("nmTipoPedido", getNmTipoPedido(), AnalisePedidoAPMullerRepView.this).getResult();
			}
		};
	}

	/**
	 * Created once per row and then reused; each row holds its own instance, built from the class.
	 */
	public TotalizadorStrategy<AnalisePedidoAPMullerRepView> getStrategy()
	{
		if (strategy == null)
		{
			strategy = new AnnotatedTotalizadorStrategy<AnalisePedidoAPMullerRepView>(AnalisePedidoAPMullerRepView.class);
		}
		
		return strategy;
	}

	public List<AnalisePedidoAPMullerRepView> getTodosViews()
	{
		return todosViews;
	}

	public void setTodosViews(List<AnalisePedidoAPMullerRepView> todosViews)
	{
		this.todosViews = todosViews;
	}
	
	/**
	 * Fixed to SUM for every row and read by the strategy under the totalizadorPolicy key.
	 */
	@TotalizadorStrategyAnnotation(value="totalizadorPolicy")
	public AgrupadorUnidadeMedidaPolicy getPolicy()
	{
		return AgrupadorUnidadeMedidaPolicy.SUM;
	}
}

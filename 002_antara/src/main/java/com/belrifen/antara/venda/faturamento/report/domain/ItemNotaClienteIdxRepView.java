/*
 * Wraps one ItemNotaClienteIdx as a report row and exposes flat values read from its
 * ItemNotaCliente, the note, the operation nature and the units of measure. Getters marked with
 * TotalizadorStrategyAnnotation give, under keys such as "quantidadePrincipal" and
 * "totalizadorPolicy", the values an AnnotatedTotalizadorStrategy built in getStrategy reads. The
 * list field holds the sibling rows that getTotalPorCfop and getTotalPorCdNatureza pass to
 * TotalizadorUnidadePrincipalGerencial, so setList must be called before those totals are read.
 */
package com.belrifen.antara.venda.faturamento.report.domain;

import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.AnnotatedTotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategyAnnotation;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadeMedidaInterface;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadePrincipalGerencial;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaOrdemProducao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.format.DateTimeFormat;

public class ItemNotaClienteIdxRepView implements Serializable {

	private static final long serialVersionUID = 4669046913527092773L;

	private ItemNotaClienteIdx itemNotaClienteIdx;
	/**
	 * Null until setList is called; the totalizers read it when getTotais runs, not when the
	 * interface object is created.
	 */
	private List<ItemNotaClienteIdxRepView> list;
	/**
	 * Starts empty and only grows through setListOps; nothing here clears it, so each call appends
	 * to what is already there.
	 */
	private List<OrdemProducaoVendaRepView> listOps = new ArrayList<>();
	private TotalizadorStrategy<ItemNotaClienteIdxRepView> strategy;

	public ItemNotaClienteIdx getItemNotaClienteIdx() {
		return itemNotaClienteIdx;
	}
	public void setItemNotaClienteIdx(ItemNotaClienteIdx itemNotaClienteIdx) {
		this.itemNotaClienteIdx = itemNotaClienteIdx;
	}
	public ItemNotaCliente getItemNotaCliente() {
		return this.getItemNotaClienteIdx().getItemNotaCliente();
	}

	public Integer getCdNaturezaOperacao() {
		return getItemNotaCliente().getItemNatureza().getNaturezaOperacao().getCdNaturezaOperacao();
	}

	public String getNmNaturezaOperacao() {
		return getItemNotaCliente().getItemNatureza().getNaturezaOperacao().getNmNaturezaOperacao();
	}

	public Double getQtPeles() {
		return getItemNotaCliente().getQtPeles();
	}

	public String getNmFantasia() {
		return getItemNotaCliente().getNotaCliente().getPessoa().getNmFantasia();
	}

	public Integer getNrNotaFiscalCliente() {
		return getItemNotaCliente().getNotaCliente().getNrNotaFiscalCliente();
	}

	public Double getQtPesQuadrados() {
		return getItemNotaCliente().getQtPesQuadrados();
	}

    public String getNmArtigo() {
        // A missing article gives null instead of failing; the estado pele and animal base getters
        // below follow the same rule.
        return getItemNotaCliente().getArtigo() == null ? null : getItemNotaCliente().getArtigo().getNmDetalheCaracteristica();
    }

	/**
	 * A missing emission date gives an empty string, not null; otherwise Joda's short date style
	 * for the default locale is used.
	 */
	public String getDtEmissaoFormatted() {
		return getItemNotaCliente().getNotaCliente().getDtEmissao() == null ?
				"" : DateTimeFormat.shortDate().print(getItemNotaCliente().getNotaCliente().getDtEmissao());
	}

    public String getNmEstadoPele() {
        return getItemNotaCliente().getEstadoPele() == null ? null : getItemNotaCliente().getEstadoPele().getNmDetalheCaracteristica();
    }

    public String getNmAnimalBase() {
        return getItemNotaCliente().getAnimalBase() == null ? null : getItemNotaCliente().getAnimalBase().getNmDetalheCaracteristica();
    }

	@TotalizadorStrategyAnnotation(value="quantidadePrincipal")
	public Double getQtItem() {
		return getItemNotaCliente().getQtItem();
	}

	@TotalizadorStrategyAnnotation(value="cdUnidadeMedidaPrincipal")
	public String getCdUnidadeMedida() {
		return getItemNotaCliente().getUnidadeMedida().getCdUnidadeMedida();
	}

	/**
	 * A null discount or increase value is reported as 0.
	 */
	public Double getVlDescontoAcrescimo() {
		return getItemNotaClienteIdx().getVlDescontoAcrescimo() == null ? 0D :
				getItemNotaClienteIdx().getVlDescontoAcrescimo().doubleValue();
	}

	public Double getVlItemComFrete() {
		return DecimalUtil.somar(getItemNotaClienteIdx().getVlItem(), getItemNotaClienteIdx().getVlFrete(), 2);
	}

	@TotalizadorStrategyAnnotation(value="quantidadeGerencial")
	public Double getQtItemGer() {
		return getItemNotaCliente().getQtItemGer();
	}

	@TotalizadorStrategyAnnotation(value="cdUnidadeMedidaGerencial")
	public String getCdUnidadeMedidaGer() {
		return getItemNotaCliente().getUnidadeMedidaGer().getCdUnidadeMedida();
	}

	/**
	 * Joins the nature code and the item sequence with a hyphen, so code 5101 and sequence 2 give
	 * "5101-2".
	 */
	public String getNaturezaOperacaoFormatted() {
		return getItemNotaCliente().getItemNatureza().getNaturezaOperacao().getCdNaturezaOperacao()
				+ "-" + getItemNotaCliente().getItemNatureza().getSqItemNatureza();
	}

	public Integer getIdItemNatureza() {
		return getItemNotaCliente().getItemNatureza().getIdItemNatureza();
	}

	public String getNmItemNatureza() {
		return getItemNotaCliente().getItemNatureza().getNmItemNatureza();
	}

	/**
	 * Adds item, freight, insurance and accessory expenses at scale 2, then subtracts the discount
	 * or increase, for example 100 + 10 + 5 + 2 - 7 = 110. Here the raw discount value is passed,
	 * so a null is handled by DecimalUtil, not turned into 0 as in getVlDescontoAcrescimo.
	 */
	public Double getVlLiquido() {
		ItemNotaClienteIdx i = getItemNotaClienteIdx();
		Double valorTotal = DecimalUtil.somar(2, i.getVlItem(),
													i.getVlFrete(),
													i.getVlSeguro(),
													i.getVlDespesasAcessorias());

		return DecimalUtil.subtrair(valorTotal, i.getVlDescontoAcrescimo(), 2);
	}

	public List<ItemNotaClienteIdxRepView> getList() {
		return list;
	}

	public void setList(List<ItemNotaClienteIdxRepView> list) {
		this.list = list;
	}

	public List<OrdemProducaoVendaRepView> getListOps() {
		return listOps;
	}

	/**
	 * Iterates the argument, but the guard checks the wrapped item's own production-order
	 * collection: when that is null or empty, nothing is added even if the argument has entries.
	 * Entries without a production order are skipped.
	 */
	public void setListOps(List<ItemNotaOrdemProducao> itensNotasOps) {
		if(getItemNotaCliente().getItensNotasOrdensProducoes() != null
				&& getItemNotaCliente().getItensNotasOrdensProducoes().size() > 0){
			for(ItemNotaOrdemProducao i : itensNotasOps){
				if(i.getOrdemProducao() != null)
					listOps.add(new OrdemProducaoVendaRepView(i.getOrdemProducao().toFormatedString()));
			}
		}
	}

	/**
	 * Each getTotais call builds a new totalizer over list with the key "idItemNatureza", this
	 * row's value for it and this row, so the result reflects the list as it is at that moment.
	 */
	public TotalizadorUnidadeMedidaInterface getTotalPorCfop(){
		return new TotalizadorUnidadeMedidaInterface() {

			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				return new TotalizadorUnidadePrincipalGerencial(getStrategy(), list)
						.with("idItemNatureza", getIdItemNatureza(), ItemNotaClienteIdxRepView.this).getResult();
			}
		};
	}

	/**
	 * Same as getTotalPorCfop, but keyed on "cdNaturezaOperacao" with this row's operation nature
	 * code.
	 */
	public TotalizadorUnidadeMedidaInterface getTotalPorCdNatureza(){
		return new TotalizadorUnidadeMedidaInterface() {

			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				return new TotalizadorUnidadePrincipalGerencial(getStrategy(), list)
						.with("cdNaturezaOperacao", getCdNaturezaOperacao(), ItemNotaClienteIdxRepView.this).getResult();
			}
		};
	}

	@TotalizadorStrategyAnnotation(value="totalizadorPolicy")
	public AgrupadorUnidadeMedidaPolicy getPolicy(){
		return AgrupadorUnidadeMedidaPolicy.SUM;
	}

	/**
	 * Created on first use and then reused, so every totalizer built from this row shares one
	 * strategy instance.
	 */
	public TotalizadorStrategy<ItemNotaClienteIdxRepView> getStrategy() {
		if(strategy == null)
			strategy = new AnnotatedTotalizadorStrategy<ItemNotaClienteIdxRepView>(ItemNotaClienteIdxRepView.class);
		return strategy;
	}
}

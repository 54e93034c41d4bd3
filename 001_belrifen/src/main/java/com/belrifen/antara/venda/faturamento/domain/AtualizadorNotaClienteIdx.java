package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.enums.TipoValorComissaoEnum;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroGeral;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.ItemNotaClienteImpostoUtil;

/**
 * Tem como objetivo calcular o <b>NotaClienteIdx</b> com base no modo
 * a seguir.
 * <br><br>
 * Para cada <b>ItemNotaCliente</b> de uma <b>NotaCliente</b>,<br>
 * passe por todos os seus respectivos indices econômicos (ItemNotaClienteIdx)
 * e irá somar um campo <b>x</b> dependendo do Tipo de Operação da 
 * <b>NaturezaOperacao</b>.<br>
 * 
 * @see NotaClienteIdx
 * @see TipoOperacaoFiscal
 * @see NaturezaOperacao
 *
 */
public class AtualizadorNotaClienteIdx {
	private ParametroGeral parametroGeral;
	
	/**
	 * Instances come only from create(); set parametroGeral before computing, as the tax lookup
	 * uses it.
	 */
	private AtualizadorNotaClienteIdx() {}
	
	public AtualizadorNotaClienteIdx parametroGeral(ParametroGeral parametroGeral) {
		this.parametroGeral = parametroGeral;
		
		return this;
	}
	
	public static AtualizadorNotaClienteIdx create() {
		return new AtualizadorNotaClienteIdx();
		
	}
	
	/**
	 * Calcula os <b>NotasClientesIdx</b> que existem
	 * na <b>NotaCliente</b> informada por parametro
	 * @param notaCliente
	 */
	public void atualizaNotaClienteIdx(final NotaCliente notaCliente) {
		notaCliente.getNotasClientesIdx().forEach(idx -> this.atualizaNotaClienteIdx(idx, notaCliente));
	}

	/**
	 * Recalcula os totais do <b>NotaClienteIdx</b> a partir dos itens da nota.
	 * 
	 * @param notaClienteIdx = NotaClienteIdx a ser atualizado
	 * @param notaCliente = NotaCliente 
	 */
	public void atualizaNotaClienteIdx(final NotaClienteIdx notaClienteIdx, final NotaCliente notaCliente) {
		final IndiceEconomico indiceEconomico = notaClienteIdx.getParametroIndexador()
				.getIndiceEconomico();

		// Each index is worked out on its own; only item index rows in the same economic index
		// count toward it.
		Double vlProduto = 0.0;
		Double vlServico = 0.0;
		Double vlBaseVenda = 0.0;
		// Freight, insurance and extra expenses open both billed and total values; for example
		// 10.00 + 5.00 + 2.50 = 17.50 before any item is added.
		Double vlFaturado = DecimalUtil.somar(2, notaClienteIdx.getVlFrete(), notaClienteIdx.getVlSeguro(), notaClienteIdx.getVlDespesasAcessorias());
		Double vlTotal = vlFaturado;
		Double vlDescontoAcrescimo = 0.0;
		
		Double vlImposto = 0.0;
		
		for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
			// The tax is taken once per item and is added again for every matching index row of
			// that item.
			vlImposto = getVlImposto(indiceEconomico, itemNotaCliente);
			
			TipoValorComissaoEnum dmTipoValorComissao = TipoValorComissaoEnum.VENDA;
			if (itemNotaCliente.getItemNatureza().getDmTipoValorComissao() != null) {
				dmTipoValorComissao = itemNotaCliente.getItemNatureza().getDmTipoValorComissao();
			}

			for (ItemNotaClienteIdx itemNotaClienteIdx : itemNotaCliente.getItensNotasClientesIdx()) {
				// Service commission copies the item value into vlServico for every index row,
				// before the index filter, so rows of other indices change too.
				if (TipoValorComissaoEnum.SERVICO == dmTipoValorComissao) {//altera o valor de serviço
					itemNotaClienteIdx.setVlServico(itemNotaClienteIdx.getVlItem());
				}
				if (indiceEconomico.equals(itemNotaClienteIdx.getParametroIndexador().getIndiceEconomico())) {
					if ("S".equals(itemNotaCliente.getItemNatureza().getDmFaturamento())) {
						// Billed value counts only items whose nature bills ("S").
						vlFaturado = DecimalUtil.somar(DecimalUtil.somar(vlFaturado, itemNotaClienteIdx.getVlItem(), 2), vlImposto, 2);
					}

					// naturezas de operação iniciadas por 7 também somam como produto
					if (itemNotaCliente.getQtItem() > 0 || "7".equals(itemNotaCliente.getItemNatureza().getNaturezaOperacao().getCdNaturezaOperacao().toString().substring(0, 1))) {
						vlProduto = DecimalUtil.somar(vlProduto, itemNotaClienteIdx.getVlItem(), 2);
					}
					
					vlDescontoAcrescimo = DecimalUtil.somar(vlDescontoAcrescimo, itemNotaClienteIdx.getVlDescontoAcrescimo(), 2);
					vlServico = DecimalUtil.somar(vlServico, itemNotaClienteIdx.getVlServico(), 2);
					// segunda parte total + vlImposto
					vlTotal = DecimalUtil.somar(DecimalUtil.somar(vlTotal, itemNotaClienteIdx.getVlItem(), 2), vlImposto, 2);
					
					// Sale base adds item value, extra expenses, freight and tax, but only for
					// sale operations; for example 100 + 0 + 10 + 18 = 128.
					if (TipoOperacaoFiscal.VENDA == itemNotaCliente.getItemNatureza().getDmOperacao()) {
						vlBaseVenda = DecimalUtil.somar(vlBaseVenda,
								DecimalUtil.somar(2, itemNotaClienteIdx.getVlItem(), 
									itemNotaClienteIdx.getVlDespesasAcessorias(), itemNotaClienteIdx.getVlFrete(), vlImposto), 2
								);
					}
				}
			}
		}
		// Every total is set again, including zeros, so old values never survive the
		// recalculation.
		notaClienteIdx.setVlProduto(vlProduto);
		notaClienteIdx.setVlServico(vlServico);
		notaClienteIdx.setVlBaseVenda(vlBaseVenda);
		notaClienteIdx.setVlDescontoAcrescimo(vlDescontoAcrescimo);
		notaClienteIdx.setVlFaturado(vlFaturado);
		notaClienteIdx.setVlNota(vlTotal);
	}

	public double getVlImposto(final IndiceEconomico indiceEconomico, final ItemNotaCliente itemNotaCliente) {
		return ItemNotaClienteImpostoUtil.getVlImposto(indiceEconomico, itemNotaCliente, parametroGeral);
	}
}

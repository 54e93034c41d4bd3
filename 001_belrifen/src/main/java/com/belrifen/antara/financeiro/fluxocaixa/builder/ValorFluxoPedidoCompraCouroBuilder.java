/*
 * Projects a leather purchase order onto the cash flow as one saved ValorFluxo per item and per
 * payment-term instalment. build splits each item's total across the instalments and gives the
 * last one whatever is left. It dates each entry from the item's expected arrival and fills it
 * through atualizaValorFluxo before saving it. The collaborators given to the with methods are
 * held in fields and read during build, so they must be set before build is called.
 */
package com.belrifen.antara.financeiro.fluxocaixa.builder;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.fluxocaixa.bo.ValorFluxoBO;
import com.belrifen.antara.financeiro.fluxocaixa.domain.EstruturaContaFluxo;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxo;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxoBuilder;
import com.belrifen.antara.geral.domain.ParcelaCondicaoPagto;
import com.belrifen.antara.materiais.comprascouro.domain.ItemPedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.PedidoCompraCouro;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

/**
 * Instances come from create() and are configured by chaining the overloaded with methods, one per
 * collaborator type.
 */
public class ValorFluxoPedidoCompraCouroBuilder extends ValorFluxoAbstractBuilder<PedidoCompraCouro> {
	private ValorFluxoBuilder valorFluxoBuilder;
	private ValorFluxoBO valorFluxoBO;
	private ParametroFinanceiroBO parametroFinanceiroBO;
	private EstruturaContaFluxo estruturaContaFluxo;
	
	public static ValorFluxoPedidoCompraCouroBuilder create() {
		return new ValorFluxoPedidoCompraCouroBuilder();
	}
	
	public ValorFluxoPedidoCompraCouroBuilder with(ValorFluxoBuilder valorFluxoBuilder) {
		this.valorFluxoBuilder = valorFluxoBuilder;
		return this;
	}
	
	public ValorFluxoPedidoCompraCouroBuilder with(ValorFluxoBO valorFluxoBO) {
		this.valorFluxoBO = valorFluxoBO;
		return this;
	}
	
	public ValorFluxoPedidoCompraCouroBuilder with(ParametroFinanceiroBO parametroFinanceiroBO) {
		this.parametroFinanceiroBO = parametroFinanceiroBO;
		return this;
	}
	
	public ValorFluxoPedidoCompraCouroBuilder with(EstruturaContaFluxo estruturaContaFluxo) {
		this.estruturaContaFluxo = estruturaContaFluxo;
		return this;
	}
	
	@Override
	public void build(PedidoCompraCouro pedido) {
		Integer qtParcelas = pedido.getCondicaoPagamento().getQtParcelas();
		
		// Each item is handled on its own, so instalment numbering and the running remainder
		// restart for every item.
		pedido.getItensPedidosComprasCouros().forEach(ipcc -> {
			Double vlTotal = ipcc.getItemPedidoCompraCouroIdx(pedido.getIndiceEconomico()).getVlTotal();
			// qtParcelas comes from the payment condition, while the loop below walks that
			// condition's instalment list.
			Double vlParcela = DecimalUtil.dividir(vlTotal, qtParcelas, 2);
			
			// The item's list is emptied or created first, so running build again replaces the
			// item's entries instead of adding to them.
			clearValoresFluxos(ipcc);
			
			int count = 1;
			for (Iterator<ParcelaCondicaoPagto> it = pedido.getCondicaoPagamento().getParcelasCondicoesPagtos().iterator(); it.hasNext(); ) {
				ParcelaCondicaoPagto parcela = it.next();
				// The last instalment takes the remaining total rather than the share. For
				// example, if the share were 33.33 of 100, the third instalment would get 100 -
				// 66.66 = 33.34, so the instalments add up to the item total.
				if (!it.hasNext()) {
					vlParcela = vlTotal;
				}
				
				ValorFluxo valorFluxo = new ValorFluxo();
				// The document number is the optional prefix, then the order number, item sequence
				// and instalment count, e.g. "PC-10-2-1" with prefix PC, or "10-2-1" without a
				// prefix.
				valorFluxo.setNrDocumento(getParametroProjPedidoCompraCouro() + pedido.getNrPedidoCompraCouro() + "-" + ipcc.getSqItemPedidoCompraCouro() + "-" + count);
				valorFluxo.setDtEntrada(pedido.getDtPedidoCompraCouro());
				valorFluxo.setEventoFinanceiro(getEventoFinanceiro(ipcc));
				valorFluxo.setDtPrevisto(getDtPrevisto(ipcc, parcela));
				valorFluxo.setVlPrevisto(vlParcela);
				atualizaValorFluxo(valorFluxo, pedido, vlParcela);
				// Saving comes after atualizaValorFluxo, so the entry is stored with its account,
				// movement and order data filled in.
				valorFluxoBO.save(valorFluxo);			
				
				ipcc.getItensPedidosComprasCourosValoresFluxos().add(valorFluxo);
				
				// vlTotal keeps the amount not yet assigned, which the last instalment then takes.
				vlTotal -= vlParcela;
				count++;
			}
		});

	}

	private LocalDate getDtPrevisto(ItemPedidoCompraCouro ipcc, ParcelaCondicaoPagto parcela) {
		// The expected date is nrPrazo days after the item's expected arrival date.
		return ipcc.getDtPrevistaChegada().plusDays(parcela.getNrPrazo());
	}

	private String getParametroProjPedidoCompraCouro() {
		String txPrefixoProjPedCompCouro = estruturaContaFluxo.getTxPrefixoProjPedCompCouro();
		// The prefix plus a dash is used only when the projection flag is "S" and the prefix is
		// not blank; otherwise an empty string is returned.
		return estruturaContaFluxo.getDmProjecaoPedCompraCouro().equals("S") && StringUtils.isNotBlank(txPrefixoProjPedCompCouro)
				? txPrefixoProjPedCompCouro + "-"
				: "";
	}

	private void clearValoresFluxos(ItemPedidoCompraCouro ipcc) {
		if (ipcc.getItensPedidosComprasCourosValoresFluxos() == null) {
			ipcc.setItensPedidosComprasCourosValoresFluxos(new ArrayList<>());
		} else {
			ipcc.getItensPedidosComprasCourosValoresFluxos().clear();
		}
	}

	private void atualizaValorFluxo(ValorFluxo valorFluxo, PedidoCompraCouro pedido, Double vlPrevisto) {
		EventoFinanceiro eventoFinanceiro = valorFluxo.getEventoFinanceiro();
		
		if (eventoFinanceiro != null) {
			valorFluxo.setContaFluxo(eventoFinanceiro.getContaFluxoDestino());
			valorFluxo.setDmTipoValorFluxo(defineTipoValorFluxo(eventoFinanceiro));
		}
		
		valorFluxo.setDmLancamentoEfetivado("S");
		valorFluxo.setDmSituacao("0");
		valorFluxo.setDmTipoMoeda(pedido.getDmTipoMoeda());
		valorFluxo.setEmpresa(pedido.getEmpresa());
		valorFluxo.setIndiceEconomico(pedido.getIndiceEconomico());
		valorFluxo.setPessoa(pedido.getFornecedor());
		valorFluxo.setUsuaIdLancamentoEfetivado(new Integer(1));
		valorFluxo.setVlIndEconomico(pedido.getVlIndEconomico());
		valorFluxo.setVlPago(0D);
		valorFluxo.setVlConfirmado(0D);
		valorFluxo.setVlPrevisto(vlPrevisto);
		valorFluxo.setUsuarioStamp(pedido.getUsuarioStamp());	
		valorFluxo.setMovimentosValoresFluxos(new ArrayList<>());
		valorFluxoBuilder.buildValorFluxo(valorFluxo);
		
		// getEventoFinanceiro returns either a non-null event or throws, so the event used here is
		// set.
		valorFluxo.getMovimentosValoresFluxos().add(
				valorFluxoBO.createMovimentoValorFluxo(valorFluxo, eventoFinanceiro, eventoFinanceiro.getDmLancamentoDiarioAux()));
	}

	private EventoFinanceiro getEventoFinanceiro(ItemPedidoCompraCouro itemPedidoCompraCouro) {		
		if (itemPedidoCompraCouro.getEventoFinanceiro() != null) {
			return itemPedidoCompraCouro.getEventoFinanceiro();
		} else {
			// When the item has no event of its own, the financial parameters of the order's
			// company must supply the default payable event.
			ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO.get(itemPedidoCompraCouro.getPedidoCompraCouro().getEmpresa().getCdEmpresa());
			if (parametroFinanceiro.getEventoFinanceiroPagar() == null) {			
				throw new BusinessRuleException(I18nMessage.create().concatI18n("FALTA_CADASTRAR_EVENTO_FINANCEIRO_PAGAR_PARAMETRO_FINANCEIRO").end());
			} else {
				return parametroFinanceiro.getEventoFinanceiroPagar();				
			}			
		}
	}

}

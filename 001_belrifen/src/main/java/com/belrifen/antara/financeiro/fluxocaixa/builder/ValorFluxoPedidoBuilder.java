/*
 * Turns a sales order into cash-flow installment entries, one set per order item, and saves each
 * new one through ValorFluxoBO. The with overloads must supply every collaborator before build
 * runs. For each item the total is split across the payment condition's installments, and document
 * numbers already stored are skipped. Each new entry is filled from the order and a financial
 * event, then passed to ValorFluxoBuilder. The event comes from the client or, failing that, from
 * the company's financial parameters.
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
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ValorFluxoPedidoBuilder extends ValorFluxoAbstractBuilder<Pedido> {

	
	private ValorFluxoBuilder valorFluxoBuilder;
	private ValorFluxoBO valorFluxoBO;
	private ParametroFinanceiroBO parametroFinanceiroBO;
	private EstruturaContaFluxo estruturaContaFluxo;
	private DaoManager dao;

	
	public static ValorFluxoPedidoBuilder create() {
		return new ValorFluxoPedidoBuilder();
	}
	
	
	public ValorFluxoPedidoBuilder with(ValorFluxoBuilder valorFluxoBuilder) {
		this.valorFluxoBuilder = valorFluxoBuilder;
		return this;
	}
	
	
	public ValorFluxoPedidoBuilder with(ValorFluxoBO valorFluxoBO) {
		this.valorFluxoBO = valorFluxoBO;
		return this;
	}
	
	
	public ValorFluxoPedidoBuilder with(ParametroFinanceiroBO parametroFinanceiroBO) {
		this.parametroFinanceiroBO = parametroFinanceiroBO;
		return this;
	}
	
	public ValorFluxoPedidoBuilder with(DaoManager dao) {
		this.dao = dao;
		return this;
	}
	
	public ValorFluxoPedidoBuilder with(EstruturaContaFluxo estruturaContaFluxo) {
		this.estruturaContaFluxo = estruturaContaFluxo;
		return this;
	}
	
	
	
	@Override
	public void build(Pedido pedido) {
		buildValoresFluxos(pedido);
	}

	
	protected List<ValorFluxo> buildValoresFluxos(Pedido pedido) {
		Integer qtParcelas = pedido.getCondicaoPagamento().getQtParcelas();
		List<ValorFluxo> valoresFluxos = new ArrayList<>();
		
		// Each item's entries are collected on the item itself and then copied into the returned
		// list.
		pedido.getItensPedidos().forEach(itpe -> {
			Double vlUnitario = itpe.getItemPedidoIdx(pedido.getIndiceEconomico()).getVlUnitario();
			Double vlTotal = DecimalUtil.multiplicar(itpe.getQtPedido(), vlUnitario, 2);
			Double vlParcela = DecimalUtil.dividir(vlTotal, qtParcelas, 2);
			// Gives the item a list to collect into; entries already on it stay.
			clearValoresFluxos(itpe);
			
			for (int i = 1; i <= qtParcelas; i++) {
				// The last installment takes whatever total remains, absorbing rounding: 100.00
				// over 3 installments gives 33.33, 33.33 and 33.34.
				if (i == qtParcelas) {
					vlParcela = vlTotal;
				}
				ValorFluxo valorFluxo = new ValorFluxo();
				// The document number is the lookup key for duplicates: prefix, order number, item
				// sequence and installment index, so "PV-" with order 15, item 2 and installment 3
				// gives "PV-15-2-3".
				valorFluxo.setNrDocumento(getPrefixoProjPedVenda() + pedido.getNrPedido() + "-" + itpe.getSqItemPedido() + "-" + i);
				List<ValorFluxo> found = valorFluxoBO.queryByExample(valorFluxo);

				//Para evitar inclusao em duplicidade
				if (found.isEmpty()) {
					valorFluxo.setDtEntrada(pedido.getDtEmissao());
					// Due date is the item's delivery date plus the term of the installment with
					// this sequence, or plus zero days if the condition has none.
					valorFluxo.setDtPrevisto(itpe.getDtEntrega().plusDays(getNrPrazoParcela(pedido, i)));
					valorFluxo.setVlPrevisto(vlParcela);
					atualizaValorFluxo(valorFluxo, pedido, vlParcela);
					valorFluxoBO.save(valorFluxo);
					itpe.getValoresFluxos().add(valorFluxo);
				}
				// Existing installments reduce vlTotal too, so the last one still gets only the
				// remainder.
				vlTotal -= vlParcela;
			}
			// Copies every entry on the item, including ones present before this call, not only
			// those created now.
			valoresFluxos.addAll(itpe.getValoresFluxos());
		});
		
		return valoresFluxos;
	}
	
	
	
	
	/**
	 * Adds a hyphen after the prefix only when the projection flag is "S" and the prefix is not
	 * blank; "PV" becomes "PV-", otherwise the result is empty.
	 */
	private String getPrefixoProjPedVenda() {
		String txPrefixoProjPedVenda = estruturaContaFluxo.getTxPrefixoProjPedVenda();
		
		return 	(estruturaContaFluxo.getDmProjecaoPedidoVenda().equals("S") &&
				StringUtils.isNotBlank(txPrefixoProjPedVenda)) ? (txPrefixoProjPedVenda + "-") : "";
	}
	
	
	private void clearValoresFluxos(ItemPedido itpe) {
		if (itpe.getValoresFluxos() == null) {
			itpe.setValoresFluxos(new ArrayList<>());
		}
	}

	
	
	/**
	 * Sets the entry's account and type from the event, fills the fixed defaults, runs
	 * ValorFluxoBuilder on it, then appends one movement created from the same event.
	 */
	protected void atualizaValorFluxo(ValorFluxo valorFluxo, Pedido pedido, Double vlParcela) {
		EventoFinanceiro eventoFinanceiro = getEventoFinanceiro(pedido);
		
		if (eventoFinanceiro != null) {
			valorFluxo.setContaFluxo(eventoFinanceiro.getContaFluxoDestino());
			valorFluxo.setDmTipoValorFluxo(defineTipoValorFluxo(eventoFinanceiro));
		}
		

		valorFluxo.setDmLancamentoEfetivado("S");
		valorFluxo.setDmSituacao("0");
		valorFluxo.setDmTipoMoeda(pedido.getDmTipoMoeda());
		valorFluxo.setEmpresa(pedido.getEmpresa());
		valorFluxo.setIndiceEconomico(pedido.getIndiceEconomico());
		valorFluxo.setPessoa(pedido.getCliente());
		valorFluxo.setUsuaIdLancamentoEfetivado(new Integer(1));
		valorFluxo.setVlIndEconomico(1D);
		valorFluxo.setVlPago(0D);
		valorFluxo.setVlConfirmado(0D);
		valorFluxo.setUsuarioStamp(pedido.getUsuarioStamp());
		// The movement list must exist before ValorFluxoBuilder runs and before the movement is
		// appended below.
		valorFluxo.setMovimentosValoresFluxos(new ArrayList<>());
		
		
		valorFluxoBuilder.buildValorFluxo(valorFluxo);
		
		valorFluxo.getMovimentosValoresFluxos().add(
				valorFluxoBO.createMovimentoValorFluxo(valorFluxo, 
								eventoFinanceiro, 
								eventoFinanceiro.getDmLancamentoDiarioAux()));
				
	}
	
	/**
	 * The client's own event wins and is reloaded by id through the DAO; otherwise the company's
	 * receivable event from its financial parameters is used, and a BusinessRuleException is
	 * thrown when that is not set.
	 */
	private EventoFinanceiro getEventoFinanceiro(Pedido pedido) {
		if (pedido.getCliente().getEventoFinanceiro() != null) {
			return dao.load(EventoFinanceiro.class, pedido.getCliente().getEventoFinanceiro().getIdEventoFinanceiro());
		}
		
		ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO.get(pedido.getEmpresa().getCdEmpresa()); 
		
		if (parametroFinanceiro.getEventoFinanceiroReceber() == null) {
			throw new BusinessRuleException(I18nMessage.create().concatI18n("FALTA_CADASTRAR_EVENTO_FINANCEIRO_RECEBER_PARAMETRO_FINANCEIRO").end());
		}
		
		return parametroFinanceiro.getEventoFinanceiroReceber();
	}
	
	
	/**
	 * Looks up the installment whose sequence matches seqParcela and returns its term in days; 0
	 * when none matches, and any one of several matches.
	 */
	protected Integer getNrPrazoParcela (Pedido pedido, int seqParcela) {
		return pedido.getCondicaoPagamento().getParcelasCondicoesPagtos().stream()
					 .filter(parc -> parc.getSqParcela().intValue() == seqParcela)
					 .map(parc -> parc.getNrPrazo())
					 .findAny()
					 .orElse(new Integer(0));
	}


	

}

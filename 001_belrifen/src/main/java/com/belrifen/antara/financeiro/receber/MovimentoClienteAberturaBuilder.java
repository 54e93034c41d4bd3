/*
 * Creates the opening client movement for a receivable instalment. The instalment arrives as an
 * Object and is cast to TituloParcelaReceber. The movement copies the instalment's observation,
 * user, event, flow account and accounting suggestion, takes its launch date from the instalment's
 * registration date and is marked effective and not reversed. It also gets one index row per
 * instalment index row and starts with an empty commission list. The sequence and economic index
 * it receives come from the base class, filled by the constructor, and the new movement is also
 * appended to the instalment's own movement list, so callers see it in both places.
 */
package com.belrifen.antara.financeiro.receber;

import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteIdx;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaRecebIdx;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class MovimentoClienteAberturaBuilder extends AbstractMovimentoClienteBuilder {

	/**
	 * Forwards the index and the sequence to the base class; every movement this instance builds
	 * reads those inherited values.
	 */
	public MovimentoClienteAberturaBuilder(IndiceEconomico indiceEconomico,
			Integer sequencia) {
		super(indiceEconomico,sequencia);
	}


	@Override
	protected MovimentoCliente criaMovimento(Object origem) {
		
		// A source of any other type raises ClassCastException here, before anything is built.
		TituloParcelaReceber tituloParcelaReceber = (TituloParcelaReceber)origem;
		MovimentoCliente movimento = new MovimentoCliente();
		movimento.setTituloParcelaReceber(tituloParcelaReceber);

		movimento.setTxObservacao(tituloParcelaReceber.getTxObservacao());
		// The launch date is the instalment's registration date, while flow and processing dates
		// are today's date in the default time zone.
		movimento.setDtLancamento(tituloParcelaReceber.getDtCadastro());
		movimento.setDtFluxo(new LocalDate());
		movimento.setDtProcessamento(new LocalDate());
		movimento.setDmLancamentoEstornado("N");
		movimento.setDmLancamentoEfetivado("S");
		movimento.setUsuarioStamp(tituloParcelaReceber.getUsuarioStamp());
		movimento.setUsuaIdLancamentoEfetivado(1);
		movimento.setDmConfirmaExportacao("N");
		movimento.setDmDebitoCredito("D");
		movimento.setSqMovimentoCliente(sequencia);
		movimento.setIndiceEconomico(indiceEconomico);
		movimento.setEventoFinanceiro(tituloParcelaReceber.getEventoFinanceiro());
		movimento.setContaFluxo(tituloParcelaReceber.getContaFluxo());
		movimento.setSugestaoContabil(tituloParcelaReceber.getSugestaoContabil() == null ? null : tituloParcelaReceber.getSugestaoContabil());
		
		
		// Every index row is built from the instalment's index rows, which must not be null.
		movimento.setMovimentosClientesIdx(configuraValoresIdx(tituloParcelaReceber.getTitulosParcelasRecebIdx()));
		
		movimento.setMovimentosClientesComissoes(new ArrayList<>());
	
	
		// configuraValoresIdx leaves the back reference unset, so each row is pointed at the new
		// movement here.
		for (MovimentoClienteIdx idx : movimento.getMovimentosClientesIdx()) {
			idx.setMovimentoCliente(movimento);
		}
		
		// Creates the instalment's movement list only when it is null, then appends, so earlier
		// movements in the list are kept.
		if(tituloParcelaReceber.getMovimentosClientes() == null){
			((TituloParcelaReceber)origem).setMovimentosClientes(new ArrayList<MovimentoCliente>());
		}

		((TituloParcelaReceber)origem).getMovimentosClientes().add(movimento);
		
		return movimento;
	}


	/**
	 * Each instalment index row gives one movement row. Tax, retention, discount, interest,
	 * charges and commission are copied, and the title value becomes the launch value. The
	 * received, variation, expense, collection and receipt-commission amounts start at 0, so the
	 * opening movement records the full value still due.
	 */
	private List<MovimentoClienteIdx> configuraValoresIdx(List<TituloParcelaRecebIdx> titulosParcelasReceberIdx) {

		ArrayList<MovimentoClienteIdx> movimentoClienteIdx = new ArrayList<MovimentoClienteIdx>();
		
		for(TituloParcelaRecebIdx parcelaRecebIdx: titulosParcelasReceberIdx){
			MovimentoClienteIdx movimentoIdx = new MovimentoClienteIdx();
			movimentoIdx.setUsuarioStamp(parcelaRecebIdx.getUsuarioStamp());
			movimentoIdx.setParametroIndexador(parcelaRecebIdx.getParametroIndexador());
			movimentoIdx.setVlComissao(parcelaRecebIdx.getVlComissaoVenda());
			movimentoIdx.setVlDesconto(parcelaRecebIdx.getVlDesconto());
			movimentoIdx.setVlEncargoFinanceiro(parcelaRecebIdx.getVlEncargoFinanceiro());
			movimentoIdx.setVlImposto(parcelaRecebIdx.getVlImposto());
			movimentoIdx.setVlIndEconomico(parcelaRecebIdx.getVlIndEconomico());
			movimentoIdx.setVlJuro(parcelaRecebIdx.getVlJuroPago());
			movimentoIdx.setVlJurosDevido(parcelaRecebIdx.getVlJuroDevido());
			movimentoIdx.setVlLancamento(parcelaRecebIdx.getVlTitulo());
			movimentoIdx.setVlRecebido(0d);
			movimentoIdx.setVlRetencao(parcelaRecebIdx.getVlRetencao());
			movimentoIdx.setVlVariacaoAtiva(0d);
			movimentoIdx.setVlVariacaoPassiva(0d);
			movimentoIdx.setVlOutrasDespesas(0d);
			movimentoIdx.setVlComissaoRecebimento(0d);
			movimentoIdx.setVlOutrasDespesasRecebimento(0d);
			movimentoIdx.setVlDespesasCobranca(0d);
					
			movimentoClienteIdx.add(movimentoIdx);
		}
	
		return movimentoClienteIdx;
	}


}

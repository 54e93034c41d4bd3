/*
 * Records a cheque liquidation against cash-flow values and reverses it. liquidar empties the DAO
 * session, then processes the liquidation's movements on existing flows. For each one it reloads
 * the flow and recomputes the flow's paid total and situation. It then saves any new flows with an
 * opening credit movement and links everything back to the liquidation before saving it.
 * deleteLiquidacoesDeFluxo deletes the new flows and their movements, removes the liquidated
 * movements from their flows and recomputes those flows. The public methods store the DAO, the
 * financial event and the accounting suggestion in instance fields, and the private helpers read
 * them.
 */
package com.belrifen.antara.financeiro.fluxocaixa;

import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.fluxocaixa.bo.ValorFluxoBO;
import com.belrifen.antara.financeiro.fluxocaixa.domain.LiquidacaoValorFluxo;
import com.belrifen.antara.financeiro.fluxocaixa.domain.MovimentoValorFluxo;
import com.belrifen.antara.financeiro.fluxocaixa.domain.MovimentoValorFluxoIdx;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxo;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxoBuilder;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxoIdx;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

@AntaraService
public class ValorFluxoLiquidacaoChequeFacade {

	@Resource(name = "ValorFluxoBuilder")
	private ValorFluxoBuilder valorFluxoBuilder;

	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;

	@Resource
	private ValorFluxoBO valorFluxoBO;

	/**
	 * Set by liquidar on every call; criaMovimento copies this and eventoFinanceiro onto each
	 * opening movement it builds.
	 */
	private SugestaoContabil sugestaoContabil;
	private EventoFinanceiro eventoFinanceiro;
	/**
	 * Set by both public methods before any helper runs; every helper uses this field, not a
	 * parameter.
	 */
	private DaoManager dao;

	public LiquidacaoValorFluxo liquidar(LiquidacaoValorFluxo liquidacaoValorFluxo, LocalDate dtMovimento,
			SugestaoContabil sugestaoContabil, DaoManager dao)
			throws AntaraException {
		this.dao = dao;
		// Pending changes are written before the session is cleared, so nothing queued is lost;
		// the dao.load calls below then start from an empty session.
		dao.flush();
		dao.clearSession();
		this.eventoFinanceiro = liquidacaoValorFluxo.getEventoFinanceiro();
		this.sugestaoContabil = sugestaoContabil;
		// getMovimentosfluxosLiquidados is iterated here without a null check, so it must be
		// non-null; only the created-flows list may be null.
		salvarMovimentoLiquidacaoValorFluxoJaCriados(liquidacaoValorFluxo, dtMovimento);
		if (liquidacaoValorFluxo.getFluxosCriados() != null) {
			salvarLiquidarNovosValoresFluxos(liquidacaoValorFluxo, dtMovimento);
		}
		// Each movement and flow had its liquidation link set to null while it was saved; the link
		// is restored here before the liquidation itself is saved.
		refazVinculoLiquidacaoValorFluxo(liquidacaoValorFluxo);
		dao.save(liquidacaoValorFluxo);
		return liquidacaoValorFluxo;
	}

	private void refazVinculoLiquidacaoValorFluxo(
			LiquidacaoValorFluxo liquidacaoValorFluxo) {
		if (liquidacaoValorFluxo.getMovimentosfluxosLiquidados() != null) {
			for (MovimentoValorFluxo movimento : liquidacaoValorFluxo.getMovimentosfluxosLiquidados()) {
				movimento.setLiquidacaoValorFluxo(liquidacaoValorFluxo);
			}
		}
		if (liquidacaoValorFluxo.getFluxosCriados() != null) {
			for (ValorFluxo valorFluxo : liquidacaoValorFluxo.getFluxosCriados()) {
				valorFluxo.setLiquidacaoValorFluxo(liquidacaoValorFluxo);
			}
		}
	}

	/**
	 * Persiste as liquidacoes dos valores fluxos
	 * 
	 * @param liquidacaoValorFluxo
	 */
	private void salvarMovimentoLiquidacaoValorFluxoJaCriados(
			LiquidacaoValorFluxo liquidacaoValorFluxo, LocalDate dtMovimento) {
		for (MovimentoValorFluxo movimento : liquidacaoValorFluxo.getMovimentosfluxosLiquidados()) {

			// Replaces the movement's flow reference with one loaded by id in the freshly cleared
			// session.
			ValorFluxo valorFluxo = dao.load(ValorFluxo.class, movimento
					.getValorFluxo().getIdValoresFluxo());
			movimento.setValorFluxo(valorFluxo);

			// Sets the back-pointer from each index row to its movement before the movement is
			// saved through its flow.
			for (MovimentoValorFluxoIdx idx : movimento
					.getMovimentosValoresFluxosIdx()) {
				idx.setMovimentoValorFluxo(movimento);
			}

			movimento.setLiquidacaoValorFluxo(null);
			// vlLancamento must be copied from the index row first, because atualizaValorPago adds
			// it to the total as this liquidation's value.
			atualizaValorMovimentoValorFluxo(movimento);
			atualizaValorPago(movimento.getValorFluxo(),movimento.getVlLancamento());
			/* O valor pago ja inclui este lancamento */
			atualizaSituacaoValorFluxo(movimento.getValorFluxo(),new Double(0D),dtMovimento);
			// The movement joins the flow's list only after the paid total is computed; adding it
			// earlier could count it twice, once in the loop and once as the extra value.
			valorFluxo.getMovimentosValoresFluxos().add(movimento);
			valorFluxoBO.save(valorFluxo);

		}
		dao.flush();
	}

	/**
	 * Persiste as liquidacoes dos valores fluxos ainda nao criados
	 * 
	 * @param liquidacaoValorFluxo
	 * @throws AntaraException
	 */
	private void salvarLiquidarNovosValoresFluxos(LiquidacaoValorFluxo liquidacaoValorFluxo, LocalDate dtCheque)
			throws AntaraException {
		List<ValorFluxo> novosFluxos = liquidacaoValorFluxo.getFluxosCriados();
		for (ValorFluxo valorFluxo : novosFluxos) {
			LocalDateTime ldTime = new LocalDateTime();
			// Takes the index row for the flow's own economic index; its vlPrevisto becomes the
			// flow's expected value.
			ValorFluxoIdx idx = valorFluxo.getValorFluxoIdx(valorFluxo.getIndiceEconomico());
			valorFluxo.setVlPrevisto(idx.getVlPrevisto());
			// Concatenates the current time fields with no padding or separators, so hour 9,
			// minute 5 and second 2 contribute "952".
			valorFluxo.setNrDocumento(String.valueOf(ldTime.getYear())
					+ String.valueOf(ldTime.getMonthOfYear())
					+ String.valueOf(ldTime.getDayOfMonth())
					+ String.valueOf(ldTime.getHourOfDay())
					+ String.valueOf(ldTime.getMinuteOfHour())
					+ String.valueOf(ldTime.getSecondOfMinute()));

			valorFluxo.setLiquidacaoValorFluxo(null);
			// A new flow is set straight to "2" and given the cheque date as its paid date,
			// without going through atualizaSituacaoValorFluxo.
			valorFluxo.setDmSituacao("2");
			valorFluxo.setDtPago(dtCheque);

			MovimentoValorFluxo movimentoAbertura = criaMovimentoAbertura(
					valorFluxo, valorFluxo.getIndiceEconomico());
			valorFluxo.getMovimentosValoresFluxos().add(movimentoAbertura);
			valorFluxoBO.save(valorFluxo);

		}
		dao.flush();
	}

	/**
	 * Copies the amounts of the movement's index row for the flow's economic index into the
	 * movement itself.
	 */
	private void atualizaValorMovimentoValorFluxo(MovimentoValorFluxo movimento) {
		IndiceEconomico indice = movimento.getValorFluxo()
				.getIndiceEconomico();
		MovimentoValorFluxoIdx idx = movimento
				.getMovimentoValorFluxoIdx(indice);
		movimento.setVlAcrescimo(idx.getVlAcrescimo());
		movimento.setVlDesconto(idx.getVlDesconto());
		movimento.setVlJuro(idx.getVlJuro());
		movimento.setVlLancamento(idx.getVlLancamento());
		movimento.setVlOutrasDespesas(idx.getVlOutrasDespesas());
	}
	
	private MovimentoValorFluxo criaMovimentoAbertura(ValorFluxo valorFluxo,IndiceEconomico indiceEconomico) throws AntaraException {
		return criaMovimento(valorFluxo, indiceEconomico,"C");
	}

	/**
	 * Builds an effective, non-reversed movement with every adjustment at zero and the user id set
	 * to 1. Its amount is the flow's expected value in the given index. The builder then returns
	 * the movement together with index rows for the flow's company.
	 */
	private MovimentoValorFluxo criaMovimento(ValorFluxo valorFluxo,IndiceEconomico indiceEconomico,String tpDebitoCredito) throws AntaraException {
		MovimentoValorFluxo movimentoValorFluxo = new MovimentoValorFluxo();
		movimentoValorFluxo.setEventoFinanceiro(eventoFinanceiro);
		movimentoValorFluxo.setSugestaoContabil(sugestaoContabil);
		movimentoValorFluxo.setDmDebitoCredito(tpDebitoCredito);
		movimentoValorFluxo.setDmLancamentoEfetivado("S");
		movimentoValorFluxo.setDmLancamentoEstornado("N");
		movimentoValorFluxo.setDmTipoMoeda(valorFluxo.getDmTipoMoeda());
		movimentoValorFluxo.setIndiceEconomico(valorFluxo.getIndiceEconomico());
		movimentoValorFluxo.setVlLancamento(valorFluxo
				.getVlPrevistoIdx(indiceEconomico));
		movimentoValorFluxo.setUsuaIdLancamentoEfetivado(new Integer(1));

		movimentoValorFluxo.setVlAcrescimo(0D);
		movimentoValorFluxo.setVlDesconto(0D);
		movimentoValorFluxo.setVlJuro(0D);
		movimentoValorFluxo.setVlOutrasDespesas(0D);
		movimentoValorFluxo.setVlVariacaoAtiva(0D);
		movimentoValorFluxo.setVlVariacaoPassiva(0D);
		movimentoValorFluxo.setValorFluxo(valorFluxo);
		movimentoValorFluxo.setDtLancamento(valorFluxo.getDtEntrada());
		movimentoValorFluxo.setUsuarioStamp(valorFluxo.getUsuarioStamp());
		return valorFluxoBuilder.createMovimentoValorFluxoIdx(movimentoValorFluxo,valorFluxo.getIndiceEconomico(),valorFluxo.getEmpresa());
	}
	
	/**
	 * Example with vlPrevisto 100: a payment of 0 gives "0", 40 gives "1", and 100 or 120 gives
	 * "2" with dtPago set to dtMovimento; when vlPrevisto and payment are both 0, the result is
	 * "2".
	 */
	private void atualizaSituacaoValorFluxo(ValorFluxo valorFluxo,Double valorALiquidar, LocalDate dtMovimento) throws BusinessRuleException {

		Double vlPrevisto = valorFluxo.getValorFluxoIdx(valorFluxo.getIndiceEconomico()).getVlPrevisto();
		// Adds the extra value to the stored paid total with 2 as DecimalUtil's decimal argument.
		Double vlPagamento = DecimalUtil.somar(valorALiquidar, valorFluxo.getVlPago(), 2);
		
		if ((vlPagamento.equals(0D)) && (!vlPrevisto.equals(0D))) {
			valorFluxo.setDmSituacao("0");
			valorFluxo.setDtPago(null);
		} else if (vlPagamento < vlPrevisto) {
			valorFluxo.setDmSituacao("1");
			valorFluxo.setDtPago(null);
		} else {
			valorFluxo.setDmSituacao("2");
			valorFluxo.setDtPago(dtMovimento);
		}
		
	}
	
	/**
	 * vlMovimento is not read; the paid total is rebuilt from the movements still in the flow's
	 * list, adding nothing extra.
	 */
	private void ajustaIdxValorFluxoNaExclusaoMovimento(ValorFluxo valorFluxo,Double vlMovimento) throws AntaraException {
		atualizaValorPago(valorFluxo, new Double(0D));
	}
	
	/**
	 * Sums every movement except the opening one whose debit/credit flag differs from the
	 * opening's, then adds valorDestaLiquidacao. With an opening "C" and movements D 30, D 20 and
	 * C 10, plus 25 for this liquidation, the total is 75. movimentoAbertura must not be null.
	 */
	private void atualizaValorPago(ValorFluxo valorFluxo,Double valorDestaLiquidacao) throws AntaraException {
		Double vlPagamentoTotal = new Double(0D);
		MovimentoValorFluxo movimentoAbertura = valorFluxo.movimentoAbertura();  
		for (MovimentoValorFluxo movimento : valorFluxo.getMovimentosValoresFluxos()) {
			if (!movimento.equals(movimentoAbertura)&& 
				(!movimentoAbertura.getDmDebitoCredito().equals(movimento.getDmDebitoCredito()))) {
					vlPagamentoTotal = DecimalUtil.somar(vlPagamentoTotal, movimento.getVlLancamento(), 2);						
			}
		}
		
		vlPagamentoTotal = DecimalUtil.somar(vlPagamentoTotal, valorDestaLiquidacao, 2); 
		
		valorFluxo.setVlPago(vlPagamentoTotal);
		// Each indexer row gets the total converted at the flow's entry date from the flow's index
		// to the indexer's index.
		for(ValorFluxoIdx valorFluxoIdx : valorFluxo.getValoresFluxosIdx()) {
			/* Converte o total pago para o indice economico de cada indexador */
			valorFluxoIdx.setVlPago(indiceEconomicoBO.converteValor(valorFluxo.getDtEntrada(), 
														  		    valorFluxo.getIndiceEconomico(), 
														  		    valorFluxo.getIndiceEconomico(), 
														  		    valorFluxoIdx.getParametroIndexador().getIndiceEconomico(), 
														  		    vlPagamentoTotal));			
		}		
	}
	
	/**
	 * Created flows are deleted first, then liquidated movements are detached from their flows,
	 * and only then is the liquidation deleted and flushed.
	 */
	public void deleteLiquidacoesDeFluxo(LiquidacaoValorFluxo liquidacaoValorFluxo,DaoManager dao)throws Exception{
		this.dao=dao;
		excluiNovosValoresFluxos(liquidacaoValorFluxo.getFluxosCriados());
		excluiMovimentosValoresFluxos(liquidacaoValorFluxo.getMovimentosfluxosLiquidados());
		dao.delete(liquidacaoValorFluxo);
		dao.flush();
	}

	private void excluiMovimentosValoresFluxos(List<MovimentoValorFluxo> listMovimentosFluxos) {
		if (listMovimentosFluxos != null) {
			for (MovimentoValorFluxo movimentoValorFluxo : listMovimentosFluxos) {
				ValorFluxo valorFluxo = movimentoValorFluxo.getValorFluxo();
				// The amount is read before the movement leaves the flow's list.
				Double vlMovimento = movimentoValorFluxo.getMovimentoValorFluxoIdx(valorFluxo.getIndiceEconomico()).getVlLancamento();;
				valorFluxo.getMovimentosValoresFluxos().remove(movimentoValorFluxo);
				
				ajustaIdxValorFluxoNaExclusaoMovimento(valorFluxo,vlMovimento);
				/* Atualiza o valor_fluxo depois da exclusão do nomivento*/
				atualizaSituacaoValorFluxo(valorFluxo, new Double(0D), null);
				dao.save(valorFluxo);
				// Each flow is flushed on its own, so earlier flows are already written if a later
				// one fails.
				dao.flush();
			}
		}
	}
	
	private void excluiNovosValoresFluxos(List<ValorFluxo> listValorFluxo) {
		if (listValorFluxo!=null){
			for (ValorFluxo valorFluxo : listValorFluxo) {
				// Every movement of a new flow is deleted before the flow itself.
				for(MovimentoValorFluxo movimentoValorFluxo: valorFluxo.getMovimentosValoresFluxos()){
					dao.delete(movimentoValorFluxo);
				}
				dao.delete(valorFluxo);
			}
		}
	}
}

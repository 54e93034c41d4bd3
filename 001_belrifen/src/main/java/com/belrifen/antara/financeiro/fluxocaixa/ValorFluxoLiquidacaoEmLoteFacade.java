/*
 * Settles cash flow values in batch and undoes settlement movements, keeping each ValorFluxo's
 * situation code and its paid amounts (overall and per economic index in ValorFluxoIdx) in step
 * with its movements. The first liquidar receives ready movements; for each it runs the exchange
 * variation, generates the accounting pre-posting origin, recomputes the situation, adds the
 * movement's per-index amounts to the paid totals and saves. The second liquidar builds one
 * full-amount movement per value from an example movement, then accounts it and saves.
 * deleteMovimentosValorFluxo subtracts a movement, removes it, recomputes the situation, saves and
 * flushes, and only then deletes its origin.
 */
package com.belrifen.antara.financeiro.fluxocaixa;

import com.belrifen.antara.contabil.contabilidade.SistemaOrigemPreLancamentoService;
import com.belrifen.antara.contabil.contabilidade.bo.OrigemPreLancamentoBO;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.financeiro.fluxocaixa.bo.ValorFluxoBO;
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
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Propagation;

/**
 * Permite liquidar uma lista de valores de fluxos de caixa
 *
 */
@AntaraService
public class ValorFluxoLiquidacaoEmLoteFacade {
	
    /**
     * Builds the per-index records of a new settlement movement; its result is what the second
     * liquidar hands to accounting.
     */
    @Resource(name = "ValorFluxoBuilder")
   	private ValorFluxoBuilder valorFluxoBuilder;
	
    /**
     * Turns a movement into an accounting pre-posting origin; the result may be null, and then
     * nothing is generated.
     */
    @Resource
	OrigemPreLancamentoValorFluxoBuilder origemPreLancamentoValorFluxoBuilder;
    
    /**
     * Supplies the company's default index when a value has none, and converts amounts between
     * indexes at a given date.
     */
    @Resource
    private IndiceEconomicoBO indiceEconomicoBO;

    @Resource
	private ValorFluxoBO valorFluxoBO;

	/**
	 * Used directly only by deletion, which saves and flushes each value before touching its
	 * origin.
	 */
	@Resource
	private DaoManager dao;
	
	@Resource(name="OrigemPreLancamentoBO")
	private OrigemPreLancamentoBO origemPreLancamentoBO;

	@Resource
	private SistemaOrigemPreLancamentoService sistemaOrigemPreLancamentoService;

    /**
     * Liquida os o movimento do fluxo de caixa baseado no movimento valor fluxo
     *
     * @param movimentosLiquidacao
     */
    @AntaraTransactional
    public void liquidar(List<MovimentoValorFluxo> movimentosLiquidacao) {

        // Each movement is handled completely before the next, so two movements on the same
        // ValorFluxo accumulate their paid amounts in list order.
        for (MovimentoValorFluxo movimentoValorFluxo : movimentosLiquidacao) {

            // Runs before accounting, so the origin builder receives the movement after the
            // variation step.
            new GeradorVariacaoCambiaFluxo(movimentoValorFluxo.getValorFluxo(), movimentoValorFluxo).calcularVariacao();

            contabilizaMovimentoValorFluxo(movimentoValorFluxo);

            // A value without its own index falls back to the company default, and that index
            // drives both the situation and the overall paid amount.
            IndiceEconomico indiceEconomicoValorFluxo = movimentoValorFluxo.getValorFluxo().getIndiceEconomico() == null
                    ? indiceEconomicoBO.get(movimentoValorFluxo.getValorFluxo().getEmpresa())
                    : movimentoValorFluxo.getValorFluxo().getIndiceEconomico();

            //obtem o movimento do indice do valor fluxo = padrão
            MovimentoValorFluxoIdx movimentoValorFluxoIdx = movimentoValorFluxo.getMovimentoValorFluxoIdx(indiceEconomicoValorFluxo);
            // The situation is computed before atualizaValorPago adds this movement, so it sums
            // the movement amount with the paid amount as stored. Reversing the two calls would
            // count the movement twice.
            atualizaSituacaoValorFluxo(movimentoValorFluxo.getValorFluxo(), movimentoValorFluxoIdx.getVlLancamento(), indiceEconomicoValorFluxo);

            atualizaValorPago(movimentoValorFluxo, indiceEconomicoValorFluxo);
            valorFluxoBO.save(movimentoValorFluxo.getValorFluxo());

        }

    }

	private void contabilizaMovimentoValorFluxo(MovimentoValorFluxo movimentoValorFluxo) {
		// The result is stored on the movement even when null, so a movement without an origin
		// carries null.
		OrigemPreLancamento origemPreLancamento = this.origemPreLancamentoValorFluxoBuilder.build(movimentoValorFluxo);
		if (origemPreLancamento != null)
			this.sistemaOrigemPreLancamentoService.gerarOrigemPreLancamento(origemPreLancamento);
        movimentoValorFluxo.setOrigemPreLancamento(origemPreLancamento);
	}

	/**
	 * For each of the movement's index records, adds its amount to the paid amount of the matching
	 * index, rounded to 2 places. For example, 100.00 already paid plus 50.00 gives 150.00. The
	 * overall vlPago then copies the paid amount of the value's own index.
	 */
	private void atualizaValorPago(MovimentoValorFluxo movimentoValorFluxo, IndiceEconomico indiceEconomicoValorFluxo) {
		//atualiza os valores pagos
        for (MovimentoValorFluxoIdx movimentoValorFluxoIdx : movimentoValorFluxo.getMovimentosValoresFluxosIdx()) {

            IndiceEconomico indiceEconomico = movimentoValorFluxoIdx.getParametroIndexador().getIndiceEconomico();
            Double valorPagoNesseMovimento = movimentoValorFluxoIdx.getVlLancamento();
            Double valorPago = DecimalUtil.somar(movimentoValorFluxo.getValorFluxo().getVlPagoIdx(indiceEconomico), valorPagoNesseMovimento, 2);
            movimentoValorFluxo.getValorFluxo().getValorFluxoIdx(indiceEconomico).setVlPago(valorPago);

        }
        movimentoValorFluxo.getValorFluxo().setVlPago(movimentoValorFluxo.getValorFluxo().getVlPagoIdx(indiceEconomicoValorFluxo));
	}

    /**
     * Realiza a liquidacao dos valores de fluxos
     *
     * @param valoresFluxosALiquidar
	 * @param movimentoValorFluxoExample
     * @throws AntaraException
     */
    public void liquidar(List<ValorFluxo> valoresFluxosALiquidar, MovimentoValorFluxo movimentoValorFluxoExample) throws AntaraException {
        // Unlike the other liquidar, this overload carries no transactional annotation of its own.
        for (ValorFluxo valorFluxo : valoresFluxosALiquidar) {
            MovimentoValorFluxo movimentoValorFluxo = criaMovimentoLiquidacao(valorFluxo, movimentoValorFluxoExample);
			contabilizaMovimentoValorFluxo(movimentoValorFluxo);
			this.valorFluxoBO.save(valorFluxo);
        }
    }

    /**
     * Cria o movimento de liquidacao do valor fluxo
     *
     * @param valorFluxo
	 * @param movimentoValorFluxoExample
     * @return o movimento de liquidacao criado
     * @throws AntaraException
     */
    private MovimentoValorFluxo criaMovimentoLiquidacao(ValorFluxo valorFluxo, MovimentoValorFluxo movimentoValorFluxoExample) throws AntaraException {
        MovimentoValorFluxo movimentoValorFluxo = new MovimentoValorFluxo();

        // The movement settles the value's whole launch amount in its own index.
        Double valorALiquidar = valorFluxo.getValorFluxoIdx(valorFluxo.getIndiceEconomico()).getVlLancamento();

        movimentoValorFluxo.setEventoFinanceiro(movimentoValorFluxoExample.getEventoFinanceiro());
        movimentoValorFluxo.setSugestaoContabil(movimentoValorFluxoExample.getSugestaoContabil());

        // Debit or credit comes from the event's auxiliary posting code, not from the example
        // movement itself.
        movimentoValorFluxo.setDmDebitoCredito(movimentoValorFluxoExample.getEventoFinanceiro().getDmLancamentoDiarioAux());
        movimentoValorFluxo.setDmLancamentoEfetivado("S");
        movimentoValorFluxo.setDmLancamentoEstornado("N");
        movimentoValorFluxo.setIndiceEconomico(valorFluxo.getIndiceEconomico());
        movimentoValorFluxo.setDmTipoMoeda(valorFluxo.getDmTipoMoeda());
        movimentoValorFluxo.setVlLancamento(valorALiquidar);
        movimentoValorFluxo.setUsuaIdLancamentoEfetivado(new Integer(1));
        // All adjustment amounts are zero, so the movement carries only the principal.
        movimentoValorFluxo.setVlAcrescimo(0.0);
        movimentoValorFluxo.setVlDesconto(0.0);
        movimentoValorFluxo.setVlJuro(0.0);
        movimentoValorFluxo.setVlOutrasDespesas(0.0);
        movimentoValorFluxo.setVlVariacaoAtiva(0.0);
        movimentoValorFluxo.setVlVariacaoPassiva(0.0);

        movimentoValorFluxo.setValorFluxo(valorFluxo);
        movimentoValorFluxo.setDtLancamento(movimentoValorFluxoExample.getDtLancamento());
        movimentoValorFluxo.setUsuarioStamp(movimentoValorFluxoExample.getUsuarioStamp());

        // Runs before the paid amount is raised, so the new amount is added to the old overall
        // vlPago.
        atualizaSituacaoValorFluxo(valorFluxo, valorALiquidar);

        valorFluxo.getMovimentosValoresFluxos().add(movimentoValorFluxo);

        // Raises the paid amount in the value's own index by the same launch amount and converts
        // it into every other index.
        ajustaIdxValorFluxoNaInclusaoMovimento(valorFluxo);
        return valorFluxoBuilder.createMovimentoValorFluxoIdx(movimentoValorFluxo, valorFluxo.getIndiceEconomico(), valorFluxo.getEmpresa());
    }


    /**
     * Atualiza a situacao a partir do indice economico do valor fluxo
     *
     * @param valorFluxo
     * @param valorALiquidar
     * @param indiceEconomico
     * @throws com.belrifen.antara.exceptions.BusinessRuleException
     */
	private void atualizaSituacaoValorFluxo(ValorFluxo valorFluxo, Double valorALiquidar, IndiceEconomico indiceEconomico) throws BusinessRuleException {

        // Rule: total paid equal to zero with a nonzero forecast gives "0". Less than the forecast
        // gives "1". Otherwise it gives "2". For example, forecast 200, paid 50 and 100 to settle
        // gives 150, so "1". A forecast of 0 with nothing paid falls through to "2".
        Double vlPrevisto = valorFluxo.getValorFluxoIdx(indiceEconomico).getVlPrevisto();
        Double vlPagamento = DecimalUtil.somar(valorALiquidar, valorFluxo.getValorFluxoIdx(indiceEconomico).getVlPago(), 2);

        if (vlPagamento.equals(0.0) && !vlPrevisto.equals(0.0))
            valorFluxo.setDmSituacao("0"); // Aberto
        else if (vlPagamento < vlPrevisto)
            valorFluxo.setDmSituacao("1"); // Parcialmente pago
        else
            valorFluxo.setDmSituacao("2"); // Pago

    }

	/**
	 * Same rule, but it reads the overall vlPago and the value's own index instead of an
	 * index-specific paid amount.
	 */
	private void atualizaSituacaoValorFluxo(ValorFluxo valorFluxo, Double valorALiquidar) throws BusinessRuleException {

        Double vlPrevisto = valorFluxo.getValorFluxoIdx(valorFluxo.getIndiceEconomico()).getVlPrevisto();
        Double vlPagamento = DecimalUtil.somar(valorALiquidar, valorFluxo.getVlPago(), 2);

        if (vlPagamento.equals(0.0) && !vlPrevisto.equals(0.0))
            valorFluxo.setDmSituacao("0"); // Aberto
        else if (vlPagamento < vlPrevisto)
            valorFluxo.setDmSituacao("1"); // Parcialmente pago
        else
            valorFluxo.setDmSituacao("2"); // Pago

	}

	/**
     * Simula a inclusao de um movimento de lançamento da liquidação
     *
     * @param valorFluxo
     * @throws AntaraException
     */
    private void ajustaIdxValorFluxoNaInclusaoMovimento(ValorFluxo valorFluxo) throws AntaraException {
    	// The same launch amount that criaMovimentoLiquidacao used as the movement value.
    	Double valorPagoNesseMovimento = valorFluxo.getValorFluxoIdx(valorFluxo.getIndiceEconomico()).getVlLancamento();
        Double valorPago = DecimalUtil.somar(valorFluxo.getVlPagoIdx(valorFluxo.getIndiceEconomico()), valorPagoNesseMovimento, 2);

        atualizaValorPago(valorFluxo, valorPago);
    }

	/**
	 * Desconta do valor pago o valor do movimento excluido e atualiza os valores pagos dos indices
	 * @param valorFluxo
	 * @param movimentoValorFluxo
     */
	private void ajustaIdxValorFluxoNaExclusaoMovimento(ValorFluxo valorFluxo, MovimentoValorFluxo movimentoValorFluxo) throws AntaraException {
         // Subtracts the movement's amount in the value's index from the paid amount in that
         // index, rounded to 2 places.
         Double vlPago = DecimalUtil.subtrair (
                valorFluxo.getVlPagoIdx(valorFluxo.getIndiceEconomico()),
                movimentoValorFluxo.getMovimentoValorFluxoIdx(valorFluxo.getIndiceEconomico()).getVlLancamento(), 2);

		atualizaValorPago(valorFluxo, vlPago);
	}

	/**
	 * Sets the overall paid amount, then recomputes every index's paid amount by converting it
	 * from the value's own index at the entry date. The own index is included, converted onto
	 * itself.
	 */
	private void atualizaValorPago(ValorFluxo valorFluxo, Double valorPago) throws AntaraException {
		valorFluxo.setVlPago(valorPago);
		for (ValorFluxoIdx valorFluxoIdx : valorFluxo.getValoresFluxosIdx()) {
			valorFluxoIdx.setVlPago(this.indiceEconomicoBO.converteValor(valorFluxo.getDtEntrada(), valorFluxo.getIndiceEconomico(), valorFluxo.getIndiceEconomico(),
					valorFluxoIdx.getParametroIndexador().getIndiceEconomico(), valorFluxo.getVlPago()));
		}
	}

	/**
	 * Joins a running transaction if there is one, so a failure inside the loop undoes the earlier
	 * movements with it.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void deleteMovimentosValorFluxo(List<MovimentoValorFluxo> listaMovimentos) throws Exception{

        for (MovimentoValorFluxo movimentoValorFluxo : listaMovimentos) {
			ValorFluxo valorFluxo = movimentoValorFluxo.getValorFluxo();
			OrigemPreLancamento origem = movimentoValorFluxo.getOrigemPreLancamento();
            // Must run while the movement is still attached, because it reads the movement's index
            // record.
            ajustaIdxValorFluxoNaExclusaoMovimento(valorFluxo, movimentoValorFluxo);

            valorFluxo.getMovimentosValoresFluxos().remove(movimentoValorFluxo);
			// A zero amount makes the situation reflect only the reduced paid amount.
			atualizaSituacaoValorFluxo(valorFluxo, new Double(0));

			dao.save(valorFluxo);
			// Writes the adjusted value and the removed movement before the origin is validated
			// and deleted.
			dao.flush();

			// Movements without an origin only update and save the value.
			if (origem != null) {
            	this.origemPreLancamentoBO.validaDeletarOrigemPreLancamento(origem);
            	this.valorFluxoBO.deleteOrigemPreLancamento(origem);
            }
        }
    }
}

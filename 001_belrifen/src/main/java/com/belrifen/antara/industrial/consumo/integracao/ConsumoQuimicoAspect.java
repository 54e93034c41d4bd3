/*
 * Links the weighing and mixture-formula effectivation and reversal in the business objects to a
 * stock consumption call. Each advice passes its entity to the process overload for that type,
 * with a reversal flag. process builds the stock movements from the entity before the wrapped
 * method runs, lets it run, flushes the dao and then sends the movements. It throws when the
 * service reports failure.
 */
package com.belrifen.antara.industrial.consumo.integracao;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.industrial.consumo.domain.ConsumoMistura;
import com.belrifen.antara.industrial.consumo.domain.MisturaFormula;
import com.belrifen.antara.industrial.consumo.domain.Pesagem;
import com.belrifen.antara.integration.inbound.estoque.MovimentoEstoqueDTO;
import com.belrifen.antara.integration.inbound.estoque.Result;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.transaction.annotation.Propagation;

@Aspect
public class ConsumoQuimicoAspect {

	@Resource(name="dao")
	private DaoManager dao;

	@Resource
	private IntegracaoConsumoQuimicoOutbound integracaoConsumoQuimicoOutbound;


	// Integração Pesagem
	
	@Around("execution(* com.belrifen.antara.industrial.consumo.bo.PesagemBO.saveEfetivacao(..)) && args(pesagem)")
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public void aroundSave(ProceedingJoinPoint pjp, Pesagem pesagem) throws Throwable {
		process(pjp, pesagem, false);
	}

	/**
	 * The reversal advice differs from the save advice only in the true flag, which marks every
	 * movement built for this weighing as a reversal.
	 */
	@Around("execution(* com.belrifen.antara.industrial.consumo.bo.PesagemBO.estornaMovimento(..)) && args(pesagem)")
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public void aroundEstorno(ProceedingJoinPoint pjp, Pesagem pesagem) throws Throwable {
		process(pjp, pesagem, true);
	}

	/**
	 * Movement creation returns null when the weighing is linked to no production order; that null
	 * still goes through consumir, which then reports success without calling the service.
	 */
	private void process(ProceedingJoinPoint pjp, Pesagem pesagem, boolean isEstorno)
			throws Throwable, PersistenceMechanismException, Exception {
		List<MovimentoEstoqueDTO> movimentos = this.integracaoConsumoQuimicoOutbound.criarMovimentos(pesagem, isEstorno);
		pjp.proceed();
		// The flush sits between the wrapped method and the remote call, so any error it raises
		// stops the advice before the stock service is called.
		this.dao.flush();
		Result result = this.integracaoConsumoQuimicoOutbound.consumir(movimentos);
		// A result with succeeded false becomes a BusinessRuleException carrying the service's
		// message; exceptions from the call itself arrive here already wrapped as RuntimeException
		// by consumir.
		if(!result.isSucceeded()) {
			throw new BusinessRuleException(result.getErrorMessage());
		}
	}

	// Integração Mistura
	
	@Around("execution(* com.belrifen.antara.industrial.consumo.bo.MisturaBO.saveFormula(..)) && args(misturaFormula)")
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public void aroundSave(ProceedingJoinPoint pjp, MisturaFormula misturaFormula) throws Throwable {
		process(pjp, misturaFormula, false);
	}

	@Around("execution(* com.belrifen.antara.industrial.consumo.bo.MisturaBO.estornaMovimento(..)) && args(misturaFormula)")
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public void aroundEstorno(ProceedingJoinPoint pjp, MisturaFormula misturaFormula) throws Throwable {
		process(pjp, misturaFormula, true);
	}

	/**
	 * Runs the same flow as the weighing overload; criarMovimentos returns null when the formula's
	 * mixture has no production orders, and send treats that as nothing to send.
	 */
	private void process(ProceedingJoinPoint pjp, MisturaFormula misturaFormula, boolean isEstorno)
			throws Throwable, PersistenceMechanismException, Exception {
		List<MovimentoEstoqueDTO> movimentos = this.integracaoConsumoQuimicoOutbound.criarMovimentos(misturaFormula, isEstorno);
		pjp.proceed();
		this.dao.flush();
		Result result = this.integracaoConsumoQuimicoOutbound.consumir(movimentos);
		if(!result.isSucceeded()) {
			throw new BusinessRuleException(result.getErrorMessage());
		}
	}

	// Integração Consumo
	
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public void aroundSave(ProceedingJoinPoint pjp, ConsumoMistura consumoMistura) throws Throwable {
		process(pjp, consumoMistura, false);
	}

	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public void aroundEstorno(ProceedingJoinPoint pjp, ConsumoMistura consumoMistura) throws Throwable {
		process(pjp, consumoMistura, true);
	}

	/**
	 * Unlike the weighing and formula overloads, this one raises a failed result as a
	 * RuntimeException rather than a BusinessRuleException.
	 */
	private void process(ProceedingJoinPoint pjp, ConsumoMistura consumo, boolean isEstorno)
			throws Throwable, PersistenceMechanismException, Exception {
		List<MovimentoEstoqueDTO> movimentos = this.integracaoConsumoQuimicoOutbound.criarMovimentos(consumo, isEstorno);
		pjp.proceed();
		this.dao.flush();
		Result result = this.integracaoConsumoQuimicoOutbound.consumir(movimentos);
		if(!result.isSucceeded()) {
			throw new RuntimeException(result.getErrorMessage());
		}
	}
}

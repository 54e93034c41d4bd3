/*
 * Wraps RequisicaoEstoqueBO.save and delete so that, after each completes, the requisition is sent
 * through IntegracaoMovimentoEstoqueOutbound. Both advices delegate to aroundQuimico and differ
 * only in isEstorno, false for save and true for delete. A failed Result becomes a
 * BusinessRuleException carrying its error message.
 */
package com.belrifen.antara.materiais.estoque.integracao;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.integration.inbound.estoque.Result;
import com.belrifen.antara.materiais.estoque.domain.RequisicaoEstoque;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.transaction.annotation.Propagation;

@Aspect
public class MovimentoEstoqueAspect {
	
	@Resource
	private IntegracaoMovimentoEstoqueOutbound integracaoMovimentoEstoqueOutbound;
	
	private Logger logger = Logger.getLogger(getClass());
	

	/**
	 * args(requisicaoEstoque,..) binds the first argument and matches save with any further
	 * arguments; the delete pointcut matches only single-argument calls.
	 */
	@Around("execution(* com.belrifen.antara.materiais.estoque.bo.RequisicaoEstoqueBO.save(..)) "
			+ "&& args(requisicaoEstoque,..)")
	@AntaraTransactional(propagation= Propagation.REQUIRED)
	public Object aroundSave(ProceedingJoinPoint pjp, RequisicaoEstoque requisicaoEstoque)
			throws Throwable {
		
		return aroundQuimico(pjp, requisicaoEstoque, false);
	}
	
	@Around("execution(* com.belrifen.antara.materiais.estoque.bo.RequisicaoEstoqueBO.delete(..)) "
			+ "&& args(requisicaoEstoque)")
	@AntaraTransactional(propagation= Propagation.REQUIRED)
	public Object aroundRemove(ProceedingJoinPoint pjp, RequisicaoEstoque requisicaoEstoque)
			throws Throwable {
		return aroundQuimico(pjp, requisicaoEstoque, true);
	}

	/**
	 * proceed runs first, so process sees the requisition after the business method has run; if
	 * proceed throws, process is never called. On success the original return value passes through
	 * unchanged.
	 */
	private Object aroundQuimico(ProceedingJoinPoint pjp,
			RequisicaoEstoque requisicaoEstoque, boolean isEstorno) throws Throwable,
			PersistenceMechanismException, Exception {
		logger.info("Integra\ufffd\ufffdo Requisicao Estoque Qu\ufffdmico (Nr: "+requisicaoEstoque.getNrRequisicaoEstoque()+")");
		
		Object retorno = pjp.proceed();
		
		Result result = integracaoMovimentoEstoqueOutbound.process(requisicaoEstoque, isEstorno);

		if (!result.isSucceeded()) {
			throw new BusinessRuleException(result.getErrorMessage());
		}
		return retorno;
	}
}

/*
 * Wraps the two production-order operations, saving with stock movement and reversal, so that
 * leather stock movements are built from the order first, then the wrapped call runs, the dao is
 * flushed, and only then are the movements sent to the stock consumption service. If the service
 * result is not successful, the advice throws. Both advices run under AntaraTransactional with
 * REQUIRED propagation.
 */
package com.belrifen.antara.industrial.consumo.integracao;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.integration.inbound.estoque.MovimentoEstoqueDTO;
import com.belrifen.antara.integration.inbound.estoque.Result;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

@Aspect
public class ConsumoCouroAspect {

	@Resource(name="dao")
	private DaoManager dao;

	@Resource
	private IntegracaoConsumoCouroOutbound integracaoConsumoCouroOutbound;

	/**
	 * The args clause binds the arguments by position and type, so this advice matches only calls
	 * that pass an Empresa, an OrdemProducao and a LocalDate in that order.
	 */
	@Around("execution(* com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoBO.saveComMovimentacao(..,..,..)) && args(empresa, ordemProducao, dtEstoque)")
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public void aroundSave(ProceedingJoinPoint pjp, Empresa empresa, OrdemProducao ordemProducao, LocalDate dtEstoque) throws Throwable {
		DocumentNumberHelper helper = new DocumentNumberHelper();
		// The false flag marks these as regular movements rather than a reversal; they are built
		// before proceed, so they come from the order as it was passed in, before the wrapped
		// method runs.
		List<MovimentoEstoqueDTO> movimentos = this.integracaoConsumoCouroOutbound.criarMovimentos(ordemProducao, false, helper);
		pjp.proceed();
		this.dao.flush();
		Result result = this.integracaoConsumoCouroOutbound.consumir(movimentos);
		if(!result.isSucceeded()) {
			throw new BusinessRuleException(result.getErrorMessage());
		}
	}

	/**
	 * Follows the same sequence as the save advice, but the movements are flagged as a reversal,
	 * and a failed result is raised as a plain RuntimeException instead of a
	 * BusinessRuleException.
	 */
	@Around("execution(* com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoBO.estornar(..)) && args(ordemProducao)")
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public void aroundSave(ProceedingJoinPoint pjp, OrdemProducao ordemProducao) throws Throwable {
		DocumentNumberHelper helper = new DocumentNumberHelper();
		List<MovimentoEstoqueDTO> movimentos = this.integracaoConsumoCouroOutbound.criarMovimentos(ordemProducao, true, helper);
		pjp.proceed();
		this.dao.flush();
		Result result = this.integracaoConsumoCouroOutbound.consumir(movimentos);
		if(!result.isSucceeded()) {
			throw new RuntimeException(result.getErrorMessage());
		}
	}

}

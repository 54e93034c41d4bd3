/*
 * Hooks the saves of production reports and sub-products so that each save is followed by a
 * confirmation call through IntegracaoConfirmacaoOP. The save runs first, then the confirmation. A
 * failed confirmation Result becomes a BusinessRuleException raised from the intercepted save
 * call. The integration bean arrives through its setter and the DAO by injection.
 */
package com.belrifen.antara.industrial.ordemproducao;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.controleproducao.domain.Informe;
import com.belrifen.antara.industrial.ordemproducao.domain.SubProduto;
import com.belrifen.antara.integration.inbound.ordemconfirmacao.Result;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.transaction.annotation.Propagation;

@Aspect
public class ConfirmacaoOPAspect {
	

	@Resource(name = "dao")
	private DaoManager dao;
	
	private IntegracaoConfirmacaoOP integracaoConfirmacaoOP;
	
	private Logger logger = Logger.getLogger(this.getClass());

	public void setIntegracaoConfirmacaoOP(IntegracaoConfirmacaoOP integracaoConfirmacaoOP) {
		this.integracaoConfirmacaoOP = integracaoConfirmacaoOP;
	}
	
	/**
	 * args(informe) binds the call's only argument, so only save calls whose single argument is an
	 * Informe are matched.
	 */
	@Around("execution(* com.belrifen.antara.industrial.controleproducao.bo.InformeBO.save(..))" +
	         " && args(informe)")
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void around(ProceedingJoinPoint pjp, Informe informe) throws Throwable {
		// An Informe without an order is logged as Parada instead of an order id.
		logger.info("Integracao Confirmacao OP (Ordem ID: " + (informe.getOrdemProducao() != null ? informe.getOrdemProducao().getIdOrdemProducao() : "Parada") + ")");
		
		pjp.proceed();
		
		Result result = integracaoConfirmacaoOP.confirmaOP(informe);
		if (!result.isSucceeded()) {
			throw new BusinessRuleException(result.getErrorMessage());
		}
	}
	
	@Around("execution(* com.belrifen.antara.industrial.ordemproducao.bo.SubProdutoBO.save(..))" +
	         " && args(subProduto,..)")
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void aroundSubProduto(ProceedingJoinPoint pjp, SubProduto subProduto) throws Throwable {
		pjp.proceed();
		// Flushes the saved sub-product's pending changes to the database before confirmation is
		// requested, rather than leaving them until commit.
		dao.flush();
		Result result = integracaoConfirmacaoOP.confirmacaoSubProdutos(subProduto);
		// Sem ordem de producao nao ha confirmacao (resultado nulo)
		if (result != null && !result.isSucceeded()) {
			throw new BusinessRuleException(result.getErrorMessage());
		}
	}

	
}

/*
 * Around advice intercepting four ComposicaoBO operations: save, company release, delete and
 * company inactivation. Each advice binds the intercepted arguments by name, runs under
 * @AntaraTransactional with REQUIRED propagation, and calls proceed once. Where the advice returns
 * Object, it returns the target's result unchanged. Exceptions thrown by the target propagate to
 * the caller.
 */
package com.belrifen.antara.industrial.formulacao.integracao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.formulacao.domain.Composicao;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.transaction.annotation.Propagation;

@Aspect
public class ComposicaoAspect {
    @Resource(name = "dao")
    private DaoManager dao;

    /**
     * Filled only through the setter below; no annotation injects it.
     */
    private IntegracaoComposicaoBO integracaoComposicaoBO;

    public void setIntegracaoComposicaoBO(IntegracaoComposicaoBO integracaoComposicaoBO){
        this.integracaoComposicaoBO = integracaoComposicaoBO;
    }

    @Around("execution(* com.belrifen.antara.industrial.formulacao.bo.ComposicaoBO.save(com.belrifen.antara.industrial.formulacao.domain.Composicao)) && " +
        "args(composicao)")
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public Object around(ProceedingJoinPoint pjp, Composicao composicao) throws Throwable {
        return pjp.proceed();
    }

    /**
     * The pointcut lists full parameter types, so only this exact signature is intercepted. args
     * binds the three intercepted arguments, in order, to the advice parameters.
     */
    @Around("execution(* com.belrifen.antara.industrial.formulacao.bo.ComposicaoBO.liberarComposicaoEmpresa(com.belrifen.antara.industrial.formulacao.domain.Composicao, com.belrifen.antara.geral.domain.Empresa, java.lang.String)) && " +
            "args(composicao, empresa, usuarioStamp)")
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public Object aroundLiberacao(ProceedingJoinPoint pjp, Composicao composicao, Empresa empresa, String usuarioStamp) throws Throwable {
        Object result = pjp.proceed();
        return result;
    }

    /**
     * Matches a delete that takes exactly one Composicao, and args binds that argument to the
     * composicao parameter.
     */
    @Around("execution(* com.belrifen.antara.industrial.formulacao.bo.ComposicaoBO.delete(com.belrifen.antara.industrial.formulacao.domain.Composicao)) && " +
            "args(composicao)")
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void delete(ProceedingJoinPoint pjp, Composicao composicao) throws Throwable {
        pjp.proceed();
    }

    @Around("execution(* com.belrifen.antara.industrial.formulacao.bo.ComposicaoBO.inativarComposicaoEmpresa(com.belrifen.antara.industrial.formulacao.domain.Composicao, com.belrifen.antara.geral.domain.Empresa, java.lang.String)) && " +
            "args(composicao, empresa, usuarioStamp)")
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public Object deleteEmpresaLiberada(ProceedingJoinPoint pjp, Composicao composicao, Empresa empresa, String usuarioStamp) throws Throwable {
        Object result = pjp.proceed();
        return result;
    }
}

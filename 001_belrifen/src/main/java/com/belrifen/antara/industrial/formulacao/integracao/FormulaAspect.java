/*
 * Around advice over FormulaBO operations, each run under @AntaraTransactional with REQUIRED
 * propagation. Save, delete, company release and company inactivation only proceed. Duplication
 * proceeds and then flushes the DAO before handing back the copy. Item updates proceed, flush, and
 * then pass the same item list to IntegracaoFormulaBO.updateItensBOM. If the target throws,
 * nothing after proceed runs and the exception propagates to the caller.
 */
package com.belrifen.antara.industrial.formulacao.integracao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.formulacao.domain.Formula;
import com.belrifen.antara.industrial.formulacao.domain.FormulaItem;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.transaction.annotation.Propagation;

@Aspect
public class FormulaAspect {

	@Resource(name = "dao")
	private DaoManager dao;

    /**
     * Must be set through the setter before the updateItens advice runs, because that advice calls
     * it.
     */
    private IntegracaoFormulaBO integracaoFormulaBO;

    public void setIntegracaoFormulaBO(IntegracaoFormulaBO integracaoFormulaBO){
        this.integracaoFormulaBO = integracaoFormulaBO;
    }

	/**
	 * Matches save with a Formula and a String argument, binding them as formula and clienteSH.
	 */
	@Around("execution(* com.belrifen.antara.industrial.formulacao.bo.FormulaBO.save(com.belrifen.antara.industrial.formulacao.domain.Formula, java.lang.String)) && "
			+ "args(formula, clienteSH)")
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void around(ProceedingJoinPoint pjp, Formula formula, String clienteSH) throws Throwable {
		pjp.proceed();
	}

	@Around("execution(* com.belrifen.antara.industrial.formulacao.bo.FormulaBO.delete(com.belrifen.antara.industrial.formulacao.domain.Formula)) && "
			+ "args(formula)")
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void delete(ProceedingJoinPoint pjp, Formula formula) throws Throwable {
		pjp.proceed();
	}

	@Around("execution(* com.belrifen.antara.industrial.formulacao.bo.FormulaBO.liberarFormulaEmpresa(com.belrifen.antara.industrial.formulacao.domain.Formula, com.belrifen.antara.geral.domain.Empresa, java.lang.String)) && "
			+ "args(formula, empresa, usuarioStamp)")
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public Object aroundLiberacao(ProceedingJoinPoint pjp, Formula formula, Empresa empresa, String usuarioStamp) throws Throwable {
		Object result = pjp.proceed();
		return result;
	}

	@Around("execution(* com.belrifen.antara.industrial.formulacao.bo.FormulaBO.inativarFormulaEmpresa(com.belrifen.antara.industrial.formulacao.domain.Formula, com.belrifen.antara.geral.domain.Empresa, java.lang.String)) && "
			+ "args(formula, empresa, usuarioStamp)")
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public Object deleteEmpresaLiberada(ProceedingJoinPoint pjp, Formula formula, Empresa empresa, String usuarioStamp) throws Throwable {
		Object result = pjp.proceed();
		return result;
	}

    /**
     * The duplicated formula is returned, so callers receive the copy.
     */
    @Around("execution(* com.belrifen.antara.industrial.formulacao.bo.FormulaBO.duplicarFormula(com.belrifen.antara.geral.domain.Empresa, java.lang.Integer, java.lang.String, com.belrifen.antara.materiais.estoque.domain.Produto, java.lang.String)) && "
            + "args(empresaLogada, idFormula, cdFormulaNovo, produto, usuario)")
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public Formula copiarFormula(ProceedingJoinPoint pjp, Empresa empresaLogada, Integer idFormula, String cdFormulaNovo, Produto produto, String usuario) throws Throwable {
        Formula copiaFormula = (Formula) pjp.proceed();
        // Flushing sends the duplication's pending writes to the database inside the transaction
        // before the caller receives the copy.
        this.dao.flush();
        return copiaFormula;
    }

    @Around("execution(* com.belrifen.antara.industrial.formulacao.bo.FormulaBO.updateItens(java.util.List)) && "
            + "args(formulasItens)")
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void updateItens(ProceedingJoinPoint pjp, List<FormulaItem> formulasItens) throws Throwable {
        pjp.proceed();
        // The flush comes before the BOM update, so the items written by the target are already in
        // the database when updateItensBOM runs. The list passed on is the same one the target
        // received.
        this.dao.flush();
        this.integracaoFormulaBO.updateItensBOM(formulasItens);
    }
}

/*
 * Loads the inputs for costing a mixture formula. queryFormulas returns the items of the highest
 * released version of one company's formula, and queryValoresProdutos returns last purchase price
 * and average cost per product for the company and an economic index. Both methods read their
 * codes from a CustoFormulaMistura bean, run through the injected DaoManager, and keep no state
 * between calls.
 */
package com.belrifen.antara.industrial.consumo.bo;

import com.belrifen.antara.industrial.consumo.domain.CustoFormulaMistura;
import com.belrifen.antara.industrial.consumo.domain.CustoFormulaMisturaView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class CustoFormulaMisturaDAO {

    @Resource
    private DaoManager dao;


    /**
     * The bean must carry a formula and a company, since their codes are read without null checks.
     * Items come back in sequence order.
     */
    public List<CustoFormulaMisturaView> queryFormulas(CustoFormulaMistura bean)
    {
        Map<String, Object> parameters = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();

        hql.append(" select  foit.produto as produto, ");
        hql.append("         foit.sqFormulaItem as nrSequencia, ");
        hql.append("         foit.peMaterial as peMaterial ");
        hql.append(" from FormulaVersao fove ");
        hql.append(" inner join fove.formula form ");
        hql.append(" inner join form.empresa empr ");
        hql.append(" inner join fove.formulasItens foit ");
        hql.append(" where 1=1 ");
        hql.append(" and form.cdFormula = :cdFormula ");
        parameters.put("cdFormula",bean.getFormula().getCdFormula());
        hql.append(" and empr.cdEmpresa = :cdEmpresa ");
        parameters.put("cdEmpresa",bean.getEmpresa().getCdEmpresa());
        // The subquery picks the highest version whose esperandoLiberacao is null or 'N'. With
        // versions 1 and 2 released and version 3 flagged with any other value, version 2 is used.
        // The subquery matches by formula id only.
        hql.append(" and fove.nrVersao = (select max(versao.nrVersao) ");
        hql.append("                     from FormulaVersao as versao ");
        hql.append("                     where versao.formula.idFormula = form.idFormula and (versao.esperandoLiberacao is null or versao.esperandoLiberacao = 'N') ) ");
        hql.append(" order by foit.sqFormulaItem ");

        return dao.namedQuery(CustoFormulaMisturaView.class, hql.toString(), parameters);
    }

    /**
     * The bean must carry a company and an economic index. The code set is copied into a list for
     * HQLUtil.
     */
    public List<CustoFormulaMisturaView> queryValoresProdutos(Set<String> cdsProdutos,CustoFormulaMistura  bean)
    {
        Map<String, Object> parameters = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();

        hql.append("select pvmo.produto as produto ");
        hql.append("      ,pvmo.vlUltimaCompra as ultimaCompra ");
        hql.append("      ,pvmo.vlCustoMedio as custoMedio ");
        hql.append("from ProdutoValorMoeda pvmo ");
        hql.append("inner join pvmo.produto prod ");
        hql.append("inner join pvmo.parametroIndexador pain ");
        hql.append("inner join pain.indiceEconomico inec ");
        hql.append("inner join pvmo.empresa empr ");
        hql.append("where 1=1 ");

        hql.append(" and empr.cdEmpresa = :cdEmpresa ");
        parameters.put("cdEmpresa",bean.getEmpresa().getCdEmpresa());
        hql.append(" and inec.idIndiceEconomico = :idIndiceEconomico ");
        parameters.put("idIndiceEconomico", bean.getIndiceEconomicoEmpresa().getIdIndiceEconomico());

        // concatena a lista de produtos.
        HQLUtil.hugeInHQLAdicionandoAspas(new ArrayList(cdsProdutos),"prod.cdProduto",hql);

        return dao.namedQuery(CustoFormulaMisturaView.class, hql.toString(), parameters);
    }
}

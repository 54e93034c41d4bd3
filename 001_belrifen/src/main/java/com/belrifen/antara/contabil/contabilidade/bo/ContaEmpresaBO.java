/*
 * Reads the links between companies and accounting accounts. get loads one link by the account of
 * the given link, queryByExample hands the example straight to the dao, and lookupQuery serves
 * lookup searches by account code or description, restricted to one plan type and one company,
 * with each account initialized.
 */
package com.belrifen.antara.contabil.contabilidade.bo;

import com.belrifen.antara.contabil.contabilidade.domain.ContaEmpresa;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.dao.BOTemplate;
import com.belrifen.lookup.compartilhado.LookupContext;

import java.util.List;

/**
 * Camada de Negócios de Conta Contábil Item Empresa
 */
public class ContaEmpresaBO extends BOTemplate {

    /**
     * Recupera uma Conta Empresa Item
     *
     * @param conta não nula, fornece a conta contábil da pesquisa
     *
     * @return conta empresa associada à conta contábil passada
     *
     * @throws AntaraException
     */
    public ContaEmpresa get(ContaEmpresa conta) throws AntaraException {
        // The load uses a new object that carries only the account taken from the argument, so the
        // argument's other fields play no part in the lookup.
        ContaEmpresa contaEmpresa = new ContaEmpresa();
        contaEmpresa.setContaContabil(conta.getContaContabil());
        ContaEmpresa result = dao.load(ContaEmpresa.class, contaEmpresa);
        dao.initialize(result.getEmpresa());
        dao.initialize(result.getContaContabil());
        return result;
    }

    public List<ContaEmpresa> queryByExample(ContaEmpresa example) throws AntaraException {
        return dao.queryByExample(ContaEmpresa.class, example);
    }

    public List<ContaEmpresa> lookupQuery(LookupContext context) throws AntaraException {
        List<ContaEmpresa> list = null;
        // With no lookup parameters the method returns null, not an empty list.
        if (context.getParameters() == null || context.getParameters().size() == 0) {
            return null;
        } else {
            StringBuffer hql = new StringBuffer("select coem  from ContaEmpresa as coem");
            // "1 = 1" lets every following condition start with "and". The identifier takes
            // precedence over the filter, and when neither is set only the plan type and company
            // restrict the search.
            hql.append(" where 1 = 1 ");
            if (context.getIdentifier() != null) {
                hql.append(" and coem.contaContabil.cdConta = :id ");
            } else if (context.getFilter() != null) {
                hql.append(" and coem.contaContabil.dsConta like :filter ");
            }

            hql.append(" and coem.contaContabil.tipoPlano.cdTipoPlano = :cdTipoPlano ");
            hql.append(" and coem.empresa.cdEmpresa = :cdEmpresa");

            // The named parameters :id, :filter, :cdTipoPlano and :cdEmpresa are not bound here;
            // the context is passed with the query to dao.lookupQuery.
            list = dao.lookupQuery(hql.toString(), context);
            for (ContaEmpresa contaEmpresa : list) {
                dao.initialize(contaEmpresa.getContaContabil());
            }
        }
        return list;
    }
}

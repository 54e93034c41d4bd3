/*
 * Service for ContaFluxo cash-flow accounts, which form a tree through contaFluxoOrigem. save runs
 * ContaFluxoValidation first. queryByExample returns accounts sorted by code and fills in a dotted
 * full path, built by walking up the parent chain. validaUnicidade counts accounts that share a
 * code under the same parent. marreta rewrites every stored code into a dotted form and saves the
 * accounts that have no such clash. Persistence goes through the dao inherited from BOTemplate.
 */
package com.belrifen.antara.financeiro.fluxocaixa.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ContaFluxo;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

public class ContaFluxoBO extends BOTemplate<ContaFluxo>
{
    @Resource protected ContaFluxoValidation contaFluxoValidation;

    
    public ContaFluxo save(ContaFluxo contaFluxo, Empresa empresa)
    {
        // validate either returns true or throws, so the save is skipped only when an exception is
        // raised.
        if (contaFluxoValidation.validate(contaFluxo, empresa)) 
            dao.save(contaFluxo);
        
        return contaFluxo;
    }
    
    public ContaFluxo get(Integer id) throws AntaraException
    {
        ContaFluxo result = dao.load(ContaFluxo.class, id);
        // Initializes the parent account so that it is loaded together with the result.
        dao.initialize(result.getContaFluxoOrigem());
        return result;
    }

    @Override
    public List<ContaFluxo> queryByExample(ContaFluxo example) throws AntaraException
    {
        List<ContaFluxo> result = dao.queryByExample(ContaFluxo.class, example, new String[]{"cdEstruturaFluxo ASC "});
        if (result != null) {
            for (ContaFluxo conta : result) {
                // Stored paths are kept as they are; only missing ones are built. Example: code 03
                // under parent 02 under root 1 becomes 1.02.03. A root account with code 7 stays
                // 7, because the empty-path branch adds no dot.
                if (conta.getCdEstruturaEditado() == null) {
                    // Monta a estrutura editada a partir das contas de origem
                    setCdEstruturaEditado(conta, conta.getContaFluxoOrigem());
                    String cdEstruturaEditado = StringUtils.isEmpty(conta.getCdEstruturaEditado()) ? "" : conta.getCdEstruturaEditado().concat(".");
                    conta.setCdEstruturaEditado(cdEstruturaEditado.concat(conta.getCdEstruturaFluxo()));
                }
                else {
                    // Even when no path is built, the parent is initialized, so every returned
                    // account has its parent loaded.
                    dao.initialize(conta.getContaFluxoOrigem());
                }
              }
              
         }
         return result;
    }

    /**
     * Recursively prepends each ancestor's code, nearest ancestor first. Parent 02 gives "02",
     * then grandparent 1 gives "1.02". The recursion stops at a null parent.
     */
    private void setCdEstruturaEditado(ContaFluxo contaFluxo, ContaFluxo contaFluxoOrigem) {
        if (contaFluxoOrigem != null) {
            dao.initialize(contaFluxoOrigem);
            String cdEstruturaFluxo = contaFluxoOrigem.getCdEstruturaFluxo();
            String cdEstruturaEditado = contaFluxo.getCdEstruturaEditado() == null ? "" : ".".concat(contaFluxo.getCdEstruturaEditado());
            contaFluxo.setCdEstruturaEditado(cdEstruturaFluxo+cdEstruturaEditado);
            setCdEstruturaEditado(contaFluxo, contaFluxoOrigem.getContaFluxoOrigem());
        } 
    }

    public void marreta()
    {
        // Every code is rewritten first. Each account is then saved only when validaUnicidade
        // finds no other account with the same code and parent.
        List<ContaFluxo> list = dao.query(" select c from ContaFluxo as c ");
        for (ContaFluxo contaFluxo : list) 
        {   
            String cdEstruturaFluxo = contaFluxo.getCdEstruturaFluxo();
            String adaptEstrutura = adaptEstrutura(cdEstruturaFluxo);

            contaFluxo.setCdEstruturaFluxo(adaptEstrutura);
        }
        for (ContaFluxo contaFluxo : list) {
            if (!validaUnicidade(contaFluxo)) {
                this.save(contaFluxo);
            }
            
        }
    }
    
    /**
     * Inserts a dot before the 2nd and 5th characters: "123456" becomes "1.234.56" and "12"
     * becomes "1.2". A string of zero or one characters is returned unchanged.
     */
    private String adaptEstrutura(String cdEstruturaFluxo) {
        String result = "";
        char[] chars = cdEstruturaFluxo.toCharArray();
        for (int i = 0; i <chars.length; i++) 
        {
            String separador = "";
            if (i == 1) {
                separador = separador + ".";
            }
            else if (i == 4) {
                separador = separador + ".";
            }
            result = result + separador + chars[i];
        }
        
        return result;
    }

    /**
     * Returns true when a duplicate exists, meaning another account has the same code under the
     * same parent, or both are roots. Once the account has an id, that id is excluded from the
     * count. The left join lets root accounts match the "coor is null" case.
     */
    public boolean validaUnicidade(ContaFluxo contaFluxo)
    {
        HQLBuilder hql = new HQLBuilder();
        hql.append(" select count(cofl) ");
        hql.append(" from ContaFluxo cofl");
        hql.append(" left join cofl.contaFluxoOrigem coor ");
        hql.append(" where cofl.cdEstruturaFluxo = :cdEstruturaFluxo ", contaFluxo.getCdEstruturaFluxo());
        
        if (contaFluxo.getIdContaFluxo() != null)
            hql.append(" and cofl.idContaFluxo <> :idContaFluxo ", contaFluxo.getIdContaFluxo());
        
        if (contaFluxo.getContaFluxoOrigem() != null)
            hql.append(" and coor.idContaFluxo = :idContaFluxoOrigem ", contaFluxo.getContaFluxoOrigem().getIdContaFluxo());
        else
            hql.append(" and coor is null ");
        
        return (Long) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters()) > 0;
    }
    
}

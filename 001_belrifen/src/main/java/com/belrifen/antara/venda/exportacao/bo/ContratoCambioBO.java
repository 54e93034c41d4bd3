/*
 * Searches foreign-exchange contracts with optional filters and loads a single contract with its
 * related records ready to read. The search builds an HQL string and a named-parameter map in
 * step: each filter present in the PesquisaContratoCambio bean appends one condition and puts its
 * matching parameter. The result rows are mapped onto ContratoCambioQueryView by their column
 * aliases. Both the query and the loads go through the dao inherited from BOTemplate.
 */
package com.belrifen.antara.venda.exportacao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.venda.exportacao.domain.ContratoCambio;
import com.belrifen.antara.venda.exportacao.domain.ContratoCambioQueryView;
import com.belrifen.antara.venda.exportacao.domain.PesquisaContratoCambio;
import com.belrifen.dao.BOTemplate;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContratoCambioBO  extends BOTemplate{


/**
 * Returns one row per contract; a null or empty bean field simply leaves that filter out, so an
 * all-empty bean returns every contract that has a type, a client and a company.
 */
public List<ContratoCambioQueryView> pesquisaContratoCambio(PesquisaContratoCambio bean) throws AntaraException{
        
        Map<String, Object> parameters = new HashMap<String,Object>();
        StringBuffer hql = new StringBuffer();
        hql.append("select coca.idContratoCambio as idContratoCambio ");
        hql.append("      ,port.cdPortador as cdPortador ");
        hql.append("      ,agen.cdAgencia as cdAgencia ");
        hql.append("      ,coca.nrContratoCambio as nrContratoCambio "); 
        hql.append("      ,ticc.nmSiglaTipoContrato as nmSiglaTipoContrato ");
        hql.append("      ,coca.dtContratoCambio as dtContratoCambio ");
        hql.append("      ,clie.nmFantasia as nmCliente ");
        hql.append("      ,inec.nmIndiceEconomico as nmIndiceEconomico ");
        hql.append("      ,coca.vlMoedaEstrangeira as vlMoedaEstrangeira ");
        hql.append("      ,coca.dmSituacao as dmSituacao ");
        hql.append("from ContratoCambio as coca ");
        hql.append("inner join coca.tipoContratoCambio as ticc ");
        hql.append("inner join coca.cliente as clie ");
        hql.append("inner join coca.empresa as empr ");
        // Agency, its holder and the economic index are left joins, so contracts without them
        // still appear, with those columns null.
        hql.append("left  join coca.agencia as agen ");
        hql.append("left  join agen.portador as port ");
        hql.append("left  join coca.indiceEconomico as inec ");
        // The always-true condition lets every optional filter begin with and.
        hql.append("where 1 = 1 ");
        
        if(bean.getDmSituacao() != null){
            hql.append(" and coca.dmSituacao = :dmSituacao ");
            parameters.put("dmSituacao",bean.getDmSituacao());
        }
        
        // With only a start date the search matches that exact day; with both dates it is an
        // inclusive range, and an end date given without a start date is ignored.
        if(bean.getDtEmissaoInicial() != null){
            parameters.put("dtInicial",bean.getDtEmissaoInicial());
            if(bean.getDtEmissaoFinal() != null){
                hql.append(" and coca.dtContratoCambio between :dtInicial and :dtFinal ");
                parameters.put("dtFinal",bean.getDtEmissaoFinal());
            }else{
                hql.append(" and coca.dtContratoCambio = :dtInicial ");
            }
        }                        
                
        if(bean.getEmpresa() != null){
            hql.append(" and empr.cdEmpresa = :cdEmpresa ");
            parameters.put("cdEmpresa",bean.getEmpresa().getCdEmpresa());            
        }
        
        if(bean.getCliente() != null){
            hql.append(" and clie.cdPessoa = :cdCliente ");
            parameters.put("cdCliente",bean.getCliente().getCdPessoa());
        }
                       
        if(bean.getTipoContratoCambio() != null){
            hql.append(" and ticc.idTipoContratoCambio = :idTipoContratoCambio ");
            parameters.put("idTipoContratoCambio",bean.getTipoContratoCambio().getIdTipoContratoCambio());
        }
        
        // The number is bound unchanged, so like matches exactly unless the value itself contains
        // wildcard characters.
        if(bean.getNrContratoCambio()  != null && !"".equals(bean.getNrContratoCambio())){
            hql.append(" and coca.nrContratoCambio like :nrContratoCambio ");
            parameters.put("nrContratoCambio",bean.getNrContratoCambio());
        }
        
        return  dao.namedQuery(ContratoCambioQueryView.class, hql.toString(), parameters);
   }
    
    
    /**
     * Loads the contract by id and initializes its associations so the caller can read them. The
     * agency is checked for null first because its holder is reached through it, and a missing
     * agency would otherwise throw a NullPointerException.
     */
    public ContratoCambio getPesquisaContratoCambio(Serializable idContratoCambio) throws AntaraException {
       
        ContratoCambio contratoCambio = dao.load(ContratoCambio.class, idContratoCambio);
           
        dao.initialize(contratoCambio.getEmpresa());
        dao.initialize(contratoCambio.getIndiceEconomico());
        dao.initialize(contratoCambio.getTipoContratoCambio());
        // a agência é opcional no contrato
        if (contratoCambio.getAgencia() != null) {
            dao.initialize(contratoCambio.getAgencia().getPortador());
        }
        dao.initialize(contratoCambio.getCliente());
        dao.initialize(contratoCambio.getIndiceEconomico());
        return contratoCambio;
    }

        
}

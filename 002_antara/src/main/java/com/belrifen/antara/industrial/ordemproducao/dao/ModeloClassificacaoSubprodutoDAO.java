/*
 * Loads, checks, saves, deletes and searches ModeloClassificacaoSubproduto records through the
 * injected DaoManager. get fetches one record by id and initializes its company, packaging, items
 * with their products, and machine links with their machines, so callers can walk that whole graph
 * after the fetch. save runs a uniqueness check on the code before handing the bean to the
 * DaoManager. delete and query go straight to the DaoManager, and query initializes only the
 * packaging of each result.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.ordemproducao.domain.ModeloClassificacaoSubproduto;
import com.belrifen.antara.industrial.ordemproducao.domain.ModeloClassificacaoSubprodutoItem;
import com.belrifen.antara.industrial.ordemproducao.domain.ModeloClassificacaoSubprodutoMaquina;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraRepository
public class ModeloClassificacaoSubprodutoDAO {
    
    @Resource
    private DaoManager dao;
    
    public ModeloClassificacaoSubproduto get(Integer idModeloClassificacaoSubproduto){
        
        ModeloClassificacaoSubproduto modeloClassificacaoSubproduto = 
             dao.get(ModeloClassificacaoSubproduto.class, idModeloClassificacaoSubproduto);
        
        dao.initialize(modeloClassificacaoSubproduto);
        dao.initialize(modeloClassificacaoSubproduto.getEmpresa());
        dao.initialize(modeloClassificacaoSubproduto.getEmbalagem());
        dao.initialize(modeloClassificacaoSubproduto.getModelosClassificacoesSubprodutoItens());
        // Each item is initialized together with its product, so the products are also reachable
        // from the returned object and not only the item collection.
        for(ModeloClassificacaoSubprodutoItem modeloClassificacaoSubprodutoItem :
                modeloClassificacaoSubproduto.getModelosClassificacoesSubprodutoItens()){
            dao.initialize(modeloClassificacaoSubprodutoItem);
            dao.initialize(modeloClassificacaoSubprodutoItem.getProduto());
        }
        
        dao.initialize(modeloClassificacaoSubproduto.getModelosClassificacoesSubprodutoMaquinas());
        // Machine links get the same treatment as items, each one initialized with the machine it
        // points to.
        for(ModeloClassificacaoSubprodutoMaquina classificacaoSubprodutoMaquina :
                modeloClassificacaoSubproduto.getModelosClassificacoesSubprodutoMaquinas()){
            dao.initialize(classificacaoSubprodutoMaquina);
            dao.initialize(classificacaoSubprodutoMaquina.getMaquina());
        }
        
        return modeloClassificacaoSubproduto;
    }
    
    @AntaraTransactional
    public void save(ModeloClassificacaoSubproduto bean){
        // The check comes first, so a duplicate code raises BusinessRuleException and dao.save is
        // never reached.
        this.validaUnicidade(bean);
        dao.save(bean);
    }
    
    /**
     * Counts records with the same code. For a new bean (null id) any record with that code
     * counts. For an existing bean its own row is excluded by id, so resaving an unchanged record
     * passes. Example: code A1 is held by id 7; saving id 7 counts 0 and passes, while a new bean
     * with A1 counts 1 and throws.
     */
    private void validaUnicidade(ModeloClassificacaoSubproduto bean){
        Map<String,Object> paramters = new HashMap<>();
        StringBuffer hql = new StringBuffer();
        
        hql.append("select count(mcsu) ")
           .append("from ModeloClassificacaoSubproduto mcsu ")
           .append("where mcsu.cdModeloClassificacaoSubproduto = :codigo ");
        
        paramters.put("codigo", bean.getCdModeloClassificacaoSubproduto());
        
        if(bean.getIdModeloClassificacaoSubproduto() != null){
            hql.append("and mcsu.idModeloClassificacaoSubproduto <> :id ");
            paramters.put("id", bean.getIdModeloClassificacaoSubproduto());
        }
        
        // The count is read through Number.longValue, so whichever numeric type the query returns
        // is accepted.
        Number count = (Number)dao.uniqueNamedQuery(hql.toString(), paramters);
        
        if(count.longValue() > 0){
            I18nMessage message = I18nMessage.create();
            message.concatI18n("MSG_CODIGO_JA_CADASTRADO");
            // The message is the translated text followed by the clashing code in parentheses, for
            // example "(A1)".
            message.concat("(").concat(bean.getCdModeloClassificacaoSubproduto()).concat(")");
            throw new BusinessRuleException(message);
        }
    }
    
    public void delete(ModeloClassificacaoSubproduto bean){
        dao.delete(bean);
    }
    
    /**
     * Searches by example on the given bean, passing cdModeloClassificacaoSubproduto as the extra
     * string argument. Unlike get, only the packaging of each result is initialized.
     */
    public List<ModeloClassificacaoSubproduto> query(ModeloClassificacaoSubproduto bean){
        List<ModeloClassificacaoSubproduto> examples = 
                dao.queryByExample(ModeloClassificacaoSubproduto.class, bean,new String[]{"cdModeloClassificacaoSubproduto"});
        
        for(ModeloClassificacaoSubproduto modeloClassificacaoSubproduto : examples){
            dao.initialize(modeloClassificacaoSubproduto.getEmbalagem());
        }
        
        return examples;
    }
}

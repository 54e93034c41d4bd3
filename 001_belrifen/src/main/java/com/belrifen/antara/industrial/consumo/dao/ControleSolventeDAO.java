/*
 * Reads and writes ControleSolvente records, which are versioned per product through nrVersao.
 * getVersaoAtual and queryVersaoAtual keep only rows whose nrVersao is the highest for their
 * product, while getVersoes returns every version of one product in date order. Every read method
 * except getVersaoAtual initializes each result's produto before returning.
 */
package com.belrifen.antara.industrial.consumo.dao;

import com.belrifen.antara.industrial.consumo.domain.ControleSolvente;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class ControleSolventeDAO
{

    @Resource
    protected DaoManager dao;
    
    
    /**
     * Loads the record by id and initializes its produto, so the product is already loaded when
     * the caller receives it.
     */
    public ControleSolvente get(Integer idControleSolvente)
    {
        
        ControleSolvente controle = this.dao.load(ControleSolvente.class, idControleSolvente);
        
        this.dao.initialize(controle.getProduto());
        
        return controle;
        
    }
    
    
    public List<ControleSolvente> list()
    {
        
        List<ControleSolvente> list = this.dao.findAll(ControleSolvente.class);
        
        for (ControleSolvente controle : list) {
            this.dao.initialize(controle.getProduto());
        }
        
        return list;
        
    }
    
    
    public List<ControleSolvente> queryByExample(ControleSolvente bean)
    {
        
        List<ControleSolvente> list = this.dao.queryByExample(ControleSolvente.class, bean);
        
        for (ControleSolvente controle : list) {
            this.dao.initialize(controle.getProduto());
        }
        
        return list;
        
    }
    
    
    @AntaraTransactional
    public void save(ControleSolvente bean)
    {        
        
        this.dao.save(bean);
        
    }    
    
    
    public void delete(ControleSolvente bean)
    {
        
        this.dao.delete(bean);
        
    }
    
    
    /**
     * Matches by cdProduto and keeps the rows at the product's highest nrVersao. If several rows
     * share that version, all come back, highest idControleSolvente first. The produto of each row
     * is not initialized here.
     */
    public List<ControleSolvente> getVersaoAtual(Produto produto) {
        
        StringBuilder hql = new StringBuilder();
        Map<String, Object> params = new HashMap<String, Object>();
        
        hql.append("select cosol ");
        hql.append(" from ControleSolvente as cosol  ");
        hql.append("inner join cosol.produto as prod ");
        
        hql.append(" where prod.cdProduto = :cdProduto ");
        params.put("cdProduto", produto.getCdProduto());
        
        // The subquery is correlated on the product entity, so the maximum is taken only among
        // rows of the same product.
        hql.append(" and cosol.nrVersao = ( ");
        hql.append("	select max(c.nrVersao)  ");
        hql.append("	from ControleSolvente as c  ");
        hql.append("	where c.produto = cosol.produto)  ");
        hql.append(" ");
        hql.append(" order by cosol.idControleSolvente desc ");
        
        List<ControleSolvente> queryResult = dao.namedQuery(hql.toString(), params);
        
        return queryResult;
        
    }



    /**
     * Uses a positional ? parameter instead of a named map. Rows are ordered by dtControleSolvente
     * ascending, so the oldest control comes first.
     */
    public List<ControleSolvente> getVersoes(Produto produto) {

        StringBuilder hql = new StringBuilder();
        List<Object> params = new ArrayList<Object>();
        
        hql.append("select cosol ");
        hql.append(" from ControleSolvente as cosol  ");
        hql.append("inner join cosol.produto as prod ");
        
        hql.append(" where prod.cdProduto = ? ");
        params.add(produto.getCdProduto());

        hql.append(" order by cosol.dtControleSolvente ");
        
        List<ControleSolvente> queryResult = dao.query(hql.toString(), params.toArray());
        
        for (ControleSolvente controle : queryResult) {
            dao.initialize(controle.getProduto());
        }
        
        return queryResult;

        
    }
    
    
    /**
     * Combines the example's where clause from createWhere with a current-version test. A match is
     * kept only if its nrVersao is the highest among rows with the same cdProduto.
     */
    public List<ControleSolvente> queryVersaoAtual( ControleSolvente controle ) {
        
        List<Object> parameters = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer();
        
        hql.append("select coso ");
        hql.append("from ControleSolvente coso ");
        hql.append("inner join coso.produto prod ");
        // createWhere adds its values to parameters in placeholder order. The version subquery
        // adds no placeholders, so the array stays aligned.
        hql.append(dao.createWhere(ControleSolvente.class, controle, "coso", parameters));
        
        hql.append(" and coso.nrVersao = (select MAX( coso2.nrVersao ) ");
        hql.append("			from ControleSolvente coso2  ");
        hql.append("			inner join coso2.produto prod2  ");
        hql.append("			where prod2.cdProduto = prod.cdProduto) ");
        
        List<ControleSolvente> resultList = dao.query(hql.toString(), parameters.toArray());
        
        for (ControleSolvente controleSol : resultList) {
            dao.initialize(controleSol.getProduto());
        }
        
        return resultList;
        
    }
    
    
}

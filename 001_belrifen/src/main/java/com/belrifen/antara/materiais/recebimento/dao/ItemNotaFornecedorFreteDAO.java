/*
 * Saves, deletes and reads freight records of supplier-invoice items (ItemNotaFornecedorFrete).
 * Each read forces the parent note's company and emitter and the item's product to load, and
 * reading by id also loads the emitter's freight type.
 */
package com.belrifen.antara.materiais.recebimento.dao;

import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorFrete;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ItemNotaFornecedorFreteDAO {
	
	@Resource
	private DaoManager dao;
	
	public void save (ItemNotaFornecedorFrete obj) {		
		dao.save(obj);
	}
	
	public void delete (ItemNotaFornecedorFrete obj) {		
		dao.delete(obj);
	}
    
    /**
     * Returns the matches for the example, forcing company, emitter and product to load on each
     * one. An empty result skips the loop.
     */
    public List<ItemNotaFornecedorFrete> queryByExample(ItemNotaFornecedorFrete obj) {
    	List<ItemNotaFornecedorFrete> list = dao.queryByExample(ItemNotaFornecedorFrete.class, obj);
    	
    	for (ItemNotaFornecedorFrete cadastro : list) {
    		dao.initialize(cadastro.getItemNotaFornecedor().getNotaFornecedor().getEmpresa());
    		dao.initialize(cadastro.getItemNotaFornecedor().getNotaFornecedor().getEmitente());
    		dao.initialize(cadastro.getItemNotaFornecedor().getProduto());
    	}
    	
        return list;
    }
    
    /**
     * Unlike queryByExample, this also loads the emitter's freight type. Because the result is
     * dereferenced at once, the id must exist.
     */
    public ItemNotaFornecedorFrete get (Integer idObj) {
    	ItemNotaFornecedorFrete cadastro = dao.get(ItemNotaFornecedorFrete.class, idObj);
    	dao.initialize(cadastro.getItemNotaFornecedor().getNotaFornecedor().getEmpresa());
    	dao.initialize(cadastro.getItemNotaFornecedor().getNotaFornecedor().getEmitente());
    	dao.initialize(cadastro.getItemNotaFornecedor().getNotaFornecedor().getEmitente().getTipoFrete());
    	dao.initialize(cadastro.getItemNotaFornecedor().getProduto());
    	
    	return cadastro;
    }    
        
}

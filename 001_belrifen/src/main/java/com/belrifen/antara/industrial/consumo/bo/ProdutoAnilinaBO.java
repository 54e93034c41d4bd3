/*
 * Maintains ProdutoAnilina links through the inherited dao and lists products according to whether
 * they have such a link. Save and remove work on single entities. The query builds HQL that
 * filters products by category "Q" and situation "A", then includes or excludes products that have
 * a link, depending on the flag.
 */
package com.belrifen.antara.industrial.consumo.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.consumo.domain.ProdutoAnilina;
import com.belrifen.antara.industrial.integracao.domain.ProdutoExportacaoDTO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.BOTemplate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@AntaraService("ProdutoAnilinaBO")
public class ProdutoAnilinaBO extends BOTemplate {

	public ProdutoAnilina saveProdutoAnilina(ProdutoAnilina produtoAnilina) throws AntaraException{
		this.dao.save(produtoAnilina);
		return produtoAnilina;
	}

	/**
	 * Finds matches by example and deletes only the first one. At least one match must exist,
	 * otherwise get(0) throws IndexOutOfBoundsException. The argument is returned, not the deleted
	 * entity.
	 */
	public ProdutoAnilina removeProdutoAnilina(ProdutoAnilina produtoAnilina) throws AntaraException{
		List<ProdutoAnilina> produtoAnilinas = this.dao.queryByExample(ProdutoAnilina.class, produtoAnilina);
		this.dao.delete(produtoAnilinas.get(0));
		return produtoAnilina;
	}
	
	/**
	 * Returns each matching product's code and name, mapped to ProdutoExportacaoDTO.
	 */
	public List<ProdutoExportacaoDTO> query(Boolean inList) throws AntaraException {
		Map<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select prod.cdProduto as cdProduto ");
		hql.append("      ,prod.nmProduto as nmProduto ");
		hql.append("from Produto as prod ");
		
		hql.append("where prod.dmCategoriaProduto = :dmCategoriaProduto ");
		params.put("dmCategoriaProduto", "Q");
		
		hql.append("  and prod.dmSituacao = :dmSituacao ");
		params.put("dmSituacao", "A");
		
		hql.append("  and prod.cdProduto ");
		// inList is unboxed here, so it must not be null. When it is true, the text reads
		// "prod.cdProduto in (select ...)". When it is false, the text reads "prod.cdProduto not
		// in (select ...)", which yields products that have no ProdutoAnilina link.
		if(!inList){
			hql.append("not");
		}
		hql.append(" in (select pran.produto.cdProduto from ProdutoAnilina as pran) ");
		
		return this.dao.namedQuery(ProdutoExportacaoDTO.class, hql.toString(), params);
	}
	
}

package com.belrifen.antara.industrial.controleproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.controleproducao.domain.ConsumoAgua;
import com.belrifen.antara.industrial.integracao.domain.ProdutoExportacaoDTO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.BOTemplate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maintains water consumption parameters per product and lists chemical products with or without
 * such a record.
 */
@AntaraService("ConsumoAguaBO")
public class ConsumoAguaBO extends BOTemplate{

	/**
	 * Salva os parâmetros do consumo de água.
	 * 
	 * @param consumoAgua
	 *            Parâmetros do consumo de água.
	 * @return Parâmetros do consumo de água salvo, com os ids atualizados
	 * @throws AntaraException
	 */
	public ConsumoAgua saveConsumoAgua(ConsumoAgua consumoAgua) throws AntaraException {
		this.dao.save(consumoAgua);
		return consumoAgua;
	}
	
	/**
	 * Remover uma consumo de água.
	 * 
	 * @param consumoAgua
	 *            consumo de água.
	 * @throws AntaraException
	 */
	public ConsumoAgua removeConsumoAgua(ConsumoAgua consumoAgua) throws AntaraException {
		// Deletes only the first record matching the example; throws if no record matches. The
		// argument itself is returned, not the deleted entity.
		List<ConsumoAgua> consumosAguas = this.dao.queryByExample(ConsumoAgua.class, consumoAgua);
		this.dao.delete(consumosAguas.get(0));
		return consumoAgua;
	}


	/**
	 * Recuperar os produtos com base no cdProduto, fazendo o lookup dos consumo
	 * da agua.
	 * 
	 * @param inList
	 *            true para os produtos com consumo de água, false para os sem.
	 * @return produtos encontrados
	 * 
	 * @throws AntaraException
	 */
	public List<ProdutoExportacaoDTO> query(Boolean inList) throws AntaraException {
		Map<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select prod.cdProduto as cdProduto ");
		hql.append("      ,prod.nmProduto as nmProduto ");
		hql.append("from Produto as prod ");

		// Restricted to products whose category is "Q" and whose situation is "A".
		hql.append("where prod.dmCategoriaProduto = :dmCategoriaProduto ");
		params.put("dmCategoriaProduto", "Q");

		hql.append("  and prod.dmSituacao = :dmSituacao ");
		params.put("dmSituacao", "A");
		/* Operador INLIST ou NOTINLIST */
		hql.append("  and prod.cdProduto ");
		// Unboxes inList, so a null argument throws instead of choosing a branch.
		if (!inList) {
			hql.append("not");
		}
		hql.append(" in (select coag.produto.cdProduto from ConsumoAgua as coag) ");

		return this.dao.namedQuery(ProdutoExportacaoDTO.class, hql.toString(), params);
	}

	/**
	 * The product of each result is initialized here so callers can read it after the session is
	 * closed.
	 */
	public List<ConsumoAgua> queryByExample(ConsumoAgua example) {
		List<ConsumoAgua> result = this.dao.queryByExample(ConsumoAgua.class, example);
		for (ConsumoAgua consumoAgua : result) {
			this.dao.initialize(consumoAgua.getProduto());
		}
		return result;
	}
}

/*
 * Repository for ProdutoValorMoeda with only the inherited operations. The BO uses it to create
 * proxies.
 */
package com.belrifen.antara.custo.integracao;

import com.belrifen.antara.materiais.estoque.domain.ProdutoValorMoeda;
import com.belrifen.dao.IntegrationDAO;
import com.belrifen.dao.annotation.AntaraRepository;

@AntaraRepository
public class IntegracaoCustoQuimicoDAO extends IntegrationDAO<ProdutoValorMoeda, Integer>{

	public IntegracaoCustoQuimicoDAO() {
		super(ProdutoValorMoeda.class);
	}

}

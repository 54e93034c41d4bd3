/*
 * Repository bean whose only member is an injected DaoManager; it declares no operations.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import javax.annotation.Resource;

@AntaraRepository
public class GenericChemicalBatchDAO {

	@Resource
    private DaoManager dao;
	
}

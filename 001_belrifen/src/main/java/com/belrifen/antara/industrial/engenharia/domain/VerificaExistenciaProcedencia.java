/*
 * Answers whether a product fits an origin (procedencia) by loading that origin's raw-material
 * record through the DAO and scanning its items.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.antara.industrial.engenharia.dao.VerificaExistenciaProcedenciaDAO;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class VerificaExistenciaProcedencia{

	@Resource
	VerificaExistenciaProcedenciaDAO verificaExistenciaProcedenciaDAO;

	public boolean existeProcedenciaMateriaPrima(Procedencia procedencia, Produto produto){

		// procedencia must be non-null; only its id is used to load the record.
		ProcedenciaMateriaPrima procMateriaPrima = verificaExistenciaProcedenciaDAO.load(procedencia.getIdProcedencia());

		if (procMateriaPrima!=null){
			// Returns true at the first item whose product equals produto; a record with an empty
			// item list yields false, while no record at all yields true.
			for(ProcedenciaMateriaPrimaItem item: procMateriaPrima.getProcedenciaMateriaPrimaItens())
				if(item.getProduto().equals(produto))return true;

			return false;
		}else{ /*Sem procedencia de materia-prima cadastrada: nao ha restricao*/
			return true;
		}
	}


	
}

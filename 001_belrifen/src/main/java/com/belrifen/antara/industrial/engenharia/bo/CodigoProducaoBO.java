/*
 * Loads CodigoProducao records by id or by example and initializes their production phase. get
 * also initializes the company, while queryByExample initializes only the phase of each row.
 */
package com.belrifen.antara.industrial.engenharia.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.engenharia.domain.CodigoProducao;
import com.belrifen.dao.BOTemplate;

import java.util.List;

public class CodigoProducaoBO extends BOTemplate<CodigoProducao> {
    
    public CodigoProducao get(Integer id) throws AntaraException {
        CodigoProducao result = dao.load(CodigoProducao.class, id);

        dao.initialize(result.getFaseProducao());
        dao.initialize(result.getEmpresa());
        
        return result;
    }
    
    @Override
	public List<CodigoProducao> queryByExample(CodigoProducao example) throws AntaraException {
        // The null check below lets a null list pass straight through to the caller. Only
        // faseProducao is initialized here; empresa is not.
        List<CodigoProducao> result = dao.queryByExample(CodigoProducao.class, example);
        
        if(result != null){
	        for(CodigoProducao codigoProducao: result){
	        	dao.initialize(codigoProducao.getFaseProducao());
	        }
        }
        return result;
    }
}

/*
 * Loads FaseProducao records by id, by example or by code. get and queryByExample initialize the
 * hide state (through the inherited initializeDetalhe) and the stock location of every phase they
 * return.
 */
package com.belrifen.antara.industrial.engenharia.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.engenharia.domain.FaseProducao;
import com.belrifen.dao.BOTemplate;

import java.util.List;

public class FaseProducaoBO extends BOTemplate {
    
    public FaseProducao get(Integer id) throws AntaraException {
        FaseProducao result = dao.load(FaseProducao.class, id);
        
        initializeDetalhe(result.getEstadoPele());
        dao.initialize( result.getLocalizacaoEstoque() );
        
        return result;
    }
    
    public List<FaseProducao> queryByExample(FaseProducao example) throws AntaraException {
       List<FaseProducao> result = dao.queryByExample(FaseProducao.class, example);
        
        // A null or empty result skips the loop and is returned as it is.
        if(result != null && result.size() > 0){

            for(FaseProducao faseProducao : result){
                initializeDetalhe(faseProducao.getEstadoPele());
                dao.initialize( faseProducao.getLocalizacaoEstoque() );
            }
            
        }

        return result;
    }
    
    public FaseProducao getByCd(String cdFaseProducao) {
        // Looks a phase up by its cdFaseProducao code, with the code bound to the single ? marker.
        return (FaseProducao) dao.uniqueResult("select fapr from FaseProducao fapr where fapr.cdFaseProducao = ?", cdFaseProducao);
    }
}

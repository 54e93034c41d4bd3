/*
 * Loads ArtigoCliente records by code or by example and initializes each record's pessoa
 * association, so that the client is loaded along with every record returned.
 */
package com.belrifen.antara.industrial.engenharia.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.engenharia.domain.ArtigoCliente;
import com.belrifen.dao.BOTemplate;

import java.util.List;

public class ArtigoClienteBO extends BOTemplate {
    
    public ArtigoCliente get(Integer cd) throws AntaraException {
        ArtigoCliente result = dao.load(ArtigoCliente.class, cd);

        dao.initialize(result.getPessoa());
        
        return result;
    }
    
    public List<ArtigoCliente> queryByExample(ArtigoCliente example) throws AntaraException {
        List<ArtigoCliente> result = dao.queryByExample(ArtigoCliente.class, example);
        
        for (ArtigoCliente artigo : result) {
            dao.initialize(artigo.getPessoa());
        }
        
        return result;
    }
}

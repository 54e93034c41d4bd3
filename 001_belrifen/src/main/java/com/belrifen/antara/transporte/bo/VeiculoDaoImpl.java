/*
 * Loads, searches, saves and deletes vehicles through the inherited HibernateDaoManager
 * operations. The separately injected DaoManager is used only to initialize a vehicle's state and
 * country after get.
 */
package com.belrifen.antara.transporte.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.transporte.domain.Veiculo;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.HibernateDaoManager;

import java.util.List;

import javax.annotation.Resource;

/**
 * Classe Dao de Veiculo.
 *
 */
@AntaraService
public class VeiculoDaoImpl extends HibernateDaoManager implements VeiculoDao {

	@Resource
	private DaoManager dao;
	
    /**
     * {@inheritDoc}
     */
    @Override
    public Veiculo get(Integer cd) throws AntaraException{
        // load is followed by a direct read of the state, so a vehicle must exist for cd. The
        // state and its country are initialized only when the vehicle has a state.
        Veiculo veiculo = load(Veiculo.class, cd);
        if(veiculo.getUnidadeFederativa() != null){
        	dao.initialize(veiculo.getUnidadeFederativa());
        	dao.initialize(veiculo.getUnidadeFederativa().getPais());
        }
        return veiculo;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public List<Veiculo> queryByExample(Veiculo example) throws AntaraException{
        // Delegates to the inherited three-argument queryByExample, passing the vehicle class and
        // the field name "nrPlaca".
        return queryByExample(Veiculo.class, example, new String[]{"nrPlaca"});
    }

    @Override
    public void saveVeiculo(Veiculo veiculo) throws AntaraException{
        save(veiculo);
    }

    @Override
    public void deleteVeiculo(Veiculo veiculo) {
        delete(veiculo);
    }
}

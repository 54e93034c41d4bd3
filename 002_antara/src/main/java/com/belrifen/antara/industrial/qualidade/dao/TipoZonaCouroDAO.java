package com.belrifen.antara.industrial.qualidade.dao;

import com.belrifen.antara.industrial.qualidade.domain.TipoZonaCouro;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

/**
 * Classe destinada a manipulação de dados da entidade TipoZonaCouro
 */
@AntaraService
public class TipoZonaCouroDAO {

    @Resource
    private DaoManager dao;

    /**
     * Salva dados editados ou inclui um novo TipoZonaCouro
     * 
     * @param tipoZonaCouro
     */
    public void save(TipoZonaCouro tipoZonaCouro) {
	dao.save(tipoZonaCouro);
    }

    /**
     * Exclui dados de TipoZonaCouro
     */
    public void delete(TipoZonaCouro tipoZonaCouro) {
	dao.delete(tipoZonaCouro);
    }

    /**
     * Recupera lista de tipoZonaCouro
     * 
     * @return
     */
    public List<TipoZonaCouro> query(TipoZonaCouro tipoZonaCouro) {
	// Ordered by id ascending, so the list order matches insertion order of the ids.
	List<TipoZonaCouro> list = dao.queryByExample(TipoZonaCouro.class, tipoZonaCouro, new String[] { "idTipoZonaCouro ASC" });

	if (CollectionsUtil.isNotEmpty(list))
	    for (TipoZonaCouro tipo : list) {
		dao.initialize(tipo.getEmpresa());
	    }
	return list;
    }

    /**
     * Recupera TipoZonaCouro
     * 
     * @return
     */
    public TipoZonaCouro load(TipoZonaCouro selection) {
	// Assumes the id exists; a missing row would fail at getEmpresa.
	TipoZonaCouro load = dao.load(TipoZonaCouro.class, selection.getIdTipoZonaCouro());
	dao.initialize(load.getEmpresa());
	return load;
    }
}

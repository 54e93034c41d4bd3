/*
 * Provides save, delete, load and query for ZonaCouroDetalhe. Both load and query pass results
 * through initializeZonaCouro, which initializes the zone type and the company details of the
 * animal base and skin state. load additionally walks each region detail, its zone region with
 * defects, and its quadrants, so query results carry less of the graph than load's.
 */
package com.belrifen.antara.industrial.qualidade.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.qualidade.domain.RegiaoCouroDetalhe;
import com.belrifen.antara.industrial.qualidade.domain.RegiaoZonaCouroDefeito;
import com.belrifen.antara.industrial.qualidade.domain.ZonaCouroDetalhe;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristicaEmpresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

/**
 * Classe responsavel pelos métodos de persistencia de dados da entidade {@link ZonaCouroDetalhe}
 */
@AntaraService
public class ZonaCouroDetalheDAO {

    @Resource
    private DaoManager dao;

    @AntaraTransactional
    public void save(ZonaCouroDetalhe zonaCouroDetalhe) {
	this.dao.save(zonaCouroDetalhe);
    }

    public void delete(ZonaCouroDetalhe zonaCouroDetalhe) {
	this.dao.delete(zonaCouroDetalhe);
    }

    /**
     * Region details are initialized only here; query leaves them as they were loaded.
     */
    public ZonaCouroDetalhe load(Integer id) throws AntaraException {
	ZonaCouroDetalhe result = this.dao.load(ZonaCouroDetalhe.class, id);
	initializeZonaCouro(result);
	for (RegiaoCouroDetalhe regiaoCouroDetalhe : result.getRegioesCourosDetalhes()) {
	    initializeDetalhe(regiaoCouroDetalhe);
	}
	return result;
    }

    /**
     * The zone region is optional; when present, each defect link and the defect it points to are
     * initialized, while the quadrants are initialized in every case.
     */
    private void initializeDetalhe(RegiaoCouroDetalhe regiaoCouroDetalhe) {
	this.dao.initialize(regiaoCouroDetalhe.getZonaCouroDetalhe());
	this.dao.initialize(regiaoCouroDetalhe.getRegiaoZonaCouro());
	if (regiaoCouroDetalhe.getRegiaoZonaCouro() != null) {
	    for (RegiaoZonaCouroDefeito couroDefeito : regiaoCouroDetalhe.getRegiaoZonaCouro().getRegioesZonasCourosDefeitos()) {
		this.dao.initialize(couroDefeito);
		this.dao.initialize(couroDefeito.getDefeito());
	    }
	}
	this.dao.initialize(regiaoCouroDetalhe.getQuadrantesZonasCouros());
    }

    private void initializeZonaCouro(ZonaCouroDetalhe result) {
	this.dao.initialize(result.getTipoZonaCouro());

	// Either value may be null, since the overload below skips a null object and one whose company
	// detail list is empty.
	initializeDetalhe(result.getAnimalBase());
	initializeDetalhe(result.getEstadoPele());
    }

    /**
     * Finds matches for the example through queryByExample and initializes each one's zone graph,
     * but not its region details.
     */
    public List<ZonaCouroDetalhe> query(ZonaCouroDetalhe example) throws AntaraException {
	List<ZonaCouroDetalhe> result = this.dao.queryByExample(ZonaCouroDetalhe.class, example);

	for (ZonaCouroDetalhe zonaCouroDetalhe : result) {
	    initializeZonaCouro(zonaCouroDetalhe);
	}
	return result;
    }

    /**
     * For each company detail, initializes its company, its characteristic and that
     * characteristic's direct parent.
     */
    private void initializeDetalhe(DetalheCaracteristica obj) {
	if (obj != null && CollectionsUtil.isNotEmpty(obj.getDetalhesEmpresas()))
	    for (DetalheCaracteristicaEmpresa detalheEmpresa : obj.getDetalhesEmpresas()) {
		this.dao.initialize(detalheEmpresa.getEmpresa());
		if (detalheEmpresa.getDetalheCaracteristica() != null) {
		    this.dao.initialize(detalheEmpresa.getDetalheCaracteristica());
		    if (detalheEmpresa.getDetalheCaracteristica().getDetalheCaracteristicaPai() != null) {
			this.dao.initialize(detalheEmpresa.getDetalheCaracteristica().getDetalheCaracteristicaPai());
		    }
		}
	    }
    }
}

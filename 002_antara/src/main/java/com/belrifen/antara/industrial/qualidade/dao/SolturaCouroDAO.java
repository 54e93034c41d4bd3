/*
 * Gives persistence access to SolturaCouro records. Saving hands the record to the approval
 * service right after the write. Every read path (load, getByHql and getListById) passes its
 * results through initialize, which walks from the record to its company, production order,
 * employee, operational link and items, handing each reachable association to dao.initialize.
 * getListById builds on load and then attaches a chart produced by the graphic builder.
 */
package com.belrifen.antara.industrial.qualidade.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.antara.industrial.qualidade.domain.SolturaCouro;
import com.belrifen.antara.industrial.qualidade.service.AprovacaoInspecaoManagementService;
import com.belrifen.antara.industrial.qualidade.service.SolturaCouroGraphicBuilder;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristicaEmpresa;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * Classe destinada a manipulação de dados da entidade SolturaCouro
 */
@AntaraService
public class SolturaCouroDAO {

    @Resource
    private DaoManager dao;

    @Resource
    private SolturaCouroGraphicBuilder graphicBuilder;

    @Resource
    private AprovacaoInspecaoManagementService aprovacaoInspecaoManagementService;

    /**
     * Salva dados editados ou inclui uma nova SolturaCouro
     * 
     * @param solturaCouro
     */
    @AntaraTransactional
    public void save(SolturaCouro solturaCouro) {
	dao.save(solturaCouro);
	// Runs after dao.save inside the same @AntaraTransactional method, so apply receives the
	// entity that was just handed to the DAO manager.
	aprovacaoInspecaoManagementService.apply(solturaCouro);
    }

    /**
     * Exclui dados de solturaCouro
     */
    public void delete(SolturaCouro solturaCouro) {
	dao.delete(solturaCouro);
    }

    /**
     * Método responsável por carregar uma soltura de couro
     * 
     * @param idSolturaCouro
     * @return
     */
    public SolturaCouro load(Integer idSolturaCouro) {
	final SolturaCouro obj = dao.load(SolturaCouro.class, idSolturaCouro);
	// The loaded record must have a production order with animal base, article and color set,
	// because initialize reads them without null checks.
	initialize(obj);
	return obj;
    }

    public List<SolturaCouro> getByHql(SolturaCouro obj, LocalDate dtInicial, LocalDate dtFinal) throws AntaraException {
	// Clears dataColeta on the caller's own example object so createWhere adds no equality test on
	// it; the date is then filtered only by the clauses below.
	obj.setDataColeta(null);
	List<Object> params = new ArrayList<>();
	StringBuffer hql = new StringBuffer();

	hql.append("select soco ");
	hql.append("from SolturaCouro as soco ");
	hql.append("inner join soco.empresa as empr ");
	// createWhere appends its values to params first, so the date values added afterwards line up
	// with the later ? markers.
	hql.append(this.dao.createWhere(SolturaCouro.class, obj, "soco", params));
	// Both bounds give an inclusive between range; with neither date, no date condition is added
	// at all.
	if (dtInicial != null && dtFinal != null) {
	    hql.append(" and soco.dataColeta between ? and ? ");
	    params.add(dtInicial);
	    params.add(dtFinal);
	} else if (dtInicial != null && dtFinal == null) {
	    // A start date alone is an exact match, not an open range: only records collected on that
	    // day are returned.
	    hql.append(" and soco.dataColeta = ? ");
	    params.add(dtInicial);
	} else if (dtInicial == null && dtFinal != null) {
	    // Likewise, an end date alone matches that single day, not everything up to it.
	    hql.append(" and soco.dataColeta = ? ");
	    params.add(dtFinal);
	}

	List<SolturaCouro> result = this.dao.query(hql.toString(), params.toArray());

	for (SolturaCouro bean : result)
	    initialize(bean);
	return result;
    }

    /**
     * Inicializa objetos da soltura
     * 
     * @param obj
     */
    private void initialize(SolturaCouro obj) {
	this.dao.initialize(obj.getEmpresa());
	this.dao.initialize(obj.getOrdemProducao().getEmpresa());
	this.dao.initialize(obj.getOrdemProducao().getTipoOrdemProducao());
	this.dao.initialize(obj.getOrdemProducao().getLetraAno());
	this.dao.initialize(obj.getOrdemProducao().getCliente());

	this.dao.initialize(obj.getOrdemProducao().getAnimalBase());
	// Animal base, article and color are dereferenced directly; only their detail lists may be
	// null.
	if (obj.getOrdemProducao().getAnimalBase().getDetalhesEmpresas() != null)
	    initializeDetalhes(obj.getOrdemProducao().getAnimalBase().getDetalhesEmpresas());

	this.dao.initialize(obj.getOrdemProducao().getArtigo());
	if (obj.getOrdemProducao().getArtigo().getDetalhesEmpresas() != null)
	    initializeDetalhes(obj.getOrdemProducao().getArtigo().getDetalhesEmpresas());

	this.dao.initialize(obj.getOrdemProducao().getCor());
	if (obj.getOrdemProducao().getCor().getDetalhesEmpresas() != null)
	    initializeDetalhes(obj.getOrdemProducao().getCor().getDetalhesEmpresas());

	// The two thickness associations may be null, so both the object and its detail list are
	// checked.
	this.dao.initialize(obj.getOrdemProducao().getEspessuraSemi());
	if ((obj.getOrdemProducao().getEspessuraSemi()) != null && (obj.getOrdemProducao().getEspessuraSemi().getDetalhesEmpresas() != null))
	    initializeDetalhes(obj.getOrdemProducao().getEspessuraSemi().getDetalhesEmpresas());

	this.dao.initialize(obj.getOrdemProducao().getEspessuraFinal());
	if ((obj.getOrdemProducao().getEspessuraFinal()) != null && (obj.getOrdemProducao().getEspessuraFinal().getDetalhesEmpresas() != null))
	    initializeDetalhes(obj.getOrdemProducao().getEspessuraFinal().getDetalhesEmpresas());

	this.dao.initialize(obj.getFuncionario());
	this.dao.initialize(obj.getOpOperacional());
	// When an operational link is set, the company of each of its operation's company entries is
	// initialized too.
	if (obj.getOpOperacional() != null) {
	    this.dao.initialize(obj.getOpOperacional().getOperacao());
	    for (OperacaoEmpresa opem : obj.getOpOperacional().getOperacao().getOperacoesEmpresas()) {
		this.dao.initialize(opem.getEmpresa());
	    }
	}

	this.dao.initialize(obj.getSolturasItens());
    }

    /**
     * For each company detail, initializes its company, its characteristic and that
     * characteristic's direct parent; higher ancestors are not walked.
     */
    private void initializeDetalhes(List<DetalheCaracteristicaEmpresa> list) {
	for (DetalheCaracteristicaEmpresa detalheEmpresa : list) {
	    this.dao.initialize(detalheEmpresa.getEmpresa());
	    if (detalheEmpresa.getDetalheCaracteristica() != null) {
		this.dao.initialize(detalheEmpresa.getDetalheCaracteristica());
		if (detalheEmpresa.getDetalheCaracteristica().getDetalheCaracteristicaPai() != null)
		    this.dao.initialize(detalheEmpresa.getDetalheCaracteristica().getDetalheCaracteristicaPai());
	    }
	}
    }

    /**
     * Recupera soltura de couro
     * 
     * @return
     * @throws AntaraException
     */
    public List<SolturaCouro> getListById(SolturaCouro obj) throws AntaraException {
	List<SolturaCouro> list = new ArrayList<>();
	// Only the id of obj is used, and the list always holds exactly one element, the freshly
	// loaded record.
	list.add(load(obj.getIdSolturaCouro()));

	for (final SolturaCouro bean : list) {
	    // The chart is built from the already initialized record and stored on it, so callers get
	    // both together.
	    bean.setGrafico(this.graphicBuilder.createGraficoSetor(bean));
	}
	return list;
    }
}

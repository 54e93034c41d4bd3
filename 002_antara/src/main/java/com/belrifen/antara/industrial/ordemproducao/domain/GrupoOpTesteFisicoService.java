/*
 * Reads GrupoOpTesteFisico records through GrupoOpTesteFisicoDAO and forces their lazy Hibernate
 * associations to load, so the returned objects already carry the related data. The query methods
 * load a small set of associations, while getByHql and loadAndInitialize walk the full graph
 * through the private initialize helpers. Write methods are transactional: they first pass the
 * object to antaraValidationServerHandler with a validation stack, sometimes clear the session,
 * and then save or delete through the DAO. The plain save also has
 * SituacaoGrupoOpTesteFisicoService set the situation before persisting.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.antara.industrial.ordemproducao.dao.GrupoOpTesteFisicoDAO;
import com.belrifen.antara.industrial.ordemproducao.dao.GrupoTesteDAO;
import com.belrifen.antara.industrial.qualidade.domain.GrupoOpTesteFisico;
import com.belrifen.antara.industrial.qualidade.domain.GrupoOpTesteFisicoAdicional;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristicaEmpresa;
import com.belrifen.antara.util.compartilhado.AntaraValidationServerHandler;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.hibernate.Hibernate;
import org.joda.time.LocalDate;

@AntaraService
public class GrupoOpTesteFisicoService {
	
	@Resource
	private GrupoOpTesteFisicoDAO grupoOpTesteFisicoDAO;
	
	@Resource
	private GrupoTesteDAO grupoTesteDAO;

	@Resource
	private AntaraValidationServerHandler antaraValidationServerHandler;
	
	@Resource
	private SituacaoGrupoOpTesteFisicoService situacaoGrupoOpTesteFisicoService;
	
	@Resource
	private DaoManager dao;
	
	/**
	 * Returns the DAO result with its grupo teste and circuito loaded. For the ordem de producao,
	 * the String returned by toFormatedString is passed to Hibernate.initialize, which has no
	 * further effect on a String; any loading comes from the call to toFormatedString itself.
	 */
	public List<GrupoOpTesteFisico> query(GrupoOpTesteFisico bean){
		List<GrupoOpTesteFisico> result = grupoOpTesteFisicoDAO.query(bean);
		// An empty result is returned as it came, without touching any association.
		if(CollectionsUtil.isNotEmpty(result)) {
			for (GrupoOpTesteFisico grupoOpTesteFisico : result) {
				Hibernate.initialize(grupoOpTesteFisico.getOrdemProducao().toFormatedString());
				Hibernate.initialize(grupoOpTesteFisico.getGrupoTeste());
				Hibernate.initialize(grupoOpTesteFisico.getCircuitoTesteFisico());
			}			
		}
		
		return result;
	}
	
	/**
	 * Same loading as the single-argument query, with the date range passed straight to the DAO.
	 */
	public List<GrupoOpTesteFisico> query(GrupoOpTesteFisico bean, LocalDate dtInicial, LocalDate dtFinal){
		List<GrupoOpTesteFisico> result = grupoOpTesteFisicoDAO.query(bean, dtInicial, dtFinal);
		if(CollectionsUtil.isNotEmpty(result)) {
			for (GrupoOpTesteFisico grupoOpTesteFisico : result) {
				Hibernate.initialize(grupoOpTesteFisico.getOrdemProducao().toFormatedString());
				Hibernate.initialize(grupoOpTesteFisico.getGrupoTeste());
				Hibernate.initialize(grupoOpTesteFisico.getCircuitoTesteFisico());
			}			
		}
		
		return result;
	}
	
	/**
	 * Unlike query, this runs the full initialize graph on every item. The loop has no guard, so
	 * the DAO must return a non-null list or a NullPointerException is thrown.
	 */
	public List<GrupoOpTesteFisico> getByHql(GrupoOpTesteFisico obj, LocalDate dtInicial, LocalDate dtFinal) throws AntaraException {
		List<GrupoOpTesteFisico> result = grupoOpTesteFisicoDAO.getByHql(obj, dtInicial, dtFinal);
		
		for (GrupoOpTesteFisico bean : result) {
			initialize(bean);
		}
		
		return result;
	} 
	
	
	public GrupoOpTesteFisico loadAndInitialize(GrupoOpTesteFisico bean) {
		return loadAndInitialize(bean.getIdGrupoOpTesteFisico());
	}
	
	/**
	 * If the DAO returns null, initialize returns at once and null is passed back to the caller.
	 */
	public GrupoOpTesteFisico loadAndInitialize(Integer id) {
		GrupoOpTesteFisico load = grupoOpTesteFisicoDAO.load(id);
		initialize(load);
		return load;
	}
	
	/**
	 * Associations are left exactly as the DAO returns them; nothing is initialized here.
	 */
	public List<GrupoOpTesteFisico> loadByOrdemProducao(OrdemProducao ordemProducao){
		return grupoOpTesteFisicoDAO.getGruposOpTesteFisicodByOrdemProducao(ordemProducao.getIdOrdemProducao());
	}

	/**
	 * Walks the ordem de producao graph, the operational OP, the tests with their measurements,
	 * the additional OPs and the funcionario. The ordem de producao itself is dereferenced on
	 * every line, so it must be present.
	 */
	private void initialize(GrupoOpTesteFisico load) {
		if(load == null) {
			return;
		}
		Hibernate.initialize(load.getOrdemProducao());
		Hibernate.initialize(load.getOrdemProducao().getEmpresa());
		Hibernate.initialize(load.getOrdemProducao().toFormatedString());
		Hibernate.initialize(load.getOrdemProducao().getLetraAno());
		Hibernate.initialize(load.getOrdemProducao().getTipoOrdemProducao());
		Hibernate.initialize(load.getOrdemProducao().getArtigo());
		// Artigo, cor and animal base are dereferenced without a null check, so they must exist;
		// only their detail lists may be null.
		if(load.getOrdemProducao().getArtigo().getDetalhesEmpresas() != null) {
			initializeDetalhes(load.getOrdemProducao().getArtigo().getDetalhesEmpresas());
		}
		Hibernate.initialize(load.getOrdemProducao().getCor());
		if(load.getOrdemProducao().getCor().getDetalhesEmpresas() != null) {
			initializeDetalhes(load.getOrdemProducao().getCor().getDetalhesEmpresas());
		}
		Hibernate.initialize(load.getOrdemProducao().getCliente());
		Hibernate.initialize(load.getOrdemProducao().getAnimalBase());
		if(load.getOrdemProducao().getAnimalBase().getDetalhesEmpresas() != null) {
			initializeDetalhes(load.getOrdemProducao().getAnimalBase().getDetalhesEmpresas());
		}
		Hibernate.initialize(load.getOrdemProducao().getCaracteristicaPele());
		// These characteristics are optional: each is checked for null before its detail list is
		// read.
		if(load.getOrdemProducao().getCaracteristicaPele() != null && load.getOrdemProducao().getCaracteristicaPele().getDetalhesEmpresas() != null) {
			initializeDetalhes(load.getOrdemProducao().getCaracteristicaPele().getDetalhesEmpresas());
		}
		Hibernate.initialize(load.getOrdemProducao().getPais());
		Hibernate.initialize(load.getOrdemProducao().getClassificador());
		Hibernate.initialize(load.getOrdemProducao().getEstadoPeleFinal());
		if(load.getOrdemProducao().getEstadoPeleFinal() != null && load.getOrdemProducao().getEstadoPeleFinal().getDetalhesEmpresas() != null) {
			initializeDetalhes(load.getOrdemProducao().getEstadoPeleFinal().getDetalhesEmpresas());
		}
		Hibernate.initialize(load.getOrdemProducao().getEspessuraInicial());
		if(load.getOrdemProducao().getEspessuraInicial() != null && load.getOrdemProducao().getEspessuraInicial().getDetalhesEmpresas() != null) {
			initializeDetalhes(load.getOrdemProducao().getEspessuraInicial().getDetalhesEmpresas());
		}
		Hibernate.initialize(load.getOrdemProducao().getEspessuraFinal());
		if(load.getOrdemProducao().getEspessuraFinal() != null && load.getOrdemProducao().getEspessuraFinal().getDetalhesEmpresas() != null) {
			initializeDetalhes(load.getOrdemProducao().getEspessuraFinal().getDetalhesEmpresas());
		}
		Hibernate.initialize(load.getOrdemProducao().getEspessuraSemi());
		if(load.getOrdemProducao().getEspessuraSemi() != null && load.getOrdemProducao().getEspessuraSemi().getDetalhesEmpresas() != null) {
			initializeDetalhes(load.getOrdemProducao().getEspessuraSemi().getDetalhesEmpresas());
		}
		
		// The operational OP may be null; initializeOpOperacional handles that case.
		initializeOpOperacional(load.getOpOperacional());
		Hibernate.initialize(load.getOrdemProducao().getTestesFisicos());
		
		Hibernate.initialize(load.getGrupoTeste());
		Hibernate.initialize(load.getCircuitoTesteFisico());
		if(CollectionsUtil.isNotEmpty(load.getListOpTesteFisico())){
			for (OpTesteFisico opTesteFisico : load.getListOpTesteFisico()) {
				Hibernate.initialize(opTesteFisico.getTesteFisico());
				Hibernate.initialize(opTesteFisico.getFuncionario());
				initializeAfericoes(opTesteFisico.getAfericoes());
			}
		}
		// Additional OPs get a shorter ordem de producao graph that stops at artigo, without its
		// company details.
		if(CollectionsUtil.isNotEmpty(load.getListOpAdicional())){
			for (GrupoOpTesteFisicoAdicional grupoOpTesteFisicoAdicional : load.getListOpAdicional()) {
				initializeOpOperacional(grupoOpTesteFisicoAdicional.getOpOperacional());
				Hibernate.initialize(grupoOpTesteFisicoAdicional.getOrdemProducao());
				Hibernate.initialize(grupoOpTesteFisicoAdicional.getOrdemProducao().getEmpresa());
				Hibernate.initialize(grupoOpTesteFisicoAdicional.getOrdemProducao().toFormatedString());
				Hibernate.initialize(grupoOpTesteFisicoAdicional.getOrdemProducao().getLetraAno());
				Hibernate.initialize(grupoOpTesteFisicoAdicional.getOrdemProducao().getTipoOrdemProducao());
				Hibernate.initialize(grupoOpTesteFisicoAdicional.getOrdemProducao().getArtigo());
			}
		}
		Hibernate.initialize(load.getFuncionario());
	}

	
	/**
	 * A null OP is passed to Hibernate.initialize, which does nothing with null, and is then
	 * skipped. When present, its operacao and that operacao's list of operacoes empresas must be
	 * non-null.
	 */
	private void initializeOpOperacional(OpOperacional opOperacional) {
		Hibernate.initialize(opOperacional);
		if(opOperacional != null){
			Hibernate.initialize(opOperacional.getOperacao());
			for (OperacaoEmpresa opem : opOperacional.getOperacao().getOperacoesEmpresas()) {
				Hibernate.initialize(opem.getEmpresa());
			}
		}
	}

	/**
	 * The list must be non-null; every caller checks it first. Only one parent level of the detail
	 * characteristic is loaded.
	 */
	private void initializeDetalhes(List<DetalheCaracteristicaEmpresa> list) {
		for (DetalheCaracteristicaEmpresa detalheEmpresa : list) {
			Hibernate.initialize(detalheEmpresa.getEmpresa());
			if(detalheEmpresa.getDetalheCaracteristica() != null) {
				Hibernate.initialize(detalheEmpresa.getDetalheCaracteristica());
				if(detalheEmpresa.getDetalheCaracteristica().getDetalheCaracteristicaPai() != null) {
					Hibernate.initialize(detalheEmpresa.getDetalheCaracteristica().getDetalheCaracteristicaPai());	
				}
			}
		}
		
	}

	/**
	 * Returns the DAO result as is, without initializing anything.
	 */
	public GrupoOpTesteFisico loadByOpGrupoTeste(GrupoOpTesteFisico bean) {
		GrupoOpTesteFisico load = grupoOpTesteFisicoDAO.loadByOpGrupoTeste(bean);
		return load;
	}
	
	/**
	 * Validation runs before the delete. The session is cleared between validation and the DAO
	 * delete, so whatever the session held after validation is not kept for the delete.
	 */
	@AntaraTransactional
	public void delete(GrupoOpTesteFisico grupoOpTesteFisico) {
		
		antaraValidationServerHandler.handleValidation(new GrupoOpTesteFisicoDeleteValidationStack(grupoOpTesteFisico));

		dao.clearSession();
		
		grupoOpTesteFisicoDAO.delete(grupoOpTesteFisico);

	}

	/**
	 * Skips both the validation stack and the situation definition that save applies.
	 */
	@AntaraTransactional
	public GrupoOpTesteFisico saveWithoutValidation(GrupoOpTesteFisico grupoOpTesteFisico){
		grupoOpTesteFisicoDAO.save(grupoOpTesteFisico);
		return grupoOpTesteFisico;
	}
	
	/**
	 * The order is validate, then define the situation on the object, then save, so the stored row
	 * carries the situation just computed.
	 */
	@AntaraTransactional 
	public void save(GrupoOpTesteFisico grupoOpTesteFisico){

		antaraValidationServerHandler.handleValidation(new GrupoTesteFisicoSaveValidationStack(grupoOpTesteFisico));
		
		situacaoGrupoOpTesteFisicoService.defineSituacaoGrupoOpTesteFisico(grupoOpTesteFisico);
		
		grupoOpTesteFisicoDAO.save(grupoOpTesteFisico);

	}

	/**
	 * Uses the create stack (single circuit and other OPs) instead of the save stack, sets no
	 * situation, and clears the session before saving.
	 */
	@AntaraTransactional
	public GrupoOpTesteFisico saveNewGrupoTeste(GrupoOpTesteFisico grupoOpTesteFisico) {
		antaraValidationServerHandler.handleValidation(new GrupoTesteFisicoCreateValidationStack(grupoOpTesteFisico));
		dao.clearSession();
		grupoOpTesteFisicoDAO.save(grupoOpTesteFisico);

		return grupoOpTesteFisico;
	}
	
	/**
	 * Stamps the evaluator and today's date with no validation. The situation is computed only for
	 * a new record (null id); an existing record keeps its current situation.
	 */
	@AntaraTransactional
	public void aprovarGrupoTeste(GrupoOpTesteFisico grupoOpTesteFisico, String nmUsuarioAvaliacao ) {
		grupoOpTesteFisico.setNmUsuarioAvaliacao(nmUsuarioAvaliacao);
		grupoOpTesteFisico.setDataAvaliacao(new LocalDate());
		if(grupoOpTesteFisico.getIdGrupoOpTesteFisico() == null){
			situacaoGrupoOpTesteFisicoService.defineSituacaoGrupoOpTesteFisico(grupoOpTesteFisico);
		}
		grupoOpTesteFisicoDAO.save(grupoOpTesteFisico);
	}
	
	public List<TesteFisico> getTestesFisicosJaRealizadosAprovados(GrupoOpTesteFisico grupoOpTesteFisico) {
		return grupoOpTesteFisicoDAO.getTestesFisicosJaRealizadosAprovados(grupoOpTesteFisico);
	}
	
	/**
	 * For each measurement, loads its back-reference to the test and loads its variables only when
	 * that list has entries.
	 */
	private void initializeAfericoes(List<OpTesteFisicoAfericao> afericoes) {
		if(CollectionsUtil.isNotEmpty(afericoes)){
			afericoes.forEach(afericao -> {
				Hibernate.initialize(afericao.getOpTesteFisico());
				if(CollectionsUtil.isNotEmpty(afericao.getVariaveis())){
					Hibernate.initialize(afericao.getVariaveis());
				}
			});			
		}
	}

}

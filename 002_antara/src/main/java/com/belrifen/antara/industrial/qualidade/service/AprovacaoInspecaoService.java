/*
 * Creates, saves, deletes and checks inspection approvals. generate turns an inspection into an
 * accepted approval and passes it to save. save validates the approval, saves its operational step
 * and the approval, and in the full-reprocess case updates the production order's stop reason.
 * Approval checks and result lists go through a verifier that VerificadorAprovacaoInspecaoFactory
 * builds from the inspection type, with the DAO injected.
 */
package com.belrifen.antara.industrial.qualidade.service;

import com.belrifen.antara.enums.ResolucaoQualidade;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.qualidade.dao.AprovacaoInspecaoDAO;
import com.belrifen.antara.industrial.qualidade.domain.AprovacaoInspecao;
import com.belrifen.antara.industrial.qualidade.domain.ConfiguracaoTipoInspecaoQualidade;
import com.belrifen.antara.industrial.qualidade.domain.Inspecao;
import com.belrifen.antara.industrial.qualidade.validation.AprovacaoInspecaoSaveValidationStack;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.util.compartilhado.AntaraValidationServerHandler;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.system.ServerBO;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

@AntaraService
public class AprovacaoInspecaoService {
	
	@Resource
	private AprovacaoInspecaoDAO aprovacaoInspecaoDAO;
	@Resource
	private AntaraValidationServerHandler antaraValidationServerHandler;
	@Resource
	private OrdemProducaoBO ordemProducaoBO;
	@Resource
	private DaoManager dao;
	@Resource(name = "ServerBO")
	private ServerBO serverBO;
	
	/**
	 * Copies company, operational step, order, user stamp and employee from the inspection and
	 * sets the resolution to ACEITAR. The date is Joda's current local date, while the time is
	 * taken from serverBO.companyDateTime for the inspection's company.
	 */
	public void generate(Inspecao inspecao) {
		AprovacaoInspecao aprovacaoInspecao = new AprovacaoInspecao();
		aprovacaoInspecao.setEmpresa(inspecao.getEmpresa());
		aprovacaoInspecao.setOpOperacional(inspecao.getOpOperacional());
		aprovacaoInspecao.setOrdemProducao(inspecao.getOrdemProducao());
		aprovacaoInspecao.setDataColeta(new LocalDate());
		aprovacaoInspecao.setHoraColeta(new LocalTime(this.serverBO.companyDateTime(inspecao.getEmpresa())));
		aprovacaoInspecao.setUsuarioStamp(inspecao.getUsuarioStamp());
		aprovacaoInspecao.setResolucao(ResolucaoQualidade.ACEITAR);
		aprovacaoInspecao.setFuncionario(inspecao.getFuncionario());
		this.save(aprovacaoInspecao);
	}

	/**
	 * A new verifier is built for the given inspection type on each call, so the check used
	 * depends on that type.
	 */
	public boolean existsAprovado(Inspecao inspecao, ConfiguracaoTipoInspecaoQualidade tipoInspecao) {
		return VerificadorAprovacaoInspecaoFactory.create().inject(this.aprovacaoInspecaoDAO).with(tipoInspecao).createVerificador().existsAprovado(inspecao, tipoInspecao);
	}
	
	public AprovacaoInspecao getAprovacaoInspecaoComAceite(OpOperacional opOperacional) {
		return this.aprovacaoInspecaoDAO.getAprovacaoInspecaoComAceite(opOperacional);
	}

	/**
	 * Validation runs before any write, and the operational step is saved before the approval. All
	 * of this, including the order update, runs inside one transactional method.
	 */
	@AntaraTransactional
	public void save(AprovacaoInspecao aprovacaoInspecao) {
		this.antaraValidationServerHandler.handleValidation(new AprovacaoInspecaoSaveValidationStack(aprovacaoInspecao));
		this.ordemProducaoBO.saveOpOperacional(aprovacaoInspecao.getOpOperacional());
		this.aprovacaoInspecaoDAO.save(aprovacaoInspecao);
		// Only REPROCESSO_COMPLETO touches the production order. The order is reloaded by id,
		// given the approval's full-reprocess stop reason and saved.
		if (aprovacaoInspecao.getResolucao() == ResolucaoQualidade.REPROCESSO_COMPLETO) {
			OrdemProducao ordemProducao = this.dao.load(OrdemProducao.class, aprovacaoInspecao.getOrdemProducao().getIdOrdemProducao());
			ordemProducao.setMotivoParada(aprovacaoInspecao.getMotivoParadaReprocessoCompleto());
			this.dao.save(ordemProducao);
		}
	}
	
	public Inspecao merge(Inspecao inspecao) {
		return this.aprovacaoInspecaoDAO.merge(inspecao);
	}

	public Boolean existsAprovadoByOpOperacional(OpOperacional opOperacional) {
		return this.aprovacaoInspecaoDAO.existsAprovadoByOpOperacional(opOperacional);
	}
	
	@IntegrationPoint(value = "AprovacaoInspecaoService", methodAlias = "delete")
	@AntaraTransactional
	public void delete(AprovacaoInspecao aprovacaoInspecao) {
		this.aprovacaoInspecaoDAO.delete(aprovacaoInspecao);
	}

	/**
	 * Uses the same per-type verifier construction as existsAprovado to list the matching
	 * inspections; the verifier may raise AntaraException.
	 */
	public List<Inspecao> getResults(AprovacaoInspecao obj, ConfiguracaoTipoInspecaoQualidade tipoInspecao) throws AntaraException {
		return VerificadorAprovacaoInspecaoFactory.create().inject(this.aprovacaoInspecaoDAO).with(tipoInspecao).createVerificador().getResults(obj, tipoInspecao);
	}
}

/*
 * Saves OpTesteFisico records and their GrupoOpTesteFisico, then reruns status rules on the group
 * through one shared AtualizadorStatusOpTesteFisico. Both save paths return that updater's result
 * DTO, which may carry a warning for the caller. The remaining methods pass their queries straight
 * to OpTesteFisicoDAO.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.industrial.ordemproducao.dao.GrupoOpTesteFisicoDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.OpTesteFisico;
import com.belrifen.antara.industrial.ordemproducao.domain.OpTesteFisicoSaveValidation;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.qualidade.dao.OpTesteFisicoDAO;
import com.belrifen.antara.util.compartilhado.AntaraValidationServerHandler;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;
import com.belrifen.validation.AntaraValidator;

import java.util.Arrays;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class OpTesteFisicoService {

    @Resource
    private OpTesteFisicoDAO opTesteFisicoDAO;

    @Resource
    private GrupoOpTesteFisicoDAO grupoOpTesteFisicoDAO;

    private AtualizadorStatusOpTesteFisico atualizador;
    
    @Resource
	private AntaraValidationServerHandler antaraValidationServerHandler;

    /**
     * Runs once after injection, so the updater exists before any save.
     * RegraReprovacaoAoConcluirTesteFisico is registered before
     * RegraAprovacaoAoConcluirTesteFisico.
     */
    @PostConstruct
    void initializeAtualizador() {
    	atualizador = new AtualizadorStatusOpTesteFisico();
    	atualizador.addRegra(new RegraReprovacaoAoConcluirTesteFisico());
    	atualizador.addRegra(new RegraAprovacaoAoConcluirTesteFisico());
    }

    @AntaraTransactional
	public OpTesteFisicoSaveResultDTO save(OpTesteFisico bean) {
		
		// The test is written first, and then its group is loaded by id.
		// bean.getGrupoOpTesteFisico() must not be null.
		opTesteFisicoDAO.save(bean);
		
		GrupoOpTesteFisico carregado = grupoOpTesteFisicoDAO.load(bean.getGrupoOpTesteFisico().getIdGrupoOpTesteFisico());
		OpTesteFisicoSaveResultDTO result = atualizador.atualizaStatus(carregado);	
		// The group is saved after the status update so that the new status is persisted.
		grupoOpTesteFisicoDAO.save(carregado);
		
		return  result;
	}
    
    public OpTesteFisico load(Integer id) {
    	return opTesteFisicoDAO.load(id);
    }
    public List<OpTesteFisico> query(OpTesteFisico bean, LocalDate dtInicial, LocalDate dtFinal){
    	return opTesteFisicoDAO.getByHql(bean, dtInicial, dtFinal);
    }
    
    public List<OpTesteFisico> findByIdGrupoOpTesteFisico(Integer idGrupoOpTesteFisico){
    	return opTesteFisicoDAO.findByIdGrupoOpTesteFisico(idGrupoOpTesteFisico);
    }
    
    public boolean existeOpTesteFisicoPendenteOrdemProducao(OrdemProducao ordemProducao){
    	// Returns true when the DAO returns a non-empty list for the order.
    	return CollectionsUtil.isNotEmpty(opTesteFisicoDAO.findOpTesteFisicoPendenteOrdemProducao(ordemProducao));
    }

	public OpTesteFisicoSaveResultDTO save(GrupoOpTesteFisico bean) {
		
		// The validator list is supplied through a lambda, so the handler decides when to build
		// it.
		antaraValidationServerHandler.handleValidation(() -> Arrays.<AntaraValidator>asList(new OpTesteFisicoSaveValidation(bean)));
		
		OpTesteFisicoSaveResultDTO result = atualizador.atualizaStatus(bean);		
		grupoOpTesteFisicoDAO.save(bean);
		return result;
	}

}

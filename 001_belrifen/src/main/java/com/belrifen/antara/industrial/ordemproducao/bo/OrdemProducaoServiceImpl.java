/*
 * Implements the production-order service by delegating to injected collaborators for validation,
 * numbering, unprogramming, opening cancellation, consumption calculation and persistence. Saving
 * validates the order and numbers it if needed before persisting. Cancelling reloads the order,
 * unprograms it, marks it, cancels any opening, and saves it. Quantity recalculation sets each
 * shift-day's programmed quantity to the consumption summed over all of its programmings.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.programacaoproducao.bo.programacao.ConsumoProgramacao;
import com.belrifen.antara.industrial.programacaoproducao.domain.LogProgramacaoProducao;
import com.belrifen.antara.industrial.programacaoproducao.domain.ProgramacaoTurnoDia;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

@AntaraService
public class OrdemProducaoServiceImpl implements OrdemProducaoService {

	@Resource
	private OrdemProducaoDAOImpl ordemProducaoDAO;

	@Resource
	private ProgramacaoProducaoBO programacaoProducaoBO;

	@Resource
	private ValidadorOrdemProducao validadorOrdemProducao;

	@Resource
	private CancelamentoAberturaOpService cancelamentoAberturaOpService;

	@Resource
	private ControladorNumeracaoOpService controladorNrOpService;
	
	@Resource
	private ConsumoProgramacao consumoProgramacao;

	
	public void setOrdemProducaoDAO(OrdemProducaoDAOImpl ordemProducaoDAO) {
		this.ordemProducaoDAO = ordemProducaoDAO;
	}
	
	public void setProgramacaoProducaoBO(ProgramacaoProducaoBO programacaoProducaoBO) {
		this.programacaoProducaoBO = programacaoProducaoBO;
	}

	public void setConsumoProgramacao(ConsumoProgramacao consumoProgramacao) {
		this.consumoProgramacao = consumoProgramacao;
	}

	public void setCancelamentoAberturaOpService(CancelamentoAberturaOpService cancelamentoAberturaOpService) {
		this.cancelamentoAberturaOpService = cancelamentoAberturaOpService;
	}

	@Override
	@AntaraTransactional
	public void saveOrdemProducao(OrdemProducao ordemProducao) {
		// Both validations run before numbering and saving, and a number is requested only when
		// the order has none yet.
		validadorOrdemProducao.validaUkOP(ordemProducao);
		validadorOrdemProducao.validaOpOperacionais(ordemProducao);

		if(!ordemProducao.possuiNumero())
			preencherNumeroOP(ordemProducao);
		
		ordemProducaoDAO.saveOrdemProducao(ordemProducao);
	}
	
	@Override
	@AntaraTransactional
	public void cancelarOrdemProducao(OrdemProducao ordemProducao, LogProgramacaoProducao parameters) {

		// The order is reloaded by id, so only the id of the argument is used and the rest comes
		// from the persisted state.
		ordemProducao = this.ordemProducaoDAO.load(OrdemProducao.class, ordemProducao.getIdOrdemProducao());
		
		programacaoProducaoBO.desprogramaOrdemProducao(ordemProducao.getIdOrdemProducao(), parameters);
		// The situation is set after unprogramming and before the opening is cancelled; all of
		// these changes are persisted by the single save at the end.
		ordemProducao.setDmSituacao("2");

		if (ordemProducao.possuiAberturaOP())
			cancelamentoAberturaOpService.execute(ordemProducao.getAberturaOP(), parameters);

		this.ordemProducaoDAO.save(ordemProducao);
	}

	@Override
	public OrdemProducao preencherNumeroOP(OrdemProducao op) {
		this.controladorNrOpService.updateProximoNumeroValido(op);
		return op;
	}

	@Override
	@AntaraTransactional 
	public void alterarQuantidadesProgramadas(OrdemProducao ordem) {
	
		// Programmings of point-per-kilo operations, programmings whose operation has no
		// programming points, and programmings without shift-days are skipped.
		for (OpProgramacao opProgramacao : ordem.getProgramacoes()) {
				
			if(naoForPontoPorKilo(opProgramacao) && CollectionsUtil.isNotEmpty(opProgramacao.getProgramacoesTurnosDias())) {
				
				for (ProgramacaoTurnoDia programacaoTurnoDia : opProgramacao.getProgramacoesTurnosDias()) {
					
					double novoConsumo = 0D;
					// The sum covers every programming on the shift-day, including those of other
					// orders, not only the one being visited. A shift-day shared by several of
					// this order's programmings is recomputed each time, with the same result.
					for (OpProgramacao opProgramacaoRecalcular : programacaoTurnoDia.getProgramacoes()) {
					
						Double consumo = consumoProgramacao.calculaConsumo(opProgramacaoRecalcular);
						novoConsumo = DecimalUtil.somar(consumo, novoConsumo, 4);
					}
					
					programacaoTurnoDia.setQtProgramada(novoConsumo);
				}
			}
		}
	}

	/**
	 * Returns false when the operation has no programming points, so such programmings are not
	 * recalculated. Only the first point's type is checked.
	 */
	private boolean naoForPontoPorKilo(OpProgramacao opProgramacao) {
	
		if (opProgramacao.getOperacao().getPontosProgramacoes() != null && opProgramacao.getOperacao().getPontosProgramacoes().size() > 0) {
			// tipo de programacao "3": ponto por quilo
			return !"3".equals(opProgramacao.getOperacao().getPontosProgramacoes().get(0).getDmTipoProgramacao());
		}
		return false;
	}

	/**
	 * Persists directly, without the validation or numbering done in saveOrdemProducao. The
	 * annotation ties the call to the export integration under the alias "save".
	 */
	@Override
	@IntegrationPoint(value = "ExportacaoOrdemProducaoIntegration", methodAlias = "save")
	@AntaraTransactional
	public void saveWithIntegration(OrdemProducao ordemProducao) {
		ordemProducaoDAO.save(ordemProducao);
	}
}

/*
 * Reverses a vehicle's receipt at the load-plan item level and queries vehicle records for
 * reporting. loadPlanoCargaItemVeiculo gives the caller three flags that mirror the checks
 * PlanoCargaItemVeiculoEstornoValidator enforces. estorna reloads the record and validates it,
 * then writes a PlanoCargaItemVeiculoLogEstorno snapshot. It then clears the weighing data and
 * links, saves through PlanoCargaItemVeiculoFacade and, for transfers between companies, reverses
 * the transfer. The order of these steps matters, because the log copies values that the save step
 * later sets to null.
 */
package com.belrifen.antara.transporte.portaria.bo;

import com.belrifen.antara.enums.SituacaoPlanoCargaItem;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.PessoaEmpresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItem;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItemVeiculo;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItemVeiculoLogEstorno;
import com.belrifen.antara.transporte.portaria.dto.EstornoPlanoCargaItemVeiculoResponse;
import com.belrifen.antara.transporte.portaria.service.PlanoCargaTransferenciaService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class PlanoCargaItemVeiculoEstornoService {

	@Resource
	private DaoManager dao;

	@Resource(name = "planoCargaItemVeiculoFacadeImpl")
	private PlanoCargaItemVeiculoFacade planoCargaItemVeiculoFacade;

	@Resource
	private PlanoCargaItemVeiculoEstornoValidator validator;

	@Resource
	protected PlanoCargaTransferenciaService planoCargaTransferenciaService;

	/**
	 * Carrega um {@link PlanoCargaItemVeiculo} para realizar o estorno do recebimento do veículo
	 * 
	 * @param idPlanoCargaItemVeiculo
	 * @return
	 */
	public EstornoPlanoCargaItemVeiculoResponse loadPlanoCargaItemVeiculo(Integer idPlanoCargaItemVeiculo) {
		// The response is built even when no record is found, so the caller always gets an object
		// back; the three flags are only set when the record exists.
		PlanoCargaItemVeiculo planoCargaItemVeiculo = planoCargaItemVeiculoFacade.get(idPlanoCargaItemVeiculo);
		EstornoPlanoCargaItemVeiculoResponse response = new EstornoPlanoCargaItemVeiculoResponse(planoCargaItemVeiculo);
		if (planoCargaItemVeiculo != null) {
			PlanoCargaItem planoCargaItem = planoCargaItemVeiculo.getPlanoCargaItem();
			// Only an item in EM_DESCARGA can be reversed, the same rule as the validator's first
			// check.
			response.setSituacaoOK(planoCargaItem.getSituacaoPlanoCargaItem() == SituacaoPlanoCargaItem.EM_DESCARGA);

			LoteExpediente loteExpediente = planoCargaItem.getLoteExpediente();
			// An item without an expedient lot passes; otherwise its expedient must have situation
			// code "E", as in the validator.
			response.setExpedienteOK((loteExpediente == null) || ("E".equals(loteExpediente.getExpediente().getDmSituacao())));

			OrdemProducao ordemProducao = planoCargaItem.getOrdemProducao();
			// Same pattern for the production order, which must carry situation code "2".
			response.setOrdemProducaoOK((ordemProducao == null) || ("2".equals(ordemProducao.getDmSituacao())));
		}
		return response;
	}

	/**
	 * Método que realiza o estorno do receibimento do veículo
	 * 
	 * No estorno do item de carga para o veículo não se apaga nada, somente setta como null
	 * os registros do recebimento e muda a situação do Plano carga item
	 * 
	 * @param planoCargaItemVeiculo
	 */
	@AntaraTransactional
	public void estorna(PlanoCargaItemVeiculo planoCargaItemVeiculo) {

		//Carregando PlanoCargaItemVeiculo para ter todas as informações
		planoCargaItemVeiculo = dao.get(PlanoCargaItemVeiculo.class, planoCargaItemVeiculo.getIdPlanoCargaItemVeiculo());

		//Validando 
		validator.validateEstorno(planoCargaItemVeiculo);

		//Salvando log de estorno
		createLog(planoCargaItemVeiculo);

		//Salvando estorno 
		saveEstorno(planoCargaItemVeiculo);

		// Runs after saveEstorno, so the transfer reversal sees the item already back in
		// VEICULO_RECEBIDO with its production order and expedient lot cleared. The reload at the
		// start of the method means validation and the log use the persisted state rather than the
		// caller's object.
		if (planoCargaItemVeiculo.getPlanoCargaItem().isTransferenciaEntreEmpresas()) {
			planoCargaTransferenciaService.estornarTransferenciaEntreEmpresas(planoCargaItemVeiculo.getPlanoCargaItem());
		}
	}

	/**
	 * Sets the situation before the facade save, so the facade's EM_DESCARGA branch (transfer or
	 * automatic generations) does not run again. Because balancaProcesso is now null, the facade
	 * also does not copy it into balancaRecebimento.
	 */
	private void saveEstorno(PlanoCargaItemVeiculo planoCargaItemVeiculo) {

		//Atualiza o Plano Carga Item
		planoCargaItemVeiculo.getPlanoCargaItem().setSituacaoPlanoCargaItem(SituacaoPlanoCargaItem.VEICULO_RECEBIDO);

		//Atualiza o Plano Carga Item Veiculo
		planoCargaItemVeiculo.setDtPesagemEscorrido(null);
		planoCargaItemVeiculo.setPesoEscorrido(null);
		planoCargaItemVeiculo.setPesoEscorridoAjustado(null);
		planoCargaItemVeiculo.setPeRecorte(null);
		planoCargaItemVeiculo.setDmPesagemManualEscorrido(null);
		planoCargaItemVeiculo.setBalancaProcesso(null);

		//Remove vínculo com ordem de produção e com lote excediente
		planoCargaItemVeiculo.getPlanoCargaItem().setOrdemProducao(null);
		planoCargaItemVeiculo.getPlanoCargaItem().setLoteExpediente(null);

		//Persistindo
		planoCargaItemVeiculoFacade.save(planoCargaItemVeiculo, null);
	}

	/**
	 * Must run before saveEstorno: it copies the weighing values, scale, production order and
	 * expedient lot that saveEstorno then sets to null, so the log keeps the only copy of them.
	 * The log refers to the vehicle record by id and reuses the record's usuarioStamp.
	 */
	private void createLog(PlanoCargaItemVeiculo planoCargaItemVeiculo) {
		PlanoCargaItemVeiculoLogEstorno log = new PlanoCargaItemVeiculoLogEstorno();
		log.setBalancaProcesso(planoCargaItemVeiculo.getBalancaProcesso());
		log.setDmPesagemManualEscorrido(planoCargaItemVeiculo.getDmPesagemManualEscorrido());
		log.setLoteExpediente(planoCargaItemVeiculo.getPlanoCargaItem().getLoteExpediente());
		log.setOrdemProducao(planoCargaItemVeiculo.getPlanoCargaItem().getOrdemProducao());
		log.setPesoEscorrido(planoCargaItemVeiculo.getPesoEscorrido());
		log.setPesoEscorridoAjustado(planoCargaItemVeiculo.getPesoEscorridoAjustado());

		log.setIdPlanoCargaItemVeiculo(planoCargaItemVeiculo.getIdPlanoCargaItemVeiculo());
		log.setUsuarioStamp(planoCargaItemVeiculo.getUsuarioStamp());

		dao.save(log);
	}

	/**
	 * Consulta {@link PlanoCargaItemVeiculo} através de um objeto exemplo, data de pesagem do
	 * escorrido inicial e final e empresa.
	 * 
	 * @param example
	 * @param dtInicial
	 * @param dtFinal
	 * @param empresa
	 * @return
	 */
	public List<PlanoCargaItemVeiculo> queryByExample(PlanoCargaItemVeiculo example, LocalDate dtInicial, LocalDate dtFinal, Empresa empresa) {
		// Positional parameters: values are added to params in the same order as their ? markers
		// are appended to the HQL, and the query depends on that order.
		List<Object> params = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();

		hql.append("select pciv  ");
		hql.append("from PlanoCargaItemVeiculo as pciv ");

		hql.append("inner join pciv.planoCargaItem as pcit ");
		hql.append("inner join pcit.planoCarga as plca ");

		// The where clause comes from createWhere over example under the alias pciv, which also
		// fills params; the optional filters below are appended with "and".
		hql.append(dao.createWhere(PlanoCargaItemVeiculo.class, example, "pciv", params));

		// The date filter applies only when both bounds are given; a single bound is ignored. The
		// final bound is moved to 23:59:59 of its day, so a range ending on day D includes records
		// weighed at any time on D.
		if ((dtInicial != null) && (dtFinal != null)) {
			hql.append(" and pciv.dtPesagemEscorrido between ? and ? ");
			params.add(DateUtils.convertLocalDateToLocalDateTime(dtInicial));
			params.add(DateUtils.convertLocalDateToLocalDateTime(dtFinal, 23, 59, 59));
		}

		if (empresa != null) {
			hql.append(" and plca.empresa.cdEmpresa = ? ");
			params.add(empresa.getCdEmpresa());
		}

		// Each result has its plan item, plan, supplier, the supplier's company links and the
		// transporting vehicle initialized, so the report can read them after the query returns.
		List<PlanoCargaItemVeiculo> result = dao.query(hql.toString(), params.toArray());
		for (PlanoCargaItemVeiculo planoCargaItemVeiculo : result) {
			dao.initialize(planoCargaItemVeiculo.getPlanoCargaItem());
			dao.initialize(planoCargaItemVeiculo.getPlanoCargaItem().getPlanoCarga());
			dao.initialize(planoCargaItemVeiculo.getPlanoCargaItem().getPessoaFornecedor());
			dao.initialize(planoCargaItemVeiculo.getPlanoCargaItem().getPessoaFornecedor().getPessoasEmpresas());
			//inicialização para relatório
			if (CollectionsUtil.isNotEmpty(planoCargaItemVeiculo.getPlanoCargaItem().getPessoaFornecedor().getPessoasEmpresas())) {
				for (PessoaEmpresa pessoaEmpresa : planoCargaItemVeiculo.getPlanoCargaItem().getPessoaFornecedor().getPessoasEmpresas()) {
					dao.initialize(pessoaEmpresa.getEmpresa());
				}
			}
			dao.initialize(planoCargaItemVeiculo.getVeiculoTransportador());
		}
		return result;

	}

}

/*
 * Runs the automatic generations triggered when a vehicle's receipt is confirmed for a load plan
 * item. The normal flow works in this order: it computes the weights, loads the company's
 * ParametroPlanoCarga and, if that parameter enables any generation, validates the item. It then
 * writes off the open balances of the previous week's plan items and creates, as the flags allow,
 * the expediente lot with its QuebraPeso, the production order and the OP opening. The transfer
 * flow skips the weight step and the flags: it always tries to build the OP and its opening from
 * the transfer parameters, and it always saves a QuebraPeso. Each generate method returns true
 * only when it created something, and that result decides whether the DAO is flushed.
 */
package com.belrifen.antara.transporte.portaria.service;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPeso;
import com.belrifen.antara.industrial.programacaoproducao.domain.LogProgramacaoProducao;
import com.belrifen.antara.materiais.comprascouro.bo.MovimentoPedidoCompraCouroBO;
import com.belrifen.antara.materiais.comprascouro.domain.ItemPedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.MovimentoPedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.ParametroPlanoCarga;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItem;
import com.belrifen.antara.materiais.estoquefuturo.service.PlanoEstoqueFuturoService;
import com.belrifen.antara.transporte.portaria.bo.ParametroPlanoCargaBO;
import com.belrifen.antara.transporte.portaria.dto.PlanoCargaTransferenciaParameters;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;
import com.belrifen.validation.ValidationHelper;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class PlanoCargaService {

	@Resource
	protected ParametroPlanoCargaBO parametroPlanoCargaBO;

	@Resource
	protected PlanoCargaServiceValidator planoCargaServiceValidator;

	@Resource
	protected PlanoCargaServiceCalculadoraPesos planoCargaServiceCalculadoraPesos;

	@Resource
	protected PlanoCargaServiceExpedienteBuilder planoCargaServiceExpedienteBuilder;

	@Resource
	protected PlanoCargaServiceOrdemProducaoBuilder planoCargaServiceOrdemProducaoBuilder;

	@Resource
	protected PlanoCargaServiceOrdemProducaoTransferenciaBuilder planoCargaServiceOrdemProducaoTransferenciaBuilder;

	@Resource
	protected PlanoCargaServiceQuebraPesoBuilder planoCargaServiceQuebraPesoBuilder;

	@Resource
	protected PlanoCargaServiceAberturaOPBuilder planoCargaServiceAberturaOPBuilder;

	@Resource
	protected PlanoCargaServiceAberturaOPTransferenciaBuilder planoCargaServiceAberturaOPTransferenciaBuilder;

	@Resource(name = "MovimentoPedidoCompraCouroBO")
	private MovimentoPedidoCompraCouroBO movimentoPedidoCompraCouroBO;

	@Resource(name = "planoEstoqueFuturoPedidoCompraCouroService")
	private PlanoEstoqueFuturoService<ItemPedidoCompraCouro> planoEstoqueFuturoService;

	@Resource
	protected DaoManager dao;

	/**
	 * Executa todas as geracoes automaticas quando da confirmacao do recebimento do
	 * veiculo. As geracoes automaticas serao feitas de acordo com o parametro pois
	 * somente podem ser geradas se existir o parametro
	 *
	 * @param planoCargaItem
	 * @param usuarioStamp
	 */
	@AntaraTransactional
	public void executeGeracoesAutomaticasRecebimentoVeiculo(PlanoCargaItem planoCargaItem,
			String usuarioStamp,
			LogProgramacaoProducao parameters) {
		// Weights are computed before the parameter is loaded, so they are recalculated even when
		// no generation is enabled.
		calcularPesos(planoCargaItem);
		ParametroPlanoCarga parametroPlanoCarga = this.loadParametroPlanoCarga(planoCargaItem);
		// When no generation flag is on, nothing else runs: no validation, no write-off of last
		// week's balances and no flush.
		if (parametroPlanoCarga.executaAlgumaGeracao()) {
			validate(planoCargaItem, parametroPlanoCarga);
			// The current plan's start date is passed in, and the write-off subtracts one day from
			// it, so it covers the week that ends just before this plan begins.
			boolean executouBaixaPedidosUltimaSemana = generateBaixaPedidoCompraCouroUltimaSemana(planoCargaItem.getPlanoCarga().getDtValidadeInicial());
			boolean executouGeracaoExpediente = generateExpediente(planoCargaItem, usuarioStamp, parametroPlanoCarga);
			// The OP must be generated before the opening, because generateAberturaOP only acts
			// when the item already has an OrdemProducao; this order lets a newly created OP be
			// opened in the same call.
			boolean executouGeracaoOP = generateOrdemProducao(planoCargaItem, usuarioStamp, parametroPlanoCarga);
			// The opening builder reads the item's LoteExpediente, which generateExpediente may
			// have set just above.
			boolean executouGeracaoAberturaOP = generateAberturaOP(planoCargaItem, usuarioStamp, parametroPlanoCarga);
			// Flushes only when at least one step changed data, which saves a flush on repeated
			// confirmations where everything already exists.
			if (executouGeracaoExpediente || executouGeracaoOP || executouGeracaoAberturaOP || executouBaixaPedidosUltimaSemana) {
				this.dao.flush();
			}
		}
	}

	/**
	 * Executa todas as geracoes automaticas quando da confirmacao do recebimento do
	 * veiculo. As geracoes automaticas serao feitas de acordo com o parametro pois
	 * somente podem ser geradas se existir o parametro e para esse caso somente
	 * serao de Op
	 *
	 * @param parametersList
	 * @param planoCargaItem
	 * @param usuarioStamp
	 */
	@AntaraTransactional
	public void executeGeracoesAutomaticasRecebimentoVeiculoTransferencia(List<PlanoCargaTransferenciaParameters> parametersList, PlanoCargaItem planoCargaItem, String usuarioStamp) {
		// Unlike the normal flow, the parameter is still required here, but its generation flags
		// are not checked and no weights are calculated.
		ParametroPlanoCarga parametroPlanoCarga = this.loadParametroPlanoCarga(planoCargaItem);
		validateTransferencia(planoCargaItem, parametroPlanoCarga);
		boolean executouGeracaoOP = generateOrdemProducaoTransferencia(parametersList, planoCargaItem, usuarioStamp, parametroPlanoCarga);
		boolean executouGeracaoAberturaOP = generateAberturaOPTransferencia(parametersList, planoCargaItem, usuarioStamp, parametroPlanoCarga);
		// A QuebraPeso is saved on every transfer call, even when neither the OP nor the opening
		// was generated.
		this.buildQuebraPeso(planoCargaItem);
		if (executouGeracaoOP || executouGeracaoAberturaOP) {
			this.dao.flush();
		}
	}

	private ParametroPlanoCarga loadParametroPlanoCarga(PlanoCargaItem planoCargaItem) {
		// The parameter is looked up by the plan's company, and a missing one stops the whole flow
		// with a required-field AntaraException.
		ParametroPlanoCarga parametroPlanoCarga = this.parametroPlanoCargaBO.get(planoCargaItem.getPlanoCarga().getEmpresa());
		if (parametroPlanoCarga == null) {
			throw new AntaraException(ValidationHelper.requiredMessage(DefaultMessages.get("PARAMETRO_PLANO_CARGA")));
		}
		return parametroPlanoCarga;
	}

	@AntaraTransactional
	public boolean generateBaixaPedidoCompraCouroUltimaSemana(LocalDate dtValidadeFinalUltimaSemana) {
		boolean result = false;
		// The end date is the day before the given date; getPlanoCargaItemUltimaSemana derives the
		// week's start from it.
		List<PlanoCargaItem> planoCargaItems = this.getPlanoCargaItemUltimaSemana(new LocalDate(dtValidadeFinalUltimaSemana.minusDays(1)));
		for (PlanoCargaItem planoCargaItem : planoCargaItems) {
			Double saldo = planoCargaItem.getItemPedidoCompraCouro().getQtSaldoItemPedidoCompraCouro();
			// Only items with a positive remaining balance get a movement; items already written
			// off add nothing and leave result unchanged.
			if (saldo > 0) {
				ItemPedidoCompraCouro ipcc = planoCargaItem.getItemPedidoCompraCouro();
				MovimentoPedidoCompraCouro movimentoPedidoCompraCouro = new MovimentoPedidoCompraCouro();
				movimentoPedidoCompraCouro.setEmpresa(ipcc.getPedidoCompraCouro().getEmpresa());
				// Movement type "S" with the full balance in both quantity and skins brings the
				// item's remaining balance to zero.
				movimentoPedidoCompraCouro.setDmTipoMovimento("S");
				movimentoPedidoCompraCouro.setDtMovimento(new LocalDate());
				movimentoPedidoCompraCouro.setItemPedidoCompraCouro(ipcc);
				movimentoPedidoCompraCouro.setQtMovimento(saldo);
				movimentoPedidoCompraCouro.setQtMovimentoPeles(saldo);
				movimentoPedidoCompraCouro.setQtMovimentoPesQuadrados(Double.valueOf(0));
				// Square feet are prorated per skin: with 1000 sq ft over 200 skins the factor is
				// 5.000000, and a balance of 40 gives 200.00. When the item has no positive square
				// feet, the movement keeps 0.
				if (planoCargaItem.getItemPedidoCompraCouro().getQtPesQuadrados() > Double.valueOf(0)) {
					Double fator = DecimalUtil.dividir(planoCargaItem.getItemPedidoCompraCouro().getQtPesQuadrados(), planoCargaItem.getItemPedidoCompraCouro().getQtPeles(), 6);
					movimentoPedidoCompraCouro.setQtMovimentoPesQuadrados(DecimalUtil.multiplicar(fator, saldo, 2));
				}
				movimentoPedidoCompraCouro.setUsuarioStamp(planoCargaItem.getUsuarioStamp());
				// The sequence is the count of existing movements plus one, for example 3
				// movements give 4; an item with no movements starts at 1 and gets a new list so
				// the add below does not fail.
				Integer sq = Integer.valueOf("1");
				if (CollectionsUtil.isNotEmpty(ipcc.getMovimentosPedidosComprasCouros())) {
					sq = ipcc.getMovimentosPedidosComprasCouros().size() + 1;
				} else
					ipcc.setMovimentosPedidosComprasCouros(new ArrayList<MovimentoPedidoCompraCouro>());
				movimentoPedidoCompraCouro.setSqMovimentoPedidoCompraCouro(sq);
				ipcc.getMovimentosPedidosComprasCouros().add(movimentoPedidoCompraCouro);
				// The movement is saved first, and then the item's whole future-stock plan is
				// written off.
				movimentoPedidoCompraCouroBO.saveMovimento(movimentoPedidoCompraCouro);
				planoEstoqueFuturoService.baixaPlanoEstoqueFuturoTotal(ipcc);
				// Result is true if at least one item was written off, which lets the caller
				// decide to flush.
				result = true;
			}
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	public List<PlanoCargaItem> getPlanoCargaItemUltimaSemana(LocalDate dtValidadeFinal) throws AntaraException {
		StringBuilder hql = new StringBuilder();
		hql.append("select pcit ");
		hql.append("from PlanoCargaItem as pcit ");
		hql.append("inner join pcit.planoCarga as plca ");
		// An item is selected only when its plan's validity lies entirely between the first day of
		// the week and the given end date.
		hql.append("where plca.dtValidadeInicial >= ? ");
		hql.append("and plca.dtValidadeFinal <= ? ");

		LocalDate dtValidadeInicial = DateUtils.getPrimeiroDiaSemana(dtValidadeFinal);

		List<PlanoCargaItem> result = dao.query(hql.toString(), dtValidadeInicial, dtValidadeFinal);
		if (CollectionsUtil.isNotEmpty(result)) {
			for (PlanoCargaItem planoCargaItem : result) {
				// Loads the purchase order and the movement list of each item up front, because
				// the write-off loop reads the order's company and the size of that list.
				dao.initialize(planoCargaItem.getItemPedidoCompraCouro().getPedidoCompraCouro());
				dao.initialize(planoCargaItem.getItemPedidoCompraCouro().getMovimentosPedidosComprasCouros());
			}
		}
		return result;
	}

	@AntaraTransactional
	public boolean generateExpediente(PlanoCargaItem planoCargaItem, String usuarioStamp, ParametroPlanoCarga parametroPlanoCarga) {
		// An item that already has a lot is skipped, so a repeated confirmation never creates a
		// second lot or a second QuebraPeso.
		if (planoCargaItem.getLoteExpediente() == null && parametroPlanoCarga.executaGeracaoExpediente()) {
			LoteExpediente loteExpediente = this.buildLoteExpediente(planoCargaItem, usuarioStamp, parametroPlanoCarga);
			planoCargaItem.setLoteExpediente(loteExpediente);
			this.buildQuebraPeso(planoCargaItem);
			return true;
		}
		return false;
	}

	@AntaraTransactional
	public boolean generateOrdemProducao(PlanoCargaItem planoCargaItem, String usuarioStamp,
			ParametroPlanoCarga parametroPlanoCarga) {
		// An existing OP is never replaced; one is created only when the item has none and the
		// parameter allows it.
		if (planoCargaItem.getOrdemProducao() == null && parametroPlanoCarga.executaGeracaoOrdemProducao()) {
			OrdemProducao ordemProducao = this.buildOrdemProducao(planoCargaItem, parametroPlanoCarga, usuarioStamp);
			planoCargaItem.setOrdemProducao(ordemProducao);
			return true;
		}
		return false;
	}

	@AntaraTransactional
	public boolean generateAberturaOP(PlanoCargaItem planoCargaItem, String usuarioStamp,
			ParametroPlanoCarga parametroPlanoCarga) {
		// Three conditions must all hold: the item has an OP, that OP has no opening yet, and the
		// parameter enables opening generation.
		if (planoCargaItem.getOrdemProducao() != null && planoCargaItem.getOrdemProducao().getAberturaOP() == null
				&& parametroPlanoCarga.executaGeracaoAberturaOrdemProducao()) {
			this.buildAberturaOrdemProducao(planoCargaItem, parametroPlanoCarga, usuarioStamp);
			return true;
		}
		return false;
	}

	@AntaraTransactional
	public boolean generateOrdemProducaoTransferencia(List<PlanoCargaTransferenciaParameters> parametersList,PlanoCargaItem planoCargaItem, String usuarioStamp,
			ParametroPlanoCarga parametroPlanoCarga) {
		// The transfer OP is created whenever the item lacks one, without checking any parameter
		// flag.
		if (planoCargaItem.getOrdemProducao() == null) {
			OrdemProducao ordemProducao = this.buildOrdemProducaoTransferencia(parametersList,planoCargaItem, parametroPlanoCarga, usuarioStamp);
			planoCargaItem.setOrdemProducao(ordemProducao);
			return true;
		}
		return false;
	}

	@AntaraTransactional
	public boolean generateAberturaOPTransferencia(List<PlanoCargaTransferenciaParameters> parametersList,PlanoCargaItem planoCargaItem, String usuarioStamp,
			ParametroPlanoCarga parametroPlanoCarga) {
		if (planoCargaItem.getOrdemProducao() != null && planoCargaItem.getOrdemProducao().getAberturaOP() == null) {
			this.buildAberturaOrdemProducaoTransferencia(parametersList,planoCargaItem, parametroPlanoCarga, usuarioStamp);
			return true;
		}
		return false;
	}

	private void calcularPesos(PlanoCargaItem planoCargaItem) {
		this.planoCargaServiceCalculadoraPesos.calcularPesos(planoCargaItem);
	}

	private void validate(PlanoCargaItem planoCargaItem, ParametroPlanoCarga parametroPlanoCarga) {
		this.planoCargaServiceValidator.validate(planoCargaItem, parametroPlanoCarga);
	}

	private void validateTransferencia(PlanoCargaItem planoCargaItem, ParametroPlanoCarga parametroPlanoCarga) {
		this.planoCargaServiceValidator.validateTransferencia(planoCargaItem, parametroPlanoCarga);
	}

	private LoteExpediente buildLoteExpediente(PlanoCargaItem planoCargaItem, String usuarioStamp, ParametroPlanoCarga parametroPlanoCarga) {
		return this.planoCargaServiceExpedienteBuilder.buildLoteExpediente(planoCargaItem, usuarioStamp, parametroPlanoCarga);
	}

	private void buildQuebraPeso(PlanoCargaItem planoCargaItem) {
		// The builder only assembles the QuebraPeso; persisting it is done here.
		QuebraPeso quebraPeso = this.planoCargaServiceQuebraPesoBuilder.buildQuebraPeso(planoCargaItem);
		this.dao.save(quebraPeso);
	}

	private OrdemProducao buildOrdemProducao(PlanoCargaItem planoCargaItem, ParametroPlanoCarga parametroPlanoCarga,
			String usuarioStamp) {

		return this.planoCargaServiceOrdemProducaoBuilder.buildOrdemProducao(planoCargaItem, parametroPlanoCarga, usuarioStamp);
	}

	private void buildAberturaOrdemProducao(PlanoCargaItem planoCargaItem, ParametroPlanoCarga parametroPlanoCarga,
			String usuarioStamp) {
		this.planoCargaServiceAberturaOPBuilder.buildAberturaOP(planoCargaItem, parametroPlanoCarga, usuarioStamp);
	}

	private OrdemProducao buildOrdemProducaoTransferencia(List<PlanoCargaTransferenciaParameters> parametersList,
			PlanoCargaItem planoCargaItem, ParametroPlanoCarga parametroPlanoCarga, String usuarioStamp) {
		return this.planoCargaServiceOrdemProducaoTransferenciaBuilder.buildOrdemProducao(parametersList,planoCargaItem, parametroPlanoCarga,
				usuarioStamp);
	}

	private void buildAberturaOrdemProducaoTransferencia(List<PlanoCargaTransferenciaParameters> parametersList, PlanoCargaItem planoCargaItem,
			ParametroPlanoCarga parametroPlanoCarga, String usuarioStamp) {
		this.planoCargaServiceAberturaOPTransferenciaBuilder.buildAberturaOP(parametersList,planoCargaItem, parametroPlanoCarga, usuarioStamp);
	}

}

/*
 * Lists slaughter-schedule supplier rows for a screen and turns the selected rows into load-plan
 * items. buscaEscalasAbates reads the rows through the DAO and fills in a default truck count.
 * geraPlanosCargasItens finds or creates the plan for the bean, splits each row's expected
 * quantity into one item per truck, and saves the whole plan in one facade call. Every item and
 * any new plan read the company's load-plan parameters through getParametro, which throws a
 * BusinessRuleException when the carrier or agent is missing, so nothing is saved in that case.
 */
package com.belrifen.antara.materiais.comprascouro.service;

import com.belrifen.antara.enums.SituacaoPlanoCargaItem;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.materiais.comprascouro.bo.EscalaAbateBO;
import com.belrifen.antara.materiais.comprascouro.dao.GeradorPlanoCargaApartirEscalaAbateDAO;
import com.belrifen.antara.materiais.comprascouro.domain.EscalaAbateDiaFornecedor;
import com.belrifen.antara.materiais.comprascouro.domain.GeradorPlanoCargaApartirEscalaAbate;
import com.belrifen.antara.materiais.comprascouro.domain.ParametroPlanoCarga;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCarga;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItem;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.transporte.portaria.bo.ParametroPlanoCargaBO;
import com.belrifen.antara.transporte.portaria.bo.PlanoCargaFacade;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.ui.usability.SemanaAno;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class GeradorPlanoCargaApartirEscalaAbateService {

	@Resource
	private GeradorPlanoCargaApartirEscalaAbateDAO geradorPlanoCargaApartirEscalaAbateDAO;
	@Resource
	private ParametroPlanoCargaBO parametroPlanoCargaBO;
	@Resource(name = "planoCargaFacadeImpl")
	private PlanoCargaFacade planoCargaFacade;
	@Resource
	private EscalaAbateBO escalaAbateBO;

	public List<GeradorPlanoCargaApartirEscalaAbateView> buscaEscalasAbates(
			GeradorPlanoCargaApartirEscalaAbate bean) {
		List<GeradorPlanoCargaApartirEscalaAbateView> buscaEscalasAbates = geradorPlanoCargaApartirEscalaAbateDAO
				.buscaEscalasAbates(bean);

		if (CollectionsUtil.isNotEmpty(buscaEscalasAbates)) {
			for (GeradorPlanoCargaApartirEscalaAbateView view : buscaEscalasAbates) {
				// New rows default to one truck. Rows that already have plans show how many were
				// generated instead, since podeGerarPlanosCargas is false only when that count is
				// non-zero.
				view.setQuantidadeCaminhoes(1);

				if (!view.podeGerarPlanosCargas()) {
					view.setQuantidadeCaminhoes(view.getNrPlanosCargasGerados());
				}
			}
		}

		return buscaEscalasAbates;
	}

	public List<PlanoCargaItem> geraPlanosCargasItens(GeradorPlanoCargaApartirEscalaAbate bean,
			List<GeradorPlanoCargaApartirEscalaAbateView> selecionados) {
		// Reuses the plan the DAO finds for the bean, so new items are appended to it. Only when
		// none exists is a plan built here, and it is persisted only by the save below.
		PlanoCarga planoCarga = geradorPlanoCargaApartirEscalaAbateDAO.buscaPlanoCarga(bean);

		if (planoCarga == null) {
			planoCarga = criaNovoPlanoCarga(bean);
		}

		List<PlanoCargaItem> planosCargasItensGerados = new ArrayList<PlanoCargaItem>();

		for (GeradorPlanoCargaApartirEscalaAbateView view : selecionados) {
			EscalaAbateDiaFornecedor escalaAbateDiaFornecedor = escalaAbateBO
					.getEscalaAbateDiaFornecedor(view.getIdEscalaAbateDiaFornecedor());
			Double totalCouros = 0D;

			// One item per truck, so a truck count of zero yields no items for that row.
			for (int i = 1; i <= view.getQuantidadeCaminhoes(); i++) {
				Double qtdCouros = 0D;

				// Every truck but the last gets the divided share, and the last gets qtPrevista
				// minus what the earlier ones took, so a row's items always add up to qtPrevista;
				// e.g. if the division gives 33 for 100 over 3 trucks, the items are 33, 33 and
				// 34.
				if (i != view.getQuantidadeCaminhoes()) {
					qtdCouros = DecimalUtil.dividir(view.getQtPrevista(), view.getQuantidadeCaminhoes(), 0);
				} else {
					qtdCouros = DecimalUtil.subtrair(0, view.getQtPrevista(), totalCouros);
				}

				PlanoCargaItem planoCargaItem = criaPlanoCargaItem(bean, planoCarga, escalaAbateDiaFornecedor,
						qtdCouros);
				// getMaxNumeroItem numbers each new item from planoCarga.getPlanosCargasItens(),
				// so adding the item here, before the next one is built, is what makes the numbers
				// rise.
				planoCarga.addPlanoCargaItem(planoCargaItem);
				planosCargasItensGerados.add(planoCargaItem);
				totalCouros += qtdCouros;
			}
		}

		// A single save covers the found or new plan and the items from every selected row.
		planoCargaFacade.save(planoCarga);

		return planosCargasItensGerados;
	}

	private PlanoCargaItem criaPlanoCargaItem(GeradorPlanoCargaApartirEscalaAbate bean, PlanoCarga planoCarga,
			EscalaAbateDiaFornecedor escalaAbateDiaFornecedor, Double qtdCouros) {
		// The parameters are re-read for each item, and the item's carrier and agent come from
		// them.
		ParametroPlanoCarga parametro = getParametro(bean);
		PlanoCargaItem planoCargaItem = new PlanoCargaItem();
		planoCargaItem.setCidade(escalaAbateDiaFornecedor.getPessoaFornecedor().getCidade());
		planoCargaItem.setDtPlanoCargaItem(bean.getDiaEscalaAbate());
		planoCargaItem.setEscalaAbateDiaFornecedor(escalaAbateDiaFornecedor);
		planoCargaItem.setNumeroItem(getMaxNumeroItem(bean, planoCarga.getPlanosCargasItens()));
		planoCargaItem.setPessoaFornecedor(escalaAbateDiaFornecedor.getPessoaFornecedor());
		planoCargaItem.setPessoaTransportador(parametro.getTransportador());
		planoCargaItem.setPlanoCarga(planoCarga);
		planoCargaItem.setProduto(getProdutoEscalaAbate(escalaAbateDiaFornecedor));
		planoCargaItem.setQtMinutosViagem(0);
		planoCargaItem.setQtPecas(qtdCouros);
		planoCargaItem.setSituacaoPlanoCargaItem(SituacaoPlanoCargaItem.AGUARDA_VEICULO);
		planoCargaItem.setUsuarioStamp(bean.getUsuarioStamp());
		planoCargaItem.setAgenciador(parametro.getAgenciador());

		return planoCargaItem;
	}

	/**
	 * Returns one more than the highest non-null numeroItem on the plan, or 0 for an empty list,
	 * then raises it to at least the parameter's numeroItem (1 when that is null); e.g. items 3
	 * and 5 give 6, a parameter of 10 gives 10, and an empty plan with no parameter number gives
	 * 1.
	 */
	private Integer getMaxNumeroItem(GeradorPlanoCargaApartirEscalaAbate bean,
			List<PlanoCargaItem> planosCargasItens) {
		ParametroPlanoCarga parametro = getParametro(bean);
		Integer result = 0;

		if (CollectionsUtil.isNotEmpty(planosCargasItens)) {
			for (PlanoCargaItem planoCargaItem : planosCargasItens) {
				if ((planoCargaItem.getNumeroItem() != null)
						&& (planoCargaItem.getNumeroItem() > result)) {
					result = planoCargaItem.getNumeroItem();
				}
			}

			result++;
		}

		Integer minNumeroItem = 1;

		if (parametro != null) {
			minNumeroItem = (parametro.getNumeroItem() == null) ? 1 : parametro.getNumeroItem();
		}

		if (result < minNumeroItem) {
			result = minNumeroItem;
		}

		return result;
	}

	/**
	 * Prefers the product set on the slaughter schedule itself and falls back to the product of
	 * its leather purchase-order item.
	 */
	private Produto getProdutoEscalaAbate(EscalaAbateDiaFornecedor escalaAbateDiaFornecedor) {
		if (escalaAbateDiaFornecedor.getEscalaAbateDia().getEscalaAbate().getProduto() != null) {
			return escalaAbateDiaFornecedor.getEscalaAbateDia().getEscalaAbate().getProduto();
		} else {
			return escalaAbateDiaFornecedor.getEscalaAbateDia().getEscalaAbate().getItemPedidoCompraCouro()
					.getProduto();
		}
	}

	private PlanoCarga criaNovoPlanoCarga(GeradorPlanoCargaApartirEscalaAbate bean) {
		ParametroPlanoCarga parametroPlanoCarga = getParametro(bean);
		PlanoCarga planoCarga = new PlanoCarga();

		// Calcula a semana do ano para definir a validade do plano de carga
		SemanaAno semanaAno = SemanaAno.fromLocalDate(bean.getDiaEscalaAbate());

		// Validity spans the week containing the slaughter day, with both ends shifted one day
		// later.
		planoCarga.setDtValidadeInicial(semanaAno.getDtInicial().plusDays(1));
		planoCarga.setDtValidadeFinal(semanaAno.getDtFinal().plusDays(1));
		planoCarga.setEmpresa(bean.getEmpresa());
		planoCarga.setPlanosCargasItens(new ArrayList<PlanoCargaItem>());
		planoCarga.setUsuarioStamp(bean.getUsuarioStamp());

		// Valores padrao do formulario quando nao ha parametro
		planoCarga.setModuloFormulario(" ");
		planoCarga.setCodigoFormulario(" ");

		if (parametroPlanoCarga != null) {
			planoCarga.setModuloFormulario(parametroPlanoCarga.getModuloFormulario());
			planoCarga.setCodigoFormulario(parametroPlanoCarga.getCodigoFormulario());
			// Set after the module and code, so the plan handed to the facade already carries
			// them.
			planoCarga.setNumeroFormulario(getMaxNumeroFormulario(planoCarga));
		}

		return planoCarga;
	}

	/**
	 * Collects every missing required field, carrier first and then agent, into one message before
	 * throwing, so the user sees all the gaps at once rather than only the first.
	 */
	private ParametroPlanoCarga getParametro(GeradorPlanoCargaApartirEscalaAbate bean) {
		ParametroPlanoCarga parametro = parametroPlanoCargaBO.getWithException(bean.getEmpresa());
		boolean faltamParametros = false;
		String txMessage = "";

		if (parametro.getTransportador() == null) {
			faltamParametros = true;
			txMessage = "- " + DefaultMessages.get("TRANSPORTADOR") + "\n";
		}

		if (parametro.getAgenciador() == null) {
			faltamParametros = true;
			txMessage += "- " + DefaultMessages.get("AGENCIADOR") + "\n";
		}

		if (faltamParametros) {
			txMessage = DefaultMessages.get("PARAMETRO_PLANO_CARGA") + " - "
					+ DefaultMessages.get("FALTA_INFORMAR") + ":\n\n" + txMessage;

			throw new BusinessRuleException(txMessage);
		}

		return parametro;
	}

	private Integer getMaxNumeroFormulario(PlanoCarga planoCarga) {
		return planoCargaFacade.getMaxNumeroFormulario(planoCarga);
	}
}

/*
 * Builds the balance rows shown for an open production report: one ApontamentoOpSaldoView for the
 * report's main production order, then one for each linked order, in list order. Both public
 * builders walk the report the same way and differ only in how a row is filled. The plain row
 * copies initial, closed, disqualified and balance quantities straight from the OrdemProducao. The
 * classified row instead reads the initial quantity from the DAO, filtered by the company's
 * control operation, and derives the balance itself. In both, the produced quantity is queried
 * from the DAO only when an operational step is attached.
 */
package com.belrifen.antara.industrial.controleproducao.bo;

import com.belrifen.antara.industrial.controleproducao.domain.ApontamentoOpSaldoView;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAberto;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAbertoOrdemProducao;
import com.belrifen.antara.industrial.controleproducao.domain.ParametroInforme;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ApontamentoOpSaldoProducaoService {

	@Resource
	protected ApontamentoOpSaldoDAO apontamentoOpSaldoDAO;

	@Resource
	private ParametroInformeBO parametroInformeBO;

	public List<ApontamentoOpSaldoView> buildApontamentosOpSaldoView(InformeAberto bean) {

		// A report with no main order and no linked orders yields an empty list, never null.
		List<ApontamentoOpSaldoView> result = new ArrayList<>();

		if (bean.getOrdemProducao() != null) {
			result.add(createApontamentoOpSaldoView(bean.getOrdemProducao(), bean.getOpOperacional()));
		}

		if (CollectionsUtil.isNotEmpty(bean.getInformesAbertosOrdensProducoes())) {
			// Each linked entry must carry a non-null OrdemProducao, since it is passed on and
			// dereferenced without a check.
			for (InformeAbertoOrdemProducao informeAbertoOp : bean.getInformesAbertosOrdensProducoes()) {
				ApontamentoOpSaldoView view = createApontamentoOpSaldoView(informeAbertoOp.getOrdemProducao(),
						informeAbertoOp.getOpOperacional());
				result.add(view);
			}
		}

		return result;

	}

	public List<ApontamentoOpSaldoView> buildApontamentosOpSaldoClassificadoView(InformeAberto bean) {

		// The parameters are read once per call and shared by every row;
		// getOperacaoControleApontamento is later called on them without a null check.
		ParametroInforme parametroInforme = parametroInformeBO.get(bean.getEmpresa());

		List<ApontamentoOpSaldoView> result = new ArrayList<>();

		if (bean.getOrdemProducao() != null) {
			result.add(createApontamentoOpSaldoClassificadoView(bean.getOrdemProducao(), bean.getOpOperacional(), parametroInforme));
		}

		if (CollectionsUtil.isNotEmpty(bean.getInformesAbertosOrdensProducoes())) {
			for (InformeAbertoOrdemProducao informeAbertoOp : bean.getInformesAbertosOrdensProducoes()) {
				ApontamentoOpSaldoView view = createApontamentoOpSaldoClassificadoView(informeAbertoOp.getOrdemProducao(),
						informeAbertoOp.getOpOperacional(), parametroInforme);
				result.add(view);
			}
		}

		return result;

	}

	private ApontamentoOpSaldoView createApontamentoOpSaldoView(OrdemProducao ordemProducao, OpOperacional opOperacional) {
		ApontamentoOpSaldoView view = new ApontamentoOpSaldoView();
		view.setNrOrdemProducaoFormatted(ordemProducao.toFormatedString());
		view.setQtdeInicialOp(ordemProducao.getQtPrincipal());
		view.setQtdeEncerrada(ordemProducao.getQtExpedicao());
		view.setQtdeDesclassificada(ordemProducao.getQtDesclassificada());
		view.setQtdeSaldo(ordemProducao.getQtSaldo());

		// Without an operational step the produced quantity keeps whatever value a new view starts
		// with.
		if (opOperacional != null) {
			view.setQtdeProduzida(apontamentoOpSaldoDAO.getQtdeProduzida(ordemProducao, opOperacional));
		}

		return view;
	}

	private ApontamentoOpSaldoView createApontamentoOpSaldoClassificadoView(OrdemProducao ordemProducao, OpOperacional opOperacional,
			ParametroInforme parametroInforme) {
		ApontamentoOpSaldoView view = new ApontamentoOpSaldoView();
		view.setNrOrdemProducaoFormatted(ordemProducao.toFormatedString());
		// Unlike the plain row, the initial quantity comes from the DAO query rather than from
		// getQtPrincipal.
		view.setQtdeInicialOp(apontamentoOpSaldoDAO.getQtdeInicialClassificada(ordemProducao,
				parametroInforme.getOperacaoControleApontamento()));
		view.setQtdeEncerrada(ordemProducao.getQtExpedicao());
		view.setQtdeDesclassificada(ordemProducao.getQtDesclassificada());
		// The balance is computed from the three view values set just above, so those setters must
		// run before this line; the order's own qtSaldo is not used here.
		view.setQtdeSaldo(DecimalUtil.subtrair(2, view.getQtdeInicialOp(), view.getQtdeEncerrada(), view.getQtdeDesclassificada()));

		if (opOperacional != null) {
			view.setQtdeProduzida(apontamentoOpSaldoDAO.getQtdeProduzida(ordemProducao, opOperacional));
		}

		return view;
	}

}

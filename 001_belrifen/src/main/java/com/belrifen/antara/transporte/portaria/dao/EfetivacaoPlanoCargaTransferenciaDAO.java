/*
 * Saves, reads, queries and deletes EfetivacaoPlanoCargaTransferencia records through the injected
 * DaoManager. Both read methods pass each result through initialize. That method first copies
 * fields from the linked EncerramentoOP onto the efetivacao: the production order, the closing
 * type, and the stock operations and locations. It then loads the lazy associations of the
 * balança, the ControleCargaDiverso and the transfer plans with their items and stock movements.
 * The returned objects therefore carry values that are set in memory rather than read from their
 * own columns.
 */
package com.belrifen.antara.transporte.portaria.dao;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.EfetivacaoPlanoCargaTransferencia;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaTransferencia;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaTransferenciaItem;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.transporte.domain.ControleCargaDiverso;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class EfetivacaoPlanoCargaTransferenciaDAO {

	@Resource
	protected DaoManager dao;

	public void save(EfetivacaoPlanoCargaTransferencia efetivacao) {
		dao.save(efetivacao);
	}

	/**
	 * createWhere builds the conditions from the example's fields under the alias epct and fills
	 * params. The production-order filter is appended afterwards through the left-join chain
	 * encerramentoOP, ordemProducaoBatch and ordemProducao.
	 */
	public List<EfetivacaoPlanoCargaTransferencia> queryByExample(EfetivacaoPlanoCargaTransferencia example) {

		List<Object> params = new ArrayList<>();
		StringBuilder hql = new StringBuilder();
		hql.append("select epct from EfetivacaoPlanoCargaTransferencia epct ");
		hql.append("left join epct.encerramentoOP enop ");
		hql.append("left join enop.ordemProducaoBatch opba ");
		hql.append("left join opba.ordemProducao orpr ");

		// where
		hql.append(dao.createWhere(EfetivacaoPlanoCargaTransferencia.class, example, "epct", params));

		// ordem
		if (example.getOrdemProducao() != null) {
			hql.append(" and orpr.idOrdemProducao = ? ");
			params.add(example.getOrdemProducao().getIdOrdemProducao());
		}

		// Query
		List<EfetivacaoPlanoCargaTransferencia> queryResult = dao.query(hql.toString(), params.toArray());

		for (EfetivacaoPlanoCargaTransferencia efetivacao : queryResult) {
			this.initialize(efetivacao);
		}

		return queryResult;

	}

	/**
	 * Loads the record by id and runs the same initialization as the query results.
	 */
	public EfetivacaoPlanoCargaTransferencia get(Integer id) {
		EfetivacaoPlanoCargaTransferencia efetivacao = dao.get(EfetivacaoPlanoCargaTransferencia.class, id);
		this.initialize(efetivacao);
		return efetivacao;

	}

	/**
	 * The copy from the EncerramentoOP runs first, because it sets the operations and locations
	 * that are loaded afterwards. The balança, and the product of the ControleCargaDiverso when
	 * one is linked, are read without a null check.
	 */
	public void initialize(EfetivacaoPlanoCargaTransferencia efetivacao) {

		// encerramentoOP e balanca
		inicializarDadosConformeEncerramentoOP(efetivacao);
		dao.initialize(efetivacao.getBalanca().toFormattedString());

		// controleCargaDiverso
		ControleCargaDiverso controleCargaDiverso = efetivacao.getControleCargaDiverso();
		// dao.initialize receives the ControleCargaDiverso before the null check; its associations
		// are loaded only when it exists.
		dao.initialize(controleCargaDiverso);
		if (controleCargaDiverso != null) {
			dao.initialize(controleCargaDiverso.getPessoaFornecedor());
			dao.initialize(controleCargaDiverso.getPessoaMotorista());
			dao.initialize(controleCargaDiverso.getPessoaTransportador());
			dao.initialize(controleCargaDiverso.getProduto().toFormattedString());
			dao.initialize(controleCargaDiverso.getVeiculoTransportador());
		}

		// planosCargasTransferencia
		List<PlanoCargaTransferencia> planosCargasTransferencia = efetivacao.getPlanosCargasTransferencia();
		dao.initialize(planosCargasTransferencia);
		if (planosCargasTransferencia != null) {
			for (PlanoCargaTransferencia planoCargaTransferencia : planosCargasTransferencia) {
				// Each plan must have a production order and a destination item, since both are
				// read without null checks.
				dao.initialize(planoCargaTransferencia.getOrdemProducao().toFormatedString());
				dao.initialize(planoCargaTransferencia.getPlanoCargaItemDestino().toFormattedString());
				// itens
				List<PlanoCargaTransferenciaItem> itens = planoCargaTransferencia.getItens();
				dao.initialize(itens);
				// movimentosEstoques
				List<MovimentoEstoque> movimentosEstoques = planoCargaTransferencia.getMovimentosEstoques();
				dao.initialize(movimentosEstoques);

				// Stock movements and their batches are walked only when the list has elements.
				if (CollectionsUtil.isNotEmpty(movimentosEstoques)) {
					for (MovimentoEstoque movimentoEstoque : movimentosEstoques) {
						dao.initialize(movimentoEstoque);
						dao.initialize(movimentoEstoque.getBatch());
					}
				}
			}

		}
	}

	private void inicializarDadosConformeEncerramentoOP(EfetivacaoPlanoCargaTransferencia efetivacao) {
		EncerramentoOP encerramentoOP = efetivacao.getEncerramentoOP();

		// With no EncerramentoOP, nothing is copied or loaded, and the other fields keep their
		// stored values.
		if (encerramentoOP == null) {
			return;
		}

		OrdemProducao ordemProducao = encerramentoOP.getOrdemProducao();
		efetivacao.setOrdemProducao(ordemProducao);
		efetivacao.setDmTipoEncerramento(encerramentoOP.getParcialTotal());
		efetivacao.setOperacaoEstoqueSaida(encerramentoOP.getOperacaoEstoque());
		efetivacao.setLocalizacaoEstoqueOrigem(encerramentoOP.getLocalizacaoEstoque());

		// Only the first closing item supplies the entry operation and the destination location,
		// so the list must have at least one element.
		ItemEncerramentoOP itemEncerramentoOP = encerramentoOP.getItensEncerramentosOps().get(0);
		efetivacao.setOperacaoEstoqueEntrada(itemEncerramentoOP.getOperacaoEstoque());
		efetivacao.setLocalizacaoEstoqueDestino(itemEncerramentoOP.getLocalizacaoEstoqueDestino());

		// The regularization operation fills the entry fields or the exit fields depending on
		// isEntrada(); the other pair is left unchanged.
		if (encerramentoOP.getOperacaoEstoqueRegularizacao() != null) {
			if (encerramentoOP.getOperacaoEstoqueRegularizacao().isEntrada()) {
				efetivacao.setOperacaoEstoqueRegularizacaoEntrada(encerramentoOP.getOperacaoEstoqueRegularizacao());
				efetivacao.setLocalizacaoEstoqueRegularizacaoEntrada(encerramentoOP.getLocalizacaoEstoqueRegularizacao());
			} else {
				efetivacao.setOperacaoEstoqueRegularizacaoSaida(encerramentoOP.getOperacaoEstoqueRegularizacao());
				efetivacao.setLocalizacaoEstoqueRegularizacaoSaida(encerramentoOP.getLocalizacaoEstoqueRegularizacao());
			}
		}

		// Loading runs after the copy because the calls below read the fields just set. The
		// production order must not be null here.
		dao.initialize(encerramentoOP);
		dao.initialize(ordemProducao.toFormatedString());
		dao.initialize(ordemProducao.getAnimalBase());
		dao.initialize(efetivacao.getOperacaoEstoqueEntrada());
		dao.initialize(efetivacao.getOperacaoEstoqueSaida());
		dao.initialize(efetivacao.getOperacaoEstoqueRegularizacaoEntrada());
		dao.initialize(efetivacao.getOperacaoEstoqueRegularizacaoSaida());
		dao.initialize(efetivacao.getLocalizacaoEstoqueOrigem());
		dao.initialize(efetivacao.getLocalizacaoEstoqueDestino());
		dao.initialize(efetivacao.getLocalizacaoEstoqueRegularizacaoEntrada());
		dao.initialize(efetivacao.getLocalizacaoEstoqueRegularizacaoSaida());

	}

	public void delete(EfetivacaoPlanoCargaTransferencia efetivacao) {
		dao.delete(efetivacao);
	}

}

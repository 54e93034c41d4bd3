/*
 * Reads and writes vehicle records of load-plan items through the shared DaoManager. Lookups use
 * HQL or query-by-example, then pass every returned record to the private initialize, which walks
 * a deep graph of related entities (scales, driver, supplier and its companies, product, purchase
 * order item and order, plan company city) so callers can use them directly. The filtered search
 * builds its HQL and a positional parameter list side by side. Two count or existence queries
 * check whether an item already has tickets and whether an invoice number is still free for a
 * supplier.
 */
package com.belrifen.antara.transporte.dao;

import com.belrifen.antara.enums.SituacaoPlanoCargaItem;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.PessoaEmpresa;
import com.belrifen.antara.materiais.comprascouro.domain.ItemPedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.PedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCarga;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItem;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItemTicket;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItemVeiculo;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

@AntaraRepository
public class PlanoCargaItemVeiculoDAO {
	@Resource
	private DaoManager dao;

	public PlanoCargaItemVeiculo get(Integer id) {
		PlanoCargaItemVeiculo result = dao.get(PlanoCargaItemVeiculo.class, id);
		initialize(result);
		return result;
	}

	/**
	 * Finds the vehicle row joined to the given load-plan item id. Returns null when none exists;
	 * if several match, only the first one the query yields is initialized and returned.
	 */
	public PlanoCargaItemVeiculo getPlanoCargaItemVeiculo(Integer idPlanoCargaItem) throws AntaraException {
		StringBuilder hql = new StringBuilder();
		hql.append("select pciv ");
		hql.append("from PlanoCargaItemVeiculo as pciv ");
		hql.append("inner join pciv.planoCargaItem as pcit ");
		hql.append("where pcit.idPlanoCargaItem = ? ");

		List<PlanoCargaItemVeiculo> result = dao.query(hql.toString(), idPlanoCargaItem);
		PlanoCargaItemVeiculo veiculo = null;
		if (CollectionsUtil.isNotEmpty(result)) {
			veiculo = result.get(0);
			initialize(veiculo);
		}
		return veiculo;
	}

	/**
	 * Optional branches (transport vehicle, item, city, production order, expedient batch,
	 * purchase order item, plan) are null-checked. Supplier and product, and the purchase order
	 * inside a present order item, are dereferenced directly, so they must be set. Supplier
	 * companies are initialized as a collection first, then each one's company.
	 */
	private void initialize(PlanoCargaItemVeiculo planoCargaItemVeiculo) {
		dao.initialize(planoCargaItemVeiculo.getBalancaRecebimento());
		dao.initialize(planoCargaItemVeiculo.getBalancaProcesso());
		dao.initialize(planoCargaItemVeiculo.getPessoaMotorista());
		if (planoCargaItemVeiculo.getVeiculoTransportador() != null) {
			dao.initialize(planoCargaItemVeiculo.getVeiculoTransportador().getCidade());
		}
		PlanoCargaItem item = planoCargaItemVeiculo.getPlanoCargaItem();
		if (item != null) {
			dao.initialize(item.getPessoaFornecedor());
			dao.initialize(item.getPessoaFornecedor().getPessoasEmpresas());
			if (CollectionsUtil.isNotEmpty(item.getPessoaFornecedor().getPessoasEmpresas())) {
				for (PessoaEmpresa pessoaEmpresa : item.getPessoaFornecedor().getPessoasEmpresas()) {
					dao.initialize(pessoaEmpresa.getEmpresa());
				}
			}
			dao.initialize(item.getPessoaTransportador());
			dao.initialize(item.getCidade());
			if (item.getCidade() != null) {
				dao.initialize(item.getCidade().getUnidadeFederativa().getPais());
			}
			if (item.getOrdemProducao() != null) {
				dao.initialize(item.getOrdemProducao());
				dao.initialize(item.getOrdemProducao().getAberturaOP());
				dao.initialize(item.getOrdemProducao().getTipoOrdemProducao());
				dao.initialize(item.getOrdemProducao().getEmpresa());
				dao.initialize(item.getOrdemProducao().getLetraAno());
				dao.initialize(item.getOrdemProducao().getProdutoEmElaboracao());
			}
			if (item.getLoteExpediente() != null) {
				dao.initialize(item.getLoteExpediente());
				dao.initialize(item.getLoteExpediente().getExpediente());
			}
			Produto produto = item.getProduto();
			dao.initialize(produto);
			dao.initialize(produto.getUnidadeMedida());
			dao.initialize(produto.getUnidadeMedidaGerencial());
			dao.initialize(produto.getGrupoProduto());
			ItemPedidoCompraCouro itemPedido = item.getItemPedidoCompraCouro();
			if (itemPedido != null) {
				dao.initialize(itemPedido);
				dao.initialize(itemPedido.getClassificadosPedidosComprasCouros());
				if (itemPedido.getNomenclatorVerClasse() != null) {
					dao.initialize(itemPedido.getNomenclatorVerClasse());
					dao.initialize(itemPedido.getNomenclatorVerClasse().getNomenclator());
				}
				if (itemPedido.getNomenclatorVerTamanho() != null) {
					dao.initialize(itemPedido.getNomenclatorVerTamanho());
					dao.initialize(itemPedido.getNomenclatorVerTamanho().getNomenclator());
				}
				dao.initialize(itemPedido.getArtigo());
				PedidoCompraCouro pedido = itemPedido.getPedidoCompraCouro();
				dao.initialize(pedido);
				dao.initialize(pedido.getAgenciador());
				dao.initialize(pedido.getPais());
			}
			dao.initialize(item.getPlanoCargaTransferencia());
			PlanoCarga planoCarga = item.getPlanoCarga();
			if (planoCarga != null) {
				dao.initialize(planoCarga.getEmpresa().getCidade());
			}
		}
	}

	public void save(PlanoCargaItemVeiculo planoCargaItemVeiculo) {
		dao.save(planoCargaItemVeiculo);
	}

	public void save(PlanoCargaItem item) {
		dao.save(item);
	}

	/**
	 * True when at least one ticket row points to the example's item id; only getIdPlanoCargaItem
	 * of the example is used.
	 */
	public Boolean hasPlanoCargaItemTicket(PlanoCargaItem example) {
		StringBuilder hql = new StringBuilder();
		hql.append("select pcik ");
		hql.append("from PlanoCargaItemTicket as pcik ");
		hql.append("inner join pcik.planoCargaItem as pcit ");
		hql.append("where pcit.idPlanoCargaItem = ? ");

		List<PlanoCargaItemTicket> result = dao.query(hql.toString(), example.getIdPlanoCargaItem());
		return CollectionsUtil.isNotEmpty(result);
	}

	public List<PlanoCargaItemVeiculo> queryByExample(PlanoCargaItemVeiculo example) {
		List<PlanoCargaItemVeiculo> result = dao.queryByExample(PlanoCargaItemVeiculo.class, example);
		for (PlanoCargaItemVeiculo planoCargaItemVeiculo : result) {
			initialize(planoCargaItemVeiculo);
		}

		return result;
	}

	/**
	 * Each appended '?' clause adds its value to param in the same order, because the query binds
	 * parameters by position. Reordering one without the other would bind values to the wrong
	 * columns.
	 */
	public List<PlanoCargaItemVeiculo> queryByExample(PlanoCargaItemVeiculo example, SituacaoPlanoCargaItem situacao, LocalDate dtInicial, LocalDate dtFinal, Empresa empresa) {
		List<Object> param = new ArrayList<Object>();

		StringBuilder hql = new StringBuilder();
		hql.append("select pciv from PlanoCargaItemVeiculo as pciv ");
		hql.append("inner join pciv.planoCargaItem as pcit ");
		hql.append("inner join pcit.planoCarga plca ");
		hql.append("inner join plca.empresa empr ");
		// The conditions added below all start with 'and', so this generated fragment is expected
		// to open the where clause on alias pciv and put its own values into param first.
		hql.append(dao.createWhere(PlanoCargaItemVeiculo.class, example, "pciv", param));

		if (situacao != null) {
			hql.append(" and pcit.situacaoPlanoCargaItem = ? ");
			param.add(situacao);
		}

		if (empresa != null) {
			hql.append(" and empr.cdEmpresa = ? ");
			param.add(empresa.getCdEmpresa());
		}

		// The date window is applied only when both ends are given and the situation is received,
		// unloading or finished. Each of those situations filters a different timestamp: gross
		// weighing, drained weighing or truck release.
		if (dtInicial != null && dtFinal != null) {
			LocalDateTime dtInicialLDT = DateUtils.convertLocalDateToLocalDateTime(dtInicial);
			// The end date is pushed to 23:59:59 so records from anywhere on the final day still
			// fall inside the between range.
			LocalDateTime dtFinalLDT = DateUtils.convertLocalDateToLocalDateTime(dtFinal, 23, 59, 59);
			if (SituacaoPlanoCargaItem.VEICULO_RECEBIDO.equals(situacao)) {
				hql.append(" and pciv.dtPesagemBruto between ? and ? ");
				param.add(dtInicialLDT);
				param.add(dtFinalLDT);
			} else if (SituacaoPlanoCargaItem.EM_DESCARGA.equals(situacao)) {
				hql.append(" and pciv.dtPesagemEscorrido between ? and ? ");
				param.add(dtInicialLDT);
				param.add(dtFinalLDT);
			} else if (SituacaoPlanoCargaItem.FINALIZADO.equals(situacao)) {
				hql.append(" and pciv.dtLiberacaoCaminhao between ? and ? ");
				param.add(dtInicialLDT);
				param.add(dtFinalLDT);
			}
		}
		// Newest vehicle records come first.
		hql.append(" order by pciv.idPlanoCargaItemVeiculo desc ");

		List<PlanoCargaItemVeiculo> result = dao.query(hql.toString(), param.toArray());
		for (PlanoCargaItemVeiculo planoCargaItemVeiculo : result) {
			initialize(planoCargaItemVeiculo);
		}

		return result;
	}

	public void delete(PlanoCargaItemVeiculo planoCargaItemVeiculo) {
		dao.delete(planoCargaItemVeiculo);
	}

	/**
	 * Counts vehicle rows with the same invoice number for the same supplier person code and
	 * returns true only when the count is zero. For example, a supplier that already holds that
	 * number gives a count of 1 and false. The bean must have an item with a supplier set.
	 */
	public boolean isNrNotaFiscalValida(PlanoCargaItemVeiculo bean) {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select count(pciv) ");
		hql.append(" from PlanoCargaItemVeiculo as pciv ");
		hql.append(" inner join pciv.planoCargaItem as item ");
		hql.append(" inner join item.pessoaFornecedor as forn ");
		hql.append(" where pciv.nrNotaFiscal = ? ");
		params.add(bean.getNrNotaFiscal());
		hql.append(" and forn.cdPessoa = ? ");
		params.add(bean.getPlanoCargaItem().getPessoaFornecedor().getCdPessoa());
		Long result = (Long) dao.uniqueResult(hql.toString(), params.toArray());
		return result == 0;
	}
}

/*
 * Reads and writes chemical quality inspections of supplier invoices (NotaFornecedor) through the
 * injected DaoManager, building HQL with HQLBuilder so that bound values become named parameters.
 * Two queries list an invoice's stock entries and the quantities already inspected per entry,
 * keyed by the same idEstoqueItemNotaFornecedor alias so the rows can be matched up. Two private
 * count queries together decide whether the invoice's inspection can be closed. Whenever a full
 * inspection is returned, it goes through one shared private method that calls dao.initialize on
 * its whole association tree.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.enums.TipoInspecaoQualidadeQuimico;
import com.belrifen.antara.industrial.ordemproducao.domain.InspecaoQualidadeQuimico;
import com.belrifen.antara.industrial.ordemproducao.domain.InspecaoQualidadeQuimicoItem;
import com.belrifen.antara.industrial.ordemproducao.domain.InspecaoQualidadeQuimicoTeste;
import com.belrifen.antara.industrial.ordemproducao.domain.OpTesteFisicoAfericao;
import com.belrifen.antara.industrial.ordemproducao.domain.OpTesteFisicoAfericaoVariavel;
import com.belrifen.antara.industrial.ordemproducao.service.InspecaoQualidadeQuimicoDTO;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorQueryView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.domain.PesquisaNotaFiscalItem;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.hibernate.HQLUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;

@AntaraRepository
public class InspecaoQualidadeQuimicoDAO {

	@Resource
	private DaoManager dao;

	/**
	 * Returns one row per stock entry of the invoice whose stock operation has dmMovimento 'E' and
	 * status 'B' and whose product category is 'Q'. Each column alias names a property of
	 * InspecaoQualidadeQuimicoDTO. Rows are sorted by invoice item and then by stock entry, so
	 * their order is stable across calls.
	 */
	public List<InspecaoQualidadeQuimicoDTO> pesquisaEstoqueNotaFornecedor(NotaFornecedor notaFornecedor) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select");
		hql.append(" einf.idEstoqueItemNotaFornecedor as idEstoqueItemNotaFornecedor ");
		hql.append(", einf.qtEstoque as qtPrincipalEstoque ");
		hql.append(", einf.qtEstoqueGerencial as qtGerencialEstoque ");

		hql.append("from EstoqueItemNotaFornecedor einf ");
		hql.append("inner join einf.operacaoEstoque opes ");
		hql.append("inner join einf.produto prod ");
		hql.append("inner join einf.itemNotaFornecedor itnf ");
		hql.append("inner join itnf.notaFornecedor nofo ");
		// Passing the value with the clause binds it to :idNotaFornecedor, and toNamedParameters
		// returns that binding. A null notaFornecedor fails here with a NullPointerException.
		hql.append("where nofo.idNotaFornecedor = :idNotaFornecedor ", notaFornecedor.getIdNotaFornecedor());
		hql.append("and opes.dmMovimento = 'E' ");
		hql.append("and opes.dmStatusMovimentoEstoque = 'B' ");
		hql.append("and prod.dmCategoriaProduto = 'Q' ");
		hql.append("order by itnf.idItemNotaFornecedor ");
		hql.append(", einf.idEstoqueItemNotaFornecedor ");
		return dao.namedQuery(InspecaoQualidadeQuimicoDTO.class, hql.toString(), hql.toNamedParameters());
	}

	/**
	 * Sums the principal and managerial quantities of every item of the invoice's type 'I'
	 * inspections, with one row per stock entry. An entry that was never inspected has no row at
	 * all, so a caller merging this with pesquisaEstoqueNotaFornecedor must treat a missing id as
	 * zero inspected.
	 */
	public List<InspecaoQualidadeQuimicoDTO> pesquisaInspecoesFeitaNaNota(NotaFornecedor notaFornecedor) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select einf.idEstoqueItemNotaFornecedor as idEstoqueItemNotaFornecedor ");
		hql.append(", sum( iqqi.qtPrincipal ) as qtPrincipalInspecionado ");
		hql.append(", sum( iqqi.qtGerencial ) as qtGerencialInspecionado ");

		hql.append("from InspecaoQualidadeQuimicoItem iqqi ");
		hql.append("inner join iqqi.estoqueItemNotaFornecedor einf ");
		hql.append("inner join iqqi.inspecaoQualidadeQuimico iqq ");
		hql.append("inner join iqq.notaFornecedor nofo ");
		hql.append("where nofo.idNotaFornecedor = :idNotaFornecedor ", notaFornecedor.getIdNotaFornecedor());
		hql.append("and iqq.tipo = 'I' ");
		hql.append("group by einf.idEstoqueItemNotaFornecedor  ");
		return dao.namedQuery(InspecaoQualidadeQuimicoDTO.class, hql.toString(), hql.toNamedParameters());
	}

	/**
	 * Returns the same instance it was given, after dao.save.
	 */
	public InspecaoQualidadeQuimico save(InspecaoQualidadeQuimico bean) {
		dao.save(bean);
		return bean;
	}

	/**
	 * Loads the inspection by id and initializes its full graph, so the items, tests and
	 * measurements can be read from the returned object.
	 */
	public InspecaoQualidadeQuimico carregarInspecao(Integer idInspecaoQualidadeQuimico) {
		InspecaoQualidadeQuimico inspecaoQualidadeQuimico = dao.load(InspecaoQualidadeQuimico.class, idInspecaoQualidadeQuimico);
		initializaeInspecaoQualidadeQuimico(inspecaoQualidadeQuimico);
		return inspecaoQualidadeQuimico;
	}

	/**
	 * Every getter chain here is dereferenced without a null check. The inspection must therefore
	 * have a NotaFornecedor and a responsavel, and each item must have a produto and both a
	 * destination and an origin stock location, or a NullPointerException follows.
	 */
	private void initializaeInspecaoQualidadeQuimico(InspecaoQualidadeQuimico inspecaoQualidadeQuimico) {
		dao.initialize(inspecaoQualidadeQuimico.getEmpresa());
		dao.initialize(inspecaoQualidadeQuimico.getNotaFornecedor());
		dao.initialize(inspecaoQualidadeQuimico.getNotaFornecedor().getEmitente());
		dao.initialize(inspecaoQualidadeQuimico.getResponsavel().toFormattedString());

		List<InspecaoQualidadeQuimicoItem> itens = inspecaoQualidadeQuimico.getItens();
		dao.initialize(itens);

		for (InspecaoQualidadeQuimicoItem inspecaoQualidadeQuimicoItem : itens) {
			dao.initialize(inspecaoQualidadeQuimicoItem);
			dao.initialize(inspecaoQualidadeQuimicoItem.getChemicalBatch());
			dao.initialize(inspecaoQualidadeQuimicoItem.getProduto());
			dao.initialize(inspecaoQualidadeQuimicoItem.getProduto().getUnidadeMedida());
			dao.initialize(inspecaoQualidadeQuimicoItem.getProduto().getUnidadeMedidaGerencial());
			dao.initialize(inspecaoQualidadeQuimicoItem.getGrupoTeste());
			dao.initialize(inspecaoQualidadeQuimicoItem.getEstoqueItemNotaFornecedor());
			dao.initialize(inspecaoQualidadeQuimicoItem.getOperacaoEstoqueEntrada());
			dao.initialize(inspecaoQualidadeQuimicoItem.getLocalizacaoEstoqueDestino());
			dao.initialize(inspecaoQualidadeQuimicoItem.getLocalizacaoEstoqueDestino().getDefaultChemicalBatch());
			dao.initialize(inspecaoQualidadeQuimicoItem.getOperacaoEstoqueSaida());
			dao.initialize(inspecaoQualidadeQuimicoItem.getLocalizacaoEstoqueOrigem());
			dao.initialize(inspecaoQualidadeQuimicoItem.getLocalizacaoEstoqueOrigem().getDefaultChemicalBatch());
			dao.initialize(inspecaoQualidadeQuimicoItem.getTestesFisicos());

			// Goes down from each physical test to its measurements (afericoes) and their
			// variables. Those two collections are never passed to initialize themselves; they are
			// reached only by iterating them.
			for (InspecaoQualidadeQuimicoTeste inspecaoQualidadeQuimicoTeste : inspecaoQualidadeQuimicoItem.getTestesFisicos()) {
				dao.initialize(inspecaoQualidadeQuimicoTeste);
				dao.initialize(inspecaoQualidadeQuimicoTeste.getTesteFisico());
				for (OpTesteFisicoAfericao afericao : inspecaoQualidadeQuimicoTeste.getAfericoes()) {
					dao.initialize(afericao);
					for (OpTesteFisicoAfericaoVariavel variavel : afericao.getVariaveis()) {
						dao.initialize(variavel);
					}
				}
			}
		}
	}

	public void delete(InspecaoQualidadeQuimico bean) {
		dao.delete(bean);
	}

	/**
	 * Overwrites the tipo of the caller's example with INSPECAO_QUIMICO, which changes the
	 * caller's object, so only that type can match. Each result then has its invoice, issuer and
	 * responsavel initialized for display.
	 */
	public List<InspecaoQualidadeQuimico> queryByExample(InspecaoQualidadeQuimico bean) {
		bean.setTipo(TipoInspecaoQualidadeQuimico.INSPECAO_QUIMICO);
		List<InspecaoQualidadeQuimico> queryByExample = dao.queryByExample(InspecaoQualidadeQuimico.class, bean);
		for (InspecaoQualidadeQuimico inspecaoQualidadeQuimico : queryByExample) {
			dao.initialize(inspecaoQualidadeQuimico.getNotaFornecedor());
			dao.initialize(inspecaoQualidadeQuimico.getNotaFornecedor().getEmitente());
			dao.initialize(inspecaoQualidadeQuimico.getResponsavel());
		}
		return queryByExample;
	}

	/**
	 * Leaves dtInspecao out of the example match and filters it instead with a between
	 * restriction, which includes both bounds. The tipo is forced as in queryByExample, and the
	 * same three associations are initialized.
	 */
	public List<InspecaoQualidadeQuimico> queryByExampleWithDateFilter(InspecaoQualidadeQuimico example, LocalDate dtInicial, LocalDate dtFinal) {
		example.setTipo(TipoInspecaoQualidadeQuimico.INSPECAO_QUIMICO);
		List<InspecaoQualidadeQuimico> result = dao.queryByExample(InspecaoQualidadeQuimico.class, example, new String[] { "dtInspecao" },
				Restrictions.between("dtInspecao", dtInicial, dtFinal));
		for (InspecaoQualidadeQuimico bean : result) {
			dao.initialize(bean.getNotaFornecedor());
			dao.initialize(bean.getNotaFornecedor().getEmitente());
			dao.initialize(bean.getResponsavel());
		}
		return result;
	}

	/**
	 * Returns the first type 'I' inspection found for the invoice, with its full graph
	 * initialized, or null when there is none. The query has no order by, so if several
	 * inspections match, which one comes first is not defined.
	 */
	public InspecaoQualidadeQuimico buscaInspecaoQualidadeQuimicoPelaNotaFornecedor(NotaFornecedor notaFornecedor) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select iqq ");

		hql.append("from InspecaoQualidadeQuimico iqq ");
		hql.append("inner join iqq.notaFornecedor nofo ");
		hql.append("where nofo.idNotaFornecedor = :idNotaFornecedor ", notaFornecedor.getIdNotaFornecedor());
		hql.append("and iqq.tipo = 'I' ");
		List<InspecaoQualidadeQuimico> result = dao.namedQuery(hql.toString(), hql.toNamedParameters());
		if (CollectionsUtil.isNotEmpty(result)) {
			InspecaoQualidadeQuimico inspecaoQualidadeQuimico = result.get(0);
			initializaeInspecaoQualidadeQuimico(inspecaoQualidadeQuimico);
			return inspecaoQualidadeQuimico;
		}
		return null;
	}

	/**
	 * Counts the invoice's stock entries that have no inspection item in any inspection, and
	 * returns true when that count is zero. Unlike pesquisaEstoqueNotaFornecedor, this query does
	 * not filter on movement, status or product category.
	 */
	private boolean todosOsItensDaNotaInspecionados(InspecaoQualidadeQuimico bean) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select count(einf) ");

		hql.append("from EstoqueItemNotaFornecedor einf ");
		hql.append("inner join einf.itemNotaFornecedor itnf ");
		hql.append("inner join itnf.notaFornecedor nofo ");
		hql.append("where 1=1 ");
		hql.append("and nofo.idNotaFornecedor = :idNotaFornecedor ", bean.getNotaFornecedor().getIdNotaFornecedor());

		hql.append("and not exists( from InspecaoQualidadeQuimicoItem iqqi ");
		hql.append("\twhere iqqi.estoqueItemNotaFornecedor.idEstoqueItemNotaFornecedor = einf.idEstoqueItemNotaFornecedor ");
		hql.append(" ) ");
		Number nrDeItensSemInspecao = dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		return nrDeItensSemInspecao.longValue() == 0;
	}

	/**
	 * Counts the stock entries whose qtEstoque is still above the qtPrincipal summed over items
	 * with situacao 'A', 'R' or 'AS' in this invoice's type 'I' inspections. Coalesce turns "no
	 * such items" into 0.0, so an entry with positive stock and no items is counted. Example:
	 * qtEstoque 10 with items of 4 'A' and 3 'R' gives 7, so the entry is counted and the method
	 * returns false. Adding 3 'AS' brings the sum to 10, which is not greater, so the entry is no
	 * longer counted. Items with any other situacao never reduce the balance.
	 */
	private boolean todosItensInspecionadosPorCompleto(InspecaoQualidadeQuimico bean) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select count(einf) ");

		hql.append("from EstoqueItemNotaFornecedor einf ");
		hql.append("inner join einf.itemNotaFornecedor itnf ");
		hql.append("inner join itnf.notaFornecedor nofo ");
		hql.append("where 1=1 ");
		hql.append("and nofo.idNotaFornecedor = :idNotaFornecedor ", bean.getNotaFornecedor().getIdNotaFornecedor());
		hql.append(
				"and (einf.qtEstoque > coalesce((select sum(iqqi.qtPrincipal)  ");
		hql.append("\t\tfrom InspecaoQualidadeQuimicoItem iqqi ");
		hql.append("\t\tinner join iqqi.inspecaoQualidadeQuimico iqq ");
		hql.append("\t\twhere iqq.notaFornecedor.idNotaFornecedor = nofo.idNotaFornecedor ");
		hql.append("\t\tand iqqi.estoqueItemNotaFornecedor.idEstoqueItemNotaFornecedor = einf.idEstoqueItemNotaFornecedor ");
		hql.append("\t\tand iqqi.situacao in ('A', 'R', 'AS') ");
		hql.append("\t\tand iqq.tipo = 'I' ");
		hql.append("\t\t),0.0)) ");
		Number nrItensComSaldoAInspecionar = dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		return nrItensComSaldoAInspecionar.longValue() == 0;
	}

	/**
	 * True only when every stock entry has at least one item and every entry's stock is covered by
	 * the quantities inspected. Because && short-circuits, the second query runs only when the
	 * first condition holds.
	 */
	public boolean deveEncerrarInspecao(InspecaoQualidadeQuimico bean) {
		return todosOsItensDaNotaInspecionados(bean) && todosItensInspecionadosPorCompleto(bean);
	}

	public void deleteInspecaoQualidadeQuimicoItem(InspecaoQualidadeQuimicoItem selection) {
		dao.delete(selection);
	}

	/**
	 * Lists the invoices that can be picked for chemical inspection. The query uses a plain
	 * StringBuffer and a parameter map, which HQLUtil.hugeInHQL appends to at the end.
	 */
	public List<NotaFornecedorQueryView> pesquisaNotasFornecedores(PesquisaNotaFiscalItem filter) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select nofo.idNotaFornecedor as idNotaFornecedor ");
		hql.append(", empr.nmFantasia as nmEmpresa ");
		hql.append(", nofo.nrNotaFiscalFornecedor as nrNotaFiscalFornecedor ");
		hql.append(", nofo.nrSerieFornecedor as nrSerieFornecedor ");
		hql.append(", emit.nmFantasia as nmEmitente ");
		hql.append(", nofo.dtRecebimento as dtRecebimento ");
		hql.append(", idxs.vlNota as vlNota ");

		hql.append("from NotaFornecedor as nofo ");
		hql.append("inner join nofo.empresa as empr ");
		hql.append("inner join nofo.tipoNota as tino ");
		hql.append("inner join nofo.emitente as emit ");
		// These joins are inner, so an invoice without an index row, indexer parameter or economic
		// index is left out even when no index filter is given. The especie join is a left join,
		// so an invoice without an especie still appears unless modelosDocumentos is filtered.
		hql.append("inner join nofo.notasFornecedoresIdx as idxs ");
		hql.append("inner join idxs.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico inec ");
		hql.append("left  join nofo.especieNotaFiscal as espe ");

		hql.append("where 1=1 ");
		hql.append(" and nofo.dmSituacao <> '9' ");
		// An invoice qualifies when its situacao is not '9', at least one of its stock entries has
		// a chemicalBatch, and it either has no inspection of any type or has a type 'I'
		// inspection with statusInspecao 'A'.
		hql.append(" and exists( from EstoqueItemNotaFornecedor esto inner join esto.itemNotaFornecedor itnf  ");
		hql.append("\twhere  itnf.notaFornecedor.idNotaFornecedor = nofo.idNotaFornecedor and esto.chemicalBatch is not null) ");
		hql.append(" and ( not exists( from InspecaoQualidadeQuimico iqq where iqq.notaFornecedor.idNotaFornecedor = nofo.idNotaFornecedor )  ");
		hql.append(" or exists( from InspecaoQualidadeQuimico iqq where iqq.notaFornecedor.idNotaFornecedor = nofo.idNotaFornecedor and iqq.statusInspecao = 'A' and iqq.tipo = 'I' )) ");

		// Each optional filter adds its clause and its parameter only when it is set; an unset
		// filter leaves the query unchanged.
		if (filter.getIndiceEconomico() != null) {
			hql.append("and inec.idIndiceEconomico = :idIndiceEconomico ");
			parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		}

		// The emission-date range applies only when both bounds are given; a single bound on its
		// own is ignored.
		if (filter.getDtEmissaoInicial() != null && filter.getDtEmissaoFinal() != null) {
			hql.append(" and nofo.dtEmissao between :dtInicial and :dtFinal ");
			parameters.put("dtInicial", filter.getDtEmissaoInicial());
			parameters.put("dtFinal", filter.getDtEmissaoFinal());
		}

		if (StringUtils.isNotBlank(filter.getNrNotaFiscal())) {
			hql.append(" and nofo.nrNotaFiscalFornecedor = :nrNotaFiscal ");
			parameters.put("nrNotaFiscal", filter.getNrNotaFiscal());
		}

		if (StringUtils.isNotBlank(filter.getNrSerieNotaFiscal())) {
			hql.append(" and nofo.nrSerieFornecedor = :nrSerieFornecedor ");
			parameters.put("nrSerieFornecedor", filter.getNrSerieNotaFiscal());
		}

		if (StringUtils.isNotBlank(filter.getDmNotaLiberada())) {
			hql.append(" and nofo.dmNotaLiberada = :dmNotaLiberada ");
			parameters.put("dmNotaLiberada", filter.getDmNotaLiberada());
		}

		if (StringUtils.isNotBlank(filter.getDmSituacaoFornecedor())) {
			hql.append(" and nofo.dmSituacao = :dmSituacao ");
			parameters.put("dmSituacao", filter.getDmSituacaoFornecedor());
		}

		if (filter.getEmpresa() != null) {
			hql.append(" and nofo.empresa.cdEmpresa = :cdEmpresa ");
			parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		}

		if (filter.getPessoaFornecedor() != null) {
			hql.append(" and emit.cdPessoa = :cdFornecedor ");
			parameters.put("cdFornecedor", filter.getPessoaFornecedor().getCdPessoa());
		}

		if (StringUtils.isNotBlank(filter.getDmRateio())) {
			hql.append(" and tino.dmRateio = :dmRateio ");
			parameters.put("dmRateio", filter.getDmRateio());
		}

		// This filter uses isNotEmpty, while the others use isNotBlank, so a dmImprime made only
		// of whitespace still adds the filter.
		if (StringUtils.isNotEmpty(filter.getDmImprime())) {
			hql.append(" and tino.dmImprime = :dmImprime ");
			parameters.put("dmImprime", filter.getDmImprime());
		}

		if (CollectionsUtil.isNotEmpty(filter.getModelosDocumentos())) {
			HQLUtil.hugeInHQL(filter.getModelosDocumentos(), "espe.modeloDocumento", hql, parameters);
		}

		// The most recently received invoices come first; invoices received on the same date are
		// then ordered by invoice number.
		hql.append(" order by nofo.dtRecebimento DESC, nofo.nrNotaFiscalFornecedor ");

		return dao.namedQuery(NotaFornecedorQueryView.class, hql.toString(), parameters);
	}

}

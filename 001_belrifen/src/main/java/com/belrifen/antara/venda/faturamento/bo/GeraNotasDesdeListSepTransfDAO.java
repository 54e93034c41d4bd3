/*
 * Reads, writes and deletes the records that tie lists of separation/transfer items to the
 * customer and supplier notes generated from them. `query` and `load` use HQL through the injected
 * `DaoManager`, then call `dao.initialize` on the associations callers go on to read, so the graph
 * is populated before the result is returned. `getLastRegister` finds the highest id for a company
 * and hands it to `load`. As a result it returns the same populated graph as `load`.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.comprascouro.domain.ListaSeparacaoTransferenciaItem;
import com.belrifen.antara.materiais.estoque.batch.BatchInitializerFactory;
import com.belrifen.antara.materiais.recebimento.domain.NotaEntradaSaidaListSepTransferencia;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraRepository
public class GeraNotasDesdeListSepTransfDAO {

	@Resource private DaoManager dao;

	public void save(NotaEntradaSaidaListSepTransferencia bean) {
		dao.save(bean);
	}

	/**
	 * The period and company filters are always applied, so `bean` must carry an empresa. Species
	 * and payment condition are added only when set: a bean with a species but no condition adds
	 * only the species clause. `between` includes both end dates.
	 */
	public List<NotaEntradaSaidaListSepTransferencia> query(NotaEntradaSaidaListSepTransferencia bean,
			LocalDate dtInicial, LocalDate dtFinal) {
		StringBuilder hql = new StringBuilder();
		HashMap<String, Object> params = new HashMap<String, Object>();
		hql.append("select nesl from NotaEntradaSaidaListSepTransferencia nesl ");
		hql.append(" inner join nesl.empresa empr ");
		hql.append("where nesl.dtRegistro between :dtInicial and :dtFinal ");
		params.put("dtInicial", dtInicial);
		params.put("dtFinal", dtFinal);
		hql.append(" and empr.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", bean.getEmpresa().getCdEmpresa());
		if (bean.getEspecieNotaFiscal() != null) {
			hql.append("and nesl.especieNotaFiscal.cdEspecieNotaFiscal = :cdEspecieNota ");
			params.put("cdEspecieNota", bean.getEspecieNotaFiscal().getCdEspecieNotaFiscal());
		}
		if (bean.getCondicaoPagamento() != null) {
			hql.append("and nesl.condicaoPagamento.idCondicaoPagamento = :idCondicaoPagamento ");
			params.put("idCondicaoPagamento", bean.getCondicaoPagamento().getIdCondicaoPagamento());
		}
		List<NotaEntradaSaidaListSepTransferencia> result = dao.namedQuery(hql.toString(), params);

		// For each result, the notes, the customer and each item's parent list are initialized,
		// but not the deeper associations that `load` covers.
		for (NotaEntradaSaidaListSepTransferencia notaEntSaiLisSepTransf : result) {
			dao.initialize(notaEntSaiLisSepTransf.getNotaCliente());
			dao.initialize(notaEntSaiLisSepTransf.getNotaFornecedor());
			dao.initialize(notaEntSaiLisSepTransf.getCliente());
			for (ListaSeparacaoTransferenciaItem listaSepTransfItem : notaEntSaiLisSepTransf.getListaSepItens()) {
				dao.initialize(listaSepTransfItem.getListaSeparacaoTransferencia());
			}
		}
		return result;
	}

	/**
	 * Assumes the id exists and that a payment condition is present, since its installments are
	 * read without a null check.
	 */
	public NotaEntradaSaidaListSepTransferencia load(Integer idNotaEntradaSaidaListSepTransferencia) {
		NotaEntradaSaidaListSepTransferencia bean =
			dao.load(NotaEntradaSaidaListSepTransferencia.class, idNotaEntradaSaidaListSepTransferencia);

		dao.initialize(bean.getCliente());
		dao.initialize(bean.getFornecedor());

		dao.initialize(bean.getNaturezaOperacaoCliente());
		dao.initialize(bean.getNaturezaOperacaoFornecedor());
		dao.initialize(bean.getCondicaoPagamento());
		dao.initialize(bean.getCondicaoPagamento().getParcelasCondicoesPagtos());
		dao.initialize(bean.getEspecieNotaFiscal());

		dao.initialize(bean.getEventoFinanceiroCliente());
		dao.initialize(bean.getEventoFinanceiroFornecedor());


		dao.initialize(bean.getItemNaturezaCliente());

		// Each item nature is optional. Its stock operation and that operation's origin and
		// destination locations are initialized only when the level above is non-null. The
		// supplier and third-party blocks below follow the same pattern.
		if (bean.getItemNaturezaCliente() != null) {
			dao.initialize(bean.getItemNaturezaCliente().getOperacaoEstoque());
			if (bean.getItemNaturezaCliente().getOperacaoEstoque() != null) {
				dao.initialize(bean.getItemNaturezaCliente().getOperacaoEstoque().getLocalizacaoOrigem());
				dao.initialize(bean.getItemNaturezaCliente().getOperacaoEstoque().getLocalizacaoDestino());
			}

		}

		dao.initialize(bean.getItemNaturezaFornecedor());

		if (bean.getItemNaturezaFornecedor() != null) {
			dao.initialize(bean.getItemNaturezaFornecedor().getOperacaoEstoque());
			if (bean.getItemNaturezaFornecedor().getOperacaoEstoque() != null) {
				dao.initialize(bean.getItemNaturezaFornecedor().getOperacaoEstoque().getLocalizacaoOrigem());
				dao.initialize(bean.getItemNaturezaFornecedor().getOperacaoEstoque().getLocalizacaoDestino());
			}

		}

		dao.initialize(bean.getItemNaturezaFornecedorTerceiro());

		if (bean.getItemNaturezaFornecedorTerceiro() != null) {
			dao.initialize(bean.getItemNaturezaFornecedorTerceiro().getOperacaoEstoque());
			if (bean.getItemNaturezaFornecedorTerceiro().getOperacaoEstoque() != null) {
				dao.initialize(bean.getItemNaturezaFornecedorTerceiro().getOperacaoEstoque().getLocalizacaoOrigem());
				dao.initialize(bean.getItemNaturezaFornecedorTerceiro().getOperacaoEstoque().getLocalizacaoDestino());
			}
		}
		dao.initialize(bean.getTipoFrete());
		dao.initialize(bean.getTipoNota());
		dao.initialize(bean.getListaSepItens());
		// Items are walked after the collection itself is initialized so that each element can
		// have its own associations populated.
		for (ListaSeparacaoTransferenciaItem item : bean.getListaSepItens()) {
			initializeItem(item);
		}

		if (bean.getNotaCliente() != null) {
			dao.initialize(bean.getNotaCliente().getPessoa());
			dao.initialize(bean.getNotaCliente().getSerieNotaFiscal());
		}
		if (bean.getNotaFornecedor() != null) {
			dao.initialize(bean.getNotaFornecedor().getEmitente());
		}

		return bean;
	}

	/**
	 * Assumes every item has a parent list; only the production order inside it is optional.
	 */
	private void initializeItem(ListaSeparacaoTransferenciaItem item) {
		dao.initialize(item.getUnidadeMedida());
		dao.initialize(item.getUnidadeMedidaGer());
		dao.initialize(item.getProduto());

		if (item.getBatch() != null) {
			// The initializer is chosen from the batch instance, so each batch type populates its
			// own associations.
			BatchInitializerFactory.getInitializer(item.getBatch()).initialize(item.getBatch());
		}
		dao.initialize(item.getListaSeparacaoTransferencia());
		if (item.getListaSeparacaoTransferencia().getOrdemProducao() != null) {
			dao.initialize(item.getListaSeparacaoTransferencia().getOrdemProducao().getEmpresa());
			dao.initialize(item.getListaSeparacaoTransferencia().getOrdemProducao().getLetraAno());
			dao.initialize(item.getListaSeparacaoTransferencia().getOrdemProducao().getTipoOrdemProducao());
		}
	}

	/**
	 * Returns null when the company has no records; otherwise it returns the fully loaded record
	 * with the largest id. The tabs and spaces in the HQL are only whitespace and do not change
	 * the query.
	 */
	public NotaEntradaSaidaListSepTransferencia getLastRegister(Empresa empresa) {

		StringBuilder hql = new StringBuilder();
		hql.append("select nesl.idNotaEntradaSaidaListSepTransferencia from NotaEntradaSaidaListSepTransferencia nesl ");
		hql.append(" where nesl.idNotaEntradaSaidaListSepTransferencia =  \t   ");
		hql.append("\t\t\t\t\t\t\t\t\t\t\t\t( select max(nesl2.idNotaEntradaSaidaListSepTransferencia) ");
		hql.append("\t\t\t\t\t\t\t\t\t\t\t\tfrom NotaEntradaSaidaListSepTransferencia nesl2 \t\t   ");
		hql.append("\t\t\t\t\t\t\t\t\t\t\t\tinner join nesl2.empresa empr                               ");
		hql.append("\t\t\t\t\t\t\t\t\t\t\t\twhere empr.cdEmpresa = ?\t\t\t\t\t\t\t\t)  ");

		Integer idNotaEntradaSaidaListSepTransferencia = (Integer) dao.uniqueResult(hql.toString(), empresa.getCdEmpresa());

		if (idNotaEntradaSaidaListSepTransferencia == null) {
			return null;
		}

		return load(idNotaEntradaSaidaListSepTransferencia);
	}

	public void delete(NotaEntradaSaidaListSepTransferencia bean) {
		dao.delete(bean);
	}

	/**
	 * `uniqueResult` expects at most one link record per customer note. The returned record is not
	 * passed through `load`'s initialization.
	 */
	public NotaEntradaSaidaListSepTransferencia getNotaEntradaSaidaListSep(NotaCliente notaCliente) {

		StringBuilder hql = new StringBuilder();
		hql.append("select nesl from NotaEntradaSaidaListSepTransferencia nesl ");
		hql.append("inner join nesl.notaCliente nocl ");
		hql.append("where nocl.idNotaCliente = ? ");

		return (NotaEntradaSaidaListSepTransferencia) dao.uniqueResult(hql.toString(), notaCliente.getIdNotaCliente());
	}
}

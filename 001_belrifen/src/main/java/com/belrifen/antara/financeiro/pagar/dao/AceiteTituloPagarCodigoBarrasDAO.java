/*
 * Data access for accepting barcodes on payable installments. queryParcelasSemAceite builds an HQL
 * query with positional parameters that lists open installments with no barcode, along with
 * supplier, payment mode, financial event and payment-condition data. loadParcela reloads the
 * installment named by a returned row, and updateParcela saves it after changes.
 */
package com.belrifen.antara.financeiro.pagar.dao;

import com.belrifen.antara.financeiro.pagar.domain.AceiteTituloPagarCodigoBarrasFilter;
import com.belrifen.antara.financeiro.pagar.domain.AceiteTituloPagarCodigoBarrasItemView;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class AceiteTituloPagarCodigoBarrasDAO {

	@Resource
	private DaoManager dao;

	public List<AceiteTituloPagarCodigoBarrasItemView> queryParcelasSemAceite(
			AceiteTituloPagarCodigoBarrasFilter filter) {

		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();

		hql.append("select  ");
		hql.append("  tipp.id as idTituloParcelaPagar ");
		hql.append(", forn.cdPessoa || ' - ' || forn.nmFantasia as fornecedor ");
		hql.append(", tipa.nrTituloFornecedor as nrTituloFornecedor ");
		hql.append(", tipp.nrParcela as nrParcela ");
		hql.append(", tipp.vlTitulo as valor ");
		hql.append(", tipa.dtEmissao as dtEmissao ");
		hql.append(", tipp.dtVencimento as dtVencimento ");
		hql.append(", mopa.cdModalidadePagamento as cdModalidadePagamento ");
		hql.append(", mopa.nmModalidadePagamento as nmModalidadePagamento ");
		hql.append(", evfi.cdEventoFinanceiro as cdEventoFinanceiro ");
		hql.append(", evfi.nmEventoFinanceiro as nmEventoFinanceiro ");
		// The correlated subquery collects "id - name" strings for the payment conditions of the
		// title's supplier notes. max reduces several notes to one value, and the result is null
		// when there is none.
		hql.append(", (select max(concat(str(copa.idCondicaoPagamento), ' - ' ");
		hql.append(", copa.nmCondicaoPagamento)) ");
		hql.append("   from TituloPagar tp inner join tp.titulosNotasFornecedores tnf ");
		hql.append("   inner join tnf.notaFornecedor nf inner join nf.condicaoPagamento copa ");
		hql.append("   where tp = tipa) as condicaoPagamento ");
		hql.append("from ");
		hql.append("TituloParcelaPagar tipp ");
		hql.append("inner join tipp.tituloPagar tipa ");
		hql.append("inner join tipa.fornecedor forn ");
		hql.append("left join tipp.modalidadePagamento mopa ");
		// The inner join drops installments with no supplier movement and yields one row per
		// matching credit movement, so one installment can appear in more than one row.
		hql.append("inner join tipp.movimentosFornecedores mofo ");
		hql.append("left join mofo.eventoFinanceiro evfi ");
		// Parameters are appended in the same order as each "?" is added, which keeps the
		// positional bindings aligned; here the company code is bound against empresa.id.
		hql.append("where tipa.empresa.id = ? ");
		params.add(filter.getEmpresa().getCdEmpresa());
		hql.append("and tipp.dmSituacao = '0' ");
		hql.append("and tipp.txBarra is null ");
		hql.append("and tipa.dmNotaLiberada = 'S' ");
		hql.append("and mofo.dmLancamentoEstornado = 'N' ");
		hql.append("and mofo.dmDebitoCredito = 'C' ");

		// The value filter applies only to a positive amount, so null or 0 lists installments of
		// any value.
		if (filter.getValor() != null && filter.getValor() > 0d) {
			hql.append("and tipp.vlTitulo = ? ");
			params.add(filter.getValor());
		}

		if (filter.getTituloParcelaPagar() != null) {
			hql.append(" and tipp.idTituloParcelaPagar = ? ");
			params.add(filter.getTituloParcelaPagar().getIdTituloParcelaPagar());
		}

		// The due-date range applies only when both bounds are set; a single bound is ignored.
		if (filter.getDtVencimentoInicial() != null
				&& filter.getDtVencimentoFinal() != null) {
			hql.append(" and tipp.dtVencimento between ? and ? ");
			params.add(filter.getDtVencimentoInicial());
			params.add(filter.getDtVencimentoFinal());
		}

		hql.append(" order by forn.cdPessoa, tipa.nrTituloFornecedor, tipp.nrParcela ");

		List<AceiteTituloPagarCodigoBarrasItemView> result = dao.query(
				AceiteTituloPagarCodigoBarrasItemView.class, hql.toString(),
				params.toArray());

		return result;
	}

	public TituloParcelaPagar loadParcela(AceiteTituloPagarCodigoBarrasItemView item) {
		// Only the id from the view row is used, so the entity is read again from the persistence
		// layer.
		return dao.get(TituloParcelaPagar.class, item.getIdTituloParcelaPagar());
	}

	public void updateParcela(final TituloParcelaPagar item) {
		dao.save(item);
	}
}

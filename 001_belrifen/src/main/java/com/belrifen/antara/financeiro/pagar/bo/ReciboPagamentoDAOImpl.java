/*
 * Builds and runs the payment receipt query for one company, summing indexed installment values
 * per supplier title within a date range on a chosen date field. reportManager only delegates to
 * buscaTitulos. Each HQLBuilder.append that carries a value records it with its :name, and
 * toNamedParameters hands them all to namedQuery together with the text.
 */
package com.belrifen.antara.financeiro.pagar.bo;

import com.belrifen.antara.enums.EmissaoVencimento;
import com.belrifen.antara.financeiro.pagar.domain.ReciboPagamentoFilter;
import com.belrifen.antara.financeiro.pagar.domain.ReciboPagamentoView;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

@AntaraService
public class ReciboPagamentoDAOImpl extends HibernateDaoManager implements ReciboPagamentoDAO {

	@Override
	public List<ReciboPagamentoView> reportManager(ReciboPagamentoFilter bean) {
		return buscaTitulos(bean);
	}

	private List<ReciboPagamentoView> buscaTitulos(ReciboPagamentoFilter filt) {
		
		HQLBuilder hql = new HQLBuilder();
		hql.append("select forn.cdPessoa as cdFornecedor ");
		hql.append("      ,forn.nmRazaoSocial as nmFornecedor ");
		hql.append("      ,tipa.nrTituloFornecedor as nrTitulo ");
		hql.append("      ,tipa.nrSerieTituloFornecedor as nrSerie ");
		// A title is grouped across its installments, so the reported payment date is the latest
		// one and the values are totals. Two installments of 40 and 60 give vlTitulo 100.
		hql.append("      ,max(tppa.dtPagamento) as dtPagamento ");
		hql.append("      ,sum(iidx.vlTitulo) as vlTitulo ");
		hql.append("      ,sum(iidx.vlPago) as vlPago ");
		hql.append("from  TituloParcelaPagarIdx as iidx ");
		hql.append(       "inner join iidx.parametroIndexador as pain ");
		hql.append(       "inner join pain.indiceEconomico as inec ");
		
		hql.append(       "inner join iidx.tituloParcelaPagar as tppa ");
		hql.append(       "inner join tppa.tituloPagar as tipa ");
		hql.append(       "inner join tipa.fornecedor as forn ");
		// Left join on the title's index, so titles with no index of their own still appear.
		hql.append(       "left join tipa.indiceEconomico as inec2 ");
		hql.append(       "inner join tipa.empresa as empr ");
		
		// For a title with its own index, only indexed rows in that index pass; for a title
		// without one, any indexed row passes and the presentation-index clause below narrows it.
		hql.append("where (inec = inec2 or inec2 is null) ");
		
		hql.append(       "  and empr.cdEmpresa = :cdEmpresa ", filt.getEmpresa().getCdEmpresa());
				
		IndiceEconomico indiceFiltro = filt.getIndiceFiltro();
		if( indiceFiltro != null ) {
			IndiceEconomico indiceEmpresa = filt.getIndiceEmpresa();
			if( indiceFiltro.equals( indiceEmpresa ) ) {
				// Titles with no index of their own are in the company currency, so they are kept.
				hql.append(" and (inec2 is null or inec2.idIndiceEconomico = :idIndiceEconomico) ", indiceFiltro.getIdIndiceEconomico() );
			} else {
				hql.append(" and inec2.idIndiceEconomico = :idIndiceEconomico ", indiceFiltro.getIdIndiceEconomico() );
			}
		}
		hql.append(" and (inec.idIndiceEconomico = :idIndiceEconomicoApresentacao) ", filt.getIndiceApresentacao().getIdIndiceEconomico() );
		
		// EMISSAO filters on the title issue date and LIQUIDACAO on the installment payment date.
		// Any other value, null included, falls back to the due date.
		if( filt.getTipoData() == EmissaoVencimento.EMISSAO ) {
			hql.append(" and tipa.dtEmissao ");
		} else if ( filt.getTipoData() == EmissaoVencimento.LIQUIDACAO ) {
			hql.append(" and tppa.dtPagamento ");
		} else {
			hql.append(" and tppa.dtVencimento ");
		}
		
		hql.append(    " between :dtInicial ", filt.getDtInicial() );
		hql.append(	   "     and :dtFinal ", filt.getDtFinal() );
		
		// Without a supplier in the filter, every supplier of the company is listed.
		if(filt.getFornecedor() != null) {
		hql.append(" and forn.cdPessoa = :cdFornecedor ", filt.getFornecedor().getCdPessoa());
		}

		hql.append(" group by forn.cdPessoa, forn.nmRazaoSocial, tipa.nrTituloFornecedor, tipa.nrSerieTituloFornecedor ");

		hql.append(" order by forn.cdPessoa ");

		return namedQuery(ReciboPagamentoView.class, hql.toString(), hql.toNamedParameters() );
	}

}

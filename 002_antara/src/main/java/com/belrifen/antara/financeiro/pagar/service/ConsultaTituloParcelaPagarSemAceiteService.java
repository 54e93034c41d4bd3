/*
 * Manages acceptance of payable installments. One method records acceptance data on selected
 * installments and saves them. Two read-only HQL queries list installments that already have an
 * acceptance date and installments still without one. Both queries select the same columns into
 * TituloParcelaPagarSemAceiteView, apply the same optional filters, and order by title and due
 * date. A caller typically shows installments without acceptance, lets the user fill in dtAceite
 * and usuarioStamp on the chosen views, and passes them to setDataAceite.
 */
package com.belrifen.antara.financeiro.pagar.service;

import com.belrifen.antara.enums.QuebraRelParcelasTitulosEmum;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagarSemAceiteFilter;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagarSemAceiteView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class ConsultaTituloParcelaPagarSemAceiteService {
	
	@Resource
	private DaoManager dao;
	
	/**
	 * Each view must carry the id of an existing installment: the lookup by example takes the
	 * first result, and an empty result makes get(0) throw. An empty list does nothing. Each
	 * installment is saved on its own, so a failure partway leaves the earlier ones saved.
	 */
	public void setDataAceite(List<TituloParcelaPagarSemAceiteView> selecionados){
		for (TituloParcelaPagarSemAceiteView tituloParcelaPagarSemAceiteView : selecionados) {
			
			// Only the id is set on the example, so the lookup matches on that id.
			TituloParcelaPagar example = new TituloParcelaPagar();
			example.setIdTituloParcelaPagar(tituloParcelaPagarSemAceiteView.getIdTituloParcelaPagar());
			
			List<TituloParcelaPagar> result = dao.queryByExample(TituloParcelaPagar.class, example );
			
			TituloParcelaPagar persist = result.get(0);
			
			// Copies the acceptance date and user from the view and sets dmNotaDuplicata to 'D'.
			// That value also satisfies the dmNotaDuplicata condition in
			// getParcelasComAceiteNaoDefinido.
			persist.setDtAceite(tituloParcelaPagarSemAceiteView.getDtAceite());
			persist.setDmNotaDuplicata("D");
			persist.setUsuarioStamp(tituloParcelaPagarSemAceiteView.getUsuarioStamp());
			
			dao.save(persist);
			
		}
	}
	
	/**
	 * Lists installments that already have an acceptance date. The filter's quebra chooses whether
	 * they are ordered first by acceptance date or by the user who stamped them.
	 */
	public List<TituloParcelaPagarSemAceiteView> getParcelasDosTitulosComAceite(TituloParcelaPagarSemAceiteFilter filter){
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select " );
		hql.append(" parc.idTituloParcelaPagar as idTituloParcelaPagar, " );
		hql.append(" parc.vlTitulo as vlTitulo, ");
		hql.append(" parc.dtAceite as dtAceite, ");
		hql.append(" parc.dtEntrada as dtEntrada, ") ;
		hql.append(" titu.dtEmissao as dtEmissaoTitulo, " );
		hql.append(" parc.nrParcela as nrParcela, ");
		hql.append(" parc.dtVencimento as dtVencimento, ");
		hql.append(" titu.nrTituloFornecedor as nrTituloFornecedor, ");
		hql.append(" titu.nrSerieTituloFornecedor as nrSerieTituloFornecedor, ");
		hql.append(" ineco.nmSiglaIndiceEconomico as nmSiglaIndiceEconomico, ");
		hql.append(" modp.cdModalidadePagamento as cdModalidadePagamento, ");
		hql.append(" modp.nmModalidadePagamento as nmModalidadePagamento, ");
		hql.append(" empr.cdEmpresa as cdEmpresa, ");
		hql.append(" empr.nmFantasia as nmFantasia, ");
		hql.append(" forne.nmFantasia as nmFantasiaFornecedor, ");
		hql.append(" forne.cdPessoa as cdPessoaFornecedor, ");
		hql.append(" parc.usuarioStamp as usuarioStamp ");
		hql.append(" from TituloParcelaPagar as parc  ");
		hql.append(" inner join parc.tituloPagar titu " );
		hql.append(" inner join titu.empresa as empr ");
		hql.append(" inner join titu.fornecedor as forne ");
		hql.append(" inner join titu.indiceEconomico as ineco ");
		// Left join keeps installments that have no payment modality; their modality columns come
		// back null.
		hql.append(" left join parc.modalidadePagamento as modp ");
		hql.append(" where parc.dtAceite is not null ");
		
		// The due-date range is applied only when both bounds are set. A single bound is ignored
		// rather than used as an open range, and between includes both ends.
		if(filter.getDtInicial() != null && filter.getDtFinal() != null){
			hql.append(" and parc.dtVencimento between :dtInicial and :dtFinal ") ;
			parameters.put("dtInicial", filter.getDtInicial()) ;
			parameters.put("dtFinal", filter.getDtFinal()) ;
		}
		
		// Company, supplier and index each filter only when the corresponding filter field is
		// non-null.
		if(filter.getEmpresa()!= null){
			hql.append(" and empr.cdEmpresa = :cdEmpresa ");
			parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa()) ;
		}
		
		if(filter.getFornecedor() != null){
			hql.append(" and forne.cdPessoa = :cdFornecedor ");
			parameters.put("cdFornecedor", filter.getFornecedor().getCdPessoa()) ;
		}
		
		if(filter.getIndiceEconomico() != null){
			hql.append(" and titu.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
			parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico()) ;
		}
		
		hql.append(" order by ");
		// DATA_ACEITE orders by acceptance date and then user. Any other value, including null,
		// orders by user and then date. Both branches end with a comma so the title and due-date
		// keys appended next complete the list.
		if(QuebraRelParcelasTitulosEmum.DATA_ACEITE.equals(filter.getQuebra())){
			hql.append("parc.dtAceite");
			hql.append(", parc.usuarioStamp, ");
		}else{
			hql.append("parc.usuarioStamp");
			hql.append(", parc.dtAceite, ");
		}
		// Within each break, installments of the same title stay together, earliest due date
		// first.
		hql.append(" parc.tituloPagar, parc.dtVencimento ASC ") ;
		List<TituloParcelaPagarSemAceiteView> namedQuery = dao.namedQuery(TituloParcelaPagarSemAceiteView.class, hql.toString(), parameters );
		return namedQuery;
	}
	
	/**
	 * Lists installments still without an acceptance date. It includes those whose dmNotaDuplicata
	 * is 'D', and those whose flag is 'N' when the title's dmNotaLiberada is 'S'. Installments
	 * with any other flag value are excluded.
	 */
	public List<TituloParcelaPagarSemAceiteView> getParcelasComAceiteNaoDefinido(TituloParcelaPagarSemAceiteFilter filter){
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select " );
		hql.append(" parc.idTituloParcelaPagar as idTituloParcelaPagar, " );
		hql.append(" parc.vlTitulo as vlTitulo, ");
		hql.append(" parc.dtAceite as dtAceite, ");
		hql.append(" parc.dtEntrada as dtEntrada, ") ;
		hql.append(" titu.dtEmissao as dtEmissaoTitulo, " );
		hql.append(" parc.nrParcela as nrParcela, ");
		hql.append(" parc.dtVencimento as dtVencimento, ");
		hql.append(" titu.nrTituloFornecedor as nrTituloFornecedor, ");
		hql.append(" titu.nrSerieTituloFornecedor as nrSerieTituloFornecedor, ");
		hql.append(" ineco.nmSiglaIndiceEconomico as nmSiglaIndiceEconomico, ");
		hql.append(" modp.cdModalidadePagamento as cdModalidadePagamento, ");
		hql.append(" modp.nmModalidadePagamento as nmModalidadePagamento, ");
		hql.append(" empr.cdEmpresa as cdEmpresa, ");
		hql.append(" empr.nmFantasia as nmFantasia, ");
		hql.append(" forne.nmFantasia as nmFantasiaFornecedor, ");
		hql.append(" forne.cdPessoa as cdPessoaFornecedor, ");
		hql.append(" parc.usuarioStamp as usuarioStamp ");
		hql.append(" from TituloParcelaPagar as parc  ");
		hql.append(" inner join parc.tituloPagar titu " );
		hql.append(" inner join titu.empresa as empr ");
		hql.append(" inner join titu.fornecedor as forne ");
		hql.append(" inner join titu.indiceEconomico as ineco ");
		hql.append(" left join parc.modalidadePagamento as modp ");
		hql.append(" where parc.dtAceite is null ");
		hql.append(" and (parc.dmNotaDuplicata = 'D' or (parc.dmNotaDuplicata = 'N' and titu.dmNotaLiberada = 'S')) ");
		
		// Same optional filters as the accepted-installments query. The date range again needs
		// both bounds.
		if(filter.getDtInicial() != null && filter.getDtFinal() != null){
			hql.append(" and parc.dtVencimento between :dtInicial and :dtFinal ") ;
			parameters.put("dtInicial", filter.getDtInicial()) ;
			parameters.put("dtFinal", filter.getDtFinal()) ;
		}
		
		if(filter.getEmpresa()!= null){
			hql.append(" and empr.cdEmpresa = :cdEmpresa ");
			parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa()) ;
		}
		
		if(filter.getFornecedor() != null){
			hql.append(" and forne.cdPessoa = :cdFornecedor ");
			parameters.put("cdFornecedor", filter.getFornecedor().getCdPessoa()) ;
		}
		
		if(filter.getIndiceEconomico() != null){
			hql.append(" and titu.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
			parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico()) ;
		}

		// No break option here: ordering is always by title, then due date ascending.
		hql.append(" order by parc.tituloPagar, parc.dtVencimento ASC ") ;
		List<TituloParcelaPagarSemAceiteView> namedQuery = dao.namedQuery(TituloParcelaPagarSemAceiteView.class, hql.toString(), parameters );
		return namedQuery;
	}
	

}

/*
 * Reads and writes representative commission records and company–representative commission records
 * through the inherited dao, building HQL queries for the lookups. Most read methods load entities
 * and then initialize the representative, client, company and detail associations of each result
 * before returning it. The percentage lookups return one stored peComissao for an exact
 * representative/client/grupoArtigo/estadoPele combination. The filter-based search turns each
 * absent filter field into an "is null" condition. save validates the item list before persisting,
 * and the company commission methods persist and query the separate ComissaoCompanhiaRepresentante
 * entity.
 */
package com.belrifen.antara.geral.bo;

import com.belrifen.antara.enums.TipoBuscaRepresentanteComissao;
import com.belrifen.antara.enums.TipoPagamentoComissao;
import com.belrifen.antara.enums.TipoValorComissaoEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.financeiro.comissao.dto.ComissaoCompanhiaRepresentanteDTO;
import com.belrifen.antara.geral.domain.ComissaoCompanhiaRepresentante;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.PessoaRepresentante;
import com.belrifen.antara.geral.domain.RepresComissaoItem;
import com.belrifen.antara.geral.domain.RepresentanteComissao;
import com.belrifen.antara.geral.domain.RepresentanteComissaoFilter;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.util.CollectionUtils;

public class RepresentanteComissaoBO extends BOTemplate {


	//------------------------------------------
	// RepresentanteComissao
	//------------------------------------------
	public RepresentanteComissao get(Integer id) throws AntaraException{
		// Unlike queryByExample, this also initializes the commission items
		// (represComissoesItens), besides representative, client and both details.
		RepresentanteComissao result = dao.load(RepresentanteComissao.class, id);
		dao.initialize(result.getRepresentante());
		dao.initialize(result.getCliente());
		dao.initialize(result.getRepresComissoesItens());
		initializeDetalhe(result.getGrupoArtigo());
		initializeDetalhe(result.getEstadoPele());
		return result;
	}

	public List<RepresentanteComissao> queryByExample(RepresentanteComissao example) throws AntaraException{
		List<RepresentanteComissao> result = (List<RepresentanteComissao>) dao.queryByExample(RepresentanteComissao.class, example);
		// A null result from the dao is passed through unchanged, and the item collections of the
		// results are not initialized here.
		if (result != null) {
			for(RepresentanteComissao rc : result){
				dao.initialize(rc.getRepresentante());
				dao.initialize(rc.getCliente());

				initializeDetalhe(rc.getGrupoArtigo());
				initializeDetalhe(rc.getEstadoPele());
			}
		}
		return result;
	}

	public void save(RepresentanteComissao representanteComissao) throws AntaraException{
		// Validation runs before the dao call, so an item list rejected by
		// verificaRepresentanteComissao is never saved.
		verificaRepresentanteComissao(representanteComissao);
		dao.save(representanteComissao);
	}

	public void delete(RepresentanteComissao representanteComissao) throws AntaraException{
		dao.delete(representanteComissao);
	}

	/**
	 * Takes the payment type of the first item and compares each later item against it; a later
	 * item with the same type raises BusinessRuleException with the Recebimento or Faturamento
	 * message. Example: items [RECEBIMENTO, FATURAMENTO] pass, while [FATURAMENTO, FATURAMENTO]
	 * fail on the second item.
	 */
	private void verificaRepresentanteComissao(RepresentanteComissao representanteComissao) throws AntaraException {
		List<RepresComissaoItem> list = representanteComissao.getRepresComissoesItens();

		boolean valida = true;
		TipoPagamentoComissao tipoPagamento = null;

		for (RepresComissaoItem item : list) {
			// valida is true only while the first item is processed, and that item sets the
			// reference payment type.
			if (valida) {
				tipoPagamento = item.getDmPagamentoComissao();
				valida = false;
			} else {
				if (tipoPagamento == item.getDmPagamentoComissao()) {
					if (tipoPagamento == TipoPagamentoComissao.RECEBIMENTO) {
						throw new BusinessRuleException("Nao devem existir dois percentuais de Recebimento.");
					} else {
						throw new BusinessRuleException("Nao devem existir dois percentuais de Faturamento.");
					}
				}
			}
		}

	}
	
	public List<RepresComissaoItem> reportQuery(RepresentanteComissao example) throws AntaraException{
		List<Object> parameters = new ArrayList<Object>();
		// The inner joins return one row per commission item and leave out commissions that have
		// no items or no representative.
		String hql = "select reci from RepresentanteComissao as reco inner join reco.representante as repr inner join reco.represComissoesItens as reci ";
		// createWhere builds the where clause from the example under the alias reco and fills
		// parameters with the values to bind, in order.
		hql+= dao.createWhere(RepresentanteComissao.class, example, "reco", parameters);
		hql+= "order by repr.nmFantasia";
		List<RepresComissaoItem> result = (List<RepresComissaoItem>) dao.query(hql, parameters.toArray());
		if(result != null)
		{
			// Each item's parent commission gets its representative, client and detail
			// associations initialized; a null list is returned as is.
			for(RepresComissaoItem repr : result){
				RepresentanteComissao representanteComissao = repr.getRepresentanteComissao();
				dao.initialize(representanteComissao.getRepresentante());
				dao.initialize(representanteComissao.getCliente());
	
				initializeDetalhe(representanteComissao.getGrupoArtigo());
				initializeDetalhe(representanteComissao.getEstadoPele());
			}
		}
		return result;
	}
	
	public Double getComissaoCliente(Pessoa representante, Pessoa cliente, DetalheCaracteristica grupoArtigo, DetalheCaracteristica estadoPele) throws AntaraException{
		// A missing argument yields null, while a complete argument set with no matching row
		// yields 0, so callers can tell the two cases apart.
		if(representante == null || cliente == null || grupoArtigo == null || estadoPele == null){
			return null;
		}
		
		StringBuffer hql = new StringBuffer();
		
		hql.append("select representanteComissao.peComissao ");
		hql.append("from RepresentanteComissao as representanteComissao ");
		hql.append("where  representanteComissao.representante = ? ");
		hql.append("and    representanteComissao.cliente = ? ");
		hql.append("and    representanteComissao.grupoArtigo = ? ");
		hql.append("and    representanteComissao.estadoPele = ? ");
		
		// Positional parameters are bound in the order of the four conditions: representative,
		// client, grupoArtigo, estadoPele.
		Object result =  dao.uniqueResult(hql.toString(),representante, cliente, grupoArtigo, estadoPele);
		if(result != null){
			return (Double)result;
		}
		return new Double(0);
	}
	
	/**
	 * Same as the client version but matching only rows without a client, i.e. the representative's
	 * own commission; more than one match fails in uniqueResult.
	 */
	public Double getComissaoRepresentante(Pessoa representante, DetalheCaracteristica grupoArtigo, DetalheCaracteristica estadoPele) throws AntaraException{

		if(representante == null || grupoArtigo == null || estadoPele == null){
			return null;
		}
		
		StringBuffer hql = new StringBuffer();
		
		hql.append("select representanteComissao.peComissao ");
		hql.append("from RepresentanteComissao as representanteComissao ");
		hql.append("where  representanteComissao.representante = ? ");
		hql.append("and    representanteComissao.cliente is null ");
		hql.append("and    representanteComissao.grupoArtigo = ? ");
		hql.append("and    representanteComissao.estadoPele = ? ");
		
		Object result =  dao.uniqueResult(hql.toString(),representante, grupoArtigo, estadoPele);
		if(result != null){
			return (Double)result;
		}
		return new Double(0);
	}
	
	/**
	 * Finds the commissions of filter.getRepresentante() with the filter's value type. cliente,
	 * grupoArtigo and estadoPele are exact matches when set and "is null" conditions when not, so
	 * they never act as wildcards. Example: a filter with a client and no estadoPele matches only
	 * that client's rows whose estadoPele is empty.
	 */
	public List<RepresentanteComissao> getComissaoCliente(RepresentanteComissaoFilter filter) throws AntaraException{

		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		
		hql.append(" select reco ");
		hql.append(" from RepresentanteComissao as reco ");
		// Left joins keep the aliases usable in the "is null" tests for associations a row does
		// not have.
		hql.append(" left join reco.representante repr ");
		hql.append(" left join reco.cliente as clie ");
		hql.append(" left join reco.grupoArtigo as grar ");
		hql.append(" left join reco.estadoPele as espe ");
		hql.append(" where  repr = ? ");
		params.add(filter.getRepresentante());
		hql.append(" and reco.dmTipoValorComissao = ? ");
		params.add(filter.getDmTipoValorComissao());
	
		if(filter.getCliente() != null) {
			hql.append(" and clie = ? ");
			params.add(filter.getCliente());
		} else {
			hql.append(" and clie is null ");
		}
		if(filter.getGrupoArtigo() != null){
			hql.append(" and grar = ? ");
			params.add(filter.getGrupoArtigo());
		} else {
			hql.append(" and grar is null ");
		}
		if(filter.getEstadoPele() != null){
			hql.append(" and espe = ? ");
			params.add(filter.getEstadoPele());
		} else {
			hql.append(" and espe is null ");
		}

		List<RepresentanteComissao> result = (List<RepresentanteComissao>) dao.query(hql.toString(), params.toArray());
				
		// A null query result becomes an immutable empty list, so the loop below and the callers
		// can iterate it.
		if(result == null){
			result = Collections.emptyList();
		}
		
		for(RepresentanteComissao rc : result){
			dao.initialize(rc.getRepresentante());
			dao.initialize(rc.getCliente());

			initializeDetalhe(rc.getGrupoArtigo());
			initializeDetalhe(rc.getEstadoPele());
		}
		
		return result;
	}

	/**
	 * Runs getComissaoCliente once per TipoBuscaRepresentanteComissao value, in declaration order,
	 * after setting that value on the filter, and returns the first non-empty list. If every pass
	 * is empty, the empty list from the last pass is returned. The filter given by the caller
	 * keeps the tipoBusca of the last pass.
	 */
	public List<RepresentanteComissao> getComissoesFaturamento(RepresentanteComissaoFilter filter) throws AntaraException{
		List<RepresentanteComissao> result = new ArrayList<RepresentanteComissao>();

		for (TipoBuscaRepresentanteComissao tipoBusca : TipoBuscaRepresentanteComissao.values() ) {
			
			filter.setTipoBusca(tipoBusca);
			
			result = getComissaoCliente(filter);
			
			if (result.size() > 0) {
				break;
			}
			
		}
		
		return result;
	}

	public void saveComissaoCompanhiaRepresentante(ComissaoCompanhiaRepresentante bean) throws AntaraException {
		dao.save(bean);
	}

	public void deleteComissaoCompanhiaRepresentante(ComissaoCompanhiaRepresentante bean) throws AntaraException {
		dao.delete(bean);
	}

	/**
	 * Loads the record by id and initializes its representative and company before returning it.
	 */
	public ComissaoCompanhiaRepresentante getComissaoCompanhiaRepresentante(Integer id) throws AntaraException{
		ComissaoCompanhiaRepresentante result = dao.load(ComissaoCompanhiaRepresentante.class, id);
		dao.initialize(result.getRepresentante());
		dao.initialize(result.getCompanhia());
		return result;
	}

	@SuppressWarnings("unchecked")
	public List<ComissaoCompanhiaRepresentante> queryByExampleComissaoCompanhiaRepresentante(ComissaoCompanhiaRepresentante example) throws AntaraException{
		List<ComissaoCompanhiaRepresentante> result = (List<ComissaoCompanhiaRepresentante>) dao.queryByExample(ComissaoCompanhiaRepresentante.class, example);
		if (result != null) {
			for(ComissaoCompanhiaRepresentante bean : result){
				dao.initialize(bean.getRepresentante());
				dao.initialize(bean.getCompanhia());
			}
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	public List<ComissaoCompanhiaRepresentante> pesquisaComissoesCompanhiasRepresentantes(Set<Integer> setIdCompanhias, TipoValorComissaoEnum dmTipoValorComissao) throws AntaraException {
		Map<String, Object> map = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append(" select cocr ");
		hql.append(" from ComissaoCompanhiaRepresentante as cocr ");
		// Fetch joins load representative and company in the same query, and being inner joins
		// they leave out records lacking either.
		hql.append(" inner join fetch cocr.representante repr ");
		hql.append(" inner join fetch cocr.companhia as comp ");
		hql.append(" where cocr.dmTipoValorComissao = :dmTipoValorComissao ");
		map.put("dmTipoValorComissao", dmTipoValorComissao);

		// A null or empty id set adds no company restriction, so all records of the given value
		// type are returned.
		if (!CollectionUtils.isEmpty(setIdCompanhias)) {

			// hugeInHQL receives both hql and map, so the condition on comp.idCompanihia for the
			// given ids and its parameter values go into the same query text and parameter map.
			HQLUtil.hugeInHQL(new ArrayList<Integer>(setIdCompanhias), "comp.idCompanhia", hql, map);
		}
		
		List<ComissaoCompanhiaRepresentante> result = (List<ComissaoCompanhiaRepresentante>) dao.namedQuery(hql.toString(), map);
		
		if (result != null && result.size() > 0) {

			for (ComissaoCompanhiaRepresentante comissao : result) {
				dao.initialize(comissao.getRepresentante());
				dao.initialize(comissao.getCompanhia());
			}

		}

		return result;
	}

	@SuppressWarnings("unchecked")
	public List<PessoaRepresentante> pesquisaPessoasRepresentantes(Integer cdPessoa) throws AntaraException {
		
		// The client is loaded by cdPessoa, then its representative links and each link's
		// representative are initialized.
		Pessoa cliente = dao.load(Pessoa.class, cdPessoa);
		dao.initialize(cliente.getPessoasRepresentantes());
		
		// Obtem  objeto PessoaRepresentante
		if (cliente.getPessoasRepresentantes() != null && cliente.getPessoasRepresentantes().size() > 0) {
			for (PessoaRepresentante pessoaRepresentante : cliente.getPessoasRepresentantes()) {
				dao.initialize(pessoaRepresentante.getRepresentante());
			}
		}
		
		// The initialized links are copied into a new list for the caller.
		return new ArrayList<PessoaRepresentante>(cliente.getPessoasRepresentantes());
	}

	/**
	 * Projects each matching record with its value type and percentage into
	 * ComissaoCompanhiaRepresentanteDTO; the select aliases name the values that namedQuery
	 * receives together with the DTO class. Unlike pesquisaComissoesCompanhiasRepresentantes, the
	 * company condition is added without checking setCompanhias for emptiness, and companhia is
	 * joined with a left join.
	 */
	public List<ComissaoCompanhiaRepresentanteDTO> buscaComissoesRepresentantesCompanhias(Set<Integer> setCompanhias, TipoValorComissaoEnum dmTipoValorComissao) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select ccre as comissaoCompanhiaRepresentante ");
		hql.append(", ccre.dmTipoValorComissao as tipoValorComissao ");
		hql.append(", ccre.peComissao as peComissao ");
		hql.append("from ComissaoCompanhiaRepresentante ccre ");
		hql.append("inner join ccre.representante repr ");
		hql.append("left join ccre.companhia comp ");	
		hql.append("where 1=1 ");
		
		hql.append("and ccre.dmTipoValorComissao = :tipoValorComissao ");
		parameters.put("tipoValorComissao", dmTipoValorComissao);

		HQLUtil.hugeInHQL(new ArrayList(setCompanhias), "comp.idCompanhia", hql, parameters);
		
		return dao.namedQuery(ComissaoCompanhiaRepresentanteDTO.class, hql.toString(), parameters);
	}
}

/*
 * Stock-operation business logic on top of the inherited dao: it loads operations singly or by
 * example, builds HQL for lookups, filtered searches and usage checks, and validates an operation
 * before saving it. Loading methods call dao.initialize on the related locations' companies, the
 * operation group and, for single loads, the company, so those associations are populated in what
 * is returned. The methods share no state beyond the dao, and none has to be called before
 * another.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.estoque.domain.GrupoOperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.SugestaoOperacaoEstoque;
import com.belrifen.antara.materiais.estoque.dto.ConsultaOperacaoEstoqueResultDto;
import com.belrifen.antara.materiais.estoque.dto.OperacaoEstoqueLookupView;
import com.belrifen.antara.materiais.estoque.dto.OperacaoEstoqueView;
import com.belrifen.antara.materiais.estoque.service.ValidadorOperacaoEstoque;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.HibernateException;

public class OperacaoEstoqueBO extends BOTemplate
{
	/**
	 * Loads by id and then initializes the related entities. Either location may be null, so each
	 * is checked before its company is touched. The group and the company are initialized without
	 * a check.
	 */
	public OperacaoEstoque get(Integer id) throws AntaraException
	{
		OperacaoEstoque result = dao.load(OperacaoEstoque.class, id);
	    
		if (result.getLocalizacaoDestino() != null) {dao.initialize(result.getLocalizacaoDestino().getEmpresa());}
	    if (result.getLocalizacaoOrigem() != null)  {dao.initialize(result.getLocalizacaoOrigem().getEmpresa());}
	    
	    dao.initialize(result.getGrupoOperacaoEstoque());
	    dao.initialize(result.getEmpresa());
		
		return result;
	}

	/**
	 * Finds an operation whose destination location has the given code and whose dmMovimento is
	 * 'E', dmTipoMovimento is '1' and dmAtualizaQtde is 'S'. Returns null when nothing matches.
	 * When several match, the first row is returned, and the query sets no order.
	 */
	public OperacaoEstoque getOperacaoEstoqueByLocalizacao(String codigoLocalizacao)
	{
		HQLBuilder builder = new HQLBuilder();
		
		builder.append(" select opes ");
		builder.append(" from OperacaoEstoque opes ");
		builder.append(" inner join opes.localizacaoDestino lode ");
		builder.append(" where ");
		// Passing the value with the fragment binds it to the named parameter :localizEstoque that
		// toNamedParameters() returns.
		builder.append(" lode.cdLocalizacaoEstoque = :localizEstoque ", codigoLocalizacao);
		builder.append(" and opes.dmMovimento ='E' ");
		builder.append(" and opes.dmTipoMovimento = '1' ");
		builder.append(" and opes.dmAtualizaQtde = 'S' ");
		
		List<OperacaoEstoque> listOperacaoEstoque = dao.namedQuery(builder.toString(), builder.toNamedParameters());
		
		if(listOperacaoEstoque.isEmpty())
		{
			return null;
		}
		
		return listOperacaoEstoque.get(0);
	}

	/**
	 * The fetch joins load both locations and their companies in the same query, and the left
	 * joins keep operations that lack a location. The two '?' parameters are bound by position:
	 * cdGrupo first, then dmControleEstoque.
	 */
	public OperacaoEstoque getOperacaoEstoqueByCdGrupo(String cdGrupo, String dmControleEstoque)
	{
		StringBuilder hql = new StringBuilder(" select ope from OperacaoEstoque as ope ");
		
		hql.append(" inner join ope.grupoOperacaoEstoque as goe ");
		hql.append(" left join fetch ope.localizacaoOrigem loor ");
		hql.append(" left join fetch loor.empresa ");
		hql.append(" left join fetch ope.localizacaoDestino lode ");
		hql.append(" left join fetch lode.empresa ");
		hql.append(" where goe.cdGrupoOperacaoEstoque = ? ");
		hql.append(" and ope.dmControleEstoque = ? ");
		
		return (OperacaoEstoque) dao.uniqueResult(hql.toString(), cdGrupo, dmControleEstoque);
	}

	/**
	 * Projects id, name, movement and the two location names into lookup views. Left joins still
	 * return an operation with no origin or destination, with that name set to null. id must not
	 * be null, since intValue() is called on it.
	 */
	@SuppressWarnings("unchecked")
	public List<OperacaoEstoqueLookupView> getForLookup(Number id) throws AntaraException
	{
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuilder hql = new StringBuilder();
		
		hql.append(" select opes.idOperacaoEstoque as idOperacaoEstoque ");
		hql.append("       ,opes.nmOperacaoEstoque as nmOperacaoEstoque ");
		hql.append("       ,opes.dmMovimento as dmMovimento ");
		hql.append("       ,loor.nmLocalizacaoEstoque as nmLocalizacaoOrigem ");
		hql.append("       ,lode.nmLocalizacaoEstoque as nmLocalizacaoDestino ");
		hql.append(" from OperacaoEstoque as opes   ");
		hql.append(" left join opes.localizacaoOrigem as loor  ");
		hql.append(" left join opes.localizacaoDestino  as lode ");
		hql.append(" where opes.idOperacaoEstoque = :id ");
		
		parameters.put("id", id.intValue());
		
		return dao.namedQuery(OperacaoEstoqueLookupView.class, hql.toString(), parameters);
	}

	/**
	 * For each operation returned, the same associations as in get() are initialized, except the
	 * operation's own company. A null result is passed back as is.
	 */
	@SuppressWarnings("unchecked")
	public List<OperacaoEstoque> queryByExample(OperacaoEstoque example) throws AntaraException
	{
	    List<OperacaoEstoque> result = (List<OperacaoEstoque>) dao.queryByExample(OperacaoEstoque.class, example, new String[] {"idOperacaoEstoque"});
	    
	    if (result != null) 
	    {
	        for (OperacaoEstoque operacao : result) 
	        {
	            if (operacao.getLocalizacaoDestino() != null) {dao.initialize(operacao.getLocalizacaoDestino().getEmpresa());}
	            if (operacao.getLocalizacaoOrigem() != null) {dao.initialize(operacao.getLocalizacaoOrigem().getEmpresa());}
	            dao.initialize(operacao.getGrupoOperacaoEstoque());
	        }
	    }
	    
	    return result;
	}

	/**
	 * Counts the stock movements that point at the operation. Returns true only for a count above
	 * zero, and a null count counts as false.
	 */
	public boolean movimentosOperacoes(Integer idOperacaoEstoque) throws AntaraException, HibernateException
	{
		StringBuffer hql = new StringBuffer();
		
		hql.append("select count(moes.idMovimentoEstoque) ");
		hql.append("from MovimentoEstoque as moes ");
		hql.append("where moes.operacaoEstoque.idOperacaoEstoque = ? ");
		
		Number result = (Number) dao.uniqueResult(hql.toString(), idOperacaoEstoque);
		
		if (result != null && result.intValue() > 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * The single idOperacao parameter is compared against the operation in each of the five roles
	 * a suggestion can reference (entry, exit, both regularizations, transfer). A non-empty result
	 * returns true.
	 */
	@SuppressWarnings("unchecked")
	public boolean sugestaoOperacaoEstoque(Integer id)
	{
		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> params = new HashMap<String, Object>();
		
		hql.append("select suge ");
		hql.append("from SugestaoOperacaoEstoque as suge ");
		hql.append("left join suge.operacaoEstoqueEntrada as opes ");
		hql.append("left join suge.operacaoEstoqueSaida as opsa ");
		hql.append("left join suge.operacaoEstoqueRegularizacaoSaida as opre ");
		hql.append("left join suge.operacaoEstoqueRegularizacaoEntrada as open ");
		hql.append("left join suge.operacaoEstoqueTransferencia as optr ");
		hql.append("where 1=1  ");
		// Left joins are needed because a suggestion usually fills only some of the five roles. An
		// inner join would drop it whenever any role is empty.
		hql.append("and opes.idOperacaoEstoque =:idOperacao or opsa.idOperacaoEstoque =:idOperacao or ");
		hql.append("    opre.idOperacaoEstoque =:idOperacao or open.idOperacaoEstoque =:idOperacao or optr.idOperacaoEstoque =:idOperacao ");

		
		params.put("idOperacao", id);
		
		List<SugestaoOperacaoEstoque> result = dao.namedQuery(hql.toString(), params);
		
		if(result != null && result.size()>0)
		{
			return true;
		}else{
			return false;
		}
	}

    /**
     * Validation runs before dao.save, and the cast means a non-OperacaoEstoque argument fails
     * with ClassCastException. The same instance is returned.
     */
    @Override
    public Object save(Object obj) throws AntaraException
    {
            ValidadorOperacaoEstoque.validaOperacaoEstoque((OperacaoEstoque) obj);
            
            dao.save(obj);
            return obj;
    }
    
    /**
     * Persists the group directly through the dao, with no validation step.
     */
    public void saveGrupoOperacaoEstoque(GrupoOperacaoEstoque grupoOperacaoEstoque)
    {
        dao.save(grupoOperacaoEstoque);
    }
    
    /**
     * Builds a search projection into result DTOs. Each filter that is set on the bean appends one
     * 'and' clause plus its parameter. Example: a bean with idOperacaoEstoque 5 and dmMovimento
     * "E" yields 'where 1 = 1 and opes.idOperacaoEstoque = :idOperacaoEstoque and opes.dmMovimento
     * = :dmMovimento order by ...' with two parameters.
     */
    @SuppressWarnings("unchecked")
	public List<ConsultaOperacaoEstoqueResultDto> findForConsultaOperacaoEstoque(OperacaoEstoqueView bean)
	{
		StringBuffer hql = new StringBuffer();
		Map<String, Object> params = new HashMap<String, Object>();
		
		hql.append("select opes.idOperacaoEstoque as idOperacaoEstoque ");
		hql.append("      ,opes.nmOperacaoEstoque as nmOperacaoEstoque ");
		hql.append("      ,opes.dmMovimento as dmMovimento ");
		hql.append("      ,opes.dmTipoMovimento as dmTipoMovimento ");
		hql.append("      ,opes.dmControleEstoque as dmControleEstoque ");
		hql.append("      ,opes.dmSituacao as dmSituacao ");
		hql.append("      ,loor.cdLocalizacaoEstoque as cdLocalizacaoEstoqueOrigem ");
		hql.append("      ,loor.nmLocalizacaoEstoque as nmLocalizacaoEstoqueOrigem ");
		hql.append("      ,lode.cdLocalizacaoEstoque as cdLocalizacaoEstoqueDestino ");
		hql.append("      ,lode.nmLocalizacaoEstoque as nmLocalizacaoEstoqueDestino ");
		hql.append("      ,opes.dmAtualizaQtde as dmAtualizaQtde ");
		hql.append("      ,opes.dmAtualizaValor as dmAtualizaValor  ");
		hql.append("      ,opes.dmSomaUltimaCompra as dmSomaUltimaCompra ");
		hql.append("      ,groe.cdGrupoOperacaoEstoque as cdGrupoOperacaoEstoque ");
		hql.append("      ,groe.nmGrupoOperacaoEstoque as nmGrupoOperacaoEstoque ");
		hql.append("from OperacaoEstoque opes ");
		hql.append("left join opes.localizacaoOrigem loor  ");
		hql.append("left join opes.localizacaoDestino lode ");
		hql.append("left join opes.grupoOperacaoEstoque groe ");
		// The constant true condition lets every optional filter begin with 'and', whichever ones
		// are present.
		hql.append("where 1 = 1 ");
		
		if (bean.getIdOperacaoEstoque() != null)
		{
			hql.append("and opes.idOperacaoEstoque = :idOperacaoEstoque ");
			params.put("idOperacaoEstoque", bean.getIdOperacaoEstoque());
		}
		
		// The name is bound as given, so a 'like' match with wildcards works only if the caller
		// puts them in the value.
		if (StringUtils.isNotBlank(bean.getNmOperacaoEstoque()))
		{
			hql.append("and opes.nmOperacaoEstoque like :nmOperacaoEstoque ");
			params.put("nmOperacaoEstoque", bean.getNmOperacaoEstoque());
		}
		
		if (StringUtils.isNotBlank(bean.getDmMovimento()))
		{
			hql.append("and opes.dmMovimento = :dmMovimento ");
			params.put("dmMovimento", bean.getDmMovimento());
		}
		
		if (StringUtils.isNotBlank(bean.getDmTipoMovimento()))
		{
			hql.append("and opes.dmTipoMovimento = :dmTipoMovimento ");
			params.put("dmTipoMovimento", bean.getDmTipoMovimento());
		}
		
		if (StringUtils.isNotBlank(bean.getDmSituacao()))
		{
			hql.append("and opes.dmSituacao = :dmSituacao ");
			params.put("dmSituacao", bean.getDmSituacao());
		}
		
		// Location and group filters compare by id. The bean's object only has to be non-null, and
		// its id is read from it.
		if (bean.getLocalizacaoOrigem() != null)
		{
			hql.append("and loor.idLocalizacaoEstoque = :idLocalizacaoEstoque ");
			params.put("idLocalizacaoEstoque", bean.getLocalizacaoOrigem().getIdLocalizacaoEstoque());
		}
		
		if (bean.getLocalizacaoDestino() != null)
		{
			hql.append("and lode.idLocalizacaoEstoque = :idLocalizacaoEstoqueDestino ");
			params.put("idLocalizacaoEstoqueDestino", bean.getLocalizacaoDestino().getIdLocalizacaoEstoque());
		}

		if (StringUtils.isNotBlank(bean.getDmAtualizaQtde())) 
		{
			hql.append("and opes.dmAtualizaQtde = :dmAtualizaQtde ");
			params.put("dmAtualizaQtde", bean.getDmAtualizaQtde());			
		}

		if (StringUtils.isNotBlank(bean.getDmAtualizaValor())) 
		{
			hql.append("and opes.dmAtualizaValor = :dmAtualizaValor ");
			params.put("dmAtualizaValor", bean.getDmAtualizaValor());			
		}

		if (StringUtils.isNotBlank(bean.getDmSomaUltimaCompra())) 
		{
			hql.append("and opes.dmSomaUltimaCompra = :dmSomaUltimaCompra ");
			params.put("dmSomaUltimaCompra", bean.getDmSomaUltimaCompra());			
		}
		
		if(StringUtils.isNotBlank(bean.getDmControleEstoque())){
			hql.append("and opes.dmControleEstoque = :dmControleEstoque ");
			params.put("dmControleEstoque", bean.getDmControleEstoque());		
		}
		
		if(bean.getGrupoOperacaoEstoque() != null){
			hql.append("and groe.idGrupoOperacaoEstoque = :idGrupoOperacaoEstoque ");
			params.put("idGrupoOperacaoEstoque", bean.getGrupoOperacaoEstoque().getIdGrupoOperacaoEstoque());
		}
		
		//sempre na ultima...
		hql.append("order by opes.idOperacaoEstoque ");
		
		List<ConsultaOperacaoEstoqueResultDto> result = dao.namedQuery(ConsultaOperacaoEstoqueResultDto.class, hql.toString(), params);
		
		return result;
	}
}

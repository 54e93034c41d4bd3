/*
 * Manages stock valuations, each holding numbered versions that contain valuation items and
 * skin-state entries. get, queryByExample and reportQuery read through the shared DAO and then
 * force loading of the company, country, economic index, base animal and detail associations, so
 * the returned objects arrive with these filled in. criarVersao builds a released copy of a
 * version with the next number. duplicarValorizacaoEstoque stores a valuation again under a new
 * year, keeping only its latest version, renumbered to one. The report uses the highest version of
 * each valuation, while the single-item lookup uses the highest released version.
 */
package com.belrifen.antara.materiais.estoquecouro.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoquecouro.domain.ItemValorizacaoEstoque;
import com.belrifen.antara.materiais.estoquecouro.domain.ValorizacaoEstoque;
import com.belrifen.antara.materiais.estoquecouro.domain.ValorizacaoEstoqueEstadoPele;
import com.belrifen.antara.materiais.estoquecouro.domain.ValorizacaoEstoqueVersao;
import com.belrifen.dao.BOTemplate;
import com.belrifen.transactional.annotation.AntaraTransactional;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * The dao field and initializeDetalhe used throughout come from BOTemplate.
 */
public class ValorizacaoEstoqueBO extends BOTemplate
{
	@AntaraTransactional
	public void save(ValorizacaoEstoque bean) 
	{
		dao.save(bean);
	}

	@AntaraTransactional
	public void delete(ValorizacaoEstoque bean) 
	{
		dao.delete(bean);
	}

	/**
	 * Loads the valuation by id, then loads its header associations and, for every version, its
	 * skin states, items and their details.
	 */
	public ValorizacaoEstoque get(Integer id) throws AntaraException
	{
		ValorizacaoEstoque result = dao.load(ValorizacaoEstoque.class, id);
		//
		// Inicializar os componentes da valorizacao de estoque e de todas as suas versoes
		//
		initializeValorizacaoEstoque(result);
		initializeValorizacaoEstoqueVersao(result);
		return result;
	}

	/**
	 * Both collections of a version are initialized before they are iterated. Each skin state then
	 * gets its estadoPele loaded, and each item gets its module class, size group and unit loaded.
	 */
	private void initializeValorizacaoEstoqueVersao(ValorizacaoEstoque result) 
	{
		for (ValorizacaoEstoqueVersao valorizacaoEstoqueVersao : result.getValorizacoesEstoquesVersoes())
		{
			dao.initialize(valorizacaoEstoqueVersao.getValorizacoesEstoquesEstadosPeles());
			dao.initialize(valorizacaoEstoqueVersao.getItensValorizacoesEstoques());
			
			for (ValorizacaoEstoqueEstadoPele valorizacaoEstoqueEstadoPele : valorizacaoEstoqueVersao.getValorizacoesEstoquesEstadosPeles())
			{
				initializeDetalhe(valorizacaoEstoqueEstadoPele.getEstadoPele());
			}			
			
			for (ItemValorizacaoEstoque itemValorizacaoEstoque : valorizacaoEstoqueVersao.getItensValorizacoesEstoques())
			{
				initializeDetalhe(itemValorizacaoEstoque.getModuloClasse());
				initializeDetalhe(itemValorizacaoEstoque.getGrupoTamanho());
				dao.initialize(itemValorizacaoEstoque.getUnidadeMedida());
			}						
		}
	}
	
	public List<ValorizacaoEstoque> queryByExample(ValorizacaoEstoque example) throws AntaraException 
	{
		// Results come newest year first ("nrAno DESC"). A null result is returned as is;
		// otherwise each valuation is initialized exactly as get does.
		List<ValorizacaoEstoque> result = dao.queryByExample(ValorizacaoEstoque.class, example, new String[]{"nrAno DESC"});
		if (result != null)
		{
			for (ValorizacaoEstoque valorizacaoEstoque : result)
			{
				initializeValorizacaoEstoque(valorizacaoEstoque);
				initializeValorizacaoEstoqueVersao(valorizacaoEstoque);
			}	
		}
		return result;
	}

	
	/**
	 * Loads the header associations shared by get, queryByExample and reportQuery: company,
	 * economic index, country and base animal.
	 */
	private void initializeValorizacaoEstoque(ValorizacaoEstoque valorizacaoEstoque)  
	{
		dao.initialize(valorizacaoEstoque.getEmpresa());
		dao.initialize(valorizacaoEstoque.getIndiceEconomico());		
		dao.initialize(valorizacaoEstoque.getPais());
		initializeDetalhe(valorizacaoEstoque.getAnimalBase());
	}

	public boolean valorizacaoEstoqueVersaoJaUtilizada(ValorizacaoEstoqueVersao valorizacaoEstoqueVersao) throws AntaraException
	{
		return false;
	}
	
	public List<ItemValorizacaoEstoque> reportQuery(ValorizacaoEstoque example) throws AntaraException
	{
		List parameters = new ArrayList();
		
		// Joining each version to its valuation and to its items yields one row per item of every
		// matching version.
		String hql = "select itve from ValorizacaoEstoqueVersao as vaev " +
					 "inner join vaev.valorizacaoEstoque as valorizacaoEstoque " + 
					 "inner join vaev.itensValorizacoesEstoques as itve "; 

		//Filtro	      
		hql = hql + dao.createWhere(ValorizacaoEstoque.class, example, "valorizacaoEstoque", parameters);

		//Considerar apenas a ultima versao da Valorizacao de Estoque
		hql = hql + " and vaev.nrVersao = (select max(versao.nrVersao) from ValorizacaoEstoqueVersao as versao where versao.valorizacaoEstoque.idValorizacaoEstoque = vaev.valorizacaoEstoque.idValorizacaoEstoque) ";  
		// The subquery keeps only the highest version number of each valuation, released or not.
		// For example, a valuation with versions 1, 2 and 3 contributes only the items of version
		// 3, which are then sorted by year and item id.
		hql = hql + " order by valorizacaoEstoque.nrAno, itve.idItemValorizacaoEstoque";
		
		// Parameters gathered by createWhere are passed in the order they were added.
		List <ItemValorizacaoEstoque> result = dao.query(hql, parameters.toArray()); 

		if (result != null)
		{
			for (ItemValorizacaoEstoque itemValorizacaoEstoque : result)
			{
				// Each item gets its module class, size group, version and that version's
				// valuation header loaded for the report.
				initializeDetalhe(itemValorizacaoEstoque.getModuloClasse());
				initializeDetalhe(itemValorizacaoEstoque.getGrupoTamanho());
				dao.initialize(itemValorizacaoEstoque.getValorizacaoEstoqueVersao());
				initializeValorizacaoEstoque(itemValorizacaoEstoque.getValorizacaoEstoqueVersao().getValorizacaoEstoque());
			}	
		}
		return result;
	}

	/**
	 * Builds an unsaved version marked released ("S") with today's date. It is number 1 when there
	 * is no current version; otherwise it is the current number plus one, so 3 becomes 4.
	 */
	public ValorizacaoEstoqueVersao criarVersao(ValorizacaoEstoqueVersao versaoAtual)
	{
		ValorizacaoEstoqueVersao novaVersao = new ValorizacaoEstoqueVersao();
		
		novaVersao.setDmLiberado("S");
		novaVersao.setDtCriacao(new LocalDate());
		novaVersao.setNrVersao(new Integer(1));
		
		if (versaoAtual != null)
		{
			novaVersao.setNrVersao(new Integer(versaoAtual.getNrVersao() + 1));

			if (versaoAtual.getItensValorizacoesEstoques() != null)
			{
				for (ItemValorizacaoEstoque itemAtual : versaoAtual.getItensValorizacoesEstoques())
				{
					ItemValorizacaoEstoque itemNovo = new ItemValorizacaoEstoque();
					BeanUtils.copy(itemAtual, itemNovo);	
					// Clearing the copied id leaves the copy without the identity of the current
					// version's item; the current version itself is not changed.
					itemNovo.setIdItemValorizacaoEstoque(null);
					novaVersao.addItem(itemNovo);
				}	
			}
			
			if (versaoAtual.getValorizacoesEstoquesEstadosPeles() != null)
			{
				for (ValorizacaoEstoqueEstadoPele estadoPeleAtual : versaoAtual.getValorizacoesEstoquesEstadosPeles())
				{
					ValorizacaoEstoqueEstadoPele estadoPeleNovo = new ValorizacaoEstoqueEstadoPele();
					BeanUtils.copy(estadoPeleAtual, estadoPeleNovo);	
					// Same for skin states: the copied entry loses the id of the entry it came
					// from.
					estadoPeleNovo.setIdValorizacaoEstoqEstado(null);
					novaVersao.addEstadoPele(estadoPeleNovo);
				}	
			}
		}
		return novaVersao;
	}

	public void duplicarValorizacaoEstoque(Empresa empresa, Integer idValorizacaoEstoque, Integer nrAnoNovo, String usuario) throws AntaraException
	{
		String hql = "select valorizacaoEstoque from ValorizacaoEstoque as valorizacaoEstoque " +
					 "where valorizacaoEstoque.idValorizacaoEstoque = ? and " +
					 "      valorizacaoEstoque.empresa.cdEmpresa = ? ";
					 
		// Matching on both id and company means an id from another company finds nothing and ends
		// in the exception below.
		List<ValorizacaoEstoque> result = dao.query(hql, idValorizacaoEstoque, empresa.getCdEmpresa());

		if (result != null && !result.isEmpty())
		{
			//
			// Carregando bean
			//
			ValorizacaoEstoque valorizacaoEstoqueBase = result.get(0); 
			// Eviction comes before the id is cleared and the year and user stamp are replaced.
			// The edited object is then saved at the end with a null id.
			dao.evict(valorizacaoEstoqueBase);
			valorizacaoEstoqueBase.setIdValorizacaoEstoque(null);
			valorizacaoEstoqueBase.setNrAno(nrAnoNovo);
			valorizacaoEstoqueBase.setUsuarioStamp(usuario);
			//
			// Pegar a versao mais atual da Valorizacao de Estoque
			//
			ValorizacaoEstoqueVersao versao = valorizacaoEstoqueBase.getUltimaVersao();
			if (versao != null)
			{
				versao.setIdValorizacaoEstoqVersao(null);
				versao.setNrVersao(new Integer(1));
				versao.setUsuarioStamp(usuario);
				//
				// Pegar os itens da valorizacao de estoque
				//				
				List<ItemValorizacaoEstoque> lista = versao.getItensValorizacoesEstoques();
				// The list is swapped for an empty one before the loop. Each original item, with
				// its id cleared and a new user stamp, is then added back through addItem.
				versao.setItensValorizacoesEstoques(new ArrayList<ItemValorizacaoEstoque>());
				if (lista != null)
				{
					for (ItemValorizacaoEstoque item : lista)
					{
						//
						// Removendo a chave primaria da Lista para inserir a nova lista.
						//
						item.setIdItemValorizacaoEstoque(null);
						item.setUsuarioStamp(usuario);
						versao.addItem(item);
					}	
				}
				
				//
				// Pegar os estadosPeles da valorizacao de estoque
				//		
				List<ValorizacaoEstoqueEstadoPele> lista2 = versao.getValorizacoesEstoquesEstadosPeles();
				// Skin states get the same treatment: emptied list, then each entry re-added with
				// its id cleared.
				versao.setValorizacoesEstoquesEstadosPeles(new ArrayList<ValorizacaoEstoqueEstadoPele>());
				if (lista2 != null)
				{
					for (ValorizacaoEstoqueEstadoPele estadoPele : lista2)
					{
						//
						// Removendo a chave primaria da Lista para inserir a nova lista.
						//
						estadoPele.setIdValorizacaoEstoqEstado(null);
						estadoPele.setUsuarioStamp(usuario);
						versao.addEstadoPele(estadoPele);
					}	
				}
				//
				// Inserir a ultima versao da Valorizacao de Estoque.
				//					
				List<ValorizacaoEstoqueVersao> versoes = new ArrayList<ValorizacaoEstoqueVersao>();
				versoes.add(versao);
				valorizacaoEstoqueBase.setValorizacoesEstoquesVersoes(versoes);			
			}
			// When the valuation has no latest version, it is saved with its version list
			// untouched.
			dao.save(valorizacaoEstoqueBase);
		}
		else
		{
			throw new BusinessRuleException("NENHUM_REGISTRO_SELECIONADO_COM_ESTES_PARAMETROS", true);
		}
	}
	
	@SuppressWarnings("unchecked")
	public ItemValorizacaoEstoque getItemValorizacaoEstoque(Empresa empresa, Integer nrAno, Pais pais, DetalheCaracteristica animalBase, DetalheCaracteristica tamanho, DetalheCaracteristica classe) throws  AntaraException  
	{
		// Every argument is required; any null raises the same business error used when nothing is
		// found.
		if (empresa == null || nrAno == null || pais == null || animalBase == null || tamanho == null || classe == null)
		{
			throw new BusinessRuleException("NENHUM_REGISTRO_SELECIONADO_COM_ESTES_PARAMETROS", true);
		}
		else
		{
			//
			// Consultar os itens da valorizacao de Estoque
			//
			StringBuffer hql = new StringBuffer();
			List param = new ArrayList();
			hql.append("select itve from ItemValorizacaoEstoque as itve "); 
			hql.append("inner join itve.valorizacaoEstoqueVersao as vaev "); 
			hql.append("inner join vaev.valorizacaoEstoque as vaes "); 
			hql.append("left join vaes.pais as pais "); 
			hql.append("left join vaes.animalBase as animalBase "); 
			hql.append("left join itve.grupoTamanho as tamanho "); 
			hql.append("left join itve.moduloClasse as moduloClasse "); 
			hql.append("where vaes.empresa.cdEmpresa = ? "); 
			param.add(empresa.getCdEmpresa());
			hql.append("and vaes.nrAno = ? "); 
			param.add(nrAno);
			// Each optional filter accepts either the given value or a null column, so generic
			// rows also match. For example, a valuation with no country matches any country passed
			// in.
			hql.append("and (pais = ? or pais is null) "); 
			param.add(pais);
			hql.append("and (animalBase = ? or animalBase is null) "); 
			param.add(animalBase);
	
			hql.append("and (tamanho = ? or tamanho is null) "); 
			param.add(tamanho);
			
			hql.append("and (moduloClasse = ? or moduloClasse is null) "); 
			// The module class is compared with the parent of the given class detail, not with the
			// class itself.
			param.add(classe.getDetalheCaracteristicaPai());
			//
			// So considerar a ultima versao liberada.
			//
			hql.append("and vaev.nrVersao = (select max(versao.nrVersao) "); 
			hql.append("                     from ValorizacaoEstoqueVersao as versao ");
			hql.append("                     where versao.dmLiberado = 'S' "); 
			hql.append("                     and   versao.valorizacaoEstoque.idValorizacaoEstoque = vaes.idValorizacaoEstoque) "); 
			//
			// Ordenação dos itens.
			//
			hql.append(" order by tamanho.cdDetalheCaracteristica , moduloClasse.cdDetalheCaracteristica ");
			
			// Rows are sorted by size code, then module class code, and only the first row is
			// returned. An empty or null result yields null rather than an error.
			List <ItemValorizacaoEstoque> result = dao.query(hql.toString(), param.toArray()); 
			if (result != null && result.size() > 0)
			{
				return result.get(0);
			}
			else
			{
				return null;
			}
		}
	}	
}

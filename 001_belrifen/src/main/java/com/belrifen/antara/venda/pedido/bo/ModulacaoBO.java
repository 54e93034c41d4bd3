/*
 * Loads, queries, reports on and updates modulation records and their per-index rows. Each index
 * row carries a modulation value converted through an economic index, and createItensModulacoesIdx
 * builds these rows from the company's indexing parameters. atualizacaoModulacaoIdx walks every
 * modulation in one transaction. It fills in index rows only for items that have none yet, through
 * geraItemModulacaoIdx, and then saves each modulation.
 */
package com.belrifen.antara.venda.pedido.bo;

import com.belrifen.antara.enums.TipoIndiceEconomico;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.pedido.domain.ItemModulacao;
import com.belrifen.antara.venda.pedido.domain.ItemModulacaoIdx;
import com.belrifen.antara.venda.pedido.domain.Modulacao;
import com.belrifen.antara.venda.pedido.report.ModulacaoRepView;
import com.belrifen.dao.BOTemplate;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * Modulação Aplicada
 * 
 *
 */
public class ModulacaoBO extends BOTemplate<Modulacao> {

	/**
	 * Supplies the company's indexing parameters; one index row is built per parameter.
	 */
	@Resource
	private ParametroIndexadorBO parametroIndexadorBO;
	/**
	 * Resolves both the company's own economic index and index values on a given date.
	 */
	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;
	
	/**
	 * Calls dao.initialize or initializeDetalhe on the client, the detail fields, each item's
	 * class and product, and each index row's economic index, so the whole graph is touched before
	 * it is returned.
	 */
	public Modulacao get(Integer id)throws AntaraException {
		Modulacao result = dao.load(Modulacao.class, id);
		
		dao.initialize(result.getCliente());
		
		initializeDetalhe(result.getTipoArtigo());
		initializeDetalhe(result.getCor());
		initializeDetalhe(result.getEspessura());
		
		for (ItemModulacao itemModulacao: result.getItensModulacoes()){
			initializeDetalhe(itemModulacao.getClasse());
			dao.initialize(itemModulacao.getProduto());
			initializeProdutoDetalhe(itemModulacao.getProduto());
			
			for(ItemModulacaoIdx itemModulacaoIdx : itemModulacao.getItensModulacoesIdx()){
				dao.initialize(itemModulacaoIdx.getParametroIndexador().getIndiceEconomico());
			}
			
		}
		
		return result;
	}
	
	@Override
	public List<Modulacao> queryByExample(Modulacao example) throws AntaraException {		
		List<Modulacao> result = dao.queryByExample(Modulacao.class, example);
		
		// Only the client, article type, colour and thickness are touched here; the items are left
		// as loaded.
		if( result != null ){
			for (Modulacao modulacao:result){
				dao.initialize(modulacao.getCliente());
				
				initializeDetalhe(modulacao.getTipoArtigo());
				dao.initialize(modulacao.getCor());
				dao.initialize(modulacao.getEspessura());		
			}
		}
		
		return result;
	}
	
	/**
	 * Touches the article type and each item's class but not the client, so callers get a lighter
	 * graph than from queryByExample.
	 */
	public List<Modulacao> queryByExampleInitItens(Modulacao example) throws AntaraException {		
		List<Modulacao> result = dao.queryByExample(Modulacao.class, example);
		
		if( result != null ){
			for (Modulacao modulacao:result){				
				initializeDetalhe(modulacao.getTipoArtigo());
												
				for(ItemModulacao itemModulacao : modulacao.getItensModulacoes()){
					initializeDetalhe(itemModulacao.getClasse());
				}
				
			}
		}
		
		return result;		
	}
	
	/**
	 * consulta para gerar o relatório
	 * 
	 * @param modulacao
	 * @param indiceEconomicoEmpresa
	 * @return
	 * @throws AntaraException
	 */
	public List<ModulacaoRepView> reportQuery(Modulacao modulacao, IndiceEconomico indiceEconomicoEmpresa) throws AntaraException{
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select modu.cdModulacao as cdModulacao ");
		hql.append("      ,modu.nmModulacao as nmModulacao ");
		hql.append("      ,tiar.nmDetalheCaracteristica as nmTipoArtigo ");
		hql.append("      ,modu.dmSituacao as dmSituacao ");
		hql.append("      ,clas.nmDetalheCaracteristica as nmClasse ");
		hql.append("      ,itmo.peModulacao as peModulacao ");
		hql.append("      ,itidx.vlModulacao as vlModulacao ");
		hql.append("      ,modu.dmTipoModulacao as dmTipoModulacao ");
		hql.append("from ItemModulacao as itmo ");
		hql.append("inner join itmo.itensModulacoesIdx as itidx ");
		hql.append("inner join itidx.parametroIndexador pain ");
		hql.append("inner join itmo.modulacao as modu ");
		hql.append("left  join itmo.classe as clas ");
		hql.append("left  join modu.tipoArtigo as tiar "); 
				
		// The generated where clause comes first because the next line continues it with "and".
		hql.append(dao.createWhereNamed(Modulacao.class, modulacao, "modu", parameters));
		// coalesce picks the modulation's index when set. A modulation without one therefore
		// reports only the index rows for the index passed in.
		hql.append(" and pain.indiceEconomico.idIndiceEconomico = coalesce(modu.indiceEconomico.idIndiceEconomico, :idIndiceEconomico) ");		
		parameters.put("idIndiceEconomico", indiceEconomicoEmpresa.getIdIndiceEconomico());
		hql.append("order by modu.cdModulacao ");
		
		return dao.namedQuery(ModulacaoRepView.class, hql.toString(), parameters);
		
	}

	
	/**
	 * Cria os itens de modulações de indices
	 * 
	 * @param empresa
	 * @param dtCriacao
	 * @return
	 */
	public List<ItemModulacaoIdx> createItensModulacoesIdx(Empresa empresa, LocalDate dtCriacao){
		
		// Uses the company's own index as the selected one with a current value of 0. For that
		// index the result is a value of 0 with a factor of 1.
		IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(empresa);
		
		return createItensModulacoesIdx(empresa, indiceEmpresa, 0D, dtCriacao); 
		
	}
	
	/**
	 * Cria os itens de modulações de indices
	 * 
	 * @param empresa
	 * @param indiceSeleciondo
	 * @param vlModulacaoAtual
	 * @param dtCriacao
	 * @return
	 */
	public List<ItemModulacaoIdx> createItensModulacoesIdx(Empresa empresa, IndiceEconomico indiceSeleciondo, Double vlModulacaoAtual, LocalDate dtCriacao){
		
		List<ParametroIndexador> list = parametroIndexadorBO.getParametrosIndexadores(empresa);
		
		List<ItemModulacaoIdx> result = new ArrayList<ItemModulacaoIdx>();
		
		if ( list != null ){
			for (ParametroIndexador pain : list) {
				
				//cria o novo registro de modulação de idx
				ItemModulacaoIdx itemModulacaoIdx = new ItemModulacaoIdx();				
				itemModulacaoIdx.setParametroIndexador(pain);
				
				// Used only as the key for looking up the index value on the creation date.
				ValorIndiceEconomico id = new ValorIndiceEconomico();
				id.setDtValorIndEconomico(dtCriacao);
				id.setIndiceEconomico(itemModulacaoIdx.getParametroIndexador().getIndiceEconomico());				
				
				Double vlIndEconomico=1D;				
				Double vlModulacao = vlModulacaoAtual;				
									
				// The selected index needs no lookup, so with a current value of 10 its row stores
				// 10 and a factor of 1.
				if ( ! id.getIndiceEconomico().equals(indiceSeleciondo)){										
					vlIndEconomico = indiceEconomicoBO.get(id).getVlIndEconomico();									
					vlModulacao = DecimalUtil.multiplicar(vlModulacaoAtual, vlIndEconomico);									
				}
				
				itemModulacaoIdx.setVlModulacao(vlModulacao);					
				itemModulacaoIdx.setVlIndEconomico(vlIndEconomico);
				
				result.add(itemModulacaoIdx);				
			}
		}
		return result;
	}
	
	
	/**
	 * Retorna a modulação informada
	 * 
	 * @param id
	 * @param empresa
	 * @return
	 */
	public Modulacao getComAtualizacaoDeIdx(Integer id, Empresa empresa) {	
		Modulacao modulacao = get(id);			
		
		return modulacao;
	}
	
	/**
	 * Geração única da modulação Indexada
	 * 
	 * @param modulacao
	 * @param empresa
	 */
	private void geraItemModulacaoIdx(Modulacao modulacao, Empresa empresa) {
		
		IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(empresa);
		
		for(ItemModulacao itemModulacao : modulacao.getItensModulacoes()){
			
			if( ! validateCollection(itemModulacao.getItensModulacoesIdx())){		
				
				List<ItemModulacaoIdx> idx = createItensModulacoesIdx(empresa, indiceEmpresa, itemModulacao.getVlModulacao(), new LocalDate(itemModulacao.getDataStamp()));
								
				for(ItemModulacaoIdx itemModulacaoIdx : idx ){
					itemModulacaoIdx.setItemModulacao(itemModulacao);
					itemModulacaoIdx.setUsuarioStamp(itemModulacao.getUsuarioStamp());
				}
				itemModulacao.getItensModulacoesIdx().addAll(idx);
				itemModulacao.getModulacao().setDmTipoMoeda(TipoIndiceEconomico.NACIONAL);
			}			
		}		
	}
	
	/**
	 * validate Collection
	 * 
	 * @param collection
	 * @return
	 */
	private boolean validateCollection(Collection<?> collection){		
		// Treats null and empty alike, so both lead to rows being generated.
		return (collection != null && collection.size() > 0);		
	}
	
	/**
	 * Atualiazação dos indices da tabela de modulação
	 * 
	 * @param empresa
	 */
	@AntaraTransactional
	public void atualizacaoModulacaoIdx(Empresa empresa) {
		StringBuffer hql = new StringBuffer();		
		hql.append(" select i from Modulacao as i ");
		
		List<Modulacao> query = dao.query(hql.toString());
		
		for(Modulacao modulacao : query){
			geraItemModulacaoIdx(modulacao, empresa);
			dao.save(modulacao);
		}
	}
	
}

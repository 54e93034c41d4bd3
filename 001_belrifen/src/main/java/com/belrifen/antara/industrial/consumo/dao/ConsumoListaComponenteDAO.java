/*
 * Reads and writes ConsumoListaComponente records, which tie a component consumption to production
 * orders, needs and volumes. load fetches one record and walks its associations so they are loaded
 * when it is returned. queryByExample builds an HQL filter from an example object plus date and
 * production order conditions, then loads what a list needs for display. getSugestListaComponente
 * finds the component lists in the packaging and other-components categories that are linked to
 * given production orders, and returns the current version of each list, loaded through
 * ListaComponenteDAO.
 */
package com.belrifen.antara.industrial.consumo.dao;

import com.belrifen.antara.enums.CategoriaListaComponente;
import com.belrifen.antara.industrial.consumo.domain.ConsumoListaComponente;
import com.belrifen.antara.industrial.consumo.domain.ConsumoListaComponenteNecessidade;
import com.belrifen.antara.industrial.consumo.domain.ConsumoListaComponenteOP;
import com.belrifen.antara.industrial.consumo.domain.ConsumoListaComponenteVolume;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.componentes.dao.ListaComponenteDAO;
import com.belrifen.antara.materiais.componentes.domain.ListaComponenteVersao;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class ConsumoListaComponenteDAO {

	@Resource
	private DaoManager dao;
	
	@Resource
	private ListaComponenteDAO listaComponenteDAO;
	
	/**
	 * Returns the same instance it was given, after the DaoManager has saved it.
	 */
	public ConsumoListaComponente save(ConsumoListaComponente consumoListaComponente) {
		dao.save(consumoListaComponente);
		return consumoListaComponente;
	}
	
	public void delete(ConsumoListaComponente consumoListaComponente) {
		dao.delete(consumoListaComponente);
	}
	
	public ConsumoListaComponente load(Integer idConsumoListaComponente) {
		ConsumoListaComponente consumoListaComponente = dao.load(ConsumoListaComponente.class, idConsumoListaComponente);
		inicializaConsumoListaComponente(consumoListaComponente);
		return consumoListaComponente;
	}
	
	/**
	 * Initializes the record's direct references first, then the nested entities of each need,
	 * production order and volume, so the full graph is loaded before load returns.
	 */
	private void inicializaConsumoListaComponente(ConsumoListaComponente consumoListaComponente) {
		dao.initialize(consumoListaComponente.getEmpresa());
		dao.initialize(consumoListaComponente.getEstruturaGerencial());
		dao.initialize(consumoListaComponente.getTipoEstruturaGerencial());
		dao.initialize(consumoListaComponente.getListaComponenteVersao());
		dao.initialize(consumoListaComponente.getLocalizacaoEstoqueOrigem());
		dao.initialize(consumoListaComponente.getOperacaoEstoqueSaida());
		
		List<ConsumoListaComponenteNecessidade> necessidades = consumoListaComponente.getNecessidades();
		dao.initialize(necessidades);
		for (ConsumoListaComponenteNecessidade necessidade : necessidades) {
			dao.initialize(necessidade.getComponenteItem());
			dao.initialize(necessidade.getMovimentosEstoques());
			dao.initialize(necessidade.getProduto());
			dao.initialize(necessidade.getProduto().getUnidadeMedida());
			dao.initialize(necessidade.getProduto().getUnidadeMedidaGerencial());
			dao.initialize(necessidade.getUnidadePrevisao());
		}
		
		List<ConsumoListaComponenteOP> ordensProducoes = consumoListaComponente.getOrdensProducoes();
		dao.initialize(ordensProducoes);
		for (ConsumoListaComponenteOP consumoListaComponenteOP : ordensProducoes) {
			
			OrdemProducao ordemProducao = consumoListaComponenteOP.getOrdemProducao();
			dao.initialize(ordemProducao);
			dao.initialize(ordemProducao.getLetraAno());
			dao.initialize(ordemProducao.getEmpresa());
			dao.initialize(ordemProducao.getArtigo());
			dao.initialize(ordemProducao.getProduto());
			dao.initialize(ordemProducao.getProdutoEmElaboracao());
			dao.initialize(ordemProducao.getTipoOrdemProducao());
			dao.initialize(ordemProducao.getOpOperacionalConsumoListaComponente());
			dao.initialize(consumoListaComponenteOP.getMaquina());
			dao.initialize(consumoListaComponenteOP.getOpOperacional());
		}
		
		List<ConsumoListaComponenteVolume> volumes = consumoListaComponente.getVolumes();
		dao.initialize(volumes);
		for (ConsumoListaComponenteVolume consumoVolume : volumes) {
			Volume volume = consumoVolume.getVolume();
			dao.initialize(volume.toFormatedString());
			dao.initialize(consumoVolume.getUnidadeMedida());
			dao.initialize(consumoVolume.getUnidadeMedidaGer());
		}
		
	}
	
	public List<ConsumoListaComponente> queryByExample(ConsumoListaComponente example) {
		
		StringBuilder hql = new StringBuilder();
		
		// Holds the positional parameters in the order their ? markers appear: first those added
		// by createWhere, then the date bounds, then one per production order.
		List<Object> parameters = new ArrayList<>();
		
		hql.append("select consu from ConsumoListaComponente consu ");
		
		hql.append(dao.createWhere(ConsumoListaComponente.class, example, "consu", parameters));
		
		// Both date bounds are inclusive and each one applies on its own, so a query with only a
		// start date has no upper limit.
		if (example.getDtConsumoInicial() != null) {
			hql.append(" and consu.dtConsumo >= ? ");
			parameters.add(example.getDtConsumoInicial());
		}
		
		if (example.getDtConsumoFinal() != null) {
			hql.append(" and consu.dtConsumo <= ? ");
			parameters.add(example.getDtConsumoFinal());
		}
		
		if (example.hasOrdensProducao()) {
			// Each production order in the example adds its own exists subquery joined with and,
			// so a record must be linked to all of them: orders 10 and 20 give two subqueries and
			// match only consumptions linked to both.
			for (ConsumoListaComponenteOP consumoListaComponenteOP : example.getOrdensProducoes()) {
				hql.append(" and exists (from ConsumoListaComponenteOP coop ");
				hql.append(" 	where coop.consumoListaComponente = consu ");
				hql.append(" 	and coop.ordemProducao.id = ? ");
				parameters.add(consumoListaComponenteOP.getOrdemProducao().getIdOrdemProducao());
				hql.append(" ) ");
			}
		}
		
		// Puts the newest consumption date first; records on the same date are ordered by id,
		// highest first.
		hql.append(" order by consu.dtConsumo desc, consu.idConsumoListaComponente desc ");		
		
		List<ConsumoListaComponente> result = dao.query(hql.toString(), parameters.toArray());
		
		// Touches the formatted texts and collections that the result list shows; of these, only
		// the component list version is checked for null.
		for (ConsumoListaComponente consumoListaComponente : result) {
			if (consumoListaComponente.getListaComponenteVersao() != null) {
				dao.initialize(consumoListaComponente.getListaComponenteVersao().toFormattedString());
			}
			dao.initialize(consumoListaComponente.getEstruturaGerencial());
			dao.initialize(consumoListaComponente.getOperacaoEstoqueSaida().toFormattedString());
			dao.initialize(consumoListaComponente.getLocalizacaoEstoqueOrigem().toFormattedString());
			dao.initialize(consumoListaComponente.getOrdensProducoes());
			dao.initialize(consumoListaComponente.getOrdensProducoesFormatted());
			dao.initialize(consumoListaComponente.getVolumes());
			dao.initialize(consumoListaComponente.getVolumesFormatted());
		}
		
		return result;
	}

	public List<ListaComponenteVersao> getSugestListaComponente(List<ConsumoListaComponenteOP> ordensProducoes) {
		
		// A null or empty list returns null rather than an empty list, so callers must check for
		// null.
		if (ordensProducoes != null && !ordensProducoes.isEmpty()) {
		
			StringBuilder hql = new StringBuilder();
			
			List<Object> parameters = new ArrayList<>();
			
			hql.append(" select distinct(compov) ");
			hql.append(" from OrdemProducao as orpr ");
			hql.append(" inner join orpr.ftEspessuraItem as fti ");
			hql.append(" inner join fti.ftEspessura as ftesp ");
			hql.append(" inner join ftesp.ftListaComponentes as compo ");
			hql.append(" inner join compo.listaComponenteVersao as compov ");
			hql.append(" inner join compov.listaComponente as lisco ");
			// The brackets keep the two category tests together, so the or does not swallow the
			// production order condition added below.
			hql.append(" where ");
			hql.append(" (lisco.categoriaListaComponente = ? ");
			
			parameters.add(CategoriaListaComponente.EMBALAGENS);
			
		
			hql.append(" or  lisco.categoriaListaComponente = ?) ");
			parameters.add(CategoriaListaComponente.OUTROS_COMPONENTES);
			
			
			String find = "";
			
			// Builds a comma-separated id list such as 10,20, and then cuts the trailing comma
			// before parsing; the loop runs at least once, so there is always a comma to cut.
			for (ConsumoListaComponenteOP orpr : ordensProducoes) {
				find += orpr.getOrdemProducao().getIdOrdemProducao() + ","; 
			}
			
			HQLRangeParser parser = new HQLRangeParser();
			// HQLRangeParser turns the id list into the condition on orpr.idOrdemProducao, which
			// is appended with and.
			parser.parse("orpr.idOrdemProducao", find.substring(0, find.length()-1), true);
			
			hql.append(" and ").append(parser.hql());
			

			List<ListaComponenteVersao> result = dao.query(hql.toString(), parameters.toArray());
			
			List<ListaComponenteVersao> listInicializada = new ArrayList<>();
			// Each distinct version found is replaced by the current version of its component
			// list, so the result holds current versions, and two versions of one list yield that
			// list's current version twice.
			for (ListaComponenteVersao row : result) {
				listInicializada
					.add(listaComponenteDAO.load(row.getListaComponente().getId()).getVersaoAtual());
			}
			
			return listInicializada;
		}
		
		return null;
	}

	
}

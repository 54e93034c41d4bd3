/*
 * Implements the expense scenario type operations using the query, save, delete, load and
 * initialize methods inherited from HibernateDaoManager. Lookups force loading of the company and
 * the expense items, and the single-type load goes further into each item's taxes. The report
 * method flattens each expense item with its type into a view and sorts by type number, then item
 * code.
 */
package com.belrifen.antara.venda.faturamento.dao;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.domain.ImpostoItemDespesaCenario;
import com.belrifen.antara.venda.faturamento.domain.ItemDespesaCenario;
import com.belrifen.antara.venda.faturamento.domain.TipoDespesaCenario;
import com.belrifen.antara.venda.faturamento.report.TipoDespesaCenarioView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class TipoDespesaCenarioDAOImpl extends HibernateDaoManager implements TipoDespesaCenarioDAO {

	@Override
	public Integer selecionaProximoNumeroTipoDespesa() {
		StringBuffer hql = new StringBuffer();
		
		// The next number is the current maximum plus one, so a maximum of 7 gives 8. When no type
		// exists yet, max returns null and the method returns 1. An empty map is passed because
		// the query has no parameters.
		hql.append( "select max( tidc.nrTipoDespesaCenario )  " );
		hql.append( "from TipoDespesaCenario as tidc " );
		hql.append( "where 1=1 " );		
		
		Integer numero = (Integer) uniqueNamedQuery(hql.toString(), new HashMap());
		
		if (numero != null) {
			return numero+1;
		}
			
		return 1;
	}
	
	@Override
	@AntaraTransactional
	public void salvarTipoDespesa(TipoDespesaCenario bean) {
		save(bean);
	}

	@Override
	public void deletarTipoDespesa(TipoDespesaCenario bean) {
		delete(bean);
	}
	
	@Override
	public List<TipoDespesaCenario> queryByExampleTipoDespesaCenario(TipoDespesaCenario bean) {
		// Each returned type is initialized together with its company and its expense item
		// collection; the items' taxes are not loaded here.
		List<TipoDespesaCenario> list = queryByExample(TipoDespesaCenario.class, bean);
		if (CollectionsUtil.isNotEmpty(list)) {
			for (TipoDespesaCenario tipoDespesaCenario : list) {
				initialize(tipoDespesaCenario);
				initialize(tipoDespesaCenario.getEmpresa());
				initialize(tipoDespesaCenario.getItensDespesasCenario());
			}
		}
		return list;
	}

	@Override
	public List<TipoDespesaCenarioView> getReportList(TipoDespesaCenario bean) {
		List<TipoDespesaCenarioView> result = new ArrayList<TipoDespesaCenarioView>();
		// Searches expense items by example, through an item that carries the given type.
		ItemDespesaCenario example = new ItemDespesaCenario();
		example.setTipoDespesaCenario(bean);
		List<ItemDespesaCenario> list = queryByExample(ItemDespesaCenario.class, example);
		
		if (CollectionsUtil.isNotEmpty(list)) {
			for (ItemDespesaCenario itemDespesaCenario : list) {
				TipoDespesaCenarioView view = new TipoDespesaCenarioView();
				view.setIdTipoDespesa(itemDespesaCenario.getTipoDespesaCenario().getIdTipoDespesaCenario());
				view.setNrTipoDespesa(itemDespesaCenario.getTipoDespesaCenario().getNrTipoDespesaCenario());
				view.setNmTipoDespesa(itemDespesaCenario.getTipoDespesaCenario().getNmTipoDespesaCenario());
				view.setCdItemDespesa(itemDespesaCenario.getCdItemDespesaCenario());
				view.setNmItemDespesa(itemDespesaCenario.getNmItemDespesaCenario());
				result.add(view);
			}
			
			Collections.sort(result,new Comparator<TipoDespesaCenarioView>() {
				@Override
				public int compare(TipoDespesaCenarioView o1, TipoDespesaCenarioView o2) {
					// Left-padding the type number with zeros to ten digits makes text order
					// follow numeric order: type 2 becomes 0000000002 and sorts before 10, which
					// becomes 0000000010. The item code comes after the number, so items sort by
					// code within a type.
					String st1 = StringUtils.leftPad( o1.getNrTipoDespesa().toString(), 10, '0') + o1.getCdItemDespesa();
					String st2 = StringUtils.leftPad( o2.getNrTipoDespesa().toString(), 10, '0') + o2.getCdItemDespesa();
					return st1.compareTo(st2);
				}
			});
		}
		return result;
	}

	@Override
	public TipoDespesaCenario carregaTipoDespesaCenario(Integer idTipoDespesa) {
		// Loads the type by id, then initializes it, its company and its expense items. For each
		// item it also initializes the item itself, its tax collection and each tax.
		TipoDespesaCenario bean = load(TipoDespesaCenario.class, idTipoDespesa);
		initialize(bean);
		initialize(bean.getEmpresa());
		initialize(bean.getItensDespesasCenario());
		// caso possua itens de despesas carrega a lista de impostos
		if (CollectionsUtil.isNotEmpty(bean.getItensDespesasCenario())) {
			for (ItemDespesaCenario item : bean.getItensDespesasCenario()) {
				initialize(item);
				initialize(item.getImpostos());
				// caso possua impostos vinculados ao item de despesa inicializar a lista. 
				if(CollectionsUtil.isNotEmpty(item.getImpostos())) {
					for (ImpostoItemDespesaCenario imposto : item.getImpostos()) {
						initialize(imposto);
					}
				}
			}
		}
		return bean;
	}

	@Override
	public List<ItemDespesaCenario> buscaItensDespesasPeloTipoDespesa(Integer idTipoDespesa) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append( "select itdc "  );
		hql.append( "from ItemDespesaCenario itdc " );   
		hql.append( "inner join itdc.tipoDespesaCenario tidc " );
		hql.append( "where 1=1 " );   
		// The id is bound as the named parameter idTipoDespesa, and each item found is initialized
		// before the list is returned.
		hql.append( "and tidc.idTipoDespesaCenario = :idTipoDespesa " );  

		parameters.put("idTipoDespesa", idTipoDespesa);
		List<ItemDespesaCenario> itens = (List<ItemDespesaCenario>) namedQuery(hql.toString(), parameters);

		if (CollectionsUtil.isNotEmpty(itens)) {
			for (ItemDespesaCenario itemDespesaCenario : itens) {
				initialize(itemDespesaCenario);
			}
		}

		return itens;
	}

}

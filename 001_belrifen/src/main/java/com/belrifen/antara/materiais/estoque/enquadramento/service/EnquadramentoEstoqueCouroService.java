/*
 * Builds enquadramento report entries per origin product group from valued estoque couro
 * movements. getEnquadramentosEstoqueCouro turns the report filter into a movement filter and
 * fetches the valued movements from the injected valuation service. It then groups them by origin
 * group, labelling each item A (opening balance), B (entry) or C (exit), appends D final-balance
 * items and sorts by group name. Final balances are computed from the items already attached, so
 * they must run only after grouping is complete. Running updateSaldosFinaisToEnquadramentos again
 * would append a second set of D items.
 */
package com.belrifen.antara.materiais.estoque.enquadramento.service;

import com.belrifen.antara.materiais.estoque.bo.LocalizacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.enquadramento.domain.EnquadramentoEstoqueCouroItemRepView;
import com.belrifen.antara.materiais.estoque.enquadramento.domain.EnquadramentoEstoqueCouroRepView;
import com.belrifen.antara.materiais.estoque.enquadramento.domain.SaldoGrupoProdutoFilter;
import com.belrifen.antara.materiais.estoque.enquadramento.domain.TipoValorEnquadramentoEstoqueCouroEnum;
import com.belrifen.antara.materiais.estoquecouro.bo.ValorizacaoMovimentoEstoqueCouroCustoIntegradoService;
import com.belrifen.antara.materiais.estoquecouro.domain.MovimentoEstoqueCouroValorizadoCustoIntegradoFilter;
import com.belrifen.antara.materiais.estoquecouro.domain.MovimentoEstoqueCouroValorizadoCustoIntegradoView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class EnquadramentoEstoqueCouroService {

	/**
	 * Supplies the valued movements read in getEnquadramentosEstoqueCouro.
	 */
	@Resource 
	protected ValorizacaoMovimentoEstoqueCouroCustoIntegradoService valorizacaoMovimentoEstoqueCouroCustoIntegradoService;
	/**
	 * Used in createFilter to expand a non-analytic location into its analytic ones.
	 */
	@Resource 
	protected LocalizacaoEstoqueBO localizacaoEstoqueBO;
	
	/**
	 * The steps run in a fixed order: grouping creates the A, B and C items that getSaldosFinais
	 * reads. Sorting comes last because the HashMap in getEnquadramentosPorGrupo returns groups in
	 * no defined order.
	 */
	public List<EnquadramentoEstoqueCouroRepView> getEnquadramentosEstoqueCouro(SaldoGrupoProdutoFilter filter){
		 //Monta o filtro
		MovimentoEstoqueCouroValorizadoCustoIntegradoFilter filterMovimentos = createFilter(filter);
		
		//Recupera os movimentos de estoque
		List<MovimentoEstoqueCouroValorizadoCustoIntegradoView> movimentosEstoqueValorizados = valorizacaoMovimentoEstoqueCouroCustoIntegradoService.getMovimentosEstoqueValorizados(filterMovimentos);
		
		//Cria um enquadramento por grupo
		List<EnquadramentoEstoqueCouroRepView> enquadramentos = getEnquadramentosPorGrupo(movimentosEstoqueValorizados);
		
		//Atualiza os saldos finais para cada enquadramento
		updateSaldosFinaisToEnquadramentos(enquadramentos);
		
		//Reordena
		orderByNmGrupoProduto(enquadramentos);
		
		return enquadramentos;
	}
	
	/**
	 * Creates one enquadramento per distinct cdGrupoProdutoOrigem, and each movement becomes one
	 * item inside it while keeping its own cdGrupoProduto. For example, movements with origins 5,
	 * 5 and 9 yield two enquadramentos, one holding two items and the other one item.
	 */
	protected List<EnquadramentoEstoqueCouroRepView> getEnquadramentosPorGrupo(List<MovimentoEstoqueCouroValorizadoCustoIntegradoView> movimentosEstoqueValorizados){
		Map<Integer, EnquadramentoEstoqueCouroRepView> enquadramentosPorGrupo = new HashMap<>();
		//Percorre os itens criando enquadramentos por grupo
		for(MovimentoEstoqueCouroValorizadoCustoIntegradoView movimentoValorizado : movimentosEstoqueValorizados){
			Integer cdGrupoProdutoOrigem = movimentoValorizado.getCdGrupoProdutoOrigem();
			// Movements with a null origin group produce no item and are left out of every total.
			if(cdGrupoProdutoOrigem != null){ //Ignora movimentos sem grupo de origem
				EnquadramentoEstoqueCouroRepView enquadramento = enquadramentosPorGrupo.get(cdGrupoProdutoOrigem);
				// The first movement seen for a group supplies the group code and name for the
				// whole enquadramento.
				if(enquadramento == null)
					enquadramento = createEnquadramento(movimentoValorizado);
				//Adiciona o item ao enquadramento
				enquadramento.addItem(createItem(movimentoValorizado));
				// Needed only for a newly created enquadramento; for an existing one it reinserts
				// the same object.
				enquadramentosPorGrupo.put(cdGrupoProdutoOrigem, enquadramento);
			}
		}
		//Cria a lista dos enquadramentos
		List<EnquadramentoEstoqueCouroRepView> enquadramentos = new ArrayList<>( enquadramentosPorGrupo.values() );
		
		return enquadramentos;
	}
	
	/**
	 * For each enquadramento, appends one D item per item product group found in its A, B and C
	 * items.
	 */
	protected void updateSaldosFinaisToEnquadramentos(List<EnquadramentoEstoqueCouroRepView> enquadramentos){
		for(EnquadramentoEstoqueCouroRepView enquadramentoEstoque : enquadramentos){
			//Recupera os saldos finais
			Collection<EnquadramentoEstoqueCouroItemRepView> saldosFinais = getSaldosFinais(enquadramentoEstoque);
			//Atualiza o enquadramento adicionando os saldos finais
			for(EnquadramentoEstoqueCouroItemRepView item : saldosFinais)
				enquadramentoEstoque.addItem(item);
		}
	}
	
	/**
	 * Sorts in place. A null group name makes compare return 0, so such a group counts as equal to
	 * every other and its position is left to the sort.
	 */
	protected void orderByNmGrupoProduto(List<EnquadramentoEstoqueCouroRepView> enquadramentos){
		//Ordena conforme o nome do grupo de produto
		Collections.sort(enquadramentos, new Comparator<EnquadramentoEstoqueCouroRepView>() {
			@Override
			public int compare(EnquadramentoEstoqueCouroRepView o1, EnquadramentoEstoqueCouroRepView o2) {
				if( (o1.getNmGrupoProduto() == null) || (o2.getNmGrupoProduto() == null) ){
					return 0;
				}else
					return o1.getNmGrupoProduto().compareTo( o2.getNmGrupoProduto() );
			}
		});
	}
	
	/**
	 * Copies the dates, empresa, valuation type and economic index straight from the report
	 * filter. An absent group or product becomes an empty string rather than null.
	 */
	protected MovimentoEstoqueCouroValorizadoCustoIntegradoFilter createFilter(SaldoGrupoProdutoFilter filter){
		MovimentoEstoqueCouroValorizadoCustoIntegradoFilter filterMovimentos = new MovimentoEstoqueCouroValorizadoCustoIntegradoFilter();
		
		// When a group is given, its cdGrupoProduto must be non-null, because toString is called
		// on it.
		filterMovimentos.setCdGrupoProduto(filter.getGrupoProduto() != null ? filter.getGrupoProduto().getCdGrupoProduto().toString() : "");
		filterMovimentos.setCdProduto(filter.getProduto() != null ? filter.getProduto().getCdProduto() : "");
		filterMovimentos.setDtInicial(filter.getDtSaldoInicio());
		filterMovimentos.setDtFinal(filter.getDtSaldoFim());
		filterMovimentos.setEmpresa(filter.getEmpresa());
		filterMovimentos.setTipoValorizacao(filter.getTipoValorizacao());
		filterMovimentos.setIndiceEconomico(filter.getIndiceEconomico());
		//Configura as localizacoes de estoques que serao procuradas, caso exista alguma localizacao
		//Se for analitica, faz a busca diretamente pela mesma.
		if(filter.getLocalizacaoEstoque() != null){
			if(filter.getLocalizacaoEstoque().isAnalitica()){
				filterMovimentos.setCdLocalizacao(filter.getLocalizacaoEstoque().getCdLocalizacaoEstoque());				
			}else{
				//Caso nao seja analitica, faz a busca pela superior e monta a lista de filhos analiticos
				List<LocalizacaoEstoque> localizacoesEstoquesAnaliticas = localizacaoEstoqueBO.getLocalizacoesEstoquesAnaliticas(filter.getLocalizacaoEstoque());
				// A non-analytic location is replaced by its analytic children, each code followed
				// by a comma: codes 3 and 7 give "3,7,", and no children give an empty string.
				StringBuilder filtroLocalizacoes = new StringBuilder();
				for(LocalizacaoEstoque localizacao : localizacoesEstoquesAnaliticas)
					filtroLocalizacoes.append(localizacao.getCdLocalizacaoEstoque()).append(",");
				filterMovimentos.setCdLocalizacao(filtroLocalizacoes.toString());
			}
		}
		return filterMovimentos;
	}
	
	/**
	 * Takes the code and name from the origin group, matching the map key used in
	 * getEnquadramentosPorGrupo.
	 */
	protected EnquadramentoEstoqueCouroRepView createEnquadramento(MovimentoEstoqueCouroValorizadoCustoIntegradoView movimentoValorizado){
		EnquadramentoEstoqueCouroRepView enquadramento = new EnquadramentoEstoqueCouroRepView();
		enquadramento.setCdGrupoProduto(movimentoValorizado.getCdGrupoProdutoOrigem()); //Quebra no grupo de origem
		enquadramento.setNmGrupoProduto(movimentoValorizado.getNmGrupoProdutoOrigem());
		return enquadramento;
	}
	
	/**
	 * Copies quantities and cost from the movement, then sets linha and tipoValor through
	 * updateTipoValorToEnquadramentoItem.
	 */
	protected EnquadramentoEstoqueCouroItemRepView createItem(MovimentoEstoqueCouroValorizadoCustoIntegradoView movimentoValorizado){
		EnquadramentoEstoqueCouroItemRepView item = new EnquadramentoEstoqueCouroItemRepView();
		
		item.setCdGrupoProduto(movimentoValorizado.getCdGrupoProduto());
		item.setNmGrupoProduto(movimentoValorizado.getNmGrupoProduto());
		item.setQtPrincipal(movimentoValorizado.getQtPrincipal());
		item.setQtGerencial(movimentoValorizado.getQtGerencial());
		item.setVlCusto(movimentoValorizado.getVlMovimentoAsDouble());
		
		//Atualiza a linha e o tipo de valor do item conforme o movimento
		updateTipoValorToEnquadramentoItem(item, movimentoValorizado);
		
		return item;
	}
	
	/**
	 * Builds one D item per cdGrupoProduto. Each starts at zero with createSaldoItem, then takes
	 * in every A and B item with somar and every C item with subtrair. Null item lists are
	 * skipped, so an enquadramento with no items yields an empty collection.
	 */
	protected Collection<EnquadramentoEstoqueCouroItemRepView> getSaldosFinais(EnquadramentoEstoqueCouroRepView enquadramentoEstoque){
		Map<Integer, EnquadramentoEstoqueCouroItemRepView> saldoPorGrupo = new HashMap<>();
		//Soma os itens A e B
		
		List<EnquadramentoEstoqueCouroItemRepView> itensSomar = new ArrayList<>();
		if(enquadramentoEstoque.getItensA() != null)
			itensSomar.addAll(enquadramentoEstoque.getItensA());
		if(enquadramentoEstoque.getItensB() != null)
			itensSomar.addAll(enquadramentoEstoque.getItensB());
		
		for(EnquadramentoEstoqueCouroItemRepView item : itensSomar){
			EnquadramentoEstoqueCouroItemRepView saldo = saldoPorGrupo.get(item.getCdGrupoProduto());
			if(saldo == null)//se saldo for nulo, cria
				saldo = createSaldoItem(item.getCdGrupoProduto(), item.getNmGrupoProduto());
			
			// An item's first appearance creates its group's zero item, and later items of the
			// same group accumulate into that same object.
			saldo.somar(item);
			saldoPorGrupo.put(item.getCdGrupoProduto(), saldo);
		}
		
		//Subtrai os itens C
		List<EnquadramentoEstoqueCouroItemRepView> itensSubtrair = new ArrayList<>();
		if(enquadramentoEstoque.getItensC() != null)
			itensSubtrair.addAll(enquadramentoEstoque.getItensC());
		
		for(EnquadramentoEstoqueCouroItemRepView item : itensSubtrair){
			EnquadramentoEstoqueCouroItemRepView saldo = saldoPorGrupo.get(item.getCdGrupoProduto());
			// A group that appears only in C items still gets a D item, started at zero before
			// subtrair.
			if(saldo == null)//grupo sem saldo inicial nem entradas, parte de zero
				saldo = createSaldoItem(item.getCdGrupoProduto(), item.getNmGrupoProduto());
			saldo.subtrair(item);
			saldoPorGrupo.put(item.getCdGrupoProduto(), saldo);
		}
		
		// The map's values come back in no defined order, and addItem receives them in that order.
		return saldoPorGrupo.values();
	}
	
	/**
	 * Zero quantities and cost give the first somar or subtrair a zero starting point. The linha
	 * text matches SaldoFinalGrupoProdutoView.getNmLinha.
	 */
	protected EnquadramentoEstoqueCouroItemRepView createSaldoItem(Integer cdGrupoProduto, String nmGrupoProduto){
		EnquadramentoEstoqueCouroItemRepView item = new EnquadramentoEstoqueCouroItemRepView();
		
		item.setCdGrupoProduto(cdGrupoProduto);
		item.setNmGrupoProduto(nmGrupoProduto);
		item.setLinha("D - " + DefaultMessages.get("SALDO_FINAL"));
		item.setTipoValor(TipoValorEnquadramentoEstoqueCouroEnum.D);
		item.setQtPrincipal(0.0);
		item.setQtGerencial(0.0);
		item.setVlCusto(0.0);

		return item;
	}
	
	/**
	 * The checks are tried in order, so an opening-balance movement is labelled A even if it is
	 * also an entry or an exit. When none of the three holds, linha and tipoValor are both set to
	 * null.
	 */
	protected void updateTipoValorToEnquadramentoItem(EnquadramentoEstoqueCouroItemRepView item, MovimentoEstoqueCouroValorizadoCustoIntegradoView movimentoValorizado){
		String linha = null;
		TipoValorEnquadramentoEstoqueCouroEnum tipoValor = null;
		
		if(movimentoValorizado.isSaldoInicial()){
			// *** Se saldo inicial, monta a String do saldo inicial (A)
			linha = "A - " + DefaultMessages.get("SALDO_INICIAL");
			tipoValor = TipoValorEnquadramentoEstoqueCouroEnum.A;
		}else if(movimentoValorizado.isMovimentoEntrada()){
			// *** Se entrada, monta a String contendo o texto informativo B
			linha = String.format("B - %s - %s", movimentoValorizado.getIdOperacaoEstoque(), movimentoValorizado.getNmOperacaoEstoque());
			tipoValor = TipoValorEnquadramentoEstoqueCouroEnum.B;
		}else if(movimentoValorizado.isMovimentoSaida()){
			// *** Se saida, monta a String contendo o texto informativo C
			linha = String.format("C - %s - %s", movimentoValorizado.getIdOperacaoEstoque(), movimentoValorizado.getNmOperacaoEstoque());
			tipoValor = TipoValorEnquadramentoEstoqueCouroEnum.C;
		}
		// The operation id in B and C lines is inserted with %s without padding: id 7 with name X
		// gives "B - 7 - X".
		item.setLinha(linha);
		item.setTipoValor(tipoValor);
	}
	
}

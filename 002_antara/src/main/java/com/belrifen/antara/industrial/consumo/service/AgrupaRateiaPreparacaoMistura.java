/*
 * Collapses a list of mixture-preparation rows in place, one mixture item at a time. Rows are
 * grouped by getIdMisturaItem. When a group spans several operations, each operation's rows are
 * reduced to one row holding the summed qtGerencialOP, and that row's qtPrevista and qtItem are
 * multiplied by its getProporcaoRateio to 3 decimals. When a group has a single operation, only
 * its first row is kept. found is then cleared and refilled from the groups, so the caller's list
 * must be mutable.
 */
package com.belrifen.antara.industrial.consumo.service;

import com.belrifen.antara.industrial.consumo.domain.ConsultaPrevistoRealizadoPreparacaoMisturaView;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

class AgrupaRateiaPreparacaoMistura {
	 // Agrupa por item da mistura; com varias operacoes soma por operacao e rateia, senao mantem so o primeiro
	 void agrupaERateiaLista( List<ConsultaPrevistoRealizadoPreparacaoMisturaView> found ) {
		// LinkedHashMap keeps mixture items in the order they first appear, which is the order
		// found gets back at the end.
		Map<Integer, List<ConsultaPrevistoRealizadoPreparacaoMisturaView>> agrupados 
			= found
				.stream()
				.collect( 
					Collectors.groupingBy( 
							ConsultaPrevistoRealizadoPreparacaoMisturaView::getIdMisturaItem
								, LinkedHashMap::new
								, Collectors.toList() 
					)
		); // Collectors.groupingBy()
		
		// Items with a single row are left as they are, so their quantities are never prorated.
		agrupados
			.values()
			.stream()
			.filter( ( list ) -> list.size() > 1 )
			.forEach( list -> {
				Map<Operacao, List<ConsultaPrevistoRealizadoPreparacaoMisturaView>> porOperacao 
				= list
					.stream()
					.collect( 
						Collectors.groupingBy( 
							ConsultaPrevistoRealizadoPreparacaoMisturaView::getOperacao 
					)
				);
				
				if( porOperacao.size() > 1) {
					List<ConsultaPrevistoRealizadoPreparacaoMisturaView> resultList = new ArrayList<>();

					porOperacao 
						.values()
						.stream()
		    				.map( 
		    					(listOperacao) -> listOperacao
		    										.stream()
		    										.reduce( (o1, o2) -> {
		    											// reduce keeps and mutates the first row of each
		    											// operation, so that row carries the summed
		    											// qtGerencialOP; the other rows of the operation are
		    											// dropped.
		    											o1.setQtGerencialOP(o1.getQtGerencialOP() + o2.getQtGerencialOP());
		    											return o1;
		    										})
		    				) // Reduce Map
		    				.map( Optional::get )
		    				.forEach( view -> {
		    					view.setQtPrevista( DecimalUtil.multiplicar( view.getQtPrevista(), view.getProporcaoRateio(), 3) );
		    					view.setQtItem( DecimalUtil.multiplicar( view.getQtItem(), view.getProporcaoRateio(), 3 ) ); 
		    					
		    					resultList.add( view );  
		    				} );
		    			
					list.clear();
					list.addAll( resultList );
				} else {
					list.subList(1, list.size()).clear();;
				}
			}); // agrupados .values
		
		found.clear();
		found.addAll( 
			agrupados 
				.values()
				.stream()
				.flatMap( list -> list.stream() )
				.collect( Collectors.toList() )
		);
	} 	
}

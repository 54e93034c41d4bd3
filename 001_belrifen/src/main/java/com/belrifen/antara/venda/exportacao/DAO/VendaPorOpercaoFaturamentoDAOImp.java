/*
 * Builds a cross report of sales by billing operation. It reads client sale note items and
 * supplier return note items through HQL, with the return quantities and values negated, merges
 * the two lists and groups them into cells keyed by period and billing operation. reportManager
 * first loads the conversion factors into the injected FatorConversaoBO, whose in-memory map is
 * read by every later conversion and convertibility check. It then takes the "OF" path, which
 * gives one cell per period and operation carrying quantity, value and average plus per-operation
 * totals, or the "TT" path, which gives separate QUANTIDADE, VALOR and MEDIA blocks, each with row
 * totals, column totals and averages. Items whose unit of measure cannot be converted to the
 * filter's unit are left out of every grouping, and both paths sort the cells by their row index
 * text and wrap them in a single view object.
 */
package com.belrifen.antara.venda.exportacao.DAO;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.exportacao.report.VendaPorOpercaoFaturamentoCross;
import com.belrifen.antara.venda.exportacao.report.VendaPorOpercaoFaturamentoFilter;
import com.belrifen.antara.venda.exportacao.report.VendaPorOpercaoFaturamentoView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

@AntaraService
public class VendaPorOpercaoFaturamentoDAOImp extends HibernateDaoManager
	implements VendaPorOpercaoFaturamentoDAO {
	
	/**
	 * Holds the conversion factors loaded at the start of reportManager; converteValores and
	 * existeFatorConversao read them, so every grouping method below depends on that load having
	 * happened first in the same report call.
	 */
	@Resource FatorConversaoBO   fatorConversao;
	@Resource ParametroIndustrialBO parametroIndustrialBO;
	
	@Override
	public List<VendaPorOpercaoFaturamentoView> reportManager(
		VendaPorOpercaoFaturamentoFilter filter){
		
		// Both calls must run, in this order, before any grouping, because permiteConversao and
		// every quantity conversion read the key-value map that the second call builds from the
		// list the first call loads.
		fatorConversao.pesquisaFatoresConversoes();		//carrega todos os registros com os fatores de conversão
		fatorConversao.fatoresConversoesToHashMap();	//converte a lista em chave:valor
		
		List<VendaPorOpercaoFaturamentoView> view = null;
		
		// Any dmTipoReport other than "OF" or "TT", null included, leaves the result null; equals
		// is called on the literals, so a null type does not throw.
		if("OF".equals(filter.getDmTipoReport())){
			view = this.managerOperacaoFaturamento(filter);
		}else if("TT".equals(filter.getDmTipoReport())){
			view = this.managerTotalizacao(filter);
		}
		
		return view;
	}
	
	/*
	 * MANAGER PARA SEPARAÇÃO POR TOTALIZAÇÃO
	 */
	
	private List<VendaPorOpercaoFaturamentoView> managerTotalizacao(VendaPorOpercaoFaturamentoFilter filter){
		
		//obtenção dos itens por cliente
		List<VendaPorOpercaoFaturamentoCross> notasClientes    = this.consultaNotasClientes(filter);
				
		//obtenção das notas de devolução
		List<VendaPorOpercaoFaturamentoCross> notasDevolucoes  = this.consultaNotasFornecedoresDevolucao(filter);
		
		//só posso totalizar tudo no mesmo centro se forem união de devolução + vendas
		List<VendaPorOpercaoFaturamentoCross> query = CollectionsUtil.union(notasClientes, notasDevolucoes);
		
		// The three calls below share the same merged list, but each builds its own cells, so a
		// period-operation pair can appear once per block, told apart by nmTipoValor.
		List<VendaPorOpercaoFaturamentoCross> cross = new ArrayList<VendaPorOpercaoFaturamentoCross>();
		
		cross.addAll(this.agrupaTipoReportTotalizacao(query, filter, "QUANTIDADE"));
		cross.addAll(this.agrupaTipoReportTotalizacao(query, filter, "VALOR"));
		cross.addAll(this.agrupaTipoReportTotalizacao(query, filter, "MEDIA"));
		
		// Sorting runs once over all three blocks. Collections.sort is stable, so rows with equal
		// indices keep the order in which they were added.
		List<VendaPorOpercaoFaturamentoCross> order = this.ordena(cross, filter);
		
		List<VendaPorOpercaoFaturamentoView> view = this.montaView(order);
		
		return view;

	}
	
	/**
	 * Método responsável por consolidar e totalizar os valores de acordo com a data
	 * 
	 * Método chamado pelo managerTotalizacao e executado para cada um dos tipos possíveis:
	 * quantidade, valor, média;
	 * Chamada dentro das chaves: int da data
	 * 
	 * @param query
	 * @param filter
	 * @param tipoOperacao
	 * @return
	 */
	private List<VendaPorOpercaoFaturamentoCross> agrupaTipoReportTotalizacao(
		List<VendaPorOpercaoFaturamentoCross> query, VendaPorOpercaoFaturamentoFilter filter
	   ,String tipoOperacao){
		
		// Cells are keyed by the montaChave text (period text plus operation name); a repeated key
		// folds the item into the existing cell through calculaVlCelula.
		Map<String, VendaPorOpercaoFaturamentoCross> hashTotal = new HashMap<String, VendaPorOpercaoFaturamentoCross>();
		VendaPorOpercaoFaturamentoCross hash = null;
		
		for (VendaPorOpercaoFaturamentoCross item : query) {
			
			Integer idEntrada = item.getIdUnidadeMedida();
			// Read for each item; the filter unit must be set, because every conversion below
			// targets it.
			Integer idSaida   = filter.getUniMed().getIdUnidadeMedida();
			
			//será totalizado somente os dados cujo a unidade de medida permité conversão, para que os dados fiquem mais próximos da realidade.
			//alguns itens são totalizados em KG, mas se a unidade de medida não existe, não poderá ser utilizada na conta
			if(this.permiteConversao(idEntrada, idSaida) ){
				
				// Items without an operation name are grouped under the NAO_CADASTRADO message
				// text, so they form one column instead of a null key.
				String  nomeOpFat = item.getNmOperacaoFaturamento() == null ? DefaultMessages.get("NAO_CADASTRADO") : item.getNmOperacaoFaturamento();
				String  concat = this.montaChave(item, nomeOpFat, filter);
				
				if( (hash = hashTotal.get(concat)) == null  ){
					
					hash = new VendaPorOpercaoFaturamentoCross();
					
					hash.setDtEmissao( item.getDtEmissao() );
					// The row index depends only on the date and the period type, so cells of
					// different operations in the same period share it; totalizaLinha groups on it
					// and ordena lines the rows up by it.
					hash.setIndiceLinha(this.montaIndiceLinha(item.getDtEmissao(), filter));
					hash.setNmMes( this.montaNomeLinha(item, filter) );
					hash.setNmTipoValor(tipoOperacao);
					hash.setNmOperacaoFaturamento(nomeOpFat);
					hash.setIdUnidadeMedida(item.getIdUnidadeMedida());
					// These flags are the first item's. calculaVlCelula decides inclusion from
					// each incoming item's own flags, not from the ones stored here.
					hash.setDmSomaQuantidade(item.getDmSomaQuantidade());
					hash.setDmSomaValor(item.getDmSomaValor());
					
					//calcula o valor da célula de acordo com o valor atual
					this.calculaVlCelula(item, hash, filter, tipoOperacao, false);
					
					hashTotal.put(concat, hash);
					
				}else{
					
					this.calculaVlCelula(item, hash, filter, tipoOperacao, false);	
					// hash is the object already stored under concat, so calculaVlCelula has
					// already updated the map entry; the put stores the same reference again.
					hashTotal.put(concat, hash);
				}
				
			}//fim permitir conversao?
			
		}//fim for itens
		
		List<VendaPorOpercaoFaturamentoCross> total = new ArrayList<VendaPorOpercaoFaturamentoCross>();
		
		// HashMap iteration order is unspecified, so cells leave here in no set order; ordena
		// fixes the row order later.
		for (String key : hashTotal.keySet()) {
			hash = hashTotal.get(key);
			total.add(hash);
		}
		
		//totaliza as linhas
		total.addAll( this.totalizaLinha(total, filter, tipoOperacao) );
		
		//totaliza as colunas e a média
		total = this.totalizaColunas(total, filter, tipoOperacao);
		
		return total;
	}

	/**
	 * Método responsável por totalizar as colunas existentes na tabela de vendas
	 * por operaca de faturamento.
	 * 
	 * Realiza também o cálculo da média de acordo com o total de vendas em cada operação
	 * 
	 * @param total
	 * @param filter
	 * @return
	 */
	private List<VendaPorOpercaoFaturamentoCross> totalizaColunas(
		List<VendaPorOpercaoFaturamentoCross> total
	   ,VendaPorOpercaoFaturamentoFilter filter, String tipoOperacao){
		
		// Keyed by block type plus operation name, so each operation column, including the "TOTAL"
		// column made by totalizaLinha, gets one total cell.
		Map<String, VendaPorOpercaoFaturamentoCross> hashTotal = new HashMap<String, VendaPorOpercaoFaturamentoCross>();
		VendaPorOpercaoFaturamentoCross hash = null;
		
		//CALCULA A MÉDIA REFERENTE À QUANTIDADE DE REGISTROS ENCONTRADOS E NÃO A QUANTIDADE DE ITENS
		Double nrRegistros = this.contaNumeroDeRegistros(total);
		
		for (VendaPorOpercaoFaturamentoCross item : total) {
			
			String nomeOpFat = item.getNmOperacaoFaturamento() == null ? DefaultMessages.get("NAO_CADASTRADO") : item.getNmOperacaoFaturamento();
			String  chave = tipoOperacao + nomeOpFat;
			hash = hashTotal.get(chave);
			
			if(hash == null){			
				
				hash = new VendaPorOpercaoFaturamentoCross();				
				
				hash.setDtEmissao(item.getDtEmissao());
				// ordena compares indices as text. "2147483646" sorts after year-based indices
				// starting with "20" and just before the average row's "2147483647".
				hash.setIndiceLinha( String.valueOf(Integer.MAX_VALUE-1));
				hash.setNmMes(DefaultMessages.get("TOTAL"));
				hash.setNmTipoValor(tipoOperacao);
				hash.setNmOperacaoFaturamento(item.getNmOperacaoFaturamento());
				hash.setIdUnidadeMedida(item.getIdUnidadeMedida());
				// nrRegistros counts the cells folded into this column: it starts at 1 for the
				// first cell, and the else branch adds 1 for each later one.
				hash.setNrRegistros(new Double(1));
				hash.setDmSomaQuantidade(item.getDmSomaQuantidade());
				hash.setDmSomaValor(item.getDmSomaValor());
				
				//calcula o valor da célula de acordo com o valor atual
				this.calculaVlCelula(item, hash, filter, tipoOperacao, true);
				
				hashTotal.put(chave, hash);
				
			}else{
				
				//icrementa a média
				hash.setNrRegistros( DecimalUtil.somar(hash.getNrRegistros(), new Double(1), 2));
				
				this.calculaVlCelula(item, hash, filter, tipoOperacao, true);		
				hashTotal.put(chave, hash);
			}

		}
		
		VendaPorOpercaoFaturamentoCross hashM = null;
		
		//get médias
		for (String key : hashTotal.keySet()) {
			
			hash = hashTotal.get(key);
			
			// MEDIA cells already hold an average, so only QUANTIDADE and VALOR columns get an
			// extra average row.
			if( ! "MEDIA".equals(tipoOperacao) ){			
				
				//criando um novo hash para fazer a média
				hashM = new VendaPorOpercaoFaturamentoCross();
				
				hashM.setDtEmissao(hash.getDtEmissao());
				// Integer.MAX_VALUE as text is the largest index in use, so the average row sorts
				// last.
				hashM.setIndiceLinha( String.valueOf(Integer.MAX_VALUE));
				hashM.setNmMes( DefaultMessages.get("MEDIA") );
				hashM.setNmTipoValor( tipoOperacao );
				hashM.setNmOperacaoFaturamento(hash.getNmOperacaoFaturamento());
					
				// Only a positive column total gets an average; a null, zero or negative total,
				// such as returns outweighing sales, leaves the average cell's vlCelula null.
				// Example: VALOR cells of 100, 200 and 300 under one operation give a total of 600
				// with nrRegistros 3, so the average is 200.00.
				if(nrRegistros >0 && hash.getVlCelula() != null && hash.getVlCelula() > 0){	
					
					hashM.setVlCelula( DecimalUtil.dividir(hash.getVlCelula(), hash.getNrRegistros(), 2));					
				}
				
				// Each average row is added before its total row; the final order comes from
				// ordena.
				total.add(hashM);
			}
			
			total.add(hash);
		}
		
		return total;
	}
	
	/**
	 * Calcula o valor atual de acordo com o que for passado, se é uma totalização ou uma agrupação
	 * 
	 * @param item
	 * @param hash
	 * @param filter
	 * @param tipoOperacao
	 * @param totalizador  se verdadeiro, o filtro da venda por venda não será aplicdado
	 */
	private void calculaVlCelula(VendaPorOpercaoFaturamentoCross item, VendaPorOpercaoFaturamentoCross hash,
			VendaPorOpercaoFaturamentoFilter filter, String tipoOperacao, boolean totalizador){

		// The three branches fill the cell differently. QUANTIDADE puts the converted quantity in
		// both vlCelula and qtItem. VALOR puts the value with charges in vlCelula and keeps the
		// raw parts separately. MEDIA accumulates value and quantity and recomputes vlCelula as
		// their ratio after every item.
		if( "QUANTIDADE".equals(tipoOperacao) ){
			
			// An item counts when it has a quantity and one of these holds: this is a totalizing
			// pass, the filter asks for all ("T"), or the item's own dmSomaQuantidade equals the
			// filter's choice. Otherwise the cell is left unchanged.
			if( item.getQtItem() != null
					&& ( totalizador 
							|| "T".equals(filter.getCobSomaQuantidade())									
							|| ( item.getDmSomaQuantidade() != null
									&& item.getDmSomaQuantidade().equals(filter.getCobSomaQuantidade())								
									)
					  )
			){						
				
				// A null vlCelula marks the first contribution, which is rounded to four places;
				// later contributions are added with four-place rounding, e.g. converted
				// quantities 1.25 and 2.5 give 3.75.
				if(hash.getVlCelula() == null){						
					hash.setVlCelula(DecimalUtil.roundDouble( fatorConversao.converteValores(
							item.getIdUnidadeMedida(), 
							filter.getUniMed().getIdUnidadeMedida(), 
							item.getQtItem()), 
						4 ));

					hash.setQtItem(DecimalUtil.roundDouble( fatorConversao.converteValores(
							item.getIdUnidadeMedida(), 
							filter.getUniMed().getIdUnidadeMedida(), 
							item.getQtItem()), 
							4 ));
					// The cell's unit becomes the filter unit because its quantity is now
					// expressed in that unit, so later totalizing passes over this cell convert
					// from that unit to itself.
					hash.setIdUnidadeMedida( filter.getUniMed().getIdUnidadeMedida() );
				}else{						
					hash.setVlCelula( DecimalUtil.somar(hash.getVlCelula(),
							fatorConversao.converteValores(
									item.getIdUnidadeMedida(), 
									filter.getUniMed().getIdUnidadeMedida(), 
									item.getQtItem()), 
						4 ));
					
					hash.setQtItem( DecimalUtil.somar(hash.getQtItem(),
							fatorConversao.converteValores(
									item.getIdUnidadeMedida(), 
									filter.getUniMed().getIdUnidadeMedida(), 
									item.getQtItem()), 
							4 ));
					
					hash.setIdUnidadeMedida( filter.getUniMed().getIdUnidadeMedida() );
				}
							
			} //FIM DE TOTALIZAR
			
		}else if( "VALOR".equals(tipoOperacao) ){
		
			// Same inclusion rule as for quantity, using vlItem, cobSomaValor and the item's
			// dmSomaValor.
			if( item.getVlItem() != null
					&& ( totalizador 
							|| "T".equals(filter.getCobSomaValor())									
							|| ( item.getDmSomaValor() != null
									   && item.getDmSomaValor().equals(filter.getCobSomaValor())								
									)
					  )
			){	
			
				if(hash.getVlCelula() == null){						
					
					// calculaValorItem starts from zero when the current value is null, so the
					// first cell value is vlItem, plus freight, insurance, accessory expenses and
					// discount/surcharge when cobImpostos is SIM.
					hash.setVlCelula( this.calculaValorItem(hash.getVlCelula(), item, filter) );
					
					// The raw parts are kept separately, rounded to two places, so that a later
					// totalizing pass over this cell can rebuild vlCelula from them with
					// calculaValorItem.
					hash.setVlItem( DecimalUtil.roundDouble(item.getVlItem() , 2) );
					hash.setVlFrete( DecimalUtil.roundDouble(item.getVlFrete() , 2) );
					hash.setVlSeguro( DecimalUtil.roundDouble(item.getVlSeguro() , 2) );
					hash.setVlDescontoAcrescimo( DecimalUtil.roundDouble(item.getVlDescontoAcrescimo() , 2) );
					hash.setVlDespesasAcessorias( DecimalUtil.roundDouble(item.getVlDespesasAcessorias() , 2) );									
				
				}else{						
					
						hash.setVlCelula( this.calculaValorItem(hash.getVlCelula(), item, filter) );
						
						hash.setVlItem( DecimalUtil.somar( hash.getVlItem(), item.getVlItem() , 2) );
						hash.setVlFrete( DecimalUtil.somar(hash.getVlFrete(),  item.getVlFrete() , 2) );
						hash.setVlSeguro( DecimalUtil.somar(hash.getVlSeguro(), item.getVlSeguro() , 2) );
						hash.setVlDescontoAcrescimo( DecimalUtil.somar(hash.getVlDescontoAcrescimo(),item.getVlDescontoAcrescimo() , 2) );
						hash.setVlDespesasAcessorias( DecimalUtil.somar(hash.getVlDespesasAcessorias(),item.getVlDespesasAcessorias() , 2) );	
				} 
				
			}//fim totalizacao?
			
		}else if("MEDIA".equals(tipoOperacao)){
			
			// Unlike the VALOR branch, the running value goes into vlItem, which already includes
			// the charges when cobImpostos is SIM; vlCelula only holds the derived average.
			if( item.getVlItem() != null
					&& ( totalizador 
							|| "T".equals(filter.getCobSomaValor())									
							|| ( item.getDmSomaValor() != null && item.getDmSomaValor().equals(filter.getCobSomaValor()) )
						)
			){	
				
				// vlCelula is null only before this cell's first MEDIA call, because the division
				// step at the end of this branch always sets it.
				if(hash.getVlCelula() == null){						
					
					hash.setVlItem( this.calculaValorItem(hash.getVlItem(), item, filter) );
					
					hash.setVlFrete( DecimalUtil.roundDouble(item.getVlFrete() , 2) );
					hash.setVlSeguro( DecimalUtil.roundDouble(item.getVlSeguro() , 2) );
					hash.setVlDescontoAcrescimo( DecimalUtil.roundDouble(item.getVlDescontoAcrescimo() , 2) );
					hash.setVlDespesasAcessorias( DecimalUtil.roundDouble(item.getVlDespesasAcessorias() , 2) );	
				
				}else{						
					
						hash.setVlItem( this.calculaValorItem(hash.getVlItem(), item, filter) );
						
						hash.setVlFrete( DecimalUtil.somar(hash.getVlFrete(),  item.getVlFrete() , 2) );
						hash.setVlSeguro( DecimalUtil.somar(hash.getVlSeguro(), item.getVlSeguro() , 2) );
						hash.setVlDescontoAcrescimo( DecimalUtil.somar(hash.getVlDescontoAcrescimo(),item.getVlDescontoAcrescimo() , 2) );
						hash.setVlDespesasAcessorias( DecimalUtil.somar(hash.getVlDespesasAcessorias(),item.getVlDespesasAcessorias() , 2) );	
				} 
				
			}//fim totalizacao?
			
			// The quantity side of the average follows the same inclusion rule as the QUANTIDADE
			// branch and is converted to the filter unit.
			if( item.getQtItem() != null
					&& ( totalizador 
							|| "T".equals(filter.getCobSomaQuantidade())									
							|| ( item.getDmSomaQuantidade() != null
									   && item.getDmSomaQuantidade().equals(filter.getCobSomaQuantidade())								
									)
					  )
			){						
				
				if(hash.getVlCelula() == null){						
					
					hash.setQtItem(DecimalUtil.roundDouble( fatorConversao.converteValores(
							item.getIdUnidadeMedida(), 
							filter.getUniMed().getIdUnidadeMedida(), 
							item.getQtItem()), 
							4 ));
					
					hash.setIdUnidadeMedida( filter.getUniMed().getIdUnidadeMedida() );
				}else{						
					//converte o valor que está sendo somado de acordo com a unidade de medida solicitada no filtro
					hash.setQtItem( DecimalUtil.somar(hash.getQtItem(),
							fatorConversao.converteValores(
									item.getIdUnidadeMedida(), 
									filter.getUniMed().getIdUnidadeMedida(), 
									item.getQtItem()), 
							4 ));
					
					hash.setIdUnidadeMedida( filter.getUniMed().getIdUnidadeMedida() );
				}
									
			} //FIM DE TOTALIZAR
			
			//não podendo ocorrer a divisão por zero..
			if(hash.getVlItem() != null && hash.getQtItem() != null && hash.getQtItem() != 0){
				// Example: a value of 100 over 10 KG gives 10.00; a second item of 50 over 5 KG
				// makes 150 over 15, still 10.00. A missing or zero quantity sets 0 instead.
				hash.setVlCelula(DecimalUtil.dividir(hash.getVlItem(), hash.getQtItem(), 2));
			}else{
				hash.setVlCelula( 0D );
			}
			
		}//fim tipo operacao
		
	}
	
	/**
	 * Retorna o número de datas de emissão distintas encontradas na lista
	 * 
	 * 
	 * @param totais
	 * @return
	 */
	private Double contaNumeroDeRegistros(List<VendaPorOpercaoFaturamentoCross> totais){
		
		// Sized for the worst case, in which every date is distinct. Filled slots are packed from
		// index 0 and i counts them, so the scan below stops at the first null slot.
		String[] registros = new String[totais.size()];
		boolean naoHaRegistro = true; 
		Double reg=new Double(0);
		Integer i=0;

		for (VendaPorOpercaoFaturamentoCross total : totais) {
		
			for (int j=0; j<registros.length && registros[j] != null; j++ ){
				// Dates are compared by their toString text, such as "2015-03-01", so equal dates
				// match even in different objects; every cell must have a dtEmissao, since
				// toString is called on it.
				if( total.getDtEmissao().toString().equals( (registros[j])) ){
					naoHaRegistro=false;
					break;
				}
			}
			
			if(naoHaRegistro){
				registros[i++] = total.getDtEmissao().toString();
			}
			
			naoHaRegistro=true;
		}
		
		// Turns the distinct count into a Double by adding 1 i times; e.g. dates 2015-01-05,
		// 2015-01-05 and 2015-02-01 give i = 2 and a result of 2.0.
		for (int j=0; j<i; j++) {
			reg = DecimalUtil.somar(reg, new Double(1), 1);	
		}
		return reg;
		
	}
	
	
	/**
	 * Método para totalizar itens por linha, ou seja, calcula
	 * o total por linha.
	 * 
	 * @param total
	 * @param filter
	 * @param tipoOperacao
	 * @return
	 */
	private List<VendaPorOpercaoFaturamentoCross> totalizaLinha(List<VendaPorOpercaoFaturamentoCross> total, 
			VendaPorOpercaoFaturamentoFilter filter, String tipoOperacao){
		
		Map<String, VendaPorOpercaoFaturamentoCross> hashTotal = new HashMap<String, VendaPorOpercaoFaturamentoCross>();
		VendaPorOpercaoFaturamentoCross hash = null;
		
		for (VendaPorOpercaoFaturamentoCross item : total) {
			
			// The literal "TOTAL" becomes the operation name of the row totals, so totalizaColunas
			// groups these cells as one more operation column.
			String nomeOpFat = "TOTAL" ;
			// Keyed by row index plus block type, so all operations of one period collapse into a
			// single row-total cell; without a period type every index is "Sem Data", which leaves
			// a single row total.
			String concat = item.getIndiceLinha() + tipoOperacao;
			
			if( (hash = hashTotal.get(concat)) == null  ){
				
				hash = new VendaPorOpercaoFaturamentoCross();
				
				hash.setDtEmissao(item.getDtEmissao());
				hash.setIndiceLinha(item.getIndiceLinha());
				hash.setNmMes( this.montaNomeLinha(item, filter) );
				hash.setNmTipoValor(tipoOperacao);
				hash.setNmOperacaoFaturamento(nomeOpFat);
				hash.setIdUnidadeMedida(item.getIdUnidadeMedida());
				// The flags are set to "S" on this built cell; with totalizador true,
				// calculaVlCelula ignores them anyway.
				hash.setDmSomaQuantidade("S");
				hash.setDmSomaValor("S");
				
				//calcula o valor referente ao valor atual
				this.calculaVlCelula(item, hash, filter, tipoOperacao, true);
				
				hashTotal.put(concat, hash);
				
			}else{
				
				this.calculaVlCelula(item, hash, filter, tipoOperacao, true);		
				hashTotal.put(concat, hash);
			}
		}
		
		List<VendaPorOpercaoFaturamentoCross> retorno = new ArrayList<VendaPorOpercaoFaturamentoCross>();
		
		for (String key : hashTotal.keySet()) {
			
			hash = hashTotal.get(key);
			retorno.add(hash);
			
		}
				
		return retorno;
	}
	
	/*
	 * MANAGER DE TODOS OS DADOS SEPARADOS POR OPERAÇÕES DE FATURAMENTO (ORIGEM DO VALOR INICIAL)
	 * 
	 */
	
	/**
	 * Método responsável por obter dados e tabular de acordo com o agrupador
	 * passado no filtro
	 * 
	 * @param filter
	 */
	private List<VendaPorOpercaoFaturamentoView> managerOperacaoFaturamento(VendaPorOpercaoFaturamentoFilter filter) {
				
		//obtenção dos itens por cliente
		List<VendaPorOpercaoFaturamentoCross> notasClientes    = this.consultaNotasClientes(filter);
				
		//obtenção das notas de devolução
		List<VendaPorOpercaoFaturamentoCross> notasDevolucoes  = this.consultaNotasFornecedoresDevolucao(filter);
		
		//só posso totalizar tudo no mesmo centro se forem união de devolução + vendas, separado por Vendas Por ...
		List<VendaPorOpercaoFaturamentoCross> notas = CollectionsUtil.union(notasClientes, notasDevolucoes);
				
		// Builds one cell per period and operation that carries quantity, value and average
		// together, followed by per-operation totals computed from the raw merged list.
		List<VendaPorOpercaoFaturamentoCross> cross = this.agrupaTipoReportOperacaoFaturamento(notas, filter);
		
		List<VendaPorOpercaoFaturamentoCross> order = this.ordena(cross, filter);
		
		List<VendaPorOpercaoFaturamentoView> view = this.montaView(order);
		
		return view;
	}
	
	/**
	 * Efetua a montagem do objeto cross report para posterior plotagem
	 * 
	 * @param order
	 * @return
	 */
	private List<VendaPorOpercaoFaturamentoView> montaView(List<VendaPorOpercaoFaturamentoCross> order) {
		
		List<VendaPorOpercaoFaturamentoView> view = new ArrayList<VendaPorOpercaoFaturamentoView>();
		
		// The whole sorted list goes into one view object, so callers get a one-element list.
		VendaPorOpercaoFaturamentoView obj = new VendaPorOpercaoFaturamentoView();
		
		obj.setCross(order);
		
		view.add(obj);
		
		return view;
	}

	/**
	 * Método responsável por ordenar os dados por períodos
	 * @param query
	 * @param filter
	 */
	private List<VendaPorOpercaoFaturamentoCross> ordena(List<VendaPorOpercaoFaturamentoCross> query,
			VendaPorOpercaoFaturamentoFilter filter){		
		
		Collections.sort(query, new Comparator<VendaPorOpercaoFaturamentoCross>() {
		    @Override
		    public int compare(VendaPorOpercaoFaturamentoCross  o1, VendaPorOpercaoFaturamentoCross  o2) {
		    	// Indices are compared as text, so the order is lexicographic rather than numeric,
		    	// e.g. "2015" sorts before "2147483646". The list passed in is sorted in place and
		    	// returned.
		    	return o1.getIndiceLinha().compareTo( o2.getIndiceLinha() ); 
		    }
		});
		
		return query;
	}
	
	/**
	 * Método responsável por agrupar itens por operação de faturamento
	 * 
	 * 
	 * @param query
	 * @param filter
	 * @return
	 */
	private List<VendaPorOpercaoFaturamentoCross> agrupaTipoReportOperacaoFaturamento(
		List<VendaPorOpercaoFaturamentoCross> query
	   ,VendaPorOpercaoFaturamentoFilter filter){
		
		// Uses the same key as the totalizing path, but each cell holds qtItem, vlItem and
		// mediaItem at once instead of one block per measure.
		Map<String, VendaPorOpercaoFaturamentoCross> hashTotal = new HashMap<String, VendaPorOpercaoFaturamentoCross>();
		VendaPorOpercaoFaturamentoCross hash = null;
		
		for (VendaPorOpercaoFaturamentoCross item : query) {
			
			Integer idEntrada = item.getIdUnidadeMedida();
			Integer idSaida   = filter.getUniMed().getIdUnidadeMedida();

			//será totalizado somente os dados cujo a unidade de medida permité conversão, para que os dados fiquem mais próximos da realidade.
			//alguns itens são totalizados em KG, mas se a unidade de medida não existe, não poderá ser utilizada na conta
			
			if( this.permiteConversao(idEntrada, idSaida)){				
				
			
				String nomeOpFat = item.getNmOperacaoFaturamento() == null ? DefaultMessages.get("NAO_CADASTRADO") : item.getNmOperacaoFaturamento();
				// Items with the same period text and operation name share one cell.
				String  concat = this.montaChave(item, nomeOpFat, filter);
				
				if( (hash = hashTotal.get(concat)) == null  ){
					
					hash = new VendaPorOpercaoFaturamentoCross();
					
					hash.setDtEmissao( item.getDtEmissao() );
					hash.setIndiceLinha(this.montaIndiceLinha(item.getDtEmissao(), filter));
					hash.setNmMes( this.montaNomeLinha(item, filter) );
					hash.setNmOperacaoFaturamento(nomeOpFat);
					hash.setDmSomaQuantidade("S");
					hash.setDmSomaValor("S");
					
					//caso queira todos os cadastrados efetuar a conversão.
					//caso não queira todos, somente realiza a conversão dos solicitados.
					if("T".equals(filter.getCobSomaQuantidade())
						|| item.getDmSomaQuantidade().equals(filter.getCobSomaQuantidade())
					){						
						// The first quantity is converted from the item's unit to the filter unit
						// and rounded to four places.
						hash.setQtItem( DecimalUtil.roundDouble( 
								fatorConversao.converteValores(idEntrada, idSaida, item.getQtItem()), 
								4) );
					}
					
					if("T".equals(filter.getCobSomaValor())
						|| item.getDmSomaValor() != null && item.getDmSomaValor().equals(filter.getCobSomaValor())
					){					
						// hash.getVlItem() is still null on a new cell, so calculaValorItem starts
						// from zero; the value includes the charges when cobImpostos is SIM.
						hash.setVlItem( this.calculaValorItem(hash.getVlItem(), item, filter) );
					}
					
					// A new cell gets mediaItem only when both value and quantity were included,
					// e.g. 120.00 over 8 KG gives 15.00.
					if(hash.getVlItem() != null && hash.getQtItem() != null){
						hash.setMediaItem( DecimalUtil.dividir(hash.getVlItem(), hash.getQtItem(), 2) );
					}
					
					hashTotal.put(concat, hash);
					
				}else{
					
					if("T".equals(filter.getCobSomaQuantidade())
						|| item.getDmSomaQuantidade().equals(filter.getCobSomaQuantidade())
					){						
						hash.setQtItem( DecimalUtil.somar(hash.getQtItem() ,
								fatorConversao.converteValores(idEntrada, idSaida, item.getQtItem()), 
								4) );
					}

					if("T".equals(filter.getCobSomaValor())
							|| item.getDmSomaValor() != null && item.getDmSomaValor().equals(filter.getCobSomaValor())
					){					
						hash.setVlItem( this.calculaValorItem(hash.getVlItem(), item, filter) );
					}
					
					// Later items recompute the average from the running sums; a missing or zero
					// quantity sets 0 instead of dividing.
					if(hash.getVlItem() != null && hash.getQtItem() != null && hash.getQtItem() != 0){
						hash.setMediaItem( DecimalUtil.dividir(hash.getVlItem(), hash.getQtItem(), 2) );
					}else{
						hash.setMediaItem( 0D );
					}
					
					hashTotal.put(concat, hash);
				}

			}//fim permitir conversao?
			
		}//fim for itens
		
		List<VendaPorOpercaoFaturamentoCross> total = new ArrayList<VendaPorOpercaoFaturamentoCross>();
		
		for (String key : hashTotal.keySet()) {
			hash = hashTotal.get(key);
			total.add(hash);
		}
		
		// Totals come from the merged item list, not from the cells above, so they are grouped by
		// operation name alone across all periods.
		total.addAll( this.totaliza(query, filter));
		
		return total;
	}
	
	/**
	 * Retorna o indice da linha de acordo com os dados da filtragem
	 * @param dtEmissao
	 * @param filter
	 * @return
	 */
	private String montaIndiceLinha(LocalDate dtEmissao, VendaPorOpercaoFaturamentoFilter filter){
		
		// Without a recognized period type every cell shares the index "Sem Data". Month and day
		// are appended without padding: 5 March 2015 gives "2015" for A, "20153" for M and
		// "201535" for D.
		String indice = "Sem Data";
		
		if("A".equals(filter.getDmTipoPeriodo())){
			indice = ""+dtEmissao.getYear();
		}else if("M".equals(filter.getDmTipoPeriodo())){
			indice = ""+dtEmissao.getYear()+ dtEmissao.getMonthOfYear();
		}else if("D".equals(filter.getDmTipoPeriodo())){
			indice = ""+dtEmissao.getYear()+ dtEmissao.getMonthOfYear() + dtEmissao.getDayOfMonth();
		}
		
		return indice;
	}
	
	/**
	 * Retorna o nome da linha de acordo com os dados filtrados
	 * @param item
	 * @param filter
	 * @return
	 */
	private String montaNomeLinha(VendaPorOpercaoFaturamentoCross item, VendaPorOpercaoFaturamentoFilter filter){
		
		String nomeLinha = "Sem Data";
		
		if("A".equals(filter.getDmTipoPeriodo())){
			// This is the row label the report shows, and month names follow the formatter's
			// default locale. For 5 March 2015: "2015" for A, the full month name plus "/15" for
			// M, and "05/" plus the short month name plus "/2015" for D.
			nomeLinha = ""+item.getDtEmissao().toString(DateTimeFormat.forPattern("YYYY") );
		}else if("M".equals(filter.getDmTipoPeriodo())){
			nomeLinha = ""+item.getDtEmissao().toString(DateTimeFormat.forPattern("MMMMM/YY") );
		}else if("D".equals(filter.getDmTipoPeriodo())){
			nomeLinha = ""+item.getDtEmissao().toString(DateTimeFormat.forPattern("dd/MMM/YYYY") );
		}
		
		return nomeLinha;

	}
	
	/**
	 * Monta a chave hashMap de acordo com o filtro informado
	 * @param filter
	 * @return
	 */
	private String montaChave(VendaPorOpercaoFaturamentoCross item, String nomeOpFat, VendaPorOpercaoFaturamentoFilter filter){
		
		// Without a period type the key is the operation name alone, so each operation forms one
		// cell across all dates. With "A" it is the year plus the name, with "M" the full month
		// name plus the name, and with "D" the ISO date (e.g. "2015-03-05") plus the name, with no
		// separator in any case.
		String concat = nomeOpFat;
	
		if("A".equals(filter.getDmTipoPeriodo())){
			concat = item.getDtEmissao().toString(DateTimeFormat.forPattern("YYYY")) + nomeOpFat;
		}else if("M".equals(filter.getDmTipoPeriodo())){
			concat = item.getDtEmissao().toString(DateTimeFormat.forPattern("MMMMM")) + nomeOpFat;
		}else if("D".equals(filter.getDmTipoPeriodo())){
			concat = item.getDtEmissao().toString() + nomeOpFat;
		}
	
		return concat;
	}
	
	/**
	 * Método responsável por totalizar por operação de faturamento
	 * 
	 * @param query
	 * @param filter
	 * @return
	 */
	private List<VendaPorOpercaoFaturamentoCross> totaliza(List<VendaPorOpercaoFaturamentoCross> query,
			VendaPorOpercaoFaturamentoFilter filter){
		
		
		Map<String, VendaPorOpercaoFaturamentoCross> hashTotal = new HashMap<String, VendaPorOpercaoFaturamentoCross>();
		VendaPorOpercaoFaturamentoCross hash = null;
		
		for (VendaPorOpercaoFaturamentoCross item : query) {
			
			Integer idEntrada = item.getIdUnidadeMedida();
			Integer idSaida   = filter.getUniMed().getIdUnidadeMedida();
			
			if( this.permiteConversao(idEntrada, idSaida) ){
		
				// Keyed by operation name only, so each operation gets one total cell across every
				// period.
				String concat = item.getNmOperacaoFaturamento() == null ? DefaultMessages.get("NAO_CADASTRADO") : item.getNmOperacaoFaturamento();
				
				if( (hash = hashTotal.get(concat)) == null  ){
					
					hash = new VendaPorOpercaoFaturamentoCross();
					// Integer.MAX_VALUE as text makes ordena place these total cells after the
					// period rows; no dtEmissao is set on them.
					hash.setIndiceLinha( String.valueOf(Integer.MAX_VALUE));
					hash.setNmMes( DefaultMessages.get("TOTAL") );
					hash.setNmOperacaoFaturamento(concat);
					hash.setDmSomaQuantidade("S");
					hash.setDmSomaValor("S");
					
					//caso queira todos os cadastrados efetuar a conversão.
					//caso não queira todos, somente realiza a conversão dos solicitados.
					if("T".equals(filter.getCobSomaQuantidade())
						|| item.getDmSomaQuantidade().equals(filter.getCobSomaQuantidade())
					){						
						hash.setQtItem( DecimalUtil.roundDouble( 
								fatorConversao.converteValores(idEntrada, idSaida, item.getQtItem()), 
								4 ));
					}
					
					if("T".equals(filter.getCobSomaValor())
						|| item.getDmSomaValor() != null && item.getDmSomaValor().equals(filter.getCobSomaValor())
					){										
						hash.setVlItem( this.calculaValorItem(hash.getVlItem(), item, filter) );
					}
					
				// The average is recomputed from the running sums after each item, e.g. 300.00
				// over 20 KG gives 15.00.
				if(hash.getVlItem() != null && hash.getQtItem() != null){
					hash.setMediaItem( DecimalUtil.dividir(hash.getVlItem(), hash.getQtItem(), 2) );
				}
				
					hashTotal.put(concat, hash);
					
				}else{
					
					if("T".equals(filter.getCobSomaQuantidade())
							|| item.getDmSomaQuantidade().equals(filter.getCobSomaQuantidade())
					){						
						hash.setQtItem( DecimalUtil.somar(hash.getQtItem(), 
								fatorConversao.converteValores(idEntrada, idSaida, item.getQtItem()), 
								4 ));
					}
	
					if("T".equals(filter.getCobSomaValor())
							|| item.getDmSomaValor() != null && item.getDmSomaValor().equals(filter.getCobSomaValor())
					){								
						hash.setVlItem( this.calculaValorItem(hash.getVlItem(), item, filter) );
					}
					
					if(hash.getVlItem() != null && hash.getQtItem() != null){
						hash.setMediaItem( DecimalUtil.dividir(hash.getVlItem(), hash.getQtItem(), 2) );
					}
					
					hashTotal.put(concat, hash);
					
				}
		
			}
		}
		
		List<VendaPorOpercaoFaturamentoCross> total = new ArrayList<VendaPorOpercaoFaturamentoCross>();
		
		for (String key : hashTotal.keySet()) {
			hash = hashTotal.get(key);
			total.add(hash);
		}
			
		return total;
	}
	
	/**
	 * Método para considar notas de devolução de materiais
	 * de Fornecedor.
	 * 
	 * A nota dev. do fornecedor entra como devolução, sendo
	 * diminuida na quantidade total da consulta.
	 * 
	 * A consulta contêm todos os tipos de devolução, segundo a natureza
	 * de operação caso utilizada a mesma na nota de dev.
	 * 
	 * @param filter
	 * @return
	 */
	private List<VendaPorOpercaoFaturamentoCross> consultaNotasFornecedoresDevolucao(VendaPorOpercaoFaturamentoFilter filter){

				// Fixed conditions use named parameters kept in this map; range-style code filters
				// go through the parser and are appended as one block at the end.
				HashMap<String, Object> parameters = new HashMap<String, Object>();
				HQLRangeParser  parser = new HQLRangeParser();
				
				StringBuffer hql = new StringBuffer();
				
				// The coalesces prefer the client note linked to this supplier item (its date,
				// operation name and flags) and fall back to the supplier side when there is no
				// link.
				hql.append("select coalesce(nocl.dtEmissao, nofo.dtEmissao)                           as dtEmissao,             ");
				hql.append("       coalesce(opftS.nmOperacaoFaturamento, opftE.nmOperacaoFaturamento) as nmOperacaoFaturamento, ");
				hql.append("       coalesce(itnaS.dmSomaValor, itnaE.dmSomaValor)                     as dmSomaValor,           ");
				hql.append("       coalesce(itnaS.dmSomaQuantidade, itnaE.dmSomaQuantidade)           as dmSomaQuantidade,      ");
				hql.append("       unme.idUnidadeMedida                     as idUnidadeMedida,       ");
				// Quantities and values are negated, so that once merged with sales the returns
				// subtract from the cell sums; accessory expenses are fixed at 0.0.
				hql.append("       (- coalesce(infc.qtItem, itnf.qtItem))   as qtItem,                ");
				hql.append("       (-itnx.vlItem)                           as vlItem,                ");
				hql.append("       (-itnx.vlFrete)                          as vlFrete,               ");
				hql.append("       (-itnx.vlSeguro)                         as vlSeguro,              ");
				hql.append("       (-itnx.vlDescontoAcrescimo)              as vlDescontoAcrescimo,   ");
				hql.append("       (0.0)                                    as vlDespesasAcessorias,  ");
				hql.append("       itnaE.dmOperacao                         as dmOperacao             ");
				hql.append("from       ItemNotaFornecedorIdx      as itnx ");
				hql.append("inner join itnx.parametroIndexador    as paix ");
				hql.append("inner join paix.indiceEconomico       as inex ");
				hql.append("inner join itnx.itemNotaFornecedor    as itnf ");
				// Left joins keep supplier items that have no linked client note; such rows take
				// the supplier-side values in the coalesces above.
				hql.append("left  join itnf.itensNotasFiscasFornecedoresClientes as infc ");
				hql.append("left  join infc.itemNotaCliente       as itnc ");
				hql.append("left  join itnc.notaCliente           as nocl ");
				
				hql.append("inner join itnf.unidadeMedida         as unme ");
				hql.append("inner join itnf.produto               as prod ");
				hql.append("inner join prod.grupoProduto          as grpr ");
				hql.append("inner join itnf.notaFornecedor        as nofo ");	
				hql.append("inner join nofo.empresa               as empr ");
				hql.append("inner join nofo.emitente              as clie ");
				hql.append(" left join clie.cidade                as cida ");
				hql.append(" left join cida.unidadeFederativa     as unfe ");
				hql.append(" left join unfe.pais                  as pais ");
				hql.append("inner join itnf.itemNaturezaOperacao  as itnaE ");
				hql.append(" left join itnaE.operacaoFaturamento  as opftE ");
				hql.append(" left join itnc.itemNatureza          as itnaS ");
				hql.append(" left join itnaS.operacaoFaturamento  as opftS ");				
							
				hql.append("where nofo.dmNotaLiberada = 'S' ");
				
				// Only items whose entry nature operation is TipoOperacaoFiscal.DEVOLUCAO are
				// read.
				hql.append("  and itnaE.dmOperacao = :tipoOperacaoFiscal ");
				parameters.put("tipoOperacaoFiscal",  TipoOperacaoFiscal.DEVOLUCAO);
				
				hql.append("  and inex.idIndiceEconomico = :inec     ");
				parameters.put("inec", filter.getIndiceEconomico().getIdIndiceEconomico());
												
				// The range applies only when both dates are given, and it is tested on the
				// supplier note's date, not on the coalesced date returned.
				if(filter.getDtInicial() != null && filter.getDtFinal() != null){
					hql.append("and nofo.dtEmissao between :dtInicial and :dtFinal ");
					parameters.put("dtInicial", filter.getDtInicial());
					parameters.put("dtFinal", filter.getDtFinal());										
				}
				
				if(StrUtil.validateString(filter.getCdsOperacoesFaturamento())){
					// Operation codes are matched on the client-side operation (opftS), which the
					// left joins leave null for unlinked items.
					parser.parse("opftS.cdOperacaoFaturamento", filter.getCdsOperacoesFaturamento(), false);
				}
				
				if(StrUtil.validateString(filter.getCdEmpresa())){
					parser.parse("empr.cdEmpresa", filter.getCdEmpresa(), true);
				}
				
				if(StrUtil.validateString(filter.getCdCliente())){
					parser.parse("clie.cdPessoa", filter.getCdCliente(), true);
				}
				
				if(StrUtil.validateString(filter.getCdProduto())){
					parser.parse("prod.cdProduto", filter.getCdProduto(), false);
				}
				
				if(StrUtil.validateString(filter.getCdGrupoProduto())){
					parser.parse("grpr.cdGrupoProduto", filter.getCdGrupoProduto(), false);
				}				
								
				if(StrUtil.validateString(filter.getCdCidade())){
					parser.parse("cida.cdCidade", filter.getCdCidade(), false);
				}
				
				if(StrUtil.validateString(filter.getCdEstado())){
					parser.parse("unfe.cdUnidadeFederativa", filter.getCdEstado(), false);
				}
				
				if(StrUtil.validateString(filter.getCdPais())){
					parser.parse("pais.cdPais", filter.getCdPais(), false);
				}
				
				if(StrUtil.validateString(filter.getCdGrupoCliente())){
					// Opens a subquery over person types and their groups; the group-code range is
					// registered in the same parser, whose text is appended below.
					hql.append(" and clie.cdPessoa in (select pess.cdPessoa              ");
					hql.append("                         from TipoPessoa         as tipe ");
					hql.append("                   inner join tipe.grupoPessoa   as grpe ");
					hql.append("                   inner join tipe.pessoa        as pess ");
					hql.append("                        where 1=1                        ");
					parser.parse("grpe.cdGrupoPessoa", filter.getCdGrupoCliente(), true);
				}
				
				// Every filter handed to the parser lands here as one block after " and ".
				hql.append(" and " + parser.hql());
				
				hql.append("  order by nofo.dtEmissao,  ");
				hql.append("           nofo.nrNotaFiscalFornecedor ");

				// The select aliases match the VendaPorOpercaoFaturamentoCross properties this
				// class reads.
				return namedQuery(VendaPorOpercaoFaturamentoCross.class, hql.toString(), parameters);
		
			}
	
	
	/**
	 * 
	 * Consulta de notas de venda efetuadas aos clientes.
	 * 
	 * Todas as notas que serão consultadas aqui entram no cálculo
	 * como VENDAS.
	 * 
	 * @param filter
	 */
	private List<VendaPorOpercaoFaturamentoCross> consultaNotasClientes(VendaPorOpercaoFaturamentoFilter filter){
		
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		HQLRangeParser  parser = new HQLRangeParser();
		
		StringBuffer hql = new StringBuffer();
		
		// Sale quantities and values come out positive, with the client item's own operation and
		// flags.
		hql.append("select     nocl.dtEmissao             as dtEmissao,             ");
		hql.append("           opft.nmOperacaoFaturamento as nmOperacaoFaturamento, ");
		hql.append("           itna.dmSomaValor           as dmSomaValor,           ");
		hql.append("           itna.dmSomaQuantidade      as dmSomaQuantidade,      ");
		hql.append("           itnc.qtItem                as qtItem,                ");
		hql.append("           unme.idUnidadeMedida       as idUnidadeMedida,       ");
		hql.append("           itnx.vlItem                as vlItem,                ");
		hql.append("           itnx.vlFrete               as vlFrete,               ");
		hql.append("           itnx.vlSeguro              as vlSeguro,              ");
		hql.append("           itnx.vlDespesasAcessorias  as vlDespesasAcessorias,  ");
		hql.append("           itnx.vlDescontoAcrescimo   as vlDescontoAcrescimo,   ");
		hql.append("           itna.dmOperacao            as dmOperacao             ");
		hql.append("from       ItemNotaClienteIdx         as itnx ");
		hql.append("inner join itnx.parametroIndexador    as paix ");
		hql.append("inner join paix.indiceEconomico       as inex ");		
		hql.append("inner join itnx.itemNotaCliente       as itnc ");
		hql.append("inner join itnc.unidadeMedida         as unme ");	
		hql.append("inner join itnc.produto               as prod ");
		hql.append("inner join prod.grupoProduto          as grpr ");
		hql.append("inner join itnc.notaCliente           as nocl ");	
		hql.append("inner join nocl.empresa               as empr ");
		hql.append("inner join nocl.pessoa                as clie ");
		hql.append(" left join clie.cidade                as cida ");
		hql.append(" left join cida.unidadeFederativa     as unfe ");
		hql.append(" left join unfe.pais                  as pais ");
		hql.append("inner join itnc.itemNatureza          as itna ");
		hql.append(" left join itna.operacaoFaturamento   as opft ");
		hql.append(" left join nocl.pessoaTransportadora  as tran ");
		// "1=1" lets each following condition begin with "and".
		hql.append("     where 1=1 ");		
		
		hql.append(" and nocl.dmSituacao = '1' ");						

		if(filter.getDtInicial() != null && filter.getDtFinal() != null){
			hql.append("and nocl.dtEmissao between :dtInicial and :dtFinal ");
			parameters.put("dtInicial", filter.getDtInicial());
			parameters.put("dtFinal", filter.getDtFinal());										
		}
		
		// The economic index is always required, so the filter must carry one.
		hql.append("       and inex.idIndiceEconomico = :inec     ");
		parameters.put("inec", filter.getIndiceEconomico().getIdIndiceEconomico());
		
		if(filter.getDmTipoOperacao() == null){
			hql.append("   and itna.dmOperacao = :dmOperacao ");
			parameters.put("dmOperacao",  filter.getDmTipoOperacao());
		}
				
		if(StrUtil.validateString(filter.getCdsOperacoesFaturamento())){
			parser.parse("opft.cdOperacaoFaturamento", filter.getCdsOperacoesFaturamento(), false);
		}
		
		if(StrUtil.validateString(filter.getCdEmpresa())){
			parser.parse("empr.cdEmpresa", filter.getCdEmpresa(), true);
		}
		
		if(StrUtil.validateString(filter.getCdCliente())){
			parser.parse("clie.cdPessoa", filter.getCdCliente(), true);
		}
		
		if(StrUtil.validateString(filter.getCdProduto())){
			parser.parse("prod.cdProduto", filter.getCdProduto(), false);
		}
		
		if(StrUtil.validateString(filter.getCdGrupoProduto())){
			parser.parse("grpr.cdGrupoProduto", filter.getCdGrupoProduto(), false);
		}
		
		if(StrUtil.validateString(filter.getCdTransportador())){
			parser.parse("tran.cdPessoa", filter.getCdTransportador(), true);
		}
		
		if(StrUtil.validateString(filter.getCdCidade())){
			parser.parse("cida.cdCidade", filter.getCdCidade(), false);
		}
		
		if(StrUtil.validateString(filter.getCdEstado())){
			parser.parse("unfe.cdUnidadeFederativa", filter.getCdEstado(), false);
		}
		
		if(StrUtil.validateString(filter.getCdPais())){
			parser.parse("pais.cdPais", filter.getCdPais(), false);
		}
		
		if(StrUtil.validateString(filter.getCdCompanhia())){
			
			// Restricts notes to those whose order movements belong to the given companies; the
			// subquery reuses :dtInicial and :dtFinal, which only the date block above puts in the
			// map.
			hql.append(" and nocl.nrNotaFiscalCliente in (select nota.nrNotaFiscalCliente                        ");
			hql.append("                                    from ItemNotaCliente        as itna                  ");
			hql.append("                              inner join itna.notaCliente       as nota                  ");
			hql.append("                               left join itna.movimentosPedidos as mope                  ");
			hql.append("                               left join mope.itemPedido        as itpe                  ");
			hql.append("                               left join itpe.pedido            as pedi                  ");
			hql.append("                               left join pedi.companhia         as peco                  ");
			hql.append("                                   where 1=1                                             ");
			parser.parse("peco.idCompanhia", filter.getCdCompanhia(), true);
			hql.append("                                     and nocl.dtEmissao between :dtInicial and :dtFinal )");
		}
		
		//obter o grupo do cliente
		if(StrUtil.validateString(filter.getCdGrupoCliente())){
			// Same group subquery as for returns; its group-code range is collected by the parser
			// and appended below.
			hql.append(" and clie.cdPessoa in (select pess.cdPessoa              ");
			hql.append("                         from TipoPessoa         as tipe ");
			hql.append("                   inner join tipe.grupoPessoa   as grpe ");
			hql.append("                   inner join tipe.pessoa        as pess ");
			hql.append("                        where 1=1                        ");
			parser.parse("grpe.cdGrupoPessoa", filter.getCdGrupoCliente(), true);
		}
		
		// All parser-collected ranges are appended here as one block.
		hql.append("   and " + parser.hql());

		hql.append("  order by nocl.dtEmissao,  ");
		hql.append("           nocl.nrNotaFiscalCliente ");
		
		List<VendaPorOpercaoFaturamentoCross> query = namedQuery(VendaPorOpercaoFaturamentoCross.class, hql.toString(), parameters);
		
		return query; 
	}

	/**
	 * Método responsável por verificar se unides de medidas
	 * possuem fator de conversão
	 * 
	 * @param entrada
	 * @param saida
	 * @return
	 */
	private boolean permiteConversao(Integer entrada, Integer saida){

		// Equal ids need no factor; otherwise the loaded conversion table decides. The entrada id
		// must be non-null, because equals is called on it.
		if(entrada.equals(saida)){
			return true;
		}else{
			if (fatorConversao.existeFatorConversao(entrada, saida)){
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * Método responsável por calcular o item com seu valor total
	 * 
	 * @param vlAtual
	 * @param item
	 * @param filter
	 * @return
	 */
	private Double calculaValorItem(Double vlAtual,
			VendaPorOpercaoFaturamentoCross item, VendaPorOpercaoFaturamentoFilter filter) {
		
		// Starts at zero, so null parts are skipped rather than passed on; each addition is
		// rounded to two places.
		Double retorno = new Double(0);
		
		if(vlAtual != null){
			retorno = DecimalUtil.somar(retorno, vlAtual, 2);
		}
		
		if(item.getVlItem() != null){
			retorno = DecimalUtil.somar(retorno, item.getVlItem(), 2);
		}
		
		// Charges are added only when cobImpostos is SIM. Example: current 50.00, vlItem 100.00,
		// freight 10.00, insurance 5.00, accessory 0 and discount -3.00 give 162.00; without SIM
		// the result is 150.00.
		if(SimNao.SIM.equals(filter.getCobImpostos())){			
			
			if(item.getVlFrete() != null){
				retorno = DecimalUtil.somar(retorno, item.getVlFrete(), 2);
			}
			
			if(item.getVlSeguro() != null){
				retorno = DecimalUtil.somar(retorno, item.getVlSeguro(), 2);
			}
		
			if(item.getVlDespesasAcessorias() != null){
				retorno = DecimalUtil.somar(retorno, item.getVlDespesasAcessorias(), 2);
			}
			
			if(item.getVlDescontoAcrescimo() != null){
				retorno = DecimalUtil.somar(retorno, item.getVlDescontoAcrescimo(), 2);
			}							
		}
		return retorno;
	}

}

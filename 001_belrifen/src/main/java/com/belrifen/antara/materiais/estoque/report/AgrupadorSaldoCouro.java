/*
 * Accumulates stock balances per unit of measure from report rows, keeping a main total, keyed by
 * the row's unit and quantity, and a management total, keyed by the management unit and quantity,
 * in parallel. Totals can be kept for the whole report, per movement date, per stock location, or
 * per location within each date. Every add updates the matching running total, then hands the
 * aggregator's list of totals to the row through a setter chosen by the grouping. Exits subtract
 * and all other rows add.
 */
package com.belrifen.antara.materiais.estoque.report;

import com.belrifen.antara.materiais.estoque.report.views.SaldoCouroAgrupadoRepView;
import com.belrifen.antara.materiais.estoque.report.views.SaldoCouroAgrupadoUnidadeMedida;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

public class AgrupadorSaldoCouro {
	/**
	 * Totals for the whole report, fed only through add. The by-date and by-location maps are fed
	 * through their own methods, so a caller wanting several groupings must call each one per row.
	 */
	private AbstractAgrupadorSaldo agrupadorPrincipal = new AgrupadorSaldoPrincipal();
	private AbstractAgrupadorSaldo agrupadorGerencial = new AgrupadorSaldoGerencial();
	
	//agrupadores de localizações dentro do saldo
	private Map<String, AbstractAgrupadorSaldo> agrupadorLocalizacaoPrincipal = new HashMap<String, AbstractAgrupadorSaldo>();
	private Map<String, AbstractAgrupadorSaldo> agrupadorLocalizacaoGerencial = new HashMap<String, AbstractAgrupadorSaldo>();
	
	//agrupadores de localizações e data dentro do saldo
	private Map<LocalDate, AbstractAgrupadorSaldo> agrupadorDataPrincipal = new HashMap<LocalDate, AbstractAgrupadorSaldo>();
	private Map<LocalDate, AbstractAgrupadorSaldo> agrupadorDataGerencial = new HashMap<LocalDate, AbstractAgrupadorSaldo>();
	/**
	 * Each date gets its own nested AgrupadorSaldoCouro, used only for its location maps. Two rows
	 * dated D at locations A and B end up in one nested instance with one entry each for A and B.
	 */
	private HashMap<LocalDate, AgrupadorSaldoCouro> localizacoesPorData = new HashMap<LocalDate, AgrupadorSaldoCouro>(); 
	
	public void add(SaldoCouroAgrupadoRepView view){		
		this.agrupadorPrincipal.add(view);
		this.agrupadorGerencial.add(view);
	}	
	
	public void addData(SaldoCouroAgrupadoRepView view) {
		if(!this.agrupadorDataPrincipal.containsKey(view.getDtMovimento())){
			// These anonymous subclasses keep the main unit and quantity but override setList, so
			// the row receives the per-date list instead of the overall one.
			this.agrupadorDataPrincipal.put(view.getDtMovimento(), new AgrupadorSaldoPrincipal(){
				protected void setList(SaldoCouroAgrupadoRepView view){
					view.setSaldosPrincipaisPorData(totaisList);
				}
			});
		}
		
		if(!this.agrupadorDataGerencial.containsKey(view.getDtMovimento())){
			this.agrupadorDataGerencial.put(view.getDtMovimento(), new AgrupadorSaldoGerencial(){
				protected void setList(SaldoCouroAgrupadoRepView view){
					view.setSaldosGerenciaisPorData(totaisList);
				}
			});
		}
		// The lookups happen after the insertions, so each row is always counted, including the
		// first one for a date. A null date is also a valid HashMap key.
		this.agrupadorDataPrincipal.get(view.getDtMovimento()).add(view);
		this.agrupadorDataGerencial.get(view.getDtMovimento()).add(view);
	}

	public void addLocalizacaoPorData(SaldoCouroAgrupadoRepView view) {
		if(!this.localizacoesPorData.containsKey(view.getDtMovimento()))
			this.localizacoesPorData.put(view.getDtMovimento(), new AgrupadorSaldoCouro());
		this.localizacoesPorData.get(view.getDtMovimento()).addLocalizacao(view);
	}
	
	public void addLocalizacao(SaldoCouroAgrupadoRepView view) {
		if(!this.agrupadorLocalizacaoPrincipal.containsKey(view.getCdLocalizacaoEstoque())){
			this.agrupadorLocalizacaoPrincipal.put(view.getCdLocalizacaoEstoque(), new AgrupadorSaldoPrincipal(){
				protected void setList(SaldoCouroAgrupadoRepView view){
					view.setSaldosPrincipaisPorLocalizacao(totaisList);
				}
			});
		}
		
		if(!this.agrupadorLocalizacaoGerencial.containsKey(view.getCdLocalizacaoEstoque())){
			this.agrupadorLocalizacaoGerencial.put(view.getCdLocalizacaoEstoque(), new AgrupadorSaldoGerencial(){
				protected void setList(SaldoCouroAgrupadoRepView view){
					view.setSaldosGerenciaisPorLocalizacao(totaisList);
				}
			});
		}
		this.agrupadorLocalizacaoPrincipal.get(view.getCdLocalizacaoEstoque()).add(view);
		this.agrupadorLocalizacaoGerencial.get(view.getCdLocalizacaoEstoque()).add(view);
	}
	
	/**
	 * Keeps unit totals in a map for lookup and a list in first-seen order. Both hold the same
	 * objects, so adding through the map also updates the list.
	 */
	abstract class AbstractAgrupadorSaldo {		
		protected Map<String, SaldoCouroAgrupadoUnidadeMedida> totais = new HashMap<String, SaldoCouroAgrupadoUnidadeMedida>();
		protected List<SaldoCouroAgrupadoUnidadeMedida> totaisList = new ArrayList<SaldoCouroAgrupadoUnidadeMedida>();
		
		void add(SaldoCouroAgrupadoRepView view){
			// A new unit gets a fresh total entry in both collections. Later rows with the same
			// unit code reuse it.
			if(!totais.containsKey(getCdUnidade(view))){
				SaldoCouroAgrupadoUnidadeMedida saldoCouroAgrupadoUnidadeMedida = new SaldoCouroAgrupadoUnidadeMedida(getCdUnidade(view));
				totais.put(getCdUnidade(view), saldoCouroAgrupadoUnidadeMedida);
				totaisList.add(saldoCouroAgrupadoUnidadeMedida);
			}
			Number quantidade = getQuantidade(view);
			SaldoCouroAgrupadoUnidadeMedida saldo = totais.get(getCdUnidade(view));
			// A row marked as an exit lowers the total for its unit. An entry of 10 followed by an
			// exit of 3 both land on the same entry for that unit.
			if(view.isSaida()){
				saldo.sub(quantidade);
			}else{
				saldo.add(quantidade);
			}
			// Called after every row, so each row receives this aggregator's list of totals, not
			// only the last row.
			setList(view);
		}

		protected abstract void setList(SaldoCouroAgrupadoRepView view);

		protected abstract String getCdUnidade(SaldoCouroAgrupadoRepView view);

		protected abstract Number getQuantidade(SaldoCouroAgrupadoRepView view);
		
	}

	/**
	 * Groups by getCdUnidadeMedida and sums getQtEstoque.
	 */
	class AgrupadorSaldoPrincipal extends AbstractAgrupadorSaldo{
		protected void setList(SaldoCouroAgrupadoRepView view){
			view.setSaldosPrincipaisTotais(totaisList);
		}

		protected String getCdUnidade(SaldoCouroAgrupadoRepView view){
			return view.getCdUnidadeMedida();
		}

		protected Number getQuantidade(SaldoCouroAgrupadoRepView view){
			return view.getQtEstoque();
		}
	}
		
	/**
	 * Groups by getCdUnidadeMedidaGerencial and sums getQtEstoqueGer, so one row can fall under a
	 * different unit here than in the main totals.
	 */
	class AgrupadorSaldoGerencial extends AbstractAgrupadorSaldo{							
		protected void setList(SaldoCouroAgrupadoRepView view){
			view.setSaldosGerenciaisTotais(totaisList);
		}

		protected String getCdUnidade(SaldoCouroAgrupadoRepView view){
			return view.getCdUnidadeMedidaGerencial();
		}
		
		protected Number getQuantidade(SaldoCouroAgrupadoRepView view){
			return view.getQtEstoqueGer();
		}		
	}	
}

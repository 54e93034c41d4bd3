/*
 * Loads client invoice item rows with one HQL query and folds them into four lists of
 * FaturamentoEmpresaSubCross cells, which reportManager wraps in a single FaturamentoEmpresaView.
 * isEmpresaPrincipal splits rows between the company chosen in the filter and all other companies.
 * Each builder groups rows in a HashMap under a composed string key and adds their values with
 * montaVlTotal. The grid sections are padded with one DIA row per day by completaDias and closed
 * by a row-32 column total from geraTotalColunas. Column positions come from the instance maps
 * nmColunasEmpresa and nmColunasOutras, which keep their entries for the life of the instance, and
 * the builders share the query list, whose rows geraDadosSubPrincipal and agrupacaoTitulo write
 * into.
 */
package com.belrifen.antara.venda.faturamento.dao;

import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.faturamento.report.FaturamentoEmpresaFilter;
import com.belrifen.antara.venda.faturamento.report.FaturamentoEmpresaSubCross;
import com.belrifen.antara.venda.faturamento.report.FaturamentoEmpresaView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * namedQuery and query, used below without a qualifier, are inherited from HibernateDaoManager.
 */
@AntaraService
public class FaturamentoEmpresaDAOImp extends HibernateDaoManager implements FaturamentoEmpresaDAO {


	/**
	 * Maps a principal-company column title to a 1-based position given in insertion order (size +
	 * 1); geraOrdemColunaVariavel reads it to build orderColuna values.
	 */
	Map<String, Integer> nmColunasEmpresa = new HashMap<String, Integer>();	
	/**
	 * Maps another-company column title to size + 1 + the cell's base orderColuna, as set by
	 * setNmColunasOutras.
	 */
	Map<String, Integer> nmColunasOutras = new HashMap<String, Integer>();
	
	@Override
	public List<FaturamentoEmpresaView> reportManager(FaturamentoEmpresaFilter filter) {
		// Every builder below reads this same list, and some of them write into its rows, so the
		// rows are not unchanged query output once the first builder has run.
		List<FaturamentoEmpresaSubCross> query = consultaNotasClientes(filter);
		
		// Runs first, so the MI/ME names and the OUTROS grouping names it writes into the rows are
		// already there when the later builders read them.
		List<FaturamentoEmpresaSubCross> empresaPrincipal = montaSubEmpresaPrincipal(query,filter);
		List<FaturamentoEmpresaSubCross> outrasEmpresas = montaSubOutrasEmpresas(query,filter);
		List<FaturamentoEmpresaSubCross> subRepProdutos = montaSubReportProdutos(query,filter);
		List<FaturamentoEmpresaSubCross> subRepTotais = montaSubRepTotalizacao(query,filter);
		
		List<FaturamentoEmpresaView> view = montaReport(empresaPrincipal,outrasEmpresas,subRepProdutos,subRepTotais,filter );
	
		
		
		
		return view;
	}

	/**
	 * Puts the four section lists on one view object, so the returned list always holds exactly
	 * one element.
	 */
	private List<FaturamentoEmpresaView> montaReport(List<FaturamentoEmpresaSubCross> empresaPrincipal,List<FaturamentoEmpresaSubCross> outrasEmpresas,
			List<FaturamentoEmpresaSubCross> subRepProdutos, List<FaturamentoEmpresaSubCross> subRepTotais,FaturamentoEmpresaFilter filter) {
		List<FaturamentoEmpresaView> view = new ArrayList<FaturamentoEmpresaView>();
		FaturamentoEmpresaView ponte = new FaturamentoEmpresaView();
		ponte.setEmpresaPrincipal(empresaPrincipal);
		ponte.setOutrasEmpresas(outrasEmpresas);
		ponte.setSubRepProdutos(subRepProdutos);
		ponte.setSubRepTotais(subRepTotais);
		view.add(ponte);
		
		return view;
	}

	/**
	 * Groups all rows, principal or not, by matrix name; each group adds every row to vlTotal,
	 * rows whose client country code differs from the filter company's country to vlExportacao,
	 * and rows for which isColigada is false to vlColigadas. For example, two rows of one matrix,
	 * a foreign one worth 100.0 and a domestic one worth 50.0, give vlTotal 150.0 and vlExportacao
	 * 100.0.
	 */
	private List<FaturamentoEmpresaSubCross> montaSubRepTotalizacao(List<FaturamentoEmpresaSubCross> query, FaturamentoEmpresaFilter filter) {
		List<FaturamentoEmpresaSubCross> result = new ArrayList<FaturamentoEmpresaSubCross>();
		Map<String,FaturamentoEmpresaSubCross> hashMap = new HashMap<String,FaturamentoEmpresaSubCross>();
		FaturamentoEmpresaSubCross hs = null;
			
			for (FaturamentoEmpresaSubCross item : query) {
				String concat = item.getNmMatriz();
				
					if((hs=hashMap.get(concat))==null){
						hs = new FaturamentoEmpresaSubCross();
						hs.setNmColuna(concat);
						hashMap.put(concat, hs);
					}
					// Reads the country code through the filter's company, city and state, so that
					// chain must be filled in or this line throws.
					if(!filter.getEmpresa().getCidade().getUnidadeFederativa().getPais().getCdPais().equals(item.getCdPaisCliente())){							
						hs.setVlExportacao(montaVlTotal(item,hs.getVlExportacao()));
					}
				
					if(!isColigada(item, filter)){
						hs.setVlColigadas(montaVlTotal(item,hs.getVlColigadas()));
					}
					
					hs.setVlTotal(montaVlTotal(item,hs.getVlTotal()));	
				
			}
			
			Double totalBruto = new Double(0d);
			Double totalColig = new Double(0d);
			Double totalExpor = new Double(0d);
			
			// Group rows come out in HashMap order; only the grand total row added after this loop
			// has a fixed place, which is last.
			for (FaturamentoEmpresaSubCross value : hashMap.values()) {
				totalBruto = DecimalUtil.somar(totalBruto, value.getVlTotal(), 2);
				totalColig = DecimalUtil.somar(totalColig, value.getVlColigadas(), 2);
				totalExpor = DecimalUtil.somar(totalExpor, value.getVlExportacao(), 2);
				result.add(value);
			}
			
			hs = new FaturamentoEmpresaSubCross();
			hs.setNmColuna(DefaultMessages.get("TOTAL_GERAL"));
			hs.setVlTotal(totalBruto);
			hs.setVlExportacao(totalExpor);
			hs.setVlColigadas(totalColig);
			result.add(result.size(), hs);
		return result;
	}

	/**
	 * Builds one total per grouping title for principal rows, then one per company or matrix name
	 * for the other rows; both passes use the same map, and a grand total row goes last.
	 */
	private List<FaturamentoEmpresaSubCross> montaSubReportProdutos(List<FaturamentoEmpresaSubCross> query, FaturamentoEmpresaFilter filter) {
		List<FaturamentoEmpresaSubCross> result = new ArrayList<FaturamentoEmpresaSubCross>();
		Map<String,FaturamentoEmpresaSubCross> hashMap = new HashMap<String,FaturamentoEmpresaSubCross>();
		FaturamentoEmpresaSubCross hs = null;
			
		for(FaturamentoEmpresaSubCross item :query){
			if(isEmpresaPrincipal(item, filter)){
				// The title follows dmTipoAgrupacao (subgroup, article or article group), so the
				// principal rows are split by product grouping here, not by day.
				String concat = agrupacaoTitulo(item, filter);
				
				if((hs=hashMap.get(concat))==null){
					hs = new FaturamentoEmpresaSubCross();
					// The label is fixed from the first row of each key; later rows only add to
					// vlTotal.
					hs.setNmColuna( DefaultMessages.get("TOTAL")+" FAT. "+ concat);
					hs.setVlTotal(montaVlTotal(item,hs.getVlTotal()));	
					hashMap.put(concat, hs);
					
				}else{
					hs.setVlTotal(montaVlTotal(item,hs.getVlTotal()));	
					hashMap.put(concat, hs);
		}
		}
	}	
			
		for(FaturamentoEmpresaSubCross item :query){
			if(!isEmpresaPrincipal(item, filter)){
				String concat = agrupaEmpresaMatriz(item, filter);
		
				if((hs=hashMap.get(concat))==null){
					hs = new FaturamentoEmpresaSubCross();
					hs.setNmColuna("FAT. "+concat);
					hs.setVlTotal(montaVlTotal(item,hs.getVlTotal()));	
					hashMap.put(concat, hs);
					
				}else{
					hs.setVlTotal(montaVlTotal(item,hs.getVlTotal()));	
					hashMap.put(concat, hs);
				}
				
				
			}
		}
		
		// The grand total is the sum of every group's vlTotal at 2 decimals.
		Double total = new Double(0d);
		for (FaturamentoEmpresaSubCross value : hashMap.values()) {
			total = DecimalUtil.somar(total, value.getVlTotal(), 2);
			result.add(value);
		}
		
		hs = new FaturamentoEmpresaSubCross();
		hs.setNmColuna(DefaultMessages.get("TOTAL_GERAL"));
		hs.setVlTotal(total);
		result.add(result.size(), hs);
	return result;
	}

	/**
	 * Builds one cell per emission date, per other company (or matrix) and per client kind
	 * (COLIGADAS or CLIENTE); the column title is the name followed by that label, and the row is
	 * the day of the month.
	 */
	private List<FaturamentoEmpresaSubCross> montaSubOutrasEmpresas(List<FaturamentoEmpresaSubCross> query, FaturamentoEmpresaFilter filter) {
		List<FaturamentoEmpresaSubCross> result = new ArrayList<FaturamentoEmpresaSubCross>();
		Map<String,FaturamentoEmpresaSubCross> hashMap = new HashMap<String,FaturamentoEmpresaSubCross>();
		FaturamentoEmpresaSubCross hs = null;
		
		for (FaturamentoEmpresaSubCross item : query) {
			
			if(!isEmpresaPrincipal(item, filter)){				
				String concat = montaAgrupacaoOutrasEmpresas(item, filter);
							
				if((hs=hashMap.get(concat))==null){
					hs = new FaturamentoEmpresaSubCross();
					
					if(isColigada(item, filter)){
						if("E".equals(filter.getDmTipoEmpresa())){
							hs.setNmColuna(item.getNmEmpresa()+" "+ DefaultMessages.get("COLIGADAS"));
						}else{
							hs.setNmColuna(item.getNmMatriz()+" "+ DefaultMessages.get("COLIGADAS"));
						}
						// This 0 or 1 is a base value: geraOrdemColunaOutrasEmpresas adds it to
						// the column's position inside setNmColunasOutras and then replaces it.
						hs.setOrderColuna(1);
					}else{
						if("E".equals(filter.getDmTipoEmpresa())){
							hs.setNmColuna(item.getNmEmpresa()+" "+ DefaultMessages.get("CLIENTE"));
						}else{
							hs.setNmColuna(item.getNmMatriz()+" "+ DefaultMessages.get("CLIENTE"));
						}
						hs.setOrderColuna(0);
					}
					
					hs.setVlTotal(montaVlTotal(item,hs.getVlTotal()));
					// vlCelula holds the running total as Double text, for example "150.0", and is
					// rewritten after each added row.
					hs.setVlCelula(hs.getVlTotal().toString());
					// The key holds the full date, so the same day of two different months gives
					// two cells with the same orderLinha.
					hs.setOrderLinha(item.getDtEmissao().getDayOfMonth());
					hs.setOrderColuna(geraOrdemColunaOutrasEmpresas(item, hs));
					hashMap.put(concat, hs);
				}else{
					hs.setVlTotal(montaVlTotal(item,hs.getVlTotal()));
					hs.setVlCelula(hs.getVlTotal().toString());
					hashMap.put(concat, hs);
				}				
				
			}
		}
		
		for (FaturamentoEmpresaSubCross value : hashMap.values()) {
			result.add(value);
		}

		// Adds DIA rows for each day up to dtFinal; geraTotalColunas then gives the DIA column a
		// TOTAL label instead of a sum.
		result = completaDias(result, filter);
		result.addAll(geraTotalColunas(result, filter));
		return result;
	}


	/**
	 * Returns the stored position for this cell's column title, registering it first if it is new.
	 * For example, with an empty map a first "A CLIENTE" column gets 0 + 1 + 0 = 1, and a
	 * following "B COLIGADAS" gets 1 + 1 + 1 = 3.
	 */
	private Integer geraOrdemColunaOutrasEmpresas( FaturamentoEmpresaSubCross item, FaturamentoEmpresaSubCross hs) {		
		
		for(String coluna: getNmColunasOutras().keySet()){			
			if(coluna.equals(hs.getNmColuna())){
				return getNmColunasOutras().get(hs.getNmColuna());
			}
		}
		
		setNmColunasOutras(item, hs);
		return getNmColunasOutras().get(hs.getNmColuna());
	}

	/**
	 * The key is the date as dd/MM/YY passed through StrUtil.lpad with width 15, then the company
	 * or matrix name, then the COLIGADAS or CLIENTE message, so the same company is split by day
	 * and by client kind.
	 */
	private String montaAgrupacaoOutrasEmpresas(FaturamentoEmpresaSubCross item, FaturamentoEmpresaFilter filter) {
		String concat = "";	
		
		concat += concat+ StrUtil.lpad(item.getDtEmissao().toString(DateTimeFormat.forPattern("dd/MM/YY")),15," ");
		concat += agrupaEmpresaMatriz(item, filter);
		
		if(isColigada(item, filter)){
			concat += DefaultMessages.get("COLIGADAS");
		}else{
			concat += DefaultMessages.get("CLIENTE");
		}		
		return concat;
	}

	/**
	 * In mode "E" the company's own fantasy name is used, otherwise the matrix name; this choice
	 * must match the one used for the column titles in montaSubOutrasEmpresas.
	 */
	private String agrupaEmpresaMatriz(FaturamentoEmpresaSubCross item, FaturamentoEmpresaFilter filter) {
		String concat = "";
		
		 if("E".equals(filter.getDmTipoEmpresa())){
				concat += item.getNmEmpresa();
			}else{
				concat += item.getNmMatriz();
			}
		return concat;
	}

	/**
	 * Totals are computed from the raw query before the data cells, so TOTAL_GERAL and TOTAL
	 * COLIGADAS are registered in nmColunasEmpresa ahead of any MI/ME column title first seen
	 * after them.
	 */
	private List<FaturamentoEmpresaSubCross> montaSubEmpresaPrincipal(List<FaturamentoEmpresaSubCross> query, FaturamentoEmpresaFilter filter) {
		List<FaturamentoEmpresaSubCross> totais = geraTotaisSubPrincipal(query,filter);	
		List<FaturamentoEmpresaSubCross> result = geraDadosSubPrincipal(query,filter);
		
		result = completaDias(result, filter);
		List<FaturamentoEmpresaSubCross> subPrincipal = montaSubPrincipal(result,totais,filter);
		return subPrincipal;
	}

	/**
	 * The result holds data cells and DIA rows first, then the per-day totals, then the column
	 * totals built over both.
	 */
	private List<FaturamentoEmpresaSubCross> montaSubPrincipal(List<FaturamentoEmpresaSubCross> result, List<FaturamentoEmpresaSubCross> totais,FaturamentoEmpresaFilter filter) {
		List<FaturamentoEmpresaSubCross> list = new ArrayList<FaturamentoEmpresaSubCross>();
		list.addAll(result);
		list.addAll(totais);
		list.addAll(geraTotalColunas(list, filter));
		return list;
	}

	// Soma os valores de cada coluna em uma linha de total (linha 32)
	private List<FaturamentoEmpresaSubCross> geraTotalColunas(List<FaturamentoEmpresaSubCross> list,	FaturamentoEmpresaFilter filter) {
		// Cells are grouped by nmColuna: the first cell of a column copies its vlTotal, later ones
		// are added at 2 decimals, and each total cell gets orderLinha 32 so it sorts below day
		// rows 1 to 31. For example, cells of 100.0 and 50.0 in one column give a total of 150.0
		// with vlCelula "150.0".
		Map<String,FaturamentoEmpresaSubCross> hashMap = new HashMap<String,FaturamentoEmpresaSubCross>();
		FaturamentoEmpresaSubCross hs = null;
		
		for (FaturamentoEmpresaSubCross item : list) {
			
			String concat = item.getNmColuna();
			if((hs=hashMap.get(concat))==null){				
				hs = new FaturamentoEmpresaSubCross();
				hs.setOrderLinha(32);
				hs.setOrderColuna(item.getOrderColuna());
				// The DIA column holds date labels, not values, so its total cell shows the TOTAL
				// message.
				if(DefaultMessages.get("DIA").equals(item.getNmColuna())){
					hs.setVlCelula(DefaultMessages.get("TOTAL"));
					hs.setNmColuna(DefaultMessages.get("DIA"));
				}else{
					hs.setVlTotal(item.getVlTotal());
					// The first cell can have no vlTotal, for example when all rows of a cell were
					// coligada, and then vlCelula stays unset.
					if(hs.getVlTotal()!=null){
						hs.setVlCelula(hs.getVlTotal().toString());
					}
					hs.setNmColuna(item.getNmColuna());
				}
				hashMap.put(concat, hs);
				
			}else{
				if(!DefaultMessages.get("DIA").equals(item.getNmColuna())){								
					hs.setVlTotal(DecimalUtil.somar(hs.getVlTotal(), item.getVlTotal(), 2));
					hs.setVlCelula(hs.getVlTotal().toString());
				}
				hashMap.put(concat, hs);
			}			
			
		}
		
		// The total cells are appended to the list that was passed in, and that same list is
		// returned.
		for (FaturamentoEmpresaSubCross value : hashMap.values()) {
			list.add(value);
			
		}
		return list;
	}

	/**
	 * Makes one cell per date, grouping title and client country code for the principal company's
	 * rows; only rows for which isColigada is false add to the value, so a cell whose rows are all
	 * coligada keeps a null vlTotal.
	 */
	private List<FaturamentoEmpresaSubCross> geraDadosSubPrincipal( List<FaturamentoEmpresaSubCross> query, FaturamentoEmpresaFilter filter) {
		List<FaturamentoEmpresaSubCross> result = new ArrayList<FaturamentoEmpresaSubCross>();
		Map<String,FaturamentoEmpresaSubCross> hashMap = new HashMap<String,FaturamentoEmpresaSubCross>();
		FaturamentoEmpresaSubCross hs = null;
		
		for (FaturamentoEmpresaSubCross item : query) {
		
			if(isEmpresaPrincipal(item, filter)){
				
				
				// Overwrites the row's country name with MI (domestic) or ME (export). This
				// changes the shared query list.
				if(filter.getEmpresa().getCidade().getUnidadeFederativa().getPais().getCdPais().equals(item.getCdPaisCliente())){
					item.setNmPaisCliente("MI");
				}else{
					item.setNmPaisCliente("ME");
				}
				
				// The key holds the country code and the column title holds only MI/ME, so several
				// foreign countries on one day and grouping make separate cells under the same ME
				// column.
				String concat = montaAgrupacaoEmpresaPrincipal(item, filter);
			
				if((hs=hashMap.get(concat))==null){
					hs = new FaturamentoEmpresaSubCross();
					
					// Domestic columns get the base digit 1 and export columns get 6; the digit is
					// joined in front of the column's position below.
					if("MI".equals(item.getNmPaisCliente())){	
						hs.setOrderColuna(1);
						hs.setNmPaisCliente(item.getNmPaisCliente());
						hs.setCdPaisCliente(item.getCdPaisCliente());
					}else{					
						hs.setOrderColuna(6);
						hs.setNmPaisCliente(item.getNmPaisCliente());
						hs.setCdPaisCliente(item.getCdPaisCliente());
					}
						
				
					hs.setNmColuna(item.getNmPaisCliente()+" "+ agrupacaoTitulo(item, filter));
					// The title is registered before geraOrdemColunaVariavel runs, so that lookup
					// always finds it.
					setNmColunasEmpresa(hs.getNmColuna());
					
					// The digits are joined as text, not added: base 1 with position 3 gives "13",
					// which is 13, and base 6 with position 12 gives "612", which is 612.
					hs.setOrderColuna(Integer.parseInt(hs.getOrderColuna().toString()+geraOrdemColunaVariavel(hs).toString()));
					hs.setOrderLinha(item.getDtEmissao().getDayOfMonth());
					hs.setCdEmpresa(item.getCdEmpresa());
					hs.setNmEmpresa(item.getNmEmpresa());
					
					if(!isColigada(item, filter)){
						hs.setVlTotal(montaVlTotal(item,hs.getVlTotal()));	
						hs.setVlCelula(hs.getVlTotal().toString());
					}					
					
					hashMap.put(concat, hs);
					
				}else{
					if(!isColigada(item, filter)){
						hs.setVlTotal(montaVlTotal(item,hs.getVlTotal()));	
						hs.setVlCelula(hs.getVlTotal().toString());
					}	
					hashMap.put(concat, hs);
				}
			} 
		}
		
		for (FaturamentoEmpresaSubCross value : hashMap.values()) {
			result.add(value);
		}
		return result;
	}

	/**
	 * Returns the 1-based position stored for the cell's nmColuna, registering the title first
	 * when it is missing.
	 */
	private Integer geraOrdemColunaVariavel(FaturamentoEmpresaSubCross hs) {
		for(String coluna: getNmColunasEmpresa().keySet()){
			if(hs.getNmColuna().equals(coluna)){				
				return getNmColunasEmpresa().get(hs.getNmColuna());
			}
		}
		setNmColunasEmpresa(hs.getNmColuna());
		return getNmColunasEmpresa().get(hs.getNmColuna());
	}

	/**
	 * Makes two cells for each emission date of the principal company: a TOTAL_GERAL cell that
	 * adds every row, and a TOTAL COLIGADAS cell that adds only rows for which isColigada is true.
	 * Both cells take their orderColuna from nmColunasEmpresa.
	 */
	private List<FaturamentoEmpresaSubCross> geraTotaisSubPrincipal(List<FaturamentoEmpresaSubCross> query, FaturamentoEmpresaFilter filter) {
		List<FaturamentoEmpresaSubCross> totais = new ArrayList<FaturamentoEmpresaSubCross>();
		Map<String,FaturamentoEmpresaSubCross> hashTot = new HashMap<String,FaturamentoEmpresaSubCross>();
		FaturamentoEmpresaSubCross tot = null;
		
			for (FaturamentoEmpresaSubCross item : query) {
				if(isEmpresaPrincipal(item, filter)){
					
					// The full date string is the key, so each day gets exactly one total cell.
					String concat = item.getDtEmissao().toString(DateTimeFormat.forPattern("dd/MM/YY"));
					
					if((tot=hashTot.get(concat))==null){
						
						tot = new FaturamentoEmpresaSubCross();
						tot.setNmColuna(DefaultMessages.get("TOTAL_GERAL"));						
						setNmColunasEmpresa(tot.getNmColuna());
											
						tot.setOrderLinha(item.getDtEmissao().getDayOfMonth());
						tot.setOrderColuna(geraOrdemColunaVariavel(tot));
						tot.setDtEmissao(item.getDtEmissao());
						tot.setVlTotal(montaVlTotal(item,tot.getVlTotal()));
						tot.setVlCelula(tot.getVlTotal().toString());
						hashTot.put(concat, tot);
					}else{
						
						tot.setVlTotal(montaVlTotal(item,tot.getVlTotal()));
						tot.setVlCelula(tot.getVlTotal().toString());
						hashTot.put(concat, tot);
					}				
					
				}
			}
			// The TOTAL_GERAL cells are added to the list before the coligada cells, but within
			// each group the order follows the HashMap.
			for (FaturamentoEmpresaSubCross value : hashTot.values()) {
				totais.add(value);
			}
		
		Map<String,FaturamentoEmpresaSubCross> hashCol = new HashMap<String,FaturamentoEmpresaSubCross>();
		FaturamentoEmpresaSubCross col = null;
		
			for (FaturamentoEmpresaSubCross item : query) {
				if(isEmpresaPrincipal(item, filter)){
					
					String concat = item.getDtEmissao().toString(DateTimeFormat.forPattern("dd/MM/YY"));
					
					if((col=hashCol.get(concat))==null){						
						col = new FaturamentoEmpresaSubCross();
						col.setNmColuna(DefaultMessages.get("TOTAL")+" "+ DefaultMessages.get("COLIGADAS"));						
						setNmColunasEmpresa(col.getNmColuna());
											
						col.setOrderLinha(item.getDtEmissao().getDayOfMonth());
						col.setOrderColuna(geraOrdemColunaVariavel(col));
						col.setDtEmissao(item.getDtEmissao());
						// A date with no coligada rows still gets a cell, with a null vlTotal and
						// no vlCelula.
						if(isColigada(item, filter)){							
							col.setVlTotal(montaVlTotal(item,col.getVlTotal()));
							col.setVlCelula(col.getVlTotal().toString());
						}					
						hashCol.put(concat, col);
					}else{
						if(isColigada(item, filter)){						
							col.setVlTotal(montaVlTotal(item,col.getVlTotal()));
							col.setVlCelula(col.getVlTotal().toString());
						}
						hashCol.put(concat, col);
					}
				}
			}
			for (FaturamentoEmpresaSubCross value : hashCol.values()) {
				totais.add(value);
			}
		return totais;
	}

	// Adiciona uma linha "DIA" para cada dia do mês até a data final do filtro
	private List<FaturamentoEmpresaSubCross> completaDias(List<FaturamentoEmpresaSubCross> result, FaturamentoEmpresaFilter filter) {

		// The loop runs from 1 up to dtFinal's day of month; if dtFinal is on the 30th, it adds 30
		// rows with orderLinha 1 to 30.
		Integer dia=filter.getDtFinal().getDayOfMonth();		
		
		FaturamentoEmpresaSubCross completa=null;
		Integer i=1;
		while(i<=dia){
			completa=new FaturamentoEmpresaSubCross();
			String aux = ""+i;
			if(aux.length()==1){
				i = Integer.parseInt("0"+i);
			}
			// Year and month come from dtFinal, so all padding rows belong to the final date's
			// month, whatever dtInicial is.
			completa.setDtEmissao(new LocalDate(filter.getDtFinal().getYear(),filter.getDtFinal().getMonthOfYear(),i));
			completa.setOrderLinha(i);
			completa.setOrderColuna(0);
			completa.setNmColuna(DefaultMessages.get("DIA"));
			// vlCelula shows the date as dd/MM/YY; orderColuna 0 keeps the DIA column before every
			// value column.
			completa.setVlCelula(completa.getDtEmissao().toString(DateTimeFormat.forPattern("dd/MM/YY")));
			result.add(completa);
			i++;
		}				
		
		return result;
	}

	/**
	 * Mode "E" compares the row's company code and mode "M" compares the row's matrix code with
	 * filter.getCdEmpresa(); any other mode returns false, so every row then counts as another
	 * company.
	 */
	private boolean isEmpresaPrincipal(FaturamentoEmpresaSubCross item,
			FaturamentoEmpresaFilter filter) {
		if("E".equals(filter.getDmTipoEmpresa())){
			if(item.getCdEmpresa().equals(filter.getCdEmpresa())){
				return true;
			}
		}else if("M".equals(filter.getDmTipoEmpresa())){
			if(item.getCdMatriz().equals(filter.getCdEmpresa())){
				return true;
			}else{
				return false;
			}
		}
		return false;
	}

	// Verifica se o CNPJ do cliente pertence a uma das empresas cadastradas
	private boolean isColigada(FaturamentoEmpresaSubCross item,	FaturamentoEmpresaFilter filter) {
		// Runs consultaEmpresasColigadas on each call and stores the list on the filter; the row
		// matches when its client CNPJ/CPF equals any entry in that list.
		filter.setColigadas(consultaEmpresasColigadas(filter));
		
		for(String coligada: filter.getColigadas()){
			if(coligada.equals(item.getNrCnpjCliente())){
				return true;
			}
		}
		return false;
	}

	/**
	 * Starts from 0 and adds the running value and each item component only when it is non-null
	 * and greater than zero, so negative discounts are skipped. For example, valor 100.0, vlItem
	 * 50.0, vlFrete 10.0 and vlDescontoAcrescimo -5.0 give 160.0. A null valor is allowed, which
	 * lets the first row of a new cell start from zero.
	 */
	private Double montaVlTotal(FaturamentoEmpresaSubCross item, Double valor) {
		Double total = new Double(0d);
		
		if(valor!=null && valor>0){
			total = DecimalUtil.somar(total, valor, 2);
		}
		if(item.getVlItem()!=null && item.getVlItem()>0){
			total = DecimalUtil.somar(total, item.getVlItem(), 2);
		}
		if(item.getVlFrete()!=null && item.getVlFrete()>0){
			total = DecimalUtil.somar(total, item.getVlFrete(), 2);
		}
		if(item.getVlSeguro()!=null && item.getVlSeguro()>0){
			total = DecimalUtil.somar(total, item.getVlSeguro(), 2);
		}
		if(item.getVlIpi()!=null && item.getVlIpi()>0){
			// Unlike the other components, IPI is added with the two-argument somar, without the
			// scale of 2.
			total = DecimalUtil.somar(total, item.getVlIpi());
		}		
		if(item.getVlDespesasAcessorias()!= null && item.getVlDespesasAcessorias()>0){
			total = DecimalUtil.somar(total,item.getVlDespesasAcessorias(), 2);
		}		
		if(item.getVlDescontoAcrescimo()!= null && item.getVlDescontoAcrescimo()>0){
			total = DecimalUtil.somar(total,item.getVlDescontoAcrescimo(), 2);
		}
		
		return total;
	}
	
	/**
	 * Picks the subgroup (S), article (A) or article group (G) name; a blank name is replaced by
	 * the OUTROS message and written back into the row, and any other mode yields an empty title.
	 */
	private String agrupacaoTitulo(FaturamentoEmpresaSubCross item,FaturamentoEmpresaFilter filter) {
		String concat = "";
		
			if("S".equals(filter.getDmTipoAgrupacao())){
				if(!StrUtil.validateString(item.getNmSubAgrupacao())){
					item.setNmSubAgrupacao(DefaultMessages.get("OUTROS"));
				}
				concat += item.getNmSubAgrupacao();
			}else if("A".equals(filter.getDmTipoAgrupacao())){
				
				if(!StrUtil.validateString(item.getNmArtigo())){
					item.setNmArtigo(DefaultMessages.get("OUTROS"));
				}
				concat += item.getNmArtigo();
			}else if("G".equals(filter.getDmTipoAgrupacao())){
				if(!StrUtil.validateString(item.getNmGrupoArtigo())){
					item.setNmGrupoArtigo(DefaultMessages.get("OUTROS"));
				}
				concat += item.getNmGrupoArtigo();
			}
		
		return concat;
	}
	
	/**
	 * The key is the date (width 15), the grouping title (width 30) and the client country code
	 * (width 10), each passed through StrUtil.lpad.
	 */
	private String montaAgrupacaoEmpresaPrincipal(FaturamentoEmpresaSubCross item, FaturamentoEmpresaFilter filter) {
		String concat = "";
		
		concat += concat+ StrUtil.lpad(item.getDtEmissao().toString(DateTimeFormat.forPattern("dd/MM/YY")),15," ");			
		concat += StrUtil.lpad(agrupacaoTitulo(item, filter),30," ");
		concat += StrUtil.lpad(item.getCdPaisCliente(),10," ");
		
		return concat;
	}

	/**
	 * The select aliases match the getters read on FaturamentoEmpresaSubCross rows throughout this
	 * class, so renaming an alias affects those reads.
	 */
	private List<FaturamentoEmpresaSubCross> consultaNotasClientes(	FaturamentoEmpresaFilter filter) {
		
		HQLRangeParser parser = new HQLRangeParser();
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		

		hql.append("select    empr.cdEmpresa                              as cdEmpresa,            ");
		hql.append("          empr.nmFantasia                             as nmEmpresa,            ");
		hql.append("          empr.nrCnpjCpf                              as nrCnpjEmpresa,        ");
		hql.append("          emma.cdEmpresa                              as cdMatriz,             ");
		hql.append("          emma.nmFantasia                             as nmMatriz,             ");
		hql.append("          empr.nrCnpjCpf                              as nrCnpjMatriz,         ");
		hql.append("          clie.cdPessoa                               as cdCliente,            ");
		hql.append("          clie.nmFantasia                             as nmCliente,            ");
		hql.append("          clie.dmCnpjCpf                              as nrCnpjCliente,        ");
		hql.append("          pais.cdPais                                 as cdPaisCliente,        ");
		hql.append("          pais.nmPais                                 as nmPaisCliente,        ");
		hql.append("          nocl.nrNotaFiscalCliente                    as nrNotaCliente,        ");
		hql.append("          nocl.dtEmissao                              as dtEmissao,            ");
		hql.append("          prod.cdProduto                              as cdProduto,            ");
		hql.append("          prod.nmProduto                              as nmProduto,            ");		
		hql.append("          dcar.nmDetalheCaracteristica                as nmArtigo,             ");
		hql.append("          dcga.nmDetalheCaracteristica                as nmGrupoArtigo,        ");
		hql.append("          dcsa.nmDetalheCaracteristica                as nmSubAgrupacao,       ");
		hql.append("          itnx.vlItem                                 as vlItem,               ");
		hql.append("          itnx.vlFrete                                as vlFrete,              ");
		hql.append("          itnx.vlSeguro                               as vlSeguro,             ");		
		hql.append("          itnx.vlDescontoAcrescimo                    as vlDescontoAcrescimo,  ");
		hql.append("          itnx.vlDespesasAcessorias                   as vlDespesasAcessorias, ");		
		// This correlated subquery sums tax values for the same invoice number and economic index
		// :inec, so every item row of one invoice carries the same vlIpi.
		hql.append("   (select sum(idxIpi.vlImposto)                                               ");
		hql.append("      from ItemNotaCliente as itncIpi                                          ");
		hql.append(" left join itncIpi.notaCliente as noclIpi                                      ");
		hql.append(" left join itncIpi.itensNotasClientesImpostosIdx as idxIpi                     ");
		hql.append(" left join idxIpi.imposto as impoIpi                                           ");
		hql.append(" left join idxIpi.parametroIndexador as painIpi                                ");
		hql.append(" left join painIpi.indiceEconomico as inecIpi                                  ");
		hql.append("     where impoIpi.cdImposto = '2'                                             ");
		hql.append("       and inecIpi.idIndiceEconomico = :inec                                   ");
		hql.append("       and noclIpi.nrNotaFiscalCliente = nocl.nrNotaFiscalCliente) as vlIpi    ");		
		hql.append("from       ItemNotaCliente                as itnc  ");		
		hql.append("inner join itnc.itemNatureza              as itna  ");
		hql.append("inner join itnc.itensNotasClientesIdx     as itnx  ");
		hql.append("inner join itnx.parametroIndexador        as pain  ");
		hql.append("inner join pain.indiceEconomico           as inec  ");
		hql.append("inner join itnc.notaCliente               as nocl  ");
		hql.append("inner join nocl.pessoa                    as clie  ");
		hql.append("inner join clie.cidade                    as cida  ");
		hql.append("inner join cida.unidadeFederativa         as unfe  ");
		hql.append("inner join unfe.pais                      as pais  ");
		hql.append("inner join nocl.empresa                   as empr  ");
		hql.append("inner join empr.empresaMatriz             as emma  ");
		hql.append(" left join itnc.produto                   as prod  ");
		hql.append(" left join prod.grupoProduto              as grpr  ");
		hql.append(" left join prod.produtosDetalhes          as prdt1 ");
		hql.append(" left join prdt1.detalheCaracteristica    as dcar  ");
		hql.append(" left join dcar.caracteristica            as caar  ");
		hql.append(" left join dcar.detalheCaracteristicaPai  as dcga  ");
		hql.append(" left join dcga.caracteristica            as caga  ");
		hql.append(" left join prod.produtosDetalhes          as prdt2 ");
		hql.append(" left join prdt2.detalheCaracteristica    as dcsa  ");
		hql.append(" left join dcsa.caracteristica            as casa  ");
		// HQL between includes both ends, so invoices issued on dtInicial and on dtFinal are
		// included.
		hql.append("where nocl.dtEmissao between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", filter.getDtInicial());		
		parameters.put("dtFinal", filter.getDtFinal());	
		// These characteristic joins are left joins, so each condition also accepts rows with no
		// characteristic at all.
		hql.append("  and (caar.idCaracteristica is null or caar.idCaracteristica  = '4') ");
		hql.append("  and (caga.idCaracteristica is null or caga.idCaracteristica  = '76') ");
		hql.append("  and (casa.idCaracteristica is null or casa.idCaracteristica  = '63') ");
		hql.append("  and nocl.dmSituacao         = '1'    ");
		hql.append("  and (inec.idIndiceEconomico = :inec) ");
		parameters.put("inec", filter.getIndiceEconomico().getIdIndiceEconomico());		
		
		// Optional filters: for each non-blank code the parser reads the range text, and its
		// fragment is appended at once, before the next parse.
		if(StrUtil.validateString(filter.getCdCliente())){
			parser.parse("clie.cdPessoa", filter.getCdCliente(), true);
			hql.append("      and "+parser.hql());
		}		
		if(StrUtil.validateString(filter.getCdProduto())){
			parser.parse("prod.cdProduto", filter.getCdProduto(), false);
			hql.append("      and "+parser.hql());
		}		
		if(StrUtil.validateString(filter.getCdGrupoProduto())){
			parser.parse("grpr.cdGrupoProduto", filter.getCdGrupoProduto(), false);
			hql.append("    and "+parser.hql());
		}
		if(StrUtil.validateString(filter.getCdArtigo())){
			parser.parse("dcar.cdDetalheCaracteristica", filter.getCdArtigo(), false);
			hql.append("      and "+parser.hql());
		}
		if(StrUtil.validateString(filter.getCdGrupoArtigo())){
			parser.parse("dcga.cdDetalheCaracteristica", filter.getCdGrupoArtigo(), false);
			hql.append("    and "+parser.hql());
		}
		if(StrUtil.validateString(filter.getCdSubAgrupacao())){
			parser.parse("dcsa.cdDetalheCaracteristica", filter.getCdSubAgrupacao(), false);
			hql.append("      and "+parser.hql());
		}
		// With a null dmTipoOperacao, rows of every operation type are returned.
		if(filter.getDmTipoOperacao()!=null){
			hql.append(" and itna.dmOperacao = :tipoOperacao ");
			parameters.put("tipoOperacao", filter.getDmTipoOperacao());
		}
		// The order here does not reach the output, because every builder regroups the rows in
		// HashMaps.
		hql.append("order by empr.cdEmpresa ");
		
		List<FaturamentoEmpresaSubCross> result = namedQuery(FaturamentoEmpresaSubCross.class, hql.toString(), parameters);		
		return result;
	}
	
	/**
	 * Returns the CNPJ/CPF of every Empresa that has an empresaMatriz; the filter argument is not
	 * used in the query.
	 */
	private List<String> consultaEmpresasColigadas(FaturamentoEmpresaFilter filter) {
		
		
		StringBuffer hql = new StringBuffer();		
			
		hql.append("select     empr.nrCnpjCpf             ");
		hql.append("from       Empresa as empr            ");
		hql.append("inner join empr.empresaMatriz as emma ");			
		hql.append("order by   empr.cdEmpresa             ");
				
		List<String> coligadas  = query(hql.toString());
		return coligadas;
	}
	
	public Map<String, Integer> getNmColunasEmpresa() {
		return nmColunasEmpresa;
	}	
	/**
	 * Adds the title with the next 1-based position only if it is absent, so repeated calls keep
	 * the first number. For example, on an empty map TOTAL_GERAL gets 1 and the next new title
	 * gets 2.
	 */
	public void setNmColunasEmpresa(String coluna) {
		int controle = 0;
		for(String nm: nmColunasEmpresa.keySet()){
			if(coluna.equals(nm)){
				controle ++;
				break;
			}
		}
		if(controle==0){
			nmColunasEmpresa.put(coluna, nmColunasEmpresa.size()+1);
		}		
	}
	public Map<String, Integer> getNmColunasOutras() {
		return nmColunasOutras;
	}
	/**
	 * Adds the title only when absent, with position size + 1 + hs.getOrderColuna(), which needs
	 * orderColuna to be set first, as montaSubOutrasEmpresas does with 0 or 1.
	 */
	public void setNmColunasOutras(FaturamentoEmpresaSubCross item, FaturamentoEmpresaSubCross hs) {
		Integer controle = 0;
		for(String nm: nmColunasOutras.keySet()){
			if(nm.equals(hs.getNmColuna())){
				controle++;
			}
		}
		if(controle==0){			
			nmColunasOutras.put(hs.getNmColuna(), nmColunasOutras.size()+1+hs.getOrderColuna());
		}
	}
		
	
}

/*
 * Builds the managerial result-analysis report view from a list of analysed results, a list of
 * results without analysis and a filter. buildReportResult puts both lists into a new
 * AnaliseResultadoGerencialRepView and attaches a projection made by buildProjecoes. That
 * projection starts from the filter's elapsed days, working days and fixed cost plus the row
 * count, then adds each result's figures into its running totals. The lists are passed on by
 * reference.
 */
package com.belrifen.antara.industrial.custo.report;

import com.belrifen.antara.industrial.custo.domain.AnaliseResultado;
import com.belrifen.antara.industrial.custo.domain.AnaliseResultadoFilter;
import com.belrifen.antara.industrial.custo.domain.ProjecaoAnaliseResultadoGerencial;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AnaliseResultadoBuilder implements Serializable{

	private List<AnaliseResultado> listAnaliseResultado = new ArrayList<AnaliseResultado>();
	
	private AnaliseResultadoFilter analiseResultadoFilter;
	
	/**
	 * Starts empty, and the two-argument constructor keeps it that way, so the view gets an empty
	 * list unless setNotasSemConversao or setListSemAnalise supplies one.
	 */
	private List<AnaliseResultado> listSemAnalise = new ArrayList<AnaliseResultado>();
	
	
	

	/**
	 * @param listAnaliseResultado
	 * @param listSemAnalise
	 * @param analiseResultadoFilter
	 */
	public AnaliseResultadoBuilder(List<AnaliseResultado> listAnaliseResultado,
			List<AnaliseResultado> listSemAnalise, AnaliseResultadoFilter analiseResultadoFilter) {		
		this.listAnaliseResultado = listAnaliseResultado;
		this.analiseResultadoFilter = analiseResultadoFilter;
		// The three-argument constructor can set this to null; the view's getter later replaces a
		// null with an empty list.
		this.listSemAnalise = listSemAnalise;
	}

	/**
	 * @param listAnaliseResultado
	 * @param analiseResultadoFilter
	 */
	public AnaliseResultadoBuilder(List<AnaliseResultado> listAnaliseResultado,
			AnaliseResultadoFilter analiseResultadoFilter) {		
		this.listAnaliseResultado = listAnaliseResultado;
		this.analiseResultadoFilter = analiseResultadoFilter;		
	}
	
	/**
	 * Retorna a entidade {@link AnaliseResultadoGerencialRepView} 
	 * com os resultados da análise para utilização no relatório
	 * @return
	 */
	public AnaliseResultadoGerencialRepView buildReportResult(){
		AnaliseResultadoGerencialRepView 	analiseResultadoRepView = new AnaliseResultadoGerencialRepView();
		
		analiseResultadoRepView.setListAnaliseResultado(this.listAnaliseResultado);
		// buildProjecoes reads the filter, so building needs a non-null filter.
		analiseResultadoRepView.setProjecaoAnaliseResultadoGerencial(this.buildProjecoes());		
		analiseResultadoRepView.setListSemAnalise(this.listSemAnalise);
		
		return analiseResultadoRepView;		
	}
	
	/**
	 * Seta as notas sem conversão
	 * @param listSemAnalise
	 */
	public void setNotasSemConversao(List<AnaliseResultado> listSemAnalise){
		this.setListSemAnalise(listSemAnalise);		
	}
	
	/**
	 * Contrói a entidade de projeções para utilização no relatório
	 * @return
	 */
	private ProjecaoAnaliseResultadoGerencial buildProjecoes(){
		
		// The projection gets the elapsed days, working days and fixed cost from the filter, plus
		// the number of analysed rows.
		ProjecaoAnaliseResultadoGerencial projecao = new ProjecaoAnaliseResultadoGerencial(this.getAnaliseResultadoFilter().getQtDiasDecorridos(),
																							this.getAnaliseResultadoFilter().getQtDiasUteis(),
																							this.getAnaliseResultadoFilter().getVlCustoFixo(),
																							getLinhas()
																						   );
		// Each total begins from the value the projection holds after construction, and every
		// result adds its value to it; an empty list leaves the totals as constructed.
		for(AnaliseResultado analiseResultado : listAnaliseResultado){
			// The average term is cut to a whole number before it is summed, so 30.7 and 45.2 add
			// up to 75.
			projecao.setTotalPrazoMedioNf(analiseResultado.getVlPrazoMedioNf().intValue() + projecao.getTotalPrazoMedioNf());
			projecao.setTotalQtAreaNf(analiseResultado.getQtPrincipalNf() + projecao.getTotalQtAreaNf());
			projecao.setTotalQtPecasNf(analiseResultado.getQtGerencialNf() + projecao.getTotalQtPecasNf());
			projecao.setTotalValorTotalNf(analiseResultado.getVlTotalNf() + projecao.getTotalValorTotalNf());
			// Unit values and percentages are summed like the other figures; no averaging happens
			// here.
			projecao.setTotalVlUnitarioNf(analiseResultado.getVlUnitarioNf() + projecao.getTotalVlUnitarioNf());
			projecao.setTotalValorLucroUnitarioPorAreaNf(analiseResultado.getValorLucroUnitarioPorArea() + projecao.getTotalValorLucroUnitarioPorAreaNf());
			projecao.setTotalValorPeLucro(analiseResultado.getValorPeLucro() + projecao.getTotalValorPeLucro());
			projecao.setTotalValorTotalLucro(analiseResultado.getValorTotalLucro() + projecao.getTotalValorTotalLucro());
			projecao.setTotalValorTotalMargemContribuicao(analiseResultado.getValorTotalMargemContribuicao() + projecao.getTotalValorTotalMargemContribuicao());
			projecao.setTotalValorPeMcSobreFaturamento(analiseResultado.getValorPeMcSobreFaturamento() + projecao.getTotalValorPeMcSobreFaturamento());
			projecao.setTotalValorPeRecuperacaoCustoFixo(analiseResultado.getValorPeRecuperacaoCustoFixo() + projecao.getTotalValorPeRecuperacaoCustoFixo());
		}
		
		return projecao;
	}
	
	
	
	/**
	 * @return the analiseResultadoFilter
	 */
	public AnaliseResultadoFilter getAnaliseResultadoFilter() {
		return analiseResultadoFilter;
	}

	
	/**
	 * Counts only the analysed results; listSemAnalise is not included.
	 */
	private Integer getLinhas(){
		return listAnaliseResultado.size();
	}

	
	
	/**
	 * @param listSemAnalise the listSemAnalise to set
	 */
	public void setListSemAnalise(List<AnaliseResultado> listSemAnalise) {
		this.listSemAnalise = listSemAnalise;
	}

	
	/**
	 * @return the listSemAnalise
	 */
	public List<AnaliseResultado> getListSemAnalise() {
		return listSemAnalise;
	}

	
}

/*
 * Groups a person's titles into payable and receivable lists and derives the person's net balance
 * from them. Identity is the person code and the natural order is the corporate name, so people
 * can be deduplicated and sorted independently of their titles.
 */
package com.belrifen.antara.financeiro.fluxocaixa.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class RazaoFinanceiraPessoaView implements Serializable, Comparable<RazaoFinanceiraPessoaView> {
	
	private Integer cdPessoa;
	private String nmRazaoSocial;
	
	private List<RazaoFinanceiraPessoaTituloView> titulosAPagar = new ArrayList<>();
	private List<RazaoFinanceiraPessoaTituloView> titulosAReceber = new ArrayList<>();
	

	public Integer getCdPessoa() {
		return cdPessoa;
	}
	
	
	public void setCdPessoa(Integer cdPessoa) {
		this.cdPessoa = cdPessoa;
	}
	
	
	public String getNmRazaoSocial() {
		return nmRazaoSocial;
	}
	
	
	public void setNmRazaoSocial(String nmRazaoSocial) {
		this.nmRazaoSocial = nmRazaoSocial;
	}


	public List<RazaoFinanceiraPessoaTituloView> getTitulosAPagar() {
		return titulosAPagar;
	}
	

	/**
	 * Returns a new list sorted by each title's natural order. The stored list keeps its original
	 * order.
	 */
	public List<RazaoFinanceiraPessoaTituloView> getTitulosAPagarOrdenado() {
		return titulosAPagar.stream().sorted().collect(Collectors.toList());
	}


	public void setTitulosAPagar(List<RazaoFinanceiraPessoaTituloView> titulosAPagar) {
		this.titulosAPagar = titulosAPagar;
	}


	public List<RazaoFinanceiraPessoaTituloView> getTitulosAReceber() {
		return titulosAReceber;
	}

	
	public List<RazaoFinanceiraPessoaTituloView> getTitulosAReceberOrdenado() {
		return titulosAReceber.stream().sorted().collect(Collectors.toList());
	}
	

	public void setTitulosAReceber(List<RazaoFinanceiraPessoaTituloView> titulosAReceber) {
		this.titulosAReceber = titulosAReceber;
	}
	
	
	/**
	 * Sums the outstanding amounts of each list and subtracts payables from receivables. Example:
	 * receivables of 300 and 50 against payables of 120 give 230.
	 */
	public Double getVlSaldo() {
		double pagar = titulosAPagar.stream().mapToDouble(RazaoFinanceiraPessoaTituloView::getVlSaldo).sum();
		double receber = titulosAReceber.stream().mapToDouble(RazaoFinanceiraPessoaTituloView::getVlSaldo).sum();
		return DecimalUtil.subtrair(2, receber, pagar);
	}
	
	
	@Override
	public boolean equals(Object o) {
		if (this == o){
			return true;
		}
		if (o == null){
			return false;
		}
		if (!(o instanceof RazaoFinanceiraPessoaView)){
			return false;
		}
		RazaoFinanceiraPessoaView castedObj = (RazaoFinanceiraPessoaView) o;
		// A missing person code on either side makes the objects unequal, so two views without
		// codes are equal only when they are the same instance.
		if ((this.getCdPessoa() == null) || (castedObj.getCdPessoa() == null)){
			return false;
		}
		return this.getCdPessoa().equals(castedObj.getCdPessoa());
	}
	
	
	@Override
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), getCdPessoa());
	}


	/**
	 * Orders by nmRazaoSocial only, which must be non-null on this object. Two different people
	 * with the same name compare as 0 even though they are not equal.
	 */
	@Override
	public int compareTo(RazaoFinanceiraPessoaView o) {
		return this.getNmRazaoSocial().compareTo(o.getNmRazaoSocial());
	}
	
}

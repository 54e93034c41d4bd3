/*
 * Builds a value key of entry date, company code and entry number from an accounting entry or its
 * SPED view, for use in sorted or hashed collections. Both createKey overloads fill the fields
 * through the setters. Each picks the entry's own number and date or its origin number and date,
 * depending on the entry's type. compareTo, equals and hashCode then all read those same three
 * fields.
 */
package com.belrifen.antara.contabil.contabilidade.util;

import com.belrifen.antara.contabil.contabilidade.domain.LancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.spedcontabil.LancamentoContabilSpedView;

import org.apache.commons.lang.ObjectUtils;
import org.joda.time.LocalDate;

public class LancamentoContabilKey implements Comparable<LancamentoContabilKey>{

	private LocalDate dataLancamento;
	private Integer nrLancamento;
	private Integer cdEmpresa;
	
	public LocalDate getDataLancamento() {
		return dataLancamento;
	}
	public void setDataLancamento(LocalDate dataLancamento) {
		this.dataLancamento = dataLancamento;
	}
	public Integer getNrLancamento() {
		return nrLancamento;
	}
	public void setNrLancamento(Integer nrLancamento) {
		this.nrLancamento = nrLancamento;
	}
	public Integer getCdEmpresa() {
		return cdEmpresa;
	}
	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}
	
	/**
	 * Orders by date, company and number; a null field sorts before a non-null one. Two keys built
	 * from the same entry compare as 0.
	 */
	public int compareTo(LancamentoContabilKey obj) {
		// Date is compared first, so keys from different days are ordered by date alone and the
		// company and number are never consulted.
		int cmp = ObjectUtils.compare(dataLancamento, obj.getDataLancamento());
		if(cmp == 0){
			cmp = ObjectUtils.compare(cdEmpresa, obj.getCdEmpresa());
		}
		if(cmp == 0){
			cmp = ObjectUtils.compare(nrLancamento, obj.getNrLancamento());
		}
		return cmp;
	}

	@Override
	public boolean equals(Object obj) {
		if(obj instanceof LancamentoContabilKey){
			LancamentoContabilKey key = (LancamentoContabilKey) obj;
			// Returns true only when all three fields of this key are non-null and each equals the
			// matching field of the other key; a key with any null field returns false for every
			// argument, itself included.
			if(dataLancamento != null && nrLancamento != null && cdEmpresa != null){
				if(dataLancamento.equals(key.getDataLancamento()) && 
						getCdEmpresa().equals(key.getCdEmpresa()) &&
							getNrLancamento().equals(key.getNrLancamento())){
					return true;
				}
			}
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		// Sums the three field hashes, counting 1 for each null field, so keys with equal fields
		// get equal sums; for example field hashes 10, 3 and 7 give 20.
		return (dataLancamento == null ? 1 : dataLancamento.hashCode()) +
				(cdEmpresa == null ? 1 : cdEmpresa.hashCode()) + 
				(nrLancamento == null ? 1 : nrLancamento.hashCode());
	}
	
	/**
	 * Any tpPartida other than "P", null included, takes the counter-entry path.
	 */
	public void createKey(LancamentoContabilSpedView lancamento){
		if("P".equals(lancamento.getTpPartida())){
			createKeyPartida(lancamento);
		}
		else{
			createKeyContraPartida(lancamento);
		}
	}
	
	/**
	 * Same branching as the view overload, but the helpers read the company code through
	 * getEmpresa(), which must be non-null.
	 */
	public void createKey(LancamentoContabil lancamento){
		if("P".equals(lancamento.getTpPartida())){
			createKeyPartida(lancamento);
		}
		else{
			createKeyContraPartida(lancamento);
		}
	}
	
	private void createKeyPartida(LancamentoContabil lancamento){
		this.setCdEmpresa(lancamento.getEmpresa().getCdEmpresa());
		this.setNrLancamento(lancamento.getNrLancamento());
		this.setDataLancamento(lancamento.getDtLancamento());
	}
	/**
	 * Takes the origin number and date instead of the entry's own, so this key equals the key
	 * built for the entry with that number and date in the same company.
	 */
	private void createKeyContraPartida(LancamentoContabil lancamento){
		this.setCdEmpresa(lancamento.getEmpresa().getCdEmpresa());
		this.setNrLancamento(lancamento.getNrLancamentoOrigem());
		this.setDataLancamento(lancamento.getDtLancamentoOrigem());		
	}

	private void createKeyPartida(LancamentoContabilSpedView lancamento){
		this.setCdEmpresa(lancamento.getCdEmpresa());
		this.setNrLancamento(lancamento.getNrLancamento());
		this.setDataLancamento(lancamento.getDtLancamento());
	}
	
	private void createKeyContraPartida(LancamentoContabilSpedView lancamento){
		this.setCdEmpresa(lancamento.getCdEmpresa());
		this.setNrLancamento(lancamento.getNrLancamentoOrigem());
		this.setDataLancamento(lancamento.getDtLancamentoOrigem());		
	}

}

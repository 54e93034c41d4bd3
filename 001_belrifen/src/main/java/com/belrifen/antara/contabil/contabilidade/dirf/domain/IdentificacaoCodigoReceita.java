/*
 * Groups one tax code's withholding rows by supplier, keeping individuals and legal entities in
 * separate maps keyed by document number. GeracaoDIRFService creates one instance per code and
 * feeds it each row. The first row for a document creates its BeneficiarioDoDeclarante, and every
 * row then adds its values into that supplier's month slot. Instances sort by tax code and expose
 * each map as a list sorted by document.
 */
package com.belrifen.antara.contabil.contabilidade.dirf.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IdentificacaoCodigoReceita implements Serializable, Comparable<IdentificacaoCodigoReceita> {
	
	private Integer cdImpostoRenda;
	
	private Map<String, BeneficiarioDoDeclarante> beneficiariosPessoasFisicas;
	private Map<String, BeneficiarioDoDeclarante> beneficiariosPessoasJuridicas;
	
	public IdentificacaoCodigoReceita(ConsultaImpostoRendaDTO dto) {
		// Only the tax code is taken from the row; its values are added later through
		// addBeneficiario.
		this(dto.getCdImpostoRenda());
	}

	public IdentificacaoCodigoReceita(Integer cdImpostoRenda) {
		this.cdImpostoRenda = cdImpostoRenda;
		beneficiariosPessoasFisicas = new HashMap<>();
		beneficiariosPessoasJuridicas = new HashMap<>();
	}

	public Integer getCdImpostoRenda() {
		return cdImpostoRenda;
	}

	public void setCdImpostoRenda(Integer cdImpostoRenda) {
		this.cdImpostoRenda = cdImpostoRenda;
	}

	public Map<String, BeneficiarioDoDeclarante> getBeneficiariosPessoasFisicas() {
		return beneficiariosPessoasFisicas;
	}

	public void setBeneficiariosPessoasFisicas(Map<String, BeneficiarioDoDeclarante> beneficiariosPessoasFisicas) {
		this.beneficiariosPessoasFisicas = beneficiariosPessoasFisicas;
	}

	public Map<String, BeneficiarioDoDeclarante> getBeneficiariosPessoasJuridicas() {
		return beneficiariosPessoasJuridicas;
	}

	public void setBeneficiariosPessoasJuridicas(Map<String, BeneficiarioDoDeclarante> beneficiariosPessoasJuridicas) {
		this.beneficiariosPessoasJuridicas = beneficiariosPessoasJuridicas;
	}

	public void addBeneficiario(ConsultaImpostoRendaDTO dto) {
		// Rows whose type is neither F nor J, including null, are silently skipped and add to no
		// total.
		if ("F".equals(dto.getDmFisicaJuridicaFornecedor())) {
			addBeneficiario(dto, beneficiariosPessoasFisicas);
		} else
		if ("J".equals(dto.getDmFisicaJuridicaFornecedor())) {
			addBeneficiario(dto, beneficiariosPessoasJuridicas);
		}
	}

	private void addBeneficiario(ConsultaImpostoRendaDTO dto, Map<String, BeneficiarioDoDeclarante> beneficiarios) {
		// The first row for a document fixes the supplier name; later rows with the same document
		// only add values.
		BeneficiarioDoDeclarante beneficiario = beneficiarios.get(dto.getNrDocumentoFornecedor());
		if (beneficiario == null) {
			beneficiario = new BeneficiarioDoDeclarante(dto);
			beneficiarios.put(dto.getNrDocumentoFornecedor(), beneficiario);
		}
		
		beneficiario.addValor(dto);
	}

	@Override
	public int compareTo(IdentificacaoCodigoReceita o) {
		// A null tax code on either side throws.
		return this.getCdImpostoRenda().compareTo(o.getCdImpostoRenda());
	}
	
	public List<BeneficiarioDoDeclarante> getBeneficiariosPessoasFisicasAsList() {
		return getBeneficiariosAsList(beneficiariosPessoasFisicas);
	}
	
	public List<BeneficiarioDoDeclarante> getBeneficiariosPessoasJuridicasAsList() {
		return getBeneficiariosAsList(beneficiariosPessoasJuridicas);
	}

	private List<BeneficiarioDoDeclarante> getBeneficiariosAsList(Map<String, BeneficiarioDoDeclarante> beneficiarios) {
		// A new list is built on each call, so sorting it leaves the map untouched.
		List<BeneficiarioDoDeclarante> result = new ArrayList<>(beneficiarios.values());
		Collections.sort(result);
		return result;
	}

}

/*
 * Key that groups values by CST, operation nature code, credit base code, product code, rate,
 * participant CPF/CNPJ and account code, any of which may be null. Constructors take domain
 * objects but keep only their codes, and the shorter overloads pass null for fields they leave
 * out. In equals a field null on either side matches anything, and compareTo returns 0 whenever
 * equals holds, then orders by the first differing field set on both keys.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto;

import com.belrifen.antara.fiscal.escritafiscal.domain.NaturezaOperacao;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.Produto;

public class GenericPisCofinsKey implements Comparable<GenericPisCofinsKey> {

	/**
	 * Set only by the constructors; no setters exist, so a key does not change once built.
	 */
	private String cst;
	private Integer cdNaturezaOperacao;
	private String cdBaseCalculoCredito;
	private String cdProduto;
	private Double peAliquota;
	private String cpfCnpjParticipante;
	private String cdContaContabil;
	
	
	/**
	 * @param cst
	 */
	public GenericPisCofinsKey(String cst) {
		// A null field here acts as a wildcard in equals, so this key matches every key with the
		// same CST.
		this(cst, null, null, null, null, null, null);
	}
	
	
	/**
	 * @param cst
	 * @param produto
	 */
	public GenericPisCofinsKey(String cst, Produto produto) {
		this(cst, null, null, produto, null, null, null);
	}
	
	
	/**
	 * @param cst
	 * @param produto
	 * @param peAliquota
	 */
	public GenericPisCofinsKey(String cst, Produto produto, Double peAliquota) {
		this(cst, null, null, produto, peAliquota, null, null);
	}
	
	/**
	 * @param cst
	 * @param cdBaseCalculoCredito
	 * @param peAliquota
	 * @param cdContaContabil
	 */
	public GenericPisCofinsKey(String cst, String cdBaseCalculoCredito, Double peAliquota, String cdContaContabil) {
		// In the full constructor the credit base code comes before the operation nature, which
		// differs from the field order used by compareTo.
		this(cst, cdBaseCalculoCredito, null, null, peAliquota, null, cdContaContabil);
	}	
	
	/**
	 * @param cst
	 * @param cdBaseCalculoCredito
	 */
	public GenericPisCofinsKey(String cst, String cdBaseCalculoCredito) {
		this(cst, cdBaseCalculoCredito, null, null, null, null, null);
	}
	
	/**
	 * @param cst
	 * @param cdBaseCalculoCredito
	 * @param peAliquota
	 */
	public GenericPisCofinsKey(String cst, String cdBaseCalculoCredito, Double peAliquota) {
		this(cst, cdBaseCalculoCredito, null, null, peAliquota, null, null);
	}

	/**
	 * @param cst
	 * @param naturezaOperacao
	 * @param produto
	 */
	public GenericPisCofinsKey(String cst, NaturezaOperacao naturezaOperacao, Produto produto, Double peAliquota) {
		this(cst, null, naturezaOperacao, produto, peAliquota, null, null);
	}


	/**
	 * @param cst
	 * @param naturezaOperacao
	 * @param produto
	 */
	public GenericPisCofinsKey(String cst, NaturezaOperacao naturezaOperacao, Produto produto, Double peAliquota, Pessoa participante) {
		this(cst, null, naturezaOperacao, produto, peAliquota, participante, null);
	}	
	
	/**
	 * @param cst
	 * @param naturezaOperacao
	 * @param produto
	 * @param peAliquota
	 * @param participante
	 */
	public GenericPisCofinsKey(String cst, String cdBaseCalculoCredito, NaturezaOperacao naturezaOperacao, Produto produto, Double peAliquota, Pessoa participante, String cdContaContabil) {
		// Every other constructor ends here.
		this.cst = cst;
		this.cdBaseCalculoCredito = cdBaseCalculoCredito;
		// A null entity leaves its code null, which makes that field match anything.
		this.cdNaturezaOperacao = naturezaOperacao != null ? naturezaOperacao.getCdNaturezaOperacao() : null;
		this.cdProduto = produto != null ? produto.getCdProduto() : null;
		this.peAliquota = peAliquota;
		// The participant is kept only as its CPF/CNPJ text from getDmCnpjCpf.
		this.cpfCnpjParticipante = participante != null ? participante.getDmCnpjCpf() : null;
		this.cdContaContabil = cdContaContabil;
	}
	
	
	/**
	 * @return the cst
	 */
	public String getCst() {
		return cst;
	}


	/**
	 * @return the cdNaturezaOperacao
	 */
	public Integer getCdNaturezaOperacao() {
		return cdNaturezaOperacao;
	}


	/**
	 * @return the cdBaseCalculoCredito
	 */
	public String getCdBaseCalculoCredito() {
		return cdBaseCalculoCredito;
	}


	/**
	 * @return the cdProduto
	 */
	public String getCdProduto() {
		return cdProduto;
	}
	
	
	/**
	 * @return the peAliquota
	 */
	public Double getPeAliquota() {
		return peAliquota;
	}
	
	
	/**
	 * @return the cpfCnpjParticipante
	 */
	public String getCpfCnpjParticipante() {
		return cpfCnpjParticipante;
	}
	
	
	public String getCdContaContabil(){
		return this.cdContaContabil;
	}
	

	/**
	 * Gives 0 when equal and otherwise orders by the first field set on both keys that differs.
	 * Null fields are skipped as in equals, so keys with nulls in different places may not be ordered transitively.
	 */
	@Override
	public int compareTo(GenericPisCofinsKey obj) {
		if (equals(obj)) {
			return 0;
		}

		// Fields are tried in a fixed order. For example, CST "50" against "51" gives a negative
		// result from String.compareTo whatever the later fields hold.
		int result = compareField(this.cst, obj.getCst());
		if (result == 0) result = compareField(this.cdNaturezaOperacao, obj.getCdNaturezaOperacao());
		if (result == 0) result = compareField(this.cdBaseCalculoCredito, obj.getCdBaseCalculoCredito());
		if (result == 0) result = compareField(this.cdProduto, obj.getCdProduto());
		if (result == 0) result = compareField(this.peAliquota, obj.getPeAliquota());
		if (result == 0) result = compareField(this.cpfCnpjParticipante, obj.getCpfCnpjParticipante());
		if (result == 0) result = compareField(this.cdContaContabil, obj.getCdContaContabil());
		return result;
	}


	/**
	 * A null on either side counts as equal, matching how equals skips such fields.
	 */
	private static <T extends Comparable<T>> int compareField(T a, T b) {
		return (a == null || b == null) ? 0 : a.compareTo(b);
	}


	@Override
	public boolean equals(Object obj) {
		if (obj instanceof GenericPisCofinsKey) {
			GenericPisCofinsKey key = (GenericPisCofinsKey) obj;

			boolean result = true;

			// Each field is compared only when both keys have it, so a key with only CST "50"
			// equals a key with CST "50" and any product.
			if (this.cpfCnpjParticipante != null && key.getCpfCnpjParticipante() != null) {
				result &= this.cpfCnpjParticipante.equals(key.getCpfCnpjParticipante());
			}

			if (this.cdProduto != null && key.getCdProduto() != null) {
				result &= this.cdProduto.equals(key.getCdProduto());
			}

			if (this.cdNaturezaOperacao != null && key.getCdNaturezaOperacao() != null) {
				result &= this.cdNaturezaOperacao.equals(key.getCdNaturezaOperacao());
			}

			if (this.cdBaseCalculoCredito != null && key.getCdBaseCalculoCredito() != null) {
				result &= this.cdBaseCalculoCredito.equals(key.getCdBaseCalculoCredito());
			}
			
			if (this.cst != null && key.getCst() != null) {
				result &= this.cst.equals(key.getCst());
			}
			
			if (this.peAliquota != null && key.getPeAliquota() != null) {
				result &= this.peAliquota.equals(key.getPeAliquota());
			}
			
			if (this.cdContaContabil != null && key.getCdContaContabil() != null) {
				result &= this.cdContaContabil.equals(key.getCdContaContabil());
			}

			return result;
		}

		return false;
	}


	@Override
	public int hashCode() {
		// Adds up each field's hash, counting a null field as 1, so the sum does not depend on
		// field order.
		return (this.cdProduto == null ? 1 : this.cdProduto.hashCode()) + (this.cdNaturezaOperacao == null ? 1 : this.cdNaturezaOperacao.hashCode())
				+ (this.cdBaseCalculoCredito == null ? 1 : this.cdBaseCalculoCredito.hashCode())
				+ (this.cst == null ? 1 : this.cst.hashCode())
				+ (this.peAliquota == null ? 1 : this.peAliquota.hashCode())
				+ (this.cpfCnpjParticipante == null ? 1 : this.cpfCnpjParticipante.hashCode())
				+ (this.cdContaContabil == null ? 1 : this.cdContaContabil.hashCode());
	}

}

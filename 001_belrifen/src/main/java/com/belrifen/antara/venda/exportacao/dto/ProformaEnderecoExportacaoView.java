/*
 * Holds one proforma export address: type, name, four address lines, contact, phone, fax and a
 * sort position. equals and hashCode cover every field except ordem, so two addresses that differ
 * only in position are equal and merge in a hash set. compareTo uses ordem alone, so sorting
 * follows the position field, and a zero comparison does not imply equality or the reverse.
 */
package com.belrifen.antara.venda.exportacao.dto;

import java.io.Serializable;

public class ProformaEnderecoExportacaoView implements Serializable, Comparable<ProformaEnderecoExportacaoView> {

	private String tipoEndereco;

	private String endereco;

	private String nmAddress1;

	private String nmAddress2;

	private String nmAddress3;

	private String nmAddress4;

	private String nmContato;

	private String txTelefone;

	private String txFax;

	/**
	 * Sort position read only by compareTo. It is left out of equals and hashCode.
	 */
	private Integer ordem;

	
	public String getTipoEndereco() {
		return tipoEndereco;
	}

	public void setTipoEndereco(String tipoEndereco) {
		this.tipoEndereco = tipoEndereco;
	}

	public String getEndereco() {
		return endereco;
	}

	public void setEndereco(String endereco) {
		this.endereco = endereco;
	}

	public String getNmAddress1() {
		return nmAddress1;
	}

	public void setNmAddress1(String nmAddress1) {
		this.nmAddress1 = nmAddress1;
	}

	public String getNmAddress2() {
		return nmAddress2;
	}

	public void setNmAddress2(String nmAddress2) {
		this.nmAddress2 = nmAddress2;
	}

	public String getNmAddress3() {
		return nmAddress3;
	}

	public void setNmAddress3(String nmAddress3) {
		this.nmAddress3 = nmAddress3;
	}

	public String getNmAddress4() {
		return nmAddress4;
	}

	public void setNmAddress4(String nmAddress4) {
		this.nmAddress4 = nmAddress4;
	}

	public String getNmContato() {
		return nmContato;
	}

	public void setNmContato(String nmContato) {
		this.nmContato = nmContato;
	}

	public String getTxFax() {
		return txFax;
	}

	public void setTxFax(String txFax) {
		this.txFax = txFax;
	}

	public String getTxTelefone() {
		return txTelefone;
	}

	public void setTxTelefone(String txTelefone) {
		this.txTelefone = txTelefone;
	}

	
	@Override
	public int hashCode() {
		// Folds the same nine fields that equals compares with multiplier 31, and a null field
		// adds 0. Objects that are equal therefore always get the same hash.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((endereco == null) ? 0 : endereco.hashCode());
		result = prime * result + ((nmAddress1 == null) ? 0 : nmAddress1.hashCode());
		result = prime * result + ((nmAddress2 == null) ? 0 : nmAddress2.hashCode());
		result = prime * result + ((nmAddress3 == null) ? 0 : nmAddress3.hashCode());
		result = prime * result + ((nmAddress4 == null) ? 0 : nmAddress4.hashCode());
		result = prime * result + ((nmContato == null) ? 0 : nmContato.hashCode());
		result = prime * result + ((tipoEndereco == null) ? 0 : tipoEndereco.hashCode());
		result = prime * result + ((txFax == null) ? 0 : txFax.hashCode());
		result = prime * result + ((txTelefone == null) ? 0 : txTelefone.hashCode());
		return result;
	}


	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Compares exact classes rather than using instanceof, so an instance of a subclass never
		// equals an instance of this class.
		if (getClass() != obj.getClass())
			return false;
		ProformaEnderecoExportacaoView other = (ProformaEnderecoExportacaoView) obj;
		// Each field is compared null-safely: two nulls match, while null against a value does
		// not. The first mismatch returns false.
		if (endereco == null) {
			if (other.endereco != null)
				return false;
		} else if (!endereco.equals(other.endereco))
			return false;
		if (nmAddress1 == null) {
			if (other.nmAddress1 != null)
				return false;
		} else if (!nmAddress1.equals(other.nmAddress1))
			return false;
		if (nmAddress2 == null) {
			if (other.nmAddress2 != null)
				return false;
		} else if (!nmAddress2.equals(other.nmAddress2))
			return false;
		if (nmAddress3 == null) {
			if (other.nmAddress3 != null)
				return false;
		} else if (!nmAddress3.equals(other.nmAddress3))
			return false;
		if (nmAddress4 == null) {
			if (other.nmAddress4 != null)
				return false;
		} else if (!nmAddress4.equals(other.nmAddress4))
			return false;
		if (nmContato == null) {
			if (other.nmContato != null)
				return false;
		} else if (!nmContato.equals(other.nmContato))
			return false;
		if (tipoEndereco == null) {
			if (other.tipoEndereco != null)
				return false;
		} else if (!tipoEndereco.equals(other.tipoEndereco))
			return false;
		if (txFax == null) {
			if (other.txFax != null)
				return false;
		} else if (!txFax.equals(other.txFax))
			return false;
		if (txTelefone == null) {
			if (other.txTelefone != null)
				return false;
		} else if (!txTelefone.equals(other.txTelefone))
			return false;
		return true;
	}


	@Override
	public int compareTo(ProformaEnderecoExportacaoView o) {

		// Both objects need ordem set, because a null on either side throws NullPointerException.
		// With ordem 1 against 3 the result is negative, so position 1 sorts first.
		return this.getOrdem().compareTo(o.getOrdem());
	}


	public Integer getOrdem() {
		return ordem;
	}


	public void setOrdem(Integer ordem) {
		this.ordem = ordem;
	}

}

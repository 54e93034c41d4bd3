/*
 * Identifies one session on a bin-location inventory by inventory id, count sequence and user, as
 * an implementation of Key. All three fields are final and take part, null-safely, in equals and
 * hashCode.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.base.Key;

public class BinLocationUniqueKey implements Key {

	private final String usuario;
	private final Integer idBinLocationInventory;
	private final String nrContagem;
	
	/**
	 * The arguments run id, sequence, user, which differs from the field order.
	 */
	public BinLocationUniqueKey(Integer idBinLocationInventory,String nrContagem, String usuario) {
		this.idBinLocationInventory = idBinLocationInventory;
		this.nrContagem = nrContagem;
		this.usuario = usuario;
		
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((idBinLocationInventory == null) ? 0 : idBinLocationInventory.hashCode());
		result = prime * result + ((usuario == null) ? 0 : usuario.hashCode());
		result = prime * result + ((nrContagem == null) ? 0 : nrContagem.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		BinLocationUniqueKey other = (BinLocationUniqueKey) obj;
		if (idBinLocationInventory == null) {
			if (other.idBinLocationInventory != null)
				return false;
		} else if (!idBinLocationInventory.equals(other.idBinLocationInventory))
			return false;
		if (usuario == null) {
			if (other.usuario != null)
				return false;
		} else if (!usuario.equals(other.usuario))
			return false;
		if (nrContagem == null) {
			if (other.nrContagem != null)
				return false;
		} else if (!nrContagem.equals(other.nrContagem))
			return false;
		return true;
	}

	@Override
	public String getUser() {
		return this.usuario;
	}

	/**
	 * The text leaves out the user, so two keys that differ only in usuario are unequal yet print
	 * the same; msgUniqueKeyException reuses this text.
	 */
	@Override
	public String toString() {
		return "Session Bin Location Inventory: "+this.idBinLocationInventory+" Seq: "+nrContagem;
	}
	
	@Override
	public String msgUniqueKeyException(){
		return toString();
	}

	/**
	 * Calls toString on the id directly, so it needs a key built with a non-null
	 * idBinLocationInventory.
	 */
	@Override
	public String getId() {
		return this.idBinLocationInventory.toString();
	}
}

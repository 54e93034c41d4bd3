/*
 * Identifies a user's editing session on one chemical bin location inventory by the pair of
 * inventory id and user name, for use wherever a Key is expected. Equality and the hash code both
 * use the two fields and accept null in either.
 */
package com.belrifen.antara.materiais.estoquequimico.domain;

import com.belrifen.antara.base.Key;

/**
 * 
 * Garante a integridade dos dados salvos em uma sessão de usuario no estoque
 *
 */
public class ChemicalBinLocationUniqueKey implements Key {

	private final Integer idChemicalInventory;
	private final String nmUsuario;

	/**
	 * The id is read once, at construction, so a later change to the inventory's id does not alter
	 * the key. A null inventory throws NullPointerException.
	 */
	public ChemicalBinLocationUniqueKey( ChemicalBinLocationInventory inventory, String nmUsuario ) {
		this.idChemicalInventory = inventory.getIdChemicalInventory();
		this.nmUsuario           = nmUsuario;
	}

	@Override
	public int hashCode() {
		final int prime  = 31;
		int       result = 1;
		result = prime * result 	+ ( ( idChemicalInventory == null ) 	? 0 : idChemicalInventory.hashCode() );
		result = prime * result 	+ ( ( nmUsuario           == null ) 	? 0 : nmUsuario.hashCode() );
		return result;
	}

	@Override
	public boolean equals( Object obj ) {
		if ( this == obj )
			return true;
		if ( obj == null )
			return false;
		if ( getClass() != obj.getClass() )
			return false;
		ChemicalBinLocationUniqueKey other = (ChemicalBinLocationUniqueKey) obj;
		if ( idChemicalInventory == null ) {
			if ( other.idChemicalInventory != null )
				return false;
		}
		else if ( !idChemicalInventory.equals( other.idChemicalInventory ) )
			return false;
		if ( nmUsuario == null ) {
			if ( other.nmUsuario != null )
				return false;
		}
		else if ( !nmUsuario.equals( other.nmUsuario ) )
			return false;
		return true;
	}

	@Override
	public String toString() {
		// Only the inventory id appears here, so the keys of two users on the same inventory print
		// alike.
		return "Session Chemical Bin Location Inventory: " + idChemicalInventory + "";
	}

	public String msgUniqueKeyException() {
		return "Session Chemical Bin Location Inventory: " + idChemicalInventory + "";
	}

	public String getId() {
		// Requires a non-null inventory id. Unlike toString, this throws NullPointerException when
		// the id is null.
		return getClass().getSimpleName() + ":" + idChemicalInventory.toString();
	}

	public String getUser() {
		return nmUsuario;
	}

}// eof class: ChemicalBinLocationUniqueKey

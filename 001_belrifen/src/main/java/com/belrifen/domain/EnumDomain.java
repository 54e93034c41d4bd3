package com.belrifen.domain;

/**
 * An enumerated domain whose constants are stored by a code (getValue) and shown by toString.
 */
public interface EnumDomain {

	/** No constant; cast to the enum type where a method must return "none". */
	EnumDomain NULL = null;

	/**
	 * The code stored for the constant, which EnumDomainUserType writes and reads.
	 */
	String getValue();
}

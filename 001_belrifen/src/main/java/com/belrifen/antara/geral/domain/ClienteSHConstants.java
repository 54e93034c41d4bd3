/*
 * Gathers named int codes as compile-time constants in a final class. No two constants share a
 * value, and the listing is not in numeric order, since CD_COUROADA (110) comes after CD_NASER
 * (121). Because static final ints are inlined into the classes that use them, changing a value
 * here takes effect only after those callers are recompiled.
 */
package com.belrifen.antara.geral.domain;

public final class ClienteSHConstants {

	public static final int CD_BELRIFEN = 0;
	public static final int CD_ABUHLER = 1;
	public static final int CD_MATS = 6;
	public static final int CD_APMULLER = 16;
	public static final int CD_CAMPELO = 24;
	public static final int CD_CVCOUROS = 25;
	public static final int CD_CBC = 34;
	public static final int CD_LEFARC = 54;
	public static final int CD_VARGAS = 56;
	public static final int CD_CURTEC = 78;
	public static final int CD_COBRASIL = 107;
	public static final int CD_CAPITAL_JOY = 108;
	public static final int CD_TOURO = 111;
	public static final int CD_SENAI = 112;
	public static final int CD_ECCO = 113;
	public static final int CD_CODINA_PELES = 114;
	public static final int CD_HAAS = 115;
	public static final int CD_ARLEI = 116;
	public static final int CD_INDEPENDENCIA = 118;
	public static final int CD_AGROLATINA = 119;
	public static final int CD_KTT = 120;
	public static final int CD_NASER = 121;
	/**
	 * Its position in the list means nothing; callers compare only against the value.
	 */
	public static final int CD_COUROADA = 110;
    public static final int CD_JBS_ZENDA = 133;
	public static final int CD_GOBBA = 136;

}

/*
 * Catalog of the SPED record types the integration handles. Each carries its register code, a
 * message key for display, a length, a display colour, a mandatory flag, the creator class that
 * builds it and, for some, a SPED kind and a lookup builder. The three header records 0000F, 0000C
 * and 0000P end their code with the letter of their TipoSped, and toString strips that letter for
 * display. Callers resolve a code with value(String) and then ask the record for its creator,
 * which is built on first use and kept per constant.
 */
package com.belrifen.antara.geral.integracao.sped;

import com.belrifen.antara.geral.integracao.sped.creator.IntegracaoSpedCreator;
import com.belrifen.antara.geral.integracao.sped.creator.IntegracaoSpedCupomFiscalCreator;
import com.belrifen.antara.geral.integracao.sped.creator.IntegracaoSpedInventarioCreator;
import com.belrifen.antara.geral.integracao.sped.creator.IntegracaoSpedLookupBuilder;
import com.belrifen.antara.geral.integracao.sped.creator.IntegracaoSpedPessoaCreator;
import com.belrifen.antara.geral.integracao.sped.creator.IntegracaoSpedProdutoCreator;
import com.belrifen.antara.geral.integracao.sped.creator.IntegracaoSpedSelfCreator;
import com.belrifen.antara.geral.integracao.sped.creator.IntegracaoSpedVendaCartaoCreator;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.awt.Color;

public enum RegistroSpedEnum implements EnumDomain {

	/**
	 * Header records for each SPED kind are mandatory and use the self creator; only the
	 * accounting header also has a lookup builder.
	 */
	SPED_FISCAL("0000F", "SPED_FISCAL", 15, 0xbca894, true, IntegracaoSpedSelfCreator.class, TipoSped.SPED_FISCAL),
	SPED_CONTABIL("0000C", "SPED_CONTABIL", 15, 0x8fc0ba, true, IntegracaoSpedSelfCreator.class, TipoSped.SPED_CONTABIL,IntegracaoSpedLookupBuilder.LANCAMENTO_CONTABIL_SPED),
	SPED_PIS_COFINS("0000P", "SPED_PIS_COFINS", 15, 0xaa8fc0, true, IntegracaoSpedSelfCreator.class, TipoSped.SPED_PIS_COFINS),

	PESSOA("0150", "PESSOA", 13, 0xc8ffc1, false, IntegracaoSpedPessoaCreator.class,null,IntegracaoSpedLookupBuilder.PESSOA_SPED),
	PRODUTO("0200", "PRODUTO", 12, 0xc0deff, false, IntegracaoSpedProdutoCreator.class, null,IntegracaoSpedLookupBuilder.PRODUTO_SPED),
	
	CUPOM_FISCAL("C400", "CUPOM_FISCAL", 5, 0xfdffc1, false, IntegracaoSpedCupomFiscalCreator.class, null,IntegracaoSpedLookupBuilder.CUPOM_FISCAL),

	/**
	 * The shorter constructors leave mandatory false and tipoSped and lookupBuilder null for these
	 * two records.
	 */
	VENDAS_CARTOES("1600", "VENDA_CARTAO",4, 0xefd3ff , IntegracaoSpedVendaCartaoCreator.class),

	INVENTARIO("H010", "INVENTARIO", 10, 0xcbcf81, IntegracaoSpedInventarioCreator.class);

	private String value;
	private String meaning;
	private int length;
	private Color color;
	private boolean mandatory;
	private Class<? extends IntegracaoSpedCreator> creatorClass;
	/**
	 * Filled lazily by getCreator; because enum constants are singletons, every user of a constant
	 * shares one creator instance.
	 */
	private IntegracaoSpedCreator creator;
	private TipoSped tipoSped;
	private IntegracaoSpedLookupBuilder lookupBuilder;
	
	private RegistroSpedEnum(String value, String meaning,int length, int hexaColor, Class<? extends IntegracaoSpedCreator> creatorClass) {
		this(value,meaning, length, hexaColor, false, creatorClass);
	}
	private RegistroSpedEnum(String value, String meaning,int length, int hexaColor, boolean mandatory,Class<? extends IntegracaoSpedCreator> creatorClass) {
		this(value,meaning,length,hexaColor, mandatory,creatorClass, null);
	}

	private RegistroSpedEnum(String value, String meaning,int length, int hexaColor, boolean mandatory,Class<? extends IntegracaoSpedCreator> creatorClass, TipoSped tipoSped) {
		this(value,meaning,length,hexaColor, mandatory,creatorClass, tipoSped, null);
	}
	
	private RegistroSpedEnum(String value, String meaning, int length, int hexaColor, boolean mandatory, Class<? extends IntegracaoSpedCreator> creatorClass,TipoSped tipoSped, IntegracaoSpedLookupBuilder lookupBuilder) {
		this.value = value;
		this.meaning = meaning;
		this.length = length;
		// Color(int) reads the value as 0xRRGGBB with full opacity.
		this.color = new Color(hexaColor);
		this.mandatory = mandatory;
		this.creatorClass = creatorClass;
		this.tipoSped = tipoSped;
		this.lookupBuilder = lookupBuilder;

	}

	@Override
	public String getValue() {
		return this.value;
	}

	public int getLength() {
		return length;
	}

	public Color getColor() {
		return this.color;
	}

	/**
	 * newInstance needs an accessible no-argument constructor on the creator class. Any failure is
	 * printed and rethrown unchecked, which leaves creator null so the next call tries again.
	 */
	public IntegracaoSpedCreator getCreator() {
		if (this.creator == null) {
			try {
				this.creator = this.creatorClass.newInstance();

			} catch (Exception e) {
				e.printStackTrace();
				throw new RuntimeException(e.getMessage(), e.getCause());
			}
		}
		return this.creator;
	}

	@Override
	public String toString() {
		// For example, SPED_FISCAL gives "0000F" with "F" removed, then " - " and the localized
		// SPED_FISCAL message; records without a TipoSped keep their whole code.
		String aValue = value;
		if(getTipoSped() != null) {
			aValue = aValue.replace(getTipoSped().getLetraSped(), "");
		}
		return aValue + " - " + DefaultMessages.get(this.meaning);
	}

	public boolean isMandatory() {
		return mandatory;
	}

	public TipoSped getTipoSped() {
		return tipoSped;
	}

	public IntegracaoSpedLookupBuilder getLookupBuilder() {
		return lookupBuilder;
	}

	/**
	 * Linear scan over all constants; returns null for an unknown code and throws
	 * NullPointerException when value is null.
	 */
	public static RegistroSpedEnum value(String value) {
		for (RegistroSpedEnum reg : values()) {
			if (value.equals(reg.getValue())) {
				return reg;
			}
		}
		return null;
	}
}

/*
 * Holds the PIS and COFINS tax situation enums selected by a single array of CST codes, gathered
 * once in the constructor through EnumDomainHelper.collect. Callers read them as unmodifiable
 * views, or test one PIS or COFINS value against the lists built at construction.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dao;

import com.belrifen.antara.enums.SituacaoTributariaCofins;
import com.belrifen.antara.enums.SituacaoTributariaPis;
import com.belrifen.domain.EnumDomainHelper;

import java.util.Collections;
import java.util.List;

public class SituacaoTributariaPisCofinsRepository implements SituacaoTributariaRepository {

	private final List<SituacaoTributariaPis> situacoesPis;
	private final List<SituacaoTributariaCofins> situacoesCofins;

	@SuppressWarnings("unchecked")
	public SituacaoTributariaPisCofinsRepository(String[] cstsToCollect) {
		super();

		situacoesPis = EnumDomainHelper.collect(SituacaoTributariaPis.class, cstsToCollect);
		situacoesCofins = EnumDomainHelper.collect(SituacaoTributariaCofins.class, cstsToCollect);
	}

	/**
	 * The view reads the internal list, so callers cannot change the codes that the contains
	 * methods check.
	 */
	@Override
	public List<SituacaoTributariaPis> getSituacoesTributariasPis() {
		return Collections.unmodifiableList(situacoesPis);
	}

	@Override
	public List<SituacaoTributariaCofins> getSituacoesTributariasCofins() {
		return Collections.unmodifiableList(situacoesCofins);
	}

	@Override
	public boolean contains(SituacaoTributariaPis cstPis) {
		return situacoesPis.contains(cstPis);
	}

	@Override
	public boolean contains(SituacaoTributariaCofins cstCofins) {
		return situacoesCofins.contains(cstCofins);
	}

}

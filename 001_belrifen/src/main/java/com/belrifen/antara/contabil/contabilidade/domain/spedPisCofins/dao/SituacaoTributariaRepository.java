/*
 * Supplies the PIS and COFINS tax situation codes a query should accept, both as lists to bind
 * into queries and as per-value membership checks.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dao;

import com.belrifen.antara.enums.SituacaoTributariaCofins;
import com.belrifen.antara.enums.SituacaoTributariaPis;

import java.util.List;

public interface SituacaoTributariaRepository {

	public List<SituacaoTributariaPis> getSituacoesTributariasPis();

	public List<SituacaoTributariaCofins> getSituacoesTributariasCofins();

	public boolean contains(SituacaoTributariaPis cstPis);

	public boolean contains(SituacaoTributariaCofins cstCofins);

}

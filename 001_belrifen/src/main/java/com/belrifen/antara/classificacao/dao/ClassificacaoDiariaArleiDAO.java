/*
 * Declares data access for the daily classification report: accumulated classifications and
 * accumulated production order defects, both taken from the same filter plus a boolean flag whose
 * effect rests with the implementation.
 */
package com.belrifen.antara.classificacao.dao;

import com.belrifen.antara.classificacao.report.ClassificacaoDiariaArleiDTO;
import com.belrifen.antara.classificacao.report.ClassificacaoDiariaArleiDefeitoRepView;
import com.belrifen.antara.classificacao.report.ClassificacaoDiariaArleiFilter;

import java.util.List;

public interface ClassificacaoDiariaArleiDAO {

	List<ClassificacaoDiariaArleiDTO> pesquisaClassificacoesAcumuladas(ClassificacaoDiariaArleiFilter filter, boolean showPrevolume);

	List<ClassificacaoDiariaArleiDefeitoRepView> consultaOpDefeitosAcumulados(ClassificacaoDiariaArleiFilter filter, boolean idCaracterPreVolume);

}

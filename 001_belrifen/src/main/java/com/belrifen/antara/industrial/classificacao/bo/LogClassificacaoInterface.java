/*
 * Read-only contract for the five values that LogClassificacaoBuilder copies into a
 * LogClassificacaoVolume, so any implementer can become a log entry.
 */
package com.belrifen.antara.industrial.classificacao.bo;

import com.belrifen.antara.enums.TipoLogEnum;
import com.belrifen.antara.industrial.classificacao.domain.SessaoClassificacaoVolume;
import com.belrifen.antara.usuario.domain.UsuarioAntara;

public interface LogClassificacaoInterface {

    SessaoClassificacaoVolume getSessaoClassificacaoVolume();

    TipoLogEnum getTipoLog();

    String getTxLog();

    String getUsuarioStamp();

    UsuarioAntara getUsuarioAntara();

}

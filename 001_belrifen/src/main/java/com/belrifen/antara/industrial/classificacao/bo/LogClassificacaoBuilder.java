/*
 * Copies the five values of a LogClassificacaoInterface (session, log type, text, user stamp and
 * user) into a new LogClassificacaoVolume; no other field of the log is set here.
 */
package com.belrifen.antara.industrial.classificacao.bo;

import com.belrifen.antara.industrial.classificacao.domain.LogClassificacaoVolume;

public class LogClassificacaoBuilder {

    public LogClassificacaoVolume build(final LogClassificacaoInterface logClassificacaoInterface) {
        LogClassificacaoVolume log = new LogClassificacaoVolume();
        log.setSessaoClassificacaoVolume(logClassificacaoInterface.getSessaoClassificacaoVolume());
        log.setTipoLog(logClassificacaoInterface.getTipoLog());
        log.setTxLog(logClassificacaoInterface.getTxLog());
        log.setUsuarioStamp(logClassificacaoInterface.getUsuarioStamp());
        log.setUsuarioAntara(logClassificacaoInterface.getUsuarioAntara());
        return log;
    }

}

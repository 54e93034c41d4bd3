/*
 * Business-rule exception for volume classification that also records its message in
 * ClassificacaoVolumeLog when constructed, along with the classification and session it concerns.
 */
package com.belrifen.antara.exceptions;

import com.belrifen.antara.industrial.classificacao.bo.ClassificacaoVolumeLog;
import com.belrifen.antara.industrial.classificacao.domain.ClassificacaoVolume;
import com.belrifen.antara.industrial.classificacao.domain.SessaoClassificacaoVolume;

public class ClassificacaoVolumeException extends BusinessRuleException {

    public ClassificacaoVolumeException(ClassificacaoVolume classificacao, SessaoClassificacaoVolume sessao, String message) {
        this(classificacao, sessao, message, false);
    }

    public ClassificacaoVolumeException(String message, boolean internationalized) {
        // Passes null classification and session to the log call.
        this(null, null, message, internationalized);
    }

    public ClassificacaoVolumeException(ClassificacaoVolume classificacao, SessaoClassificacaoVolume sessao, String message, boolean internationalized)
    {
        super(message, internationalized);

        // Logging happens in the constructor, so creating the exception writes the log entry even
        // if it is never thrown.
        ClassificacaoVolumeLog.appendError(classificacao, sessao, message);
    }
}

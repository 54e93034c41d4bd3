package com.belrifen.antara.geral.domain;

import java.io.Serializable;

import org.joda.time.LocalDateTime;

/**
 * Define versões dos objetos para controle de alterações entre sessões.
 * */
public interface Versao<VERSIONAVEL extends Versionavel> extends Serializable {

    /**
     * Returns true when the given object no longer matches this recorded version.
     */
    public boolean isDifferent(VERSIONAVEL versionavel);

    public void setDtHrVersao(LocalDateTime dtHrVersao);

}

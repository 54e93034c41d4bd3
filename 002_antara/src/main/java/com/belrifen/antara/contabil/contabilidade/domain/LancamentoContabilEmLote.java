/*
 * A serializable bean that joins one accounting entry to one batch with a user and date stamp.
 * Lombok generates plain getters and setters for every field, and these fire no property change
 * events.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class LancamentoContabilEmLote implements Serializable {

    private Integer idLancamentoContabilEmLote;

    private LancamentoContabil lancamentoContabil;

    private LoteLancamentoContabil loteLancamentoContabil;

    private String usuarioStamp;

    private Date dataStamp;

}

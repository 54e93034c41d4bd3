/*
 * Declares the service contract for explanatory notes: fetch by id, save, search by example and
 * delete. Only fetch by id and search by example declare AntaraException.
 */
package com.belrifen.antara.contabil.contabilidade.bo;

import com.belrifen.antara.contabil.contabilidade.domain.NotaExplicativa;
import com.belrifen.antara.exceptions.AntaraException;

import java.util.List;

public interface NotaExplicativaFacade {
    NotaExplicativa get(Long id) throws AntaraException;
    void save(NotaExplicativa notaExplicativa);
    List<NotaExplicativa> queryByExample(NotaExplicativa notaExplicativa) throws AntaraException;
    void delete(NotaExplicativa notaExplicativa);
}

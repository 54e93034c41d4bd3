/*
 * Declares the persistence operations for cuts: saving, deleting, flushing, filtered querying,
 * loading by id, looking up a production-order batch by id, and initializing objects.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.industrial.ordemproducao.domain.Corte;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;

import java.util.List;

public interface CorteDAO {

    public void save(Object entity);

    public void delete(Corte bean);

    public void flush();

    public List<Corte> query(Corte filter);

    public Corte load(Integer idCorte);

    public OrdemProducaoBatch queryOpBatch(Long idBatch);

    public void initialize(Object object);
}

/*
 * Declares get, save, queryByExample and delete for MotivoAtraso records; only get and
 * queryByExample declare AntaraException.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.domain.MotivoAtraso;

import java.util.List;

/**
 * Motivo de atraso da ordem de produção
 * 
 */
public interface MotivoAtrasoFacade {
    
    public MotivoAtraso get(Integer idMotivoAtraso) throws AntaraException;
    
    public void save(MotivoAtraso motivoAtraso);
    
    public List<MotivoAtraso> queryByExample(MotivoAtraso motivoAtraso) throws  AntaraException;
    
    public void delete(MotivoAtraso motivoAtraso);
    
}

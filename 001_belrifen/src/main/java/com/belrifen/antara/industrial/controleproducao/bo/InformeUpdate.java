package com.belrifen.antara.industrial.controleproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.controleproducao.domain.Informe;

/**
 * Interface responsável pelas operações de merge, delete e update para a entidade Informe
 * 
 *
 */
public interface InformeUpdate {
    
    /**
     * Rebuilds the given Informe from the DTO, replacing the one that was stored before.
     */
    public void updateInforme(UpdateInformeDTO dto) throws AntaraException, Exception;

    
    public void delete(Informe informe);

}

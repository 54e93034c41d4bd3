/*
 * Saves weight-loss parameters after checking that no article appears twice in their list of
 * article offcuts. The check runs before the DAO's saveOrUpdate, so a repeated article stops the
 * save. The DAO is injected by resource name and can be replaced through the setter.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.ordemproducao.dao.ParametroQuebraPesoDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.ArtigoApara;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroQuebraPeso;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService("ParametroQuebraPesoService")
public class ParametroQuebraPesoService {

    @Resource(name = "parametroQuebraPesoDAOImpl")
    private ParametroQuebraPesoDAO parametroQuebraPesoDAO;

    /**
     * 
     * @param parametroQuebraPesoDAO parametroQuebraPesoDAO
     */
    public void setParametroQuebraPesoDAO(
            ParametroQuebraPesoDAO parametroQuebraPesoDAO) {
        this.parametroQuebraPesoDAO = parametroQuebraPesoDAO;
    }

    /**
     * Walks the offcut list in order and throws at the first article that was already seen. An
     * empty list passes.
     */
    private void validaUnicidadeArtigo(
            ParametroQuebraPeso parametroQuebraPeso) throws AntaraException {

        // contains compares with DetalheCaracteristica's equals, so what counts as a repeat
        // follows that class's equality.
        List<DetalheCaracteristica> artigos = new ArrayList<DetalheCaracteristica>();

        for (ArtigoApara artigoApara : parametroQuebraPeso.getArtigosAparas()) {
            if (!artigos.contains(artigoApara.getArtigo())) {
                artigos.add(artigoApara.getArtigo());
            } else {
                // Example: articles X, Y, X add X and then Y, and the third entry throws with X's
                // name at the front of the message.
                throw new BusinessRuleException(artigoApara.getArtigo()
                        .getNmDetalheCaracteristica()
                        + " - O artigo nao pode ser repetido.");
            }
        }
    }

    /**
     * 
     * @param parametroQuebraPeso parametroQuebraPeso
     * @throws AntaraException Deve ser tratada.
     */
    public void save(ParametroQuebraPeso parametroQuebraPeso)
            throws AntaraException {
        // Runs before saveOrUpdate so a repeated article never reaches the DAO.
        validaUnicidadeArtigo(parametroQuebraPeso);
        parametroQuebraPesoDAO.saveOrUpdate(parametroQuebraPeso);
    }

}

/*
 * Saves the closing parameters for production orders after checking that no product appears twice
 * in their product entries. save runs the uniqueness check first and calls the DAO's saveOrUpdate
 * only if it passes, so a repeated product stops the save before anything reaches the DAO. The DAO
 * is injected by resource name and can be replaced through the setter.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.ordemproducao.dao.impl.ParametroEncerramentoOPDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.EncerramentoOPProduto;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroEncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService("ParametroEncerramentoOPService")
public class ParametroEncerramentoOPService {

    @Resource(name = "parametroEncerramentoOPImpl")
    private ParametroEncerramentoOPDAO parametroEncerramentoOPDAO;

    /**
     * Setter do DAO. 
     * @param parametroEncerramentoOPDAO parametroEncerramentoOPDAO
     */
    public void setParametroEncerramentoOPDAO(
            ParametroEncerramentoOPDAO parametroEncerramentoOPDAO) {
        this.parametroEncerramentoOPDAO = parametroEncerramentoOPDAO;
    }

    /**
     * Valida se o produto nao esta repetido.
     * @param parametroEncerramentoOP parametroEncerramentoOP
     * @throws AntaraException Deve ser tratada.
     */
    private void validaUnicidadeProduto(
            ParametroEncerramentoOP parametroEncerramentoOP)
            throws AntaraException {

        // Products seen so far. contains compares with Produto's equals, so what counts as a
        // repeat depends on how Produto defines equality.
        List<Produto> produtos = new ArrayList<Produto>();

        for (EncerramentoOPProduto encerramentoOPProduto : parametroEncerramentoOP
                .getEncerramentoOPProduto()) {
            // Example: entries for products A, B, A add A and then B, and the third entry throws
            // with A's name. An empty entry list passes without error.
            if (!produtos.contains(encerramentoOPProduto.getProduto())) {
                produtos.add(encerramentoOPProduto.getProduto());
            } else {
                // The message starts with the name of the first product found a second time,
                // followed by the fixed text.
                throw new BusinessRuleException(encerramentoOPProduto
                        .getProduto().getNmProduto()
                        + " - O produto nao pode ser repetido.");
            }
        }
    }

    /**
     * Salva no banco de dados.
     * @param parametroEncerramentoOP parametroEncerramentoOP
     * @throws AntaraException Deve ser tratada.
     */
    public void save(ParametroEncerramentoOP parametroEncerramentoOP)
            throws AntaraException {
        // Validation must come first. If saveOrUpdate ran first, the repeated entries would
        // already have been handed to the DAO.
        validaUnicidadeProduto(parametroEncerramentoOP);
        parametroEncerramentoOPDAO.saveOrUpdate(parametroEncerramentoOP);
    }

}

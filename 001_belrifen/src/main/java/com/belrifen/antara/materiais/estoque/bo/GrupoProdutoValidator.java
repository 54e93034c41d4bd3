/*
 * Checks a product group before it is saved and throws an internationalized business exception on
 * the first rule that fails. The group must have a cost-per-location flag. For a group that
 * already has a code, the flag cannot change once stock movements reference the group.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nExceptionFactory;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.materiais.estoque.dao.MovimentoEstoqueDAO;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.system.XMLBusinessFactory;

import javax.annotation.Resource;

@AntaraService
public class GrupoProdutoValidator {

    @Resource(name = "movimentoEstoqueDAOImpl")
    protected MovimentoEstoqueDAO movimentoEstoqueDAO;

    protected GrupoProdutoBO grupoProdutoBO;

    /**
     * Never returns false: a failure surfaces as an exception from one of the two checks, and they
     * run in this order.
     */
    public boolean isValid(GrupoProduto grupoProduto) {
        validatePossuiDmCustoPorLocalizacao(grupoProduto);
        validateAlteracaoCustoPorLocalizacao(grupoProduto);

        return true;
    }

    private void validatePossuiDmCustoPorLocalizacao(GrupoProduto grupoProduto) {
        if (grupoProduto.getDmCustoPorLocalizacao() == null) {
            throw I18nExceptionFactory.xNaoPossuiYI18nException("GRUPO_PRODUTO", "CUSTO_POR_LOCALIZACAO");
        }

    }

    private void validateAlteracaoCustoPorLocalizacao(GrupoProduto grupoProduto) {
        if(grupoProduto.getCdGrupoProduto() != null) {
            // The stock-movement query runs only when the BO reports that the flag changed,
            // because && stops at the first false operand.
            if (getGrupoProdutoBO().grupoProdutoAlterouDmCustoPorLocalizacao(grupoProduto) && movimentoEstoqueDAO.existsMovimentoEstoqueWithGrupoProduto(grupoProduto)) {
                throw new BusinessRuntimeInternationalizedException(I18nMessage.create()
                        .concatI18n("CUSTO_POR_LOCALIZACAO_NAO_PODE_SER_ALTERADO_POIS_JA_EXISTE_MOVIMENTACAO_ESTOQUE")
                        .end());
            }
        }
    }

    /**
     * The BO is created on first use through XMLBusinessFactory and kept in the field, so later
     * calls reuse the same instance.
     */
    private GrupoProdutoBO getGrupoProdutoBO() {
        if (grupoProdutoBO == null) {
            grupoProdutoBO = (GrupoProdutoBO) XMLBusinessFactory.create("GrupoProdutoBO");
        }
        return grupoProdutoBO;
    }

}

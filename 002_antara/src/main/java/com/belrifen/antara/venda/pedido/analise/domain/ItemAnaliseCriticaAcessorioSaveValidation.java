package com.belrifen.antara.venda.pedido.analise.domain;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.validation.ErrorMessage;

public class ItemAnaliseCriticaAcessorioSaveValidation {

    public ErrorMessage acessorioNotNull(ItemAnaliseCritica item) {
        if (CollectionsUtil.isNotEmpty(item.getListAcessorios())) {
            // anyMatch stops at the first accessory without a detail, so a single gap is enough to
            // fail.
            boolean detalheAcessorioIsNull = item.getListAcessorios().stream().
                    anyMatch(acessorio -> acessorio.getDetalheAcessorio() == null);
            if (detalheAcessorioIsNull) {
                return new ErrorMessage("TODOS_ACESSORIOS_DEVEM_ESTAR_PREENCHIDOS", true);
            }
        }
        return null;
    }
}

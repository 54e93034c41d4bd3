/*
 * Runs fiscal cost appropriation for one generator: it reads the company's cost parameters, asks
 * the apropriador for appropriations using the parameters' default cost value type, and for each
 * result adds its fiscal value to the configuration instance's VALOR_APROPRIADO item for the same
 * management structure before saving it through the DAO. estornarApropriacao deletes the
 * generator's appropriations through the same DAO. The apropriador is not injected, so
 * setApropriador must be called before apropriar.
 */
package com.belrifen.antara.custo.apropriacao.service;

import com.belrifen.antara.custo.apropriacao.dao.ApropriacaoCustoIntegradoFiscalDAO;
import com.belrifen.antara.custo.apropriacao.domain.ApropriacaoCustoIntegradoFiscal;
import com.belrifen.antara.custo.domain.GeradorCustoIntegradoFiscal;
import com.belrifen.antara.custo.domain.InstanciaConfiguracaoCustoIntegradoFiscal;
import com.belrifen.antara.custo.domain.InstanciaConfiguracaoCustoIntegradoFiscalItem;
import com.belrifen.antara.enums.custo.TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum;
import com.belrifen.antara.industrial.custo.bo.ParametroCustoBO;
import com.belrifen.antara.industrial.custo.domain.ParametroCusto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.util.List;

import javax.annotation.Resource;

public class ApropriacaoCustoIntegradoFiscalService {

    @Resource
    protected ApropriacaoCustoIntegradoFiscalDAO apropriacaoCustoIntegradoFiscalDAO;
    @Resource
    protected ParametroCustoBO parametroCustoBO;

    /**
     * Plain field filled only by setApropriador; if it is never set, apropriar fails with a
     * NullPointerException.
     */
    private ApropriadorCustoIntegradoFiscalService apropriador;

    public void setApropriador(ApropriadorCustoIntegradoFiscalService apropriador) {
        this.apropriador = apropriador;
    }

    public void apropriar(final GeradorCustoIntegradoFiscal gerador) {
        ParametroCusto parametroCusto = parametroCustoBO.get(gerador.getEmpresa());
        List<ApropriacaoCustoIntegradoFiscal> apropriacoes = apropriador.gerarApropriacoes(gerador, parametroCusto.getDmTipoValorCustoPadrao());
        // With a null or empty result nothing is saved and no configuration instance is changed.
        if (CollectionsUtil.isEmpty(apropriacoes)){
            return;
        }
        for (ApropriacaoCustoIntegradoFiscal apropriacao : apropriacoes) {
            // The instance item is updated before the appropriation is saved.
            adicionarVlApropriacaoNaInstanciaConfiguracao(apropriacao);
            apropriacaoCustoIntegradoFiscalDAO.save(apropriacao);
        }
    }

    /**
     * Finds the first item of type VALOR_APROPRIADO whose estruturaGerencial matches the
     * appropriation, or creates one stamped with the appropriation's user, adds the fiscal value
     * to it and hands it to addItem, which is called whether the item was found or newly created.
     */
    private void adicionarVlApropriacaoNaInstanciaConfiguracao(final ApropriacaoCustoIntegradoFiscal apropriacao) {
        InstanciaConfiguracaoCustoIntegradoFiscal instanciaConfiguracao = apropriacao.getInstanciaConfiguracaoCustoIntegradoFiscal();
        InstanciaConfiguracaoCustoIntegradoFiscalItem itemApropriacao = instanciaConfiguracao.getItensFilter()
                .with(TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum.VALOR_APROPRIADO)
                .with("estruturaGerencial", apropriacao.getEstruturaGerencial())
                .getFirstResult();
        if (itemApropriacao == null){
            itemApropriacao = new InstanciaConfiguracaoCustoIntegradoFiscalItem(
                    TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum.VALOR_APROPRIADO,
                    apropriacao.getEstruturaGerencial(),
                    apropriacao.getUsuarioStamp());
        }
        // For example, an item holding 100.0 and an appropriation with vlCustoFiscal 50.0 give
        // 150.0.
        itemApropriacao.somarValor(apropriacao.getVlCustoFiscal());
        instanciaConfiguracao.addItem(itemApropriacao);
    }

    public void estornarApropriacao(final GeradorCustoIntegradoFiscal gerador) {
        apropriacaoCustoIntegradoFiscalDAO.deleteApropriacoes(gerador);
    }


}

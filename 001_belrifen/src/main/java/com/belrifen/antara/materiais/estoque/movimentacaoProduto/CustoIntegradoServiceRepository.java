/*
 * Picks the integrated-cost service that handles a MovimentacaoProduto, or its reversal. It turns
 * the movement's dmOrigemMovimentacao code into a Spring bean name and fetches that bean from the
 * BeanFactory that Spring hands over through setBeanFactory. The two public getters differ only in
 * the isEstorno flag they pass to the shared switch, so a new origin code added there serves both.
 * setBeanFactory must have run before either getter is called.
 */
package com.belrifen.antara.materiais.estoque.movimentacaoProduto;

import com.belrifen.antara.custo.service.CustoIntegradoService;
import com.belrifen.antara.materiais.estoque.domain.MovimentacaoProduto;
import com.belrifen.business.annotation.AntaraService;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;

@AntaraService
public class CustoIntegradoServiceRepository implements BeanFactoryAware {

    /**
     * Set only by setBeanFactory; both getters read it, so the class works only as a
     * Spring-managed bean.
     */
    private BeanFactory beanFactory;

    public CustoIntegradoService<MovimentacaoProduto> getCustoIntegradoService(MovimentacaoProduto movimentacaoProduto) {
        String serviceName = getServiceName(movimentacaoProduto);

        return beanFactory.getBean(serviceName, CustoIntegradoService.class);
    }

    public CustoIntegradoService<MovimentacaoProduto> getCustoIntegradoEstornoService(MovimentacaoProduto movimentacaoProduto) {
        String serviceName = getEstornoServiceName(movimentacaoProduto);

        return beanFactory.getBean(serviceName, CustoIntegradoService.class);
    }

    protected String getServiceName(MovimentacaoProduto movimentacaoProduto) {
        return getServiceName(movimentacaoProduto, false);
    }

    protected String getEstornoServiceName(MovimentacaoProduto movimentacaoProduto) {
        return getServiceName(movimentacaoProduto, true);
    }

    /**
     * Example: origin "39" with isEstorno false gives custoIntegradoRecebimentoRomaneioService,
     * and with true gives custoIntegradoMovimentacaoPodutoEstornoService. "40" gives the same bean
     * in both cases. Any code not listed falls out of the switch and yields null.
     */
    protected String getServiceName(MovimentacaoProduto movimentacaoProduto, boolean isEstorno) {
        // The origin is stored as a String and new Integer parses it, so a null or non-numeric
        // value throws NumberFormatException before the switch.
        int dmOrigemMovimento = new Integer(movimentacaoProduto.getDmOrigemMovimentacao());

        switch (dmOrigemMovimento) {
            case 34:
                return isEstorno
                        ? "custoIntegradoMovimentacaoPodutoEstornoService"
                        : "custoIntegradoRecebimentoPaleteService";

            case 39:
                return isEstorno
                        ? "custoIntegradoMovimentacaoPodutoEstornoService"
                        : "custoIntegradoRecebimentoRomaneioService";

            case 40:
                return isEstorno
                        ? "custoIntegradoMovimentacaoProdutoDoNothingService"
                        : "custoIntegradoMovimentacaoProdutoDoNothingService";

            case 45:
                return isEstorno
                        ? "custoIntegradoMovimentacaoProdutoEntradaEstornoService"
                        : "custoIntegradoRegularizacaoSaldoProdutoElaboracaoOPService";
        }

        return null;
    }


    @Override
    public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
        this.beanFactory = beanFactory;
    }

}

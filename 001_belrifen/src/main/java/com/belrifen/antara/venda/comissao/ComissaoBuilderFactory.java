/*
 * Picks the commission builder bean for a company from its sales parameters. A null calculation
 * form, or CLIENTE_REPRESENTANTE, selects the client-representative builder, and any other value
 * selects the company-representative builder.
 */
package com.belrifen.antara.venda.comissao;

import com.belrifen.antara.enums.FormaCalculoComissao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.venda.faturamento.bo.ParametroVendaServer;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;

@AntaraService
@Deprecated
public class ComissaoBuilderFactory implements BeanFactoryAware {

    /**
     * Injected by Spring through setBeanFactory, and createBuilder needs it to be set before the
     * first call.
     */
    private BeanFactory beanFactory;

    @Resource
    protected ParametroVendaServer parametroVendaServer;

    public ComissaoBuilder createBuilder(Empresa empresa) {

        ParametroVenda parametroVenda = parametroVendaServer.get(empresa);

        if(parametroVenda.getFormaCalculoComissao() != null
                && !parametroVenda.getFormaCalculoComissao().equals(FormaCalculoComissao.CLIENTE_REPRESENTANTE)){
            // Both builders are prototype-scoped, so each lookup returns a new instance and the
            // origin and handler set on it are never shared with another call.
            return (ComissaoBuilder) beanFactory.getBean(ComissaoCompanhiaRepresentanteBuilder.BEAN_NAME);
        }

        return (ComissaoBuilder) beanFactory.getBean(ComissaoClienteRepresentanteBuilder.BEAN_NAME);

    }

    @Override
    public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
        this.beanFactory = beanFactory;
    }
}

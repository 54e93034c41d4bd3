package com.belrifen.antara.financeiro.comissao.service;

import com.belrifen.antara.financeiro.comissao.interfaces.AntaraComissaoRepresentanteInterface;
import com.belrifen.antara.financeiro.comissao.interfaces.ComissaoRepresentanteInterface;
import com.belrifen.antara.financeiro.comissao.interfaces.ComissaoRepresentanteInterfaceFilter;
import com.belrifen.antara.financeiro.comissao.interfaces.ComissaoRepresentanteService;
import com.belrifen.antara.financeiro.comissao.validation.ComissaoRepresentanteFacadeValidation;
import com.belrifen.antara.util.compartilhado.AntaraValidationServerHandler;
import com.belrifen.antara.venda.faturamento.bo.ParametroVendaServer;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

/**
 * Facade responsavel pela criação das comissoes dos representantes.
 * Utiliza o filtro para criar a interface da comissao representante.
 * O parametro de venda possui a informação da origem das comissoes.
 *
 */
@AntaraService
public class ComissaoRepresentanteFacade implements AntaraComissaoRepresentanteInterface {

    /**
     * Validation runs first, so an invalid filter is rejected before the sales parameter is read.
     */
    @Resource
    protected AntaraValidationServerHandler validationServerHandler;
    @Resource
    protected ComissaoRepresentanteFactory comissaoRepresentanteFactory;
    /**
     * Injected by name because more than one ParametroVendaServer bean may exist.
     */
    @Resource(name = "parametroVendaService")
    protected ParametroVendaServer parametroVendaServer;

    @Override
    public List<ComissaoRepresentanteInterface> build(ComissaoRepresentanteInterfaceFilter filter) {

        //validating filter
        validationServerHandler.handleValidation(new ComissaoRepresentanteFacadeValidation(filter));

        //retrieve parametro de venda
        ParametroVenda parametroVenda = parametroVendaServer.get(filter.getEmpresa());

        //define o servico para criacao da comissao do representante
        ComissaoRepresentanteService comissaoRepresentanteService = comissaoRepresentanteFactory.build(parametroVenda);

        // The result may be null, since both services return null when nothing is found.
        return comissaoRepresentanteService.criaComissoes(filter);
    }




}

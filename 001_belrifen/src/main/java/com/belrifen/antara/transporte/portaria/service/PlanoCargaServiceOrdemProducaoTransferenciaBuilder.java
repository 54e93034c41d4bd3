/*
 * Builds and saves a pre ordem de produção for stock moved by an automatic transfer.
 * buildOrdemProducao first sums the principal and gerencial quantities of the saída movement of
 * each parameter in the list. It then reloads the plano item's Produto and looks up its ficha
 * técnica thickness item for "W" and the vehicle's transfer order type. These go to
 * OrdemProducaoBO.createOP. The company comes from the plano de carga, the country from the item's
 * city, and both dates from the current day.
 */
package com.belrifen.antara.transporte.portaria.service;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.fichatecnica.bo.FichaTecnicaBO;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.ParametroPlanoCarga;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItem;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.transporte.portaria.dto.PlanoCargaTransferenciaParameters;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class PlanoCargaServiceOrdemProducaoTransferenciaBuilder {
    @Resource(name = "OrdemProducaoBO")
    protected OrdemProducaoBO ordemProducaoBO;
    
    @Resource(name = "FichaTecnicaBO")
    protected FichaTecnicaBO fichaTecnicaBO;
    
    @Resource
    protected DaoManager dao;

    /**
     * Each parameter must carry a non-null saída movement. An empty list leaves both totals at 0,
     * so the order is created with zero quantities.
     */
    public OrdemProducao buildOrdemProducao(List<PlanoCargaTransferenciaParameters> parametersList, PlanoCargaItem planoCargaItem, ParametroPlanoCarga parametroPlanoCarga, String usuarioStamp) {
        Double qtPrincipal  = 0d;
        Double qtGerencial  = 0d;
        
        for (PlanoCargaTransferenciaParameters param : parametersList) {
            MovimentoEstoque movimentoEstoqueSaida = param.getMovimentoEstoqueSaida();
            // The totals are accumulated through DecimalUtil.somar with 3 as its first argument.
            // For example, saídas of 10.25 and 4.5 give a qtPrincipal of 14.75.
            qtPrincipal = DecimalUtil.somar(3, qtPrincipal, movimentoEstoqueSaida.getQtMovimento());
            qtGerencial = DecimalUtil.somar(3, qtGerencial, movimentoEstoqueSaida.getQtMovimentoGer());
        }
        
        Produto produto = dao.load(Produto.class, planoCargaItem.getProduto().getCdProduto());
        Empresa empresa = planoCargaItem.getPlanoCarga().getEmpresa();
        FtEspessuraItem ftEspessuraItem = fichaTecnicaBO.getFtEspessuraItem(produto, "W");
        // The product lookups run after the loop, so a missing ficha técnica is reported only
        // after the whole list has been walked. The message names the product.
        if (ftEspessuraItem == null) {
            I18nMessage message = I18nMessage.create();
            message.concatI18n("NAO_ENCONTRADA_FICHA_TECNICA_PARA_GERACAO_DA_OP").concat(" - ");
            message.concatI18n("PRODUTO").concat(": ").concat(produto.toFormattedString());
            throw new BusinessRuntimeInternationalizedException(message);
        }

        // This uses the vehicle's automatic-transfer order type, not its regular one. A null value
        // aborts before createOP is reached.
        TipoOrdemProducao tipoOrdemProducao = planoCargaItem.getPlanoCargaItemVeiculo().getTipoOrdemProducaoTransferenciaAutomatica();
        if(tipoOrdemProducao == null){
            String msg = DefaultMessages.get("TIPO_ORDEM_PRODUCAO_NAO_CONFIGURADO_NOS_PARAMETROS_PLANO_DE_CARGA");
            throw new AntaraException(msg);
         }


        String dmSituacaoOp = "3";
        OrdemProducao ordemProducao = ordemProducaoBO.createOP(empresa,ftEspessuraItem, tipoOrdemProducao, usuarioStamp, dmSituacaoOp);
        // Entry and stock dates are the current date at build time. No expediente date is
        // consulted on this path.
        ordemProducao.setDtEntrada(new LocalDate());
        ordemProducao.setDtEstoque(new LocalDate());
        // Requires the item's Cidade and its UnidadeFederativa to be set.
        ordemProducao.setPais(planoCargaItem.getCidade().getUnidadeFederativa().getPais());
        ordemProducao.setEmpresa(empresa);
        ordemProducao.setQtGerencial(qtGerencial);
        ordemProducao.setQtPrincipal(qtPrincipal);
        // The saldo copies the summed principal, so it must follow setQtPrincipal.
        ordemProducao.setQtSaldo(ordemProducao.getQtPrincipal());
        ordemProducao.setUnidadeMedida(produto.getUnidadeMedida());
        ordemProducao.setUnidadeMedidaGer(produto.getUnidadeMedidaGerencial());
        ordemProducao.setCliente(ftEspessuraItem.getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica().getPessoa());
        ordemProducao.setComprador(parametroPlanoCarga.getPessoaResponsavelGeracao());
        ordemProducaoBO.savePreOP(ordemProducao);
        
        return ordemProducao;
    }


}

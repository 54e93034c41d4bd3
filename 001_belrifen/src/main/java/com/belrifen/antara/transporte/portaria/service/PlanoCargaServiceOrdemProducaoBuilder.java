/*
 * Turns one plano de carga item backed by a lote de expediente into a pre ordem de produção.
 * buildOrdemProducao reloads the lote's Produto and looks up its ficha técnica thickness item for
 * "W". It takes the order type from the item's vehicle entry and hands these to
 * OrdemProducaoBO.createOP. It then copies dates, country, company and quantities from the
 * expediente and lote, and stores the order through savePreOP before returning it. If either
 * lookup fails, an exception is thrown before createOP is called.
 */
package com.belrifen.antara.transporte.portaria.service;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.fichatecnica.bo.FichaTecnicaBO;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.ordemproducao.bo.LetraAnoBO;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.bo.TipoOrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.ParametroPlanoCarga;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItem;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;

import javax.annotation.Resource;

@AntaraService
public class PlanoCargaServiceOrdemProducaoBuilder {
    @Resource(name = "LetraAnoBO")
    protected LetraAnoBO letraAnoBo;
    
    @Resource(name = "OrdemProducaoBO")
    protected OrdemProducaoBO ordemProducaoBO;
    
    @Resource(name = "FichaTecnicaBO")
    protected FichaTecnicaBO fichaTecnicaBO;
    
    @Resource(name = "TipoOrdemProducaoBO")
    protected TipoOrdemProducaoBO tipoOrdemProducaoBO;
    
    @Resource
    protected DaoManager dao;
    
    /**
     * Preconditions: the item needs a LoteExpediente with an Expediente, and a
     * PlanoCargaItemVeiculo. A null in any of them raises a NullPointerException at its first
     * dereference. The returned order has already been passed to savePreOP.
     */
    public OrdemProducao buildOrdemProducao(PlanoCargaItem planoCargaItem, ParametroPlanoCarga parametroPlanoCarga, String usuarioStamp) {
        LoteExpediente loteExpediente = planoCargaItem.getLoteExpediente();
        Expediente expediente = loteExpediente.getExpediente();
        Produto produto = dao.load(Produto.class, loteExpediente.getProduto().getCdProduto());
        FtEspessuraItem ftEspessuraItem = fichaTecnicaBO.getFtEspessuraItem(produto, "W");
        // A missing ficha técnica aborts the build with a translated message that joins two i18n
        // keys with the product's formatted text.
        if (ftEspessuraItem == null) {
            I18nMessage message = I18nMessage.create();
            message.concatI18n("NAO_ENCONTRADA_FICHA_TECNICA_PARA_GERACAO_DA_OP").concat(" - ");
            message.concatI18n("PRODUTO").concat(": ").concat(produto.toFormattedString());
            throw new BusinessRuntimeInternationalizedException(message);
        }

        // The order type is configured on the vehicle entry. When it is null, a plain
        // AntaraException carrying the parameter message is thrown.
        TipoOrdemProducao tipoOrdemProducao = planoCargaItem.getPlanoCargaItemVeiculo().getTipoOrdemProducao();
        if(tipoOrdemProducao == null){
            String msg = DefaultMessages.get("TIPO_ORDEM_PRODUCAO_NAO_CONFIGURADO_NOS_PARAMETROS_PLANO_DE_CARGA");
            throw new AntaraException(msg);
         }

        Empresa empresa = expediente.getEmpresa();

        String dmSituacaoOp = "3";
        // createOP receives the situation code "3" as its last argument. Every field set below is
        // written after createOP returns, so these values replace any it may have filled.
        OrdemProducao ordemProducao = ordemProducaoBO.createOP(empresa,ftEspessuraItem, tipoOrdemProducao, usuarioStamp, dmSituacaoOp);
        ordemProducao.setDtEntrada(expediente.getDtExpediente());
        ordemProducao.setDtEstoque(expediente.getDtExpediente());
        ordemProducao.setPais(expediente.getPais());
        ordemProducao.setEmpresa(empresa);
        ordemProducao.setQtGerencial(loteExpediente.getQtGerencial());
        ordemProducao.setQtPrincipal(loteExpediente.getQtPrincipal().doubleValue());
        // The saldo copies qtPrincipal, so it must follow setQtPrincipal. A lote with qtPrincipal
        // 120.5 gives 120.5 for both.
        ordemProducao.setQtSaldo(ordemProducao.getQtPrincipal());
        ordemProducao.setUnidadeMedida(produto.getUnidadeMedida());
        ordemProducao.setUnidadeMedidaGer(produto.getUnidadeMedidaGerencial());
        // The cliente is the Pessoa of the FichaTecnica, reached by walking up from the thickness
        // item through cor, tonalidade, procedência and fase. A gap anywhere in that chain throws
        // a NullPointerException.
        ordemProducao.setCliente(ftEspessuraItem.getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica().getPessoa());
        ordemProducao.setComprador(parametroPlanoCarga.getPessoaResponsavelGeracao());
        ordemProducaoBO.savePreOP(ordemProducao);
        
        return ordemProducao;
    }
}

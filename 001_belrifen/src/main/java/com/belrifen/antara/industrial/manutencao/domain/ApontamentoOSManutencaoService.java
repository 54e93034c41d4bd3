/*
 * Runs the life cycle of maintenance work entries. iniciarServico validates and saves a new entry;
 * encerrarServico saves a finished entry, records its labour movement and, when asked, closes the
 * service order together with every other still-open entry on it. Open entries are those whose
 * dtFinal is null, which is also how a worker's current entry is found. A worker can also be
 * resolved from a barcode, but only when the company's ParametroInforme says codes are client
 * codes.
 */
package com.belrifen.antara.industrial.manutencao.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoCodigoPessoa;
import com.belrifen.antara.geral.bo.PessoaBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.controleproducao.bo.ParametroInformeBO;
import com.belrifen.antara.industrial.controleproducao.domain.ParametroInforme;
import com.belrifen.antara.industrial.manutencao.bo.MovimentoOSManutencaoBO;
import com.belrifen.antara.industrial.manutencao.bo.OrdemServicoManutBO;
import com.belrifen.antara.industrial.manutencao.bo.ValorMaoDeObraService;
import com.belrifen.antara.industrial.manutencao.util.MovimentoOSManutencaoBuilder;
import com.belrifen.antara.industrial.manutencao.validation.ApontamentoOSManutencaoInicioValidationStack;
import com.belrifen.antara.util.compartilhado.AntaraValidationServerHandler;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

@AntaraService
public class ApontamentoOSManutencaoService {
    @Resource
    private DaoManager dao;
    @Resource(name ="valorMaoDeObraService")
    private ValorMaoDeObraService valorMaoDeObraService;
    @Resource
    private MovimentoOSManutencaoBO movimentoOSManutencaoBO;
    @Resource(name = "OrdemServicoManutBO")
    private OrdemServicoManutBO ordemServicoManutBO;
    @Resource(name = "ParametroInformeBO")
    protected ParametroInformeBO parametroInformeBO;
    @Resource(name = "PessoaBO")
    private PessoaBO pessoaBO;
    @Resource
    protected AntaraValidationServerHandler validationServerHandler;

    /**
     * Finds the worker's entry with no end date through the funcionario alias and loads its
     * associations before returning it; if the query yields null, null is returned.
     */
    public ApontamentoOSManutencao carregaLancamentoByCdFuncionario(Integer cdPessoa) {
        DetachedCriteria criteria = DetachedCriteria.forClass(ApontamentoOSManutencao.class,"lmom");
        criteria.createAlias("lmom.funcionario", "func");
        criteria.add(Restrictions.eq("func.cdPessoa", cdPessoa));
        criteria.add(Restrictions.isNull("lmom.dtFinal"));//somente os sem data final
        return ApontamentoOSManutencaoInitializer.initialize((ApontamentoOSManutencao) dao.uniqueResultByDetachedCriteria(criteria));
    }

    /**
     * Validation runs before save, so the entry is persisted only if handleValidation returns
     * normally.
     */
    public void iniciarServico(ApontamentoOSManutencao bean) {
        this.validationServerHandler.handleValidation(new ApontamentoOSManutencaoInicioValidationStack(bean));
        this.dao.save(bean);
    }

    @AntaraTransactional
    public void encerrarServico(ApontamentoOSManutencao bean) {
        // Order matters: the entry is saved before its movement is built from it and before
        // related entries and the order are closed.
        this.dao.save(bean);
        this.geraMovimentoOSManutencao(bean);
        this.encerraOpConformeSolicitado(bean);
    }

    /**
     * Only SIM triggers closing; a null flag behaves like NAO.
     */
    private void encerraOpConformeSolicitado(ApontamentoOSManutencao bean) {
        if(bean.getEncerrarOrdemServico() == SimNao.SIM){
            encerraApontamentosRelacionados(bean);
            this.ordemServicoManutBO.encerrarOS(bean.getOrdemServico());
        }
    }

    /**
     * Example: finishing entry A with SIM on an order that still has open entries B and C copies
     * A's end time and user to B and C, sets their flag to NAO and passes each through
     * encerrarServico, which saves them and builds their movements; the NAO flag stops the
     * recursion after one level, and only afterwards is the order itself closed.
     */
    private void encerraApontamentosRelacionados(ApontamentoOSManutencao bean) {
        List<ApontamentoOSManutencao> apontamentosRelacionados = this.findApontamentoEmAbertoByOs(bean.getOrdemServico());
        for (ApontamentoOSManutencao apontamentoOSManutencao : apontamentosRelacionados) {
            apontamentoOSManutencao.setDtFinal(bean.getDtFinal());
            apontamentoOSManutencao.setUsuarioStamp(bean.getUsuarioStamp());
            apontamentoOSManutencao.setEncerrarOrdemServico(SimNao.NAO);
            this.encerrarServico(apontamentoOSManutencao);
        }
    }

    private List<ApontamentoOSManutencao> findApontamentoEmAbertoByOs(OrdemServicoManutencao ordemServico) {
        HQLBuilder hql = new HQLBuilder();
        hql.append("select apom ");
        hql.append("from ApontamentoOSManutencao apom ");
        hql.append("where apom.dtFinal is null ");
        // The order is bound as a positional parameter collected by HQLBuilder rather than written
        // into the query text.
        hql.append("and apom.ordemServico = ? ", ordemServico);

        return dao.query(hql.toString(), hql.toParameters().toArray());
    }

    private void geraMovimentoOSManutencao(ApontamentoOSManutencao bean) {
        // The labour-value service is handed to the builder before build turns the entry into a
        // movement.
        MovimentoOSManutencao movimentoOSManutencao = MovimentoOSManutencaoBuilder
                .create()
                .inject(valorMaoDeObraService)
                .build(bean);

        this.movimentoOSManutencaoBO.save(movimentoOSManutencao);
    }

    /**
     * Returns null when the company's ParametroInforme does not use client codes as person codes;
     * otherwise the barcode is looked up as a client code.
     */
    public Pessoa buscaFuncionarioPeloCdPessoaCliente(String barcode, Empresa empresa) {
        ParametroInforme parim = this.parametroInformeBO.get(empresa);
        if(TipoCodigoPessoa.CODIGO_PESSOA_CLIENTE.equals(parim.getTipoCodigoPessoa())) {
            return this.pessoaBO.getPessoaByCdCliente(barcode);
        }
        return null;
    }
}

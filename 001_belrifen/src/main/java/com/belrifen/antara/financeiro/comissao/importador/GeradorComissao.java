/*
 * Runs the commission import for one company as three ordered steps in one transaction: commission
 * definitions are rebuilt first, then the commissions on titles, then the commission movements,
 * with a log line after each step.
 */
package com.belrifen.antara.financeiro.comissao.importador;

import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.logging.Logger;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class GeradorComissao {

    @Resource
    private GeradorComissaoRepresentante geradorComissaoRepresentante;
    @Resource
    private GeradorTituloReceberComissaoRepresentante geradorTituloReceberComissaoRepresentante;
    @Resource
    private GeradorMovimentoComissaoRepresentante geradorMovimentoComissaoRepresentante;

    private static final Logger LOG = Logger.getLogger(GeradorComissao.class.getName());

    /**
     * Passes null as the start date, so the title and movement steps receive null as their
     * emission-date limit.
     */
    public void execute(Integer cdEmpresa) {
        execute(cdEmpresa, null);
    }

    @AntaraTransactional
    public void execute(Integer cdEmpresa, LocalDate dtInicioGeracao) {
        geradorComissaoRepresentante.gerar(cdEmpresa);
        LOG.info(" ComissaoRepresentante Gerado. ");
        geradorTituloReceberComissaoRepresentante.gerar(cdEmpresa, dtInicioGeracao);
        LOG.info(" TituloReceberComissaoRepresentante Gerado. ");
        geradorMovimentoComissaoRepresentante.gerar(cdEmpresa, dtInicioGeracao);
        LOG.info(" MovimentoComissaoRepresentante Gerado. ");
    }

}

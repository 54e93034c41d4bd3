/*
 * Creates MovimentoComissaoRepresentante rows for one company's receivable titles in two passes.
 * The first pass copies each existing MovimentoClienteComissao into a paid, automatic entry
 * movement, taking its amounts from the client movement's index entry. The second pass takes
 * credit client movements that are not reversed and have no MovimentoClienteComissao, and hands
 * each one to the liquidation facade. Because of that filter, the two passes work on different
 * client movements. Both passes limit titles to cdEmpresa and to the optional emission start date,
 * and both send their writes through a SaveFlushController that is flushed after the loop.
 */
package com.belrifen.antara.financeiro.comissao.importador;

import com.belrifen.antara.enums.AutomaticoManual;
import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.SituacaoPagamentoMovimentoComissao;
import com.belrifen.antara.financeiro.comissao.dao.ComissaoRepresentanteDAO;
import com.belrifen.antara.financeiro.comissao.service.ComissaoRepresentanteValorBaseService;
import com.belrifen.antara.financeiro.comissao.service.GeradorMovimentoComissaoRepresentanteLiquidacaoTituloFacade;
import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteComissao;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteIdx;
import com.belrifen.antara.financeiro.receber.domain.MovimentoComissaoRepresentante;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.financeiro.service.TituloReceberComissaoRepresentanteService;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.SaveFlushController;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.domain.Money;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class GeradorMovimentoComissaoRepresentante {

    @Resource
    private DaoManager dao;
    @Resource
    private ComissaoRepresentanteValorBaseService valorBaseService;
    @Resource
    private ComissaoRepresentanteDAO comissaoRepresentanteDAO;
    @Resource
    private TituloReceberComissaoRepresentanteService service;
    @Resource
    private GeradorMovimentoComissaoRepresentanteLiquidacaoTituloFacade geradorMovimentoComissaoRepresentanteLiquidacaoTituloFacade;

    @AntaraTransactional
    public void gerar(Integer cdEmpresa, LocalDate dtInicioGeracao) {
        // The second pass's NOT EXISTS filter keeps it away from every client movement the first
        // pass copies, so neither pass duplicates the other.
        gerarMovimentosComBaseNoMovimentoClienteComissao(cdEmpresa, dtInicioGeracao);
        geraMovimentosComBaseNoTitulo(cdEmpresa, dtInicioGeracao);
    }

    private void geraMovimentosComBaseNoTitulo(Integer cdEmpresa, LocalDate dtInicioGeracao) {
        HQLBuilder hql = new HQLBuilder();
        // Selects credit ('C') movements not marked reversed ('N') on the company's titles, in id
        // order. dtInicioGeracao goes through appendNullable and is null when the run starts from
        // GeradorComissao.execute(Integer).
        hql.append(" SELECT mocl.idMovimentoCliente ")
           .append(" FROM MovimentoCliente mocl ")
           .append(" INNER JOIN mocl.tituloParcelaReceber tipr ")
           .append(" INNER JOIN tipr.tituloReceber tire ")
           .append(" INNER JOIN tire.empresa empr ")
           .append(" WHERE mocl.dmDebitoCredito = 'C' and mocl.dmLancamentoEstornado = 'N' ")
           .append(" AND empr.cdEmpresa = :cdEmpresa ", cdEmpresa)
           .appendNullable(" AND tire.dtEmissao >= :dtInicioGerado ", dtInicioGeracao)
           .append(" AND NOT EXISTS (FROM MovimentoClienteComissao moco ")
           .append(" \t\t\t\tWHERE moco.movimentoCliente = mocl ) ")
           .append(" ORDER BY mocl.idMovimentoCliente ");

        List<Integer> ids = dao.namedQuery(hql.toString(), hql.toNamedParameters());

        SaveFlushController<Object> saveController = new SaveFlushController<>(dao);
        ids.forEach(id -> {
            MovimentoCliente movimentoCliente = dao.load(MovimentoCliente.class, id);
            // The facade receives the loaded client movement, and that same client movement, not
            // any movement built from it, is then passed to the save controller.
            geradorMovimentoComissaoRepresentanteLiquidacaoTituloFacade.gerarMovimentoComissoesRepresentantes(movimentoCliente);
            saveController.execute(movimentoCliente);
        });

        // A single flush after the loop goes through the same controller that received every
        // execute call above.
        saveController.flush();
    }

    private void gerarMovimentosComBaseNoMovimentoClienteComissao(Integer cdEmpresa, LocalDate dtInicioGeracao) {
        HQLBuilder hql = new HQLBuilder();

        // Selects every MovimentoClienteComissao on the company's titles, whatever the
        // debit/credit or reversal flags of its client movement, unlike the second pass.
        hql.append(" SELECT moco.idMovtoClienteComissao ")
           .append(" FROM MovimentoClienteComissao moco ")
           .append(" INNER JOIN moco.movimentoCliente mocl ")
           .append(" INNER JOIN mocl.tituloParcelaReceber tipr ")
           .append(" INNER JOIN tipr.tituloReceber tire ")
           .append(" INNER JOIN tire.empresa empr ")
           .append(" WHERE empr.cdEmpresa = :cdEmpresa ", cdEmpresa)
           .appendNullable(" AND tire.dtEmissao >= :dtInicioGerado ", dtInicioGeracao)
           .append(" ORDER BY moco.idMovtoClienteComissao ");

        List<Integer> ids = dao.namedQuery(hql.toString(), hql.toNamedParameters());

        SaveFlushController<Object> saveController = new SaveFlushController<>(dao);
        ids.forEach(id -> {
            MovimentoClienteComissao movimento = dao.load(MovimentoClienteComissao.class, id);
            MovimentoCliente movimentoCliente = movimento.getMovimentoCliente();
            TituloParcelaReceber parcela = movimentoCliente.getTituloParcelaReceber();
            TituloReceber titulo = parcela.getTituloReceber();
            // The company comes from the title, which the query has already limited to cdEmpresa.
            Empresa empresa = titulo.getEmpresa();

            MovimentoComissaoRepresentante newMovimento = new MovimentoComissaoRepresentante();
            newMovimento.setAutomaticoManual(AutomaticoManual.AUTOMATICO);
            newMovimento.setDtMovimento(movimentoCliente.getDtLancamento());
            newMovimento.setEmpresa(empresa);
            newMovimento.setIndiceEconomico(titulo.getIndiceEconomico());
            newMovimento.setMovimentoCliente(movimentoCliente);
            newMovimento.setPercentualComissaoAplicado(movimento.getPeComissao());
            newMovimento.setRepresentante(movimento.getRepresentante());
            // Every copied movement is an automatic entry marked as paid and dated on the client
            // movement's posting date.
            newMovimento.setSentido(EntradaSaida.ENTRADA);
            newMovimento.setSituacaoPagamento(SituacaoPagamentoMovimentoComissao.PAGO);

            // The index entry is looked up by the title's economic index, which was set a few
            // lines above. Its rate feeds both the stored rate and the two Money values below.
            MovimentoClienteIdx idx = movimentoCliente.getMovimentoClienteIdx(newMovimento.getIndiceEconomico());
            newMovimento.setVlIndiceEconomico(idx.getVlIndEconomico());

            // The base is the client movement's posted amount and the commission is the amount
            // already on MovimentoClienteComissao, both expressed in the title's index at that
            // entry's rate. The percentage is copied, not recomputed.
            newMovimento.setVlBaseAplicado(new Money(idx.getVlLancamento(), newMovimento.getIndiceEconomico(), idx.getVlIndEconomico()));
            newMovimento.setVlComissao(new Money(movimento.getVlComissao(), newMovimento.getIndiceEconomico(), idx.getVlIndEconomico()));
            newMovimento.setUsuarioStamp(movimento.getUsuarioStamp());
            newMovimento.setTituloReceber(titulo);
            saveController.execute(newMovimento);
        });

        saveController.flush();
    }
}

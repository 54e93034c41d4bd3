/*
 * Rebuilds the representative commissions on one company's receivable titles. gerar selects each
 * title that has a client movement without MovimentoClienteComissao, or a parcel that is not fully
 * paid, and then branches on whether the title is linked to a customer note. A title without a
 * note gets its commission list replaced by buildComissoes, which copies the matching active
 * ComissaoRepresentante entries. A title with a note has each note item's commissions regenerated,
 * and then the facade rebuilds the note's title commissions. Writes go through a
 * SaveFlushController built with 100.
 */
package com.belrifen.antara.financeiro.comissao.importador;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.AutomaticoManual;
import com.belrifen.antara.enums.SituacaoTituloParcelaPagarEnum;
import com.belrifen.antara.financeiro.comissao.dao.ComissaoRepresentanteDAO;
import com.belrifen.antara.financeiro.comissao.domain.ComissaoRepresentante;
import com.belrifen.antara.financeiro.comissao.domain.ComissaoRepresentanteItem;
import com.belrifen.antara.financeiro.comissao.domain.ComissaoRepresentanteVersao;
import com.belrifen.antara.financeiro.comissao.service.ComissaoRepresentanteValorBaseService;
import com.belrifen.antara.financeiro.comissao.service.NotaClienteComissaoRepresentanteService;
import com.belrifen.antara.financeiro.comissao.service.NotaClienteTituloReceberComissaoRepresentanteFacade;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloReceberComissaoItem;
import com.belrifen.antara.financeiro.receber.domain.TituloReceberComissaoRepresentante;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteComissaoRepresentante;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.TituloNotaCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.SaveFlushController;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.domain.Currency;
import com.belrifen.domain.Money;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class GeradorTituloReceberComissaoRepresentante {

    @Resource
    private DaoManager dao;
    @Resource
    private ComissaoRepresentanteValorBaseService valorBaseService;
    @Resource
    private ComissaoRepresentanteDAO comissaoRepresentanteDAO;
    @Resource
    private NotaClienteTituloReceberComissaoRepresentanteFacade notaClienteTituloReceberComissaoRepresentanteFacade;
    @Resource
    private NotaClienteComissaoRepresentanteService notaClienteComissaoRepresentanteService;

    @AntaraTransactional
    public void gerar(Integer cdEmpresa, LocalDate dtInicioGeracao) {
        HQLBuilder hql = new HQLBuilder();

        // distinct is needed because the join returns one row per client movement, so a title with
        // several movements would otherwise come back several times. Titles with no client
        // movement are never selected.
        hql.append(" SELECT distinct tire.idTituloReceber ")
           .append(" FROM MovimentoCliente mocl ")
           .append(" INNER JOIN mocl.tituloParcelaReceber tipr ")
           .append(" INNER JOIN tipr.tituloReceber tire ")
           .append(" INNER JOIN tire.empresa empr ")
           .append(" WHERE empr.cdEmpresa = :cdEmpresa ", cdEmpresa)
           .appendNullable(" AND tire.dtEmissao >= :dtInicioGerado ", dtInicioGeracao)
           .append(" AND ( NOT EXISTS (FROM MovimentoClienteComissao moco ")
           .append(" \t\t\t\tWHERE moco.movimentoCliente = mocl ) ")
           .append("\t\tOR tipr.dmSituacao <> :situacaoTitulo ) ", SituacaoTituloParcelaPagarEnum.PAGO_TOTAL.getValue());

        List<Integer> idsTituloReceber = dao.namedQuery(hql.toString(), hql.toNamedParameters());

        SaveFlushController<Object> saveController = new SaveFlushController<>(dao, 100);
        idsTituloReceber.forEach(id -> {
            TituloReceber titulo = dao.load(TituloReceber.class, id);
            // Only the first linked note is used; a title with several notes has the others
            // ignored here.
            NotaCliente notaCliente = titulo.getTitulosNotasClientes().stream()
                    .map(TituloNotaCliente::getNotaCliente)
                    .findFirst()
                    .orElse(null);

            if (notaCliente == null) {
                // A title with neither a note nor an economic index is left untouched by this run.
                if (titulo.getIndiceEconomico() != null) {
                    List<TituloReceberComissaoRepresentante> novasComissoes = buildComissoes(titulo);
                    // The existing collection is cleared and refilled instead of being replaced
                    // with a new list.
                    titulo.getTitulosReceberComissoesRepresentantes().clear();
                    titulo.getTitulosReceberComissoesRepresentantes().addAll(novasComissoes);
                    saveController.execute(titulo);
                }
            } else {
                notaCliente.getItensNotasClientes().forEach(item -> {
                    // Each item's commissions are regenerated and then swapped in for the old
                    // ones. The null check covers items whose commission collection was never set.
                    List<ItemNotaClienteComissaoRepresentante> comissoes = notaClienteComissaoRepresentanteService.geraComissoes(item, null, true);
                    if (item.getItensNotasComissoesRepresentantes() != null)
                        item.getItensNotasComissoesRepresentantes().clear();
                    comissoes.forEach(item::add);
                });

                // The facade is called only after every item of the note has its new commissions.
                // After that, the note, not the title, is handed to the save controller.
                notaClienteTituloReceberComissaoRepresentanteFacade.geraTituloReceberComissoes(notaCliente);
                saveController.execute(notaCliente);
            }
        });
    }

    /**
     * Builds one TituloReceberComissaoRepresentante for each active ComissaoRepresentante of the
     * title's company and client. When the run starts from GeradorComissao.execute, these are the
     * commissions just regenerated, each with one current version holding one item.
     */
    private List<TituloReceberComissaoRepresentante> buildComissoes(TituloReceber titulo) {
        List<TituloReceberComissaoRepresentante> result = new ArrayList<>();

        ComissaoRepresentante example = new ComissaoRepresentante();
        example.setEmpresa(titulo.getEmpresa());
        example.setAtivoInativo(AtivoInativo.ATIVO);
        example.setCliente(titulo.getCliente());
        List<ComissaoRepresentante> comissoes = comissaoRepresentanteDAO.queryByExample(example);
        // The rate is taken from the first parcel and used for every commission. A title with an
        // empty parcel list throws at get(0).
        Double vlIndiceEconomico = titulo.getTitulosParcelasReceber().get(0).getVlIndEconomico();

        for (ComissaoRepresentante comissaoRepresentante : comissoes) {
            TituloReceberComissaoRepresentante comissaoTitulo = new TituloReceberComissaoRepresentante();

            comissaoTitulo.setTituloReceber(titulo);
            comissaoTitulo.setIndiceEconomico(titulo.getIndiceEconomico());
            comissaoTitulo.setVlIndiceEconomico(vlIndiceEconomico);
            comissaoTitulo.setRepresentante(comissaoRepresentante.getRepresentante());
            comissaoTitulo.setAutomaticoManual(AutomaticoManual.AUTOMATICO);
            comissaoTitulo.setComissaoRepresentante(comissaoRepresentante);
            comissaoTitulo.setTipoValorComissao(comissaoRepresentante.getDmTipoValorComissao());
            comissaoTitulo.setUsuarioStamp("importador");

            // The base value comes from the service for this title and commission pair, and is
            // wrapped in the title's index at the first parcel's rate.
            Double valorBaseComissao = valorBaseService.buscaValorBase(titulo, comissaoRepresentante);
            comissaoTitulo.setMoney(new Money(valorBaseComissao, new Currency(titulo.getIndiceEconomico(),
                    vlIndiceEconomico)));

            ComissaoRepresentanteVersao versaoAtual = comissaoRepresentante.getVersaoAtual();
            comissaoTitulo.setComissaoRepresentanteVersao(versaoAtual);
            comissaoTitulo.setModalidadePagamento(versaoAtual.getModalidadePagamento());

            // Each item of the current version becomes a title item built from that item, stamped
            // 'importador' like its parent.
            for (ComissaoRepresentanteItem item : versaoAtual.getComissoesRepresentantesItens()) {
                TituloReceberComissaoItem tituloReceberComissaoItem = new TituloReceberComissaoItem(item);
                tituloReceberComissaoItem.setUsuarioStamp("importador");
                comissaoTitulo.addTituloReceberComissaoItem(tituloReceberComissaoItem);
            }

            result.add(comissaoTitulo);
        }

        return result;
    }
}

/*
 * Builds a stock query result: opening and closing balances from SaldoProdutoDAO, plus the
 * period's movements from MovimentoEstoqueDAO wrapped as views. consultaEstoqueCouro fills the
 * filter's origin batch list when a production order is given, then computes balances, then builds
 * the movement views. The filter is shared, mutable state: getSaldosEstoqueCouro reads the batch
 * list stored earlier and turns the withBatchOrigem flag on for its extra queries, turning it back
 * to false before returning.
 */
package com.belrifen.antara.materiais.estoquecouro.facade;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.ConsultaEstoqueDTO;
import com.belrifen.antara.materiais.estoque.dao.MovimentoEstoqueDAO;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.ConsultaEstoqueFilter;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueView;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class ConsultaEstoqueFacade {

    @Resource(name = "saldoProdutoDAOImpl")
    private SaldoProdutoDAO saldoProdutoDAO;

    @Resource(name = "movimentoEstoqueDAOImpl")
    private MovimentoEstoqueDAO movimentoEstoqueDAO;

    public ConsultaEstoqueFacade() {
        super();
    }

    public ConsultaEstoqueDTO consultaEstoqueCouro(ConsultaEstoqueFilter consultaEstoqueFilter) {
        // The batch list must be stored on the filter before balances are computed, because
        // getSaldosEstoqueCouro uses it to decide whether to add origin-batch balances. Without an
        // order, the list keeps whatever the caller set.
        if (consultaEstoqueFilter.getOrdemProducao() != null) {
            consultaEstoqueFilter.setListBatchOrigem(movimentoEstoqueDAO.getListBatchOrigem(consultaEstoqueFilter.getOrdemProducao()));
        }
        ConsultaEstoqueDTO consultaEstoqueDTO =
            getSaldosEstoqueCouro(consultaEstoqueFilter);

        List<MovimentoEstoque> movimentos =
            movimentoEstoqueDAO.getMovimentosEstoques(consultaEstoqueFilter);

        // Views are added only when CollectionsUtil reports the movement list non-empty; otherwise
        // the DTO carries just the balances.
        if (CollectionsUtil.isNotEmpty(movimentos))
            preencheMovimentosView(consultaEstoqueDTO, movimentos,
                                   consultaEstoqueFilter.getIndiceEconomico());

        return consultaEstoqueDTO;
    }

    /**
     * Aqui completamos o DTO ConsultaEstoqueDTO com os dados necessários para a
     * interface
     * @param consultaEstoqueDTO
     * @param movimentos
     */
    private void preencheMovimentosView(ConsultaEstoqueDTO consultaEstoqueDTO,
                                        List<MovimentoEstoque> movimentos, IndiceEconomico indiceEconomico) {
        // Each view gets the filter's IndiceEconomico and is appended in DAO order. Looking up the
        // destination costs one extra DAO call for each qualifying movement.
        for (MovimentoEstoque movimentoEstoque : movimentos) {
            MovimentoEstoqueView view =
                new MovimentoEstoqueView(movimentoEstoque, indiceEconomico);

            consultaEstoqueDTO.addMovimentoEstoqueView(view);

            if (saidaAberturaOp(view))
                setOpDestino(view);
        }
    }

    private void setOpDestino(MovimentoEstoqueView moev) {
        OrdemProducao opDestino =
            movimentoEstoqueDAO.getOpDestino(moev.getIdMovimentoEstoque());

        // When the DAO finds no destination order, the view's formatted destination stays unset.
        if (opDestino != null)
            moev.setOrdemProducaoDestinoFormatted(opDestino.toFormatedString());
    }

    private boolean saidaAberturaOp(MovimentoEstoqueView moev) {
        // Only outgoing ("S") movements from origin "08" qualify. An entry from origin 08, or an
        // outgoing movement from another origin, gets no destination lookup.
        return "S".equals(moev.getDmMovimento()) && aberturaOp(moev);
    }

    /**
     * Indica se o movimento tem origem "08" (abertura de ordem de produção)
     * @param moev
     */
    private boolean aberturaOp(MovimentoEstoqueView moev) {
        return "08".equals(moev.getDmOrigemMovimento());
    }

    public ConsultaEstoqueDTO getSaldosEstoqueCouro(ConsultaEstoqueFilter consultaEstoqueFilter) {

        ConsultaEstoqueDTO consultaEstoqueDTO =
            new ConsultaEstoqueDTO();

        // The opening balance is read at the day before dtInicial, so a period starting on the
        // 10th uses the balance as of the 9th. dtInicial and dtFinal must be non-null.
        SaldoProdutoDTO saldoInicial =
            getSaldo(consultaEstoqueFilter,
                     consultaEstoqueFilter.getDtInicial().minusDays(1));

        consultaEstoqueDTO.setQtInicial(saldoInicial.getQtEstoque());
        consultaEstoqueDTO.setQtInicialGer(saldoInicial.getQtEstoqueGer());
        consultaEstoqueDTO.setVlSaldoInicial(saldoInicial.getVlEstoque());

        SaldoProdutoDTO saldoFinal =
            getSaldo(consultaEstoqueFilter,
                     consultaEstoqueFilter.getDtFinal());

        consultaEstoqueDTO.setQtFinal(saldoFinal.getQtEstoque());
        consultaEstoqueDTO.setQtFinalGer(saldoFinal.getQtEstoqueGer());
        consultaEstoqueDTO.setVlSaldoFinal(saldoFinal.getVlEstoque());


        // When there are origin batches, both balances are queried again with withBatchOrigem set
        // and added to the first results, passing 3 to DecimalUtil.somar for quantities and 2 for
        // values. For example, an opening quantity of 100.5 plus 20.25 from origin batches gives
        // 120.75.
        if (CollectionsUtil.isNotEmpty(consultaEstoqueFilter.getListBatchOrigem())) {
            consultaEstoqueFilter.setWithBatchOrigem(true);
            saldoInicial = getSaldo(consultaEstoqueFilter, consultaEstoqueFilter.getDtInicial().minusDays(1));

            consultaEstoqueDTO.setQtInicial(DecimalUtil.somar(consultaEstoqueDTO.getQtInicial(),
                                                              saldoInicial.getQtEstoque(), 3));
            consultaEstoqueDTO.setQtInicialGer(DecimalUtil.somar(consultaEstoqueDTO.getQtInicialGer(),
                                                                 saldoInicial.getQtEstoqueGer(), 3));
            consultaEstoqueDTO.setVlSaldoInicial(DecimalUtil.somar(consultaEstoqueDTO.getVlSaldoInicial(),
                                                                   saldoInicial.getVlEstoque(), 2));
            saldoFinal = getSaldo(consultaEstoqueFilter, consultaEstoqueFilter.getDtFinal());

            consultaEstoqueDTO.setQtFinal(DecimalUtil.somar(consultaEstoqueDTO.getQtFinal(),
                                                            saldoFinal.getQtEstoque(), 3));
            consultaEstoqueDTO.setQtFinalGer(DecimalUtil.somar(consultaEstoqueDTO.getQtFinalGer(),
                                                               saldoFinal.getQtEstoqueGer(), 3));
            consultaEstoqueDTO.setVlSaldoFinal(DecimalUtil.somar(consultaEstoqueDTO.getVlSaldoFinal(),
                                                                 saldoFinal.getVlEstoque(), 2));
            // Turning the flag back off means the filter leaves this method as it arrived, before
            // later calls such as getMovimentosEstoques receive it.
            consultaEstoqueFilter.setWithBatchOrigem(false);
        }

        return consultaEstoqueDTO;
    }

    /**
     * All balance reads go through this method: one filter and date pair returns quantity,
     * managerial quantity and value together.
     */
    private SaldoProdutoDTO getSaldo(ConsultaEstoqueFilter consultaEstoqueFilter,
                                LocalDate date) {
        return saldoProdutoDAO.buscaSaldoQuantidade(consultaEstoqueFilter,
                                                    date);
    }
}

/*
 * Turns a shipment group into exchange-variation movements, one for each parcel of the group's new
 * title. When the accounting suggestion asks for it, these movements also become an accounting
 * pre-entry origin. gerar runs both steps in one transaction. criaMovimentosVariacao builds and
 * computes each movement and saves its parcel. geraOrigemPreLancamento then builds the origin from
 * all the movements together and deletes them.
 */
package com.belrifen.antara.financeiro.receber.domain;

import com.belrifen.antara.contabil.contabilidade.SistemaOrigemPreLancamentoService;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.financeiro.dao.GeracaoVariacaoCambialPeriodoDao;
import com.belrifen.antara.financeiro.dto.GeracaoVariacaoCambialPeriodoDto;
import com.belrifen.antara.financeiro.pagar.OrigemPreLancamentoVariacaoCambialBuilder;
import com.belrifen.antara.venda.exportacao.domain.VariacaoCambialEmbarqueGroupView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class GeracaoVariacaoCambialReceberEmbarqueService {

    @Resource
    private DaoManager dao;

    @Resource
    private SistemaOrigemPreLancamentoService sistemaOrigemPreLancamentoService;

    @Resource
    private MovimentoClienteVariacaoCambialEmbarqueBuilder movimentoClienteVariacaoCambialEmbarqueBuilder;

    @Resource(name = "origemPreLancamentoVariacaoCambialReceberEmbarqueBuilder")
    protected OrigemPreLancamentoVariacaoCambialBuilder<MovimentoCliente> origemPreLancamentoReceberBuilder;

    @Resource(name = "geracaoVariacaoCambialPeriodoReceberDaoImpl")
    protected GeracaoVariacaoCambialPeriodoDao<TituloParcelaReceber> geracaoVariacaoCambialReceberDAO;




    @AntaraTransactional
    public void gerar(VariacaoCambialEmbarqueGroupView groupView, GeracaoVariacaoCambialPeriodoDto dto) {



        // Every movement must exist before the origin is built, because the builder receives the
        // whole list at once.
        List<MovimentoCliente> movimentosVariacao = criaMovimentosVariacao(groupView, dto);

        geraOrigemPreLancamento(dto, movimentosVariacao);
    }

    private List<MovimentoCliente> criaMovimentosVariacao(VariacaoCambialEmbarqueGroupView groupView, GeracaoVariacaoCambialPeriodoDto dto) {

        List<MovimentoCliente> movimentosVariacao = new ArrayList<>();
        // Each parcel's movement is computed against the opening movements of all parcels of the
        // group's titles, so the group view is flattened again for each parcel.
        for (TituloParcelaReceber tituloParcela : groupView.getNovoTitulo().getTitulosParcelasReceber()) {

            MovimentoCliente movimentoVariacao = movimentoClienteVariacaoCambialEmbarqueBuilder.createMovimentoVariacao(tituloParcela, dto);

            new GeracaoVariacaoCambialReceberEmbarque(movimentoVariacao, groupView).calcularVariacao();

            // The financial event and the cash-flow account are set after calcularVariacao, from
            // the dto's event and that event's destination cash-flow account.
            adaptBeans(dto, tituloParcela, movimentoVariacao);

            movimentosVariacao.add(movimentoVariacao);

            geracaoVariacaoCambialReceberDAO.saveTituloParcela(tituloParcela);
        }

        return movimentosVariacao;
    }

    /**
     * Needs dto.getEventoFinanceiro() to be non-null, since it is dereferenced for the cash-flow
     * account.
     */
    protected void adaptBeans(GeracaoVariacaoCambialPeriodoDto dto, TituloParcelaReceber tituloParcelaReceber, MovimentoCliente movimentoVariacao) {
        movimentoVariacao.setEventoFinanceiro(dto.getEventoFinanceiro());
        movimentoVariacao.setContaFluxo(dto.getEventoFinanceiro().getContaFluxoDestino());
    }


    private void geraOrigemPreLancamento(GeracaoVariacaoCambialPeriodoDto dto, List<MovimentoCliente> movimentosVariacao) {
        // Only the exact value "S" triggers the origin and the deletions; any other value
        // generates nothing and leaves the saved movements in place. A null origin skips
        // generation, but the movements are still deleted.
        if ("S".equals(dto.getSugestaoContabil().getDmLancaContabilidade())) {

            OrigemPreLancamento origemPreLancamento = origemPreLancamentoReceberBuilder.build(dto, movimentosVariacao);
            if (origemPreLancamento != null) {
                sistemaOrigemPreLancamentoService.gerarOrigemPreLancamento(origemPreLancamento);
            }

            // Exclui os movimentos de variação após gerar a origem do pré-lançamento
            for (MovimentoCliente movimentoVariacao : movimentosVariacao) {
                dao.delete(movimentoVariacao);
            }
        }
    }



}

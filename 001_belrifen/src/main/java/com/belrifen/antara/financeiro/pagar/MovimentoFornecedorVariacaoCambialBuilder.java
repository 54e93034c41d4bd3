/*
 * Builds a new supplier exchange-variation movement for a payable installment and a period
 * described by GeracaoVariacaoCambialPeriodoDto. createMovimentoVariacao fills the header, taking
 * its sequence from the injected TituloPagarBO and its user from the dto. It then gets one indexed
 * entry per index value in the dto from createMovimentosFornecedoresIdx and the movement's index
 * from getDefaultIndiceEconomico. The amounts it sets start at zero; the indexed values are copied
 * from the installment and the dto.
 */
package com.belrifen.antara.financeiro.pagar;

import com.belrifen.antara.enums.DebitoCredito;
import com.belrifen.antara.financeiro.MovimentoVariacaoCambialBuilder;
import com.belrifen.antara.financeiro.dto.GeracaoVariacaoCambialPeriodoDto;
import com.belrifen.antara.financeiro.pagar.bo.TituloPagarBO;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorIdx;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class MovimentoFornecedorVariacaoCambialBuilder implements MovimentoVariacaoCambialBuilder<TituloParcelaPagar, MovimentoFornecedor> {

    @Resource
    private TituloPagarBO tituloPagarBO;

    @Override
    public MovimentoFornecedor createMovimentoVariacao(TituloParcelaPagar tituloParcelaPagar, GeracaoVariacaoCambialPeriodoDto dto) {

        MovimentoFornecedor movimentoVariacao = new MovimentoFornecedor();
        movimentoVariacao.setSugestaoContabil(dto.getSugestaoContabil());
        movimentoVariacao.setSqMovimentoFornecedor(tituloPagarBO.getProximaSq(tituloParcelaPagar));
        // Posting and cash-flow dates are both the last day of the dto's period, so movements
        // built for one period share one date.
        movimentoVariacao.setDtLancamento(DateUtils.ultimoDiaMesLocalDate(dto.getPeriodo()));
        movimentoVariacao.setDtFluxo(DateUtils.ultimoDiaMesLocalDate(dto.getPeriodo()));
        // Processing date is today, independent of the period.
        movimentoVariacao.setDtProcessamento(LocalDate.now());
        movimentoVariacao.setDmDebitoCredito(DebitoCredito.CREDITO); // Variacao cambial eh sempre lancada como CREDITO
        movimentoVariacao.setTituloParcelaPagar(tituloParcelaPagar);
        // The user's name goes to the stamp and the id to the effecting-user field; a null
        // dto.getUsuarioAntara() throws NullPointerException here.
        movimentoVariacao.setUsuarioStamp(dto.getUsuarioAntara().getNmUsuario());
        movimentoVariacao.setUsuaIdLancamentoEfetivado(dto.getUsuarioAntara().getIdUsuario());
        movimentoVariacao.setIndiceEconomico(getDefaultIndiceEconomico(tituloParcelaPagar, dto));
        // Indexed entries are built after the header fields above and receive this movement as
        // their parent.
        movimentoVariacao.setMovimentosFornecedoresIdx(createMovimentosFornecedoresIdx(tituloParcelaPagar, movimentoVariacao, dto));
        // Created as not effective, not reversed and not confirmed for export; "N" is the reversal
        // flag MovimentoFornecedorProcessor requires before it validates a movement or counts it
        // in a balance.
        movimentoVariacao.setDmLancamentoEfetivado("N");
        movimentoVariacao.setDmLancamentoEstornado("N");
        movimentoVariacao.setDmConfirmaExportacao("N");

        movimentoVariacao.setDmNotaDuplicata("D"); // Definido fixo como 'D'

        // Valores iniciados zerados
        movimentoVariacao.setVlJuro(0.0d);
        movimentoVariacao.setVlDesconto(0.0d);
        movimentoVariacao.setVlAcrescimo(0.0d);
        movimentoVariacao.setVlVariacaoAtiva(0.0d);
        movimentoVariacao.setVlOutrasDespesas(0.0d);
        movimentoVariacao.setVlVariacaoPassiva(0.0d);
        // The indexed value is copied from the installment rather than zeroed like the amounts
        // around it.
        movimentoVariacao.setVlIndEconomico(tituloParcelaPagar.getVlIndEconomico());
        movimentoVariacao.setVlImposto(0.00d);
        movimentoVariacao.setVlRetencao(0.00d);
        movimentoVariacao.setVlPago(0.00d);

        return movimentoVariacao;
    }

    /**
     * Creates one zero-valued entry per ValorIndiceEconomico in the dto, in list order; an empty
     * list gives an empty result.
     */
    private List<MovimentoFornecedorIdx> createMovimentosFornecedoresIdx(TituloParcelaPagar tituloParcelaPagar,
            MovimentoFornecedor movimentoVariacao, GeracaoVariacaoCambialPeriodoDto dto) {

        List<MovimentoFornecedorIdx> movimentosFornecedoresIdx = new ArrayList<MovimentoFornecedorIdx>();
        for (ValorIndiceEconomico valorIndiceEconomico : dto.getValoresIndicesEconomicos()) {
            MovimentoFornecedorIdx movimentoFornecedorIdx = new MovimentoFornecedorIdx();
            // The indexador parameter comes from the installment's own indexed entry for the same
            // index, so the installment must return one for each index value in the dto.
            movimentoFornecedorIdx.setParametroIndexador(tituloParcelaPagar.getTituloParcelaPagarIdx(valorIndiceEconomico.getIndiceEconomico()).getParametroIndexador());
            // The index value itself comes from the dto, not from the installment.
            movimentoFornecedorIdx.setVlIndEconomico(valorIndiceEconomico.getVlIndEconomico());
            movimentoFornecedorIdx.setUsuarioStamp(dto.getUsuarioAntara().getNmUsuario());
            movimentoFornecedorIdx.setMovimentoFornecedor(movimentoVariacao);

            movimentoFornecedorIdx.setVlAcrescimo(0.00);
            movimentoFornecedorIdx.setVlDesconto(0.00);
            movimentoFornecedorIdx.setVlImposto(0.00);
            movimentoFornecedorIdx.setVlJuro(0.00);
            movimentoFornecedorIdx.setVlLancamento(0.00);
            movimentoFornecedorIdx.setVlOutrasDespesas(0.00);
            movimentoFornecedorIdx.setVlPago(0.00);
            movimentoFornecedorIdx.setVlRetencao(0.00);
            movimentoFornecedorIdx.setVlVariacaoAtiva(0.00);
            movimentoFornecedorIdx.setVlVariacaoPassiva(0.00);

            movimentosFornecedoresIdx.add(movimentoFornecedorIdx);
        }

        return movimentosFornecedoresIdx;
    }

    /**
     * An installment whose TituloPagar has its own index uses it; one whose TituloPagar index is
     * null gets dto.getIndiceEmpresa().
     */
    private IndiceEconomico getDefaultIndiceEconomico(TituloParcelaPagar tituloParcelaPagar,
            GeracaoVariacaoCambialPeriodoDto dto) {

        IndiceEconomico indiceTitulo = tituloParcelaPagar.getTituloPagar().getIndiceEconomico();
        return indiceTitulo != null ? indiceTitulo : dto.getIndiceEmpresa();
    }
}

/*
 * Builds the debit client movement that records exchange-rate variation for a receivable
 * installment at the close of a period. createMovimentoVariacao fills the movement from the
 * installment and the period DTO. getDefaultIndiceEconomico then picks the movement's index, and
 * createMovimentosClientesIdx attaches one index value for each economic-index value carried by
 * the DTO. The movement's sequence number comes from the injected TituloReceberBO for the given
 * installment.
 */
package com.belrifen.antara.financeiro.receber;

import com.belrifen.antara.financeiro.MovimentoVariacaoCambialBuilder;
import com.belrifen.antara.financeiro.dto.GeracaoVariacaoCambialPeriodoDto;
import com.belrifen.antara.financeiro.receber.bo.TituloReceberBO;
import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteIdx;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class MovimentoClienteVariacaoCambialBuilder implements MovimentoVariacaoCambialBuilder<TituloParcelaReceber, MovimentoCliente> {

    @Resource
    private TituloReceberBO tituloReceberBO;

    @Override
    public MovimentoCliente createMovimentoVariacao(TituloParcelaReceber tituloParcelaReceber, GeracaoVariacaoCambialPeriodoDto dto) {

        MovimentoCliente movimentoVariacao = TituloReceberBO.createMovimentoCliente();
        movimentoVariacao.setSugestaoContabil(dto.getSugestaoContabil());
        movimentoVariacao.setSqMovimentoCliente(tituloReceberBO.getProximaSq(tituloParcelaReceber));
        // The launch date and the cash-flow date are both the last day of the period's month, so
        // any day inside a period gives the same closing date.
        movimentoVariacao.setDtLancamento(DateUtils.ultimoDiaMesLocalDate(dto.getPeriodo()));
        movimentoVariacao.setDtFluxo(DateUtils.ultimoDiaMesLocalDate(dto.getPeriodo()));
        movimentoVariacao.setDmDebitoCredito("D");
        movimentoVariacao.setTituloParcelaReceber(tituloParcelaReceber);
        movimentoVariacao.setUsuarioStamp(dto.getUsuarioAntara().getNmUsuario());
        movimentoVariacao.setUsuaIdLancamentoEfetivado(dto.getUsuarioAntara().getIdUsuario());
        // Chosen before the idx list is built, but the idx list does not depend on it; it uses
        // every index in the DTO.
        movimentoVariacao.setIndiceEconomico(getDefaultIndiceEconomico(tituloParcelaReceber, dto));
        // Built last, so each idx can point back to this fully populated movement.
        movimentoVariacao.setMovimentosClientesIdx(createMovimentosClientesIdx(tituloParcelaReceber, movimentoVariacao, dto));

        return movimentoVariacao;
    }

    /**
     * Creates one idx per ValorIndiceEconomico in the DTO, in the DTO's order, and an empty DTO
     * list gives an empty idx list. The indexing parameter is read from the installment's own idx
     * for the same index, so the installment must hold an idx for every index listed in the DTO.
     */
    private List<MovimentoClienteIdx> createMovimentosClientesIdx(TituloParcelaReceber tituloParcelaReceber, MovimentoCliente movimentoVariacao, GeracaoVariacaoCambialPeriodoDto dto) {
        List<MovimentoClienteIdx> movimentosClientesIdx = new ArrayList<>();
        for (ValorIndiceEconomico valorIndiceEconomico : dto.getValoresIndicesEconomicos()) {
            MovimentoClienteIdx movimentoClienteIdx = TituloReceberBO.createMovimentoClienteIdx();
            movimentoClienteIdx.setParametroIndexador(tituloParcelaReceber.getTituloParcelaRecebIdx(valorIndiceEconomico.getIndiceEconomico()).getParametroIndexador());
            movimentoClienteIdx.setVlIndEconomico(valorIndiceEconomico.getVlIndEconomico());
            movimentoClienteIdx.setUsuarioStamp(dto.getUsuarioAntara().getNmUsuario());
            movimentoClienteIdx.setMovimentoCliente(movimentoVariacao);
            movimentosClientesIdx.add(movimentoClienteIdx);
        }
        return movimentosClientesIdx;
    }

    /**
     * The title's index wins, and the DTO's company index is used only when the title's is null.
     * The result is null only when both are null.
     */
    private IndiceEconomico getDefaultIndiceEconomico(TituloParcelaReceber tituloParcelaReceber, GeracaoVariacaoCambialPeriodoDto dto) {
        IndiceEconomico indiceTitulo = tituloParcelaReceber.getTituloReceber().getIndiceEconomico();
        return (indiceTitulo != null) ? indiceTitulo : dto.getIndiceEmpresa();
    }

}

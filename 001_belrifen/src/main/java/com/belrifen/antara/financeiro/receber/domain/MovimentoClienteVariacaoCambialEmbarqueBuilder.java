/*
 * Builds a debit customer movement that records exchange variation for one receivable installment,
 * filling it from the installment and from the period generation dto. TituloReceberBO supplies the
 * new objects and, through the injected instance, the next sequence number for the installment.
 * The movement's economic index falls back to the company index when the title has none. One
 * per-index row with a zero amount is made for each index row of the installment, and each row
 * points back to the new movement.
 */
package com.belrifen.antara.financeiro.receber.domain;

import com.belrifen.antara.financeiro.MovimentoVariacaoCambialBuilder;
import com.belrifen.antara.financeiro.dto.GeracaoVariacaoCambialPeriodoDto;
import com.belrifen.antara.financeiro.receber.bo.TituloReceberBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class MovimentoClienteVariacaoCambialEmbarqueBuilder implements MovimentoVariacaoCambialBuilder<TituloParcelaReceber, MovimentoCliente>
{
    @Resource
    private TituloReceberBO tituloReceberBO;

    @Override
    public MovimentoCliente createMovimentoVariacao(TituloParcelaReceber tituloParcelaReceber, GeracaoVariacaoCambialPeriodoDto dto)
    {

        MovimentoCliente movimentoVariacao = TituloReceberBO.createMovimentoCliente();

        movimentoVariacao.setSugestaoContabil(dto.getSugestaoContabil());
        // The sequence depends on the installment, so it is requested from the injected BO
        // instance rather than from the static factory.
        movimentoVariacao.setSqMovimentoCliente(tituloReceberBO.getProximaSq(tituloParcelaReceber));
        // The launch date is the installment's registration date, while the flow date on the next
        // line is today's date in the default time zone.
        movimentoVariacao.setDtLancamento(tituloParcelaReceber.getDtCadastro());
        movimentoVariacao.setDtFluxo(new LocalDate());
        movimentoVariacao.setDmDebitoCredito("D");
        movimentoVariacao.setTituloParcelaReceber(tituloParcelaReceber);
        movimentoVariacao.setUsuarioStamp(dto.getUsuarioAntara().getNmUsuario());
        movimentoVariacao.setUsuaIdLancamentoEfetivado(dto.getUsuarioAntara().getIdUsuario());
        movimentoVariacao.setIndiceEconomico(getDefaultIndiceEconomico(tituloParcelaReceber, dto ));
        movimentoVariacao.setMovimentosClientesIdx(createMovimentosClientesIdx( tituloParcelaReceber,movimentoVariacao, dto ));

        return movimentoVariacao;
    }

    private List<MovimentoClienteIdx> createMovimentosClientesIdx(TituloParcelaReceber tituloParcelaReceber, MovimentoCliente movimentoVariacao, GeracaoVariacaoCambialPeriodoDto dto)
    {
        List<MovimentoClienteIdx> movimentosClientesIdx = new ArrayList<MovimentoClienteIdx>();
        // Makes one row per index row of the installment, so an installment with no index rows
        // yields an empty list. Each row copies the index value and the user name from its source.
        for(TituloParcelaRecebIdx idx : tituloParcelaReceber.getTitulosParcelasRecebIdx() )
        {
            IndiceEconomico indiceEconomico = idx.getParametroIndexador().getIndiceEconomico();

            MovimentoClienteIdx movimentoClienteIdx = TituloReceberBO.createMovimentoClienteIdx();

            movimentoClienteIdx.setParametroIndexador(tituloParcelaReceber.getTituloParcelaRecebIdx(indiceEconomico).getParametroIndexador());
            movimentoClienteIdx.setVlIndEconomico(idx.getVlIndEconomico());
            movimentoClienteIdx.setUsuarioStamp(dto.getUsuarioAntara().getNmUsuario());
            movimentoClienteIdx.setMovimentoCliente(movimentoVariacao);
            movimentoClienteIdx.setVlLancamento(0d);
            movimentosClientesIdx.add(movimentoClienteIdx);
        }
        return movimentosClientesIdx;
    }

    /**
     * A title whose index is null takes dto.getIndiceEmpresa() instead. getTituloReceber() must
     * not return null here.
     */
    private IndiceEconomico getDefaultIndiceEconomico(TituloParcelaReceber tituloParcelaReceber, GeracaoVariacaoCambialPeriodoDto dto)
    {
        IndiceEconomico indiceTitulo = tituloParcelaReceber.getTituloReceber().getIndiceEconomico();
        return indiceTitulo != null ? indiceTitulo : dto.getIndiceEmpresa();
    }
}

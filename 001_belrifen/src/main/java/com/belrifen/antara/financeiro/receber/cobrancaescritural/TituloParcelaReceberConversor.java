/*
 * Turns bank collection return occurrences into customer settlement movements, one per occurrence
 * with a confirmed, non-zero receipt. The public method stores the user, company and economic
 * index in fields, then walks the occurrences. Problems such as an unidentified title or a missing
 * remittance are written back onto the occurrence as an error text, and the loop continues. Each
 * movement takes its event and accounting suggestion from the remittance, gets a business-day
 * launch date and carries one indexed line per currency from converteTodasMoedas. A failed
 * currency conversion is rethrown as BusinessRuntimeException and ends the whole call.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.financeiro.CalculadoraDiasUteis;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.receber.bo.TituloReceberBO;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.bo.RemessaTituloReceberBO;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobranca;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RetornoRemessaCobranca;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteIdx;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteLiquidacao;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

@AntaraService("TituloParcelaReceberConversor")
public class TituloParcelaReceberConversor {
    @Resource
    IndiceEconomicoBO indiceEconomicoBO;
    @Resource
    RemessaTituloReceberBO remessaTituloReceberBO;
    @Resource
    TituloReceberBO tituloReceberBO;
    @Resource
    ParametroFinanceiroBO parametroFinanceiroBO;
    @Resource
    CalculadoraDiasUteis calculadoraDiasUteis;

    /**
     * Per-call state set at the start of converteTitulosParaLiquidacao and read by the private
     * helpers; the method is synchronized so that a concurrent call cannot overwrite these fields
     * partway through another call's loop.
     */
    private String usuarioStamp;
    private Empresa empresaLogada;
    private IndiceEconomico indiceEconomico;

    /**
     * Uses REQUIRED propagation, so it joins the caller's transaction or opens one. The returned
     * list holds only the movements that could be built, so it can be shorter than
     * listOcorrencias; an empty input gives an empty list.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public synchronized List<MovimentoClienteLiquidacao> converteTitulosParaLiquidacao(
                    String usuarioStamp,
                    List<? extends RetornoRemessaCobranca> listOcorrencias,
                    IndiceEconomico indiceEconomico,
                    Empresa empresaLogada) {
        // These must be set before the loop, because the helpers below read the fields rather than
        // taking these values as parameters.
        this.usuarioStamp = usuarioStamp;
        this.empresaLogada = empresaLogada;
        this.indiceEconomico = indiceEconomico;
        List<MovimentoClienteLiquidacao> movimentosParaLiquidacao = new ArrayList<MovimentoClienteLiquidacao>();
        for (RetornoRemessaCobranca retornoRemessaCobranca : listOcorrencias) {
            // The id check below dereferences this object directly, so each occurrence must carry
            // a title object even when the title was not found.
            final TituloParcelaReceber tituloParcelaReceber = retornoRemessaCobranca.getTituloParcelaReceber();

            // Se o titulo não foi identificado
            if (tituloParcelaReceber.getIdTituloParcelaReceber() == null) {
                // @formatter:off
                String erro = String.format("Titulo Parcela Receber n\u00e3o localizado (id titulo benefici\u00e1rio: %s / nosso n\u00famero: %s)",
                                    tituloParcelaReceber.getTxIdentificacaoTituloBeneficiario(),
                                    tituloParcelaReceber.getTxNossoNumero());
                // @formatter:on
                retornoRemessaCobranca.setExcecaoSistemaLiquidacao(erro);
                // An unmatched title cannot be settled, so only the error text is recorded and the
                // next occurrence is processed.
                continue;
            }

            // Recebimento Confirmado, e Valor enviado é diferente de 0
            if (retornoRemessaCobranca.recebimentoConfirmado()
                            && retornoRemessaCobranca.getVlMovimentoBancario() != null
                            && retornoRemessaCobranca.getVlMovimentoBancario().doubleValue() != 0D) {
                // An occurrence that is not a confirmed receipt, or whose bank amount is null or
                // zero, reaches neither branch that builds a movement and gets no error text.
                RemessaCobranca remessaCobranca = remessaTituloReceberBO
                                .buscaRemessaCobranca(tituloParcelaReceber);
                if (remessaCobranca != null) {
                    movimentosParaLiquidacao.add(criaMovimentoLiquidacaoFromTitulo(remessaCobranca,
                                    retornoRemessaCobranca));
                } else {
                    // A confirmed receipt whose remittance is missing is reported on the
                    // occurrence instead of being thrown, so the other occurrences still go
                    // through.
                    retornoRemessaCobranca.setExcecaoSistemaLiquidacao("Remessa Cobranca vinculada ao titulo nao encontrada.");
                }
            } else if (retornoRemessaCobranca.recebimentoRejeitado()) {
                tituloParcelaReceber.getTituloReceber().getEmpresa().getCdEmpresa();
            }
        }
        return movimentosParaLiquidacao;
    }

    /**
     * Cria Movimento Cliente Liquidacao a partir da informacao contida em um Titulo Parcela Receber
     */
    private MovimentoClienteLiquidacao criaMovimentoLiquidacaoFromTitulo(RemessaCobranca remessaCobranca,
                    RetornoRemessaCobranca retornoRemessaCobranca) {
        TituloParcelaReceber tituloParcelaReceber = retornoRemessaCobranca.getTituloParcelaReceber();
        MovimentoClienteLiquidacao movimentoClienteLiquidacao = new MovimentoClienteLiquidacao();
        // Expense occurrences book against the remittance's expense event and suggestion; every
        // other occurrence uses the write-off pair.
        if (retornoRemessaCobranca.isMovimentoDespesa()) {
            movimentoClienteLiquidacao.setEventoFinanceiro(remessaCobranca.getEventoFinanceiroDespesa());
            movimentoClienteLiquidacao.setSugestaoContabil(remessaCobranca.getSugestaoContabilDespesa());
        } else {
            movimentoClienteLiquidacao.setEventoFinanceiro(remessaCobranca.getEventoFinanceiroBaixa());
            movimentoClienteLiquidacao.setSugestaoContabil(remessaCobranca.getSugestaoContabilBaixa());
        }

        // Without a liquidation date the current date is used. The next line moves a date that is
        // not a business day for the logged company forward to the next business day.
        LocalDate dtLancamento = retornoRemessaCobranca.getDtLiquidacao() == null ? new LocalDate() : retornoRemessaCobranca
                        .getDtLiquidacao();
        dtLancamento = calculadoraDiasUteis.retornaProximaDataUtil(dtLancamento, empresaLogada);

        movimentoClienteLiquidacao.setDtLancamento(dtLancamento);
        movimentoClienteLiquidacao.setTituloParcelaReceber(tituloParcelaReceber);
        // The indexed lines derive their own date from the occurrence without the business-day
        // shift, so conversions use the liquidation date itself rather than dtLancamento.
        movimentoClienteLiquidacao.setMovimentosClienteIdx(criaMovimentosClientesIdx(tituloParcelaReceber,
                usuarioStamp,
                retornoRemessaCobranca));
        movimentoClienteLiquidacao.setContaCorrente(remessaCobranca.getContaCorrente());
        movimentoClienteLiquidacao.setUsuarioStamp(usuarioStamp);
        // The sequence number comes from tituloReceberBO for this title, so movements built for
        // the same title in one call depend on how getProximaSq counts.
        movimentoClienteLiquidacao.setSqMovimentoCliente(tituloReceberBO.getProximaSq(tituloParcelaReceber));
        movimentoClienteLiquidacao.setIndiceEconomico(indiceEconomico);
        movimentoClienteLiquidacao.setIdRemessaCobranca(remessaCobranca.getIdRemessaCobranca());
        return movimentoClienteLiquidacao;
    }

    /**
     * Cria Movimentos de Clientes Indexados para todas as moeda distintas do título
     */
    private List<MovimentoClienteIdx> criaMovimentosClientesIdx(TituloParcelaReceber tituloParcelaReceber,
                    String usuarioStamp, RetornoRemessaCobranca retornoRemessaCobranca) {
        // Same fallback to the current date as in criaMovimentoLiquidacaoFromTitulo, with no
        // business-day adjustment.
        LocalDate dtLancamento = retornoRemessaCobranca.getDtLiquidacao() == null ? new LocalDate() : retornoRemessaCobranca
                        .getDtLiquidacao();
        // The interest passed on is the sum of the occurrence's interest and the title's interest,
        // for example 2.0 plus 1.5 gives 3.5.
        List<MovimentoClienteIdx> movimentosClientesIdxs = criaIdxs(dtLancamento,
                retornoRemessaCobranca.getVlLancamentoMovimentoCliente(),
                retornoRemessaCobranca.getVlDesconto(),
                retornoRemessaCobranca.getVlMovimentoBancario(),
                retornoRemessaCobranca.getVlOutrasDespesas(),
                retornoRemessaCobranca.getVlJuros() + retornoRemessaCobranca.getVlJurosTitulo());

        // Seta usuarioStamp
        for (MovimentoClienteIdx movimentoClienteIdx : movimentosClientesIdxs) {
            // Every indexed line is stamped with the same user as its parent movement.
            movimentoClienteIdx.setUsuarioStamp(usuarioStamp);
        }

        return movimentosClientesIdxs;
    }

    private List<MovimentoClienteIdx> criaIdxs(LocalDate dtLancamento, Double vlLancamento, Double vlDesconto,
                    Double vlRecebido, Double vlOutrasDespesas, Double vlJuros) {
        List<MovimentoClienteIdx> idxs = new ArrayList<MovimentoClienteIdx>();
        // Only vlLancamento is converted here, producing one entry per currency; the other amounts
        // are converted for each entry inside the loop.
        List<ValorIndiceConvertido> valoresConvertidos = getValoresConvertidos(empresaLogada, indiceEconomico, vlLancamento,
                dtLancamento);
        for (ValorIndiceConvertido valorIndiceConvertido : valoresConvertidos) {
            MovimentoClienteIdx idx = new MovimentoClienteIdx();
            idx.setParametroIndexador(valorIndiceConvertido.getParametroIndexador());
            idx.setVlIndEconomico(valorIndiceConvertido.getVlIndiceEconomico());
            // The launch value is taken already converted from the entry, not through
            // converteValor.
            idx.setVlLancamento(valorIndiceConvertido.getValor());

            try {
                // Each amount is converted at the launch date from the company index to the
                // entry's index. The company index is passed for both of the first two index
                // arguments.
                idx.setVlRecebido(indiceEconomicoBO.converteValor(dtLancamento, indiceEconomico,
                        indiceEconomico,
                        valorIndiceConvertido.getIndiceEconomico(),
                        vlRecebido));

                idx.setVlDesconto(indiceEconomicoBO.converteValor(dtLancamento, indiceEconomico,
                        indiceEconomico,
                        valorIndiceConvertido.getIndiceEconomico(),
                        vlDesconto));

                idx.setVlOutrasDespesas(indiceEconomicoBO.converteValor(dtLancamento, indiceEconomico,
                        indiceEconomico,
                        valorIndiceConvertido.getIndiceEconomico(),
                        vlOutrasDespesas));

                idx.setVlJuro(indiceEconomicoBO.converteValor(dtLancamento, indiceEconomico,
                        indiceEconomico,
                        valorIndiceConvertido.getIndiceEconomico(),
                        vlJuros));

                // Amounts that a bank return does not supply are set explicitly to zero instead of
                // being left unset.
                idx.setVlImposto(0D);
                idx.setVlRetencao(0D);
                idx.setVlComissao(0D);
                idx.setVlEncargoFinanceiro(0D);
                idx.setVlJurosDevido(0D);
                idx.setVlComissaoRecebimento(0D);
                idx.setVlOutrasDespesasRecebimento(0D);
                idx.setVlDespesasCobranca(0D);
                idx.setVlVariacaoAtiva(0D);
                idx.setVlVariacaoPassiva(0D);

            } catch (AntaraException e) {
                // The checked exception is wrapped, so one failed conversion aborts the whole
                // conversion run rather than being recorded on the occurrence.
                throw new BusinessRuntimeException(e.getMessage(), e);
            }

            // The idx is added only when every conversion above succeeded.
            idxs.add(idx);
        }

        return idxs;
    }

    private List<ValorIndiceConvertido> getValoresConvertidos(Empresa empresaLogada, IndiceEconomico indiceEmpresa,
                    Double vlLancamento, LocalDate dtLancamento) {
        // This empty list is replaced by the converter's result and is only returned when
        // converteTodasMoedas succeeds.
        List<ValorIndiceConvertido> valoresConvertidos = new ArrayList<ValorIndiceConvertido>();
        try {
            valoresConvertidos = indiceEconomicoBO.converteTodasMoedas(empresaLogada, indiceEmpresa, vlLancamento,
                    dtLancamento);
        } catch (AntaraException e) {
            // Wrapped the same way as in criaIdxs, so a failure while converting all currencies
            // also ends the whole call.
            throw new BusinessRuntimeException(e.getMessage(), e);
        }
        return valoresConvertidos;
    }
}

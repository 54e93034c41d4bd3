/*
 * Moves a supplier invoice's receipt date and carries the new date into its fiscal and accounting
 * records. The invoice gets the date first. Then each linked written entry note gets it as its
 * entry date and is saved. Then each item's accounting pre-posting origin is renumbered, redated
 * and saved. For every pre-posting of such an origin, the indexer in the origin's economic index
 * (or the company's, when the origin has none) holds the base amount, and each other indexer is
 * reconverted from it at the new date.
 */
package com.belrifen.antara.materiais.recebimento.bo.nota;

import com.belrifen.antara.contabil.contabilidade.bo.OrigemPreLancamentoBO;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabilIdx;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaEntradaEscrita;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class AtualizacaoDataRecebimentoNotaFornecedorService {

    @Resource
    private DaoManager dao;

    @Resource(name = "IndiceEconomicoBO")
    private IndiceEconomicoBO indiceEconomicoBO;

    @Resource
    private OrigemPreLancamentoBO origemPreLancamentoBO;

    public void atualizaDataRecebimento(NotaFornecedor notaFornecedor, LocalDate dtRecebimento){
        notaFornecedor.setDtRecebimento(dtRecebimento);
        atualizaNotasEscritas(notaFornecedor, dtRecebimento);
        atualizaOrigensPreLancamento(notaFornecedor, dtRecebimento);
    }

    private void atualizaNotasEscritas(NotaFornecedor notaFornecedor, LocalDate dtRecebimento){
        for (NotaEntradaEscrita notaEntradaEscrita : notaFornecedor.getNotasEntradasEscritas()) {
            notaEntradaEscrita.setDtEntrada(dtRecebimento);
            dao.save(notaEntradaEscrita);//atualizo data de entrada
        }
    }

    private void atualizaOrigensPreLancamento(NotaFornecedor notaFornecedor, LocalDate dtRecebimento){
        for (ItemNotaFornecedor item: notaFornecedor.getItensNotasFiscais()) {
            OrigemPreLancamento origemPreLancamento = item.getOrigemPreLancamento();
            if(origemPreLancamento != null){
                // The new number is the last number found for this origin at the new date plus
                // one, so a last number of 7 gives 8; a null result would throw on unboxing.
                Integer lastNumber = this.origemPreLancamentoBO.getLastNumber(origemPreLancamento, dtRecebimento);
                origemPreLancamento.setNrOrigPreLanc(lastNumber+1);
                origemPreLancamento.setDtIndexador(dtRecebimento);
                origemPreLancamento.setDtOrigPreLanc(dtRecebimento);
                dao.save(origemPreLancamento);

                IndiceEconomico indiceEmpresa = this.indiceEconomicoBO.get(origemPreLancamento.getEmpresa());
                // Falls back to the company's index when the origin has none; indiceEmpresa is
                // still kept separately for the rate check and the conversion below.
                IndiceEconomico indiceEconomico = origemPreLancamento.getIndiceEconomico() != null ? origemPreLancamento.getIndiceEconomico() : indiceEmpresa;

                for(PreLancamentoContabil preLancamentoContabil : origemPreLancamento.getPreLancamentosContabeis()) {
                    PreLancamentoContabilIdx indexadorMoedaPreLancamento = preLancamentoContabil.getIndexador(indiceEconomico);

                    // The base amount is read once per pre-posting, before any sibling indexer is
                    // overwritten, and it is the source of every conversion below.
                    Double vlLancamento = indexadorMoedaPreLancamento.getVlLancamento();

                    for (PreLancamentoContabilIdx indexador : preLancamentoContabil.getPreLancamentosContabeisIdx()) {
                        // Reference comparison: only the exact base object is skipped, so it keeps
                        // its amount and rate while every other indexer is rewritten.
                        if (indexador != indexadorMoedaPreLancamento) {
                            ValorIndiceEconomico valorIndiceEconomico = new ValorIndiceEconomico();
                            valorIndiceEconomico.setDtValorIndEconomico(dtRecebimento);
                            valorIndiceEconomico.setIndiceEconomico(indexador.getParametroIndexador().getIndiceEconomico());
                            // The rate stays 1 when the indexer is in the company's index;
                            // otherwise the value for that index on the receipt date is looked up.
                            Double vlIndEconomico = new Double(1);
                            if (!valorIndiceEconomico.getIndiceEconomico().equals(indiceEmpresa)) {
                                vlIndEconomico = this.indiceEconomicoBO.get(valorIndiceEconomico).getVlIndEconomico();
                            }


                            indexador.setVlIndEconomico(vlIndEconomico);

                            indexador.setVlLancamento(this.indiceEconomicoBO.converteValor(dtRecebimento, indiceEmpresa, indiceEconomico, indexador.getParametroIndexador().getIndiceEconomico(), vlLancamento));
                            dao.save(indexador);
                        }
                    }
                }
            }
        }
    }

}

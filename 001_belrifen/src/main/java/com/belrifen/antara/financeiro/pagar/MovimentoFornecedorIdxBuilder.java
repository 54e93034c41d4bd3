/*
 * Creates the indexed rows of a supplier movement, one for each converted currency value, and
 * converts every monetary field of the movement into that row's target index. The converted values
 * come either from IndiceEconomicoBO.converteTodasMoedas or, without economic index conversion,
 * from one entry per company index parameter holding the unconverted launch value.
 * verificaeAtualizaIdx fills in and saves indexed rows for a payable installment and each of its
 * movements, but only where none exist yet.
 */
package com.belrifen.antara.financeiro.pagar;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorIdx;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagarIdx;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

/**
 * Builder para criar o movimento idx do fornecedor a partir do titulo e das suas parcelas
 */
@AntaraService("MovimentoFornecedorIdxBuilder")
public class MovimentoFornecedorIdxBuilder {

    @Resource
    private TituloParcelaPagarBuilder tituloParcelaPagarBuilder;

    @Resource
    private DaoManager dao;

    @Resource(name = "IndiceEconomicoBO")
    private IndiceEconomicoBO indiceEconomicoBO;

    @Resource(name = "ParametroIndexadorBO")
    private ParametroIndexadorBO parametroIndexadorBO;


    /**
     * Fixes possuiIndiceEconomico to true, so callers of this overload, including
     * verificaeAtualizaIdx, always take the currency conversion path.
     */
    public List<MovimentoFornecedorIdx> alimentaIdx(MovimentoFornecedor movimentoFornecedor, Empresa empresaLogada, IndiceEconomico indiceEmpresa) {
        return alimentaIdx(movimentoFornecedor, empresaLogada, indiceEmpresa, true);
    }

    /**
     * Gerar todas as parcelas para todos os indexadores
     * @param movimentoFornecedor
     * @return
     */
    public List<MovimentoFornecedorIdx> alimentaIdx(MovimentoFornecedor movimentoFornecedor, Empresa empresaLogada, IndiceEconomico indiceEmpresa, boolean possuiIndiceEconomico) {
        List<MovimentoFornecedorIdx> idxs = new ArrayList<MovimentoFornecedorIdx>();
        List<ValorIndiceConvertido> valoresConvertidos = new ArrayList<ValorIndiceConvertido>();

        if (possuiIndiceEconomico) {
            try {
                valoresConvertidos = indiceEconomicoBO.converteTodasMoedas(empresaLogada, indiceEmpresa,
                        movimentoFornecedor.getVlLancamento(), movimentoFornecedor.getDtLancamento());
            } catch (AntaraException e) {
                // The checked AntaraException is wrapped in BusinessRuntimeException, keeping its
                // message and cause, so this method declares no checked exception.
                throw new BusinessRuntimeException(e.getMessage(), e);
            }
        } else {
            valoresConvertidos = criaValoresSemIndiceEconomico(movimentoFornecedor, empresaLogada, indiceEmpresa);
        }

        // One indexed row is produced for each converted value, and an empty conversion list
        // yields an empty result.
        for (ValorIndiceConvertido valorIndiceConvertido : valoresConvertidos) {
            MovimentoFornecedorIdx idx = new MovimentoFornecedorIdx();
            idx.setMovimentoFornecedor(movimentoFornecedor);
            idx.setParametroIndexador(valorIndiceConvertido.getParametroIndexador());
            idx.setVlIndEconomico(valorIndiceConvertido.getVlIndiceEconomico());
            idx.setUsuarioStamp(movimentoFornecedor.getUsuarioStamp());
            // The launch value is taken already converted, while every other amount is converted
            // here individually at the movement's launch date.
            idx.setVlLancamento(valorIndiceConvertido.getValor());
            try {
                // Each amount goes from indiceEmpresa to the target index of the converted value.
                // A failure on any field aborts the whole call, and rows built so far are
                // discarded.
                idx.setVlImposto(indiceEconomicoBO.converteValor(movimentoFornecedor.getDtLancamento(), indiceEmpresa, indiceEmpresa, valorIndiceConvertido.getIndiceEconomico(), movimentoFornecedor.getVlImposto()));
                idx.setVlPago(indiceEconomicoBO.converteValor(movimentoFornecedor.getDtLancamento(), indiceEmpresa, indiceEmpresa, valorIndiceConvertido.getIndiceEconomico(), movimentoFornecedor.getVlPago()));
                idx.setVlRetencao(indiceEconomicoBO.converteValor(movimentoFornecedor.getDtLancamento(), indiceEmpresa, indiceEmpresa, valorIndiceConvertido.getIndiceEconomico(), movimentoFornecedor.getVlRetencao()));
                idx.setVlAcrescimo(indiceEconomicoBO.converteValor(movimentoFornecedor.getDtLancamento(), indiceEmpresa, indiceEmpresa, valorIndiceConvertido.getIndiceEconomico(), movimentoFornecedor.getVlAcrescimo()));
                idx.setVlDesconto(indiceEconomicoBO.converteValor(movimentoFornecedor.getDtLancamento(), indiceEmpresa, indiceEmpresa, valorIndiceConvertido.getIndiceEconomico(), movimentoFornecedor.getVlDesconto()));
                idx.setVlOutrasDespesas(indiceEconomicoBO.converteValor(movimentoFornecedor.getDtLancamento(), indiceEmpresa, indiceEmpresa, valorIndiceConvertido.getIndiceEconomico(), movimentoFornecedor.getVlOutrasDespesas()));
                idx.setVlJuro(indiceEconomicoBO.converteValor(movimentoFornecedor.getDtLancamento(), indiceEmpresa, indiceEmpresa, valorIndiceConvertido.getIndiceEconomico(), movimentoFornecedor.getVlJuro()));
                // Both variations are always stored as zero here.
                idx.setVlVariacaoAtiva(0D);
                idx.setVlVariacaoPassiva(0D);
            } catch (AntaraException e) {
                throw new BusinessRuntimeException(e.getMessage(), e);
            }
            idxs.add(idx);
        }

        return idxs;
    }

    /**
     * Verifica e atualiza o financeiro.
     * @param tituloParcela
     * @param empresaLogada
     * @param indiceEconomico
     * @return
     */
    public TituloParcelaPagar verificaeAtualizaIdx(TituloParcelaPagar tituloParcela, Empresa empresaLogada,
                                                   IndiceEconomico indiceEconomico) throws AntaraException {
        // Installment indexed rows are generated only when the list is null or empty; rows that
        // already exist are never recomputed.
        if (tituloParcela.getTitulosParcelasPagarIdx() == null || tituloParcela.getTitulosParcelasPagarIdx().size() == 0) {
            List<TituloParcelaPagarIdx> listaIdxParcela = tituloParcelaPagarBuilder.alimentaIdx(tituloParcela, empresaLogada,
                    indiceEconomico);

            // The new rows are attached to the installment before saving, either as a new list or
            // appended to the existing empty one.
            if (tituloParcela.getTitulosParcelasPagarIdx() == null) {
                tituloParcela.setTitulosParcelasPagarIdx(listaIdxParcela);
            } else {
                tituloParcela.getTitulosParcelasPagarIdx().addAll(listaIdxParcela);
            }

            for (TituloParcelaPagarIdx tituloParcelaPagarIdx : listaIdxParcela) {
                dao.save(tituloParcelaPagarIdx);
            }

        }

        // se nao existir, grava o Movimento Idx.
        for (final MovimentoFornecedor movimentoFornecedor : tituloParcela.getMovimentosFornecedores()) {

            // Runs for every movement of the installment, so that list must not be null. Only
            // movements without indexed rows get new ones generated and saved.
            if (movimentoFornecedor.getMovimentosFornecedoresIdx() == null || movimentoFornecedor.getMovimentosFornecedoresIdx().size() == 0) {

                // The three-argument overload is used, so this always converts through
                // converteTodasMoedas.
                List<MovimentoFornecedorIdx> listaIdxMofo = alimentaIdx(movimentoFornecedor,
                        empresaLogada, indiceEconomico);

                if (movimentoFornecedor.getMovimentosFornecedoresIdx() == null) {
                    movimentoFornecedor.setMovimentosFornecedoresIdx(listaIdxMofo);
                } else {
                    movimentoFornecedor.getMovimentosFornecedoresIdx().addAll(listaIdxMofo);
                }

                for (MovimentoFornecedorIdx movimentoFornecedorIdx : listaIdxMofo) {
                    dao.save(movimentoFornecedorIdx);
                }
            }

        }
        // The same installment instance is returned after being changed in place.
        return tituloParcela;
    }

    /**
     * Used when there is no economic index conversion: every index parameter of the company gets
     * an entry with the given index as target, so the later converteValor calls convert from
     * indiceEmpresa to the index passed in.
     */
    private List<ValorIndiceConvertido> criaValoresSemIndiceEconomico(final MovimentoFornecedor movimento,
                                                                      final Empresa empresa,
                                                                      final IndiceEconomico indiceEconomico) {
        final List<ParametroIndexador> parametrosIndexadores = parametroIndexadorBO.getParametrosIndexadores(empresa);
        final List<ValorIndiceConvertido> valoresConvertidos = new ArrayList<>();
        for (final ParametroIndexador parametroIndexador : parametrosIndexadores) {
            final ValorIndiceConvertido valorConvertido = new ValorIndiceConvertido();
            valorConvertido.setIndiceEconomico(indiceEconomico);
            valorConvertido.setParametroIndexador(parametroIndexador);
            // The launch value is copied unconverted, so every entry carries the same amount.
            valorConvertido.setValor(movimento.getVlLancamento());
            // The movement's own rate is kept when it is non-null and nonzero, otherwise 1 is
            // used: 0 or null gives 1, while 5.2 stays 5.2.
            valorConvertido.setVlIndiceEconomico(
                    movimento.getVlIndEconomico() != null && movimento.getVlIndEconomico() != 0 ?
                            movimento.getVlIndEconomico() :
                            1D);
            valoresConvertidos.add(valorConvertido);
        }
        return valoresConvertidos;
    }
}

/*
 * Declares the data access contract for grupo de valorização configurations: saving, loading,
 * deleting and searching them, checking for and fetching a dependent group, and reading purchase,
 * sale, balance and stock figures as GrupoValorizacaoBuilderDTO values. Most reads take a
 * configuration together with a GrupoValorizacaoServiceFilter.
 */
package com.belrifen.antara.custo.repository;

import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.custo.domain.GrupoValorizacaoConfiguracao;
import com.belrifen.antara.custo.dto.GrupoValorizacaoBuilderDTO;
import com.belrifen.antara.custo.service.GrupoValorizacaoServiceFilter;

import java.util.List;

import org.joda.time.LocalDate;

public interface GrupoValorizacaoDAO
{
    boolean existeGrupoValorizacaoDependente(final GrupoValorizacaoConfiguracao grupoValorizacao);

    /**
     * Pairs with existeGrupoValorizacaoDependente: one answers yes or no, and this one returns the
     * dependent configuration itself.
     */
    GrupoValorizacaoConfiguracao buscaGrupoValorizacaoDependente(final GrupoValorizacaoConfiguracao grupoValorizacao);

    List<GrupoValorizacaoBuilderDTO> pesquisaComprasMateriasPrimas(final GrupoValorizacaoConfiguracao grupoValorizacao, final GrupoValorizacaoServiceFilter filter);
    
    /**
     * Unlike the other reads, this one is keyed by lists of contas and estruturas rather than by a
     * configuration, and it returns a single DTO.
     */
    GrupoValorizacaoBuilderDTO buscaValoresPreLancamentosGerenciais(List<ContaContabil> contas, List<EstruturaGerencial> estruturas, final GrupoValorizacaoServiceFilter filter);

    List<GrupoValorizacaoBuilderDTO> buscaQuantidadeVendidaPorEstadoPele(final GrupoValorizacaoConfiguracao grupoValorizacao, final GrupoValorizacaoServiceFilter filter);

    void salvarGrupoValorizacaoConfiguracao(final GrupoValorizacaoConfiguracao grupoValorizacao);

    GrupoValorizacaoConfiguracao carregaGrupoValorizacaoConfiguracao(final GrupoValorizacaoConfiguracao grupoValorizacao);

    void deletarGrupoValorizacaoConfiguracao(final GrupoValorizacaoConfiguracao grupoValorizacao);

    List<GrupoValorizacaoConfiguracao> buscaGruposValorizacoesConfiguracoes(final GrupoValorizacaoConfiguracao filter);

    List<GrupoValorizacaoBuilderDTO> buscaSaldoProdutosPorEstadoPele(final GrupoValorizacaoConfiguracao grupo, final GrupoValorizacaoServiceFilter filter);

    /**
     * Bounded by an initial and a final validity date instead of a service filter.
     */
    GrupoValorizacaoBuilderDTO buscaValoresEstoqueFinalGrupoValorizacaoEstadoPele(final LocalDate dataValidadeInicial, final LocalDate dataValidadeFinal, final GrupoValorizacaoConfiguracao grupoValorizacao);

}

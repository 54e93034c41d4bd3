/*
 * Compares consecutive versions of one formula item by item and returns a view with one row per
 * item position for each adjacent pair of versions. process checks the request and reloads the
 * formula by id through FormulaBO. It then turns the selection (every version, an "a-b" range or
 * an "a,b,c" list) into an ordered list of version numbers and checks that list against the
 * formula's minimum and maximum. getDiferencas walks that list in adjacent pairs and passes each
 * pair to compareVersoes, which builds rows from the base version's items, fills the second side
 * from the other version, and lets doComparation record which fields changed. The only state kept
 * between calls is the injected FormulaBO.
 */
package com.belrifen.antara.industrial.formulacao.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.formulacao.bo.FormulaBO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.ObjectUtils;

@AntaraService
public class FormulaVersaoSplitterComparator
{

    /**
     * Injected by the container; used only in process to reload the formula, so the comparison
     * never works on the caller's possibly partial object.
     */
    @Resource
    private FormulaBO formulaBO;

    /**
     * Returns the comparison for the chosen versions. With SIM every version between the limits is
     * compared and quaisVersoesComparar is ignored; with NAO the string decides the selection. For
     * example "2-4" becomes [2,3,4], and "4,1" becomes [4,1], which is compared in that order (4
     * against 1).
     */
    public FormulaComparacaoView process(SimNao compararTodas, String quaisVersoesComparar, final Formula formulaExample)
    {
        if (null == compararTodas)
        {
            throw new BusinessRuleException(DefaultMessages.get("AS_VERSOES_A_SEREM_COMPARADAS_DEVEM_SER_INFORMDAS"));
        }
        // The string is required only for NAO, so a SIM request may pass null here without error.
        if (SimNao.NAO.equals(compararTodas) && null == quaisVersoesComparar)
        {
            throw new BusinessRuleException(DefaultMessages.get("AS_VERSOES_A_SEREM_COMPARADAS_DEVEM_SER_INFORMDAS"));
        }

        // Only the id of formulaExample is read; all versions and items come from the formula
        // loaded here.
        final Formula formula = formulaBO.get(formulaExample.getIdFormula());

        List<Integer> versoesList = new ArrayList<Integer>();
        // The limits are computed once and used both by the range check and by the final bounds
        // check below.
        MinimoMaximoFormulaVersao mm = new MinimoMaximoFormulaVersao().getMinimoMaximo(formula);

        // caso 1
        // Caso seja para comparar todas as versões então calculo o minimo e
        // máximo e já encho a lista
        if (SimNao.SIM.equals(compararTodas))// comparar TODAS
        {
            // Inclusive on both ends: with minimo 1 and maximo 3 the list is [1,2,3].
            versoesList.addAll(getListFromLimits(mm.getMinimo(), mm.getMaximo()));
        }
        else
        // comparar UMA LISTA ou UMA SEQUENCIA
        {

            // valido inicialmente
            if (quaisVersoesComparar.contains("-") && quaisVersoesComparar.contains(","))
            {
                // A mixed form such as "1-3,5" is rejected before anything is parsed, so at most
                // one of the two branches below can add entries.
                throw new BusinessRuleException(DefaultMessages.get("FORMATO_INVALIDO_DE_SEQUECIA_OU_LISTA_DE_VERSOES"));
            }

            if (quaisVersoesComparar.contains("-")) // caso 2 sequencia
            {
                // The range is checked against the limits before it is expanded, so an
                // out-of-range ascending range fails with the limits message rather than the
                // format message.
                validaSequenciaDentroDosLimites(quaisVersoesComparar, mm);
                versoesList.addAll(getFromHiphenDefinition(quaisVersoesComparar));
            }

            if (quaisVersoesComparar.contains(",")) // caso 3 lista
            {
                // Order and duplicates from the string are kept, so "3,3" later compares version 3
                // with itself.
                versoesList.addAll(getListFromCommaDefinition(quaisVersoesComparar));
            }

            // valido o 'versoesList'
            if (versoesList.isEmpty())
            {
                // Reached when the string has neither separator, so a single number such as "3" is
                // rejected. It is also reached by a descending range such as "5-3", which expands
                // to nothing.
                throw new BusinessRuleException(DefaultMessages.get("FORMATO_INVALIDO_DE_SEQUECIA_OU_LISTA_DE_VERSOES"));
            }

        }

        // Every entry, including those in between in a comma list, is checked against [minimo,
        // maximo]. For a full range they are inside by construction.
        if (Collections.min(versoesList) < mm.getMinimo() || Collections.max(versoesList) > mm.getMaximo())
        {
            throw new BusinessRuleException(DefaultMessages.get("VERSAO_INICIAL_OU_FINAL_FORA_DOS_LIMITES_INFORME_NOVAMENTE"));
        }

        // The list is passed on in its given order; the pairing done there depends on that order.
        return getDiferencas(formula, versoesList);
    }

    /**
     * Compares each entry with the next one only, so [3,4,6] gives 3 against 4 and then 4 against
     * 6, never 3 against 6. The rows of all pairs go into one list in pair order, and the view
     * also keeps the formula and the version list it was built from.
     */
    private FormulaComparacaoView getDiferencas(final Formula formula, final List<Integer> versoes)
    {
        FormulaComparacaoView forCompView = new FormulaComparacaoView();
        forCompView.setFormulaComparada(formula);
        forCompView.setVersoesComparadas(versoes);
        FormulaVersao formulaVersaoBase;// base para comparar
        FormulaVersao formulaVersaoProxima;// proximo depois de formulaVersaoBase
        Integer ultimaPosicao;// última posição
        Integer proximaPosicao;// controlePosicao + 1
        Integer nroPosicaoVersaoBase;// número da posição no formulaVersoes da
                                     // formulaVersaoBase
        Integer nroPosicaoVersaoProxima;// posição do objeto da
                                        // formulaVersaoProxima no formulaVersao
        Integer controlePosicao = 0;// controlo posição atual {controle}
        // ultimaPosicao below 1 means the list holds a single entry, leaving nothing to pair with.
        ultimaPosicao = versoes.size() - 1;
        if (ultimaPosicao < 1)
        {
        	throw new BusinessRuleException(DefaultMessages.get("A_VERSAO_DE_INICIO_E_FIM_DA_COMPARACAO_E_A_MESMA"));
        }

        // The last pass finds no next position and only advances the counter, so the loop ends
        // after size - 1 comparisons.
        while (controlePosicao <= ultimaPosicao)
        {
            proximaPosicao = controlePosicao + 1;
            if (proximaPosicao <= ultimaPosicao)
            {
            	// The values read here are version numbers, not list indexes; they are the keys
            	// given to formula.getFormulaVersao.
            	nroPosicaoVersaoBase = versoes.get(controlePosicao);
                nroPosicaoVersaoProxima = versoes.get(proximaPosicao);
                // TODOS DEVEM EXISTIR OBRIGATORIAMENTE:ESTA É A LÓGICA
                // ESTABELECIDA
                // realizo as buscas
                formulaVersaoBase = formula.getFormulaVersao(nroPosicaoVersaoBase);
                formulaVersaoProxima = formula.getFormulaVersao(nroPosicaoVersaoProxima);
                // Rows are appended to the view's list, so results from successive pairs
                // accumulate in one sequence.
                forCompView.getResultadoComparacoes().addAll(compareVersoes(formulaVersaoBase, formulaVersaoProxima));
            }
            controlePosicao++;
        }
        return forCompView;
    }

    /**
     * Pairs items by their position in each version's getFormulasItens list, not by id or sequence
     * number, and builds as many rows as the longer list has items. Example: a base with 3 items
     * and a compared version with 5 give 5 rows; rows 3 and 4 have an all-null base side.
     */
    private List<ResultadoComparacaoParDeFormulasView> compareVersoes(final FormulaVersao base, final FormulaVersao comparada)
    {
        List<ResultadoComparacaoParDeFormulasView> listaComparacoes = new ArrayList<>();
        FormulaItem formulaItem;
        FormulaItem formulaItemComparada;
        ResultadoComparacaoParDeFormulasView itemComparacaoDaLista;
        Integer sizeOfBase = base.getFormulasItens().size();
        Integer sizeOfComparada = comparada.getFormulasItens().size();
        // limite starts at the base size and is raised below when the compared version has more
        // items.
        Integer limite = sizeOfBase;
        Integer controle = 0;
        // noto quem tem mais formula itenss
        if (sizeOfComparada > sizeOfBase)
        {
            limite = sizeOfComparada;
        }

        // faço o preenchimento do pai da comparação
        while (controle < limite)
        {
            formulaItem = null;
            if (controle < sizeOfBase)
            {
                formulaItem = base.getFormulasItens().get(controle);
            }
            // getForBase returns a row with every base field null when formulaItem is null, which
            // happens past the end of the base list.
            ResultadoComparacaoParDeFormulasView comparacao = getForBase(formulaItem, base);
            // The flag is "C" on every row when the compared version has strictly more items, and
            // "B" otherwise, including equal sizes. It describes the pair, not the single row.
            comparacao.setQuemEhMaiorOrigemOuComparada("B");
            if (sizeOfComparada > sizeOfBase)
            {
                comparacao.setQuemEhMaiorOrigemOuComparada("C");
            }
            listaComparacoes.add(comparacao);
            controle++;
        }

        // The second pass fills the same rows by index, which relies on the first pass having
        // created exactly limite rows.
        controle = 0;
        // preencho o campo2 para a comparação
        while (controle < limite)
        {
            formulaItemComparada = null;
            if (controle < sizeOfComparada)
            {
                formulaItemComparada = comparada.getFormulasItens().get(controle);
            }
            // Rows are updated in place, so the list returned later holds both sides.
            itemComparacaoDaLista = listaComparacoes.get(controle);
            // seta no item em comparacao os dados de 'Comparada'
            fillCampoUsadoParaComparacao(formulaItemComparada, comparada, itemComparacaoDaLista);
            controle++;
        }

        // faço a comparação
        for (ResultadoComparacaoParDeFormulasView rowComparacao : listaComparacoes)
        {
            // Comparison runs only after both sides of every row are filled, because it reads the
            // base and second fields together.
            doComparation(rowComparacao);
        }

        return listaComparacoes;
    }

    /**
     * Each field pair is compared with the null-safe ObjectUtils.equals, where two nulls count as
     * equal. On a difference the second value is copied into the matching Comparado field.
     * haDiferencas is raised only for produto, operacaoMaquina, both dilutions,
     * nrTemperaturaDiluicao, qtMinutos, peMaterial, nrTemperatura, txPh, txObservacao and
     * dmFormulaCor. The other fields, including version data, ids, qtMaterial and the values,
     * record a difference without raising the flag.
     */
    private void doComparation(ResultadoComparacaoParDeFormulasView rowComparacao)
    {
        // The flag is reset first, so it reflects only this row's differences.
        rowComparacao.setHaDiferencas(0);
        if (!ObjectUtils.equals(rowComparacao.getVerNrVersao(), rowComparacao.getVerNrVersao2()))
        {
            rowComparacao.setVerNrVersaoComparado(rowComparacao.getVerNrVersao2());
        }
        if (!ObjectUtils.equals(rowComparacao.getVerDtCriacao(), rowComparacao.getVerDtCriacao2()))
        {
            rowComparacao.setVerDtCriacaoComparado(rowComparacao.getVerDtCriacao2());
        }
        if (!ObjectUtils.equals(rowComparacao.getVerDmLiberado(), rowComparacao.getVerDmLiberado2()))
        {
            rowComparacao.setVerDmLiberadoComparado(rowComparacao.getVerDmLiberado2());
        }
        // This is the version-level observation, separate from the item-level txObservacao further
        // down; differing here does not raise the flag.
        if (!ObjectUtils.equals(rowComparacao.getVerTxObservacao(), rowComparacao.getVerTxObservacao2()))
        {
            rowComparacao.setVerTxObservacaoComparado(rowComparacao.getVerTxObservacao2());
        }
        if (!ObjectUtils.equals(rowComparacao.getIdFormulaItem(), rowComparacao.getIdFormulaItem2()))
        {
            rowComparacao.setIdFormulaItemComparado(rowComparacao.getIdFormulaItem2());
        }
        if (!ObjectUtils.equals(rowComparacao.getSqFormulaItem(), rowComparacao.getSqFormulaItem2()))
        {
            rowComparacao.setSqFormulaItemComparado(rowComparacao.getSqFormulaItem2());
        }
        if (!ObjectUtils.equals(rowComparacao.getProduto(), rowComparacao.getProduto2()))
        {
            rowComparacao.setProdutoComparado(rowComparacao.getProduto2());
    		rowComparacao.setHaDiferencas(1);
        }
        if (!ObjectUtils.equals(rowComparacao.getOperacaoMaquina(), rowComparacao.getOperacaoMaquina2()))
        {
            rowComparacao.setOperacaoMaquinaComparado(rowComparacao.getOperacaoMaquina2());
    		rowComparacao.setHaDiferencas(1);
        }
        if (!ObjectUtils.equals(rowComparacao.getNrTempoAviso(), rowComparacao.getNrTempoAviso2()))
        {
            rowComparacao.setNrTempoAvisoComparado(rowComparacao.getNrTempoAviso2());
        }
        if (!ObjectUtils.equals(rowComparacao.getNrVezesRotacao(), rowComparacao.getNrVezesRotacao2()))
        {
            rowComparacao.setNrVezesRotacaoComparado(rowComparacao.getNrVezesRotacao2());
        }
        // The second-side getters append "2" to the field name, so nrDiluicao2 pairs with
        // nrDiluicao22 and nrDiluicao1 with nrDiluicao12.
        if (!ObjectUtils.equals(rowComparacao.getNrDiluicao2(), rowComparacao.getNrDiluicao22()))
        {
            rowComparacao.setNrDiluicao2Comparado(rowComparacao.getNrDiluicao22());
    		rowComparacao.setHaDiferencas(1);
        }
        if (!ObjectUtils.equals(rowComparacao.getNrDiluicao1(), rowComparacao.getNrDiluicao12()))
        {
            rowComparacao.setNrDiluicao1Comparado(rowComparacao.getNrDiluicao12());
    		rowComparacao.setHaDiferencas(1);
        }
        if (!ObjectUtils.equals(rowComparacao.getNrTemperaturaDiluicao(), rowComparacao.getNrTemperaturaDiluicao2()))
        {
            rowComparacao.setNrTemperaturaDiluicaoComparado(rowComparacao.getNrTemperaturaDiluicao2());
    		rowComparacao.setHaDiferencas(1);
        }
        if (!ObjectUtils.equals(rowComparacao.getNrTempoAuxiliar(), rowComparacao.getNrTempoAuxiliar2()))
        {
            rowComparacao.setNrTempoAuxiliarComparado(rowComparacao.getNrTempoAuxiliar2());
        }
        if (!ObjectUtils.equals(rowComparacao.getQtMinutos(), rowComparacao.getQtMinutos2()))
        {
            rowComparacao.setQtMinutosComparado(rowComparacao.getQtMinutos2());
    		rowComparacao.setHaDiferencas(1);
        }
        if (!ObjectUtils.equals(rowComparacao.getPeMaterial(), rowComparacao.getPeMaterial2()))
        {
            rowComparacao.setPeMaterialComparado(rowComparacao.getPeMaterial2());
    		rowComparacao.setHaDiferencas(1);
        }
        if (!ObjectUtils.equals(rowComparacao.getQtMaterial(), rowComparacao.getQtMaterial2()))
        {
            rowComparacao.setQtMaterialComparado(rowComparacao.getQtMaterial2());
        }
        if (!ObjectUtils.equals(rowComparacao.getNrTemperatura(), rowComparacao.getNrTemperatura2()))
        {
            rowComparacao.setNrTemperaturaComparado(rowComparacao.getNrTemperatura2());
    		rowComparacao.setHaDiferencas(1);
        }
        if (!ObjectUtils.equals(rowComparacao.getDmFormaAdicao(), rowComparacao.getDmFormaAdicao2()))
        {
            rowComparacao.setDmFormaAdicaoComparado(rowComparacao.getDmFormaAdicao2());
        }
        if (!ObjectUtils.equals(rowComparacao.getDmDreno(), rowComparacao.getDmDreno2()))
        {
            rowComparacao.setDmDrenoComparado(rowComparacao.getDmDreno2());
        }
        if (!ObjectUtils.equals(rowComparacao.getNrTempoPrincipal(), rowComparacao.getNrTempoPrincipal2()))
        {
            rowComparacao.setNrTempoPrincipalComparado(rowComparacao.getNrTempoPrincipal2());
        }
        if (!ObjectUtils.equals(rowComparacao.getTxIdentificacao(), rowComparacao.getTxIdentificacao2()))
        {
            rowComparacao.setTxIdentificacaoComparado(rowComparacao.getTxIdentificacao2());
        }
        // Unlike the other fields, where a null second value is copied as null, a missing pH is
        // stored as the text "null" and a whitespace-only one as "[ ]". A change to an absent or
        // blank value therefore still shows text. Example: "7" against "  " stores "[ ]".
        if (!ObjectUtils.equals(rowComparacao.getTxPh(), rowComparacao.getTxPh2()))
        {
        	if (null != rowComparacao.getTxPh2())
            {
                rowComparacao.setTxPhComparado(rowComparacao.getTxPh2());
                if (rowComparacao.getTxPh2().trim().isEmpty()) {
                	rowComparacao.setTxPhComparado("[ ]");
                }
            }
            else
            {
            	rowComparacao.setTxPhComparado("null");
            }
    		rowComparacao.setHaDiferencas(1);
        }
        if (!ObjectUtils.equals(rowComparacao.getTxObservacao(), rowComparacao.getTxObservacao2()))
        {
        	// Same text marker for null as for pH, but there is no blank case here: a
        	// whitespace-only observation is copied unchanged.
        	if (null != rowComparacao.getTxObservacao2())
            {
                rowComparacao.setTxObservacaoComparado(rowComparacao.getTxObservacao2());
            }
            else
            {
            	rowComparacao.setTxObservacaoComparado("null");
            }
    		rowComparacao.setHaDiferencas(1);
        }
        if (!ObjectUtils.equals(rowComparacao.getDmFormulaCor(), rowComparacao.getDmFormulaCor2()))
        {
            rowComparacao.setDmFormulaCorComparado(rowComparacao.getDmFormulaCor2());
    		rowComparacao.setHaDiferencas(1);
        }
        if (!ObjectUtils.equals(rowComparacao.getDmSentido(), rowComparacao.getDmSentido2()))
        {
            rowComparacao.setDmSentidoComparado(rowComparacao.getDmSentido2());
        }
        if (!ObjectUtils.equals(rowComparacao.getDmExigeProduto(), rowComparacao.getDmExigeProduto2()))
        {
            rowComparacao.setDmExigeProdutoComparado(rowComparacao.getDmExigeProduto2());
        }
        if (!ObjectUtils.equals(rowComparacao.getDmCategoriaItem(), rowComparacao.getDmCategoriaItem2()))
        {
            rowComparacao.setDmCategoriaItemComparado(rowComparacao.getDmCategoriaItem2());
        }
        if (!ObjectUtils.equals(rowComparacao.getVlUnitario(), rowComparacao.getVlUnitario2()))
        {
            rowComparacao.setVlUnitarioComparado(rowComparacao.getVlUnitario2());
        }
        if (!ObjectUtils.equals(rowComparacao.getVlTotal(), rowComparacao.getVlTotal2()))
        {
            rowComparacao.setVlTotalComparado(rowComparacao.getVlTotal2());
        }
        if (!ObjectUtils.equals(rowComparacao.getDmSelecionada(), rowComparacao.getDmSelecionada2()))
        {
            rowComparacao.setDmSelecionadaComparado(rowComparacao.getDmSelecionada2());
        }

    }

    /**
     * Clears every second-side field that fillCampoUsadoParaComparacao would set. It is used for
     * rows past the end of the compared version's items, so doComparation then sees a difference
     * wherever the base field is not null.
     */
    private void fillCampo2ComNull(ResultadoComparacaoParDeFormulasView rowComparacao)
    {
        rowComparacao.setVerNrVersao2(null);
        rowComparacao.setVerDtCriacao2(null);
        rowComparacao.setVerDmLiberado2(null);
        rowComparacao.setVerTxObservacao2(null);
        rowComparacao.setIdFormulaItem2(null);
        rowComparacao.setSqFormulaItem2(null);
        rowComparacao.setProduto2(null);
        rowComparacao.setOperacaoMaquina2(null);
        rowComparacao.setNrTempoAviso2(null);
        rowComparacao.setNrVezesRotacao2(null);
        rowComparacao.setNrDiluicao22(null);
        rowComparacao.setNrDiluicao12(null);
        rowComparacao.setNrTemperaturaDiluicao2(null);
        rowComparacao.setNrTempoAuxiliar2(null);
        rowComparacao.setQtMinutos2(null);
        rowComparacao.setPeMaterial2(null);
        rowComparacao.setQtMaterial2(null);
        rowComparacao.setNrTemperatura2(null);
        rowComparacao.setDmFormaAdicao2(null);
        rowComparacao.setDmDreno2(null);
        rowComparacao.setNrTempoPrincipal2(null);
        rowComparacao.setTxIdentificacao2(null);
        rowComparacao.setTxPh2(null);
        rowComparacao.setTxObservacao2(null);
        rowComparacao.setDmFormulaCor2(null);
        rowComparacao.setDmSentido2(null);
        rowComparacao.setDmExigeProduto2(null);
        rowComparacao.setDmCategoriaItem2(null);
        rowComparacao.setVlUnitario2(null);
        rowComparacao.setVlTotal2(null);
        rowComparacao.setDmSelecionada2(null);
    }

    /**
     * Fills the second side of an existing row. The version-level fields come from comparada and
     * the rest from the item, and each ternary yields the same value as a direct copy. Version
     * fields are set only when an item exists at that position, so extra rows have no version data
     * on this side.
     */
    private void fillCampoUsadoParaComparacao(FormulaItem formulaItemComparada, final FormulaVersao comparada, ResultadoComparacaoParDeFormulasView rowComparacao)
    {
        if (null != formulaItemComparada)
        {
        	            // Version data is repeated on every row of the pair, so each row can be
        	            // shown on its own.
        	            rowComparacao.setVerNrVersao2((null == comparada.getNrVersao()) ? null : comparada.getNrVersao());
            rowComparacao.setVerDtCriacao2((null == comparada.getDtCriacao()) ? null : comparada.getDtCriacao());
            rowComparacao.setVerDmLiberado2((null == comparada.getDmLiberado()) ? null : comparada.getDmLiberado());
            rowComparacao.setVerTxObservacao2((null == comparada.getTxObservacao()) ? null : comparada.getTxObservacao());
            rowComparacao.setIdFormulaItem2((null == formulaItemComparada.getIdFormulaItem()) ? null : formulaItemComparada.getIdFormulaItem());
            rowComparacao.setSqFormulaItem2((null == formulaItemComparada.getSqFormulaItem()) ? null : formulaItemComparada.getSqFormulaItem());
            rowComparacao.setProduto2((null == formulaItemComparada.getProduto()) ? null : formulaItemComparada.getProduto());
            rowComparacao.setOperacaoMaquina2((null == formulaItemComparada.getOperacaoMaquina()) ? null : formulaItemComparada.getOperacaoMaquina());
            rowComparacao.setNrTempoAviso2((null == formulaItemComparada.getNrTempoAviso()) ? null : formulaItemComparada.getNrTempoAviso());
            rowComparacao.setNrVezesRotacao2((null == formulaItemComparada.getNrVezesRotacao()) ? null : formulaItemComparada.getNrVezesRotacao());
            rowComparacao.setNrDiluicao22((null == formulaItemComparada.getNrDiluicao2()) ? null : formulaItemComparada.getNrDiluicao2());
            rowComparacao.setNrDiluicao12((null == formulaItemComparada.getNrDiluicao1()) ? null : formulaItemComparada.getNrDiluicao1());
            rowComparacao.setNrTemperaturaDiluicao2((null == formulaItemComparada.getNrTemperaturaDiluicao()) ? null : formulaItemComparada.getNrTemperaturaDiluicao());
            rowComparacao.setNrTempoAuxiliar2((null == formulaItemComparada.getNrTempoAuxiliar()) ? null : formulaItemComparada.getNrTempoAuxiliar());
            rowComparacao.setQtMinutos2((null == formulaItemComparada.getQtMinutos()) ? null : formulaItemComparada.getQtMinutos());
            rowComparacao.setPeMaterial2((null == formulaItemComparada.getPeMaterial()) ? null : formulaItemComparada.getPeMaterial());
            rowComparacao.setQtMaterial2((null == formulaItemComparada.getQtMaterial()) ? null : formulaItemComparada.getQtMaterial());
            rowComparacao.setNrTemperatura2((null == formulaItemComparada.getNrTemperatura()) ? null : formulaItemComparada.getNrTemperatura());
            rowComparacao.setDmFormaAdicao2((null == formulaItemComparada.getDmFormaAdicao()) ? null : formulaItemComparada.getDmFormaAdicao());
            rowComparacao.setDmDreno2((null == formulaItemComparada.getDmDreno()) ? null : formulaItemComparada.getDmDreno());
            rowComparacao.setNrTempoPrincipal2((null == formulaItemComparada.getNrTempoPrincipal()) ? null : formulaItemComparada.getNrTempoPrincipal());
            rowComparacao.setTxIdentificacao2((null == formulaItemComparada.getTxIdentificacao()) ? null : formulaItemComparada.getTxIdentificacao());
            rowComparacao.setTxPh2((null == formulaItemComparada.getTxPh()) ? null : formulaItemComparada.getTxPh());
            rowComparacao.setTxObservacao2((null == formulaItemComparada.getTxObservacao()) ? null : formulaItemComparada.getTxObservacao());
            rowComparacao.setDmFormulaCor2((null == formulaItemComparada.getDmFormulaCor()) ? null : formulaItemComparada.getDmFormulaCor());
            rowComparacao.setDmSentido2((null == formulaItemComparada.getDmSentido()) ? null : formulaItemComparada.getDmSentido());
            rowComparacao.setDmExigeProduto2((null == formulaItemComparada.getDmExigeProduto()) ? null : formulaItemComparada.getDmExigeProduto());
            rowComparacao.setDmCategoriaItem2((null == formulaItemComparada.getDmCategoriaItem()) ? null : formulaItemComparada.getDmCategoriaItem());
            rowComparacao.setVlUnitario2((null == formulaItemComparada.getVlUnitario()) ? null : formulaItemComparada.getVlUnitario());
            rowComparacao.setVlTotal2((null == formulaItemComparada.getVlTotal()) ? null : formulaItemComparada.getVlTotal());
            rowComparacao.setDmSelecionada2((null == formulaItemComparada.getDmSelecionada()) ? null : formulaItemComparada.getDmSelecionada());
        }
        else
        {
            // seto todos para null
            fillCampo2ComNull(rowComparacao);
        }
    }

    /**
     * Builds a fresh row whose base side is all null. It mirrors fillCampo2ComNull for positions
     * beyond the base version's item count.
     */
    private ResultadoComparacaoParDeFormulasView fillAllOriginalWithNull()
    {
        ResultadoComparacaoParDeFormulasView comp = new ResultadoComparacaoParDeFormulasView();
        comp.setVerNrVersao(null);
        comp.setVerDtCriacao(null);
        comp.setVerDmLiberado(null);
        comp.setVerTxObservacao(null);
        comp.setIdFormulaItem(null);
        comp.setSqFormulaItem(null);
        comp.setProduto(null);
        comp.setOperacaoMaquina(null);
        comp.setNrTempoAviso(null);
        comp.setNrVezesRotacao(null);
        comp.setNrDiluicao2(null);
        comp.setNrDiluicao1(null);
        comp.setNrTemperaturaDiluicao(null);
        comp.setNrTempoAuxiliar(null);
        comp.setQtMinutos(null);
        comp.setPeMaterial(null);
        comp.setQtMaterial(null);
        comp.setNrTemperatura(null);
        comp.setDmFormaAdicao(null);
        comp.setDmDreno(null);
        comp.setNrTempoPrincipal(null);
        comp.setTxIdentificacao(null);
        comp.setTxPh(null);
        comp.setTxObservacao(null);
        comp.setDmFormulaCor(null);
        comp.setDmSentido(null);
        comp.setDmExigeProduto(null);
        comp.setDmCategoriaItem(null);
        comp.setVlUnitario(null);
        comp.setVlTotal(null);
        comp.setDmSelecionada(null);
        return comp;
    }

    /**
     * Creates a new row for each position. The base version's fields and the item's fields are
     * copied into the first side, and the null ternaries again return the same value as a direct
     * copy.
     */
    private ResultadoComparacaoParDeFormulasView getForBase(FormulaItem formulaItem, final FormulaVersao base)
    {
        if (null == formulaItem)
        {
            return fillAllOriginalWithNull();
        }
        ResultadoComparacaoParDeFormulasView comp = new ResultadoComparacaoParDeFormulasView();
        comp.setVerNrVersao((null == base.getNrVersao()) ? null : base.getNrVersao());
        comp.setVerDtCriacao((null == base.getDtCriacao()) ? null : base.getDtCriacao());
        comp.setVerDmLiberado((null == base.getDmLiberado()) ? null : base.getDmLiberado());
        comp.setVerTxObservacao((null == base.getTxObservacao()) ? null : base.getTxObservacao());
        comp.setIdFormulaItem((null == formulaItem.getIdFormulaItem()) ? null : formulaItem.getIdFormulaItem());
        comp.setSqFormulaItem((null == formulaItem.getSqFormulaItem()) ? null : formulaItem.getSqFormulaItem());
        comp.setProduto((null == formulaItem.getProduto()) ? null : formulaItem.getProduto());
        comp.setOperacaoMaquina((null == formulaItem.getOperacaoMaquina()) ? null : formulaItem.getOperacaoMaquina());
        comp.setNrTempoAviso((null == formulaItem.getNrTempoAviso()) ? null : formulaItem.getNrTempoAviso());
        comp.setNrVezesRotacao((null == formulaItem.getNrVezesRotacao()) ? null : formulaItem.getNrVezesRotacao());
        comp.setNrDiluicao2((null == formulaItem.getNrDiluicao2()) ? null : formulaItem.getNrDiluicao2());
        comp.setNrDiluicao1((null == formulaItem.getNrDiluicao1()) ? null : formulaItem.getNrDiluicao1());
        comp.setNrTemperaturaDiluicao((null == formulaItem.getNrTemperaturaDiluicao()) ? null : formulaItem.getNrTemperaturaDiluicao());
        comp.setNrTempoAuxiliar((null == formulaItem.getNrTempoAuxiliar()) ? null : formulaItem.getNrTempoAuxiliar());
        comp.setQtMinutos((null == formulaItem.getQtMinutos()) ? null : formulaItem.getQtMinutos());
        comp.setPeMaterial((null == formulaItem.getPeMaterial()) ? null : formulaItem.getPeMaterial());
        comp.setQtMaterial((null == formulaItem.getQtMaterial()) ? null : formulaItem.getQtMaterial());
        comp.setNrTemperatura((null == formulaItem.getNrTemperatura()) ? null : formulaItem.getNrTemperatura());
        comp.setDmFormaAdicao((null == formulaItem.getDmFormaAdicao()) ? null : formulaItem.getDmFormaAdicao());
        comp.setDmDreno((null == formulaItem.getDmDreno()) ? null : formulaItem.getDmDreno());
        comp.setNrTempoPrincipal((null == formulaItem.getNrTempoPrincipal()) ? null : formulaItem.getNrTempoPrincipal());
        comp.setTxIdentificacao((null == formulaItem.getTxIdentificacao()) ? null : formulaItem.getTxIdentificacao());
        comp.setTxPh((null == formulaItem.getTxPh()) ? null : formulaItem.getTxPh());
        comp.setTxObservacao((null == formulaItem.getTxObservacao()) ? null : formulaItem.getTxObservacao());
        comp.setDmFormulaCor((null == formulaItem.getDmFormulaCor()) ? null : formulaItem.getDmFormulaCor());
        comp.setDmSentido((null == formulaItem.getDmSentido()) ? null : formulaItem.getDmSentido());
        comp.setDmExigeProduto((null == formulaItem.getDmExigeProduto()) ? null : formulaItem.getDmExigeProduto());
        comp.setDmCategoriaItem((null == formulaItem.getDmCategoriaItem()) ? null : formulaItem.getDmCategoriaItem());
        comp.setVlUnitario((null == formulaItem.getVlUnitario()) ? null : formulaItem.getVlUnitario());
        comp.setVlTotal((null == formulaItem.getVlTotal()) ? null : formulaItem.getVlTotal());
        comp.setDmSelecionada((null == formulaItem.getDmSelecionada()) ? null : formulaItem.getDmSelecionada());
        return comp;
    }

    /**
     * Only the first two pieces of the split are read, so "1-3-5" is checked as "1-3". The check
     * fails only for an ascending range that leaves the limits. With limits 1..4, "0-2" is
     * rejected here, while "3-1" passes and later becomes an empty list that process rejects. A
     * non-numeric part makes Integer.parseInt throw NumberFormatException instead of a
     * BusinessRuleException.
     */
    private void validaSequenciaDentroDosLimites(String values, MinimoMaximoFormulaVersao limites)
    {
        String[] splited = values.split("-");
        Integer min = Integer.parseInt(splited[0]);
        Integer max = Integer.parseInt(splited[1]);
        if (min <= max && (min < limites.getMinimo() || max > limites.getMaximo()))
        {
            throw new BusinessRuleException(DefaultMessages.get("VERSAO_INICIAL_OU_FINAL_FORA_DOS_LIMITES_INFORME_NOVAMENTE"));
        }
    }

    /**
     * Parses the same two pieces as the range check and expands them inclusively, so "2-4" gives
     * [2,3,4] and a descending pair gives an empty list.
     */
    private List<Integer> getFromHiphenDefinition(String values)
    {
        String[] splited = values.split("-");
        Integer min = Integer.parseInt(splited[0]);
        Integer max = Integer.parseInt(splited[1]);
        return getListFromLimits(min, max);
    }

    /**
     * Keeps the string's order and duplicates. String.split drops trailing empty pieces, so "1,2,"
     * gives [1,2]. Integer.parseInt does not trim, so "1,,2" or "1, 2" throws
     * NumberFormatException.
     */
    private List<Integer> getListFromCommaDefinition(String values)
    {
        List<Integer> internal = new ArrayList<Integer>();
        String[] splited = values.split(",");
        for (String item : splited)
        {
            internal.add(Integer.parseInt(item));
        }
        return internal;
    }

    /**
     * Inclusive on both ends and empty when min exceeds max: (2,4) gives [2,3,4], and (4,2) gives
     * [].
     */
    private List<Integer> getListFromLimits(Integer min, Integer max)
    {
        List<Integer> internal = new ArrayList<Integer>();
        Integer control = min;
        while (control <= max)
        {
            internal.add(control);
            control++;
        }
        return internal;
    }
}

/*
 * Builds a totals row out of a list of order rows by reusing the row type. The constructor keeps
 * the list, copies every row's classification entries into its own list, and only then derives the
 * coefficient from that merged list, because the calculation iterates getClassificacoes. The
 * quantity getters are overridden to add up each plain row's amount for a classification, instead
 * of taking the first match in the merged list.
 */
package com.belrifen.antara.classificacao.domain;

import com.belrifen.antara.enums.SimNao;

import java.util.ArrayList;
import java.util.List;

public class ConsultaAproveitamentoCorteDetalhadoGeralViewTotalizer extends ConsultaAproveitamentoCorteDetalhadoGeralView{

    private List<ConsultaAproveitamentoCorteDetalhadoGeralView> beanList = new ArrayList<>();

    public ConsultaAproveitamentoCorteDetalhadoGeralViewTotalizer(List<ConsultaAproveitamentoCorteDetalhadoGeralView> list) {
        this.beanList = list;
        setClassificacoes(getAllClassificacoes());
        calculaCoeficienteLinhaTotalizadores();
    }

    //objetivo: Recuperar uma lista com todas as classificações de todas as OPs da lista
    private List<ClassificacaoQuantidadeAproveitamentoOPView> getAllClassificacoes() {
        List<ClassificacaoQuantidadeAproveitamentoOPView> classificacoes = new ArrayList<>();
        beanList.forEach(o -> classificacoes.addAll(o.getClassificacoes()));
        return classificacoes;
    }

    @Override
    public Double getQtPrincipal(Integer idClassificacao) {
        // Sums getQtPrincipalConsumer over every row in the list and skips rows that are
        // themselves totalizers, so a nested totals row is not counted again. An empty list gives
        // 0.
        Double value = 0D;
        for (ConsultaAproveitamentoCorteDetalhadoGeralView view : beanList) {
            if(!(view instanceof ConsultaAproveitamentoCorteDetalhadoGeralViewTotalizer)) {
                value += getQtPrincipalConsumer(idClassificacao, view);
            }
        }
        return value;
    }

    @Override
    public Double getQtGerencial(Integer idClassificacao) {
        // Performs the same summation as getQtPrincipal on the management amount. Each row adds
        // its first matching entry's value with the fraction kept.
        Double value = 0D;

        for (ConsultaAproveitamentoCorteDetalhadoGeralView view : beanList) {
            if(!(view instanceof ConsultaAproveitamentoCorteDetalhadoGeralViewTotalizer)) {
                value += getQtGerencialConsumer(idClassificacao, view);
            }
        }

        return value;
    }

    //média do percentual de recorte ponderada pela área média, ignorando descartes
    private void calculaCoeficienteLinhaTotalizadores(){
        // Each non-discard entry gets a weight of qtGerencial divided by the truncated
        // qtPrincipal, or 0 when qtPrincipal is null or 0. It adds peRecorte/100 times that
        // weight. Example: entries (peRecorte 80, 50 over 10) and (60, 30 over 10) give weights 5
        // and 3, so (0.8*5 + 0.6*3)/8 = 0.725, stored as 72.5.
        Double coeficiente = 0D;
        Double qtTotalArea = 0D;
            for(ClassificacaoQuantidadeAproveitamentoOPView c : getClassificacoes()){
                if(!SimNao.SIM.equals(c.getIsDescarte())) {
                    Double peModelo = (c.getPeRecorte() / 100.0 );
                    Double qtArea = null == c.getQtGerencial() ? 0d : c.getQtGerencial().doubleValue();
                    qtArea = (null == c.getQtPrincipal() || 0 == c.getQtPrincipal().longValue()) ? 0d : (qtArea / c.getQtPrincipal().longValue());
                    qtTotalArea += qtArea;
                    coeficiente += (peModelo * qtArea);
                }
            }
        // A summed weight below 0.1 stores 0 instead of dividing by a near-zero total. This
        // includes the case of a list with only discard entries or no entries at all.
        if(qtTotalArea >= 0.1) {
            coeficiente = coeficiente / qtTotalArea;
            coeficiente = coeficiente * 100;
            setCoeficiente(coeficiente);
        }else{
            setCoeficiente(0D);
        }
    }

    /**
     * Per-row lookup used by the overridden getters. It takes the first entry with a matching id,
     * truncates the principal amount through longValue, and returns 0 when the entry is absent or
     * the amount is null.
     */
    public Double getQtPrincipalConsumer(Integer idClassificacao, ConsultaAproveitamentoCorteDetalhadoGeralView bean) {
        ClassificacaoQuantidadeAproveitamentoOPView view = bean.getClassificacoes().stream()
                .filter(c -> c.getIdClassificacao().equals(idClassificacao)).findFirst().orElse(null);
        return view != null && view.getQtPrincipal() != null ? (double) view.getQtPrincipal().longValue() : 0d;
    }

    /**
     * Management counterpart of getQtPrincipalConsumer. It reads the amount through doubleValue,
     * so the fraction survives.
     */
    public Double getQtGerencialConsumer(Integer idClassificacao,ConsultaAproveitamentoCorteDetalhadoGeralView bean) {
        ClassificacaoQuantidadeAproveitamentoOPView view = bean.getClassificacoes().stream()
                .filter(c -> c.getIdClassificacao().equals(idClassificacao)).findFirst().orElse(null);
        return view != null && view.getQtGerencial() != null ? view.getQtGerencial().doubleValue() : 0d;
    }
}

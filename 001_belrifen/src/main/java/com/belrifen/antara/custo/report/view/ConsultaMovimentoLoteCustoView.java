/*
 * Takes a read-only snapshot of one cost lot movement for a consultation view. The constructor
 * copies the movement's type, date, direction, quantity, three cost values and user stamp, and
 * derives a display origin from its lot. There are no setters, so later changes to the movement do
 * not reach this object.
 */
package com.belrifen.antara.custo.report.view;

import com.belrifen.antara.custo.domain.LoteCusto;
import com.belrifen.antara.custo.domain.MovimentoLoteCusto;
import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.domain.EnumDomain;

import java.io.Serializable;
import java.math.BigDecimal;

import org.joda.time.LocalDate;

public class ConsultaMovimentoLoteCustoView implements Serializable {

    private String origem;
    private EnumDomain tipoLoteCusto;
    private EnumDomain definicaoLoteCusto;
    private EnumDomain tipoMovimento;
    private LocalDate dtMovimento;
    private EntradaSaida sentido;
    private Double qtMovimento;
    private BigDecimal valorCustoMedio;
    private BigDecimal valorPrecoReposicao;
    private BigDecimal valorUltimaCompra;
    private String usuarioStamp;

    /**
     * Requires a non-null movement with a non-null lot, since both are dereferenced immediately.
     */
    public ConsultaMovimentoLoteCustoView(final MovimentoLoteCusto movimentoLoteCusto) {

        final LoteCusto loteCusto = movimentoLoteCusto.getLoteCusto();

        // The origin is the lot's batch in formatted form when possuiBatch is true, otherwise its
        // product's formatted form, so one text column covers both kinds of lot.
        if (loteCusto.possuiBatch()) {
            origem = loteCusto.getBatch().toFormattedString();
        } else {
            origem = loteCusto.getProduto().toFormattedString();
        }

        tipoMovimento = movimentoLoteCusto.getTipoCusto();
        dtMovimento = movimentoLoteCusto.getDtMovimento();
        sentido = movimentoLoteCusto.getSentido();
        qtMovimento = movimentoLoteCusto.getQtMovimento();
        valorCustoMedio = movimentoLoteCusto.getValorCustoMedio();
        valorPrecoReposicao = movimentoLoteCusto.getValorPrecoReposicao();
        valorUltimaCompra = movimentoLoteCusto.getValorUltimaCompra();
        usuarioStamp = movimentoLoteCusto.getUsuarioStamp();
    }

    public String getOrigem() {
        return origem;
    }

    /**
     * The lot type and definition are never set here, since the cost lot holds neither, so their
     * getters return null. The movement type is the movement's cost type.
     */
    public String getTipoLoteCusto() {
        return tipoLoteCusto == null ? null : tipoLoteCusto.toString();
    }

    public String getDefinicao() {
        return definicaoLoteCusto == null ? null : definicaoLoteCusto.toString();
    }

    /**
     * The enum-domain values are rendered with toString, and a null value gives null rather than
     * the text "null".
     */
    public String getTipoMovimento() {
        return tipoMovimento == null ? null : tipoMovimento.toString();
    }

    /**
     * The direction stays an EntradaSaida, and the amounts keep their Double or BigDecimal types,
     * unlike the three text getters above.
     */
    public EntradaSaida getSentido() {
        return sentido;
    }

    public Double getQtMovimento() {
        return qtMovimento;
    }

    public BigDecimal getValorCustoMedio() {
        return valorCustoMedio;
    }

    public BigDecimal getValorPrecoReposicao() {
        return valorPrecoReposicao;
    }

    public BigDecimal getValorUltimaCompra() {
        return valorUltimaCompra;
    }

    public LocalDate getDtMovimento() {
        return dtMovimento;
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }
}

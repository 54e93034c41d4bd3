/*
 * Holds four cost figures for a lot movement (average cost, last purchase, replacement price and
 * fiscal value) and does arithmetic across all four at once. multiplica, dividir, soma,
 * somaValores, subtraiValores and getDiferenca each build a new instance and leave this one
 * unchanged, with every result rounded through DecimalUtil using
 * CustoIntegradoConstants.ARREDONDAMENTO_DECIMAL. getInstance loads the figures from a
 * MovimentoLoteCusto, and replicaValores writes them back. setValor and getValor let callers pick
 * one figure by a ValorCusto key.
 */
package com.belrifen.antara.custo.dto;

import com.belrifen.antara.custo.CustoIntegradoConstants;
import com.belrifen.antara.custo.domain.MovimentoLoteCusto;
import com.belrifen.antara.enums.ValorCusto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.math.BigDecimal;

public class CustoMoedaDTO {

    /**
     * The four fields can be null after a setter or getInstance call; replicaValores and
     * possuiValor treat null as zero, but the arithmetic methods pass null straight to
     * DecimalUtil.
     */
    private BigDecimal valorCustoMedio;
    private BigDecimal valorUltimaCompra;
    private BigDecimal valorPrecoReposicao;
    private BigDecimal valorFiscal;

    /**
     * Starts every figure at zero, so the arithmetic methods can create a result and then
     * overwrite all four fields.
     */
    public CustoMoedaDTO() {
        this(0.0, 0.0, 0.0, 0.0);
    }

    /**
     * Parameter order is average cost, replacement price, last purchase, fiscal, which differs
     * from the field order. A null argument throws NullPointerException when it is unboxed for the
     * BigDecimal constructor.
     */
    public CustoMoedaDTO(Double valorCustoMedio, Double valorPrecoReposicao, Double valorUltimaCompra, Double valorFiscal) {
        setValorCustoMedio(new BigDecimal(valorCustoMedio));
        setValorPrecoReposicao(new BigDecimal(valorPrecoReposicao));
        setValorUltimaCompra(new BigDecimal(valorUltimaCompra));
        setValorFiscal(new BigDecimal(valorFiscal));
    }

    public BigDecimal getValorCustoMedio() {
        return valorCustoMedio;
    }

    public void setValorCustoMedio(BigDecimal valorCustoMedio) {
        this.valorCustoMedio = valorCustoMedio;
    }

    public BigDecimal getValorUltimaCompra() {
        return valorUltimaCompra;
    }

    public void setValorUltimaCompra(BigDecimal valorUltimaCompra) {
        this.valorUltimaCompra = valorUltimaCompra;
    }

    public BigDecimal getValorPrecoReposicao() {
        return valorPrecoReposicao;
    }

    public void setValorPrecoReposicao(BigDecimal valorPrecoReposicao) {
        this.valorPrecoReposicao = valorPrecoReposicao;
    }

    public BigDecimal getValorFiscal() {
        return valorFiscal;
    }

    public void setValorFiscal(BigDecimal valorFiscal) {
        this.valorFiscal = valorFiscal;
    }


    /**
     * Writes all four figures onto the given movement and puts BigDecimal zero in place of any
     * null, so the target never receives a null from here.
     */
    public void replicaValores(MovimentoLoteCusto movimentoLoteCusto) {
        movimentoLoteCusto.setValorCustoMedio((getValorCustoMedio() != null ? getValorCustoMedio() : new BigDecimal("0")));
        movimentoLoteCusto.setValorPrecoReposicao((getValorPrecoReposicao() != null ? getValorPrecoReposicao() : new BigDecimal("0")));
        movimentoLoteCusto.setValorUltimaCompra((getValorUltimaCompra() != null ? getValorUltimaCompra() : new BigDecimal("0")));
        movimentoLoteCusto.setValorFiscal((getValorFiscal() != null ? getValorFiscal() : new BigDecimal("0")));
    }

    /**
     * Scales every figure by the same factor; for example, an average cost of 2.5 multiplied by
     * 4.0 gives 10, rounded by ARREDONDAMENTO_DECIMAL.
     */
    public CustoMoedaDTO multiplica(Double multiplicando) {
        BigDecimal mult = new BigDecimal(multiplicando);
        CustoMoedaDTO custoMoedaDTO = new CustoMoedaDTO();

        custoMoedaDTO.setValorCustoMedio(DecimalUtil.multiplicar(getValorCustoMedio(), mult, CustoIntegradoConstants.ARREDONDAMENTO_DECIMAL));
        custoMoedaDTO.setValorPrecoReposicao(DecimalUtil.multiplicar(getValorPrecoReposicao(), mult, CustoIntegradoConstants.ARREDONDAMENTO_DECIMAL));
        custoMoedaDTO.setValorUltimaCompra(DecimalUtil.multiplicar(getValorUltimaCompra(), mult, CustoIntegradoConstants.ARREDONDAMENTO_DECIMAL));
        custoMoedaDTO.setValorFiscal(DecimalUtil.multiplicar(getValorFiscal(), mult, CustoIntegradoConstants.ARREDONDAMENTO_DECIMAL));

        return custoMoedaDTO;
    }

    /**
     * Divides every figure by the same divisor and returns a new instance.
     */
    public CustoMoedaDTO dividir(Double divisor) {
        CustoMoedaDTO custoMoedaDTO = new CustoMoedaDTO();

        // A null divisor, or one that isValorDiferente reports as not different from zero, skips
        // the division and yields four zeros instead of dividing by zero. The current figures are
        // ignored in that case.
        if (divisor == null ||
                !DecimalUtil.isValorDiferente(divisor, 0d, 0d)) {

            custoMoedaDTO.setValorCustoMedio(new BigDecimal("0"));
            custoMoedaDTO.setValorPrecoReposicao(new BigDecimal("0"));
            custoMoedaDTO.setValorUltimaCompra(new BigDecimal("0"));
            custoMoedaDTO.setValorFiscal(new BigDecimal("0"));

            return custoMoedaDTO;
        }

        // For example, an average cost of 10 divided by 4.0 gives 2.5, rounded by
        // ARREDONDAMENTO_DECIMAL; the other three figures follow the same path.
        BigDecimal div = new BigDecimal(divisor);

            custoMoedaDTO.setValorCustoMedio(DecimalUtil.dividir(getValorCustoMedio(), div, CustoIntegradoConstants.ARREDONDAMENTO_DECIMAL));
            custoMoedaDTO.setValorPrecoReposicao(DecimalUtil.dividir(getValorPrecoReposicao(), div, CustoIntegradoConstants.ARREDONDAMENTO_DECIMAL));
            custoMoedaDTO.setValorUltimaCompra(DecimalUtil.dividir(getValorUltimaCompra(), div, CustoIntegradoConstants.ARREDONDAMENTO_DECIMAL));
            custoMoedaDTO.setValorFiscal(DecimalUtil.dividir(getValorFiscal(), div, CustoIntegradoConstants.ARREDONDAMENTO_DECIMAL));

        return custoMoedaDTO;
    }

    /**
     * Adds one scalar to each of the four figures; for example, 10 plus 1.5 gives 11.5 in every
     * field that held 10. A null argument throws when it is unboxed.
     */
    public CustoMoedaDTO soma(Double valor) {
        BigDecimal vl = new BigDecimal(valor);
        CustoMoedaDTO custoMoedaDTO = new CustoMoedaDTO();
        // The rounded sum goes through doubleValue and back into a new BigDecimal, so the stored
        // value is built from a double rather than taken from the BigDecimal that somar returns.
        custoMoedaDTO.setValorCustoMedio(new BigDecimal(DecimalUtil.somar(CustoIntegradoConstants.ARREDONDAMENTO_DECIMAL, getValorCustoMedio(), vl)
                .doubleValue()));

        custoMoedaDTO.setValorPrecoReposicao(new BigDecimal(DecimalUtil.somar(CustoIntegradoConstants.ARREDONDAMENTO_DECIMAL, getValorPrecoReposicao(), vl)
                .doubleValue()));

        custoMoedaDTO.setValorUltimaCompra(new BigDecimal(DecimalUtil.somar(CustoIntegradoConstants.ARREDONDAMENTO_DECIMAL, getValorUltimaCompra(), vl)
                .doubleValue()));

        custoMoedaDTO.setValorFiscal(new BigDecimal(DecimalUtil.somar(CustoIntegradoConstants.ARREDONDAMENTO_DECIMAL, getValorFiscal(), vl)
                .doubleValue()));
        return custoMoedaDTO;
    }

    /**
     * Adds the argument's figures field by field, so average cost plus average cost and so on, and
     * converts each result through a double the same way soma does.
     */
    public CustoMoedaDTO somaValores(CustoMoedaDTO custoMoedaDTO) {
        CustoMoedaDTO result = new CustoMoedaDTO();
        result.setValorCustoMedio(new BigDecimal(DecimalUtil.somar(CustoIntegradoConstants.ARREDONDAMENTO_DECIMAL,
                getValorCustoMedio(), custoMoedaDTO.getValorCustoMedio()).doubleValue() ) );
        result.setValorPrecoReposicao( new BigDecimal(DecimalUtil.somar(CustoIntegradoConstants.ARREDONDAMENTO_DECIMAL,
                getValorPrecoReposicao(), custoMoedaDTO.getValorPrecoReposicao()).doubleValue() ) );
        result.setValorUltimaCompra( new BigDecimal(DecimalUtil.somar(CustoIntegradoConstants.ARREDONDAMENTO_DECIMAL,
                getValorUltimaCompra(), custoMoedaDTO.getValorUltimaCompra()).doubleValue() ) );
        result.setValorFiscal( new BigDecimal(DecimalUtil.somar(CustoIntegradoConstants.ARREDONDAMENTO_DECIMAL,
                getValorFiscal(), custoMoedaDTO.getValorFiscal()).doubleValue() ) );

        return result;
    }

    /**
     * Subtracts field by field with the subtrair overload that takes the rounding first. Each
     * result goes through a double, unlike getDiferenca, which keeps the BigDecimal returned by
     * the other overload.
     */
    public CustoMoedaDTO subtraiValores(CustoMoedaDTO custoMoedaDTO) {
        CustoMoedaDTO result = new CustoMoedaDTO();
        result.setValorCustoMedio(new BigDecimal(DecimalUtil.subtrair(CustoIntegradoConstants.ARREDONDAMENTO_DECIMAL,
                getValorCustoMedio(), custoMoedaDTO.getValorCustoMedio()).doubleValue() ) );
        result.setValorPrecoReposicao( new BigDecimal(DecimalUtil.subtrair(CustoIntegradoConstants.ARREDONDAMENTO_DECIMAL,
                getValorPrecoReposicao(), custoMoedaDTO.getValorPrecoReposicao()).doubleValue() ) );
        result.setValorUltimaCompra( new BigDecimal(DecimalUtil.subtrair(CustoIntegradoConstants.ARREDONDAMENTO_DECIMAL,
                getValorUltimaCompra(), custoMoedaDTO.getValorUltimaCompra()).doubleValue() ) );
        result.setValorFiscal( new BigDecimal(DecimalUtil.subtrair(CustoIntegradoConstants.ARREDONDAMENTO_DECIMAL,
                getValorFiscal(), custoMoedaDTO.getValorFiscal()).doubleValue() ) );

        return result;
    }

    /**
     * Returns true as soon as any figure is non-null and not zero, checking average, fiscal,
     * replacement and last purchase in that order; all null or zero gives false.
     */
    public boolean possuiAlgumValor() {
        if ( possuiValor(getValorCustoMedio()) ) { return true; }
        if ( possuiValor(getValorFiscal()) ) { return true; }
        if ( possuiValor(getValorPrecoReposicao()) ) { return true; }
        if ( possuiValor(getValorUltimaCompra()) ) { return true; }
        return false;
    }

    /**
     * Compares the value as a double against zero with the same isValorDiferente test used by
     * dividir.
     */
    private boolean possuiValor(BigDecimal valor) {
        if (valor == null) { return false; }
        return  DecimalUtil.isValorDiferente(valor.doubleValue(), 0d, 0d);
    }

    /**
     * Subtracts the other instance's figures from this one's; for example, 10 minus 7 gives 3 in
     * that field. The BigDecimal from subtrair is stored as it is.
     */
    public CustoMoedaDTO getDiferenca(CustoMoedaDTO outroCustoMoedaDTO) {
        CustoMoedaDTO result = new CustoMoedaDTO();
        result.setValorCustoMedio(DecimalUtil.subtrair(getValorCustoMedio(), outroCustoMoedaDTO.getValorCustoMedio(), CustoIntegradoConstants.ARREDONDAMENTO_DECIMAL));
        result.setValorPrecoReposicao(DecimalUtil.subtrair(getValorPrecoReposicao(), outroCustoMoedaDTO.getValorPrecoReposicao(), CustoIntegradoConstants.ARREDONDAMENTO_DECIMAL));
        result.setValorUltimaCompra(DecimalUtil.subtrair(getValorUltimaCompra(), outroCustoMoedaDTO.getValorUltimaCompra(), CustoIntegradoConstants.ARREDONDAMENTO_DECIMAL));
        result.setValorFiscal(DecimalUtil.subtrair(getValorFiscal(), outroCustoMoedaDTO.getValorFiscal(), CustoIntegradoConstants.ARREDONDAMENTO_DECIMAL));
        return result;
    }

    /**
     * Routes the value to the figure named by the key. A null key throws NullPointerException in
     * the switch, and a key matching no case changes nothing.
     */
    public void setValor(ValorCusto valorCusto, BigDecimal valor) {
        switch (valorCusto) {
            case CUSTO_MEDIO:
                setValorCustoMedio(valor);
                break;
            case PRECO_REPOSICAO:
                setValorPrecoReposicao(valor);
                break;
            case ULTIMA_COMPRA:
                setValorUltimaCompra(valor);
                break;
            case VALOR_FISCAL:
                setValorFiscal(valor);
                break;
        }
    }

    /**
     * Reads the figure named by the key, which may be null if that field was never set to a value.
     */
    public BigDecimal getValor(ValorCusto valorCusto) {
        switch (valorCusto) {
            case CUSTO_MEDIO:
                return getValorCustoMedio();
            case PRECO_REPOSICAO:
                return getValorPrecoReposicao();
            case ULTIMA_COMPRA:
                return getValorUltimaCompra();
            case VALOR_FISCAL:
                return getValorFiscal();
        }
        // Reached only for a key that matches none of the cases, and then returns zero instead of
        // failing.
        return new BigDecimal("0");
    }

    /**
     * Copies the movement's four values into a new instance without substituting zero for null,
     * unlike replicaValores.
     */
    public static CustoMoedaDTO getInstance(MovimentoLoteCusto movimento) {
        CustoMoedaDTO result = new CustoMoedaDTO();
        result.setValorCustoMedio(movimento.getValorCustoMedio());
        result.setValorPrecoReposicao(movimento.getValorPrecoReposicao());
        result.setValorUltimaCompra(movimento.getValorUltimaCompra());
        result.setValorFiscal(movimento.getValorFiscal());
        return result;
    }

}

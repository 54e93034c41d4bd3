/*
 * Holds one product's row in a cost report that compares planned values (the vlPrevisto fields,
 * filled through setters) with realized values that addValor accumulates into inherited fields.
 * Each getVlDiferenca getter pairs an inherited realized unit value with the planned value of the
 * same category and turns the two into a percentage deviation through calculaDiferenca. Planned
 * fields start at zero, so a row that never received planned data reports zero deviations instead
 * of dividing by zero. addValor is meant to be called once per cost record, and it also keeps each
 * record in the inherited list.
 */
package com.belrifen.antara.custo.report.view;

import com.belrifen.antara.custo.dto.ConsultaCustoOPRepDTO;
import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Locale;

/**
 * Extends the synthetic view, so the realized side (unit values, totals, listCusto) comes from the
 * parent and only the planned side and the deviation logic live here.
 */
public class MovimentoConsultaCustoOPPrevistoVersusRealizadoReportView extends MovimentoConsultaCustoOPSinteticoReportView implements Serializable {

    private static final long serialVersionUID = 1L;

    private String cdProduto;
    private String nmProduto;
    /**
     * Every planned value starts at zero rather than null, so getVlPrevistoTotal and the deviation
     * getters work on rows whose planned data was never set; passing null to a setter removes that
     * protection.
     */
    private BigDecimal vlPrevistoMateriaPrima = BigDecimal.valueOf(0);
    private BigDecimal vlPrevistoRecurtimento = BigDecimal.valueOf(0);
    private BigDecimal vlPrevistoAcabamento = BigDecimal.valueOf(0);
    private BigDecimal vlPrevistoOperacionalDireto = BigDecimal.valueOf(0);
    private BigDecimal vlPrevistoOperacionalIndireto = BigDecimal.valueOf(0);
    private BigDecimal vlPrevistoBeneficiamento = BigDecimal.valueOf(0);
    private BigDecimal vlPrevistoDesvalorizacao = BigDecimal.valueOf(0);
    private BigDecimal vlPrevistoDesclassificacao = BigDecimal.valueOf(0);
    private BigDecimal vlPrevistoSubproduto = BigDecimal.valueOf(0);
    private BigDecimal vlPrevistoDesvalorizacaoDesclassificacao = BigDecimal.valueOf(0);

    private Locale locale;

    public MovimentoConsultaCustoOPPrevistoVersusRealizadoReportView(PrincipalGerencial principalGerencial) {
        super(principalGerencial);
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        this.cdProduto = cdProduto;
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        this.nmProduto = nmProduto;
    }

    public BigDecimal getVlPrevistoMateriaPrima() {
        return vlPrevistoMateriaPrima;
    }

    public void setVlPrevistoMateriaPrima(BigDecimal vlPrevistoMateriaPrima) {
        this.vlPrevistoMateriaPrima = vlPrevistoMateriaPrima;
    }

    public BigDecimal getVlPrevistoRecurtimento() {
        return vlPrevistoRecurtimento;
    }

    public void setVlPrevistoRecurtimento(BigDecimal vlPrevistoRecurtimento) {
        this.vlPrevistoRecurtimento = vlPrevistoRecurtimento;
    }

    public BigDecimal getVlPrevistoAcabamento() {
        return vlPrevistoAcabamento;
    }

    public void setVlPrevistoAcabamento(BigDecimal vlPrevistoAcabamento) {
        this.vlPrevistoAcabamento = vlPrevistoAcabamento;
    }

    public BigDecimal getVlPrevistoOperacionalDireto() {
        return vlPrevistoOperacionalDireto;
    }

    public void setVlPrevistoOperacionalDireto(BigDecimal vlPrevistoOperacionalDireto) {
        this.vlPrevistoOperacionalDireto = vlPrevistoOperacionalDireto;
    }

    public BigDecimal getVlPrevistoOperacionalIndireto() {
        return vlPrevistoOperacionalIndireto;
    }

    public void setVlPrevistoOperacionalIndireto(BigDecimal vlPrevistoOperacionalIndireto) {
        this.vlPrevistoOperacionalIndireto = vlPrevistoOperacionalIndireto;
    }

    public BigDecimal getVlPrevistoBeneficiamento() {
        return vlPrevistoBeneficiamento;
    }

    public void setVlPrevistoBeneficiamento(BigDecimal vlPrevistoBeneficiamento) {
        this.vlPrevistoBeneficiamento = vlPrevistoBeneficiamento;
    }

    public BigDecimal getVlPrevistoDesvalorizacao() {
        return vlPrevistoDesvalorizacao;
    }

    public void setVlPrevistoDesvalorizacao(BigDecimal vlPrevistoDesvalorizacao) {
        this.vlPrevistoDesvalorizacao = vlPrevistoDesvalorizacao;
    }

    public BigDecimal getVlPrevistoDesclassificacao() {
        return vlPrevistoDesclassificacao;
    }

    public void setVlPrevistoDesclassificacao(BigDecimal vlPrevistoDesclassificacao) {
        this.vlPrevistoDesclassificacao = vlPrevistoDesclassificacao;
    }

    public BigDecimal getVlPrevistoSubproduto() {
        return vlPrevistoSubproduto;
    }

    public void setVlPrevistoSubproduto(BigDecimal vlPrevistoSubproduto) {
        this.vlPrevistoSubproduto = vlPrevistoSubproduto;
    }

    public BigDecimal getVlPrevistoDesvalorizacaoDesclassificacao() {
        return vlPrevistoDesvalorizacaoDesclassificacao;
    }

    public void setVlPrevistoDesvalorizacaoDesclassificacao(BigDecimal vlPrevistoDesvalorizacaoDesclassificacao) {
        this.vlPrevistoDesvalorizacaoDesclassificacao = vlPrevistoDesvalorizacaoDesclassificacao;
    }

    /**
     * Both cdProduto and nmProduto must be non-null, because concat is called on the first and
     * receives the second; a code "A1" and a name "X" give "A1-X".
     */
    public String getDsProduto(){
        return cdProduto.concat("-").concat(nmProduto);
    }

    /**
     * Reads the inherited ordemProducao field, which must be set before this getter is used.
     */
    public String getFormattedOP() {
        return ordemProducao.toFormatedString();
    }

    /**
     * Adds all ten planned categories through DecimalUtil.somar, then rebuilds a BigDecimal from
     * the double value of that sum, so the result passes through double precision rather than
     * staying an exact decimal.
     */
    public BigDecimal getVlPrevistoTotal(){
        return
                BigDecimal.valueOf(
                        DecimalUtil.somar(4,
                                getVlPrevistoMateriaPrima(),
                                getVlPrevistoRecurtimento(),
                                getVlPrevistoAcabamento(),
                                getVlPrevistoOperacionalDireto(),
                                getVlPrevistoOperacionalIndireto(),
                                getVlPrevistoBeneficiamento(),
                                getVlPrevistoDesvalorizacao(),
                                getVlPrevistoDesclassificacao(),
                                getVlPrevistoSubproduto(),
                                getVlPrevistoDesvalorizacaoDesclassificacao()
                        ).doubleValue());
    }

    /**
     * Following the DecimalUtil call names, the real value times 100 is divided by the planned
     * value, that quotient is subtracted from 100, and the result is multiplied by -1, which
     * amounts to real*100/planned - 100. For real 12 and planned 10 the steps give 120, then -20,
     * then 20, meaning 20 percent above plan; real 8 with the same plan gives -20.
     */
    private BigDecimal calculaDiferenca(Double valorReal, BigDecimal valorPrevisto){
        Double result = 0.0;
        // A planned value of zero leaves the result at 0.0 instead of dividing by zero, so a
        // category without a plan shows no deviation whatever was realized; valorPrevisto itself
        // must not be null.
        if (!(Double.valueOf(0).equals(valorPrevisto.doubleValue()))) {
            result = DecimalUtil.multiplicar(
                    DecimalUtil.subtrair(10,
                            100.0,
                            DecimalUtil.dividir(
                                    DecimalUtil.multiplicar(valorReal, 100),
                                    valorPrevisto, 10)),
                    -1, 2);
        }
        return BigDecimal.valueOf(result);
    }

    /**
     * The same pattern repeats for every category below: the inherited realized unit value is
     * compared with this row's planned value for the same category.
     */
    public BigDecimal getVlDiferencaPrevistoRealizadoMateriaPrima() {
        return
                calculaDiferenca(getVlUnitarioMateriaPrima(),
                        getVlPrevistoMateriaPrima() );
    }

    public BigDecimal getVlDiferencaPrevistoRealizadoRecurtimento() {
        return
                calculaDiferenca(getVlUnitarioRecurtimento(),
                        getVlPrevistoRecurtimento() );
    }

    public BigDecimal getVlDiferencaPrevistoRealizadoAcabamento() {
            return
                    calculaDiferenca(getVlUnitarioAcabamento(),
                            getVlPrevistoAcabamento() );
    }

    public BigDecimal getVlDiferencaPrevistoRealizadoOperacionalDireto() {
        return
                calculaDiferenca(getVlUnitarioOperacionalDireto(),
                        getVlPrevistoOperacionalDireto() );
    }

    public BigDecimal getVlDiferencaPrevistoRealizadoOperacionalIndireto() {
        return
                calculaDiferenca(getVlUnitarioOperacionalIndireto(),
                        getVlPrevistoOperacionalIndireto() );
    }

    public BigDecimal getVlDiferencaPrevistoRealizadoBeneficiamento() {
        return
                calculaDiferenca(getVlUnitarioBeneficiamento(),
                        getVlPrevistoBeneficiamento() );
    }

    public BigDecimal getVlDiferencaPrevistoRealizadoDesvalorizacao() {
        return
                calculaDiferenca(getVlUnitarioDesvalorizacao(),
                        getVlPrevistoDesvalorizacao() );
    }

    public BigDecimal getVlDiferencaPrevistoRealizadoDesclassificacao() {
        return
                calculaDiferenca(getVlUnitarioDesclassificacao(),
                        getVlPrevistoDesclassificacao() );
    }

    public BigDecimal getVlDiferencaPrevistoRealizadoSubproduto() {
        return
                calculaDiferenca(getVlUnitarioSubproduto(),
                        getVlPrevistoSubproduto() );
    }

    public BigDecimal getVlDiferencaPrevistoRealizadoDesvalorizacaoDesclassificacao() {
        return
                calculaDiferenca(getVlUnitarioDesvalorizacaoDesclassificacao(),
                        getVlPrevistoDesvalorizacaoDesclassificacao() );
    }

    /**
     * The total deviation compares the inherited realized unit total with getVlPrevistoTotal, so
     * it is not an average of the per-category deviations.
     */
    public BigDecimal getVlDiferencaPrevistoRealizadoTotal(){
        return calculaDiferenca(getVlUnitarioTotal(), getVlPrevistoTotal());
    }


    /**
     * Replaces the parent's accumulation, since super.addValor is not called: each record is kept
     * in the inherited list, added to the total, and then routed to at most one realized category.
     */
    @Override
    public void addValor(ConsultaCustoOPRepDTO dto) {
        getListCusto().add(dto);

        // valor is read once here, and the total below is updated with its original sign, before
        // any category-specific change to valor.
        BigDecimal valor = dto.getValor();
        setVlTotal(DecimalUtil.somar(getVlTotal(), valor, 16));

        // Records flagged SIM in origemMovimentoHeranca go wholly to vlMateriaPrima, whatever
        // their cost type.
        if (SimNao.SIM.equals(dto.getOrigemMovimentoHeranca())){
            setVlMateriaPrima(DecimalUtil.somar(getVlMateriaPrima(), valor, 16));
        } else {
            // A cost type that matches no case below, and an OPERACIONAL record whose
            // tipoValorCusto matches none of the four inner cases, is counted only in vlTotal.
            switch (dto.getTipoCustoOrdemProducao()){
                // All eight types listed here accumulate into the same vlMateriaPrima value.
                case MATERIA_PRIMA:
                case IMPOSTO:
                case COMISSAO:
                case CUSTO_BANCARIO:
                case IMPORTACAO:
                case OUTRAS_DESPESAS:
                case TRANSPORTE:
                case DESCONTO:
                    setVlMateriaPrima(DecimalUtil.somar(getVlMateriaPrima(), valor, 16));
                    break;
                case BENEFICIAMENTO:
                    setVlBeneficiamento(DecimalUtil.somar(getVlBeneficiamento(), valor, 16));
                    break;
                case OPERACIONAL:
                    // OPERACIONAL records are split by tipoValorCusto between
                    // vlOperacionalIndireto and vlOperacionalDireto.
                    switch (dto.getTipoValorCusto()) {
                        case GASTOS_GERAIS_FABRICACAO:
                        case MAO_DE_OBRA_INDIRETA:
                            setVlOperacionalIndireto(DecimalUtil.somar(getVlOperacionalIndireto(), valor, 16));
                            break;
                        case MAO_DE_OBRA_DIRETA:
                        case OUTRAS_VARIAVEIS:
                            setVlOperacionalDireto(DecimalUtil.somar(getVlOperacionalDireto(), valor, 16));
                            break;
                    }
                    // Without this break an OPERACIONAL record would fall through and also be
                    // added to vlRecurtimento.
                    break;
                case RECURTIMENTO:
                    setVlRecurtimento(DecimalUtil.somar(getVlRecurtimento(), valor, 16));
                    break;
                case ACABAMENTO:
                    setVlAcabamento(DecimalUtil.somar(getVlAcabamento(), valor, 16));
                    break;
                case SUB_PRODUTO:
                    // SUB_PRODUTO values are negated and passed through a double before being
                    // summed, so a record of 50 adds -50 to vlSubproduto while vlTotal, updated
                    // earlier, received +50.
                    valor = new BigDecimal(DecimalUtil.multiplicar(valor, -1).doubleValue());
                    setVlSubproduto(DecimalUtil.somar(getVlSubproduto(), valor, 16));
                    break;
                case DESVALORIZACAO_DESCLASSIFICACAO:
                    setVlDesvalorizacaoDesclassificacao(DecimalUtil.somar(getVlDesvalorizacaoDesclassificacao(),valor, 16));
                    break;
                // These two types share vlDesvalorizacao, which is kept apart from
                // vlDesvalorizacaoDesclassificacao above.
                case DESVALORIZACAO_POR_RATEIO_CUSTO_FASE:
                case DESVALORIZACAO_TARIFA_COMPRA:
                    setVlDesvalorizacao(DecimalUtil.somar(getVlDesvalorizacao(), valor, 16));
                    break;
            }
        }
    }
}

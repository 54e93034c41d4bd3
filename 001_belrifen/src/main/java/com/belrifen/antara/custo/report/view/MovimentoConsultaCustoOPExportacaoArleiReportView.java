/*
 * Gathers one production order's cost figures into a single report row. Cost amounts either arrive
 * from DTOs through addValor, where inputs are added and outputs are negated into the closing or
 * declassification totals, or are overwritten through putValueLikeTipoCustoOrdemProducao. Three
 * quantity holders (opening, closing, declassification) feed the quantity, unit and average
 * getters. setOrdemProducao must run before any order-derived getter, and it is also what fills
 * the opening quantities. Each unit value divides an amount by the closing quantity, taken in
 * principal or managerial units according to the PrincipalGerencial given at construction.
 */
package com.belrifen.antara.custo.report.view;

import com.belrifen.antara.custo.dto.ConsultaCustoOPRepDTO;
import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.enums.custo.TipoCusto;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.DomainFactory;

import java.io.Serializable;
import java.math.BigDecimal;

public class MovimentoConsultaCustoOPExportacaoArleiReportView implements Serializable {

    private static final long serialVersionUID = 7966239550509210123L;

    /**
     * Decides which closing quantity divides the amounts: PRINCIPAL picks the principal quantity,
     * and any other value, null included, picks the managerial one.
     */
    private final PrincipalGerencial principalGerencial;
    private OrdemProducao ordemProducao;
    private BigDecimal vlMateriaPrima;
    private BigDecimal vlRecurtimento;
    private BigDecimal vlAcabamento;
    private BigDecimal vlOperacional;
    private BigDecimal vlBeneficiamento;
    private BigDecimal vlSubproduto;
    private BigDecimal vlDesclassificacao;
    private BigDecimal vlDesvalorizacaoDesclassificacao;
    private BigDecimal vlDesvalorizacao;
    private BigDecimal vlEncerramento;
    /**
     * The opening holder is filled in place by setOrdemProducao, while the closing and
     * declassification holders are replaced whole by their setters.
     */
    private QuantidadeUnidadePrincipalGerencial qtAbertura = new QuantidadeUnidadePrincipalGerencial("","");
    private QuantidadeUnidadePrincipalGerencial qtEncerramento = new QuantidadeUnidadePrincipalGerencial("","");
    private QuantidadeUnidadePrincipalGerencial qtDesclassificacao = new QuantidadeUnidadePrincipalGerencial("","");


    /**
     * Every amount starts at zero so that the additions in addValorEntrada and addValorSaida can
     * build on it without a null check; the quantity holders get no numbers here.
     */
    public MovimentoConsultaCustoOPExportacaoArleiReportView(PrincipalGerencial principalGerencial) {
        this.principalGerencial = principalGerencial;
        this.vlMateriaPrima = new BigDecimal("0");
        this.vlRecurtimento = new BigDecimal("0");
        this.vlAcabamento = new BigDecimal("0");
        this.vlOperacional = new BigDecimal("0");
        this.vlBeneficiamento = new BigDecimal("0");
        this.vlSubproduto = new BigDecimal("0");
        this.vlDesclassificacao = new BigDecimal("0");
        this.vlDesvalorizacaoDesclassificacao = new BigDecimal("0");
        this.vlDesvalorizacao = new BigDecimal("0");
        this.vlEncerramento = new BigDecimal("0");
    }


    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }

    /**
     * Copies the order's principal and managerial quantities and unit codes into the opening
     * holder. The order and both of its unit-of-measure objects must be non-null; otherwise a
     * NullPointerException is thrown after the field has already been assigned.
     */
    public void setOrdemProducao(OrdemProducao ordemProducao) {
        this.ordemProducao = ordemProducao;
        this.qtAbertura.setQuantidadePrincipal(ordemProducao.getQtPrincipal());
        this.qtAbertura.setCdUnidadeMedidaPrincipal(ordemProducao.getUnidadeMedida().getCdUnidadeMedida());

        this.qtAbertura.setQuantidadeGerencial(ordemProducao.getQtGerencial());
        this.qtAbertura.setCdUnidadeMedidaGerencial(ordemProducao.getUnidadeMedidaGer().getCdUnidadeMedida());
    }

    /**
     * Keeps the reference it is given, so later changes to that object show up in this row; a null
     * argument makes the closing getters and every unit value throw a NullPointerException.
     */
    public void setQuantidadesEncerramento(QuantidadeUnidadePrincipalGerencial quantidadesTotais) {
        this.qtEncerramento = quantidadesTotais;
    }

    /**
     * Keeps the given reference as well; a null here makes the declassification getters throw.
     */
    public void setQuantidadesDesclassificacoes(QuantidadeUnidadePrincipalGerencial quantidadesTotais) {
        this.qtDesclassificacao = quantidadesTotais;
    }

    public BigDecimal getVlMateriaPrima() {
        return vlMateriaPrima;
    }

    public void setVlMateriaPrima(BigDecimal vlMateriaPrima) {
        this.vlMateriaPrima = vlMateriaPrima;
    }

    public BigDecimal getVlRecurtimento() {
        return vlRecurtimento;
    }

    public void setVlRecurtimento(BigDecimal vlRecurtimento) {
        this.vlRecurtimento = vlRecurtimento;
    }

    public BigDecimal getVlAcabamento() {
        return vlAcabamento;
    }

    public void setVlAcabamento(BigDecimal vlAcabamento) {
        this.vlAcabamento = vlAcabamento;
    }

    public BigDecimal getVlOperacional() {
        return vlOperacional;
    }

    public void setVlOperacional(BigDecimal vlOperacional) {
        this.vlOperacional = vlOperacional;
    }

    public BigDecimal getVlBeneficiamento() {
        return vlBeneficiamento;
    }

    public void setVlBeneficiamento(BigDecimal vlBeneficiamento) {
        this.vlBeneficiamento = vlBeneficiamento;
    }

    public BigDecimal getVlSubproduto() {
        return vlSubproduto;
    }

    public void setVlSubproduto(BigDecimal vlSubproduto) {
        this.vlSubproduto = vlSubproduto;
    }

    public BigDecimal getVlDesclassificacao() {
        return vlDesclassificacao;
    }

    public void setVlDesclassificacao(BigDecimal vlDesclassificacao) {
        this.vlDesclassificacao = vlDesclassificacao;
    }

    public BigDecimal getVlDesvalorizacaoDesclassificacao() {
        return vlDesvalorizacaoDesclassificacao;
    }

    public void setVlDesvalorizacaoDesclassificacao(BigDecimal vlDesvalorizacaoDesclassificacao) {
        this.vlDesvalorizacaoDesclassificacao = vlDesvalorizacaoDesclassificacao;
    }

    public BigDecimal getVlDesvalorizacao() {
        return vlDesvalorizacao;
    }

    public void setVlDesvalorizacao(BigDecimal vlDesvalorizacao) {
        this.vlDesvalorizacao = vlDesvalorizacao;
    }

    public Number getQtAbertura() {
        return qtAbertura.getQuantidadePrincipal();
    }

    public String getCdUnidadeAbertura() {
        return qtAbertura.getCdUnidadeMedidaPrincipal();
    }

    public Number getQtAberturaGer(){
        return qtAbertura.getQuantidadeGerencial();
    }

    public String getCdUnidadeAberturaGer(){
        return qtAbertura.getCdUnidadeMedidaGerencial();
    }

    /**
     * Managerial quantity per principal unit, rounded to two decimals: for example, 500 managerial
     * over 200 principal gives 2.5. A zero principal quantity returns 0 instead of dividing.
     */
    public Number getMediaAbertura() {
        if (qtAbertura.getQuantidadePrincipal().doubleValue() != 0D) {
            return DecimalUtil.dividir(qtAbertura.getQuantidadeGerencial(), qtAbertura.getQuantidadePrincipal(), 2);
        }
        return 0D;
    }

    public BigDecimal getVlEncerramento() {
        return vlEncerramento;
    }

    public void setVlEncerramento(BigDecimal vlEncerramento) {
        this.vlEncerramento = vlEncerramento;
    }

    /**
     * Overwrites, rather than adds to, the amount for six cost types. Every other type, including
     * the depreciation ones, is ignored, and a null type throws a NullPointerException from the
     * switch.
     */
    public void putValueLikeTipoCustoOrdemProducao(BigDecimal valor, TipoCusto tipoCustoOrdemProducao) {

        switch (tipoCustoOrdemProducao) {
            case ACABAMENTO:
                this.setVlAcabamento(valor);
                break;
            case BENEFICIAMENTO:
                this.setVlBeneficiamento(valor);
                break;
            case MATERIA_PRIMA:
                this.setVlMateriaPrima(valor);
                break;
            case OPERACIONAL:
                this.setVlOperacional(valor);
                break;
            case RECURTIMENTO:
                this.setVlRecurtimento(valor);
                break;
            case SUB_PRODUTO:
                this.setVlSubproduto(valor);
                break;
            default:
                break;
        }
    }

    /**
     * This getter and the order getters after it need setOrdemProducao to have run first, and each
     * nested object they reach must be present.
     */
    public String getNrOp() {
        return this.ordemProducao.getNrOrdemProducao().toString();
    }

    public String getTipoOp() {
        return this.ordemProducao.getTipoOrdemProducao().getCdTipoOrdemProducao();
    }

    /**
     * Turns the stored situation code into the text of its domain option through DomainFactory.
     */
    public String getStatusOp() {
        return DomainFactory.situacaoOrdemProducao().getDomainOption(this.ordemProducao.getDmSituacao()).toString();
    }

    public String getNmCliente() {
        return this.ordemProducao.getCliente().getNmRazaoSocial();
    }

    public String getNmArtigo() {
        return this.ordemProducao.getArtigo().getNmDetalheCaracteristica();
    }

    public String getCor() {
        return this.ordemProducao.getCor().getNmDetalheCaracteristica();
    }

    public String getEspessuraFinal() {
        return this.ordemProducao.getEspessuraFinal().getNmDetalheCaracteristica();
    }

    public Number getQtEncerramento() {
        return qtEncerramento.getQuantidadePrincipal();
    }

    public String getCdUnidadeEncerramento() {
        return qtEncerramento.getCdUnidadeMedidaPrincipal();
    }

    public Number getQtEncerramentoGer(){

        return qtEncerramento.getQuantidadeGerencial();
    }

    public String getCdUnidadeEncerramentoGer(){
        return qtEncerramento.getCdUnidadeMedidaGerencial();
    }

    /**
     * The same ratio as getMediaAbertura, computed over the holder set by
     * setQuantidadesEncerramento.
     */
    public Number getMediaEncerramento() {
        if (qtEncerramento.getQuantidadePrincipal().doubleValue() != 0D) {
            return DecimalUtil.dividir(qtEncerramento.getQuantidadeGerencial(), qtEncerramento.getQuantidadePrincipal(), 2);
        }
        return 0D;
    }

    public Number getQtDesclassificacao() {
        return qtDesclassificacao.getQuantidadePrincipal();
    }

    public String getCdUnidadeDesclassificacao() {
        return qtDesclassificacao.getCdUnidadeMedidaPrincipal();
    }

    public Number getQtDesclassificacaoGer(){
        return qtDesclassificacao.getQuantidadeGerencial();
    }

    public String getCdUnidadeDesclassificacaoGer(){
        return qtDesclassificacao.getCdUnidadeMedidaGerencial();
    }

    /**
     * The same ratio again, computed over the declassification holder.
     */
    public Number getMediaDesclassificacao() {
        if (qtDesclassificacao.getQuantidadePrincipal().doubleValue() != 0D) {
            return DecimalUtil.dividir(qtDesclassificacao.getQuantidadeGerencial(), qtDesclassificacao.getQuantidadePrincipal(), 2);
        }
        return 0D;
    }

    /**
     * Each unit-value getter passes its amount to getValorUnitarioCalculado, so all of them share
     * one divisor.
     */
    public Double getVlUnitarioMateriaPrima() {
        return getValorUnitarioCalculado(this.getVlMateriaPrima());
    }

    public Double getVlUnitarioRecurtimento() {
        return getValorUnitarioCalculado(this.getVlRecurtimento());
    }

    public Double getVlUnitarioAcabamento() {
        return getValorUnitarioCalculado(this.getVlAcabamento());
    }

    public Double getVlUnitarioOperacional() {
        return getValorUnitarioCalculado(this.getVlOperacional());
    }

    public Double getVlUnitarioBeneficiamento() {
        return getValorUnitarioCalculado(this.getVlBeneficiamento());
    }

    public Double getVlUnitarioSubproduto() {
        return getValorUnitarioCalculado(this.getVlSubproduto());
    }

    public Double getVlUnitarioDesclassificacao() {
        return getValorUnitarioCalculado(this.getVlDesclassificacao());
    }

    public Double getVlUnitarioDesvalorizacaoDesclassificacao() {
        return getValorUnitarioCalculado(this.getVlDesvalorizacaoDesclassificacao());
    }

    public Double getVlUnitarioDesvalorizacao() {
        return getValorUnitarioCalculado(this.getVlDesvalorizacao());
    }

    public Double getVlUnitarioEncerramento() {
        return getValorUnitarioCalculado(this.getVlEncerramento());
    }

    /**
     * Divides the amount by the closing quantity that principalGerencial selects, keeping 16
     * decimals: for example, 1000 over 250 gives 4.0. A null quantity, a quantity equal to zero or
     * a null amount yields 0.
     */
    private Double getValorUnitarioCalculado(BigDecimal valor) {
        Number qtEncerramentoParaCalculoVlUnitario = getQtEncerramentoParaCalculoVlUnitario();
        if (qtEncerramentoParaCalculoVlUnitario != null
                && DecimalUtil.isValorDiferente(qtEncerramentoParaCalculoVlUnitario.doubleValue(), 0D, 0D)
                && valor != null) {
            return DecimalUtil.dividir(valor, qtEncerramentoParaCalculoVlUnitario, 16);
        }
        return 0D;
    }

    private Number getQtEncerramentoParaCalculoVlUnitario() {
        if (this.principalGerencial == PrincipalGerencial.PRINCIPAL) {
            return this.getQtEncerramento();
        }
        return this.getQtEncerramentoGer();
    }

    /**
     * Adds up eight unit values at 16 decimals; the declassification and closing unit values are
     * not part of this total.
     */
    public Double getVlUnitarioTotal() {
        return DecimalUtil.somar(16,
                getVlUnitarioMateriaPrima(),
                getVlUnitarioRecurtimento(),
                getVlUnitarioAcabamento(),
                getVlUnitarioBeneficiamento(),
                getVlUnitarioOperacional(),
                getVlUnitarioDesvalorizacao(),
                getVlUnitarioDesvalorizacaoDesclassificacao(),
                getVlUnitarioSubproduto());
    }

    /**
     * Does nothing when the dto or its cost type is null. When an output type is also present, the
     * entry is handled only as an output, and its input type no longer decides where the value
     * goes.
     */
    public void addValor(ConsultaCustoOPRepDTO dto) {

        if(dto != null && dto.getTipoCustoOrdemProducao() != null) {
            if (dto.getTipoCustoOrdemProducaoSaida() != null) {
                addValorSaida(dto);

            } else {
                addValorEntrada(dto);
            }
        }
    }

    /**
     * Adds the DTO value to the amount for its cost type. Besides MATERIA_PRIMA, the types
     * IMPOSTO, COMISSAO, CUSTO_BANCARIO, IMPORTACAO, OUTRAS_DESPESAS, TRANSPORTE and DESCONTO all
     * fall through into the raw-material amount, and types without a case are dropped.
     */
    private void addValorEntrada(ConsultaCustoOPRepDTO dto) {

        BigDecimal valor = dto.getValor();

        switch (dto.getTipoCustoOrdemProducao()){
            case ACABAMENTO:
                this.setVlAcabamento(DecimalUtil.somar(this.getVlAcabamento(), valor, 16));
                break;
            case BENEFICIAMENTO:
                this.setVlBeneficiamento(DecimalUtil.somar(this.getVlBeneficiamento(), valor, 16));
                break;
            case MATERIA_PRIMA:
            case IMPOSTO:
            case COMISSAO:
            case CUSTO_BANCARIO:
            case IMPORTACAO:
            case OUTRAS_DESPESAS:
            case TRANSPORTE:
            case DESCONTO:
                this.setVlMateriaPrima(DecimalUtil.somar(this.getVlMateriaPrima(), valor, 16));
                break;
            case OPERACIONAL:
                this.setVlOperacional(DecimalUtil.somar(this.getVlOperacional(), valor, 16));
                break;
            case RECURTIMENTO:
                this.setVlRecurtimento(DecimalUtil.somar(this.getVlRecurtimento(), valor, 16));
                break;
            case SUB_PRODUTO:
                this.setVlSubproduto(DecimalUtil.somar(this.getVlSubproduto(), valor, 16));
                break;
            case DESVALORIZACAO_DESCLASSIFICACAO:
                this.setVlDesvalorizacaoDesclassificacao(DecimalUtil.somar(this.getVlDesvalorizacaoDesclassificacao(), valor, 16));
                break;
            case DESVALORIZACAO_TARIFA_COMPRA:
                this.setVlDesvalorizacao(DecimalUtil.somar(this.getVlDesvalorizacao(), valor, 16));
                break;
            default:
                break;
        }
    }

    private void addValorSaida(ConsultaCustoOPRepDTO dto) {
        // saidas entram com sinal invertido
        BigDecimal valor = dto.getValor();
        // Negates the value so that outputs lower the totals. The step goes through doubleValue,
        // so the stored BigDecimal is the exact expansion of that double rather than the DTO's
        // original decimal.
        valor = new BigDecimal(DecimalUtil.multiplicar(valor, -1).doubleValue());
        // CLASSIFICACAO and ENCERRAMENTO_OP both add to the closing amount, DESCLASSIFICACAO adds
        // to the declassification amount, and any other output type is dropped.
        switch (dto.getTipoCustoOrdemProducaoSaida()) {
            case CLASSIFICACAO:
            case ENCERRAMENTO_OP:
                this.setVlEncerramento(DecimalUtil.somar(this.getVlEncerramento(), valor, 16));
                break;
            case DESCLASSIFICACAO:
                this.setVlDesclassificacao(DecimalUtil.somar(this.getVlDesclassificacao(), valor, 16));
                break;
            default:
                break;
        }
    }


}

/*
 * Holds one volume's data (identity, packing, product, stock location, weight, invoice and customs
 * references, receipt date, units) in a serializable bean with plain getters and setters, plus two
 * derived display strings. getVolumeFormattedString joins the prefix, number, year and packing
 * name with hyphens, but only when idVolume is set. getDtRecebimentoFormatted prints the receipt
 * date in Joda's short style. Neither method caches its result, so each call reflects the fields'
 * current values and setters can be called in any order.
 */
package com.belrifen.antara.venda.romaneio.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class CustomsView implements Serializable {

        /**
         * Not printed in the volume label; getVolumeFormattedString uses it only to decide whether
         * a label is built at all.
         */
        private Integer idVolume;
        private Integer nrAnoVolume;
        private Long nrVolume;
        private String cdPrefixoVolume;
        private String cdEmbalagem;
        private String nmEmbalagem;
        private String cdProduto;
        private String nmProduto;
        private String nmGrupoProduto;
        private Double qtArea;
        /**
         * Separate from qtPecasDouble; setting one never updates the other, so callers must fill
         * whichever one they later read.
         */
        private Integer qtPecas;
        private Double qtPecasDouble;
        private String cdLocalizacaoEstoque;
        private String cdPosicaoDeposito;
        private String cdDeposito;
        private Double peso;
        private String nrInvoice;
        private String nrCustom;
        private String prefixoCustom;
        /**
         * A Joda LocalDate carries no time or zone, so formatting it never shifts the day.
         */
        private LocalDate dtRecebimento;
        private String cdUnidadeMedida;
        private String cdUnidadeMedidaGer;

        public Double getQtPecasDouble() {
            return qtPecasDouble;
        }

        public void setQtPecasDouble(Double qtPecasDouble) {
            this.qtPecasDouble = qtPecasDouble;
        }

        public Integer getIdVolume() {
                return idVolume;
        }

        public void setIdVolume(Integer idVolume) {
                this.idVolume = idVolume;
        }

        public Integer getNrAnoVolume() {
                return nrAnoVolume;
        }

        public void setNrAnoVolume(Integer nrAnoVolume) {
                this.nrAnoVolume = nrAnoVolume;
        }

        public Long getNrVolume() {
                return nrVolume;
        }

        public void setNrVolume(Long nrVolume) {
                this.nrVolume = nrVolume;
        }

        public String getCdPrefixoVolume() {
                return cdPrefixoVolume;
        }

        public void setCdPrefixoVolume(String cdPrefixoVolume) {
                this.cdPrefixoVolume = cdPrefixoVolume;
        }

        public String getCdEmbalagem() {
                return cdEmbalagem;
        }

        public void setCdEmbalagem(String cdEmbalagem) {
                this.cdEmbalagem = cdEmbalagem;
        }

        public String getNmEmbalagem() {
                return nmEmbalagem;
        }

        public void setNmEmbalagem(String nmEmbalagem) {
                this.nmEmbalagem = nmEmbalagem;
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

        public String getNmGrupoProduto() {
                return nmGrupoProduto;
        }

        public void setNmGrupoProduto(String nmGrupoProduto) {
               this.nmGrupoProduto = nmGrupoProduto;
        }

        public Double getQtArea() {
                return qtArea;
        }

        public void setQtArea(Double qtArea) {
                this.qtArea = qtArea;
        }

        public Integer getQtPecas() {
                return qtPecas;
        }

        public void setQtPecas(Integer qtPecas) {
                this.qtPecas = qtPecas;
        }

        public String getCdLocalizacaoEstoque() {
                return cdLocalizacaoEstoque;
        }

        public void setCdLocalizacaoEstoque(String cdLocalizacaoEstoque) {
                this.cdLocalizacaoEstoque = cdLocalizacaoEstoque;
        }

        public String getCdPosicaoDeposito() {
                return cdPosicaoDeposito;
        }

        public void setCdPosicaoDeposito(String cdPosicaoDeposito) {
                this.cdPosicaoDeposito = cdPosicaoDeposito;
        }

        public String getCdDeposito() {
                return cdDeposito;
        }

        public void setCdDeposito(String cdDeposito) {
                this.cdDeposito = cdDeposito;
        }

        public Double getPeso() {
                return peso;
        }

        public void setPeso(Double peso) {
                this.peso = peso;
        }

        public String getNrInvoice() {
                return nrInvoice;
        }

        public void setNrInvoice(String nrInvoice) {
                this.nrInvoice = nrInvoice;
        }

        public String getNrCustom() {
                return nrCustom;
        }

        public void setNrCustom(String nrCustom) {
                this.nrCustom = nrCustom;
        }

        public String getPrefixoCustom() {
                return prefixoCustom;
        }

        public void setPrefixoCustom(String prefixoCustom) {
                this.prefixoCustom = prefixoCustom;
        }

        public LocalDate getDtRecebimento() {
                return dtRecebimento;
        }

        public void setDtRecebimento(LocalDate dtRecebimento) {
                this.dtRecebimento = dtRecebimento;
        }

        public String getCdUnidadeMedida() {
                return cdUnidadeMedida;
        }

        public void setCdUnidadeMedida(String cdUnidadeMedida) {
                this.cdUnidadeMedida = cdUnidadeMedida;
        }

    public String getCdUnidadeMedidaGer() {
        return cdUnidadeMedidaGer;
    }

    public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
        this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
    }

    /**
     * Builds the label as prefix, volume number, year and packing name joined by hyphens, skipping
     * the optional parts. For example, prefix "AB", nrVolume 15, nrAnoVolume 7 and nmEmbalagem
     * "BOX" give "AB-15-7-BOX", while a null prefix, year 0 and null nmEmbalagem give just "15".
     */
    public String getVolumeFormattedString() {

        // A null idVolume returns null even when the other fields are filled. nrVolume is not
        // checked, so if it is null while idVolume is set, string concatenation inserts the text
        // "null".
        String customsVolumeStr = getIdVolume() != null ?

                ( ((getCdPrefixoVolume() != null
                        && ! "".equals(getCdPrefixoVolume()) )
                        ? getCdPrefixoVolume() + "-"
                        :""
                ) + getNrVolume()
                        + (
                        (getNrAnoVolume() != null
                                && getNrAnoVolume() != 0
                        ) ? "-" + getNrAnoVolume() : ""
                )
                        + ( getNmEmbalagem() != null
                        ? "-" + getNmEmbalagem()
                        : ""
                )
        ) : null;

        return customsVolumeStr;

    }

    public String getDtRecebimentoFormatted() {

        // Joda's shortDate style follows the JVM's default locale, so the same date can print in a
        // different field order or with a different separator on another machine. A null date
        // returns null instead of throwing.
        return dtRecebimento != null ? DateTimeFormat.shortDate().print(dtRecebimento) : null;

    }


}

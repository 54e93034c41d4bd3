/*
 * A serializable value holder for the data printed on a package measurement label: package and
 * order identifiers, article, colour, class and product codes and names, units, a note, a
 * measurement date and a set of numeric quantities. The measurement date arrives as a LocalDate
 * and is kept only as locale-formatted text. Every Double quantity is stored raw, and its getter
 * returns a pt-BR string with three decimals, or an empty string when unset, so a print layout can
 * bind the getters directly. The eighteen numbered quantity slots can also be filled by position
 * through setQuantidade. No field is derived from another, so the setters may be called in any
 * order.
 */
package com.belrifen.antara.industrial.medicao.domain;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class EtiquetaMedicaoPacote implements Serializable {

    private Long nrPacote;
    private Integer nrOrdemProducao;
    /**
     * Kept apart from nrOrdemProducao: neither setter updates the other, so a caller that changes
     * the order number must also set this text.
     */
    private String ordemProducaoFormatted;
    /**
     * Stored exactly as given; nothing here builds it from nrPacote or the order fields.
     */
    private String barcodeVolume;

    private String cdArtigo;
    private String nmArtigo;
    /**
     * Holds already formatted text, written only by setDtMedicao, so the original LocalDate cannot
     * be read back from this object.
     */
    private String dtMedicao;
    private String cdCor;
    private String nmCor;
    private String cdClasse;
    private String nmClasse;
    /**
     * Integer and returned as is by its getter, unlike the Double quantities, which are formatted
     * on read.
     */
    private Integer qtPrincipal;

    /**
     * Kept as a number and formatted only in the getter, so setting a new value changes the
     * printed text at once.
     */
    private Double qtGerencial;

    private String cdUnidadeMedida;
    private String cdUnidadeMedidaGer;

    private String txObservacao;

    // qt medida por dimensao aka. tamanho
    private Double qtGerencialP2;
    private Double qtGerencialD2;
    private Double quantidade1;
    private Double quantidade2;
    private Double quantidade3;
    private Double quantidade4;
    private Double quantidade5;
    private Double quantidade6;
    private Double quantidade7;
    private Double quantidade8;
    private Double quantidade9;
    private Double quantidade10;

    private Double quantidade11;
    private Double quantidade12;
    private Double quantidade13;
    private Double quantidade14;
    private Double quantidade15;
    private Double quantidade16;
    private Double quantidade17;
    private Double quantidade18;

    private String cdProduto;
    private String nmProduto;

    /**
     * Pattern "#,##0.000" with pt-BR symbols groups thousands with '.' and uses ',' for decimals
     * with exactly three places. For example, 1234.5 prints as "1.234,500" and 2.0 as "2,000".
     * Every Double quantity getter in this class shares this one instance.
     */
    private DecimalFormat df = new DecimalFormat("#,##0.000",new DecimalFormatSymbols( new Locale("pt","BR") ));

    public Long getNrPacote() {
        return nrPacote;
    }

    public void setNrPacote(Long nrPacote) {
        this.nrPacote = nrPacote;
    }

    public Integer getNrOrdemProducao() {
        return nrOrdemProducao;
    }

    public void setNrOrdemProducao(Integer nrOrdemProducao) {
        this.nrOrdemProducao = nrOrdemProducao;
    }

    public String getCdArtigo() {
        return cdArtigo;
    }

    public void setCdArtigo(String cdArtigo) {
        this.cdArtigo = cdArtigo;
    }

    public String getNmArtigo() {
        return nmArtigo;
    }

    public void setNmArtigo(String nmArtigo) {
        this.nmArtigo = nmArtigo;
    }

    public String getDtMedicao() {
        return dtMedicao;
    }

    /**
     * Formats the date once, when it is set, and stores the text. A later change to the JVM
     * default locale does not reformat a value that is already stored.
     */
    public void setDtMedicao(LocalDate dtMedicao) {
        if(dtMedicao != null) {
            // Joda's medium style, with the JVM default locale rather than the pt-BR symbols of
            // df, so the same date prints differently on machines with different default locales.
            DateTimeFormatter formatter = DateTimeFormat.mediumDate()
                    .withLocale(Locale.getDefault());
            this.dtMedicao = formatter.print(dtMedicao);
        }else {
            this.dtMedicao = null;
        }

    }

    public String getCdCor() {
        return cdCor;
    }

    public void setCdCor(String cdCor) {
        this.cdCor = cdCor;
    }

    public String getNmCor() {
        return nmCor;
    }

    public void setNmCor(String nmCor) {
        this.nmCor = nmCor;
    }

    public String getCdClasse() {
        return cdClasse;
    }

    public void setCdClasse(String cdClasse) {
        this.cdClasse = cdClasse;
    }

    public String getNmClasse() {
        return nmClasse;
    }

    public void setNmClasse(String nmClasse) {
        this.nmClasse = nmClasse;
    }

    public Integer getQtPrincipal() {
        return qtPrincipal;
    }

    public void setQtPrincipal(Integer qtPrincipal) {
        this.qtPrincipal = qtPrincipal;
    }

    /**
     * Returns text, not the Double given to setQtGerencial: null becomes "" so a label shows a
     * blank cell, and any other value goes through df, for example 15.25 becomes "15,250".
     */
    public String getQtGerencial() {
        return (this.qtGerencial == null) ? "" : df.format(this.qtGerencial);
    }

    public void setQtGerencial(Double qtGerencial) {
        this.qtGerencial = qtGerencial;
    }

    public String getQuantidade1() {
        return (this.quantidade1 == null) ? "" : df.format(this.quantidade1);
    }

    public void setQtGerencialD2(Double qtGerencialD2) {
        this.qtGerencialD2 = qtGerencialD2;
    }

    public String getQtGerencialD2() {
        return (this.qtGerencialD2 == null) ? "" : df.format(this.qtGerencialD2);
    }

    public void setQtGerencialP2(Double qtGerencialP2) {
        this.qtGerencialP2 = qtGerencialP2;
    }

    public String getQtGerencialP2() {
        return (this.qtGerencialP2 == null) ? "" : df.format(this.qtGerencialP2);
    }

    public void setQuantidade1(Double quantidade1) {
        this.quantidade1 = quantidade1;
    }

    public String getQuantidade2() {
        return (this.quantidade2 == null) ? "" : df.format(this.quantidade2);
    }

    public void setQuantidade2(Double quantidade2) {
        this.quantidade2 = quantidade2;
    }

    public String getQuantidade3() {
        return (this.quantidade3 == null) ? "" : df.format(this.quantidade3);
    }

    public void setQuantidade3(Double quantidade3) {
        this.quantidade3 = quantidade3;
    }

    public String getQuantidade4() {
        return (this.quantidade4 == null) ? "" : df.format(this.quantidade4);
    }

    public void setQuantidade4(Double quantidade4) {
        this.quantidade4 = quantidade4;
    }

    public String getQuantidade5() {
        return (this.quantidade5 == null) ? "" : df.format(this.quantidade5);
    }

    public void setQuantidade5(Double quantidade5) {
        this.quantidade5 = quantidade5;
    }

    public String getQuantidade6() {
        return (this.quantidade6 == null) ? "" : df.format(this.quantidade6);
    }

    public void setQuantidade6(Double quantidade6) {
        this.quantidade6 = quantidade6;
    }

    public String getQuantidade7() {
        return (this.quantidade7 == null) ? "" : df.format(this.quantidade7);
    }

    public void setQuantidade7(Double quantidade7) {
        this.quantidade7 = quantidade7;
    }

    public String getQuantidade8() {
        return (this.quantidade8 == null) ? "" : df.format(this.quantidade8);
    }

    public void setQuantidade8(Double quantidade8) {
        this.quantidade8 = quantidade8;
    }

    public String getQuantidade9() {
        return (this.quantidade9 == null) ? "" : df.format(this.quantidade9);
    }

    public void setQuantidade9(Double quantidade9) {
        this.quantidade9 = quantidade9;
    }

    public String getQuantidade10() {
        return (this.quantidade10 == null) ? "" : df.format(this.quantidade10);
    }

    public void setQuantidade10(Double quantidade10) {
        this.quantidade10 = quantidade10;
    }

    public String getQuantidade11() {
        return (this.quantidade11 == null) ? "" : df.format(this.quantidade11);
    }

    public void setQuantidade11(Double quantidade11) {
        this.quantidade11 = quantidade11;
    }

    public String getQuantidade12() {
        return (this.quantidade12 == null) ? "" : df.format(this.quantidade12);
    }

    public void setQuantidade12(Double quantidade12) {
        this.quantidade12 = quantidade12;
    }

    public String getQuantidade13() {
        return (this.quantidade13 == null) ? "" : df.format(this.quantidade13);
    }

    public void setQuantidade13(Double quantidade13) {
        this.quantidade13 = quantidade13;
    }

    public String getQuantidade14() {
        return (this.quantidade14 == null) ? "" : df.format(this.quantidade14);
    }

    public void setQuantidade14(Double quantidade14) {
        this.quantidade14 = quantidade14;
    }

    public String getQuantidade15() {
        return (this.quantidade15 == null) ? "" : df.format(this.quantidade15);
    }

    public void setQuantidade15(Double quantidade15) {
        this.quantidade15 = quantidade15;
    }

    public String getQuantidade16() {
        return (this.quantidade16 == null) ? "" : df.format(this.quantidade16);
    }

    public void setQuantidade16(Double quantidade16) {
        this.quantidade16 = quantidade16;
    }

    public String getQuantidade17() {
        return (this.quantidade17 == null) ? "" : df.format(this.quantidade17);
    }

    public void setQuantidade17(Double quantidade17) {
        this.quantidade17 = quantidade17;
    }

    public String getQuantidade18() {
        return (this.quantidade18 == null) ? "" : df.format(this.quantidade18);
    }

    public void setQuantidade18(Double quantidade18) {
        this.quantidade18 = quantidade18;
    }

    public String getOrdemProducaoFormatted() {
        return ordemProducaoFormatted;
    }

    public void setOrdemProducaoFormatted(String ordemProducaoFormatted) {
        this.ordemProducaoFormatted = ordemProducaoFormatted;
    }

    public String getBarcodeVolume() {
        return barcodeVolume;
    }

    public void setBarcodeVolume(String barcodeVolume) {
        this.barcodeVolume = barcodeVolume;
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

    public String getTxObservacao() {
        return txObservacao;
    }

    public void setTxObservacao(String txObservacao) {
        this.txObservacao = txObservacao;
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

    /**
     * Routes a 1-based position to the matching quantidadeN setter, so a caller can fill the slots
     * in a loop. For example, setQuantidade(3, 12.5) makes getQuantidade3() return "12,500".
     * Passing a null valor clears that slot, and its getter then returns "".
     */
    public void setQuantidade(Integer index, Double valor) {
    	// Switching on the Integer unboxes it, so a null index throws NullPointerException before
    	// any case is tried.
    	switch (index) {
			case 1:
				this.setQuantidade1(valor);
				break;
			case 2:
				this.setQuantidade2(valor);
				break;

			case 3:
				this.setQuantidade3(valor);
				break;

			case 4:
				this.setQuantidade4(valor);
				break;

			case 5:
				this.setQuantidade5(valor);
				break;

			case 6:
				this.setQuantidade6(valor);
				break;

			case 7:
				this.setQuantidade7(valor);
				break;

			case 8:
				this.setQuantidade8(valor);
				break;

			case 9:
				this.setQuantidade9(valor);
				break;

			case 10:
				this.setQuantidade10(valor);
				break;

			case 11:
				this.setQuantidade11(valor);
				break;

			case 12:
				this.setQuantidade12(valor);
				break;

			case 13:
				this.setQuantidade13(valor);
				break;

			case 14:
				this.setQuantidade14(valor);
				break;

			case 15:
				this.setQuantidade15(valor);
				break;

			case 16:
				this.setQuantidade16(valor);
				break;

			case 17:
				this.setQuantidade17(valor);
				break;

			case 18:
				this.setQuantidade18(valor);
				break;

			// Any index outside 1 to 18, such as 0 or 19, is ignored without error and leaves
			// every slot unchanged.
			default:
				break;
		}
    }
}

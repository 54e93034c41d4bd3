/*
 * Holds one row of leather stock movement data: location, product, unit, document, date and the
 * initial balance, inflow and outflow quantities. From these it builds text keys for sorting and
 * grouping, plus a week label and a week number from the document date. The isStrategic flag
 * switches both keys to a layout without location that puts the date before ordem; it is set
 * directly or by passing "Y" to setTrueFalse. Setting the date-time also sets the date-only field.
 * Equality and hashing depend only on the product code and the unit code.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;
import java.util.Objects;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Entidade: EstoqueFuturoPele
 * """""""""""""""""""""""""""
 */
public class EstoqueFuturoPele implements Serializable {

    private Integer idLocalizacaoEstoque;
    /**
     * Text fields start as empty strings, so the concatenated keys only see null if a setter is
     * passed null.
     */
    private String cdLocalizacaoEstoque = "";
    private String nmLocalizacaoEstoque = "";
    private String cdProduto = "";
    private String nmProduto = "";
    private String cdUnidadeMedida = "";
    private String cdUnidadeMedidaGer = "";
    private Integer ordem;
    private String entradaSaida = "";
    private String tipoDocumento = "";
    private String nrDocumento = "";
    private LocalDate dtDocumento;
    private LocalDateTime dtDocumentoLDT; // Ao ser definido, também atualiza dtDocumento
    /**
     * Quantities start at zero, not null, so toString shows 0.0 for any that were never set.
     */
    private Double qtSaldoInicial = 0.0;
    private Double qtEntrada = 0.0;
    private Double qtSaida = 0.0;

    //variaveis usadas como auxiliares

    /**
     * Se essa variável receber o valor "Y" no setTrue False então seu valor será true;
     * */
    private boolean isStrategic = false;
    private Integer idOrdemProducao;
    private Object bean;
    private String trueFalse;

    public Integer getIdLocalizacaoEstoque() {
        return idLocalizacaoEstoque;
    }

    public void setIdLocalizacaoEstoque(Integer idLocalizacaoEstoque) {
        this.idLocalizacaoEstoque = idLocalizacaoEstoque;
    }

    public String getCdLocalizacaoEstoque() {
        return cdLocalizacaoEstoque;
    }

    public void setCdLocalizacaoEstoque(String cdLocalizacaoEstoque) {
        this.cdLocalizacaoEstoque = cdLocalizacaoEstoque;
    }

    public String getNmLocalizacaoEstoque() {
        return nmLocalizacaoEstoque;
    }

    public void setNmLocalizacaoEstoque(String nmLocalizacaoEstoque) {
        this.nmLocalizacaoEstoque = nmLocalizacaoEstoque;
    }

    public Integer getOrdem() {
        return ordem;
    }

    public void setOrdem(Integer ordem) {
        this.ordem = ordem;
    }

    public String getEntradaSaida() {
        return entradaSaida;
    }

    public void setEntradaSaida(String entradaSaida) {
        this.entradaSaida = entradaSaida;
    }

    public String getTipoDocumento() {
        return tipoDocumento;
    }

    public void setTipoDocumento(String tipoDocumento) {
        this.tipoDocumento = tipoDocumento;
    }

    public String getNrDocumento() {
        return nrDocumento;
    }

    public void setNrDocumento(String nrDocumento) {
        this.nrDocumento = nrDocumento;
    }

    public LocalDate getDtDocumento() {
        // Returns null when no date is set; otherwise it goes to the start of that day in the
        // default zone and back, which gives the same calendar date.
        return dtDocumento == null ? null : dtDocumento.toDateTimeAtStartOfDay().toLocalDate();
    }

    public void setDtDocumento(LocalDate dtDocumento) {
        this.dtDocumento = dtDocumento;
    }

    public LocalDateTime getDtDocumentoLDT() {
        return dtDocumentoLDT;
    }

    public void setDtDocumentoLDT(LocalDateTime dtDocumentoLDT) {
        this.dtDocumentoLDT = dtDocumentoLDT;
        // The date is cleared first so that a null argument also clears it. Calling setDtDocumento
        // directly does not touch dtDocumentoLDT, so after that the two fields can disagree.
        setDtDocumento(null);
        if(dtDocumentoLDT != null){
            setDtDocumento(dtDocumentoLDT.toLocalDate());
        }
    }

    public Double getQtSaldoInicial() {
        return qtSaldoInicial;
    }

    public void setQtSaldoInicial(Double qtSaldoInicial) {
        this.qtSaldoInicial = qtSaldoInicial;
    }

    public Double getQtEntrada() {
        return qtEntrada;
    }

    public void setQtEntrada(Double qtEntrada) {
        this.qtEntrada = qtEntrada;
    }

    public Double getQtSaida() {
        return qtSaida;
    }

    public void setQtSaida(Double qtSaida) {
        this.qtSaida = qtSaida;
    }

    //Metodo com as regras de formatação de data
    public String getInicioFimSemana(){
        // Builds the label as week start date, the localized "ATE" message, then week end date.
        // Both dates use Joda's short date style for the default locale, and the week bounds come
        // from DateUtils.
        return DateTimeFormat.shortDate().print(DateUtils.buscaDataInicialSemana(this.getDtDocumento())) + " "
                + DefaultMessages.get("ATE") + " "
                + DateTimeFormat.shortDate().print(DateUtils.buscaDataFinalSemana(this.getDtDocumento()));
    }

    public Integer getNrSemana(){
        // Takes the week number that DateUtils computes from the date-only field, so any time of
        // day set through setDtDocumentoLDT is ignored.
        return DateUtils.buscaNrSemanaAno(this.getDtDocumento());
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

    public boolean isStrategic() {
        return isStrategic;
    }

    public void setStrategic(boolean strategic) {
        isStrategic = strategic;
    }

    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }

    public void setIdOrdemProducao(Integer idOrdemProducao) {
        this.idOrdemProducao = idOrdemProducao;
    }

    public Object getBean() {
        return bean;
    }

    public void setBean(Object bean) {
        this.bean = bean;
    }

    public String getTrueFalse() {
        return trueFalse;
    }

    public void setTrueFalse(String trueFalse) {
        this.trueFalse = trueFalse;
        // Only the exact string "Y" sets the flag. Any other value, including null, leaves
        // isStrategic unchanged, so this setter never switches it back to false.
        if(("Y").equals(trueFalse)){
            this.setStrategic(true);
        }
    }

    public String  getOrdenacao(){
        if(isStrategic){
            // In the strategic key the date, printed as yyyyMMdd, comes before ordem. It is
            // followed by entradaSaida and the document number passed through StrUtil.rpad with
            // width 20.
            return  getOrdenacaoQuebra() +
            DateTimeFormat.forPattern("yyyyMMdd").print(getDtDocumento()) +
                getOrdem() +
                getEntradaSaida() +
                StrUtil.rpad(getNrDocumento(), 20," ");
        }
        // In the non-strategic key ordem comes before the date, and the date is appended through
        // LocalDate.toString. Ordem is added as unpadded decimal text, so 2 gives "2", 10 gives
        // "10" and null gives "null".
        return getOrdenacaoQuebra() +
               getOrdem() +
                getDtDocumento() +
                getEntradaSaida() +
                StrUtil.rpad(getNrDocumento(), 20," ");

    }

    public String getOrdenacaoQuebra(){
        if(isStrategic){
            // The strategic prefix leaves out the location. Null codes become a single space
            // before StrUtil.rpad is applied with widths 18 and 5.
            return StrUtil.rpad(getCdProduto() != null? getCdProduto() : " ", 18," ") +
                            StrUtil.rpad(getCdUnidadeMedida() != null? getCdUnidadeMedida() : " ", 5, " ");
        }
        // The non-strategic prefix puts the location code, with width 3, in front of the product
        // and unit, so rows are also split by location.
        return StrUtil.rpad(getCdLocalizacaoEstoque() != null? getCdLocalizacaoEstoque() : " ", 3," ") +
                        StrUtil.rpad(getCdProduto() != null? getCdProduto() : " ", 18, " ") +
                        StrUtil.rpad(getCdUnidadeMedida() != null? getCdUnidadeMedida() : " ", 5, " ");
    }

    public String getProdutoCouro() {
        // Unlike the ordering prefix, this key has no null substitution, and the unit width is 3
        // instead of 5. It is the sole input to equals and hashCode.
        return StrUtil.rpad(getCdProduto(), 18, " ") + StrUtil.rpad(getCdUnidadeMedida(), 3, " ");
    }

    /**
     * equals and hashCode both use getProdutoCouro, so hash-based collections treat equal
     * lines as the same entry.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (!(o instanceof EstoqueFuturoPele)) return false;
        EstoqueFuturoPele castedObj = (EstoqueFuturoPele) o;

        // Only product and unit are compared, so two rows that differ in location, document, date
        // or quantities still count as equal. A HashSet keeps just one of them.
        if ((this.getProdutoCouro() == null) || (castedObj.getProdutoCouro() == null)) {
            return false;
        } else {
            return (this.getProdutoCouro().equals(castedObj.getProdutoCouro()));
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same string that equals compares, so equal rows always share a hash code.
        return Objects.hashCode(getProdutoCouro());
    }

    @Override
    public String toString() {
        // The summary shows the identity key and the three quantities only; location, document and
        // dates are left out.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[EstoqueFuturoPele:");
        buffer.append(" produtoCouro ").append(this.getProdutoCouro());
        buffer.append(" qtSaldoInicial ").append(this.qtSaldoInicial);
        buffer.append(" qtEntrada ").append(this.qtEntrada);
        buffer.append(" qtSaida ").append(this.qtSaida);
        buffer.append("]");
        return buffer.toString();
    }
}

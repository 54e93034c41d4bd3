/*
 * A serializable bean for one cross-tab line. It holds two integer identifiers, descriptive
 * strings, a Joda LocalDate, quantities and amounts as Double, and two sets of unit id, code and
 * name fields. Every setter captures the old value, assigns, and fires a bound property event
 * through the shared `changeSupport`. The getters ending in S, and getVlTotalLiquidoFormatted,
 * turn a number into text with one of two DecimalFormat instances and return an empty string for
 * null. getVlPecasLiquido derives a per-piece value from `vlTotalLiquido` and `qtPeca`.
 * invertePrincipalGerencial swaps the two unit sets together with `qtPeca` and `qtMetro`.
 */
package com.belrifen.antara.venda.faturamento.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.joda.time.LocalDate;

public class MediaVendaMensalCrossTab implements Serializable {
    private Integer idNotaCliente;
    private Integer idItemNotaCliente;
    private String nmArtigo;
    private String agrupacao;
    private String indice;
    private LocalDate dtEmissao;
    private Integer idArtigo;
    private String grupoArtigo;
    private String nmProduto;
    private String pais;
    private String classe;
    private String nmEstadoPele;
    /**
     * The quantities and amounts start at 0.0 rather than null. A fresh instance's S getters
     * therefore return a formatted zero such as 0.00, or 0,00 where the default locale uses a
     * decimal comma. Only an explicit setter call with null brings back the empty-string case.
     */
    private Double qtPeca = 0.0;
    private Double qtMetro = 0.0;
    private Double mediaMetro = 0.0;
    private Double qtPes = 0.0;
    private Double mediaPes = 0.0;
    private Double vlTotalArtigo = 0.0;
    private Double vlItem = 0.0;
    private Double vlFrete = 0.0;
    private Double vlSeguro = 0.0;
    private Double vlDespesasAcessorias = 0.0;
    private Double vlDescontoAcrescimo = 0.0;
    private Double vlMetro = 0.0;
    private Double vlPeca = 0.0;
    private Double vlTotalLiquido = 0.0;
    private Double vlIcms = 0.0;
    private Double vlCofins = 0.0;
    private Double vlPis = 0.0;
    private Double vlDespesaExportacao = 0.0;

    private Integer idUnidadeMedidaGerencial;
    private String cdUnidadeMedidaGerencial;
    private String nmUnidadeMedidaGerencial;
    private Integer idUnidadeMedidaPrincipal;
    private String cdUnidadeMedidaPrincipal;
    private String nmUnidadeMedidaPrincipal;
    private String nmColuna;
    /**
     * Unlike the amounts above, `qtColuna` and `peColuna` have no initial value, so getQtColunaS
     * and getPeColunaS return an empty string until they are set.
     */
    private Double qtColuna;
    private Double peColuna;



    /**
     * Source of all bound events, with this bean as source. The listener methods and every setter
     * act on whatever object this field holds at the moment of the call.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    /**
     * Pattern with grouping separators and exactly two decimals, using symbols of the JVM default
     * locale read when the bean is created. For example, 1234.5 becomes 1,234.50 under an English
     * locale and 1.234,50 under Brazilian Portuguese. DecimalFormat rounds half-even by default,
     * so 0.125 prints as 0.12.
     */
    private DecimalFormat format = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(Locale.getDefault()));
    /**
     * Whole-number pattern with grouping and no decimals, used only by getPeColunaS. Under an
     * English locale, 1234.6 prints as 1,235.
     */
    private DecimalFormat formatPe = new DecimalFormat("#,##0", new DecimalFormatSymbols(Locale.getDefault()));

    public PropertyChangeSupport getChangeSupport() {
        return changeSupport;
    }

    /**
     * The event is fired on the new support object, so listeners attached to the old one are
     * dropped and do not receive it. A null argument replaces the field and then throws
     * NullPointerException at the fire call.
     */
    public void setChangeSupport(PropertyChangeSupport changeSupport) {
        Object oldValue = this.changeSupport;
        this.changeSupport = changeSupport;
        changeSupport.firePropertyChange("changeSupport", oldValue, changeSupport);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdArtigo() {
        return idArtigo;
    }

    /**
     * Setter pattern repeated for every field: the old value is read before assignment so the
     * event can carry both values. PropertyChangeSupport sends nothing when old and new are equal
     * and non-null, so setting the same id twice notifies listeners only once.
     */
    public void setIdArtigo(Integer idArtigo) {
        Object oldValue = this.idArtigo;
        this.idArtigo = idArtigo;
        changeSupport.firePropertyChange("idArtigo", oldValue, idArtigo);
    }

    public String getGrupoArtigo() {
        return grupoArtigo;
    }

    public void setGrupoArtigo(String grupoArtigo) {
        Object oldValue = this.grupoArtigo;
        this.grupoArtigo = grupoArtigo;
        changeSupport.firePropertyChange("grupoArtigo", oldValue, grupoArtigo);
    }

    public String getPais() {
        return pais;
    }

    public void setPais(String pais) {
        Object oldValue = this.pais;
        this.pais = pais;
        changeSupport.firePropertyChange("pais", oldValue, pais);
    }

    public String getIndice() {
        return indice;
    }

    public void setIndice(String indice) {
        Object oldValue = this.indice;
        this.indice = indice;
        changeSupport.firePropertyChange("indice", oldValue, indice);
    }

    public LocalDate getDtEmissao() {
        return dtEmissao;
    }

    public void setDtEmissao(LocalDate dtEmissao) {
        Object oldValue = this.dtEmissao;
        this.dtEmissao = dtEmissao;
        changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        Object oldValue = this.nmProduto;
        this.nmProduto = nmProduto;
        changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
    }

    public String getClasse() {
        return classe;
    }

    public void setClasse(String classe) {
        Object oldValue = this.classe;
        this.classe = classe;
        changeSupport.firePropertyChange("classe", oldValue, classe);
    }

    public String getAgrupacao() {
        return agrupacao;
    }

    public void setAgrupacao(String agrupacao) {
        Object oldValue = this.agrupacao;
        this.agrupacao = agrupacao;
        changeSupport.firePropertyChange("agrupacao", oldValue, agrupacao);
    }

    /**
     * Appends the gerencial unit code after a space, so `qtPeca` 12 with code PC gives 12.00 PC
     * under an English locale. String concatenation turns a null code into the text null.
     */
    public String getQtPecaS() {
        if (qtPeca == null) {
            return "";
        }
        String retorno = format.format(qtPeca) + " " + getCdUnidadeMedidaGerencial();
        return retorno;
    }

    public Double getQtPeca() {
        return qtPeca;
    }

    public void setQtPeca(Double qtPeca) {
        Object oldValue = this.qtPeca;
        this.qtPeca = qtPeca;
        changeSupport.firePropertyChange("qtPeca", oldValue, qtPeca);
    }

    /**
     * Same as getQtPecaS, but pairs `qtMetro` with the principal unit code instead of the
     * gerencial one.
     */
    public String getQtMetroS() {
        if (qtMetro == null) {
            return "";
        }
        String retorno = format.format(qtMetro) + " " +getCdUnidadeMedidaPrincipal();
        return retorno;
    }

    public Double getQtMetro() {
        return qtMetro;
    }

    public void setQtMetro(Double qtMetro) {
        Object oldValue = this.qtMetro;
        this.qtMetro = qtMetro;
        changeSupport.firePropertyChange("qtMetro", oldValue, qtMetro);
    }

    /**
     * Formats the number alone, with no unit suffix. getQtPesS, getMediaPesS, getVlTotalArtigoS,
     * getVlMetroS and getVlPecaS follow the same steps on their own fields.
     */
    public String getMediaMetroS() {
        if (mediaMetro == null) {
            return "";
        }
        String retorno = format.format(mediaMetro);
        return retorno;
    }

    public Double getMediaMetro() {
        return mediaMetro;
    }

    public void setMediaMetro(Double mediaMetro) {
        Object oldValue = this.mediaMetro;
        this.mediaMetro = mediaMetro;
        changeSupport.firePropertyChange("mediaMetro", oldValue, mediaMetro);
    }

    public String getQtPesS() {
        if (qtPes == null) {
            return "";
        }
        String retorno = format.format(qtPes);
        return retorno;
    }

    public Double getQtPes() {
        return qtPes;
    }

    public void setQtPes(Double qtPes) {
        Object oldValue = this.qtPes;
        this.qtPes = qtPes;
        changeSupport.firePropertyChange("qtPes", oldValue, qtPes);
    }

    public String getMediaPesS() {
        if (mediaPes == null) {
            return "";
        }
        String retorno = format.format(mediaPes);
        return retorno;
    }

    public Double getMediaPes() {
        return mediaPes;
    }

    public void setMediaPes(Double mediaPes) {
        Object oldValue = this.mediaPes;
        this.mediaPes = mediaPes;
        changeSupport.firePropertyChange("mediaPes", oldValue, mediaPes);
    }

    public String getVlTotalArtigoS() {
        if (vlTotalArtigo == null) {
            return "";
        }
        String retorno = format.format(vlTotalArtigo);
        return retorno;
    }

    public Double getVlTotalArtigo() {
        return vlTotalArtigo;
    }

    public void setVlTotalArtigo(Double vlTotalItem) {
        Object oldValue = this.vlTotalArtigo;
        this.vlTotalArtigo = vlTotalItem;
        changeSupport.firePropertyChange("vlTotalArtigo", oldValue, vlTotalItem);
    }

    public Double getVlItem() {
        return vlItem;
    }

    public void setVlItem(Double vlItem) {
        Object oldValue = this.vlItem;
        this.vlItem = vlItem;
        changeSupport.firePropertyChange("vlItem", oldValue, vlItem);
    }

    public Double getVlFrete() {
        return vlFrete;
    }

    public void setVlFrete(Double vlFrete) {
        Object oldValue = this.vlFrete;
        this.vlFrete = vlFrete;
        changeSupport.firePropertyChange("vlFrete", oldValue, vlFrete);
    }

    public Double getVlSeguro() {
        return vlSeguro;
    }

    public void setVlSeguro(Double vlSeguro) {
        Object oldValue = this.vlSeguro;
        this.vlSeguro = vlSeguro;
        changeSupport.firePropertyChange("vlSeguro", oldValue, vlSeguro);
    }

    public Double getVlDespesasAcessorias() {
        return vlDespesasAcessorias;
    }

    public void setVlDespesasAcessorias(Double vlDespesasAcessorias) {
        Object oldValue = this.vlDespesasAcessorias;
        this.vlDespesasAcessorias = vlDespesasAcessorias;
        changeSupport.firePropertyChange("vlDespesasAcessorias", oldValue, vlDespesasAcessorias);
    }

    public Double getVlDescontoAcrescimo() {
        return 0.0;
    }

    public void setVlDescontoAcrescimo(Double vlDescontoAcrescimo) {
        Object oldValue = this.vlDescontoAcrescimo;
        this.vlDescontoAcrescimo = vlDescontoAcrescimo;
        changeSupport.firePropertyChange("vlDescontoAcrescimo", oldValue, vlDescontoAcrescimo);
    }

    public String getVlMetroS() {
        if (vlMetro == null) {
            return "";
        }
        String retorno = format.format(vlMetro);
        return retorno;
    }

    public Double getVlMetro() {
        return vlMetro;
    }

    public void setVlMetro(Double vlMetro) {
        Object oldValue = this.vlMetro;
        this.vlMetro = vlMetro;
        changeSupport.firePropertyChange("vlMetro", oldValue, vlMetro);
    }

    public String getVlPecaS() {
        if (vlPeca == null) {
            return "";
        }
        String retorno = format.format(vlPeca);
        return retorno;
    }

    public Double getVlPeca() {
        return vlPeca;
    }

    public void setVlPeca(Double vlPes) {
        Object oldValue = this.vlPeca;
        this.vlPeca = vlPes;
        changeSupport.firePropertyChange("vlPeca", oldValue, vlPes);
    }

    public Integer getIdUnidadeMedidaGerencial() {
        return idUnidadeMedidaGerencial;
    }

    public void setIdUnidadeMedidaGerencial(Integer idUnidadeMedidaGerencial) {
        Object oldValue = this.idUnidadeMedidaGerencial;
        this.idUnidadeMedidaGerencial = idUnidadeMedidaGerencial;
        changeSupport.firePropertyChange("idUnidadeMedidaGerencial", oldValue, idUnidadeMedidaGerencial);
    }

    public String getCdUnidadeMedidaGerencial() {
        return cdUnidadeMedidaGerencial;
    }

    public void setCdUnidadeMedidaGerencial(String cdUnidadeMedidaGerencial) {
        Object oldValue = this.cdUnidadeMedidaGerencial;
        this.cdUnidadeMedidaGerencial = cdUnidadeMedidaGerencial;
        changeSupport.firePropertyChange("cdUnidadeMedidaGerencial", oldValue, cdUnidadeMedidaGerencial);
    }

    public String getNmUnidadeMedidaGerencial() {
        return nmUnidadeMedidaGerencial;
    }

    public void setNmUnidadeMedidaGerencial(String nmUnidadeMedidaGerencial) {
        Object oldValue = this.nmUnidadeMedidaGerencial;
        this.nmUnidadeMedidaGerencial = nmUnidadeMedidaGerencial;
        changeSupport.firePropertyChange("nmUnidadeMedidaGerencial", oldValue, nmUnidadeMedidaGerencial);
    }

    public Integer getIdUnidadeMedidaPrincipal() {
        return idUnidadeMedidaPrincipal;
    }

    public void setIdUnidadeMedidaPrincipal(Integer idUnidadeMedidaPrincipal) {
        Object oldValue = this.idUnidadeMedidaPrincipal;
        this.idUnidadeMedidaPrincipal = idUnidadeMedidaPrincipal;
        changeSupport.firePropertyChange("idUnidadeMedidaPrincipal", oldValue, idUnidadeMedidaPrincipal);
    }

    public String getCdUnidadeMedidaPrincipal() {
        return cdUnidadeMedidaPrincipal;
    }

    public void setCdUnidadeMedidaPrincipal(String cdUnidadeMedidaPrincipal) {
        Object oldValue = this.cdUnidadeMedidaPrincipal;
        this.cdUnidadeMedidaPrincipal = cdUnidadeMedidaPrincipal;
        changeSupport.firePropertyChange("cdUnidadeMedidaPrincipal", oldValue, cdUnidadeMedidaPrincipal);
    }

    public String getNmUnidadeMedidaPrincipal() {
        return nmUnidadeMedidaPrincipal;
    }

    public void setNmUnidadeMedidaPrincipal(String nmUnidadeMedidaPrincipal) {
        Object oldValue = this.nmUnidadeMedidaPrincipal;
        this.nmUnidadeMedidaPrincipal = nmUnidadeMedidaPrincipal;
        changeSupport.firePropertyChange("nmUnidadeMedidaPrincipal", oldValue, nmUnidadeMedidaPrincipal);
    }

    public String getNmColuna() {
        return nmColuna;
    }

    public void setNmColuna(String nmColuna) {
        Object oldValue = this.nmColuna;
        this.nmColuna = nmColuna;
        changeSupport.firePropertyChange("nmColuna", oldValue, nmColuna);
    }

    /**
     * Uses the two-decimal `format`, unlike `peColuna`, which goes through the whole-number
     * `formatPe`.
     */
    public String getQtColunaS() {
        if (qtColuna == null) {
            return "";
        }
        String retorno = format.format(qtColuna);
        return retorno;
    }

    public Double getQtColuna() {
        return qtColuna;
    }

    public void setQtColuna(Double qtColuna) {
        Object oldValue = this.qtColuna;
        this.qtColuna = qtColuna;
        changeSupport.firePropertyChange("qtColuna", oldValue, qtColuna);
    }

    /**
     * Fractions are rounded away with half-even rounding, so 10.5 becomes 10 and 11.5 becomes 12.
     */
    public String getPeColunaS() {
        if (peColuna == null) {
            return "";
        }
        String retorno = formatPe.format(peColuna);
        return retorno;
    }

    public Double getPeColuna() {
        return peColuna;
    }

    public void setPeColuna(Double peColuna) {
        Object oldValue = this.peColuna;
        this.peColuna = peColuna;
        changeSupport.firePropertyChange("peColuna", oldValue, peColuna);
    }

    public String getNmArtigo() {
        return nmArtigo;
    }

    public void setNmArtigo(String nmArtigo) {
        Object oldValue = this.nmArtigo;
        this.nmArtigo = nmArtigo;
        changeSupport.firePropertyChange("nmArtigo", oldValue, nmArtigo);
    }

    public String getNmEstadoPele() {
        return nmEstadoPele;
    }

    public void setNmEstadoPele(String nmEstadoPele) {
        Object oldValue = this.nmEstadoPele;
        this.nmEstadoPele = nmEstadoPele;
        changeSupport.firePropertyChange("nmEstadoPele", oldValue, nmEstadoPele);
    }

    public Double getVlTotalLiquido() {
        return vlTotalLiquido;
    }
    /**
     * Checks for null before formatting and returns an empty string, matching the S getters.
     */
    public String getVlTotalLiquidoFormatted() {
        return vlTotalLiquido != null ? format.format(vlTotalLiquido) : "";
    }

    /**
     * Each operand falls back to 0 when its field is null, then DecimalUtil.dividir receives
     * total, pieces and 2. For example, `vlTotalLiquido` 1000 and `qtPeca` 3 are passed as 1000.0
     * and 3.0. The result for a zero piece count comes from DecimalUtil.dividir, not from this
     * method. After invertePrincipalGerencial, `qtPeca` holds the former `qtMetro`, so the divisor
     * changes with it.
     */
    public Double getVlPecasLiquido() {
        double total = (this.vlTotalLiquido != null ? this.vlTotalLiquido : 0d);
        double pecas = (this.qtPeca != null ? this.qtPeca : 0d);

        return DecimalUtil.dividir(total, pecas, 2);
    }

    /**
     * Has no null check of its own and formats whatever getVlPecasLiquido returns, so it relies on
     * that result being a non-null number.
     */
    public String getVlPecasLiquidoFormatted() {
        return format.format(getVlPecasLiquido());
    }

    public void setVlTotalLiquido(Double vlTotalLiquido) {
        Object oldValue = this.vlTotalLiquido;
        this.vlTotalLiquido = vlTotalLiquido;
        changeSupport.firePropertyChange("vlTotalLiquido", oldValue, vlTotalLiquido);
    }

    public Double getVlIcms() {
        return vlIcms;
    }

    public void setVlIcms(Double vlIcms) {
        Object oldValue = this.vlIcms;
        this.vlIcms = vlIcms;
        changeSupport.firePropertyChange("vlIcms", oldValue, vlIcms);
    }

    public Double getVlCofins() {
        return vlCofins;
    }

    public void setVlCofins(Double vlCofins) {
        Object oldValue = this.vlCofins;
        this.vlCofins = vlCofins;
        changeSupport.firePropertyChange("vlCofins", oldValue, vlCofins);
    }

    public Double getVlPis() {
        return vlPis;
    }

    public void setVlPis(Double vlPis) {
        Object oldValue = this.vlPis;
        this.vlPis = vlPis;
        changeSupport.firePropertyChange("vlPis", oldValue, vlPis);
    }

    public Double getVlDespesaExportacao() {
        return vlDespesaExportacao;
    }

    public void setVlDespesaExportacao(Double vlDespesaExportacao) {
        Object oldValue = this.vlDespesaExportacao;
        this.vlDespesaExportacao = vlDespesaExportacao;
        changeSupport.firePropertyChange("vlDespesaExportacao", oldValue, vlDespesaExportacao);
    }

    /**
     * Swaps the unit ids, the unit codes, and `qtPeca` with `qtMetro`; the unit names and the
     * averages keep their places. Each set call fires its own event, so listeners can see up to
     * six events, including intermediate states where both ids are equal. Example: principal id 3
     * code M, gerencial id 7 code PC, `qtPeca` 10 and `qtMetro` 25.5 become principal 7 PC,
     * gerencial 3 M, `qtPeca` 25.5 and `qtMetro` 10. Calling it twice restores the original
     * values.
     */
    public void invertePrincipalGerencial() {
        // Both values are read before either setter runs. Assigning first would overwrite one side
        // and leave both fields holding the same id.
        Integer idUnidadeMedPrincipal = this.getIdUnidadeMedidaPrincipal();
        Integer idUnidadeMedGerencial = this.getIdUnidadeMedidaGerencial();
        this.setIdUnidadeMedidaPrincipal(idUnidadeMedGerencial);
        this.setIdUnidadeMedidaGerencial(idUnidadeMedPrincipal);

        String cdUnidadeMedPrincipal = this.getCdUnidadeMedidaPrincipal();
        String cdUnidadeMedGerencial = this.getCdUnidadeMedidaGerencial();
        this.setCdUnidadeMedidaPrincipal(cdUnidadeMedGerencial);
        this.setCdUnidadeMedidaGerencial(cdUnidadeMedPrincipal);

        // getQtPecaS pairs `qtPeca` with the gerencial code, and getQtMetroS pairs `qtMetro` with
        // the principal code. Swapping the quantities along with the codes keeps each formatted
        // string showing a quantity next to the unit it was measured in.
        Double qtdePeca = this.getQtPeca();
        Double qtdeMetro = this.getQtMetro();
        this.setQtPeca(qtdeMetro);
        this.setQtMetro(qtdePeca);
    }


    public Integer getIdItemNotaCliente() {
        return idItemNotaCliente;
    }

    public void setIdItemNotaCliente(Integer idItemNotaCliente) {
        Object oldValue = this.idItemNotaCliente;
        this.idItemNotaCliente = idItemNotaCliente;
        this.changeSupport.firePropertyChange("idItemNotaCliente", oldValue, idItemNotaCliente);
    }

    public Integer getIdNotaCliente() {
        return idNotaCliente;
    }

    /**
     * Goes through getChangeSupport(), which returns the same `changeSupport` field, so it
     * notifies the same listeners as the other setters.
     */
    public void setIdNotaCliente(Integer idNotaCliente) {
        Object oldValue = this.idNotaCliente;
        this.idNotaCliente = idNotaCliente;
        this.getChangeSupport().firePropertyChange("idNotaCliente", oldValue, idNotaCliente);
    }
}

/*
 * Holds one future-stock plan row for a report: its product, main and managerial quantities and
 * units, a parallel set of origin values, movement type, several related identifiers, and an
 * optional list of DocumentoOrigemView groups. Every setter fires a property-change event through
 * one shared PropertyChangeSupport. Identity in equals and hashCode rests on idPlanoEstoqueFuturo
 * alone. canChangeProjection combines this plan's own flag with the flags of the plans held in its
 * attached views, reading them one level deep.
 */
package com.belrifen.antara.materiais.estoquefuturo.report.view;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.OrigemRegistroPlanoEstoqueFuturoEnum;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class PlanoEstoqueFuturoDto implements Serializable {

    private Integer idPlanoEstoqueFuturo;
    private Integer cdEmpresa;
    /**
     * Starts as a non-null String, unlike the other text fields, so getDocumento returns non-null
     * until a caller sets null.
     */
    private String documento = "";

    private String documentoOrigem = "";

    private LocalDate dtEntrega;
    private String cdProdutoOrigem;
    private String nmProdutoOrigem;
    private String cdProduto;
    private String nmProduto;
    /**
     * The plan's quantity pairs: a main quantity with its unit, and a managerial quantity with its
     * own unit; the *Origem fields below keep the same pairs for the origin side.
     */
    private Double qtPrincipal;
    private String cdUnidadeMedida;
    private Double qtGerencial;
    private String cdUnidadeMedidaGer;
    private Double qtPrincipalOrigem;
    private String cdUnidadeMedidaOrigem;
    private Double qtGerencialOrigem;
    private String cdUnidadeMedidaGerOrigem;
    private OrigemRegistroPlanoEstoqueFuturoEnum dmOrigemRegistro;
    private EntradaSaida dmTipoMovimento;
    private Integer idEstadoPele;
    private String estadoPele;
    private String estadoPeleOrigem;
    /**
     * Plain nullable Integer properties; none of them take part in equals, hashCode or toString.
     */
    private Integer idLoteExpediente;
    private Integer idOrdemProducao;
    private Integer idItemPedido;
    private Integer idItemPedidoCompraCouro;
    private Integer idItemEncerramentoOP;
    private LocalDate dtInicio;

    private LocalDate dtEntradaDocumento;
    /**
     * Primitive flag, so it defaults to false and can never be null.
     */
    private boolean origem;

    private Long idBatchOrigem;

    /**
     * Null until a view is added or a list is set. Views hold plans in turn, so this plan and its
     * views can point at each other.
     */
    private List<DocumentoOrigemView> documentosOrigensViews;

    /**
     * Read directly by canChangeProjection of this and other instances, not only through the
     * getter.
     */
    private boolean changeProjection;

    /**
     * Shared by every setter. PropertyChangeSupport skips the event when the old and new values
     * are equal and non-null, so setting the same value twice notifies listeners once.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdPlanoEstoqueFuturo() {
        return idPlanoEstoqueFuturo;
    }

    /**
     * Changing this id changes equals and hashCode, so it should not be changed while the instance
     * sits in a hash-based set or map.
     */
    public void setIdPlanoEstoqueFuturo(Integer idPlanoEstoqueFuturo) {
        Object oldValue = this.idPlanoEstoqueFuturo;
        this.idPlanoEstoqueFuturo = idPlanoEstoqueFuturo;
        changeSupport.firePropertyChange("idPlanoEstoqueFuturo", oldValue, idPlanoEstoqueFuturo);
    }

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        Object oldValue = this.cdEmpresa;
        this.cdEmpresa = cdEmpresa;
        changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
    }

    public String getDocumento() {
        return documento;
    }

    public void setDocumento(String documento) {
        Object oldValue = this.documento;
        this.documento = documento;
        changeSupport.firePropertyChange("documento", oldValue, documento);
    }

    public LocalDate getDtEntrega() {
        return dtEntrega;
    }

    public void setDtEntrega(LocalDate dtEntrega) {
        Object oldValue = this.dtEntrega;
        this.dtEntrega = dtEntrega;
        changeSupport.firePropertyChange("dtEntrega", oldValue, dtEntrega);
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        Object oldValue = this.cdProduto;
        this.cdProduto = cdProduto;
        changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        Object oldValue = this.nmProduto;
        this.nmProduto = nmProduto;
        changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
    }

    public Double getQtPrincipal() {
        return qtPrincipal;
    }

    public void setQtPrincipal(Double qtPrincipal) {
        Object oldValue = this.qtPrincipal;
        this.qtPrincipal = qtPrincipal;
        changeSupport.firePropertyChange("qtPrincipal", oldValue, qtPrincipal);
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        Object oldValue = this.cdUnidadeMedida;
        this.cdUnidadeMedida = cdUnidadeMedida;
        changeSupport.firePropertyChange("cdUnidadeMedida", oldValue, cdUnidadeMedida);
    }

    public Double getQtGerencial() {
        return qtGerencial;
    }

    public void setQtGerencial(Double qtGerencial) {
        Object oldValue = this.qtGerencial;
        this.qtGerencial = qtGerencial;
        changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
    }

    public String getCdUnidadeMedidaGer() {
        return cdUnidadeMedidaGer;
    }

    public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
        Object oldValue = this.cdUnidadeMedidaGer;
        this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
        changeSupport.firePropertyChange("cdUnidadeMedidaGer",
                oldValue, cdUnidadeMedidaGer);
    }

    public OrigemRegistroPlanoEstoqueFuturoEnum getDmOrigemRegistro() {
        return dmOrigemRegistro;
    }

    public void setDmOrigemRegistro(OrigemRegistroPlanoEstoqueFuturoEnum dmOrigemRegistro) {
        Object oldValue = this.dmOrigemRegistro;
        this.dmOrigemRegistro = dmOrigemRegistro;
        changeSupport.firePropertyChange("dmOrigemRegistro", oldValue, dmOrigemRegistro);
    }

    public EntradaSaida getDmTipoMovimento() {
        return dmTipoMovimento;
    }

    public void setDmTipoMovimento(EntradaSaida dmTipoMovimento) {
        Object oldValue = this.dmTipoMovimento;
        this.dmTipoMovimento = dmTipoMovimento;
        changeSupport.firePropertyChange("dmTipoMovimento", oldValue, dmTipoMovimento);
    }

    @Override
    public int hashCode() {
        return BeanUtils.calculateHashcode(
                this.getClass().getName(), idPlanoEstoqueFuturo);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof PlanoEstoqueFuturoDto)) {
            return false;
        }
        PlanoEstoqueFuturoDto castedObj = (PlanoEstoqueFuturoDto) o;
        // Both ids must be non-null before their values are compared; if either one is null, the
        // method falls through to false.
        if (idPlanoEstoqueFuturo != null && castedObj.getIdPlanoEstoqueFuturo() != null) {
            return idPlanoEstoqueFuturo.equals(castedObj.getIdPlanoEstoqueFuturo());
        }
        return false;
    }

    @Override
    public String toString() {
        StringBuffer builder = new StringBuffer();
        builder.append("[PlanoEstoqueFuturoDto: ");
        builder.append(" idPlanoEstoqueFuturo: ");
        builder.append(idPlanoEstoqueFuturo);
        builder.append(" cdEmpresa: ");
        builder.append(cdEmpresa);
        builder.append(" documento: ");
        builder.append(documento);
        builder.append(" dtEntrega: ");
        builder.append(dtEntrega);
        builder.append(" cdProduto: ");
        builder.append(cdProduto);
        builder.append(" nmProduto: ");
        builder.append(nmProduto);
        builder.append(" qtPrincipal: ");
        builder.append(qtPrincipal);
        builder.append(" cdUnidadeMedida: ");
        builder.append(cdUnidadeMedida);
        builder.append(" qtGerencial: ");
        builder.append(qtGerencial);
        builder.append(" cdUnidadeMedidaGer: ");
        builder.append(cdUnidadeMedidaGer);
        builder.append(" dmOrigemRegistro: ");
        builder.append(dmOrigemRegistro);
        builder.append(" dmTipoMovimento: ");
        builder.append(dmTipoMovimento);
        builder.append("]");
        return builder.toString();
    }

    /**
     * Joins code and name with " - "; a null part is printed as "null", so code A1 with no name
     * gives "A1 - null".
     */
    public String getProduto() {
        return this.getCdProduto() + " - " + this.getNmProduto();
    }

    public boolean isConcluded() {
        return false;
    }

    public String getEstadoPele() {
        return estadoPele;
    }

    public void setEstadoPele(String estadoPele) {
        Object oldValue = this.estadoPele;
        this.estadoPele = estadoPele;
        changeSupport.firePropertyChange("estadoPele", oldValue, this.estadoPele);
    }

    public Integer getIdLoteExpediente() {
        return idLoteExpediente;
    }

    public void setIdLoteExpediente(Integer idLoteExpediente) {
        Object oldValue = this.idLoteExpediente;
        this.idLoteExpediente = idLoteExpediente;
        changeSupport.firePropertyChange("idLoteExpediente", oldValue, this.idLoteExpediente);
    }

    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }

    public void setIdOrdemProducao(Integer idOrdemProducao) {
        Object oldValue = this.idOrdemProducao;
        this.idOrdemProducao = idOrdemProducao;
        changeSupport.firePropertyChange("idOrdemProducao", oldValue, this.idOrdemProducao);
    }

    public Integer getIdItemPedido() {
        return idItemPedido;
    }

    public void setIdItemPedido(Integer idItemPedido) {
        Object oldValue = this.idItemPedido;
        this.idItemPedido = idItemPedido;
        changeSupport.firePropertyChange("idItemPedido", oldValue, this.idItemPedido);
    }

    public Integer getIdItemPedidoCompraCouro() {
        return idItemPedidoCompraCouro;
    }

    public void setIdItemPedidoCompraCouro(Integer idItemPedidoCompraCouro) {
        Object oldValue = this.idItemPedidoCompraCouro;
        this.idItemPedidoCompraCouro = idItemPedidoCompraCouro;
        changeSupport.firePropertyChange("idItemPedidoCompraCouro", oldValue, this.idItemPedidoCompraCouro);
    }

    public Integer getIdItemEncerramentoOP() {
        return idItemEncerramentoOP;
    }

    public void setIdItemEncerramentoOP(Integer idItemEncerramentoOP) {
        Object oldValue = this.idItemEncerramentoOP;
        this.idItemEncerramentoOP = idItemEncerramentoOP;
        changeSupport.firePropertyChange("idItemEncerramentoOP", oldValue, this.idItemEncerramentoOP);
    }

    public String getEstadoPeleOrigem() {
        return estadoPeleOrigem;
    }

    public void setEstadoPeleOrigem(String estadoPeleOrigem) {
        Object oldValue = this.estadoPeleOrigem;
        this.estadoPeleOrigem = estadoPeleOrigem;
        changeSupport.firePropertyChange("estadoPeleOrigem", oldValue, this.estadoPeleOrigem);
    }

    public String getCdProdutoOrigem() {
        return cdProdutoOrigem;
    }

    public void setCdProdutoOrigem(String cdProdutoOrigem) {
        Object oldValue = this.cdProdutoOrigem;
        this.cdProdutoOrigem = cdProdutoOrigem;
        changeSupport.firePropertyChange("cdProdutoOrigem", oldValue, this.cdProdutoOrigem);
    }

    public String getNmProdutoOrigem() {
        return nmProdutoOrigem;
    }

    public void setNmProdutoOrigem(String nmProdutoOrigem) {
        Object oldValue = this.nmProdutoOrigem;
        this.nmProdutoOrigem = nmProdutoOrigem;
        changeSupport.firePropertyChange("nmProdutoOrigem", oldValue, this.nmProdutoOrigem);
    }

    public void setDtInicio(LocalDate dtInicio) {
        Object oldValue = this.dtInicio;
        this.dtInicio = dtInicio;
        changeSupport.firePropertyChange("dtInicio", oldValue, this.dtInicio);
    }

    public LocalDate getDtInicio() {
        return dtInicio;
    }

    public Integer getIdEstadoPele() {
        return idEstadoPele;
    }

    public void setIdEstadoPele(Integer idEstadoPele) {
        Object oldValue = this.idEstadoPele;
        this.idEstadoPele = idEstadoPele;
        changeSupport.firePropertyChange("idEstadoPele", oldValue, this.idEstadoPele);
    }

    public void setOrigem(boolean origem) {
        // The boolean is boxed to Boolean for the event, so no event is sent when the new value
        // matches the current one.
        Object oldValue = this.origem;
        this.origem = origem;
        changeSupport.firePropertyChange("origem", oldValue, this.origem);
    }

    public boolean isOrigem() {
        return origem;
    }

    public Double getQtPrincipalOrigem() {
        return qtPrincipalOrigem;
    }

    public void setQtPrincipalOrigem(Double qtPrincipalOrigem) {
        Object oldValue = this.qtPrincipalOrigem;
        this.qtPrincipalOrigem = qtPrincipalOrigem;
        changeSupport.firePropertyChange("qtPrincipalOrigem", oldValue, this.qtPrincipalOrigem);
    }

    public String getCdUnidadeMedidaOrigem() {
        return cdUnidadeMedidaOrigem;
    }

    public void setCdUnidadeMedidaOrigem(String cdUnidadeMedidaOrigem) {
        Object oldValue = this.cdUnidadeMedidaOrigem;
        this.cdUnidadeMedidaOrigem = cdUnidadeMedidaOrigem;
        changeSupport.firePropertyChange("cdUnidadeMedidaOrigem", oldValue, this.cdUnidadeMedidaOrigem);
    }

    public Double getQtGerencialOrigem() {
        return qtGerencialOrigem;
    }

    public void setQtGerencialOrigem(Double qtGerencialOrigem) {
        Object oldValue = this.qtGerencialOrigem;
        this.qtGerencialOrigem = qtGerencialOrigem;
        changeSupport.firePropertyChange("qtGerencialOrigem", oldValue, this.qtGerencialOrigem);
    }

    public String getCdUnidadeMedidaGerOrigem() {
        return cdUnidadeMedidaGerOrigem;
    }

    public void setCdUnidadeMedidaGerOrigem(String cdUnidadeMedidaGerOrigem) {
        Object oldValue = this.cdUnidadeMedidaGerOrigem;
        this.cdUnidadeMedidaGerOrigem = cdUnidadeMedidaGerOrigem;
        changeSupport.firePropertyChange("cdUnidadeMedidaGerOrigem", oldValue, this.cdUnidadeMedidaGerOrigem);
    }

    public String getDocumentoOrigem() {
        return documentoOrigem;
    }

    public void setDocumentoOrigem(String documentoOrigem) {
        Object oldValue = this.documentoOrigem;
        this.documentoOrigem = documentoOrigem;
        changeSupport.firePropertyChange("documentoOrigem", oldValue, this.documentoOrigem);
    }

    public void setDtEntradaDocumento(LocalDate dtEntradaDocumento) {
        Object oldValue = this.dtEntradaDocumento;
        this.dtEntradaDocumento = dtEntradaDocumento;
        changeSupport.firePropertyChange("dtEntradaDocumento", oldValue, this.dtEntradaDocumento);
    }

    public LocalDate getDtEntradaDocumento() {
        return dtEntradaDocumento;
    }

    public List<DocumentoOrigemView> getDocumentosOrigensViews() {
        return documentosOrigensViews;
    }

    public void setDocumentosOrigensViews(List<DocumentoOrigemView> documentosOrigensViews) {
        Object oldValue = this.documentosOrigensViews;
        this.documentosOrigensViews = documentosOrigensViews;
        changeSupport.firePropertyChange("documentosOrigensViews", oldValue, this.documentosOrigensViews);
    }

    /**
     * Creates the list through the setter so listeners see its creation once; later adds change
     * the list in place and fire nothing.
     */
    public void addDocumentoOrigemView(DocumentoOrigemView documentoOrigemView) {
        if (getDocumentosOrigensViews() == null) {
            setDocumentosOrigensViews(new ArrayList<>());
        }
        getDocumentosOrigensViews().add(documentoOrigemView);
    }

    public void setChangeProjection(boolean changeProjection) {
        // Boxed like origem, so setting the current value again fires no event.
        Object oldValue = this.changeProjection;
        this.changeProjection = changeProjection;
        changeSupport.firePropertyChange("changeProjection", oldValue, this.changeProjection);
    }

    public boolean getChangeProjection() {
        return changeProjection;
    }

    /**
     * True when this plan's own flag is set; otherwise scans every plan in every attached view and
     * returns true at the first one whose flag is set. Example: own flag false, one view holding
     * plans with flags false and true gives true. Null view lists and null plan lists count as
     * empty.
     */
    public boolean canChangeProjection() {
        if (changeProjection) {
            return true;
        }
        if (getDocumentosOrigensViews() != null) {
            for (DocumentoOrigemView view : getDocumentosOrigensViews()) {
                if (view.getPlanosEstoquesFuturosDestinos() != null) {
                    for (PlanoEstoqueFuturoDto dto : view.getPlanosEstoquesFuturosDestinos()) {
                        // Reads the field directly rather than calling canChangeProjection, so the
                        // search stays one level deep and cannot loop when a view links back to
                        // this plan.
                        if (dto.changeProjection) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public Long getIdBatchOrigem() {
        return idBatchOrigem;
    }

    /**
     * Like the other Long and Integer setters, null is accepted and sent to listeners as the new
     * value.
     */
    public void setIdBatchOrigem(Long idBatchOrigem) {
        Object oldValue = this.idBatchOrigem;
        this.idBatchOrigem = idBatchOrigem;
        changeSupport.firePropertyChange("idBatchOrigem", oldValue, this.idBatchOrigem);
    }
}

/*
 * Collects header parameters and detail rows for a fixed-width text export and renders them as
 * CRLF-terminated lines. Callers set the header fields and fill one of three row lists through the
 * add methods. toDFC or toGI then emits the header from toCabecalho, followed by one line per row.
 * The header's line count comes from getQtLinhas, which picks the lists to count by dmLayout
 * rather than by which export method runs, so dmLayout must match the export being produced. Only
 * some setters publish property changes.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.fiscal.escritafiscal.DetalhesDFC;
import com.belrifen.antara.fiscal.escritafiscal.DetalhesGI;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class DFCFilter implements Serializable {
	
	/**
	 * Defaults to "1" and is the first field of the header line; tipoDocResp likewise defaults to
	 * "C".
	 */
	private String tipoRegistro = "1";
    private LocalDate dtEmissaoDe;
    private LocalDate dtEmissaoAte;
    private Empresa empresa;
    private String dmLayout;
    private String dmTipoDfc;
    /**
     * Initial stock starts at zero from the constructor while final stock stays null until set;
     * neither value is written by the export methods.
     */
    private Double vlEstoqueInicial;
    private Double vlEstoqueFinal;
    private String inscricaoEstadual;
    private String cnpj;
    private String ano;
    private String tipoDocResp = "C";
    private String nrCrcContador;
    /**
     * The row lists start empty and non-null, so the export loops need no null checks unless
     * setListDFCQ22 replaces the list with null.
     */
    private List<DFCQ22Viewer> listDFCQ22 = new ArrayList<>();
    private List<DetalhesDFC> listDetalheDFC = new ArrayList<>();
    private List<DetalhesGI> listDetalheGI = new ArrayList<>();
    
    public DFCFilter() {
        vlEstoqueInicial = new Double(0);
    }

    
    public LocalDate getDtEmissaoDe() {
        return dtEmissaoDe;
    }

    public void setDtEmissaoDe(LocalDate dtEmissaoDe) {
        LocalDate oldValue = this.dtEmissaoDe;
        this.dtEmissaoDe = dtEmissaoDe;
        changeSupport.firePropertyChange("dtEmissaoDe", oldValue, dtEmissaoDe);
    }

    public LocalDate getDtEmissaoAte() {
        return dtEmissaoAte;
    }

    public void setDtEmissaoAte(LocalDate dtEmissaoAte) {
        LocalDate oldValue = this.dtEmissaoAte;
        this.dtEmissaoAte = dtEmissaoAte;
        changeSupport.firePropertyChange("dtEmissaoAte", oldValue,
                                         dtEmissaoAte);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public String getDmLayout() {
        return dmLayout;
    }

    public void setDmLayout(String dmLayout) {
        String oldValue = this.dmLayout;
        this.dmLayout = dmLayout;
        changeSupport.firePropertyChange("dmLayout", oldValue, dmLayout);
    }

    public String getDmTipoDfc() {
        return dmTipoDfc;
    }

    public void setDmTipoDfc(String dmTipoDfc) {
        String oldValue = this.dmTipoDfc;
        this.dmTipoDfc = dmTipoDfc;
        changeSupport.firePropertyChange("dmTipoDfc", oldValue, dmTipoDfc);
    }

    /**
     * Reads through empresa, so calling it before setEmpresa throws NullPointerException; the
     * header uses the separate inscricaoEstadual field instead.
     */
    public String getNrInscricaoEstadual() {
        return empresa.getNrInscricaoEstadual();
    }

    
    public String getNrCrcContador() {
        return nrCrcContador;
    }

    public void setNrCrcContador(String nrCrcContador) {
        String oldValue = this.nrCrcContador;
        this.nrCrcContador = nrCrcContador;
        changeSupport.firePropertyChange("nrCrcContador", oldValue,
                                         nrCrcContador);
    }

    public Double getVlEstoqueInicial() {
        return vlEstoqueInicial;
    }

    public void setVlEstoqueInicial(Double vlEstoqueInicial) {
        Double oldValue = this.vlEstoqueInicial;
        this.vlEstoqueInicial = vlEstoqueInicial;
        changeSupport.firePropertyChange("vlEstoqueInicial", oldValue,
                                         vlEstoqueInicial);
    }

    public Double getVlEstoqueFinal() {
        return vlEstoqueFinal;
    }

    public void setVlEstoqueFinal(Double vlEstoqueFinal) {
        Double oldValue = this.vlEstoqueFinal;
        this.vlEstoqueFinal = vlEstoqueFinal;
        changeSupport.firePropertyChange("vlEstoqueFinal", oldValue,
                                         vlEstoqueFinal);
    }
    
    /**
     * Like the setters for ano, tipoDocResp, inscricaoEstadual and cnpj, this assigns without
     * notifying listeners.
     */
    public void setTipoRegistro(String tipoRegistro) {
        this.tipoRegistro = tipoRegistro;
    }

    public String getTipoRegistro() {
        return tipoRegistro;
    }

    public void setAno(String ano) {
        this.ano = ano;
    }

    public String getAno() {
        return ano;
    }

    public void setTipoDocResp(String tipoDocResp) {
        this.tipoDocResp = tipoDocResp;
    }

    public String getTipoDocResp() {
        return tipoDocResp;
    }
    
    /**
     * Field order: record type, dmTipoDfc, inscricaoEstadual at width 10 and cnpj at width 14 with
     * pad "0", ano followed by "00", tipoDocResp, nrCrcContador at width 15, dmLayout, a blank
     * field at width 59, then the three-character count. The builder is returned open so toDFC and
     * toGI can append detail lines.
     */
    public StringBuilder toCabecalho() {
        StringBuilder builder =  new StringBuilder();
        builder.append(tipoRegistro).append(dmTipoDfc)
               .append(StrUtil.lpad(inscricaoEstadual,10,"0"))
               .append(StrUtil.lpad(cnpj,14,"0"))
               .append(ano+"00").append(tipoDocResp).append(StrUtil.lpad(nrCrcContador, 15, "0"))
               .append(dmLayout).append(StrUtil.lpad(" ", 59, " ")).append(getQtLinhas()).append("\r\n");
        return builder;
    }
    
    public String toDFC() {
        StringBuilder builder = toCabecalho();
        for (DFCQ22Viewer q22 : listDFCQ22) {
            // Each row is "2", the city code at width 4, then the value truncated toward zero by
            // intValue() (1234.99 becomes 1234) at width 15. A null value throws
            // NullPointerException.
            builder.append("2").append(StrUtil.lpad(q22.getCdCidade(),4,"0")).append(StrUtil.lpad(q22.getVlContabil().intValue()+"", 15,"0")).append("\r\n");
        }
        for (DetalhesDFC det : listDetalheDFC) {
            // The CFOP gets a literal "0" appended rather than padding.
            builder.append("2").append(det.getCdCfop()+"0").append(StrUtil.lpad(det.getValor().intValue()+"",15,"0")).append("\r\n");
        }
        return builder.toString();
    }
    
    /**
     * Emits the header, then per GI row "2", quadro, linha, coluna and the truncated value at
     * width 15.
     */
    public String toGI() {
       StringBuilder builder = toCabecalho();
       for (DetalhesGI det : listDetalheGI) {
           builder.append("2").append(det.getQuadro()).append(det.getLinhaEstado()).append(det.getColunaQuadro())
                  .append(StrUtil.lpad(det.getValor().intValue()+"",15,"0")).append("\r\n");
       }
       return builder.toString();
    }
    
    /**
     * Appends in iteration order and keeps duplicates; a null list throws NullPointerException
     * from the for-each loop.
     */
    public void addAll(List<DetalhesGI> detalhesGI) {
        for (DetalhesGI detalhes : detalhesGI) {
            listDetalheGI.add(detalhes);
        }
    }
    
    public void add(DetalhesGI detalhesGI) {
        listDetalheGI.add(detalhesGI);
    }
    
    public void add(DFCQ22Viewer dfcViewer) {
        listDFCQ22.add(dfcViewer);
    }
    
    public void add(DetalhesDFC detalhesDFC) {
        listDetalheDFC.add(detalhesDFC);
    }

    public List<DFCQ22Viewer> getListDFCQ22() {
        return listDFCQ22;
    }

    public void setListDFCQ22(List<DFCQ22Viewer> listDFCQ22) {
        // Replaces the list reference, so later add calls write into the caller's list; no event
        // is fired.
        this.listDFCQ22 = listDFCQ22;
    }
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    public void setInscricaoEstadual(String inscricaoEstadual) {
        this.inscricaoEstadual = inscricaoEstadual;
    }

    public String getInscricaoEstadual() {
        return inscricaoEstadual;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getCnpj() {
        return cnpj;
    }
    /**
     * Layout "8" counts Q22 rows plus DFC detail rows, so 2 + 3 gives 5, passed at width 3. Any
     * other layout, including null, counts only the GI rows.
     */
    public String getQtLinhas() {
         if ("8".equals(dmLayout)) {
             return StrUtil.lpad(listDFCQ22.size() + listDetalheDFC.size() + "", 3, "0");       
         } else {
             return StrUtil.lpad(listDetalheGI.size()+"", 3, "0"); 
         }
    }
}
